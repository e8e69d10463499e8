/*
 * Coordinates the video, member list and upload work of a large-class live room on top of the
 * RoomStore and GlobalParams singletons, which hold the room id, the user and teacher ids and the
 * registered streams. The constructor sets up a horizontal RecyclerView strip of small user video
 * views, and the teacher's main picture comes either from the CDN through a shared IjkVideoView or
 * from the RTC SDK through RoomLiveHelp. Stream-enable callbacks first record the stream in
 * RoomStore, then open, stop or hand the stream to the courseware fragment for multimedia
 * playback. setCoursewareFragment must be called before the multimedia and removal paths run,
 * because several of them use the fragment without a null check. The join message is repeated by a
 * timer from startSendJoinRoom until stopSendJoinRoom disposes it.
 */
package com.ixdetia.educationroom.room.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.QbSdk;
import com.ixdetia.educationroom.Fragment.CourseWareFragment;
import com.ixdetia.educationroom.Fragment.PersonFragment;
import com.ixdetia.educationroom.Interface.LargeUiInterface;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.adapter.RoomLargeVideoAdapter;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.RoomPresenter;
import com.ixdetia.educationroom.room.UploadFilePresenter;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.room.live.LargeClassStateActivity;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.tttSdk.RoomLiveHelp;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.ImagePathUtil;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.weiget.StandNetStatusView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import ttt.ijk.media.exo.widget.media.IjkVideoView;
import ttt.ijk.media.player.IMediaPlayer;

/**
 * 大班Activiy公共修改组件
 */
public class LargeClass2Copy {

    private final static String TAG_LOG = LargeClass2Copy.class.getSimpleName();

    /**
     * Adapter for the horizontal strip of small video views; removeVideoView, openOtherUserVideo
     * and clearAdapterVideo add and remove RemoteVideoViewLayout items through it.
     */
    private RoomLargeVideoAdapter roomLargeVideoAdapter;

    /**
     * Stays null until setCoursewareFragment is called; the multimedia audio, video and stop calls
     * are forwarded to it.
     */
    private CourseWareFragment coursewareFragment;
    /**
     * Helper passed to the constructor; openRoomTeacherVideoView, openOtherUserVideo,
     * mediaStartVideo and onFirstRemoteVideoView use this stored helper, not a parameter.
     */
    private RoomLiveHelp mRoomLiveHelp;

    /**
     * Used as the Context for creating small video views and for reading the window size in
     * initWebView.
     */
    private Activity activity;

    /**
     * 视频视图
     */
    private IjkVideoView ijkVideoView;
    /**
     * Bitmap built from the last uploaded video frame; it is recycled before the next frame's
     * bitmap is created, so only one is held at a time.
     */
    private Bitmap videoBitmap;                       //Bitmap截图
    /**
     * Makes uploadLargClassImage ignore the first frame it receives; every later non-null frame is
     * uploaded.
     */
    private boolean isFirst = true;

    /**
     * Width of one small view: screen width times 116 / 640 in integer math, e.g. 1280 px gives
     * 232; the height below is then 232 * 11 / 16 = 159.
     */
    private int singleWidth;
    private int singleHeight;
    private int mNotchHeight;

    /**
     * 需要UI 实现的接口
     */
    private LargeUiInterface mLargeUiInterface;

    /**
     * Timer subscription that resends the join message; it is non-null while sending is active and
     * is cleared by stopSendJoinRoom.
     */
    private Disposable mSendJsonRoomSubscribe;

    /**
     * The RecyclerView must not be null, because initAdapter attaches the layout manager and
     * adapter to it at once.
     */
    public LargeClass2Copy(Activity mActivity, RoomLiveHelp roomHelp, RecyclerView mRecyclerView, LargeUiInterface mLargeUi) {
        activity = mActivity;
        mRoomLiveHelp = roomHelp;
        mLargeUiInterface = mLargeUi;

        singleWidth = ScreenUtils.getScreenWidth(activity) * 116 / 640;
        singleHeight = singleWidth * 11 / 16;

        /**
         * 获取刘海高度 0 表示没有刘海
         */
        mNotchHeight = ScreenUtils.getNotchHeight(activity);

        // Runs last so the adapter exists before any video view is added to the strip.
        initAdapter(activity, mRecyclerView);

    }

    /**
     * Must be called before multimediaSock, mediaSdkStop, mediaSockStop or removeVideoView for the
     * local user, since those call the fragment directly.
     */
    public void setCoursewareFragment(CourseWareFragment mCourseWareFragment) {
        coursewareFragment = mCourseWareFragment;
    }

    /**
     * Enters the SDK room only when both the room id and the user id are set; the uid must be
     * numeric text, as Long.parseLong throws NumberFormatException otherwise.
     */
    public void joinSDKRoomView(RoomLiveHelp roomLiveHelp) {
        String roomId = GlobalParams.getInstance().getRoomId();
        String uid = GlobalParams.getInstance().getUID();
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(uid)) {
            roomLiveHelp.enterRoom(1, 2, roomId, Long.parseLong(uid), false);
        }
    }

    /**
     * Builds a horizontal list so the small video views lie side by side in one row.
     */
    private void initAdapter(Activity activity, RecyclerView recyclerView) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        roomLargeVideoAdapter = new RoomLargeVideoAdapter(activity);
        recyclerView.setAdapter(roomLargeVideoAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * RTC ：断网回连房间
     *
     * @param mRoomLiveHelp
     */
    public void setRoomConnect(RoomLiveHelp mRoomLiveHelp) {
        /**
         * 如果房间未进入成功优先进入房间
         */
        if (!RoomStore.getInstance().isEnterRoomSuccess()) {
            Log.i(TAG_LOG, " agreeConnectMicVideoView : 1");
            joinSDKRoomView(mRoomLiveHelp);
        } else {
            Log.i(TAG_LOG, " agreeConnectMicVideoView : 2");
            // A room that was entered is exited first; it is re-entered only when the exit returns
            // 0, so a failed exit leaves the connection as it was.
            int isExit = roomHelpExit(mRoomLiveHelp);
            if (isExit == 0) {
                joinSDKRoomView(mRoomLiveHelp);
            }
        }
    }

    /**
     * 房间退出
     *
     * @param roomLiveHelp
     * @return
     */
    public int roomHelpExit(RoomLiveHelp roomLiveHelp) {
        // Returns 0 only when the helper is present and exitHelp returns 0, and only then is the
        // entered-room flag cleared; a null helper or any other result gives -1.
        if (roomLiveHelp != null) {
            int resule = roomLiveHelp.exitHelp();
            Log.i(TAG_LOG, " roomHelpExit :  " + resule);
            if (resule == 0) {
                RoomStore.getInstance().setEnterRoomSuccess(false);
                return 0;
            }
        }
        return -1;
    }


    /**
     * RTC : 连麦用户
     *
     * @param mList
     * @param mActivity
     */
    public void largeBrokenWebConnectList(List<UserInfo> mList, LargeClassActivity mActivity) {
        // Hands the connected-user list to DisConSocketView, which handles the large-class
        // link-mic list after a broken connection.
        DisConSocketView.getInstance().largeDisWebConnectList(mList, mActivity);
    }

    /**
     * RTC : 用户进入房间
     *
     * @param userData
     */
    public void onUserListJoinRoom(final List<UserInfo> userData, int userNum, final List<UserInfo> connectSucceedList) {
        // Connected users are taken out of the caller's list first, so the list mutated here holds
        // only users who are not on the mic.
        userData.removeAll(connectSucceedList);
        // Records the teacher and the assistant in RoomStore and removes them from the list, so
        // neither is stored as a plain room user.
        setUserTeacherAssistant(userData);

        // Both RoomStore lists are cleared before refilling, so each call replaces the previous
        // member state instead of merging with it.
        RoomStore.getInstance().removeAllRoomUsers();
        RoomStore.getInstance().removeAllConnectedUsers();
        RoomStore.getInstance().addRoomUsers(userData, userNum);
        RoomStore.getInstance().setConnectedUserList(connectSucceedList);
    }

    /**
     * 成员列表更新
     *
     * @param fragment
     */
    public void updateUserList(PersonFragment fragment) {
        // 老师 + 助教 +上麦 + 未上麦用户

        List<UserInfo> arrUserObjects = new LinkedList<>();

        // The assistant is inserted at index 0 first and the teacher is inserted at index 0 after
        // it, so the final order is teacher, assistant, connected users, then other room users.
        UserInfo assistantUser = RoomStore.getInstance().getAssistantUserInfo();
        if (assistantUser != null) {
            arrUserObjects.add(0, assistantUser);
        }

        UserInfo teacherUser = RoomStore.getInstance().getTeacherUserInfo();
        if (teacherUser != null) {
            arrUserObjects.add(0, teacherUser);
        }

        List<UserInfo> connectUserList = RoomStore.getInstance().getConnectedUserList();
        if (connectUserList != null && connectUserList.size() > 0) {
            arrUserObjects.addAll(connectUserList);
        }

        List<UserInfo> roomUserList = RoomStore.getInstance().getRoomUserList();
        if (roomUserList != null && roomUserList.size() > 0) {
            arrUserObjects.addAll(roomUserList);
        }

        // With no teacher, assistant or users, refresh is skipped and the fragment keeps its
        // previous list.
        if (fragment != null && arrUserObjects.size() > 0) {
            fragment.refresh(arrUserObjects);
        }
    }

    /**
     * Nothing happens unless teacherId is set, not even for the assistant; without an assistantId
     * only the teacher is looked up and removed.
     */
    public void setUserTeacherAssistant(List<UserInfo> userList) {
        String teacherId = GlobalParams.getInstance().getTeacherId();
        String assistantId = GlobalParams.getInstance().getAssistantId();

        if (userList != null && !TextUtils.isEmpty(teacherId)) {

            // First pass stores the matching UserInfo objects in RoomStore as teacher and
            // assistant; a later duplicate id overwrites an earlier one.
            int flag = 0;
            for (; flag < userList.size(); flag++) {
                UserInfo mTUserInfo = userList.get(flag);
                if (mTUserInfo != null) {
                    if (mTUserInfo.getId().equals(teacherId)) {
                        RoomStore.getInstance().setTeacherUserInfo(mTUserInfo);
                    }
                    if (!TextUtils.isEmpty(assistantId) && mTUserInfo.getId().equals(assistantId)) {
                        RoomStore.getInstance().setAssistantUserInfo(mTUserInfo);
                    }
                }
            }

            // Only the last entry with the teacher id is removed, so if the same id appears twice,
            // one copy stays in the list.
            int index = -1;
            for (int i = 0; i < userList.size(); i++) {
                UserInfo mTUserInfo = userList.get(i);
                if (mTUserInfo != null) {
                    String mTeacherId = mTUserInfo.getId();
                    if (!TextUtils.isEmpty(mTeacherId) && mTeacherId.equals(teacherId)) {
                        index = i;
                    }
                }
            }

            if (index != -1) {
                userList.remove(index);
            }

            // The assistant index is searched again after the teacher removal because removing an
            // entry shifts the later indexes down by one.
            index = -1;
            for (int i = 0; i < userList.size(); i++) {
                UserInfo mTUserInfo = userList.get(i);
                if (mTUserInfo != null) {
                    String mTeacherId = mTUserInfo.getId();
                    if (!TextUtils.isEmpty(mTeacherId) && !TextUtils.isEmpty(assistantId) && mTeacherId.equals(assistantId)) {
                        index = i;
                    }
                }
            }

            if (index != -1) {
                userList.remove(index);
            }
        }
    }

    /**
     * 开始第一次发送发射JOIN接口
     *
     * @param reConnect
     * @param courseInfo
     */
    public void startSendJoinRoom(final int reConnect, CourseInfo courseInfo) {

        String mUserId = GlobalParams.getInstance().getUID();

        // Emits at once and then every 5 seconds; ticks that arrive while the main thread is still
        // busy are dropped instead of queued, and each tick sends the join message on the main
        // thread.
        mSendJsonRoomSubscribe = Flowable.interval(0, 5L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Skips the send once stopSendJoinRoom has cleared the field.
                        if (mSendJsonRoomSubscribe != null) {
                            SendUtils.sendJoinRoomMessage(courseInfo, mUserId, GlobalParams.getInstance().getNickName(), GlobalParams.getInstance().getAvatar(), reConnect);
                        }
                    }
                });
    }

    /**
     * Does nothing when the timer was never started or is already disposed; the field is cleared
     * so the tick check above stops sending.
     */
    public void stopSendJoinRoom() {
        if (mSendJsonRoomSubscribe != null && !mSendJsonRoomSubscribe.isDisposed()) {
            mSendJsonRoomSubscribe.dispose();
            mSendJsonRoomSubscribe = null;
            LogAarUtil.v(TAG_LOG, " stopSendJoinRoom ");
        }
    }

    /**
     * 断网回连 按台方式进行多媒体连接
     *
     * @param joinResDataBean
     */

    public void multimediaJoinClass(JoinResDataBean joinResDataBean) {
        // Reads three values from the join response: the media stream JSON, the camera stream JSON
        // and the list of users already on the mic.
        String mediaStream = joinResDataBean.getData().getStreamMedia();
        String streamCamera = joinResDataBean.getData().getStreamCamera();
        List<UserInfo> lists = joinResDataBean.getData().getConnectedUsers();
        String mTeacherId = GlobalParams.getInstance().getTeacherId();
        Gson gson = new Gson();
        // The media stream is used only when it belongs to the teacher; its type "video" becomes
        // "mediaVideo" and any other type becomes "mediaAudio".
        if (!TextUtils.isEmpty(mediaStream)) {
            if (!TextUtils.isEmpty(mTeacherId)) {
                StreamSwitchBean streamSwitchBean = gson.fromJson(mediaStream, StreamSwitchBean.class);
                if (streamSwitchBean != null) {
                    String flagId = streamSwitchBean.getUserId();
                    if (flagId.equals(mTeacherId)) {
                        String type = streamSwitchBean.getType();
                        if (type.equals("video")) {
                            streamSwitchBean.setType("mediaVideo");
                        } else {
                            streamSwitchBean.setType("mediaAudio");
                        }
                        // The stream is registered under its converted type, and it is
                        // registered before playback starts.
                        addSockUserMap(streamSwitchBean.getUserId(), streamSwitchBean.getMediaId(), streamSwitchBean.getType(), true);

                        multimediaSock(streamSwitchBean);
                    }
                }
            }
        }

        // The teacher's camera stream is registered as "camera", and the teacher's stored UserInfo
        // takes its media id so later lookups use that id.
        if (!TextUtils.isEmpty(streamCamera)) {
            if (!TextUtils.isEmpty(mTeacherId)) {
                JoinResDataBean.StreamCameraBean cameraBean = gson.fromJson(streamCamera, JoinResDataBean.StreamCameraBean.class);
                if (cameraBean != null) {
                    String cameraId = cameraBean.getUserId();
                    if (cameraId.equals(mTeacherId)) {
                        addSockUserMap(cameraBean.getUserId(), cameraBean.getMediaId(), "camera", true);
                        UserInfo teacherInfo = RoomStore.getInstance().getTeacherUserInfo();
                        if (teacherInfo != null) {
                            teacherInfo.setMediaId(cameraBean.getMediaId());
                        }
                    }
                }
            }
        }

        // Null entries in the connected-user list are skipped.
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                UserInfo connectUserInfo = lists.get(i);
                if (connectUserInfo != null) {
                    // Every connected user is registered as a camera stream with enable true, the
                    // same value the enable paths pass. The stop paths pass false.
                    addSockUserMap(connectUserInfo.getId(), connectUserInfo.getMediaId(), "camera", true);
                }
            }
        }
    }

    /**
     * 多媒体视频 + 音频控制
     *
     * @param streamSwitchBean
     */

    public void multimediaSock(StreamSwitchBean streamSwitchBean) {
        // Only "mediaVideo" and "mediaAudio" are handled; any other type is ignored.
        if (streamSwitchBean.getType().equals("mediaVideo")) {
            mediaStartVideo(streamSwitchBean.getUserId(), streamSwitchBean.getMediaId());
        } else if ("mediaAudio".equals(streamSwitchBean.getType())) {
            // 音频流
            coursewareFragment.mediaStartAudioType();
        }
    }

    /**
     * Only videoType 2 is the multimedia stream; other SDK types are ignored here.
     */
    public void multimediaSdk(long uid, String devicesId, int videoType) {
        if (videoType == 2) {
            mediaStartVideo(String.valueOf(uid), devicesId);
        }
    }

    /**
     * Hides the media audio indicator before the checks, so the indicator is hidden even when no
     * video ends up being played.
     */
    private void mediaStartVideo(String userID, String devicesId) {

        if (coursewareFragment != null) {
            coursewareFragment.setIvMediaAudioVisibility(false);
        }

        String teacherId = GlobalParams.getInstance().getTeacherId();

        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        // Only the teacher's multimedia stream is played, and only when RoomStore holds a matching
        // record of type 2 for that device.
        if (teacherId.equals(userID)) {
            VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(teacherId, devicesId, 2);
            if (verifySdkBean != null) {
                //多媒体 播放视频
                if (coursewareFragment != null) {
                    coursewareFragment.mediaStartVideoType(mRoomLiveHelp, verifySdkBean);
                }
            }
        }
    }

    /**
     * 多方式： 停止多媒体SDK流
     *
     * @param uid
     * @param devicesId
     * @param videoType
     */
    public void mediaSdkStop(long uid, String devicesId, int videoType) {
        // Marks the SDK stream as disabled for every videoType, but the courseware video is
        // stopped only for type 2.
        RoomStore.getInstance().addSDKUserVideoMap(String.valueOf(uid), devicesId, videoType, false);
        if (videoType == 2) {
            coursewareFragment.mediaVideoStop("mediaVideo");
        }
    }

    /**
     * 多方式： 停止多媒体SOCK流
     *
     * @param streamSwitchBean
     */
    public void mediaSockStop(StreamSwitchBean streamSwitchBean) {
        // The stream is recorded as disabled under its type before the fragment stops playback of
        // that type.
        RoomStore.getInstance().addSockUserVideoMap(streamSwitchBean.getUserId(), streamSwitchBean.getMediaId(), streamSwitchBean.getType(), false);
        coursewareFragment.mediaVideoStop(streamSwitchBean.getType());
    }

    /**
     * Sock 连接存储SockUser 标识
     *
     * @param userId
     * @param mediaId
     * @param videoType
     */
    public void addSockUserMap(String userId, String mediaId, String videoType, boolean enable) {
        // Stores a socket-signalled stream in RoomStore with its string type such as "camera",
        // "mediaVideo" or "mediaAudio"; the SDK variant below takes an int type.
        RoomStore.getInstance().addSockUserVideoMap(userId, mediaId, videoType, enable);
    }

    public void addSdkUserMap(String userId, String mediaId, int videoType, boolean enable) {
        RoomStore.getInstance().addSDKUserVideoMap(userId, mediaId, videoType, enable);
    }

    /**
     * Handles an SDK stream switching on or off; isClassOn is unboxed, and the teacher id must be
     * numeric text because it is passed to Long.parseLong.
     */
    public void onUserEnableVideoView(Boolean isClassOn, long uid, String devicesId, int videoType, boolean enable) {
        // The enable state is recorded before any check, so RoomStore is updated even when class
        // is not running or no teacher is known.
        addSdkUserMap(String.valueOf(uid), devicesId, videoType, enable);

        String teacherId = GlobalParams.getInstance().getTeacherId();
        // Enabling opens streams only while class is on; types other than 2 open a small view for
        // users who are not the teacher, and type 2 goes to the multimedia path.
        if (enable) {
            if (!TextUtils.isEmpty(teacherId) && isClassOn) {
                if (videoType != 2) { // 音视频
                    if (uid != Long.parseLong(teacherId)) {
                        openOtherUserVideo(String.valueOf(uid), devicesId);
                    }
                } else { //多媒体
                    multimediaSdk(uid, devicesId, videoType);
                }
            }
        } else {

            // Disabling reaches mediaSdkStop only for the teacher; other users' disabled streams
            // are only recorded above.
            if (!TextUtils.isEmpty(teacherId)) {
                if (uid == Long.parseLong(teacherId)) {
                    mediaSdkStop(uid, devicesId, videoType);
                }
            }
        }
    }

    /**
     * 网络不佳 RTC 断网切换CDN
     */
    public UserInfo disRoomOfSDKVideo() {
        // Returns the local user's entry from the connected list, or null when the uid is empty or
        // the user is not on the mic.
        String mUserId = GlobalParams.getInstance().getUID();
        if (!TextUtils.isEmpty(mUserId)) {
            UserInfo userInfo = RoomStore.getInstance().findConnectedUserById(mUserId);
            Log.e(TAG_LOG, " disRoomOfSDKVideo UserInfo : " + userInfo);
            if (userInfo != null) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Plays the teacher over CDN in the main frame; nothing is added when no teacher id is set or
     * RoomStore does not return a layout.
     */
    public void openTeacherCDNVideo(RoomLiveHelp roomLiveHelp, Context context, CourseInfo courseInfo, FrameLayout nowFrameLayout) {
        // Clears the frame first so only the new CDN view is left in it.
        int maxChildCount = nowFrameLayout.getChildCount();
        if (maxChildCount > 0) {
            nowFrameLayout.removeAllViews();
        }

        /**
         * 优先播放老师
         */
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(teacherId)) {
            // Takes the teacher out of the small-video list before the main view is built, so the
            // teacher is not also shown in the strip.
            RoomStore.getInstance().removeLargeVideoList(teacherId);

            RemoteVideoViewLayout maxViewRoomLayout = RoomStore.getInstance().createMaxCDNVideoView(context, courseInfo.getPull_rtmp(), teacherId);
            if (maxViewRoomLayout != null) {
                maxViewRoomLayout.setVideoViewBackground(maxViewRoomLayout.getUserId());
                nowFrameLayout.addView(maxViewRoomLayout);

                // The layout is registered under the teacher id before playback starts, so
                // removeCDNVideoLayout can find it later by teacher id.
                RoomStore.getInstance().addRoomLayoutMapList(teacherId, maxViewRoomLayout);
                startIjkPlayerVideo(context, roomLiveHelp, maxViewRoomLayout);
            }
        }
    }

    /**
     * Reacts only to the teacher's first decoded frame; types 0 and 1 open the main view, and type
     * 2 is handled by the multimedia path.
     */
    public void onFirstRemoteVideoDecoded(Context context, long uid, String devicesId) {
        // 优先接老师流 ++++++++++++++++
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(teacherId)) {
            if (teacherId.equals(String.valueOf(uid))) {
                VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(String.valueOf(uid), devicesId);
                if (verifySdkBean != null) {
                    int mediaType = verifySdkBean.getSdkVideoType();
                    if (mediaType == 0) { // 音视频
                        openRoomTeacherVideoView(context, verifySdkBean);
                    } else if (mediaType == 1) { // 屏幕
                        openRoomTeacherVideoView(context, verifySdkBean);
                    }
                }
            }
        }
    }


    /**
     * Reuses a registered layout for this user and device after clearing its container, or creates
     * one and registers it; a new layout is registered only when it is created.
     */
    public void openRoomTeacherVideoView(Context context, VerifySdkBean verifySdkBean) {
        RemoteVideoViewLayout roomMaxLayout = RoomStore.getInstance().getVideoLayoutMapList(verifySdkBean.getUserId(), verifySdkBean.getMediaId());
        if (roomMaxLayout == null) {
            roomMaxLayout = RoomStore.getInstance().createRoomVideoView(context, verifySdkBean.getUserId(), verifySdkBean.getMediaId());
            RoomStore.getInstance().addRoomLayoutMapList(roomMaxLayout.getUserId(), roomMaxLayout);
        } else {
            roomMaxLayout.getVideoViewRoomMin().removeAllViews();
        }
        roomMaxLayout.setVideoViewBackground(roomMaxLayout.getUserId());
        // The user id from the record must be numeric text for Long.parseLong.
        mRoomLiveHelp.openIdRemoteVideo(roomMaxLayout.getVideoViewRoomMin(), Long.parseLong(verifySdkBean.getUserId()), verifySdkBean.getMediaId(), false, true);
    }

    /**
     * SDK 停止播放流
     *
     * @param userId
     */
    public void onFirstRemoteVideoView(String userId) {
        // 优先接老师流 ++++++++++++++++
        String teacherId = GlobalParams.getInstance().getTeacherId();
        // When the teacher's SDK stream is placed, the CDN player for the teacher is stopped.
        if (!TextUtils.isEmpty(teacherId) && teacherId.equals(userId)) {
            stopIjkPlyerVieo(mRoomLiveHelp);
        }
    }

    /**
     * Removes one user's small view; when that user is the local user, every small view is cleared
     * as well.
     */
    public void removeVideoView(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            RoomStore.getInstance().removeLargeVideoList(userId);
            // The user is removed from RoomStore's large-video list before the adapter drops its
            // view.
            roomLargeVideoAdapter.removeVideoView(userId);
        }

        // 移除本地视频
        String mUserId = GlobalParams.getInstance().getUID();
        // For the local user, each strip entry is removed from the large-video list, then the
        // adapter and the layout map are emptied and the courseware video is stopped.
        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(userId) && mUserId.equals(userId)) {
            List<RemoteVideoViewLayout> viewRoomLayoutList = roomLargeVideoAdapter.getViewRoomLayoutList();
            if (viewRoomLayoutList != null) {
                for (int i = 0; i < viewRoomLayoutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = viewRoomLayoutList.get(i);
                    if (remoteVideoViewLayout != null) {
                        RoomStore.getInstance().removeLargeVideoList(remoteVideoViewLayout.getUserId());
                    }
                }
            }
            roomLargeVideoAdapter.clearVideoView();
            RoomStore.getInstance().clearVideoRoomLayoutMapList();

            coursewareFragment.mediaVideoStop("mediaVideo");
        }
    }

    /**
     * Returns early on an empty user id, device id or local uid; the local user gets a local
     * preview, other users need to be on the mic.
     */
    public void openOtherUserVideo(String userID, String devicesId) {
        String mUserId = GlobalParams.getInstance().getUID();
        if (TextUtils.isEmpty(userID)) {
            return;
        }

        if (TextUtils.isEmpty(devicesId)) {
            return;
        }

        if (TextUtils.isEmpty(mUserId)) {
            return;
        }

        // The local user's view is looked up by the given device id, and an existing view is
        // cleared before it is added again.
        if (mUserId.equals(userID)) {
            RemoteVideoViewLayout largeUserVideoView = RoomStore.getInstance().getVideoLayoutMapList(userID, devicesId);
            if (largeUserVideoView != null) {
                largeUserVideoView.getVideoViewRoomMin().removeAllViews();
            } else {
                largeUserVideoView = RoomStore.getInstance().createRoomVideoView(activity, userID, devicesId);
            }

            // The layout is registered again and added to the strip even when it already existed.
            RoomStore.getInstance().addRoomLayoutMapList(userID, largeUserVideoView);
            roomLargeVideoAdapter.addItemVideoView(largeUserVideoView);
            mRoomLiveHelp.openLocalVideo(largeUserVideoView.getVideoViewRoomMin(), true, true);
        } else {
            // A remote user must be in the connected list and have a type 0 stream record;
            // otherwise no view is opened.
            UserInfo userInfo = RoomStore.getInstance().findConnectedUserById(userID);
            if (userInfo != null) {
                VerifySdkBean mSdkBean = RoomStore.getInstance().getVideoVerifyMapView(userID, 0);
                if (mSdkBean != null) {
                    RemoteVideoViewLayout roomRemoteLayout = RoomStore.getInstance().getVideoLayoutMapList(userID, mSdkBean.getMediaId());
                    if (roomRemoteLayout != null) {
                        roomRemoteLayout.getVideoViewRoomMin().removeAllViews();
                    } else {
                        roomRemoteLayout = RoomStore.getInstance().createRoomVideoView(activity, userID, mSdkBean.getMediaId());
                    }

                    RoomStore.getInstance().addRoomLayoutMapList(userID, roomRemoteLayout);

                    roomLargeVideoAdapter.addItemVideoView(roomRemoteLayout);
                    // Uses the layout's own device id, which came from the type 0 record, not the
                    // devicesId argument.
                    mRoomLiveHelp.openIdRemoteVideo(roomRemoteLayout.getVideoViewRoomMin(), Long.parseLong(userID), roomRemoteLayout.getDeviceId(), true, true);
                }
            }
        }
    }

    /**
     * Does nothing until the courseware fragment is set.
     */
    public void removeMedia() {
        if (coursewareFragment != null) {
            coursewareFragment.removeMedias();
        }
    }

    public void updateLargeTextWebPage(String msg) {
        if (coursewareFragment != null) {
            coursewareFragment.setWebTextPage(msg);
        }
    }

    public void removeUser(String user) {
        // The user's SDK state is updated before the view is removed.
        RoomStore.getInstance().setUserExitSDKType(user);
        removeVideoView(user);
    }

    /**
     * Removes a leaving user from RoomStore; the assistant only loses its stored info, other users
     * are removed from whichever list holds them.
     */
    public void onUserExitRoom(String userId) {
        LogAarUtil.i(TAG_LOG, " onUserExitRoom  : " + userId);

        String assistantId = GlobalParams.getInstance().getAssistantId();
        if (!TextUtils.isEmpty(assistantId) && assistantId.equals(userId)) {
            RoomStore.getInstance().removeAssistantUserInfo();
        } else {
            UserInfo mUser = RoomStore.getInstance().findConnectedUserById(userId);
            // A user not on the mic is removed from the plain room list, and the user count is
            // left as it is.
            if (mUser == null) {
                RoomStore.getInstance().removeRoomUser(userId);
            } else {
                // The count is decremented only when the connected-user removal reports success,
                // so an unknown id does not lower it.
                boolean isUser = RoomStore.getInstance().removeConnectedUser(userId);
                if (isUser) {
                    RoomStore.getInstance().removeUserNum();
                }
            }
        }
    }

    /**
     * 打开课堂状态页面
     */
    public void startClassStateActivity(Activity activity, int courseStatus, boolean isFinishActivity) {
        // Opens the class state screen with the course status; the current activity is finished
        // only when asked.
        activity.startActivity(LargeClassStateActivity.createIntent(activity, courseStatus));
        if (isFinishActivity)
            activity.finish();
    }

    /**
     * Moves the main video view from the landscape frame into the portrait frame; the portrait
     * frame must not be null once the landscape frame is given.
     */
    public void landscapeVideoView(FrameLayout mFrameLayoutLandscape, FrameLayout mFrameLayoutPortrait) {
        if (mFrameLayoutLandscape != null) {
            // The portrait frame is emptied even when the landscape frame has no child to move.
            mFrameLayoutPortrait.removeAllViews();

            int childCount = mFrameLayoutLandscape.getChildCount();
            if (childCount > 0) {
                View childAt = mFrameLayoutLandscape.getChildAt(0);
                // The view is detached from its old parent before addView, since Android throws
                // when a view that still has a parent is added elsewhere; only child 0 moves, and
                // any other children are dropped.
                mFrameLayoutLandscape.removeAllViews();
                if (childAt != null) {
                    mFrameLayoutPortrait.addView(childAt);
                }
            }
        }
    }

    /**
     * 横屏切换到竖屏
     */
    public void portraitVideoView(FrameLayout landscapeFrameLayout, FrameLayout portraitFrameLayout) {
        // Reverse of landscapeVideoView; an empty portrait frame returns before anything is
        // touched, so the landscape frame keeps its content.
        if (portraitFrameLayout != null) {
            int childCount = portraitFrameLayout.getChildCount();
            if (childCount <= 0) {
                return;
            }

            landscapeFrameLayout.removeAllViews();

            View childAt = portraitFrameLayout.getChildAt(0);
            portraitFrameLayout.removeAllViews();
            if (childAt != null) {
                landscapeFrameLayout.addView(childAt);
            }
        }
    }

    /**
     * 屏幕方向改变
     */
    public void updateVideoView(int orientation) {
        // Lets the adapter resize its small views for the new orientation.
        if (roomLargeVideoAdapter != null) {
            roomLargeVideoAdapter.updateVideoSize(orientation);
        }
    }

    /**
     * 竖屏
     */
    public void setPortraitVideoViewSize(String mode, double screenRatio, FrameLayout flGroupLayout, Activity activity) {
        // Assumes the frame sits in a RelativeLayout; other layout params would make the cast
        // throw.
        RelativeLayout.LayoutParams flGroupVideoLayout = (RelativeLayout.LayoutParams) flGroupLayout.getLayoutParams();
        int windowsWidth = BaseTools.getWindowsWidth(activity);
        // Screen-share mode follows the shared screen's ratio, e.g. width 1080 and ratio 1.5 give
        // height 720; other modes use 4:3, so 1080 gives 810.
        if (mode.equals("screen")) {
            flGroupVideoLayout.width = windowsWidth;
            flGroupVideoLayout.height = (int) ((double) windowsWidth / screenRatio);

        } else {
            flGroupVideoLayout.width = windowsWidth;
            flGroupVideoLayout.height = windowsWidth * 3 / 4;
        }
        flGroupLayout.setLayoutParams(flGroupVideoLayout);
    }

    /**
     * 横屏
     */
    public void setLandscapeVideoViewSize(String mode, double screenRatio, StandNetStatusView  view, FrameLayout flGroupLayout, Activity activity) {
        // Height is the window height minus the status view's height, with 20 px used when no
        // status view is given.
        RelativeLayout.LayoutParams flGroupVideoLayout = (RelativeLayout.LayoutParams) flGroupLayout.getLayoutParams();
        int windowsWidth = BaseTools.getWindowsWidth(activity);
        int windowsHeight = BaseTools.getWindowsHeight(activity);
        int stateHeight = 20;
        if (view != null) {
            stateHeight = view.getHeight();
        }
        if (mode.equals("screen")) {
            // Screen-share mode fits the ratio to the height, e.g. window height 1080, status 20
            // and ratio 1.6 give 1060 high and 1696 wide; other modes fill the window width.
            flGroupVideoLayout.width = (int) ((double) (windowsHeight - stateHeight) * screenRatio);
            flGroupVideoLayout.height = windowsHeight - stateHeight;

        } else {
            flGroupVideoLayout.width = windowsWidth;
            flGroupVideoLayout.height = windowsHeight - stateHeight;
        }
        flGroupLayout.setLayoutParams(flGroupVideoLayout);
    }

    /**
     * Attaches the helper's shared IjkVideoView to the layout's container and starts playback of
     * the layout's pull URL; the view is kept in a field for stopIjkPlyerVieo.
     */
    public void startIjkPlayerVideo(Context context, RoomLiveHelp roomLiveHelp, RemoteVideoViewLayout viewRoomLayout) {
        ijkVideoView = roomLiveHelp.getIjkVideoView(context);
        viewRoomLayout.getVideoViewRoomMin().removeAllViews();
        // The player view may still sit in a previous layout, so that parent is cleared before the
        // view is added here.
        ViewGroup tmpParent = (ViewGroup) ijkVideoView.getParent();
        if (tmpParent != null)
            tmpParent.removeAllViews();

        ijkVideoView.setAspectRatio(2);
        // Errors go to the UI interface; returning false leaves the error unhandled, so the
        // player's own error handling still runs.
        ijkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.e(TAG_LOG, " startIjkPlayerVideo : onError " + what);
                mLargeUiInterface.ijkVideoViewError(iMediaPlayer, what, extra);
                return false;
            }
        });
        // The UI is told about success only when rendering actually begins, not when playback is
        // requested.
        ijkVideoView.setOnRenderingStart(new IjkVideoView.OnRenderingStart() {
            @Override
            public void onRendering() {
                mLargeUiInterface.ijkVideoViewSuccess(viewRoomLayout);
            }
        });

        viewRoomLayout.getVideoViewRoomMin().addView(ijkVideoView);
        // The view is attached before playback starts, so the first frame has a surface to render
        // into.
        roomLiveHelp.startIjkPlayer(viewRoomLayout.getPullRtmp());
    }

    /**
     * Stops and releases the player view and drops the reference, so a second call skips the view
     * and only calls the helper's stop again.
     */
    public void stopIjkPlyerVieo(RoomLiveHelp mRoomLiveHelp) {
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
            ijkVideoView.release(true);
            ijkVideoView=null;
        }
        if (mRoomLiveHelp != null) {
            mRoomLiveHelp.stopIjkPlayer();
        }
    }

    /**
     * ACTIVITY ： 退出房间
     */
    public void clearAdapterVideo() {
        // Empties the small-video strip; RoomStore's layout map is left as it is.
        if (roomLargeVideoAdapter != null) {
            roomLargeVideoAdapter.clearVideoView();
        }
    }

    /**
     * 网络不佳，本地销毁主屏View
     *
     * @param userId
     * @param deviceId
     */
    public void removeCDNVideoLayout(String userId, String deviceId, FrameLayout sdkFrameVideoGroup, FrameLayout videoFrameGroup) {
        // Only the teacher is handled: the CDN frame is cleared, and the teacher's layout with the
        // given device id moves to the SDK frame.
        if (!TextUtils.isEmpty(userId)) {
            String teacherId = GlobalParams.getInstance().getTeacherId();
            if (!TextUtils.isEmpty(teacherId) && userId.equals(teacherId)) {
                videoFrameGroup.removeAllViews();

                // All layouts registered for the teacher are scanned, and each one with a matching
                // device id replaces the SDK frame's content.
                List<RemoteVideoViewLayout> viewRoomLayoutUser = RoomStore.getInstance().getVideoLayoutMapList(teacherId);
                if (viewRoomLayoutUser != null) {
                    for (int i = 0; i < viewRoomLayoutUser.size(); i++) {
                        RemoteVideoViewLayout viewVideoLayout = viewRoomLayoutUser.get(i);
                        if (viewVideoLayout != null) {
                            String mDeviceId = viewVideoLayout.getDeviceId();
                            if (mDeviceId.equals(deviceId)) {
                                sdkFrameVideoGroup.removeAllViews();
                                sdkFrameVideoGroup.addView(viewVideoLayout);
                                // After the SDK view is placed, the teacher's CDN player is
                                // stopped through onFirstRemoteVideoView.
                                onFirstRemoteVideoView(userId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 课件：载入web截屏
     */
    public void screenshotsView(X5WebView nowWebView) {
        // Asks the JS bridge for a snapshot of the loaded courseware page; nothing happens with a
        // null web view.
        if (nowWebView != null) {
            JsWebChangeAndroid.getInstance().setWebTakeSnapshot(nowWebView, "0.92");
        }
    }

    /**
     * 课件：返回截图base64,然后保存截图上传
     */
    public void setWebViewBaseImage(Context context, String base64Data) {
        // Passes the base64 snapshot data and the Context to ScreenshotsUtils, which saves and
        // uploads the picture.
        ScreenshotsUtils.getInstance().webViewSnapShotBase64(context, base64Data);
    }

    /**
     * 截屏 ： 分享窗口实现
     */
    public void showShareWindow(Activity mActivity) {
        // Nothing is shown without stored course info.
        CourseInfo courseInfo = GlobalParams.getInstance().getmCourseInfo();
        if (courseInfo != null) {
            // The start time stays "0" unless class_btime contains a dot; each dot becomes a dash,
            // so "a.b.c" becomes "a-b-c".
            String startTime = "0";
            String btime = courseInfo.getClass_btime();
            if (!TextUtils.isEmpty(btime)) {
                if (btime.contains(".")) {
                    startTime = btime.replace(".", "-");
                }
            }

            String roomId = GlobalParams.getInstance().getRoomId();
            // The share link is Constant.BaseUrl followed by the room-share path with the room id
            // as its id parameter.
            String url = String.format("%s/edu/room-share?id=%s", Constant.BaseUrl, roomId);
            RoomManager.getInstance().setShareWindow(mActivity, url, "http://media.example/share/144_ic_launcher_APP.png",
                    courseInfo.getCourse_name(), String.format("直播时间:%s", startTime), url, roomId);
        }
    }

    /**
     * 截屏共用组建：上传图片到督导端
     *
     * @param imagePath
     * @param uploadFilePresenter
     */
    public void uploadImageToSupervisor(String imagePath, UploadFilePresenter uploadFilePresenter) {
        // An empty path returns before RoomStore or the parameters are touched.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        RoomStore.getInstance().setScreensHotUrl(imagePath);

        // Adds classId and screenshot to the map from GlobalParams, then uploads only when a
        // presenter is given.
        HashMap<String,String> params = GlobalParams.getInstance().getGlobalParams();
        params.put("classId", GlobalParams.getInstance().getRoomId());
        params.put("screenshot", imagePath);

        if (uploadFilePresenter != null) {
            uploadFilePresenter.uploadScreenshot(params);
        }
    }

    /**
     * 直播SDK ： 上传视频截屏
     *
     * @param context
     * @param buf
     * @param mWidth
     * @param mHeight
     * @param mUploadFilePresenter
     */
    public void uploadLargClassImage(Context context, byte[] buf, int mWidth, int mHeight, UploadFilePresenter mUploadFilePresenter) {
        // Converts one raw video frame into a bitmap and uploads it; a null buffer returns at
        // once.
        String mRoomId = GlobalParams.getInstance().getRoomId();

        if (buf == null) {
            return;
        }

        // The first frame only clears the flag, so the upload starts from the second frame.
        if (isFirst) {
            isFirst = false;
        } else {
            if (videoBitmap != null) {
                videoBitmap.recycle();
                videoBitmap = null;
            }

            // ARGB_4444 takes 2 bytes per pixel, so buf must hold at least mWidth * mHeight * 2
            // bytes, e.g. 460800 for 640 x 360, or copyPixelsFromBuffer throws.
            videoBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);

            ByteBuffer mSoftDecodeBuffer = ByteBuffer.wrap(buf);
            videoBitmap.copyPixelsFromBuffer(mSoftDecodeBuffer);

            // With OSS upload on, the bitmap is saved to a file and uploaded by path; otherwise it
            // is sent inline as base64.
            if (Constant.OSS_SUPPORTED==1) {
                HashMap<String, String> params = new HashMap<>(6);

                params.put("UID", GlobalParams.getInstance().getUID());
                params.put("safeKey", GlobalParams.getInstance().getSafeKey());

                String differenceTime = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
                params.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
                params.put("type", "screenshot");
                // File name is "android_edu_" plus the time difference from GlobalParams, with a
                // .jpg extension.
                params.put("fileName", String.format("android_edu_%s.jpg", differenceTime));
                params.put("classId", mRoomId);

                // Observable.just takes an already computed value, so saveBitmap runs on the
                // calling thread; only the upload callback is moved to the main thread, and errors
                // are just logged.
                Observable.just(ImagePathUtil.saveBitmap(context, videoBitmap))
                        .onBackpressureDrop()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(path -> {
                            mUploadFilePresenter.uploadFileOss(params, path);
                        }, error -> LogAarUtil.e("LargClass2Type", String.format("saveBitmap error=%s", error)));
            } else {
                // Non-OSS path adds the base64 image, the type and classId to the map from
                // GlobalParams.
                String bitmapToBase64 = ImagePathUtil.bitmapToBase64(videoBitmap);
                HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
                params.put("type", "screenshot");
                params.put("imgBase64", bitmapToBase64);
                params.put("classId", mRoomId);

                mUploadFilePresenter.uploadFile(params);
            }
        }
    }

    /**
     * 聊天直接上传图片
     */
    public void sendUploadOSSImage(Activity activity, Uri selectedUri, RoomPresenter roomPresenter) {
        // Resolves the picked Uri to a file path before either upload path uses it.
        String imagePath = ImagePathUtil.getImageAbsolutePath(activity, selectedUri);
        String roomId = GlobalParams.getInstance().getRoomId();

        // OSS mode sends the file path with the "chat" type; otherwise the file is decoded and
        // sent as base64.
        if (Constant.OSS_SUPPORTED == 1) {
            HashMap<String, String> params = new HashMap<>(6);

            params.put("UID", GlobalParams.getInstance().getUID());
            params.put("safeKey", GlobalParams.getInstance().getSafeKey());

            String differenceTime = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
            params.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
            params.put("type", "chat");
            params.put("fileName", String.format("android_edu_%s.jpg", differenceTime));
            params.put("classId", roomId);

            roomPresenter.uploadFileOss(params, imagePath);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            String bitmapToBase64 = ImagePathUtil.bitmapToBase64(bitmap);

            HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
            params.put("type", "chat");
            params.put("imgBase64", bitmapToBase64);
            params.put("classId", roomId);

            roomPresenter.uploadFile(params);
        }
    }

    /***
     * 网络不佳： 课件 水平 + 竖屏
     */
    public void initWebView(X5WebView x5DocWebView, StandNetStatusView call_state) {
        // A null X5 extension means the X5 core is not in use, so QbSdk is allowed to download it
        // over networks other than Wi-Fi.
        IX5WebViewExtension ix5WebViewExtension = x5DocWebView.getX5WebViewExtension();
        if (ix5WebViewExtension == null) {
            QbSdk.setDownloadWithoutWifi(true);
        }

        x5DocWebView.setWebViewSettings();

        // 课件区域按 16:9 居中显示
        int windowsWidth = BaseTools.getWindowsWidth(activity);
        int windowsHeight = BaseTools.getWindowsHeight(activity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) x5DocWebView.getLayoutParams();

        // Height is the window width minus the status view height, and width is that height * 16 /
        // 9, e.g. 1080 and 80 give 1000 high and 1777 wide.
        layoutParams.height = windowsWidth - call_state.getHeight();
        layoutParams.width = layoutParams.height * 16 / 9;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        x5DocWebView.setLayoutParams(layoutParams);

        // Scales the page against a 540 px reference: height 1080 gives 540 / 1080 * 100 = 50, and
        // height 480 gives 480 / 540 * 100 = 88.
        if (windowsHeight > 540) {
            x5DocWebView.setInitialScale((int) (540f / windowsHeight * 100));
        } else {
            x5DocWebView.setInitialScale((int) (windowsHeight / 540f * 100));
        }

        // The page loads only after the settings, size and scale are applied.
        x5DocWebView.loadWebVew();
    }
}
