/*
 * Manages the remote and local video views of a standard-definition room and decides where each
 * stream appears. Socket and SDK callbacks (joinSockUser, addSockUserMap, addSdkUserMap) record
 * stream entries in the shared RoomStore and then call dispatchVideoType. That method routes
 * camera streams to startCameraVideoView and media streams to the audio player or the draggable
 * player. Camera layouts are created or reused by startVideoView, kept in RoomStore, and placed in
 * the normal-mode or video-mode view according to the mode in RoomSharedStatus; in screen mode the
 * teacher's render moves into the screen-share view. The start paths check that the class is on,
 * so startClass, setMode and onModeChange replay or rearrange streams when that state or the mode
 * changes.
 */
package com.ixdetia.educationroom.room.global;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.live.ContentRootLayout;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.tttSdk.RoomLiveHelp;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.weiget.StandNetStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标清房间连麦管理类
 */
public class StandardRemoteManager {
    private static final String TAG_CLASS = "StandardRemoteManager2";

    /**
     * Handed to each draggable media layout created by createRemoteDragVideo.
     */
    private UploadFileUIInterface mUploadFileUI;
    private final StandModeNormalView standModeNormalView; //普通模式布局
    private final StandModeVideoView standModeVideoView; //视频模式布局
    /**
     * Set to true when setLocalScreenToVideo shrinks the screen-share view for video mode, and to
     * false when it restores the view for screen mode.
     */
    public boolean isScreen = false;
    /**
     * Width-to-height factor for the screen-share view; setMode overwrites it, and
     * startCameraVideoView and setLocalScreenToVideo read the stored value.
     */
    private double mScreenRatio = 1.778;//屏幕视频选择的视频比例，默认16/9
    private Activity mActivity;
    private ContentRootLayout mContentRootLayout;
    private RelativeLayout rlDragVideoView; //可拖拽动的视频视图布局
    private RelativeLayout mNormalModeRootView; //普通模式，根布局
    private RelativeLayout mContainerMax; //视频模式，视频全屏布局
    private RelativeLayout rlScreenVideoView; //屏幕共享视图layout（屏幕模式时显示）
    private RelativeLayout videoModeRootView; //视频模式根布局
    //网络状态栏高度
    private final int measuredHeight;
    private final int mNotchHeight; //刘海屏的高度
    /**
     * Window height captured once at construction, so later size calculations do not follow window
     * changes.
     */
    private final int windowsHeight;
    private RoomLiveHelp mRoomLiveHelp;

    /**
     * Sizes the video-mode container to a 16:9 box from the height left under the status bar, then
     * replaces the children of both root layouts with fresh mode views that share that size.
     * Example: a window height of 1080 and a status height of 80 give a height of 1000 and a width
     * of 16000 / 9 = 1777 in integer division.
     */
    public StandardRemoteManager(Activity activity, UploadFileUIInterface uploadFileUI, RelativeLayout containerMax, RelativeLayout normalModeRootView,
                                 StandNetStatusView netStatus, RelativeLayout modeVideoRootView, RoomLiveHelp live, RelativeLayout dragVideoView) {
        this.mActivity = activity;
        this.mUploadFileUI = uploadFileUI;
        this.videoModeRootView = modeVideoRootView;
        this.mRoomLiveHelp = live;
        this.mContainerMax = containerMax;
        this.mNormalModeRootView = normalModeRootView;
        this.rlDragVideoView = dragVideoView;
        measuredHeight = netStatus.getMeasuredHeight();
        windowsHeight = BaseTools.getWindowsHeight(activity);
        //获取视频显示的高度和宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerMax.getLayoutParams();
        // A status height of 0 means it was not measured, so a fixed 70 is taken off instead.
        if (measuredHeight == 0) {
            params.height = windowsHeight - 70;
        } else {
            params.height = windowsHeight - measuredHeight;
        }
        params.width = (params.height * 16) / 9;
        int need_max_height = params.height;
        int need_max_width = params.width;
        containerMax.setLayoutParams(params);
        mNotchHeight = ScreenUtils.getNotchHeight(activity);
        standModeNormalView = new StandModeNormalView(activity);
        // Clearing first leaves the new normal-mode view as the root's only child.
        normalModeRootView.removeAllViews();
        normalModeRootView.addView(standModeNormalView);
        standModeNormalView.setModeVideoSize(need_max_width, need_max_height);
        //视频模式布局,全屏显示
        standModeVideoView = new StandModeVideoView(activity);
        containerMax.removeAllViews();
        containerMax.addView(standModeVideoView);
        standModeVideoView.setModeVideoSize(need_max_width, need_max_height);
    }

    //判断是否连接了麦
    public boolean getUserConnectedPre(String userId) {
        List<UserInfo> connected = RoomStore.getInstance().getConnectedUserList();
        if (connected != null && connected.size() > 0) {
            for (int i = 0; i < connected.size(); i++) {
                if (connected.get(i).getId().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }


    /*
     * 设置房间初始化用户列表
     *
     * @param users     房间用户
     * @param userCount 用户总数
     */
    public void setRoomUsers(List<UserInfo> users, int userCount, List<UserInfo> connected) {
        // Both lists are cleared before the new ones are added, so no users from an earlier
        // snapshot remain.
        RoomStore.getInstance().removeAllRoomUsers();
        RoomStore.getInstance().removeAllConnectedUsers();
        RoomStore.getInstance().addRoomUsers(users, userCount);
        RoomStore.getInstance().setConnectedUserList(connected);
    }


    /*
     * 更新Join返回的数据，通过解析Join返回视频流，判断是否继续打开视频，进行视频连接
     *
     * @param mJoinResDataBean JoinResDataBean
     */
    public void joinSockUser(JoinResDataBean mJoinResDataBean) {
        if (mJoinResDataBean == null) return;
        String verifyCamera;
        String verifyMedia;
        JoinResDataBean.StreamCameraBean streamCameraBean;
        JoinResDataBean.StreamMediaBean streamMediaBean;
        Gson mGson = new Gson();
        List<UserInfo> connectedUsers = mJoinResDataBean.getData().getConnectedUsers();
        if (connectedUsers != null && connectedUsers.size() > 0) {
            for (int i = 0; i < connectedUsers.size(); i++) {
                UserInfo mUserInfos = connectedUsers.get(i);
                if (mUserInfos != null) {
                    RoomStore.getInstance().addSockUserVideoMap(mUserInfos.getId(), mUserInfos.getMediaId(), "camera", true);
                }
            }
        }
        verifyCamera = mJoinResDataBean.getData().getStreamCamera();
        if (!TextUtils.isEmpty(verifyCamera)) {
            streamCameraBean = mGson.fromJson(verifyCamera, JoinResDataBean.StreamCameraBean.class);
            RoomStore.getInstance().addSockUserVideoMap(streamCameraBean.getUserId(), streamCameraBean.getMediaId(), "camera", true);
        }
        verifyMedia = mJoinResDataBean.getData().getStreamMedia();
        if (!TextUtils.isEmpty(verifyMedia)) {
            streamMediaBean = mGson.fromJson(verifyMedia, JoinResDataBean.StreamMediaBean.class);
            String videoType = "mediaAudio"; //音频
            if (streamMediaBean.getType().equals("video")) {
                videoType = "mediaVideo"; //视频
            }
            RoomStore.getInstance().addSockUserVideoMap(streamMediaBean.getUserId(), streamMediaBean.getMediaId(), videoType, true);
            if (streamMediaBean.getType().equals("audio")) {
                startMultimediaVideoView(streamMediaBean.getUserId(), streamMediaBean.getMediaId(), videoType);
            }
        }
    }

    //WebSocket回调视频认证数据
    public void addSockUserMap(String userID, String mediaID, String videoType, boolean result) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(videoType))
            return;
        RoomStore.getInstance().addSockUserVideoMap(userID, mediaID, videoType, result);
        if (result) {
            Log.i(TAG_CLASS, "  addSockUserMap : " + userID);
            if (!TextUtils.isEmpty(videoType)) {
                if (videoType.equals("mediaAudio")) {
                    startMultimediaVideoView(userID, mediaID, videoType); //开启mp3播放器
                } else {
                    dispatchVideoType(userID, mediaID); //派发视频流
                }
            }
        }
    }

    //SDK回调视频认证数据
    public void addSdkUserMap(String userID, String mediaID, int videoType, boolean result) {
        if (TextUtils.isEmpty(userID)) return;
        String teacherId = GlobalParams.getInstance().getTeacherId();
        // For the teacher a type of 1 is stored as 0; the teacher lookups in this class
        // (startClass, openScreenModeVideoView, brokenWebSocketsVideoView) all ask for type 0.
        if (!TextUtils.isEmpty(teacherId) && teacherId.equals(userID)) {
            if (videoType == 1) {
                videoType = 0;
            }
        }
        RoomStore.getInstance().addSDKUserVideoMap(userID, mediaID, videoType, result);
        //结果成功回调开启媒体流
        if (result) {
            Log.i(TAG_CLASS, "  addSdkUserMap : " + userID);
            dispatchVideoType(userID, mediaID); //派发视频流
        }
    }

    /*
     * 分发当前视频应该在哪个位置显示
     *
     * @param userID  用户ID
     *
     * @param mediaID 设备ID(摄像头唯一标识)
     */
    private void dispatchVideoType(String userID, String mediaID) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(mediaID)) {
            return;
        }
        VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(userID, mediaID);
        //开启摄像头显示视频
        if (verifySdkBean != null && !TextUtils.isEmpty(verifySdkBean.getSocketVideoType())) {
            if (verifySdkBean.getSocketVideoType().equals("mediaVideo")) {
                startMultimediaVideoView(verifySdkBean.getUserId(), verifySdkBean.getMediaId(), verifySdkBean.getSocketVideoType());
            } else {
                startCameraVideoView(verifySdkBean.getUserId(), verifySdkBean.getMediaId()); //开启摄像头播放
            }
        }
    }

    //开启摄像头视频视图
    private void startCameraVideoView(String userID, String mediaID) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(mediaID)) {
            return;
        }
        boolean classOn = RoomSharedStatus.getInstance().ismClassOn(); //判断是否开启了直播
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (classOn && !TextUtils.isEmpty(roomVideoMode)) {
            // The lookup is by user, media id and type 0, so an entry stored under another type is
            // not started here.
            VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(userID, mediaID, 0);
            if (verifySdkBean != null) {
                Log.i(TAG_CLASS, "  mediaStartVideo : " + userID);
                RemoteVideoViewLayout remoteVideoViewLayout = startVideoView(verifySdkBean);
                if (remoteVideoViewLayout != null) {
                    if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())) {
                        standModeNormalView.addVideoViewItem(remoteVideoViewLayout, roomVideoMode);
                    } else {
                        standModeVideoView.addItemVideoView(remoteVideoViewLayout);
                        if (roomVideoMode.equals(RoomSharedStatus.getModeScreen())) { //屏幕模式
                            String teacherID = GlobalParams.getInstance().getTeacherId();
                            if (!TextUtils.isEmpty(teacherID) && teacherID.equals(userID)) {
                                openScreenModeVideoView(mScreenRatio);
                            }
                        }
                    }
                }
            }
        }
    }

    //开启媒体视频视图层播放器，音频流打开MP3播放器，视频流打开可拖拽播放器
    private void startMultimediaVideoView(String userID, String devicesID, String viewSockType) {
        if (TextUtils.isEmpty(viewSockType)) return;
        boolean classOn = RoomSharedStatus.getInstance().ismClassOn(); //判断是否开启了直播
        if (classOn) {
            if (viewSockType.equals("mediaAudio")) {
                if (TextUtils.isEmpty(userID)) return;
                VerifySdkBean mediaVerifySdkBean = RoomStore.getInstance().getVideoVerifyMp3View(userID, viewSockType);
                if (mediaVerifySdkBean != null) {
                    openMediaMp3Player(mediaVerifySdkBean);//开启全屏模式播放器
                }
            } else {
                if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(devicesID)) return;
                VerifySdkBean mediaVerifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(userID, devicesID);
                if (mediaVerifySdkBean != null) {
                    openMediaDragPlayer(mediaVerifySdkBean);//开启拖动模式播放器
                }
            }
        }
    }

    /**
     * 开启用户屏幕共享流的视频视图
     *
     * @param userID 用户ID
     */
    private void mediaScreenVideo(String userID) {
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        boolean classOn = RoomSharedStatus.getInstance().ismClassOn(); //判断是否开启了直播
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (classOn && !TextUtils.isEmpty(roomVideoMode)) {
            VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapScreenView(userID, 1);
            if (verifySdkBean != null) {
                Log.i(TAG_CLASS, "  mediaStartVideo : " + userID);
                startVideoView(verifySdkBean);
            }
        }
    }

    /*
     * 开启视频播放器
     *
     * @param verifySdkBean 传入视频参数实体
     */
    private RemoteVideoViewLayout startVideoView(VerifySdkBean verifySdkBean) {
        String myselfUid = GlobalParams.getInstance().getUID();
        if (verifySdkBean == null || TextUtils.isEmpty(myselfUid))
            return null;
        if (TextUtils.isEmpty(verifySdkBean.getUserId()))
            return null;
        RemoteVideoViewLayout remoteVideoViewLayout = null;
        remoteVideoViewLayout = RoomStore.getInstance().getVideoLayoutMapList(verifySdkBean.getUserId(), verifySdkBean.getMediaId());
        if (remoteVideoViewLayout == null) {
            remoteVideoViewLayout = createRemoteVideo(verifySdkBean);
        } else {
            // A reused layout is emptied first so the SDK can attach a new render without a
            // leftover view.
            remoteVideoViewLayout.getVideoViewRoomMin().removeAllViews();
        }
        // Registered under the user id, which is how the status, mute and removal methods find it
        // later.
        RoomStore.getInstance().addRoomLayoutMapList(remoteVideoViewLayout.getUserId(), remoteVideoViewLayout);
        Log.i(TAG_CLASS, "  startVideoView : " + remoteVideoViewLayout.getUserId());
        //判断是否自己推流预览
        if (remoteVideoViewLayout.getUserId().equals(myselfUid)) {
            mRoomLiveHelp.openLocalVideo(remoteVideoViewLayout.getVideoViewRoomMin(), false, true); //开启视频
        } else {
            // Remote user ids must parse as a long; a non-numeric id throws NumberFormatException.
            mRoomLiveHelp.openIdRemoteVideo(remoteVideoViewLayout.getVideoViewRoomMin(), Long.parseLong(remoteVideoViewLayout.getUserId()), remoteVideoViewLayout.getDeviceId(), false, true);
        }
        return remoteVideoViewLayout;
    }

    //创建视频视图层
    private RemoteVideoViewLayout createRemoteVideo(VerifySdkBean verifySdkBean) {
        RemoteVideoViewLayout remoteVideoViewLayout = new RemoteVideoViewLayout(mActivity);
        remoteVideoViewLayout.setDeviceId(verifySdkBean.getMediaId());
        remoteVideoViewLayout.setUserId(verifySdkBean.getUserId());
        remoteVideoViewLayout.setSdkVideoType(verifySdkBean.getSdkVideoType());
        return remoteVideoViewLayout;
    }

    //标清可移动模式，媒体视频层
    private RemoteDragVideoViewLayout createRemoteDragVideo(VerifySdkBean verifySdkBean) {
        RemoteDragVideoViewLayout remoteDragVideoViewLayout = new RemoteDragVideoViewLayout(mActivity);
        remoteDragVideoViewLayout.setDeviceId(verifySdkBean.getMediaId());
        remoteDragVideoViewLayout.setUserId(verifySdkBean.getUserId());
        remoteDragVideoViewLayout.setSdkVideoType(verifySdkBean.getSdkVideoType());
        remoteDragVideoViewLayout.setUploadFileUI(mUploadFileUI);
        return remoteDragVideoViewLayout;
    }

    /*
     * 移除双布局模式，用户视频播放器
     *
     * @param userId 服务器返回用户ID
     */
    public void removeVideoViewLayout(String userId) {
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        RoomStore.getInstance().removeConnectedUser(userId);
        if (TextUtils.isEmpty(roomVideoMode)) return;
        if (TextUtils.isEmpty(userId)) return;
        List<RemoteVideoViewLayout> videoViewLayouts = RoomStore.getInstance().getVideoLayoutMapList(userId);
        if (videoViewLayouts != null && videoViewLayouts.size() > 0) {
            for (int i = 0; i < videoViewLayouts.size(); i++) {
                RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayouts.get(i);
                if (remoteVideoViewLayout.getUserId().equals(userId)) {
                    if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())) {
                        standModeNormalView.removeVideoViewItem(remoteVideoViewLayout, roomVideoMode);
                    } else {
                        standModeVideoView.removeItemVideoView(remoteVideoViewLayout);
                    }
                }
            }
            RoomStore.getInstance().removeLargeVideoList(userId);
            String uid = GlobalParams.getInstance().getUID();
            if (!TextUtils.isEmpty(uid) && uid.equals(userId)) {
                mRoomLiveHelp.setClientRole(3); //关闭真正推流
            }
        }
    }

    /**
     * Clears RoomStore's layout map and the normal-mode view; the video-mode view is not touched.
     */
    public void removeAllVideoViewLayout() {
        RoomStore.getInstance().clearVideoRoomLayoutMapList();
        standModeNormalView.removeAllVideoViewItem();
    }


    /*
     * 设置当前模式
     *
     * @param mode   模式选择
     * @param ratio  屏幕共享视频比例
     */
    public void setMode(String mode, double ratio) {
        RoomSharedStatus.getInstance().setRoomVideoMode(mode);
        mScreenRatio = ratio;
        boolean classOn = RoomSharedStatus.getInstance().ismClassOn();
        if (classOn) {
            onModeChange(mode, ratio);
        } else {
            videoModeRootView.setVisibility(View.GONE);
            if (mNormalModeRootView != null && mNormalModeRootView.getChildCount() > 0) {
                standModeNormalView.removeAllVideoViewItem();
            }
            if (mContainerMax != null && mContainerMax.getChildCount() > 0) {
                standModeVideoView.removeAllVideoViewItem();
            }
        }
    }

    /*
     * 修改视频状态： 关闭/打开
     *
     * @param userId 用户id
     * @param off    true-关闭，false-打开
     */
    public void videoStatusChanged(String userId, boolean off) {
        UserInfo user = RoomStore.getInstance().findUserById(userId);
        if (user != null) {
            user.setCamClosed(off);
        }
        List<RemoteVideoViewLayout> videoViewLayouts = RoomStore.getInstance().getVideoLayoutMapList(userId);
        if (videoViewLayouts != null) {
            for (int i = 0; i < videoViewLayouts.size(); i++) {
                RemoteVideoViewLayout view = videoViewLayouts.get(i);
                view.muteVideo(off);
            }
        }
    }


    /*
     * 修改音频状态：关闭/ 打开
     *
     * @param userId 用户id
     * @param off    true-关闭，false-打开
     */
    public void audioStatusChanged(String userId, boolean off) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        if (userInfo != null) {
            userInfo.setMicClosed(off);
        }
        List<RemoteVideoViewLayout> videoViewLayouts = RoomStore.getInstance().getVideoLayoutMapList(userId);
        if (videoViewLayouts != null) {
            for (int i = 0; i < videoViewLayouts.size(); i++) {
                RemoteVideoViewLayout view = videoViewLayouts.get(i);
                view.muteAudio(off);
            }
        }
    }

    /*
     * 更新房间人员连麦状态
     *
     * @param userId    用户id
     * @param userState 用户状态
     */
    public void statusConnectedMic(String userId, String userState) {
        String myselfUid = GlobalParams.getInstance().getUID();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userState) || TextUtils.isEmpty(myselfUid))
            return;
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        if (userInfo != null) {
            userInfo.setState(userState);
            userInfo.setMicClosed(false);
            userInfo.setCamClosed(false);
        }
        if (userState.equals(RoomSharedStatus.getStateConnected())) { //同意连麦之后
            int role = GlobalParams.getInstance().getSdkRole();
            if (myselfUid.equals(userId)) { //是自己
                if (role == 3) {
                    mRoomLiveHelp.setClientRole(2); //设置真正推流
                } else if (role == 2) {
                    addSockUserMap(userId, userId, "camera", true);
                }
            }
        }
    }

    /*
     * 设置是否可以操作白板
     *
     * @param userId       用户ID
     * @param whiteBoardAccess true-操作，false-禁止
     */
    public void muteWhiteBoard(String userId, boolean whiteBoardAccess) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        if (userInfo != null) {
            userInfo.setWhiteBoardAccess(whiteBoardAccess);
        }
        List<RemoteVideoViewLayout> videoViewLayouts = RoomStore.getInstance().getVideoLayoutMapList(userId);
        if (videoViewLayouts != null) {
            for (int i = 0; i < videoViewLayouts.size(); i++) {
                RemoteVideoViewLayout view = videoViewLayouts.get(i);
                view.muteWhiteBoard(whiteBoardAccess);
            }
        }
    }


    /**
     * Websocket回调房间用户列表
     *
     * @param userInfo 用户信息
     */
    public void onSoKetMemberJoinRoom(UserInfo userInfo) {
        UserInfo userInfo1 = RoomStore.getInstance().findUserById(userInfo.getId());
        if (userInfo1 != null) {
            RoomStore.getInstance().removeRoomUser(userInfo1.getId());
        }
        RoomStore.getInstance().addRoomUser(userInfo);
    }



    /**
     * Websocket重连时进行同步视频布局和连麦列表
     */
    public void brokenWebSocketsVideoView() {
        String mTeacherID = GlobalParams.getInstance().getTeacherId();
        List<UserInfo> connectUserList = RoomStore.getInstance().getConnectedUserList();
        List<RemoteVideoViewLayout> videoViewLayouts = RoomStore.getInstance().getVideoLayoutMapList();
        List<String> userId = new ArrayList<>();
        List<String> userList = new ArrayList<>();
        if (connectUserList == null || videoViewLayouts == null) return;
        for (int i = 0; i < connectUserList.size(); i++) { //收集连麦列表用户ID
            UserInfo userInfo = connectUserList.get(i);
            if (userInfo != null) {
                userId.add(userInfo.getId());
            }
        }
        for (int i = 0; i < videoViewLayouts.size(); i++) { //收集视频布局用户ID
            RemoteVideoViewLayout remoteVideo = videoViewLayouts.get(i);
            if (remoteVideo != null) {
                String userIdAll = remoteVideo.getUserId();
                userList.add(userIdAll);
            }
        }
        //求出视频布局和连麦列表相同的用户
        userList.retainAll(userId);
        for (int i = 0; i < userList.size(); i++) { //移除掉相同的用户
            // If several layouts share an id, the last match is the one removed, and one per id.
            int location = -1;
            String id = userList.get(i);
            for (int j = 0; j < videoViewLayouts.size(); j++) {
                RemoteVideoViewLayout remoteVideo = videoViewLayouts.get(j);
                if (remoteVideo.getUserId().equals(id)) {
                    location = j;
                }
            }
            if (location != -1) {
                videoViewLayouts.remove(location);
            }
        }
        //把不在连麦列表里面的用户移除
        for (int i = 0; i < videoViewLayouts.size(); i++) {
            RemoteVideoViewLayout remoteVideo = videoViewLayouts.get(i);
            String userIdAll = remoteVideo.getUserId(); //获取所有用户ID
            // When the teacher id is empty, no layout is removed at all.
            if (!TextUtils.isEmpty(userIdAll) && !TextUtils.isEmpty(mTeacherID)) {
                if (!userIdAll.equals(mTeacherID)) { //老师的视频流不移除
                    removeVideoViewLayout(remoteVideo.getUserId());
                    // The verification entry is dropped as well, so a later dispatch does not
                    // restart this stream.
                    RoomStore.getInstance().removeUserVideoMapView(remoteVideo.getUserId());
                }
            }
        }
        for (int i = 0; i < userList.size(); i++) { //移除掉相同的用户
            int location = -1;
            String id = userList.get(i);
            for (int j = 0; j < connectUserList.size(); j++) {
                UserInfo userInfo1 = connectUserList.get(j);
                if (userInfo1 != null) {
                    String idConnected = userInfo1.getId();
                    if (id.equals(idConnected)) {
                        location = j;
                    }
                }
            }
            if (location != -1) {
                connectUserList.remove(location);
            }
        }
        //不在视频布局里面的连麦列表中若有老师，重新派发老师的视频流
        for (int i = 0; i < connectUserList.size(); i++) {
            UserInfo userInfo1 = connectUserList.get(i);
            if (userInfo1 == null) continue;
            if (TextUtils.isEmpty(mTeacherID)) continue;
            if (mTeacherID.equals(userInfo1.getId())) {
                // Connected teacher with no layout: the stored type-0 entry is dispatched again so
                // the teacher's video comes back.
                VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(userInfo1.getId(), 0);
                if (verifySdkBean != null) {
                    dispatchVideoType(verifySdkBean.getUserId(), verifySdkBean.getMediaId()); //派发视频流
                }
            }
        }
    }


    /*
     * *用户踢出房间
     *
     * @param userID   传入用户ID
     */
    public void kickOutRoom(String userID) {
        LogAarUtil.i(TAG_CLASS, "  kickOutRoom : " + userID);
        if (userID == null) return;
        removeVideoViewLayout(userID);
        RoomStore.getInstance().removeConnectedUser(userID);
        RoomStore.getInstance().removeRoomUser(userID);

    }

    /*
     *老师结束直播，移除所有直播内容
     */
    public void endLiveRemoveAll() {
        RoomStore.getInstance().removeAllList();
        RoomStore.getInstance().clearVerifyMap();
        // standModeVideoView is emptied and attached again, so mContainerMax always holds it.
        standModeVideoView.removeAllVideoViewItem();
        mContainerMax.removeAllViews();
        mContainerMax.addView(standModeVideoView);
    }


    /*
     * 开始上课
     */
    public void startClass() {
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (!TextUtils.isEmpty(roomVideoMode))
            if (!roomVideoMode.equals(RoomSharedStatus.getModeNormal())) { //非普通模式
                videoModeRootView.setVisibility(View.VISIBLE);
            }
        String teacherID = GlobalParams.getInstance().getTeacherId();
        VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(teacherID, 0);
        if (verifySdkBean != null) {
            String userID = verifySdkBean.getUserId();
            String mediaID = verifySdkBean.getMediaId();
            if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(mediaID)) {
                dispatchVideoType(userID, mediaID); //派发视频流
            }
        }
    }

    /**
     * 结束直播 或 结束课堂 ，移除显示控件
     */
    public void stopClass() {
        String mode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (mode.equals(RoomSharedStatus.getModeNormal())) {
            removeAllVideoViewLayout();
        } else if (mode.equals(RoomSharedStatus.getModeVideo())) {
            standModeVideoView.removeAllVideoViewItem();
        }
        videoModeRootView.setVisibility(View.GONE);
    }

    /**
     * Mode模式切换时，本地屏幕共享切换到视频流流
     *
     * @param mode Mode模式选择
     */
    public void setLocalScreenToVideo(String mode) {
        if (TextUtils.isEmpty(mode)) return;
        if (getRlScreenVideoView() == null) return;
        if (mode.equals(RoomSharedStatus.getModeVideo())) {
            isScreen = true;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRlScreenVideoView().getLayoutParams();
            params.height = 1;
            params.width = 1;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            getRlScreenVideoView().setLayoutParams(params);
        } else if (mode.equals(RoomSharedStatus.getModeScreen())) {
            isScreen = false;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getRlScreenVideoView().getLayoutParams();
            if (measuredHeight == 0) {
                params.height = windowsHeight - 70;
            } else {
                params.height = windowsHeight - measuredHeight;
            }
            params.width = (int) (params.height * mScreenRatio);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            getRlScreenVideoView().setLayoutParams(params);
        }
    }

    /**
     * Mode模式切换时
     *
     * @param mode        模式字符串
     * @param screenRatio 本地屏幕共享比例
     */
    public synchronized void onModeChange(String mode, double screenRatio) {
        if (TextUtils.isEmpty(mode)) return;
        if (mode.equals(RoomSharedStatus.getModeNormal()) || mode.equals(RoomSharedStatus.getModeVideo())) {
            setTypeSelfVideo(mode); //进行本地视频流切换和调整
        } else if (mode.equals(RoomSharedStatus.getModeScreen())) { //屏幕模式，按视频模式布局并最大化显示老师视频
            setTypeSelfVideo(RoomSharedStatus.getModeVideo());
            openScreenModeVideoView(screenRatio);
        }
    }

    /**
     * Mode模式切换时，本地视频视图重新转化
     *
     * @param mode Mode模式选择
     */
    public void setTypeSelfVideo(String mode) {
        if (TextUtils.isEmpty(mode)) return;
        if (mode.equals(RoomSharedStatus.getModeVideo())) { //切换为视频模式布局
            videoModeRootView.setVisibility(View.VISIBLE); //显示视频模式的view根布局
            List<RemoteVideoViewLayout> mVideoViewLayouts = RoomStore.getInstance().getVideoLayoutMapList();
            if (mVideoViewLayouts != null) {
                if (mNormalModeRootView != null) {
                    if (mNormalModeRootView.getChildCount() > 0) { //移除全部VideoView根布局
                        standModeNormalView.removeAllVideoViewItem();
                    }
                }
                Log.i(TAG_CLASS, " setTypeSelfVideo layoutMapList : " + mVideoViewLayouts.size());
                standModeVideoView.addItemVideoView(mVideoViewLayouts);
            }
        } else if (mode.equals(RoomSharedStatus.getModeNormal())) { //切换为普通模式布局
            //屏幕模式时，将老师视频移回原视频视图
            if (getRlScreenVideoView() != null) {
                if (getRlScreenVideoView().getChildCount() > 0) {
                    // The screen-share view holds one child, the teacher's SurfaceView placed
                    // there by openScreenModeVideoView.
                    SurfaceView render = (SurfaceView) getRlScreenVideoView().getChildAt(0);
                    String teacherID = GlobalParams.getInstance().getTeacherId();
                    VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(teacherID, 0);
                    if (verifySdkBean != null) {
                        RemoteVideoViewLayout remoteVideoViewLayout = RoomStore.getInstance().getVideoLayoutMapList(verifySdkBean.getUserId(), verifySdkBean.getMediaId());
                        if (remoteVideoViewLayout != null) {
                            if (remoteVideoViewLayout.getVideoViewRoomMin().getChildCount() > 0) {
                                remoteVideoViewLayout.getVideoViewRoomMin().removeAllViews();
                            }
                            getRlScreenVideoView().removeAllViews(); //屏幕共享移除
                            // Overlay ordering is turned off again because the render goes back
                            // inside a normal layout.
                            render.setZOrderMediaOverlay(false);
                            remoteVideoViewLayout.muteDisplayScreen(false); //取消屏幕共享显示
                            remoteVideoViewLayout.getVideoViewRoomMin().addView(render);
                        }
                    }
                }
            }
            if (mContainerMax != null) {
                if (mContainerMax.getChildCount() > 0) { //移除全部VideoView根布局
                    standModeVideoView.removeAllVideoViewItem();
                }
            }
            videoModeRootView.setVisibility(View.GONE); //隐藏视频模式的view根布局
            standModeNormalView.modeVideoAdapterLayout(mode);
        }
    }

    //开启屏幕共享模式，最大化显示老师的音视频
    private void openScreenModeVideoView(double ratio) {
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (TextUtils.isEmpty(roomVideoMode)) return;
        if (!roomVideoMode.equals(RoomSharedStatus.getModeScreen())) return;
        String teacherID = GlobalParams.getInstance().getTeacherId();
        VerifySdkBean verifySdkBean = RoomStore.getInstance().getVideoVerifyMapView(teacherID, 0);
        if (verifySdkBean != null) {
            RemoteVideoViewLayout remoteVideoViewLayout = RoomStore.getInstance().getVideoLayoutMapList(verifySdkBean.getUserId(), verifySdkBean.getMediaId());
            if (remoteVideoViewLayout != null) {
                RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getVideoViewRoomMin().getParent();
                if (parent != null) {
                    parent.removeView(remoteVideoViewLayout);
                }
                // The small container is expected to hold a single SurfaceView, which the cast
                // relies on.
                if (remoteVideoViewLayout.getVideoViewRoomMin().getChildCount() > 0) { //播放器只有一个子控件
                    SurfaceView render = (SurfaceView) remoteVideoViewLayout.getVideoViewRoomMin().getChildAt(0);
                    remoteVideoViewLayout.getVideoViewRoomMin().removeAllViews();
                    remoteVideoViewLayout.muteDisplayScreen(true); //设置屏幕共享
                    //修改RelativeLayout属性
                    getRlScreenVideoView().setVisibility(View.VISIBLE);
                    getRlScreenVideoView().removeAllViews();  //布局添加子控件
                    RelativeLayout rl = getRlScreenVideoView();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    //获取视频显示的高度和宽度
                    if (measuredHeight == 0) {
                        params.height = windowsHeight - 70;
                    } else {
                        params.height = windowsHeight - measuredHeight;
                    }
                    params.width = (int) (params.height * ratio);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl.setLayoutParams(params);
                    render.setZOrderMediaOverlay(true);
                    rl.addView(render);
                    Log.i(TAG_CLASS, "  openScreenModeVideoView : " + roomVideoMode + " screenRatio : " + ratio);
                }
            }
        }
    }

    //打开MP3播放器通话
    public void openMediaMp3Player(VerifySdkBean verifySdkBean) {
        if (mContentRootLayout == null || !"mediaAudio".equals(verifySdkBean.getSocketVideoType())) {
            return;
        }
        closeMediaMp4Player();
        mContentRootLayout.openMediaPlayer(false); //打开播放器
        mIvContentZoom.setVisibility(View.GONE); //默认隐藏
    }

    //打开可拖拽的播放器通话
    public void openMediaDragPlayer(VerifySdkBean verifySdkBean) {
        if (rlDragVideoView == null || !"mediaVideo".equals(verifySdkBean.getSocketVideoType())) {
            return;
        }
        closeMediaPlayer();
        rlDragVideoView.removeAllViews();
        RemoteDragVideoViewLayout rl = createRemoteDragVideo(verifySdkBean);
        mRoomLiveHelp.openIdRemoteVideo(rl.getVideoViewRoomMin(), Long.valueOf(verifySdkBean.getUserId()),
                verifySdkBean.getMediaId(), true, false);
        int height = BaseTools.getWindowsHeight(mActivity);
        int width = BaseTools.getWindowsWidth(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = (height / 2) * 16 / 9;
        params.height = height / 2;
        params.setMargins((width - params.width) / 2, params.height / 2, 0, 0);
        rl.setLayoutParams(params);
        rlDragVideoView.addView(rl);
    }

    /**
     * 设置视频是全屏还是小屏模式
     *
     * @param userID       用户ID
     * @param isZoomSmall true(全屏),false(小屏)
     */
    public void setZoomMediaVideoView(String userID, boolean isZoomSmall) {
        if (TextUtils.isEmpty(userID)) return;
        int height = BaseTools.getWindowsHeight(mActivity);
        int width = BaseTools.getWindowsWidth(mActivity);
        if (rlDragVideoView.getChildCount() > 0) {
            int location = -1;
            for (int i = 0; i < rlDragVideoView.getChildCount(); i++) {
                RemoteDragVideoViewLayout dragVideo = (RemoteDragVideoViewLayout) rlDragVideoView.getChildAt(i);
                if (dragVideo.getUserId().equals(userID)) {
                    location = i;
                }
            }
            if (location != -1) {
                RemoteDragVideoViewLayout rl = (RemoteDragVideoViewLayout) rlDragVideoView.getChildAt(location);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (isZoomSmall) {
                    params.width = width;
                    params.height = height;
                    rl.setLayoutParams(params);
                    rl.getIconMediaVideo().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.largeclass_doc_to_small_nomal));
                } else {
                    params.width = (height / 2) * 16 / 9;
                    params.height = height / 2;
                    params.setMargins((width - params.width) / 2, params.height / 2, 0, 0);
                    rl.setLayoutParams(params);
                    rl.getIconMediaVideo().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.courseware_to_screen_normal));
                }
            }
        }

    }

    //关闭播放器
    public void closeMediaPlayer() {
        if (mContentRootLayout != null) {
            closeMediaMp4Player();
            mContentRootLayout.closeMediaPlayer();
        }
    }

    //仅关闭MP4播放器
    public void closeMediaMp4Player() {
        if (rlDragVideoView != null) {
            rlDragVideoView.removeAllViews();
            mIvContentZoom.setVisibility(View.GONE);
            mIvContentZoom.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.largeclass_doc_to_small_select));
        }
    }

    /**
     * Registers the JS callback on the content layout; if either one is null the call does
     * nothing.
     */
    public void setWebChangeJsAndroid(JsAndroidChangeInterface js) {
        if (getmContentRootLayout() == null || js == null) return;
        getmContentRootLayout().setAndroidJsWebChange(js); //JS回调函数的注册
    }

    public RelativeLayout getRlScreenVideoView() {
        return rlScreenVideoView;
    }

    public void setRlScreenVideoView(RelativeLayout rlScreenVideoView) {
        this.rlScreenVideoView = rlScreenVideoView;
    }

    public void setmIvContentZoom(ImageView mIvContentZoom) {
        this.mIvContentZoom = mIvContentZoom;
    }

    /**
     * Zoom icon from setmIvContentZoom; the player open and close methods use it without a null
     * check.
     */
    private ImageView mIvContentZoom;

    public ContentRootLayout getmContentRootLayout() {
        return mContentRootLayout;
    }

    public void setmContentRootLayout(ContentRootLayout mContentRootLayout) {
        this.mContentRootLayout = mContentRootLayout;
    }
}
