/*
 * Runs the client side of a large-class live room. It joins and leaves the SDK room and sorts
 * users into teacher, assistant, connected and ordinary lists held in ZegoStore. Socket messages
 * and SDK callbacks each record stream state through addSockUserMap and addSdkUserMap, and teacher
 * media playback waits for a matching record from getVideoVerifyMapView. The teacher first plays
 * from a pull address in an IjkVideoView, which is stopped once the SDK reports the teacher's
 * first remote frame; connected students, including the local user, appear in a horizontal
 * RecyclerView. The rest sizes views for each orientation, sets up the courseware web view and
 * share window, and uploads screenshots and chat images as files or base64 depending on
 * Constant.OSS_SUPPORTED.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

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
import com.ixdetia.educationroom.room.global.DisConSocketView;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.live.LargeClassStateActivity;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.ImagePathUtil;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.weiget.StandNetStatusView;
import com.ixdetia.educationroom.zegoLive.ZegoStore;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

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
 * One instance per screen. It keeps the student video strip adapter, the single IjkVideoView in
 * use, the join-message timer and the last screenshot bitmap, and the methods below replace or
 * release each of these.
 */
public class ZegoLargeTool {
    private static final String TAG_LOG = ZegoLargeTool.class.getSimpleName();

    /**
     * Helper passed at construction. It is used by the methods that take no helper argument, such
     * as openOtherUserVideo, openRoomTeacherVideoView and onFirstRemoteVideoView.
     */
    private ZegoRoomLiveHelp mZegoRoomHelp;

    private int singleWidth;
    private int singleHeight;
    //公用
    private Activity activity;
    /**
     * Handle of the repeating join broadcast. It is null when no broadcast runs, and the timer
     * callback checks it before every send.
     */
    private Disposable mSendJsonRoomSubscribe;//在房间内发送用户信息

    //课件
    private int mNotchHeight;
    /**
     * Set after construction through setCoursewareFragment. multimediaSock's audio branch,
     * mediaSdkStop, mediaSockStop and removeVideoView call it without a null check, so it must be
     * set before those run.
     */
    private ZegoCourseWareFragment coursewareFragment;

    //Video加载
    private RoomLargeVideoAdapter roomLargeVideoAdapter;

    //视频的加载图片
    private IjkVideoView ijkVideoView;
    /**
     * Makes uploadLargClassImage ignore the first non-null frame it receives; every later frame is
     * converted and uploaded.
     */
    private boolean isFirst = true;

    /**
     * Holds the most recent frame bitmap. The previous one is recycled before a new one is
     * created, so at most one is kept.
     */
    private Bitmap videoBitmap;
    private LargeUiInterface mLargeUiInterface;

    /**
     * Stores the collaborators, derives the tile size from screen width and notch height, and
     * wires the RecyclerView at once, so the adapter exists before any video method runs.
     */
    public ZegoLargeTool( Activity activity, ZegoRoomLiveHelp zegoRoomLiveHelp, RecyclerView face_recycle, LargeUiInterface mLargeUiInterface) {
        this.activity = activity;
        this.mZegoRoomHelp = zegoRoomLiveHelp;
        this.mLargeUiInterface = mLargeUiInterface;
        // Tile width is 116/640 of the screen width and height is 11/16 of that, both by integer
        // division: a 1280 px wide screen gives 232 by 159.
        this.singleWidth = ScreenUtils.getScreenWidth(activity) * 116 / 640;
        this.singleHeight = singleWidth * 11 / 16;
        this.mNotchHeight = ScreenUtils.getNotchHeight(activity);
        initAdapter(activity, face_recycle);
    }

    //---------------------------------------------可调整的方法-------------------------------------------------------//
    public void setCoursewareFragment(ZegoCourseWareFragment coursewareFragment) {
        this.coursewareFragment = coursewareFragment;
    }

    //1-1 进入SDK房间，，重连
    public void joinSDKRoomView(ZegoRoomLiveHelp mRoomLiveHelp) {
        String mRoomId = GlobalParams.getInstance().getRoomId();
        String mUID = GlobalParams.getInstance().getUID();
        // Room id and user id come from GlobalParams; if either is empty the call does nothing and
        // no error is reported.
        if (!TextUtils.isEmpty(mRoomId) && !TextUtils.isEmpty(mUID)) {
            mRoomLiveHelp.enterRoom(mRoomId, mUID,0);
        }
    }

    /** adapter*/
    private void initAdapter(Activity activity, RecyclerView face_recycle) {
        // A horizontal linear layout turns the connected-user videos into one scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        face_recycle.setLayoutManager(linearLayoutManager);
        roomLargeVideoAdapter = new RoomLargeVideoAdapter(activity);
        face_recycle.setAdapter(roomLargeVideoAdapter);
        face_recycle.setItemAnimator(new DefaultItemAnimator());

    }

    /** 老师同意连麦加入房间 */
    public void setRoomConnect(ZegoRoomLiveHelp zegoLiveHelp) {
        // Enters only when the store says no earlier entry succeeded, so a repeated approval does
        // not enter the room twice; the else branch only logs.
        if (!ZegoStore.getInstance().isEnterRoomSuccess()) {
            Log.i(TAG_LOG, " agreeConnectMicVideoView : 1");
            joinSDKRoomView(zegoLiveHelp);
        } else {
            Log.i(TAG_LOG, " agreeConnectMicVideoView : 2");
        }
    }


    /**退出房间*/
    public void roomHelpExit(ZegoRoomLiveHelp zegoLiveHelp) {
        if (zegoLiveHelp != null) {
            // exitHelp receives the value of GlobalParams.getRoomId(); a null helper skips the
            // exit entirely.
            String mUserId = GlobalParams.getInstance().getRoomId();
            zegoLiveHelp.exitHelp(mUserId);
        }
    }

    public void largeBrokenWebConnectList(List<UserInfo> connectedUsers, ZegoLargeActivity largeActivity) {
        // Delegates entirely to DisConSocketView with the same list and activity.
        DisConSocketView.getInstance().zegoLargeDisWebConnectList(connectedUsers, largeActivity);
    }

    /** 视频--------------------------------------------*/

    public void onUserListJoinRoom(List<UserInfo> userInfoList, int mUserNum, List<UserInfo> connectedUsers) {
        // Order matters here. Connected users are taken out of the incoming list first, then
        // teacher and assistant, so the remaining list holds only ordinary audience members. The
        // first removal relies on UserInfo equality.
        userInfoList.removeAll(connectedUsers);
        setUserTeacherAssistant(userInfoList);
        // Both store lists are cleared before refilling, so each call replaces rather than merges.
        // mUserNum is passed through together with the audience list.
        ZegoStore.getInstance().removeAllRoomUsers();
        ZegoStore.getInstance().removeAllConnectedUsers();

        ZegoStore.getInstance().addRoomUsers(userInfoList, mUserNum);
        ZegoStore.getInstance().setConnectedUserList(connectedUsers);
    }

    public void updateUserList(PersonFragment personFragment){
        // Builds the display order teacher, assistant, connected users, then room users.
        List<UserInfo> personUserInfo = new LinkedList<>();
        //助教
        UserInfo assistantUserInfo = ZegoStore.getInstance().getAssistantUserInfo();
        if (assistantUserInfo != null) {
            // The assistant goes to index 0 first; the teacher is then inserted in front of it,
            // giving teacher-assistant order.
            personUserInfo.add(0, assistantUserInfo);
        }
        //老师
        UserInfo teacherUserInfo = ZegoStore.getInstance().getTeacherUserInfo();
        if (teacherUserInfo != null) {
            personUserInfo.add(0, teacherUserInfo);
        }
        List<UserInfo> connectedUserList = ZegoStore.getInstance().getConnectedUserList();
        if (connectedUserList != null && connectedUserList.size() > 0) {
            personUserInfo.addAll(connectedUserList);
        }
        List<UserInfo> roomUserList = ZegoStore.getInstance().getRoomUserList();
        if (roomUserList != null && roomUserList.size() > 0) {
            personUserInfo.addAll(roomUserList);
        }
        // An empty result does not refresh, so the fragment keeps showing its previous list.
        if (personFragment != null && personUserInfo.size() > 0) {
            personFragment.refresh(personUserInfo);
        }
    }

    /** 排除老师和助教*/
    public void setUserTeacherAssistant(List<UserInfo> userInfoList) {
        String mTeacherId = GlobalParams.getInstance().getTeacherId();
        String mAssistantId = GlobalParams.getInstance().getAssistantId();
        // Does nothing when the list is null or no teacher id is known, even if an assistant id is
        // set.
        if (userInfoList != null && !TextUtils.isEmpty(mTeacherId)) {
            for (int i = 0; i < userInfoList.size(); i++) {
                UserInfo userInfo = userInfoList.get(i);
                if (userInfo != null) {
                    // Matches are copied into the store before the removals below, so the cached
                    // teacher and assistant survive being taken out of the list.
                    if (userInfo.getId().equals(mTeacherId)) {
                        ZegoStore.getInstance().setTeacherUserInfo(userInfo);
                    }
                    if (!TextUtils.isEmpty(mAssistantId)) {
                        if (userInfo.getId().equals(mAssistantId)) {
                            ZegoStore.getInstance().setAssistantUserInfo(userInfo);
                        }
                    }
                }
            }

            //管理器中删除助教和老师
            int teacherI = -1;
            // Each scan keeps the last matching index, so a single teacher entry is removed.
            for (int i = 0; i < userInfoList.size(); i++) {
                UserInfo userInfo = userInfoList.get(i);
                if (userInfo != null) {
                    String uid = userInfo.getId();
                    if (!TextUtils.isEmpty(uid)) {
                        if (uid.equals(mTeacherId)) {
                            teacherI = i;
                        }
                    }
                }
            }
            if (teacherI != -1) {
                userInfoList.remove(teacherI);
            }

            // The assistant index is searched again after the teacher removal, because removing
            // the teacher has shifted later indexes.
            int assistantI = -1;
            for (int i = 0; i < userInfoList.size(); i++) {
                UserInfo userInfo = userInfoList.get(i);
                if (userInfo != null) {
                    String uid = userInfo.getId();
                    if (!TextUtils.isEmpty(uid)) {
                        if (!TextUtils.isEmpty(mAssistantId)) {
                            if (uid.equals(mAssistantId)) {
                                assistantI = i;
                            }
                        }
                    }
                }
            }
            if (assistantI != -1) {
                userInfoList.remove(assistantI);
            }
        }
    }


    /***定时发送自己已进入房间*/
    public void startSendJoinRoom(final int reConnect, final CourseInfo courseInfo) {
        // The UID is captured once here, while nickname and avatar are read again on every tick.
        // interval(0, 5 s) fires at once and then every five seconds; each tick is handled on the
        // main thread, and ticks that cannot be delivered are dropped.
        final String mUserId = GlobalParams.getInstance().getUID();
        mSendJsonRoomSubscribe =  Flowable.interval(0, 5, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        // A tick that arrives after stopSendJoinRoom has nulled the field sends
                        // nothing.
                        if (null != mSendJsonRoomSubscribe) {
                            SendUtils.sendJoinRoomMessage(courseInfo,mUserId,GlobalParams.getInstance().getNickName(),GlobalParams.getInstance().getAvatar(), reConnect);
                        }
                    }
                });
    }


    /***停止发送自己已进入房间*/
    public void stopSendJoinRoom() {
        // Once the handle is disposed and nulled, further calls do nothing.
        if (mSendJsonRoomSubscribe !=  null && !mSendJsonRoomSubscribe.isDisposed()) {
            mSendJsonRoomSubscribe.dispose();
            mSendJsonRoomSubscribe = null;
            LogAarUtil.v(TAG_LOG," stopSendJoinRoom ");
        }
    }
    //----------------------------------------视频播放状态-----------------------------------------
    public void multimediaJoinClass(JoinResDataBean joinResDataBean) {
        // streamMedia and streamCamera arrive as JSON strings and are parsed with Gson. Either one
        // is used only when its userId equals the known teacher id.
        String streamMediaId = joinResDataBean.getData().getStreamMedia();
        String streamCameraId = joinResDataBean.getData().getStreamCamera();
        List<UserInfo> connectedUsers = joinResDataBean.getData().getConnectedUsers();
        String teacherId = GlobalParams.getInstance().getTeacherId();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(streamMediaId)) {
            if (!TextUtils.isEmpty(teacherId)) {
                StreamSwitchBean streamSwitchModel = gson.fromJson(streamMediaId, StreamSwitchBean.class);
                if (streamSwitchModel != null) {
                    if (streamSwitchModel.getUserId().equals(teacherId)) {
                        // Example: a media entry of type "video" is stored as "mediaVideo" and
                        // starts playback through multimediaSock. Any other type, such as "audio",
                        // becomes "mediaAudio".
                        if (streamSwitchModel.getType().equals("video")) {
                            streamSwitchModel.setType("mediaVideo");
                        } else {
                            streamSwitchModel.setType("mediaAudio");
                        }
                        // The socket map entry is recorded with the resulting media type.
                        addSockUserMap(streamSwitchModel.getUserId(), streamSwitchModel.getMediaId(), streamSwitchModel.getType(), true);

                        //有视频和音频,先判断是不是老师的；
                        multimediaSock(streamSwitchModel);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(streamCameraId)) {
            if (!TextUtils.isEmpty(teacherId)) {
                JoinResDataBean.StreamCameraBean streamCameraModel = gson.fromJson(streamCameraId, JoinResDataBean.StreamCameraBean.class);
                if (streamCameraModel != null) {
                    if (streamCameraModel.getUserId().equals(teacherId)) {
                        // Camera streams are recorded under type "camera". The stream id is also
                        // copied onto the cached teacher UserInfo when one exists.
                        addSockUserMap(streamCameraModel.getUserId(), streamCameraModel.getMediaId(), "camera", true);
                        UserInfo teacherInfo = ZegoStore.getInstance().getTeacherUserInfo();
                        if (teacherInfo != null) {
                            teacherInfo.setMediaId(streamCameraModel.getMediaId());
                        }
                    }
                }
            }
        }
        // Every connected student from the join response is recorded as an enabled camera stream
        // before any SDK callback arrives.
        if (connectedUsers != null) {
            for (int i = 0; i < connectedUsers.size(); i++) {
                UserInfo userInfo = connectedUsers.get(i);
                if (userInfo != null) {
                    addSockUserMap(userInfo.getId(), userInfo.getMediaId(), "camera", true);
                }
            }
        }
    }

    /** socket 接收信息*/
    public void multimediaSock(StreamSwitchBean streamSwitchModel) {
        // Types other than mediaVideo and mediaAudio are ignored. The audio branch needs
        // coursewareFragment to be set.
        if (streamSwitchModel.getType().equals("mediaVideo")) {
            mediaStartVideo(streamSwitchModel.getUserId(), streamSwitchModel.getMediaId());
        } else if ("mediaAudio".equals(streamSwitchModel.getType())) {
            coursewareFragment.mediaStartAudioType();
        }
    }

    //----------------------------------------------SDK播放视频-------------------------------------------------------
    private void mediaStartVideo(String userId, String streamId) {
        // The audio indicator is hidden before the teacher check, so it disappears even when no
        // matching stream record is found.
        if (coursewareFragment != null){
            coursewareFragment.setIvMediaAudioVisibility(false);
        }
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(teacherId) && !TextUtils.isEmpty(userId)) {
            if (teacherId.equals(userId)) {
                //open  老师已经开启视频
                VerifySdkBean verifySdkModel = ZegoStore.getInstance().getVideoVerifyMapView(teacherId, streamId);
                if (verifySdkModel != null) {
                    if (coursewareFragment != null){
                        coursewareFragment.mediaStartVideoType(mZegoRoomHelp, verifySdkModel);
                    }
                }
            }
        }
    }

    /**
     * 老师停止共享媒体文件视频/音频
     *
     * @param userID
     * @param streamid
     */
    public void mediaSdkStop(String userID, String streamid) {
        // Marks the SDK side of the record disabled, then always stops with type "mediaVideo".
        ZegoStore.getInstance().addSDKUserVideoMap(userID, streamid, false);
        coursewareFragment.mediaVideoStop("mediaVideo");
    }

    /**
     * socket收到  老师媒体文件视频/音频关闭
     *
     * @param streamSwitchModel
     */
    public void mediaSockStop(StreamSwitchBean streamSwitchModel) {
        // Uses the type from the socket message, so the message decides whether video or audio is
        // stopped.
        ZegoStore.getInstance().addSockUserVideoMap(streamSwitchModel.getUserId(), streamSwitchModel.getMediaId(), streamSwitchModel.getType(), false);
        coursewareFragment.mediaVideoStop(streamSwitchModel.getType());
    }

    /**
     * 获取用户视频流ID
     *
     * @param id
     * @param streamId
     * @param videoType
     * @param enable
     */
    public void addSockUserMap(String id, String streamId, String videoType, boolean enable) {
        // Records the socket side of a per-stream record. The SDK side comes from addSdkUserMap,
        // and both appear on VerifySdkBean as isSocketVideoEnable and isSDKVideoEnable.
        ZegoStore.getInstance().addSockUserVideoMap(id, streamId, videoType, enable);
    }

    /***用户 sdk 视频是否开启*/
    public void addSdkUserMap(String userID, String streamid, boolean enable) {
        ZegoStore.getInstance().addSDKUserVideoMap(userID, streamid, enable);
    }

    /**
     * 开启自己摄像
     */
    public void startUserSelfVideo() {
        // Uses the stream id kept in the store; openOtherUserVideo ignores the call if that id is
        // empty.
        String userId = GlobalParams.getInstance().getUID();
        String mSelfStream = ZegoStore.getInstance().getUserSelfStreamID();
        openOtherUserVideo(userId, mSelfStream);
    }

    /**
     * sDK视频服务器回调 用户视频监听
     *
     * @param userID   用户id
     * @param streamid 视频流id
     * @param enable   是否开启视频
     */
    public void onUserEnableVideoView(Boolean isClassOn, String userID, String streamid, boolean enable) {
        // The SDK flag is recorded first, so the record looked up just below already reflects this
        // callback.
        addSdkUserMap(String.valueOf(userID), streamid, enable);

        String teacherId = GlobalParams.getInstance().getTeacherId();
        //连麦同学和 老师媒体文件视频/音频
        VerifySdkBean verifySdkModel = ZegoStore.getInstance().getVideoVerifyMapView(userID, streamid);
        if (verifySdkModel != null) {
            if (enable) {
                //视频开启
                if (!TextUtils.isEmpty(teacherId)) {
                    if (isClassOn) {
                        if (verifySdkModel.getSocketVideoType().equals("camera")) {
                            if (!userID.equals(teacherId)) {
                                openOtherUserVideo(verifySdkModel.getUserId(), verifySdkModel.getMediaId());
                            }
                        } else {
                            //播放老师媒体文件视频
                            mediaStartVideo(userID, streamid);
                        }
                    }
                }
            } else {
                //不播放老师媒体文件视频
                if (!TextUtils.isEmpty(teacherId) && userID.equals(teacherId)) {
                    if (verifySdkModel.getSocketVideoType().equals("mediaVideo")) {
                        mediaSdkStop(userID, streamid);
                    }
                }
            }
        }
    }


    /**
     * Returns the local user's connected-user entry, or null when the uid is empty or the user is
     * not among the connected users.
     */
    public UserInfo disRoomOfSDKVideo() {
        String uid = GlobalParams.getInstance().getUID();
        if (!TextUtils.isEmpty(uid)) {
            UserInfo connectedUser = ZegoStore.getInstance().findConnectedUserById(uid);
            Log.i(TAG_LOG, " disRoomOfSDKVideo UserInfo : " + connectedUser);
            if (connectedUser != null) {
                return connectedUser;
            }
        }
        return null;
    }


    /******--------------------其他 SDK 房间混流视频UI展示--------------------------******/

    public void openTeacherCDNVideo(ZegoRoomLiveHelp zegoLiveHelp, Context context, CourseInfo mCourseInfo, FrameLayout framlayoutLarge) {
        // Any previous content is removed, and the teacher's old layout entries are dropped,
        // before a new layout is built from the course's pull RTMP address.
        int childCount = framlayoutLarge.getChildCount();
        if (childCount > 0) {
            framlayoutLarge.removeAllViews();
        }
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(teacherId)) {
            ZegoStore.getInstance().removeLargeVideoList(teacherId);
            RemoteVideoViewLayout currentUserLayout = ZegoStore.getInstance().createMaxCDNVideoView(context, mCourseInfo.getPull_rtmp(), teacherId);
            if (currentUserLayout != null) {
                currentUserLayout.setVideoViewBackground(currentUserLayout.getUserId());
                framlayoutLarge.addView(currentUserLayout);
                ZegoStore.getInstance().addRoomLayoutMapList(teacherId, currentUserLayout);
                // Starts the IJK player inside the new layout. It keeps running until
                // stopIjkPlyerVieo, which onFirstRemoteVideoView calls when the teacher's first
                // SDK frame arrives.
                startIjkPlayerVideo(context, zegoLiveHelp, currentUserLayout);
            }
        }
    }


    /**
     * 开启老师视频
     * @param context
     */
    public void onStartTeacherRemoteVideo(Context context) {
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(teacherId)) {
            // A teacher stream opens only when it is a camera and both its socket and SDK flags
            // are enabled. Every stream meeting this test is opened, not just the first.
            List<VerifySdkBean> sdkModelList = ZegoStore.getInstance().getVideoVerifyMapView(teacherId);
            if (sdkModelList != null && sdkModelList.size() > 0) {
                for (int i = 0; i < sdkModelList.size(); i++) {
                    VerifySdkBean verifySdkModel = sdkModelList.get(i);
                    if (verifySdkModel.getSocketVideoType().equals("camera")) {
                        if (verifySdkModel.isSocketVideoEnable()) {
                            if (verifySdkModel.isSDKVideoEnable()) {
                                openRoomTeacherVideoView(context, verifySdkModel);
                            }
                        }
                    }
                }
            }
        }
    }


    public void openRoomTeacherVideoView(Context context, VerifySdkBean verifySdkModel) {
        // Reuses the layout keyed by user and stream when one exists and clears its old child, so
        // a second open does not stack texture views.
        RemoteVideoViewLayout remoteVideoViewLayout = ZegoStore.getInstance().getVideoLayoutMapList(verifySdkModel.getUserId(), verifySdkModel.getMediaId());
        if (remoteVideoViewLayout == null) {
            remoteVideoViewLayout = ZegoStore.getInstance().createRoomVideoView(context, verifySdkModel.getUserId(), verifySdkModel.getMediaId());
            ZegoStore.getInstance().addRoomLayoutMapList(remoteVideoViewLayout.getUserId(), remoteVideoViewLayout);
        } else {
            remoteVideoViewLayout.getVideoViewRoomMin().removeAllViews();
        }
        remoteVideoViewLayout.setVideoViewBackground(remoteVideoViewLayout.getUserId());
        // The stream id, not the user id, selects which remote stream is rendered into the texture
        // view.
        mZegoRoomHelp.openIdRemoteVideo(remoteVideoViewLayout.getVideoTextureView(activity), verifySdkModel.getMediaId());
    }

    /**
     * 视频第一帧
     *
     * @param userID
     */
    public void onFirstRemoteVideoView(String userID) {
        // Only the teacher's first frame matters here: it stops the pull-stream player, since the
        // SDK picture is now arriving.
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(teacherId) && teacherId.equals(userID)) {
            stopIjkPlyerVieo(mZegoRoomHelp);
        }
    }


    public void removeVideoView(String userID) {
        // Removing any user drops that user's store layouts and strip tile.
        if (!TextUtils.isEmpty(userID)) {
            ZegoStore.getInstance().removeLargeVideoList(userID);
            roomLargeVideoAdapter.removeVideoView(userID);
        }
        String uid = GlobalParams.getInstance().getUID();

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(userID)) {
            // When the removed user is the local one, every tile's store entry, the whole strip,
            // all layout mappings and the teacher media are cleared.
            if (uid.equals(userID)) {
                List<RemoteVideoViewLayout> viewLayoutList = roomLargeVideoAdapter.getViewRoomLayoutList();
                if (viewLayoutList != null) {
                    for (int i = 0; i < viewLayoutList.size(); i++) {
                        RemoteVideoViewLayout user = viewLayoutList.get(i);
                        if (user != null) {
                            ZegoStore.getInstance().removeLargeVideoList(user.getUserId());
                        }
                    }
                }
                roomLargeVideoAdapter.clearVideoView();
                ZegoStore.getInstance().clearVideoRoomLayoutMapList();
                //老师媒体关闭
                coursewareFragment.mediaVideoStop("mediaVideo");
            }
        }
    }

    public void openOtherUserVideo(String userID, String streamid) {
        String uid = GlobalParams.getInstance().getUID();
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(streamid) && !TextUtils.isEmpty(uid)) {
            // The local user publishes and previews locally with the given stream id. Other users
            // must be connected and have a camera record.
            if (uid.equals(userID)) {
                RemoteVideoViewLayout remoteVideoViewLayout = ZegoStore.getInstance().getVideoLayoutMapList(userID, streamid);

                if (remoteVideoViewLayout != null) {
                    remoteVideoViewLayout.getVideoViewRoomMin().removeAllViews();
                } else {
                    remoteVideoViewLayout = ZegoStore.getInstance().createRoomVideoView(activity, userID, streamid);
                }
                // The mapping is registered and the tile added even when an existing layout was
                // reused.
                ZegoStore.getInstance().addRoomLayoutMapList(userID, remoteVideoViewLayout);
                roomLargeVideoAdapter.addItemVideoView(remoteVideoViewLayout);
                // Publishing starts with the stream id, then the preview is bound to the layout's
                // texture view.
                mZegoRoomHelp.startLocalVideo(streamid);
                mZegoRoomHelp.startPreview(remoteVideoViewLayout.getVideoTextureView(activity));
            } else {
                UserInfo userInfo = ZegoStore.getInstance().findConnectedUserById(userID);
                if (userInfo != null) {
                    VerifySdkBean verifySdkModel = ZegoStore.getInstance().getVideoSocketTypeMapView(userID, "camera");
                    if (verifySdkModel != null) {
                        RemoteVideoViewLayout remoteVideoViewLayout = ZegoStore.getInstance().getVideoLayoutMapList(userID, verifySdkModel.getMediaId());
                        if (remoteVideoViewLayout != null) {
                            remoteVideoViewLayout.getVideoViewRoomMin().removeAllViews();
                        } else {
                            remoteVideoViewLayout = ZegoStore.getInstance().createRoomVideoView(activity, userID, verifySdkModel.getMediaId());
                        }
                        ZegoStore.getInstance().addRoomLayoutMapList(userID, remoteVideoViewLayout);
                        roomLargeVideoAdapter.addItemVideoView(remoteVideoViewLayout);
                        // The remote stream is opened by the layout's device id rather than the
                        // streamid argument.
                        mZegoRoomHelp.openIdRemoteVideo(remoteVideoViewLayout.getVideoTextureView(activity), remoteVideoViewLayout.getDeviceId());
                    }
                }
            }
        }
    }

    public void removeMedia(){
        if (coursewareFragment != null){
            coursewareFragment.removeMedias();
        }
    }
    public void updateLargeTextWebPage(String quesPage){
        //更改页码
        if (coursewareFragment != null){
            coursewareFragment.setWebTextPage(quesPage);
        }
    }

    /**
     * 进入房间后，用户退出
     *
     * @param userID
     */
    public void removeUser(String userID) {
        // The store marks the user's SDK state as exited before the user's views are removed.
        ZegoStore.getInstance().setUserExitSDKType(userID);
        removeVideoView(userID);
    }

    /**用户退出房间--接口*/
    public void onUserExitRoom(String uID) {
        LogAarUtil.i(TAG_LOG, " onUserExitRoom  : " + uID);
        String mAssistantId = GlobalParams.getInstance().getAssistantId();
        // The assistant only has its cached slot cleared. Anyone else is removed from whichever
        // list holds them, and the user count drops only when a connected user was actually
        // removed.
        if (TextUtils.isEmpty(mAssistantId) || !mAssistantId.equals(uID)) {
            UserInfo connectedUser = ZegoStore.getInstance().findConnectedUserById(uID);
            if (connectedUser == null) {
                ZegoStore.getInstance().removeRoomUser(uID);
            } else {
                if (ZegoStore.getInstance().removeConnectedUser(uID)){
                    ZegoStore.getInstance().removeUserNum();
                }
            }
        } else {
            ZegoStore.getInstance().removeAssistantUserInfo();
        }
    }


    public void startClassStateActivity(Activity activity,int type,boolean isFinishCurrentActivity){
        // The new activity starts before the current one optionally finishes.
        activity.startActivity(LargeClassStateActivity.createIntent(activity,type));
        if (isFinishCurrentActivity){
            activity.finish();
        }
    }


    public void landscapeVideoView(FrameLayout iv_remove_background, FrameLayout framlayoutLarge) {
        if (iv_remove_background != null) {
            // The large frame is emptied even when there is nothing to move.
            framlayoutLarge.removeAllViews();
            int childCount = iv_remove_background.getChildCount();
            if (childCount > 0) {
                View viewLayout = iv_remove_background.getChildAt(0);
                // The child is detached from the holding container before addView, since adding a
                // view that still has a parent throws.
                iv_remove_background.removeAllViews();
                if (viewLayout != null) {
                    framlayoutLarge.addView(viewLayout);
                }
            }
        }
    }
    public void portraitVideoView(FrameLayout mFrameLayout_video,FrameLayout iv_remove_background) {

        // Unlike the landscape variant, the target frame is left untouched when the holding
        // container is empty.
        if (iv_remove_background != null && iv_remove_background.getChildCount() > 0) {
            mFrameLayout_video.removeAllViews();
            View viewLayout = iv_remove_background.getChildAt(0);
            iv_remove_background.removeAllViews();
            if (viewLayout != null) {
                mFrameLayout_video.addView(viewLayout);
            }
        }
    }



    public void updateVideoView(int orientation) {
        if (roomLargeVideoAdapter != null) {
            // Passes the orientation through to the adapter, which resizes the tiles.
            roomLargeVideoAdapter.updateVideoSize(orientation);
        }
    }

    /**
     * 视频播放尺寸
     *
     * @param mode
     * @param currentVideoRatio
     * @param flGroupVideoView
     * @param activity
     */
    public void setPortraitVideoViewSize(String mode, double currentVideoRatio, FrameLayout flGroupVideoView, Activity activity) {
        RelativeLayout.LayoutParams flGroupViewParams = (RelativeLayout.LayoutParams) flGroupVideoView.getLayoutParams();
        int mWindowsWidth = BaseTools.getWindowsWidth(activity);
        // "screen" mode follows the video ratio: a 1080 px window with ratio 16/9 gives height
        // 607. Any other mode uses 4:3: 1080 gives 810.
        if (mode.equals("screen")) {
            flGroupViewParams.width = mWindowsWidth;
            flGroupViewParams.height = (int) (mWindowsWidth / currentVideoRatio);
        } else {
            flGroupViewParams.width = mWindowsWidth;
            flGroupViewParams.height = mWindowsWidth * 3 / 4;
        }
        flGroupVideoView.setLayoutParams(flGroupViewParams);
    }


    public void setLandscapeVideoViewSize(String mode, double mCurrentVideoRatio, StandNetStatusView ping_state_root, FrameLayout flGroupVideoView, Activity activity) {
        RelativeLayout.LayoutParams flGroupViewParams = (RelativeLayout.LayoutParams) flGroupVideoView.getLayoutParams();
        int mWindowsWidth = BaseTools.getWindowsWidth(activity);
        int mWindowsHeight = BaseTools.getWindowsHeight(activity);
        // 20 is used when no status view is given. A view that has not been laid out yet reports a
        // height of 0.
        int notchHeight = 20;
        if (ping_state_root != null) {
            notchHeight = ping_state_root.getHeight();
        }
        // Example: window height 1080, status bar 60 and ratio 1.5 give 1020 high and 1530 wide in
        // "screen" mode. Other modes take the full window width.
        if (mode.equals("screen")) {
            flGroupViewParams.width = (int) ((mWindowsHeight - notchHeight) * mCurrentVideoRatio);
            flGroupViewParams.height = mWindowsHeight - notchHeight;
        } else {
            flGroupViewParams.width = mWindowsWidth;
            flGroupViewParams.height = mWindowsHeight - notchHeight;
        }
        flGroupVideoView.setLayoutParams(flGroupViewParams);
    }
    //-------------------------------------------视频播放IJK--------------------------------------------------//

    public void startIjkPlayerVideo(Context context, ZegoRoomLiveHelp zegoLiveHelp, RemoteVideoViewLayout viewRoomLayout) {
        // The player view comes from the helper and may still sit in a previous layout. Removing
        // all of that parent's children detaches it, and also clears anything else that parent
        // held.
        ijkVideoView = zegoLiveHelp.getIjkVideoView(context);
        viewRoomLayout.getVideoViewRoomMin().removeAllViews();
        ViewGroup parent = (ViewGroup) ijkVideoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        ijkVideoView.setAspectRatio(2);
        ijkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.e(TAG_LOG, " startIjkPlayerVideo : onError " + what);
                mLargeUiInterface.ijkVideoViewError(iMediaPlayer,what,extra);
                // Errors are passed to the UI interface, and false is returned to the player.
                return false;
            }
        });
        // The first rendered frame reports success together with the layout holding the player.
        ijkVideoView.setOnRenderingStart(new IjkVideoView.OnRenderingStart() {
            //IJK播放器播放成功,开始普通播放
            @Override
            public void onRendering() {
                mLargeUiInterface.ijkVideoViewSuccess(viewRoomLayout);
            }
        });
        viewRoomLayout.getVideoViewRoomMin().addView(ijkVideoView);
        // The URL comes from the layout, which openTeacherCDNVideo created with the course's pull
        // address.
        zegoLiveHelp.startIjkPlayer(viewRoomLayout.getPullRtmp());
    }

    public void stopIjkPlyerVieo(ZegoRoomLiveHelp zegoLiveHelp) {
        // Stops playback, releases the view, then nulls the field so the next start asks the
        // helper for a view again. The helper's own player is stopped even when no view is held.
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
            ijkVideoView.release(true);
            ijkVideoView = null;
        }
        if (zegoLiveHelp != null) {
            zegoLiveHelp.stopIjkPlayer();
        }
    }


    public void clearAdapterVideo() {
        // Empties the student strip only; the store's layout mappings are not touched.
        if (roomLargeVideoAdapter != null) {
            roomLargeVideoAdapter.clearVideoView();
        }
    }

    public void removeCDNVideoLayout(String streamId, FrameLayout framlayoutLarge, FrameLayout ijk_timulayoutLarge) {
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(teacherId)) {
            // Acts only when the teacher has a record for streamId. In that case the IJK container
            // is emptied.
            VerifySdkBean verifySdkModel = ZegoStore.getInstance().getVideoVerifyMapView(teacherId, streamId);
            if (verifySdkModel != null) {
                ijk_timulayoutLarge.removeAllViews();

                List<RemoteVideoViewLayout> viewRoomLayoutUser = ZegoStore.getInstance().getVideoLayoutMapList(teacherId);
                if (viewRoomLayoutUser != null) {
                    for (int i = 0; i < viewRoomLayoutUser.size(); i++) {
                        RemoteVideoViewLayout viewLayoutRoom = viewRoomLayoutUser.get(i);
                        if (viewLayoutRoom != null) {
                            // The teacher layout whose device id equals streamId is moved into the
                            // large frame, and the pull-stream player is stopped through
                            // onFirstRemoteVideoView.
                            if (viewLayoutRoom.getDeviceId().equals(streamId)){
                                framlayoutLarge.removeAllViews();
                                framlayoutLarge.addView(viewLayoutRoom);
                                onFirstRemoteVideoView(teacherId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前webView视图截图
     *
     * @param x5WebViewStart mJs
     */
    public void screenshotsView(X5WebView x5WebViewStart) {
        // A null view is ignored. The snapshot is requested through the JsWebChangeAndroid
        // singleton, and nothing is returned here.
        if (x5WebViewStart != null) {
            JsWebChangeAndroid.getInstance().setWebTakeSnapshot(x5WebViewStart, "0.92");
        }
    }

    /** 图片base64*/
    public void setWebViewBaseImage(Context context, String url) {
        // Converts the snapshot at url to base64 through ScreenshotsUtils; no result is returned
        // to the caller.
        ScreenshotsUtils.getInstance().webViewSnapShotBase64(context, url);
    }

    /**
     * 分享按钮
     *
     * @param activity
     */
    public void showShareWindow(Activity activity) {
        CourseInfo mCourseInfo = GlobalParams.getInstance().getmCourseInfo();
        if (mCourseInfo != null) {
            // class_btime stays "0" unless the course time contains a dot; in that case every dot
            // becomes a dash, so "a.b.c" becomes "a-b-c".
            String class_btime = "0";
            String class_btime2 = mCourseInfo.getClass_btime();
            if (!TextUtils.isEmpty(class_btime2)) {
                if (class_btime2.contains(".")) {
                    class_btime = class_btime2.replace(".", "-");
                }
            }

            String mAppRoomId = GlobalParams.getInstance().getRoomId();
            // The share link is BaseUrl plus the room id, and the same link is passed again as the
            // check URL.
            String mUrl = String.format("%s/edu/room-share?id=%s", Constant.BaseUrl, mAppRoomId);
            String mImgUrl = "http://cdn.example/share/144_ic_launcher_APP.png";
            String mTitle = mCourseInfo.getCourse_name();
            String mContent = String.format("直播时间:%s", class_btime);
            String mCheckUrl = mUrl;

            RoomManager.getInstance().setShareWindow(activity, mUrl, mImgUrl, mTitle, mContent, mCheckUrl, mAppRoomId);
        }
    }


    //上传本地文件
    public void uploadImageToSupervisor(String imaUrl, UploadFilePresenter mUploadFilePresenter) {
        // An empty URL returns before anything is stored. Otherwise the URL is kept in the store
        // even when no presenter is given.
        if (TextUtils.isEmpty(imaUrl)) {
            return;
        }
        ZegoStore.getInstance().setScreensHotUrl(imaUrl);
        // classId and screenshot are written into the map returned by getGlobalParams, and that
        // map is then uploaded.
        HashMap<String, String> parameterMap = GlobalParams.getInstance().getGlobalParams();
        parameterMap.put("classId", GlobalParams.getInstance().getRoomId());
        parameterMap.put("screenshot", imaUrl);
        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.uploadScreenshot(parameterMap);
        }
    }

    public void uploadLargClassImage(Context context, byte[] array, int mWidth, int mHeight, UploadFilePresenter mUploadFilePresenter) {
        String roomId = GlobalParams.getInstance().getRoomId();
        // A null array returns before isFirst is touched, so the frame skipped is the first
        // non-null one.
        if (array == null) {
            return;
        }
        if (isFirst) {
            isFirst = false;
        } else {
            if (videoBitmap != null) {
                videoBitmap.recycle();
                videoBitmap = null;
            }
            // ARGB_4444 uses two bytes per pixel, so array must hold at least mWidth × mHeight × 2
            // bytes; 640 × 360 needs 460800. copyPixelsFromBuffer throws if the buffer is too
            // short.
            videoBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
            ByteBuffer buffer = ByteBuffer.wrap(array);
            videoBitmap.copyPixelsFromBuffer(buffer);
            // With OSS support, the bitmap is saved to a file and that path is uploaded. Otherwise
            // it is sent inline as base64 together with the global parameters.
            if (Constant.OSS_SUPPORTED == 1) {
                HashMap<String, String> parameterMap = new HashMap<>(6);
                String mUID = GlobalParams.getInstance().getUID();
                parameterMap.put("UID", mUID);
                parameterMap.put("safeKey", GlobalParams.getInstance().getSafeKey());
                // The file name is built from the time difference value, while timeStamp is sent
                // as a separate field.
                String mDifferenceTime = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
                parameterMap.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
                parameterMap.put("type", "screenshot");
                parameterMap.put("fileName", String.format("android_edu_%s.jpg", mDifferenceTime));
                parameterMap.put("classId", roomId);
                // saveBitmap runs while just(...) is built, on the calling thread. The schedulers
                // only move delivery of the path, and errors that reach the subscriber are logged.
                Observable.just(ImagePathUtil.saveBitmap(context,videoBitmap)).onBackpressureDrop().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(filePath -> {
                    mUploadFilePresenter.uploadFileOss(parameterMap,filePath);
                },error -> {
                    LogAarUtil.e("LargClass2Type",String.format("saveBitmap error=%s",error));
                });
            } else {
                String encodeUp = ImagePathUtil.bitmapToBase64(videoBitmap);
                HashMap<String, String> parameterMaps = GlobalParams.getInstance().getGlobalParams();
                parameterMaps.put("type", "screenshot");
                parameterMaps.put("imgBase64", encodeUp);
                parameterMaps.put("classId", roomId);
                mUploadFilePresenter.uploadFile(parameterMaps);
            }
        }
    }

    /***聊天图片 上传
     * @param activity
     * @param imageUri*/
    public void sendUploadOSSImage(Activity activity, Uri imageUri, RoomPresenter roomPresente) {
        // The Uri is resolved to an absolute path first. OSS mode uploads that file as type
        // "chat"; the other mode decodes the whole image and sends it as base64.
        String imagePath = ImagePathUtil.getImageAbsolutePath(activity, imageUri);
        String roomId = GlobalParams.getInstance().getRoomId();
        if (Constant.OSS_SUPPORTED == 1) {
            HashMap<String, String> parameterMap = new HashMap<>(6);
            String mUID = GlobalParams.getInstance().getUID();
            parameterMap.put("UID", mUID);
            parameterMap.put("safeKey", GlobalParams.getInstance().getSafeKey());
            String mDifferenceTime = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
            parameterMap.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
            parameterMap.put("type", "chat");
            parameterMap.put("fileName", String.format("android_edu_%s.jpg", mDifferenceTime));
            parameterMap.put("classId", roomId);
            roomPresente.uploadFileOss(parameterMap,imagePath);

        } else {
            HashMap<String, String> parameterMaps = GlobalParams.getInstance().getGlobalParams();

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            String encodeUp = ImagePathUtil.bitmapToBase64(bitmap);
            parameterMaps.put("type", "chat");
            parameterMaps.put("imgBase64", encodeUp);
            parameterMaps.put("classId", roomId);

            roomPresente.uploadFile(parameterMaps);

        }
    }

    /**
     * 初始化webView播放设置
     *
     * @param mWebViewStart
     * @param ping_state_root
     */
    public void initWebView(X5WebView mWebViewStart,StandNetStatusView ping_state_root) {
        IX5WebViewExtension ix5WebViewExtension = mWebViewStart.getX5WebViewExtension();
        // When the X5 extension is unavailable, the kernel is allowed to download without Wi-Fi.
        if (ix5WebViewExtension == null) {
            QbSdk.setDownloadWithoutWifi(true);
        }
        mWebViewStart.setWebViewSettings();
        int mWindowsWidth = BaseTools.getWindowsWidth(activity);
        int mWindowsHeight = BaseTools.getWindowsHeight(activity);
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) mWebViewStart.getLayoutParams();
        // ping_state_root must be non-null here. Height is the window width minus its height, and
        // width is 16:9 of that: 1080 and 80 give 1000 by 1777.
        webViewParams.height = mWindowsWidth - ping_state_root.getHeight();
        webViewParams.width = webViewParams.height * 16 / 9;
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWebViewStart.setLayoutParams(webViewParams);
        // Initial scale compares the window height with 540: a height of 1080 gives 50, and 480
        // gives 88 after truncating 88.9.
        if (mWindowsHeight > 540) {
            int init = (int) (540f / mWindowsHeight * 100f);
            mWebViewStart.setInitialScale(init);
        } else {
            int init = (int) (mWindowsHeight / 540f * 100f);
            mWebViewStart.setInitialScale(init);
        }
        // Loading comes last, after settings, size and scale have been applied.
        mWebViewStart.loadWebVew();
    }
}
