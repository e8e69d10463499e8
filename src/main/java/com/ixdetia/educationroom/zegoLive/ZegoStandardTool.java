/*
 * Holds student-side room logic that sits beside the Zego live helper: entering the room,
 * repeating the room-join message, the class end timer, raise-hand state, whiteboard permission on
 * the tool bar, trophy counts with their animation, and the exit dialog. The hosting screen
 * injects views and the LiveToolAdapter through setters, and this must happen before the methods
 * that use them run. RxJava timers drive the periodic join message, the class end notice and the
 * ten-second hand-raise timeout. Each timer is kept in a Disposable field so it can be cancelled.
 * Whiteboard permission is read from ZegoStore's user lists and matched against the UID in
 * GlobalParams.
 */
package com.ixdetia.educationroom.zegoLive;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.TrophyBean;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.live.RightPersonnelLayout;
import com.ixdetia.educationroom.room.live.RightWhiteboardLayout;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.viewtool.LiveToolAdapter;
import com.ixdetia.educationroom.room.viewtool.LiveToolBean;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.Tools;
import com.ixdetia.educationroom.weiget.MessageDialog;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ZegoStandardTool {

    private Activity mActivity;
    /**
     * Holds the trophy animation that may still be running; the next start call ends it before a
     * new one begins.
     */
    private Animator lastAnimator = null;
    private LiveToolAdapter mLiveToolAdapter;
    private RightWhiteboardLayout rightWhiteboardLayout;
    private FrameLayout rightFrameLayout;
    private Disposable sendClassEndDelay;
    private TextView tvTrophyNum;
    private TextView mtvGifNum;
    //学生奖杯缓存
    private HashMap<String, TrophyBean> obtainTrophy = new HashMap<>();
    private static final String TAG_LOG = "Standard2Copy";
    private ZegoRoomLiveHelp mRoomLiveHelpZego;
    /**
     * Ten-second hand-raise timeout, cancelled at the start of every updateHandIcon call.
     */
    private Disposable subscribeHandTime;
    /**
     * Periodic room-join subscription. It is non-null while running, which keeps startSendJoinRoom
     * from starting a second one.
     */
    private Disposable mSendJsonRoomSubscribe;
    /**
     * While true, ticks of the join timer send nothing; stopSendJoinRoom sets it to true.
     */
    private boolean sendJoinRooms = false;
    private RightPersonnelLayout mRightPersonnelLayout;

    public ZegoStandardTool(Activity activity, ZegoRoomLiveHelp mRoomLiveHelp) {
        this.mActivity = activity;
        this.mRoomLiveHelpZego = mRoomLiveHelp;
    }

    private boolean isSendJoinRooms() {
        return sendJoinRooms;
    }

    public void setSendJoinRooms(boolean sendJoinRooms) {
        this.sendJoinRooms = sendJoinRooms;
    }

    /**
     * 进入房间
     *
     * @param type
     */
    public void joinRoomEnter(String type) {
        // Type "3" gets SDK role 2, and every other type, including null or empty, gets role 3.
        // The role is set before enterRoom is called.
        if (!TextUtils.isEmpty(type) && "3".equals(type)) {
            GlobalParams.getInstance().setSdkRole(2);
        } else {
            GlobalParams.getInstance().setSdkRole(3);
        }
        mRoomLiveHelpZego.enterRoom(GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), 1);
    }

    /**
     * 每5秒发送roomJoin,加入房间消息
     */
    public void startSendJoinRoom(final int reConnect, final CourseInfo courseInfo) {
        if (mSendJsonRoomSubscribe == null) {
            // interval(0, 5) fires at once and then every 5 seconds. Ticks are produced on the io
            // scheduler, delivered on the main thread, and dropped if the main thread falls
            // behind. The reConnect and courseInfo captured by the first call are reused for every
            // tick, and later calls with other arguments are ignored while this subscription
            // exists.
            mSendJsonRoomSubscribe = Flowable.interval(0, 5, TimeUnit.SECONDS).onBackpressureDrop()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            sendSelfRooms(reConnect, courseInfo);
                        }
                    });
        }
    }

    /**
     * 发送roomJoin 信息
     *
     * @param reConnect
     * @param courseInfo
     */
    private void sendSelfRooms(int reConnect, CourseInfo courseInfo) {
        // Stays silent once sendJoinRooms is true. After stopSendJoinRoom, a new startSendJoinRoom
        // sends again only if setSendJoinRooms(false) is called first.
        if (!isSendJoinRooms()) {
            SendUtils.sendJoinRoomMessage(courseInfo, GlobalParams.getInstance().getUID(),
                    GlobalParams.getInstance().getNickName(), GlobalParams.getInstance().getAvatar(), reConnect);
        }
    }

    /**
     * 取消 5秒计时器任务，禁止server计时器定时发送数据
     */
    public void stopSendJoinRoom() {
        if (mSendJsonRoomSubscribe != null && !mSendJsonRoomSubscribe.isDisposed()) {
            mSendJsonRoomSubscribe.dispose();
            // The flag is set together with disposal, so any tick that still runs afterwards sends
            // nothing.
            setSendJoinRooms(true);
            mSendJsonRoomSubscribe = null;
        }
    }


    /**
     * 加时处理
     */
    public void extendClassTime(CourseInfo courseInfo, UploadFileUIInterface extendTimeView) {
        // Times here are in seconds, because the gap computed below is passed to the timer as
        // TimeUnit.SECONDS.
        long differenceTime = GlobalParams.getInstance().getDifferenceTime();
        long endClassTime;
        if (courseInfo.getType().equals("2")) {
            endClassTime = Long.parseLong(courseInfo.getClass_etime());
        } else {
            // Types other than "2" get 60 * 20 = 1200 extra seconds. For example, a class_etime of
            // 1000 becomes an end of 2200.
            endClassTime = Long.parseLong(courseInfo.getClass_etime()) + 60 * 20;
        }

        //当最终上课结束时间小于当前时间时，出现加时弹框提示老师
        if (differenceTime > endClassTime) {
            String msg = mActivity.getResources().getString(R.string.class_end_time);
             extendTimeView.sendExtendClassTime(msg);
            // After the notice, the room manager is given error code 2201; this branch starts no
            // timer.
            RoomManager.getInstance().setError(2201);
        } else {

            // Type "3" gets no end timer, but only after the overdue check above has run for it.
            if ("3".equals(courseInfo.getType())) {
                return;
            }
            //设定时间多少秒结束
            long spaceTime = endClassTime - differenceTime;
            // A previous timer is disposed before the handle is overwritten.
            unsubscribeClassEndDelay();
            // Example: an end of 2200 and a differenceTime of 2000 give a 200-second timer. When
            // it fires, the class_carry_out_time text goes to extendTimeView on the main thread.
            this.sendClassEndDelay = Flowable.timer(spaceTime, TimeUnit.SECONDS).onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread()).subscribe(aLong -> {
                        //发送上课结束通知
                        String msg = mActivity.getResources().getString(R.string.class_carry_out_time);
                         extendTimeView.sendExtendClassTime(msg);
                    });
        }
    }

    /**
     * 取消计时器
     */
    public void unsubscribeClassEndDelay() {
        // Once the timer is disposed, repeated calls do nothing; the field keeps the disposed
        // handle.
        if (sendClassEndDelay != null && !sendClassEndDelay.isDisposed()) {
            sendClassEndDelay.dispose();
        }
    }

    /**
     * 举手处理
     *
     * @param isHand
     */
    public void updateHandIcon(boolean isHand, List<LiveToolBean> mToolList) {
        // Any pending ten-second timeout is cancelled first. A new raise therefore restarts the
        // countdown, and an old timer cannot reset a hand that was already lowered.
        disHandTimeSub();
        if (mToolList == null) {
            return;
        }
        int handIndex = -1;
        // The last item whose icon is raise or unRaise wins. With no match, handIndex stays -1 and
        // that value is passed to updateItem.
        for (int i = 0; i < mToolList.size(); i++) {
            if ("raise".equals(mToolList.get(i).getIconName())
                    || "unRaise".equals(mToolList.get(i).getIconName())) {
                handIndex = i;
            }
        }

        if (isHand) {
            // The timeout starts before the icon update and the mic request. After ten seconds it
            // calls back into this method with false, which switches the icon to raiseDisable.
            handToolTime(mToolList);
            mLiveToolAdapter.updateItem(handIndex, "raiseNormal");
            //发送举手信息
            SendUtils.applyConnectMic(GlobalParams.getInstance().getTeacherId(), GlobalParams.getInstance().getUID());
        } else {
            mLiveToolAdapter.updateItem(handIndex, "raiseDisable");
        }
    }

    /**
     * 10秒内无老师应答
     * 当10秒之内无老师应答时，举手按钮恢复
     */
    private void handToolTime(List<LiveToolBean> mToolList) {
        // Stored so that disHandTimeSub can cancel it. When it fires, the same tool list is passed
        // back to updateHandIcon.
        subscribeHandTime = Flowable.timer(10, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateHandIcon(false, mToolList);
                    }
                });

    }

    /**
     * 取消举手的定时器
     */
    private void disHandTimeSub() {
        if (subscribeHandTime != null && !subscribeHandTime.isDisposed()) {
            subscribeHandTime.dispose();
        }

    }

    /**
     * 关闭右侧页面，显示连接麦位页面
     *
     * @param frameLayout
     */
    public void closeRightFrameLayout(FrameLayout frameLayout) {
        // Acts only when the first child is a visible RightWhiteboardLayout; then
        // Tools.rightTranslateAnimation is called with false for the whole frame. A null or empty
        // frame, a hidden whiteboard or another kind of panel is left as it is.
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            if (frameLayout.getChildAt(0) instanceof RightWhiteboardLayout) {
                int visibility = frameLayout.getChildAt(0).getVisibility();
                if (visibility == View.VISIBLE) {
                    Tools.rightTranslateAnimation(frameLayout, false);
                }
            }
        }
    }

    /**
     * 更新画笔状态
     */
    public void setToolAdapter(List<UserInfo> userInfoList, LiveToolAdapter toolAdapter) {
        if (userInfoList != null && userInfoList.size() > 0) {
            for (int i = 0; i < userInfoList.size(); i++) {
                // Every entry whose id equals the local UID is applied, so the last matching entry
                // decides. Without whiteboard access, the tool item is hidden and the open
                // whiteboard panel is also closed.
                if (userInfoList.get(i).getId().equals(GlobalParams.getInstance().getUID())) {
                    //当前学生是否有白板权限
                    if (!userInfoList.get(i).isWhiteBoardAccess()) {
                        toolAdapter.goneIconItem("whiteboard");
                        cancelWhiteTool();
                    } else {
                        toolAdapter.setAddLiveToolItem("whiteboard");
                    }
                }
            }
        }
    }

    /**
     * 断开白板连接
     */
    public void cancelWhiteTool() {
        // Closing the panel and resetting the whiteboard are each skipped when that view was never
        // injected.
        if (getRightFrameLayout() != null) {
            closeRightFrameLayout(getRightFrameLayout());
        }
        if (getRightWhiteboardLayout() != null) {
            getRightWhiteboardLayout().defaultWite();
        }
    }

    /**
     * 设置View
     */
    public void setBottomToolView(Context context, String mode, RelativeLayout normalModeRootView, View viewBottomRoot) {
        // Normal mode shows the bottom tool root on a dark background; any other mode hides it and
        // makes the bar transparent. mode must not be null here.
        if (mode.equals(RoomSharedStatus.getModeNormal())) {
            normalModeRootView.setVisibility(View.VISIBLE);
            viewBottomRoot.setBackgroundColor(context.getResources().getColor(R.color.color_FF494949));
        } else {
            normalModeRootView.setVisibility(View.GONE);
            viewBottomRoot.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        //给ToolAdapter设置权限
        setToolAdapterIcon(mode);

    }

    /**
     * 设置画笔的显示
     */
    private void setToolAdapterIcon(String mode) {
        List<UserInfo> userInfoArrayList = ZegoStore.getInstance().getRoomUserList();
        // Defaults to false when the user list is null, empty or lacks the local UID. When the UID
        // appears more than once, the last matching entry decides.
        boolean whiteBoardAccess = false;
        if (userInfoArrayList != null && userInfoArrayList.size() > 0) {
            for (int i = 0; i < userInfoArrayList.size(); i++) {
                if (userInfoArrayList.get(i).getId().equals(GlobalParams.getInstance().getUID())) {
                    whiteBoardAccess = userInfoArrayList.get(i).isWhiteBoardAccess();
                }
            }
        }
        //是否显示画笔
        if (whiteBoardAccess) {
            // With access, the whiteboard item is shown only in normal mode and hidden in other
            // modes. Without access, this method leaves the adapter unchanged.
            if (mode.equals(RoomSharedStatus.getModeNormal())) {
                getmLiveToolAdapter().setAddLiveToolItem("whiteboard");
            } else {
                getmLiveToolAdapter().goneIconItem("whiteboard");
            }
        }
    }


    /**
     * 添加获得奖杯的信息
     */
    public void addTrophyList(String acceptId) {
        // Trophy counts start at 1 and are keyed by the receiving user's id. The nickname is taken
        // from ZegoStore only at the first award.
        int counts = 1;
        if (getObtainTrophy() == null) {
            return;
        }
        //当前用户信息
        UserInfo userInfo = ZegoStore.getInstance().findUserById(acceptId);
        // Users that ZegoStore cannot find get no entry.
        if (userInfo == null) {
            return;
        }
        // An empty map and a missing key both lead to the same first entry with a count of 1.
        if (getObtainTrophy().size() > 0) {

            TrophyBean trophyBean = getObtainTrophy().get(acceptId);
            if (trophyBean != null) {
                // An existing bean is updated in place; for example, a user holding 2 trophies
                // moves to 3.
                counts = trophyBean.getNum() + 1;
                trophyBean.setNum(counts);

            } else {
                getObtainTrophy().put(acceptId, new TrophyBean(userInfo.getNickName(), counts));
            }
        } else {
            getObtainTrophy().put(acceptId, new TrophyBean(userInfo.getNickName(), counts));
        }
    }


    /**
     * 获得当前emotionId学生的奖杯对象
     */
    private TrophyBean getTrophyBean(String emotionId) {
        TrophyBean trophyBean;
        trophyBean = getObtainTrophy().get(emotionId);
        return trophyBean;
    }

    /**
     * 清除课程结束，奖杯集合
     */
    public void clearMapTrophy() {
        // Drops every count, so the next award for any user starts again at 1.
        getObtainTrophy().clear();
    }

    public void start(View view, String emotionId) {
        // Listeners are removed before end(), so finishing the old animation fires none of them.
        // end() jumps the old animation to its final scale before the new one starts.
        if (lastAnimator != null) {
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }
        TrophyBean trophyBean = getTrophyBean(emotionId);
        // The name and count shown come from the trophy map, so addTrophyList must run first for a
        // new count to appear. With no entry for this id, the text views keep their current
        // content.
        if (trophyBean != null) {
            trophyNumChang(trophyBean.getNickName(), trophyBean.getNum());
        }

        // Both axes go from 1.3 back to 1.0 together over 300 ms. The overshoot interpolator
        // carries the scale briefly past 1.0 before it settles.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        lastAnimator = animatorSet;
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();

    }

    /**
     * Requires setTvTrophyNum and setMtvGifNum to have been called first. A null or empty nickname
     * clears the name view.
     */
    private void trophyNumChang(String nickName, int num) {
        String number = String.valueOf(num);

        if (!TextUtils.isEmpty(nickName)) {
            getTvTrophyNum().setText(nickName);
        } else {
            getTvTrophyNum().setText("");
        }

        if (!TextUtils.isEmpty(number)) {
            getMtvGifNum().setText(number);
        } else {
            getMtvGifNum().setText("1");
        }
    }


    /**
     * 将TypedArray转化为int[]
     */
    public int[] getData(int id) {
        // Each entry becomes its resource id, or 0 if it has none. The array is recycled after
        // reading and is not used again.
        TypedArray ta = mActivity.getResources().obtainTypedArray(id);
        int len = ta.length();
        int[] resIds = new int[ta.length()];
        for (int i = 0; i < len; i++) {
            resIds[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return resIds;
    }


    /**
     * 从连麦用户集合中查询改用户
     *
     * @return 是否存在连麦用户中
     */
    public boolean getDevicesType() {
        boolean isDevices = false;
        // Returns true when the local UID appears anywhere in ZegoStore's connected user list. A
        // null or empty list gives false.
        List<UserInfo> userInfoArrayList = ZegoStore.getInstance().getConnectedUserList();
        int indexed = -1;
        if (userInfoArrayList != null && userInfoArrayList.size() > 0) {
            for (int i = 0; i < userInfoArrayList.size(); i++) {
                if (userInfoArrayList.get(i).getId().equals(GlobalParams.getInstance().getUID())) {
                    indexed = i;
                }
            }
            if (indexed != -1) {
                isDevices = true;
            }
        }
        return isDevices;
    }

    /**
     * 返回退出教室警告
     */
    public void exitRoomDialog(Activity activity) {
        MessageDialog exitDialog = new MessageDialog(activity);
        // The dialog takes two thirds of the screen height and half of its width.
        exitDialog.setHeight(ScreenUtils.getScreenHeight(activity) * 2 / 3);
        exitDialog.setWidth(ScreenUtils.getScreenWidth(activity) / 2);
        exitDialog.setHint(R.string.room_prompt_message);
        exitDialog.setContent(R.string.exit_room_dialog);
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
        // onCancelClick dismisses the dialog and also finishes the given activity, while
        // onCommitClick only dismisses it. Which button triggers which callback is decided inside
        // MessageDialog.
        exitDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                activity.finish();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }

            }
        });
        exitDialog.show();
    }

    /**
     * 截取并转换成Base64图片
     */
    public void setWebViewBaseImage(Context context, String content) {
        // Hands the context and content to the ScreenshotsUtils singleton, which does all of the
        // work.
        ScreenshotsUtils.getInstance().webViewSnapShotBase64(context, content);
    }


    public TextView getTvTrophyNum() {
        return tvTrophyNum;
    }

    public void setTvTrophyNum(TextView tvTrophyNum) {
        this.tvTrophyNum = tvTrophyNum;
    }

    public TextView getMtvGifNum() {
        return mtvGifNum;
    }

    public void setMtvGifNum(TextView mtvGifNum) {
        this.mtvGifNum = mtvGifNum;
    }

    public HashMap<String, TrophyBean> getObtainTrophy() {
        return obtainTrophy;
    }

    public FrameLayout getRightFrameLayout() {
        return rightFrameLayout;
    }

    public void setRightFrameLayout(FrameLayout rightFrameLayout) {
        this.rightFrameLayout = rightFrameLayout;
    }

    public RightWhiteboardLayout getRightWhiteboardLayout() {
        return rightWhiteboardLayout;
    }

    public void setRightWhiteboardLayout(RightWhiteboardLayout rightWhiteboardLayout) {
        this.rightWhiteboardLayout = rightWhiteboardLayout;
    }

    public LiveToolAdapter getmLiveToolAdapter() {
        return mLiveToolAdapter;
    }

    public void setmLiveToolAdapter(LiveToolAdapter mLiveToolAdapter) {
        this.mLiveToolAdapter = mLiveToolAdapter;
    }

    public void setmRightPersonnelLayout(RightPersonnelLayout mRightPersonnelLayout) {
        this.mRightPersonnelLayout = mRightPersonnelLayout;
    }
}
