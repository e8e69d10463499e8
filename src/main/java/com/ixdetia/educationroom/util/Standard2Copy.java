/*
 * Holds shared behaviour for the standard-definition classroom screen: entering the live room,
 * repeatedly sending a join-room message until stopped, scheduling the class-end notice, timing
 * the raised-hand state, showing or hiding the whiteboard tool by the current user's permission,
 * counting trophies per sender and animating their arrival, and showing the exit dialog. The
 * caller binds views and the tool adapter through setters before calling the methods that read
 * them, since those methods skip null checks. Three RxJava disposables hold timers that deliver on
 * the Android main thread, each with its own cancel method. User identity, role and server time
 * come from the GlobalParams singleton, and room users come from RoomStore.
 */
package com.ixdetia.educationroom.util;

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
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.global.StandardRemoteManager;
import com.ixdetia.educationroom.room.live.RightPersonnelLayout;
import com.ixdetia.educationroom.room.live.RightWhiteboardLayout;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.viewtool.LiveToolAdapter;
import com.ixdetia.educationroom.room.viewtool.LiveToolBean;
import com.ixdetia.educationroom.tttSdk.RoomLiveHelp;
import com.ixdetia.educationroom.weiget.MessageDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 标清房间界面公共的方法
 */
public class Standard2Copy {
    private static final String TAG_LOG = Standard2Copy.class.getSimpleName();
    //收奖杯
    private TextView tvTrophyNum;
    /**
     * Receives the sender's trophy count in trophyNumChang, while tvTrophyNum above receives the
     * sender's nickname; both must be set before start runs.
     */
    private TextView mtvGifNum;
    /**
     * Trophy tally keyed by sender ID. It is created with the object and only emptied in place, so
     * getObtainTrophy never returns null.
     */
    private HashMap<String, TrophyBean> obtainTrophy = new HashMap<>();
    //右侧布局
    private FrameLayout rightFrameLayout;
    private RightWhiteboardLayout rightWhiteboardLayout;
    /**
     * Bottom tool bar adapter. updateHandIcon and setToolAdapterIcon call it without a null check,
     * so setmLiveToolAdapter must run first.
     */
    private LiveToolAdapter mLiveToolAdapter;
    //进入房间定时器
    private Disposable mSendJsonRoomSubscribe;
    /**
     * When true, sendSelfRooms sends nothing, so later ticks of the join timer do nothing;
     * stopSendJoinRoom sets it true.
     */
    private boolean sendJoinRooms = false;
    //下课提示定时器
    private Disposable sendClassEndDelay;
    //举手定时器
    private Disposable subscribeHandTime;
    //收获奖杯动画
    private Animator lastAnimator = null;
    private Activity mActivity;

    private RoomLiveHelp mRoomLiveHelp;

    private StandardRemoteManager mStandardRemoteManager;

    public Standard2Copy(Activity mActivity, RoomLiveHelp mRoomLiveHelp, StandardRemoteManager mStandardRemoteManager) {
        this.mActivity = mActivity;
        this.mRoomLiveHelp = mRoomLiveHelp;
        this.mStandardRemoteManager = mStandardRemoteManager;
    }

    private boolean isSendJoinRooms() {
        return sendJoinRooms;
    }

    /**
     * Setting false lets a running or new join timer send again; setting true silences ticks
     * without disposing the timer.
     */
    public void setSendJoinRooms(boolean sendJoinRooms) {
        this.sendJoinRooms = sendJoinRooms;
    }

    /**
     * Class type "3" maps to SDK role 2, and any other value, including null or empty, maps to
     * role 3. The room is then entered with the global room ID and the UID parsed as a long, so a
     * non-numeric UID throws NumberFormatException here.
     */
    public void joinRoomEnter(String classType) {
        if (!TextUtils.isEmpty(classType) && "3".equals(classType)) {
            GlobalParams.getInstance().setSdkRole(2);
        } else {
            GlobalParams.getInstance().setSdkRole(3);
        }
        mRoomLiveHelp.enterRoom(1, GlobalParams.getInstance().getSdkRole(),
                GlobalParams.getInstance().getRoomId(), Long.parseLong(GlobalParams.getInstance().getUID()), false);
    }

    /**
     * 开始发送进入房间消息
     *
     * @param reConnect 重连重入状态
     */
    public void startSendJoinRoom(int reConnect, CourseInfo courseInfo) {
        // Only one join timer exists at a time. Calls made while it runs are ignored along with
        // their arguments. The interval fires at once, then every 5 seconds (0, 5, 10 s and so on)
        // until stopSendJoinRoom disposes it.
        if (mSendJsonRoomSubscribe == null) {
            mSendJsonRoomSubscribe = Flowable
                    .interval(0, 5, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            sendSelfRooms(reConnect, courseInfo);
                        }
                    });
        }
    }

    /**
     * Nickname, avatar and UID are read from GlobalParams at each tick, so values changed between
     * ticks appear in later messages.
     */
    private void sendSelfRooms(int reConnect, CourseInfo courseInfo) {
        if (!isSendJoinRooms()) {
            SendUtils.sendJoinRoomMessage(courseInfo, GlobalParams.getInstance().getUID(),
                    GlobalParams.getInstance().getNickName(), GlobalParams.getInstance().getAvatar(),reConnect);
        }
    }

    /**
     * Disposes the timer, marks joining as done and clears the reference so a later
     * startSendJoinRoom can build a new timer. The flag stays true, so that new timer sends
     * nothing until setSendJoinRooms(false) is called.
     */
    public void stopSendJoinRoom() {
        if (mSendJsonRoomSubscribe != null && !mSendJsonRoomSubscribe.isDisposed()) {
            mSendJsonRoomSubscribe.dispose();
            setSendJoinRooms(true);
            mSendJsonRoomSubscribe = null;
        }
    }

    /**
     * Both times are in seconds. Type "2" ends at class_etime, and other types get 1200 extra
     * seconds. Example: class_etime 10000 with type "1" gives an end of 11200. At current time
     * 10500 a 700 s timer is scheduled that shows the carry-out text. At 11300 the class-end text
     * is shown and error 2201 is set immediately. getType must not be null.
     */
    public void extendClassTime(CourseInfo courseInfo, UploadFileUIInterface uploadFileUI) {
        long currentTime = GlobalParams.getInstance().getDifferenceTime();
        long endClassTime;
        if (courseInfo.getType().equals("2")) {
            endClassTime = Long.parseLong(courseInfo.getClass_etime());
        } else {
            endClassTime = Long.parseLong(courseInfo.getClass_etime()) + 1200L;//1200秒为20分钟
        }
        if (currentTime > endClassTime) {
            uploadFileUI.sendExtendClassTime(mActivity.getResources().getString(R.string.class_end_time));
            RoomManager.getInstance().setError(2201);
        } else {
            // Type "3" gets only the past-end check above; no delayed notice is scheduled for it.
            if ("3".equals(courseInfo.getType())) {
                return;
            }
            // Drops any earlier pending notice so repeated calls leave just one timer.
            unsubscribeClassEndDelay();
            sendClassEndDelay = Flowable.timer((endClassTime - currentTime), TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(aLong -> uploadFileUI.sendExtendClassTime(mActivity.getResources().getString(R.string.class_carry_out_time)));
        }
    }

    /**
     * 取消上课倒计时任务
     */
    public void unsubscribeClassEndDelay() {
        // The reference is kept after disposing; a disposed or absent timer is simply skipped.
        if (sendClassEndDelay != null && !sendClassEndDelay.isDisposed()) {
            sendClassEndDelay.dispose();
        }
    }

    /**
     * 更新举手图标
     */
    public void updateHandIcon(boolean isHand, List<LiveToolBean> mToolList) {
        // Any pending auto-lower timer is cancelled first, so each raise restarts the 10 s
        // countdown and a manual lower stops it.
        disHandTimeSub();//取消举手定时器
        if (mToolList == null) {
            return;
        }
        // The loop scans the whole list, so the last item named raise or unRaise decides the
        // index; it stays -1 when none match.
        int handIndex = -1;
        for (int i = 0; i < mToolList.size(); i++) {
            if ("raise".equals(mToolList.get(i).getIconName()) || "unRaise".equals(mToolList.get(i).getIconName())) {
                handIndex = i;
            }
        }
        // Raising starts the auto-lower timer, shows the raiseNormal icon and sends a connect-mic
        // request from this UID to the teacher. Lowering only shows raiseDisable and sends
        // nothing.
        if (isHand) {//是否举手
            handToolTime(mToolList);
            mLiveToolAdapter.updateItem(handIndex, "raiseNormal");
            //举手功能
            SendUtils.applyConnectMic(GlobalParams.getInstance().getTeacherId(), GlobalParams.getInstance().getUID());
        } else {
            mLiveToolAdapter.updateItem(handIndex, "raiseDisable");
        }
    }

    /**
     * 定时取消举手状态
     */
    private void handToolTime(List<LiveToolBean> mToolList) {
        // After 10 s this calls updateHandIcon(false, ...) on the main thread, which shows
        // raiseDisable without sending a message.
        subscribeHandTime = Flowable.timer(10, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateHandIcon(false, mToolList);
                    }
                });
    }

    /**
     * 取消举手定时器
     */
    private void disHandTimeSub() {
        if (subscribeHandTime != null && !subscribeHandTime.isDisposed()) {
            subscribeHandTime.dispose();
        }
    }

    /**
     * 关闭隐藏右侧窗口
     *
     * @param rightFrameLayout
     */
    public void closeRightFrameLayout(FrameLayout rightFrameLayout) {
        // Acts only when the first child is a RightWhiteboardLayout that is visible, and then
        // slides the frame out with Tools.rightTranslateAnimation(..., false). Invisible or gone
        // panels are left alone.
        if (rightFrameLayout != null && rightFrameLayout.getChildCount() > 0) {
            View view = rightFrameLayout.getChildAt(0);
            if (view instanceof RightWhiteboardLayout) {
                int visibility = rightFrameLayout.getChildAt(0).getVisibility();
                switch (visibility) {
                    case View.VISIBLE:
                        Tools.rightTranslateAnimation(rightFrameLayout, false);
                        break;
                }
            }
        }
    }

    /**
     * Looks at each entry whose ID equals the current UID. Without whiteboard access the tool is
     * hidden and the panel is closed and reset through cancelWhiteTool. With access the tool is
     * added. If no entry matches, the adapter is unchanged.
     */
    public void setToolAdapter(List<UserInfo> userInfoList, LiveToolAdapter toolAdapter) {
        if (userInfoList != null && userInfoList.size() > 0) {
            for (int i = 0; i < userInfoList.size(); i++) {
                if (userInfoList.get(i).getId().equals(GlobalParams.getInstance().getUID())) {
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

    //取消画笔
    public void cancelWhiteTool() {
        // Uses the bound fields, not a parameter, so setRightFrameLayout and
        // setRightWhiteboardLayout decide what is closed and reset.
        if (getRightFrameLayout() != null) {
            closeRightFrameLayout(getRightFrameLayout());
        }
        //回归默认
        if (getRightWhiteboardLayout() != null) {
            getRightWhiteboardLayout().defaultWite();
        }
    }

    /**
     * data is the room mode and must not be null. Normal mode shows the root view and paints the
     * tool bar with the color_FF494949 resource. Any other mode hides it and makes the bar
     * transparent. The whiteboard icon is then refreshed for that mode.
     */
    public void setBottomToolView(Context context, String data, RelativeLayout normalModeRootView, View toolView) {
        if (data.equals(RoomSharedStatus.getModeNormal())) {
            normalModeRootView.setVisibility(View.VISIBLE);
            toolView.setBackgroundColor(context.getResources().getColor(R.color.color_FF494949));
        } else {
            normalModeRootView.setVisibility(View.GONE);
            toolView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        setToolAdapterIcon(data);
    }

    /**
     * 动态设置工具图标
     */
    private void setToolAdapterIcon(String mode) {
        // Stays false when the user is absent from the room list; if several entries match, the
        // last one decides.
        boolean isAccess = false;
        List<UserInfo> userInfoList = RoomStore.getInstance().getRoomUserList();
        if (userInfoList != null && userInfoList.size() > 0) {
            for (int i = 0; i < userInfoList.size(); i++) {
                if (userInfoList.get(i).getId().equals(GlobalParams.getInstance().getUID())) {//判断有没有画笔权限
                    isAccess = userInfoList.get(i).isWhiteBoardAccess();
                }
            }
        }
        // Only users with access are changed here: the tool is shown in normal mode and hidden
        // otherwise. Users without access keep whatever setToolAdapter left.
        if (isAccess) {
            if (mode.equals(RoomSharedStatus.getModeNormal())) {
                getmLiveToolAdapter().setAddLiveToolItem("whiteboard");
            } else {
                getmLiveToolAdapter().goneIconItem("whiteboard");
            }
        }
    }

    /**
     * Senders not found in RoomStore are ignored. A sender's first trophy is stored with their
     * nickname and count 1. Later ones increment that bean in place and keep the first nickname,
     * so three trophies from one ID leave num 3.
     */
    public void addTrophyList(String sendID) {
        if (getObtainTrophy() != null) {
            int num = 1;
            UserInfo userInfo = RoomStore.getInstance().findUserById(sendID);
            if (userInfo == null)
                return;
            if (getObtainTrophy().size() > 0) {
                TrophyBean trophyBean = getObtainTrophy().get(sendID);
                if (trophyBean != null) {
                    int num1 = trophyBean.getNum();
                    num1++;
                    trophyBean.setNum(num1);
                } else {
                    getObtainTrophy().put(sendID, new TrophyBean(userInfo.getNickName(), num));
                }
            } else {
                getObtainTrophy().put(sendID, new TrophyBean(userInfo.getNickName(), num));
            }
        }
    }

    private TrophyBean getTrophyBean(String tid) {
        return getObtainTrophy().get(tid);
    }

    /**
     * Drops every sender's count; the next trophy from anyone starts again at 1.
     */
    public void clearMapTrophy() {
        getObtainTrophy().clear();
    }

    /**
     * 奖杯动画
     */
    public void start(View view, String sendID) {
        // Listeners are removed first so that end() and cancel() fire no callbacks. end() then
        // jumps the old set to its final values before the new set starts.
        if (lastAnimator != null) {//取消上一次的动画
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }
        // Texts update only when the sender already has a tally, so addTrophyList should run
        // before start for the shown count to include this trophy.
        TrophyBean trophyBean = getTrophyBean(sendID);
        if (trophyBean != null)
            trophyNumChang(trophyBean.getNickName(), trophyBean.getNum());
        //需要谁的属性做动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.3f, 1.0f});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.3f, 1.0f});
        //动画做成什么样子.动画效果有很多如主要有ValueAnimator和ObjectAnimator、
        //ValueAnimator ---数值动画
        //ObjectAnimator --- 属性动画，不断改变某个属性值。
        AnimatorSet set = new AnimatorSet();
        // Kept so the next call to start can stop this set before starting its own.
        lastAnimator = set;
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(animator1, animator2);//一起播放动画
        set.start();//动画开始
    }

    /**
     * A null or empty nickname clears the name view. The count view gets the number as text, for
     * example "3".
     */
    private void trophyNumChang(String nickName, int num) {
        String strNum = String.valueOf(num);
        if (!TextUtils.isEmpty(nickName)) {
            getTvTrophyNum().setText(nickName);
        } else {
            getTvTrophyNum().setText("");
        }
        if (!TextUtils.isEmpty(strNum)) {
            getMtvGifNum().setText(strNum);
        } else {
            getMtvGifNum().setText("1");
        }
    }

    /**
     * Reads a typed-array resource of references and returns their resource IDs in order, with 0
     * for any entry that is not a resource. The TypedArray is recycled once every entry is read.
     */
    public int[] getData(int ids) {//拿到id
        TypedArray arr = mActivity.getResources().obtainTypedArray(ids);
        int resIds[] = new int[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            resIds[i] = arr.getResourceId(i, 0);
        }
        arr.recycle();
        return resIds;
    }

    /**
     * 当前用户是否在已连接用户列表中
     */
    public boolean getDevicesType() {
        // Returns true when the current UID appears in RoomStore's connected user list; a null or
        // empty list gives false.
        boolean isDepartRoom = false;
        List<UserInfo> connectedUserList = RoomStore.getInstance().getConnectedUserList();
        if (connectedUserList != null && connectedUserList.size() > 0) {
            int enterItem = -1;
            for (int i = 0; i < connectedUserList.size(); i++) {
                if (connectedUserList.get(i).getId().equals(GlobalParams.getInstance().getUID())) {
                    enterItem = i;
                }
            }
            if (enterItem != -1)
                isDepartRoom = true;
        }
        return isDepartRoom;
    }

    /**
     * 退出房间提示
     */
    public void exitRoomDialog(Activity activity) {
        // The dialog is two thirds of the screen height and half its width, so a 1920×1080
        // landscape screen gives 720 px high and 960 px wide. onCancelClick dismisses and finishes
        // the given activity, while onCommitClick only dismisses. Which button fires which
        // callback is decided inside MessageDialog.
        MessageDialog exitDialog = new MessageDialog(activity);
        exitDialog.setHeight(ScreenUtils.getScreenHeight(activity) * 2 / 3);
        exitDialog.setWidth(ScreenUtils.getScreenWidth(activity) / 2);
        exitDialog.setHint(R.string.room_prompt_message);
        exitDialog.setContent(R.string.exit_room_dialog);
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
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
     * 截取WebView内容为Base64图片
     */
    public void setWebViewBaseImage(Context mActivity, String dataUrl) {
        // The parameter shadows the field, so the passed context, not the stored activity, goes to
        // ScreenshotsUtils.
        ScreenshotsUtils.getInstance().webViewSnapShotBase64(mActivity, dataUrl);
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

    private RightPersonnelLayout mRightPersonnelLayout;

    public void setmRightPersonnelLayout(RightPersonnelLayout mRightPersonnelLayout) {
        this.mRightPersonnelLayout = mRightPersonnelLayout;
    }

}
