/*
 * Shows the remote and local video streams of a live class, fed by two event sources. Socket
 * messages (joinSockUser, addSockUserMap and the remove calls) and SDK stream callbacks
 * (addSdkUserMapUpdate) both record entries in the ZegoStore singleton. dispatchVideoType then
 * looks up the matching entry and sends it to a camera tile, a draggable media-video player or the
 * content layout's audio player. Camera tiles go into the normal-mode grid or the video-mode
 * container, chosen by the room mode kept in RoomSharedStatus, and the start paths draw only while
 * class is on. A screen-share stream is moved out of its tile into a separate screen view, given
 * full canvas height and a width taken from a width/height ratio.
 */
package com.ixdetia.educationroom.zegoLive;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteDragVideoViewLayout;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.live.ContentRootLayout;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.weiget.StandNetStatusView;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示器逻辑Manager
 */
public class ZegoRemoteManager {

    /**
     * Tag used for every Log and LogAarUtil call in this class.
     */
    private static final String TAG_LOG=ZegoRemoteManager.class.getSimpleName();
    /**
     * Used to build layouts, read window sizes and load drawables.
     */
    private Activity mActivity;

    /**
     * Handed to each draggable media-video layout built by createRemoteDragVideo.
     */
    private UploadFileUIInterface mUploadFileUI;
    //普通视图界面
    private RelativeLayout mNormalModeRootView;
    //演示界面
    private RelativeLayout videoModeRootView;
    //普通模式普通视频界面
    private final ZegoModeNormalView zegoModeNormalView;
    //视频模式视频界面
    private final ZegoModeVideoView zegoModeVideoView;

    /**
     * Set through setmContentRootLayout; while it is null, audio playback and closeMediaPlayer do
     * nothing.
     */
    private ContentRootLayout mContentRootLayout;
    //全屏的画布
    private RelativeLayout mContainerMax;
    //拖动的画布
    private RelativeLayout rlDragVideoView;
    /**
     * Screen-share canvas, set through setRlScreenVideoView; setLocalScreenToVideo returns early
     * while it is null.
     */
    private RelativeLayout rlScreenVideoView;
    //显示器
    private ZegoRoomLiveHelp mRoomLiveHelpZego;

    private final int mNotchHeight;
    /**
     * Height of the network-status bar, read once at construction; getMeasuredHeight gives 0 if
     * that view has not been measured yet, and each sizing step then subtracts a fixed 70 px
     * instead.
     */
    private final int measuredHeight;
    /**
     * Window height read once at construction; with measuredHeight it gives the canvas height
     * reused by every screen-view sizing step.
     */
    private final int windowsHeight;
    //widget节点
    private ImageView mIvContentZoom;

    /**
     * True after setLocalScreenToVideo collapses the screen view for video mode, false after it
     * restores full size for screen mode; public so callers can read it.
     */
    public boolean isScreen=false;

    /**
     * Width-to-height ratio of the shared screen, 1.778 (about 16:9) until setMode changes it;
     * startCameraVideoView passes it to openScreenModeVideoView.
     */
    private double mScreenRatio=1.778;

    /**
     * Stores the given views and SDK helper, sizes the full-screen container to a 16:9 box as tall
     * as the window minus the status bar, and installs fresh normal-mode and video-mode views that
     * both get that same size.
     */
    public ZegoRemoteManager(Activity activity,UploadFileUIInterface uploadFileUIAct, RelativeLayout container, RelativeLayout normalViewRoot, StandNetStatusView netStatus, RelativeLayout videoModeRootView, ZegoRoomLiveHelp liveHelpZego, RelativeLayout dragVideoView) {
        mActivity = activity;
        mUploadFileUI=uploadFileUIAct;
        this.videoModeRootView = videoModeRootView;
        mRoomLiveHelpZego = liveHelpZego;
        mContainerMax = container;
        mNormalModeRootView = normalViewRoot;
        rlDragVideoView = dragVideoView;

        // Read here, so it reflects only what was measured at the moment the manager is built.
        measuredHeight = netStatus.getMeasuredHeight();
        windowsHeight = BaseTools.getWindowsHeight(activity);
        // 使用屏幕高度计算全屏渲染宽度
        RelativeLayout.LayoutParams layoutParamsLl = (RelativeLayout .LayoutParams) mContainerMax.getLayoutParams();
        // Example: window 1080 and bar 60 give height 1020; with an unmeasured bar the height is
        // 1080 - 70 = 1010.
        if (measuredHeight == 0) {
            layoutParamsLl.height = windowsHeight - 70;
        } else {
            layoutParamsLl.height = windowsHeight - measuredHeight;
        }

        // Multiplying before dividing keeps integer precision: 1020 * 16 / 9 = 1813, and 1010
        // gives 1795.
        layoutParamsLl.width = (layoutParamsLl.height * 16) / 9;
        int height = layoutParamsLl.height;
        int width = layoutParamsLl.width;
        mContainerMax.setLayoutParams(layoutParamsLl);

        mNotchHeight = ScreenUtils.getNotchHeight(activity);

        //普通视图
        zegoModeNormalView =
                new ZegoModeNormalView(activity );
        // Existing children are removed so the normal root holds only this new normal-mode view.
        mNormalModeRootView.removeAllViews();
        mNormalModeRootView.addView(zegoModeNormalView);
        zegoModeNormalView.setModeVideoSize(width, height);

        //视频演示
        zegoModeVideoView = new ZegoModeVideoView(activity);
        // Same for the full-screen container, which from here holds only the video-mode view.
        mContainerMax.removeAllViews();
        mContainerMax.addView(zegoModeVideoView);
        zegoModeVideoView.setModeVideoSize(width, height);
    }

    /**
     * 获取用户是否连麦
     * @return
     */
    public boolean getUserConnectedPre(String mUserId){
        // Scans the store's connected list for an entry whose id equals the argument; a null or
        // empty list, or no match, gives false.
        List<UserInfo> userList = ZegoStore.getInstance().getConnectedUserList();
        if (userList!=null){
            if (userList.size()>0){
                for (int i = 0;i<userList.size();i++){
                    UserInfo userInfo = userList.get(i);
                    if (userInfo.getId().equals(mUserId)){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 设置房间人员
     * @param roomUsers
     * @param userNum
     */
    public void setRoomUsers(List<UserInfo> roomUsers,int userNum,List<UserInfo> connectedUserList) {
        // Replaces the store contents instead of merging: both the room list and the connected
        // list are cleared first, then refilled from the arguments, with userNum passed along with
        // the room users.
        ZegoStore.getInstance().removeAllRoomUsers();
        ZegoStore.getInstance().removeAllConnectedUsers();
        ZegoStore.getInstance().addRoomUsers(roomUsers,userNum);
        ZegoStore.getInstance().setConnectedUserList(connectedUserList);
    }

    /**
     * 刷新后获取的后台接口SOCKET数据
     *
     */
    public void joinSockUser(JoinResDataBean joinBean) {
        // A null bean is ignored; the payload is read from getData() on the non-null bean.
        if (joinBean==null){
            return;
        }
        // The camera and media streams arrive as JSON strings inside the bean, so Gson parses them
        // into their bean types.
        Gson mGson=new Gson();
        //连麦返回列表
        List<UserInfo> connectedUsers = joinBean.getData().getConnectedUsers();
        if (connectedUsers!=null&&connectedUsers.size()>0){
            for (int i= 0;i<connectedUsers.size();i++){
                UserInfo userInfo = connectedUsers.get(i);
                if (userInfo!=null){
                    ZegoStore.getInstance().addSockUserVideoMap(userInfo.getId(), userInfo.getMediaId(), "camera",true);
                }
            }
        }
        //主摄像头列表
        String camera = joinBean.getData().getStreamCamera();
        // The main camera string, when present, is parsed and registered the same way as a
        // connected user's camera.
        if (!TextUtils.isEmpty(camera)){
           JoinResDataBean.StreamCameraBean streamCamera = mGson.fromJson(camera, JoinResDataBean.StreamCameraBean.class);
            ZegoStore.getInstance().addSockUserVideoMap(streamCamera.getUserId(), streamCamera.getMediaId(), "camera",true);
        }
        //主多媒体列表
        String media = joinBean.getData().getStreamMedia();
        // The server's media type is mapped to a local socket type: "video" becomes "mediaVideo",
        // "screen" stays "screen", and anything else, including "audio", becomes "mediaAudio".
        if (!TextUtils.isEmpty(media)){
            JoinResDataBean.StreamMediaBean streamMedia = mGson.fromJson(media, JoinResDataBean.StreamMediaBean.class);
            String type=null;
            if (streamMedia.getType().equals("video")){
                //视频
                type="mediaVideo";
            }else if (streamMedia.getType().equals("screen")){
                //屏幕
                type="screen";
            }else {
                //音频
                type="mediaAudio";
            }
            ZegoStore.getInstance().addSockUserVideoMap(streamMedia.getUserId(), streamMedia.getMediaId(), type,true);
            // Only audio is started here; video and screen entries are drawn later, when
            // dispatchVideoType finds them, for example after addSdkUserMapUpdate reports the
            // stream.
            if (streamMedia.getType().equals("audio")){
                //MP3音频
                startMultimediaVideoView(streamMedia.getUserId(), streamMedia.getMediaId(), type);
            }
        }
    }


    /**
     * Socket用户进入和拉流以后的WebsSocket数据更新
     * @param socketUserID
     * @param devicesId
     * @param videoType
     * @param isVideo
     */
    public void addSockUserMap(String socketUserID, String devicesId, String videoType, boolean isVideo){
        // An empty user id or empty type is dropped before the store is touched.
        if (TextUtils.isEmpty(socketUserID)){
            return;
        }
        if (TextUtils.isEmpty(videoType)){
            return;
        }
        String teacherID = GlobalParams.getInstance().getTeacherId();
        // The store is updated first, even when isVideo is false, so later lookups see the newest
        // entry for this user and device.
        ZegoStore.getInstance().addSockUserVideoMap(socketUserID,devicesId,videoType,isVideo);
        if (isVideo){
            //普通视频 媒体视频 屏幕
            Log.i(TAG_LOG, "  addSockUserMap : "+socketUserID );
            if (!TextUtils.isEmpty(videoType)){
                // mediaAudio goes straight to the audio player; every other type goes through
                // dispatchVideoType, which draws only if the store returns an entry for this user
                // and device.
                if (videoType.equals("mediaAudio")){
                    //开始多媒体音频播放
                    startMultimediaVideoView(socketUserID, devicesId, videoType);
                }else {
                    dispatchVideoType(socketUserID, devicesId);
                }
            }
        }else {
            if (videoType.equals("screen")){
                if (socketUserID.equals(teacherID)){
                }
            }
        }
        // Runs for every teacher mediaVideo or mediaAudio update with isVideo false, so a stream
        // started above stays open.
        if (!isVideo&&socketUserID.equals(teacherID)){
            // The constants are on the left of equals so a null type cannot throw here.
            if ("mediaVideo".equals(videoType)||"mediaAudio".equals(videoType)){
                closeMediaPlayer();
            }
        }
    }

    /**
     * SDK的关闭和打开视频的流事件回调
     * @param uid
     * @param streamID
     * @param status
     */
    public void addSdkUserMapUpdate(String uid,String streamID,boolean status){
        // SDK-side counterpart of addSockUserMap: every call records the stream state, but only
        // status true triggers drawing; status false leaves existing views in place.
        ZegoStore.getInstance().addSDKUserVideoMap(uid,streamID,status);
        if (status){
            dispatchVideoType(uid, streamID);
        }
        LogAarUtil.i(TAG_LOG," addSdkUserMapUpdate uid : "+uid+" streamID : "+streamID+" enabled : "+status);
    }

    /**
     * 处理更新Socket中多媒体，屏幕等等类型
     * @param userID
     * @param mediaID 普通：摄像头  媒体：视频，音频  屏幕辅流：屏幕
     * view 视图类型 屏幕  视频  媒体视频  媒体音频
     */
    private void dispatchVideoType(String userID,String mediaID){
        // Both ids are required; the lookup uses user id plus media (device) id.
        if (TextUtils.isEmpty(userID)||TextUtils.isEmpty(mediaID)){
            return;
        }
        // A null result means the store has no entry for this pair yet, so nothing is drawn.
        VerifySdkBean videoVerifyMap =
                ZegoStore.getInstance().getVideoVerifyMapView(userID,mediaID);
        if (videoVerifyMap!=null){
            if (!TextUtils.isEmpty( videoVerifyMap.getSocketVideoType())){
                // mediaVideo goes to the draggable media player; any other non-empty socket type,
                // such as camera or screen, goes to the tile path.
                if (videoVerifyMap.getSocketVideoType().equals("mediaVideo")){
                    //开始播放多媒体视频
                    startMultimediaVideoView(videoVerifyMap.getUserId(), videoVerifyMap.getMediaId(), videoVerifyMap.getSocketVideoType());
                }else {
                    //开始显示普通多视频
                    startCameraVideoView(videoVerifyMap.getUserId(), videoVerifyMap.getMediaId(), videoVerifyMap.getSocketVideoType());
                }
            }
        }
    }

    /**
     * 开始绘制播放普通视频
     * @param userID
     * @param devicesId
     * @param socketType
     */
    private void startCameraVideoView(String userID,String devicesId,String socketType) {
        // User id, device id and socket type must all be present.
        if (TextUtils.isEmpty(userID)){
            return;
        }
        if (TextUtils.isEmpty(devicesId)){
            return;
        }
        if (TextUtils.isEmpty(socketType)){
            return;
        }
        // Before class starts, or while no room mode is set, the event is only kept in the store;
        // startClass later redispatches the teacher's camera.
        boolean isClassOn = RoomSharedStatus.getInstance().ismClassOn();
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (isClassOn){
            if (!TextUtils.isEmpty(roomVideoMode)){
                VerifySdkBean videoVerifyMapView =
                        ZegoStore.getInstance().getVideoVerifyMapView(userID, devicesId);
                if (videoVerifyMapView!=null){
                    Log.i(TAG_LOG, "  mediaStartVideo devicesId : "+devicesId);
                    // startVideoView reuses or creates the tile and binds the stream to it; a null
                    // result means the local uid or the entry's user id was missing.
                    RemoteVideoViewLayout remoteVideoViewLayout =
                            startVideoView(videoVerifyMapView);
                    if (remoteVideoViewLayout!=null){
                        // Normal mode puts the tile in the normal grid; any other mode, video or
                        // screen, puts it in the video-mode container.
                        if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())){
                            zegoModeNormalView.addVideoViewItem(remoteVideoViewLayout,roomVideoMode);
                        }else {
                            zegoModeVideoView.addItemVideoView(remoteVideoViewLayout);
                            // In screen mode, adding the teacher's tile also moves the teacher's
                            // screen share into the screen view, using the ratio last given to
                            // setMode.
                            if (roomVideoMode.equals(RoomSharedStatus.getModeScreen())){
                                String teacherID = GlobalParams.getInstance().getTeacherId();
                                if (!TextUtils.isEmpty(teacherID)&&teacherID.equals(userID)){
                                    openScreenModeVideoView(mScreenRatio);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理后台推送背景MP3和MP4进度JS
     * @param userId
     * @param devicesID
     * @param viewSockType
     */
    private void startMultimediaVideoView(String userId,String devicesID,String viewSockType){
        // An empty socket type is ignored; outside class time nothing is played.
        if (TextUtils.isEmpty(viewSockType)){
            return;
        }
        boolean isClassOn = RoomSharedStatus.getInstance().ismClassOn();
        if (isClassOn){
            if (viewSockType.equals("mediaAudio")){
                //音频
                if (TextUtils.isEmpty(userId)){
                    return;
                }
                // Audio is looked up by user id and socket type, not by device id, so an empty
                // devicesID still works for audio.
                VerifySdkBean videoVerifyMp3View =
                        ZegoStore.getInstance().getVideoVerifyMp3View(userId, viewSockType);
                if (videoVerifyMp3View!=null){
                   openMediaMp3Player(videoVerifyMp3View);
                }
            }else {
                //视频
                if (TextUtils.isEmpty(userId)){
                    return;
                }
                if (TextUtils.isEmpty(devicesID)){
                    return;
                }
                // Video needs both ids because its entry is keyed by user and device.
                VerifySdkBean videoVerifyMapView =
                        ZegoStore.getInstance().getVideoVerifyMapView(userId, devicesID);
                if (videoVerifyMapView!=null){
                    openMediaDragPlayer(videoVerifyMapView);
                }
            }
        }
    }

    /**
     * 开始播放普通视频
     * @param verifySdkBean
     */
    private RemoteVideoViewLayout startVideoView(VerifySdkBean verifySdkBean){
        // Returns null when the entry, the local uid or the entry's user id is missing.
        String uid = GlobalParams.getInstance().getUID();
        if (verifySdkBean==null){
            return null;
        }
        if (TextUtils.isEmpty(uid)){
            return null;
        }
        if (TextUtils.isEmpty(verifySdkBean.getUserId())){
            return null;
        }
        RemoteVideoViewLayout remoteVideoViewLayout;
        // Tiles are keyed by user and media id, so a repeated event reuses the existing tile
        // instead of creating a second one.
        RemoteVideoViewLayout videoViewMap =
                ZegoStore.getInstance().getVideoLayoutMapList(verifySdkBean.getUserId(), verifySdkBean.getMediaId());
        if (videoViewMap==null){
            remoteVideoViewLayout= createRemoteVideo(verifySdkBean);
        }else {
            //先移除所有的Textureview子类
            videoViewMap.getVideoViewRoomMin().removeAllViews();
            remoteVideoViewLayout=videoViewMap;
        }
        //把验证成功的用户信息添加
        ZegoStore.getInstance().addRoomLayoutMapList(remoteVideoViewLayout.getUserId(),remoteVideoViewLayout);
        // For the local user the camera preview starts and the user's own stream id from the store
        // is published; any other user's stream is played by device id into the tile's texture
        // view.
        if ( remoteVideoViewLayout.getUserId().equals(uid)){
            String userSelfStreamID = ZegoStore.getInstance().getUserSelfStreamID();
            //暂存
            ZegoStore.getInstance().setUserStreamID(uid,userSelfStreamID);
            mRoomLiveHelpZego.startPreview(remoteVideoViewLayout.getVideoTextureView(mActivity));
            mRoomLiveHelpZego.startLocalVideo(userSelfStreamID);
            Log.i(TAG_LOG, "  startVideoView : "+remoteVideoViewLayout.getUserId());
        }else{
            //添加到房间
            mRoomLiveHelpZego.openIdRemoteVideo(remoteVideoViewLayout.getVideoTextureView(mActivity), remoteVideoViewLayout.getDeviceId());
            Log.i(TAG_LOG, "  startVideoView : "+remoteVideoViewLayout.getUserId());
        }
        return remoteVideoViewLayout;
    }

    /**
     * 返回RemoteVideoViewLayout
     * @param verifySdkBean
     * @return
     */
    private RemoteVideoViewLayout createRemoteVideo(VerifySdkBean verifySdkBean) {
        // Copies user id, media id and SDK video type into a new tile; the texture view is made
        // later through getVideoTextureView.
        RemoteVideoViewLayout remoteVideoViewLayout = new RemoteVideoViewLayout(mActivity);
        remoteVideoViewLayout.setDeviceId(verifySdkBean.getMediaId());
        remoteVideoViewLayout.setUserId(verifySdkBean.getUserId());
        remoteVideoViewLayout.setSdkVideoType(verifySdkBean.getSdkVideoType());
        return remoteVideoViewLayout;
    }

    /**
     * Like createRemoteVideo, but builds a draggable layout and hands it the upload-file UI; these
     * layouts live in the drag container and are not added to the store here.
     */
    private RemoteDragVideoViewLayout createRemoteDragVideo(VerifySdkBean verifySdkBean) {
        RemoteDragVideoViewLayout remoteVideoViewLayout = new RemoteDragVideoViewLayout(mActivity);
        remoteVideoViewLayout.setDeviceId(verifySdkBean.getMediaId());
        remoteVideoViewLayout.setUserId(verifySdkBean.getUserId());
        remoteVideoViewLayout.setSdkVideoType(verifySdkBean.getSdkVideoType());
        remoteVideoViewLayout.setUploadFileUI(mUploadFileUI);
        return remoteVideoViewLayout;
    }


    /**
     * 接收WebsSocket判断移除用户绘制
     * @param socketUserID
     */
    public void removeVideoViewLayout(String socketUserID){
        // The connected-user entry is removed before the guard checks, so the user leaves the
        // connected list even when no mode is set.
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        ZegoStore.getInstance().removeConnectedUser(socketUserID);
        if (TextUtils.isEmpty(roomVideoMode)){
            return;
        }
        if (TextUtils.isEmpty(socketUserID)){
            return;
        }
        // Every tile the store holds for this user is removed from whichever mode view is current.
        List<RemoteVideoViewLayout> videoLayoutmapList =
                ZegoStore.getInstance().getVideoLayoutMapList(socketUserID);
        if (videoLayoutmapList!=null&&videoLayoutmapList.size()>0){
            for (int i = 0;i<videoLayoutmapList.size();i++){
                RemoteVideoViewLayout remoteVideoViewLayout = videoLayoutmapList.get(i);
                String uid = remoteVideoViewLayout.getUserId();
                if (uid.equals(socketUserID)){
                    if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())){
                        zegoModeNormalView.removeVideoViewItem(remoteVideoViewLayout,roomVideoMode);
                    }else {
                        zegoModeVideoView.removeItemVideoView(remoteVideoViewLayout);
                    }
                }
            }
            // The store's tile entries for the user are dropped only when at least one tile was
            // found.
            ZegoStore.getInstance().removeLargeVideoList(socketUserID);
        }
    }

    /**
     * 接收WebsSocket判断移除用户绘制
     * @param socketUserID
     * @param devicesId
     */
    public void removeVideoViewLayout(String socketUserID,String devicesId){
        // Needs mode, user and device; unlike the one-argument form, this leaves the connected
        // list untouched.
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (TextUtils.isEmpty(roomVideoMode)){
            return;
        }
        if (TextUtils.isEmpty(socketUserID)){
            return;
        }
        if (TextUtils.isEmpty(devicesId)){
            return;
        }
        List<RemoteVideoViewLayout> videoLayoutmapList =
                ZegoStore.getInstance().getVideoLayoutMapList(socketUserID);
        if (videoLayoutmapList!=null&&videoLayoutmapList.size()>0){
            for (int i = 0;i<videoLayoutmapList.size();i++){
                RemoteVideoViewLayout remoteVideoViewLayout = videoLayoutmapList.get(i);
                String uid = remoteVideoViewLayout.getUserId();
                String deviceId = remoteVideoViewLayout.getDeviceId();
                // Only the tile matching both user and device is removed, so the user's other
                // tiles stay on screen.
                if (uid.equals(socketUserID)&&deviceId.equals(devicesId)){
                    if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())){
                        zegoModeNormalView.removeVideoViewItem(remoteVideoViewLayout,roomVideoMode);
                    }else {
                        zegoModeVideoView.removeItemVideoView(remoteVideoViewLayout);
                    }
                }
            }
            ZegoStore.getInstance().removeLargeVideoList(socketUserID, devicesId);
        }
    }

    /**
     * 接收WebsSocket判断移除所有用户绘制
     */
    public void removeAllVideoViewLayout() {
        // Clears the store's tile map and the normal grid only; the video-mode container is left
        // as it is.
        ZegoStore.getInstance().clearVideoRoomLayoutMapList();
        zegoModeNormalView.removeAllVideoViewItem();
    }

    /**
     * 设置模式
     * @param mode
     */
    public void setMode(String mode, double ratio) {
        // Mode and ratio are stored even before class, so startClass, startCameraVideoView and the
        // screen sizing use them later.
        RoomSharedStatus.getInstance().setRoomVideoMode(mode);
        mScreenRatio=ratio;
        boolean mClassOn = RoomSharedStatus.getInstance().ismClassOn();
        // During class the layout is rebuilt now; otherwise the video root is hidden and each mode
        // view is cleared if its root has children.
        if (mClassOn){
            onModeChange(mode,ratio);
        }else {
            videoModeRootView.setVisibility(View.GONE);
            if ((null != mNormalModeRootView) && mNormalModeRootView.getChildCount() > 0) {
                zegoModeNormalView.removeAllVideoViewItem();
            }
            if ((null != mContainerMax) && mContainerMax.getChildCount() > 0) {
                zegoModeVideoView.removeAllVideoViewItem();
            }
        }
    }


    public void videoStatusChanged(String socketUserId, boolean camClosed) {
        // Writes the camera flag into the store's user record, if the user is known, and mutes or
        // unmutes video on every tile of that user.
        UserInfo socketUser = ZegoStore.getInstance().findUserById(socketUserId);
        if (socketUser!=null){
            socketUser.setCamClosed(camClosed);
        }
        List<RemoteVideoViewLayout> remoteVideoViewLayoutmapList = ZegoStore.getInstance().getVideoLayoutMapList(socketUserId);
        if (remoteVideoViewLayoutmapList!=null){
            for (int i = 0;i<remoteVideoViewLayoutmapList.size();i++){
                RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayoutmapList.get(i);
                remoteVideoViewLayout.muteVideo(camClosed);
            }
        }

    }

    public void audioStatusChanged(String socketUserId, boolean isVoice) {

        // The argument is passed straight through as the user's micClosed flag and as the value
        // given to muteAudio on every tile of that user.
        UserInfo socketUser = ZegoStore.getInstance().findUserById(socketUserId);
        if (socketUser!=null){
            socketUser.setMicClosed(isVoice);
        }
        List<RemoteVideoViewLayout> remoteVideoViewLayoutmapList =
                ZegoStore.getInstance().getVideoLayoutMapList(socketUserId);
        if (remoteVideoViewLayoutmapList!=null){
            for (int i = 0;i<remoteVideoViewLayoutmapList.size();i++){
                RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayoutmapList.get(i);
                remoteVideoViewLayout.muteAudio(isVoice);
            }
        }
    }

    /**
     * 处理用户转变状态
     * @param connectUserId
     * @param status
     */
    public void statusConnectedMic(String connectUserId,String status){
        // Needs the connecting user's id, a status and the local uid.
        String uid = GlobalParams.getInstance().getUID();
        if (TextUtils.isEmpty(connectUserId)){
            return;
        }
        if (TextUtils.isEmpty(status)){
            return;
        }
        if (TextUtils.isEmpty(uid)){
            return;
        }
        //设置UI的状态
        UserInfo user = ZegoStore.getInstance().findUserById(connectUserId);
        // Any status change resets the user's mic and camera flags to open.
        if (user!=null){
            user.setState(status);
            user.setMicClosed(false);
            user.setCamClosed(false);
        }
        // When the local user becomes connected, its own camera is registered with the user id as
        // device id and drawn through addSockUserMap.
        if (status.equals(RoomSharedStatus.getStateConnected())){
            if (uid.equals(connectUserId)){
                addSockUserMap(connectUserId, connectUserId, "camera",true);
            }
        }else if (status.equals(RoomSharedStatus.getModeNormal())){
            if (uid.equals(connectUserId)){
                mRoomLiveHelpZego.stopLocalVideo();
            }
        }
    }

    public void muteWhiteBoard(String socketUserId, boolean access) {
        // Writes the whiteboard-access flag into the store's user record and passes it to every
        // tile of that user.
        UserInfo socketUser = ZegoStore.getInstance().findUserById(socketUserId);
        if (socketUser!=null){
            socketUser.setWhiteBoardAccess(access);
        }
        List<RemoteVideoViewLayout> remoteVideoViewLayoutmapList =
                ZegoStore.getInstance().getVideoLayoutMapList(socketUserId);
        if (remoteVideoViewLayoutmapList!=null){
            for (int i = 0;i<remoteVideoViewLayoutmapList.size();i++){
                RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayoutmapList.get(i);
                remoteVideoViewLayout.muteWhiteBoard(access);
            }
        }
    }

    public void onSoKetMemberJoinRoom(UserInfo user) {
        // Any existing record with the same id is removed before adding, so a rejoin replaces the
        // user instead of adding a second record; user must be non-null.
        UserInfo info = ZegoStore.getInstance().findUserById(user.getId());
        if (info!=null){
            ZegoStore.getInstance().removeRoomUser(info.getId());
        }
        ZegoStore.getInstance().addRoomUser(user);
    }

    /**
     * Websocket发生断网的时候处理 Socket 和 视图
     */
    public void brokenWebSocketsVideoView() {
        // Reconciles views after the socket reconnects by comparing ids in the connected list with
        // ids of drawn tiles; nothing happens when either list is null.
        String insructorID = GlobalParams.getInstance().getTeacherId();
        List<UserInfo> connectedUserList = ZegoStore.getInstance().getConnectedUserList();
        List<RemoteVideoViewLayout> videoLayoutmapList = ZegoStore.getInstance().getVideoLayoutMapList();
        List<String> webSocketListConnect =new ArrayList<>();
        List<String> localListConnect=new ArrayList<>();

        if (connectedUserList!=null&&videoLayoutmapList!=null){
            for (int i =0;i<connectedUserList.size();i++){
                UserInfo userInfo = connectedUserList.get(i);
                if (userInfo!=null){
                    webSocketListConnect.add(userInfo.getId());
                }

            }

            for (int i =0;i<videoLayoutmapList.size();i++){
                RemoteVideoViewLayout remoteVideoViewLayout = videoLayoutmapList.get(i);
                if (remoteVideoViewLayout!=null){
                    String userId = remoteVideoViewLayout.getUserId();
                    localListConnect.add(userId);
                }
            }

            // Keeps only ids present in both. Example: connected [A, T], tiles [A, B, T] give
            // common [A, T].
            localListConnect.retainAll(webSocketListConnect);

            // For each common id, the last matching tile is removed from the tile list; in the
            // example only B's tile is left.
            for (int i = 0;i<localListConnect.size();i++){
                int socketId=-1;
                String uidSocket = localListConnect.get(i);
                for (int k = 0;k<videoLayoutmapList.size();k++){
                    RemoteVideoViewLayout remoteVideoViewLayout = videoLayoutmapList.get(k);
                    String uid = remoteVideoViewLayout.getUserId();
                    if (uid.equals(uidSocket)){
                        socketId=k;
                    }
                }
                if (socketId!=-1){
                    videoLayoutmapList.remove(socketId);
                }
            }

            // Tiles left over belong to users who are no longer connected; each non-teacher one is
            // removed from view and its stream entries dropped, while the teacher's are kept, and
            // nothing is removed when the teacher id is empty.
            for (int i =0;i<videoLayoutmapList.size();i++){
                RemoteVideoViewLayout remoteVideoViewLayout = videoLayoutmapList.get(i);
                String socketUserId=remoteVideoViewLayout.getUserId();
                if (!TextUtils.isEmpty(socketUserId)){
                    if (!TextUtils.isEmpty(insructorID)){
                        if (!socketUserId.equals(insructorID)){
                            removeVideoViewLayout(remoteVideoViewLayout.getUserId());
                            ZegoStore.getInstance().removeUserVideoMapView(remoteVideoViewLayout.getUserId());
                        }
                    }
                }
            }

            // The same subtraction on the connected list leaves users who are connected but have
            // no tile. Example: connected [A, T, C] with common [A, T] leaves [C].
            for (int i = 0;i<localListConnect.size();i++){
                int socketId=-1;
                String uidSocket = localListConnect.get(i);
                for (int k = 0;k<connectedUserList.size();k++){
                    UserInfo userInfo = connectedUserList.get(k);
                    if (userInfo!=null){
                        String uid = userInfo.getId();
                        if (uidSocket.equals(uid)){
                            socketId=k;
                        }
                    }
                }
                if (socketId!=-1){
                    connectedUserList.remove(socketId);
                }
            }

            // Of those, only the teacher is redrawn, from the store's "camera" entry; other
            // untiled users are not drawn here.
            for (int i =0;i<connectedUserList.size();i++){
                UserInfo info = connectedUserList.get(i);
                if (info!=null&&!TextUtils.isEmpty(insructorID)){
                    String idListSocket = info.getId();
                    if (insructorID.equals(idListSocket)){
                        VerifySdkBean videoVerifySDKMap =
                                ZegoStore.getInstance().getVideoSocketTypeMapView(info.getId(), "camera");
                        if (videoVerifySDKMap!=null){
                            dispatchVideoType(videoVerifySDKMap.getUserId(),videoVerifySDKMap.getMediaId());
                        }
                    }
                }
            }
        }
    }

    //踢出房间
    public void kickOutRoom(String uid) {
        LogAarUtil.i(TAG_LOG,"  kickOutRoom : "+uid  );
       // A null id is ignored; views go first, then the connected and room entries.
       if (uid==null){
           return;
       }
       removeVideoViewLayout(uid);
       ZegoStore.getInstance().removeConnectedUser(uid);
       ZegoStore.getInstance().removeRoomUser(uid);
    }

    /**
     * 结束直播删除所有的
     */
    public void endLiveRemoveAll() {
        // Clears the store lists and the verify map and empties the full-screen container, which
        // also removes the video-mode view added at construction; the normal root and the drag
        // container are left as they are.
        ZegoStore.getInstance().removeAllList();
        ZegoStore.getInstance().clearVerifyMap();
        mContainerMax.removeAllViews();
    }

    /**
     * 开始直播
     */
    public void startClass() {
        // The video root is shown for any mode other than normal, which covers both video and
        // screen.
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (!TextUtils.isEmpty(roomVideoMode)){
            if (!roomVideoMode.equals(RoomSharedStatus.getModeNormal())){
                videoModeRootView.setVisibility(View.VISIBLE);
            }
        }
        String teacherID = GlobalParams.getInstance().getTeacherId();
        // The teacher's camera is redispatched because events that came before class were only
        // stored while the start paths returned early.
        VerifySdkBean videoSocketTypeMap= ZegoStore.getInstance().getVideoSocketTypeMapView(teacherID,"camera");
        if (videoSocketTypeMap!=null){
            String userId = videoSocketTypeMap.getUserId();
            String mediaId = videoSocketTypeMap.getMediaId();
            if (!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(mediaId)){
                dispatchVideoType(userId, mediaId);
            }
        }

    }

    /**
     * 关闭，销毁界面
     */
    public void stopClass() {
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        // Normal mode clears the store tiles and the grid, video mode clears the video container,
        // and screen mode clears neither; a room mode must already be set.
        if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())){
            removeAllVideoViewLayout();
        }else if (roomVideoMode.equals(RoomSharedStatus.getModeVideo())){
            zegoModeVideoView.removeAllVideoViewItem();
        }
        videoModeRootView.setVisibility(View.GONE);


    }

    /**
     * 本地屏幕与视频转换
     * @param status
     */
    public void setLocalScreenToVideo(String status){
        // No-op for an empty status or while the screen view is unset; other statuses are ignored
        // too.
        if (TextUtils.isEmpty(status)){
            return;
        }
        if (getRlScreenVideoView()==null){
            return;
        }
        // Video mode shrinks the screen view to 1x1 in the centre without removing its children,
        // so the screen texture stays in the view tree.
        if (status.equals(RoomSharedStatus.getModeVideo())){
            isScreen=true;
            RelativeLayout.LayoutParams layoutParamsLl = (RelativeLayout.LayoutParams) getRlScreenVideoView().getLayoutParams();
            layoutParamsLl.height =1;
            layoutParamsLl.width =1;
            layoutParamsLl.addRule(RelativeLayout.CENTER_IN_PARENT);
            getRlScreenVideoView().setLayoutParams(layoutParamsLl);
        }else if (status.equals(RoomSharedStatus.getModeScreen())){
            isScreen=false;
            RelativeLayout.LayoutParams layoutParamsLl = (RelativeLayout .LayoutParams) getRlScreenVideoView().getLayoutParams();
            if (measuredHeight == 0) {
                layoutParamsLl.height = windowsHeight - 70;
            } else {
                layoutParamsLl.height = windowsHeight - measuredHeight;
            }
            layoutParamsLl.width = (int) (layoutParamsLl.height *mScreenRatio);
            layoutParamsLl.addRule(RelativeLayout.CENTER_IN_PARENT);
            getRlScreenVideoView().setLayoutParams(layoutParamsLl);
        }
    }


    /**
     * 模式进行改变
     * @param mode
     * @param screenRatio
     */
    public synchronized void onModeChange(String mode, double screenRatio) {
        // Synchronized so concurrent mode changes run one at a time; screen mode is laid out as
        // video mode, and the screen share itself is placed by openScreenModeVideoView.
        if (TextUtils.isEmpty(mode)){
            return;
        }
        if (mode.equals(RoomSharedStatus.getModeNormal())||mode.equals(RoomSharedStatus.getModeVideo())){
            setTypeSelfVideo(mode);
        }else if (mode.equals(RoomSharedStatus.getModeScreen())){
            setTypeSelfVideo(RoomSharedStatus.getModeVideo());
        }
    }

    /**
     * 显示 自己的 普通多模式 视频模式
     * @param mode
     */
    public void setTypeSelfVideo(String mode) {
        if (TextUtils.isEmpty(mode)){
            return;
        }
        // Video mode shows the video root, clears the normal grid and hands every stored tile to
        // the video container; it stops early if the store returns no list.
        if (mode.equals(RoomSharedStatus.getModeVideo())){
            videoModeRootView.setVisibility(View.VISIBLE);
            List<RemoteVideoViewLayout> videoLayoutMapList = ZegoStore.getInstance().getVideoLayoutMapList();
            if (videoLayoutMapList==null){
                return;
            }
            if ((null != mNormalModeRootView) && mNormalModeRootView.getChildCount() > 0) {
                zegoModeNormalView.removeAllVideoViewItem();
            }
            Log.i(TAG_LOG," setTypeSelfVideo layoutMapList : "+videoLayoutMapList.size());
            zegoModeVideoView.addItemVideoView(videoLayoutMapList);
        }else if (mode.equals(RoomSharedStatus.getModeNormal())){
            // Switching to normal while the screen view holds content: the teacher's "screen"
            // entry and the tile with the same device id are found, that tile is removed, the
            // screen view is emptied and the tile's display-screen flag is cleared.
            if (getRlScreenVideoView()!=null&& getRlScreenVideoView().getChildCount()>0){
                String teacherId = GlobalParams.getInstance().getTeacherId();
                if (!TextUtils.isEmpty(teacherId)){
                    List<VerifySdkBean> videoVerifyMapList =
                            ZegoStore.getInstance().getVideoVerifyMapView(teacherId);
                    List<RemoteVideoViewLayout> videoLayoutMapList =
                            ZegoStore.getInstance().getVideoLayoutMapList(teacherId);
                    if (videoVerifyMapList!=null){
                        if (videoVerifyMapList.size()>0){
                            for (int i = 0;i<videoVerifyMapList.size();i++){
                                VerifySdkBean verifySdkBean = videoVerifyMapList.get(i);
                                String socketVideoType = verifySdkBean.getSocketVideoType();
                                String mediaId = verifySdkBean.getMediaId();
                                if (socketVideoType.equals("screen")){
                                    if (videoLayoutMapList!=null){
                                        if (videoLayoutMapList.size()>0){
                                            for (int l = 0;l<videoLayoutMapList.size();l++){
                                                RemoteVideoViewLayout remoteVideoViewLayout = videoLayoutMapList.get(l);
                                                String deviceId = remoteVideoViewLayout.getDeviceId();
                                                if (mediaId.equals(deviceId)){
                                                    removeVideoViewLayout(remoteVideoViewLayout.getUserId(),deviceId);
                                                    getRlScreenVideoView().removeAllViews();
                                                    remoteVideoViewLayout.muteDisplayScreen(false);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
            // The video container is then cleared and hidden, and the normal view lays itself out
            // for the mode.
            if ((null != mContainerMax) && mContainerMax.getChildCount() > 0) {
                zegoModeVideoView.removeAllVideoViewItem();
            }
            videoModeRootView.setVisibility(View.GONE);
            zegoModeNormalView.modeVideoAdapterLayout(mode);
        }
    }

    /**
     * Only acts in screen mode, on the teacher's socket-registered "screen" stream. The argument
     * is the width/height ratio.
     */
    private void openScreenModeVideoView(double ratio){
        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        if (TextUtils.isEmpty(roomVideoMode)){
            return;
        }
        if (!roomVideoMode.equals(RoomSharedStatus.getModeScreen())){
            return;
        }
        String teacherId = GlobalParams.getInstance().getTeacherId();
        VerifySdkBean videoSocketTypeMapView =
                ZegoStore.getInstance().getVideoSocketTypeMapView(teacherId, "screen");
        if (videoSocketTypeMapView!=null){
            RemoteVideoViewLayout largeVideoView =
                    ZegoStore.getInstance().getVideoLayoutMapList(videoSocketTypeMapView.getUserId(), videoSocketTypeMapView.getMediaId());
            if (largeVideoView!=null){
                // The tile is removed from the parent of its inner video holder before its texture
                // is moved.
                RelativeLayout parent = (RelativeLayout) largeVideoView.getVideoViewRoomMin().getParent();
                if (parent!=null){
                    parent.removeView(largeVideoView);
                }
                // Acts only if the tile holds a view; its first child is cast to TextureView,
                // moved into the emptied screen view and the tile is marked as shown on the screen
                // view.
                if (largeVideoView.getVideoViewRoomMin().getChildCount()>0){
                    TextureView childAt =(TextureView) largeVideoView.getVideoViewRoomMin().getChildAt(0);
                    largeVideoView.getVideoViewRoomMin().removeAllViews();
                    largeVideoView.muteDisplayScreen(true);
                    getRlScreenVideoView().setVisibility(View.VISIBLE);
                    getRlScreenVideoView().removeAllViews();
                    RelativeLayout rlPlayVideo = getRlScreenVideoView();
                    RelativeLayout.LayoutParams layoutParamsLl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Same height rule as the constructor; width is height times the ratio passed
                    // in, centred in the parent.
                    if (measuredHeight == 0) {
                        layoutParamsLl.height = windowsHeight - 70;
                    } else {
                        layoutParamsLl.height = windowsHeight - measuredHeight;
                    }
                    layoutParamsLl.width = (int) (layoutParamsLl.height *ratio);
                    layoutParamsLl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rlPlayVideo.setLayoutParams(layoutParamsLl);
                    rlPlayVideo.addView(childAt);
                    Log.i(TAG_LOG, "  openScreenModeVideoView : "+roomVideoMode+" screenRatio : "+ratio);
                }
            }
        }
    }

    /**
     * 多媒体MP3音频播放
     * @param verifySdkBean
     */
    public void openMediaMp3Player(VerifySdkBean verifySdkBean) {
        // The bean must be non-null; this acts only with a content layout set and a mediaAudio
        // entry, and it closes the drag video first so only one media plays.
        String socketVideoType = verifySdkBean.getSocketVideoType();
        if (mContentRootLayout!=null){
            if ("mediaAudio".equals(socketVideoType)) {
                closeMediaMp4Player();
                mContentRootLayout.openMediaPlayer(false);
                mIvContentZoom.setVisibility(View.GONE);
            }
        }
    }

    //播放用户通过后台点播的MP4大排的进度条
    public void openMediaDragPlayer(VerifySdkBean verifySdkBean) {
        // Acts only on mediaVideo entries and only once the drag container exists.
        if (rlDragVideoView==null){
            return;
        }
        RemoteDragVideoViewLayout remoteVideoViewLayout;
        String socketVideoType = verifySdkBean.getSocketVideoType();
        if ("mediaVideo".equals(socketVideoType)){
            // Closes the audio or content player and empties the drag container, so only one drag
            // player is shown at a time.
            closeMediaPlayer();
            rlDragVideoView.removeAllViews();
            remoteVideoViewLayout = createRemoteDragVideo(verifySdkBean);
            String mediaId = verifySdkBean.getMediaId();
            // The stream is played by media id into the new layout's texture view.
            mRoomLiveHelpZego.openIdRemoteVideo(remoteVideoViewLayout.getVideoTextureView(mActivity),mediaId);
            int windowsHeight = BaseTools.getWindowsHeight(mActivity);
            int windowsWidth = BaseTools.getWindowsWidth(mActivity);
            RelativeLayout.LayoutParams layoutParamsLl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Half the window height at 16:9, centred horizontally, with a top margin of a quarter
            // of the height. Example: window 1080 x 2340 gives 960 x 540 with margins 690 left and
            // 270 top.
            layoutParamsLl.width = windowsHeight/2*16/9;
            layoutParamsLl.height = windowsHeight/2;

            layoutParamsLl.setMargins((windowsWidth-(windowsHeight/2*16/9))/2,windowsHeight/2/2,0,0);
            remoteVideoViewLayout.setLayoutParams(layoutParamsLl);
            rlDragVideoView.addView(remoteVideoViewLayout);
        }
    }


    /**
     * Resizes the drag player of the given user: zoom true fills the window, false returns it to
     * the centred half-height size used by openMediaDragPlayer, and the icon changes to match.
     */
    public void setZoomMediaVideoView(String userId,boolean zoom){
        if (TextUtils.isEmpty(userId)){
            return;
        }

        int windowsHeight = BaseTools.getWindowsHeight(mActivity);
        int windowsWidth = BaseTools.getWindowsWidth(mActivity);


        // The last child with a matching user id wins; every child is cast to a drag layout.
        if (rlDragVideoView.getChildCount()>0){
            int position=-1;
            for (int i = 0;i<rlDragVideoView.getChildCount();i++){
                RemoteDragVideoViewLayout childAt = (RemoteDragVideoViewLayout) rlDragVideoView.getChildAt(i);
                if (childAt.getUserId().equals(userId)){
                    position=i;
                }
            }
            if (position!=-1){
                RemoteDragVideoViewLayout childAt = (RemoteDragVideoViewLayout) rlDragVideoView.getChildAt(position);
                RelativeLayout.LayoutParams layoutParamsLl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (zoom){
                    layoutParamsLl.width = windowsWidth;
                    layoutParamsLl.height = windowsHeight;
                    childAt.setLayoutParams(layoutParamsLl);
                    childAt.getIconMediaVideo().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.largeclass_doc_to_small_nomal));
                }else {
                    layoutParamsLl.width = windowsHeight/2*16/9;
                    layoutParamsLl.height = windowsHeight/2;
                    layoutParamsLl.setMargins((windowsWidth-(windowsHeight/2*16/9))/2,windowsHeight/2/2,0,0);
                    childAt.setLayoutParams(layoutParamsLl);
                    childAt.getIconMediaVideo().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.courseware_to_screen_normal));
                }

            }
        }
    }

    /**
     * 关闭底部WebView显示
     */
    public void closeMediaPlayer() {
        // Runs only with a content layout set; it also clears the drag video before closing the
        // content player.
        if (mContentRootLayout!=null){
            closeMediaMp4Player();
            mContentRootLayout.closeMediaPlayer();
        }
    }

    /**
     * 关闭大排的进度条MP4视频流
     */
    public void closeMediaMp4Player(){
        // Empties the drag container, hides the zoom icon and resets its image; the zoom icon is
        // used here without a null check.
        if (rlDragVideoView!=null){
            rlDragVideoView.removeAllViews();
            mIvContentZoom.setVisibility(View.GONE);
            mIvContentZoom.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.largeclass_doc_to_small_select));
        }
    }

    public void setWebChangeJsAndroid(JsAndroidChangeInterface jsAndroid) {
       // Both the content layout and the callback are required; the callback is passed on to the
       // content layout.
       if (getmContentRootLayout()==null){
           return;
       }
       if (jsAndroid==null){
           return;
       }
       getmContentRootLayout().setAndroidJsWebChange(jsAndroid);
    }

    public RelativeLayout getRlScreenVideoView() {
        return rlScreenVideoView;
    }

    public void setRlScreenVideoView(RelativeLayout rlScreenVideoView) {
        this.rlScreenVideoView = rlScreenVideoView;
    }

    /**
     * Zoom icon hidden by the media player methods and reset by closeMediaMp4Player.
     */
    public void setmIvContentZoom(ImageView mIvContentZoom) {
        this.mIvContentZoom = mIvContentZoom;
    }

    public ContentRootLayout getmContentRootLayout() {
        return mContentRootLayout;
    }

    /**
     * Content layout used for audio playback and by closeMediaPlayer.
     */
    public void setmContentRootLayout(ContentRootLayout mContentRootLayout) {
        this.mContentRootLayout = mContentRootLayout;
    }
}
