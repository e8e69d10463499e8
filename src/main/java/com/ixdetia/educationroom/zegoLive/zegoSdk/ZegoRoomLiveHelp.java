/*
 * Wraps calls on the process-wide Zego Express engine for a classroom: enterRoom sets up the user,
 * orientation, video resolution and server address, then logs in. Other methods publish and stop
 * the local stream, preview the camera, play a remote stream into a texture view, mute local audio
 * or video and log out. A separate pair of methods creates and drives an IjkVideoView pull player
 * through FensaNexEngine. Every engine call fetches the engine through getEngine, so
 * ZegoSDK.initZegoSDK must have created it first; only enterRoom and exitHelp check for a missing
 * engine.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.bribetix.jni.RoomJni;
import com.bribetix.wstechapi.FensaNexEngine;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * des: 视频直播
 */

public class ZegoRoomLiveHelp {

    private static final String TAG_LOG = "ZegoRoomLiveHelp";

    private Activity mContext;
    private static final String PROFILE_120P = "120P";
    private static final String PROFILE_180P = "180P";
    private static final String PROFILE_240P = "240P";
    private static final String PROFILE_360P = "360P";
    private static final String PROFILE_480P = "480P";
    private static final String PROFILE_720P = "720P";
    private static final String PROFILE_1080P = "1080P";
    private static final int DISCONNECT = 100;

    public ZegoRoomLiveHelp(Activity context) {
        mContext = context;
    }

    /**
     * 进入房间
     *
     * @param roomId   房间id
     * @param userId   用户id
     * @param roomType 0：小班课，非0：大班课
     */
    public void enterRoom(String roomId, String userId, int roomType) {
        LogAarUtil.i(TAG_LOG, " host : " + GlobalParams.getInstance().getSdkHost() + " port : " + GlobalParams.getInstance().getSdkPort() + "   roomId   " + roomId);
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (engine != null) {

            // 设置房间属性
            ZegoRoomConfig config = new ZegoRoomConfig();
            // Asks the engine to report other users joining and leaving the room.
            config.isUserStatusNotify = true;

            ZegoUser user;
            // Falls back to the user id as display name when no nickname is set.
            String nickName = GlobalParams.getInstance().getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                user = new ZegoUser(userId, nickName);
            } else {
                user = new ZegoUser(userId, userId);
            }

            // Only non-zero room types, the large class, rotate the app orientation by 90 degrees.
            if (0 != roomType) {
                engine.setAppOrientation(ZegoOrientation.ORIENTATION_90);
            }

            //视频质量配置
            setVideoProfile(engine);
            setSdkAddress();
            engine.loginRoom(roomId, user, config);
        } else {
            Log.e(TAG_LOG, " 初始化失败");
        }
    }

    /**
     * 设置视频分辨率
     */
    private void setVideoProfile(ZegoExpressEngine engine) {
        String videoProfile = GlobalParams.getInstance().getVideoProfile();
        ZegoVideoConfig videoConfig;
        // TextUtils.isEmpty also covers null, so getVideoProfile never receives null and a missing
        // profile becomes 180P.
        if (TextUtils.isEmpty(videoProfile)) {
            videoConfig = getVideoProfile(PROFILE_180P);
        } else {
            videoConfig = getVideoProfile(videoProfile);
        }
        engine.setVideoConfig(videoConfig);
    }

    /**
     * 地址和端口从入参中解析
     */
    private void setSdkAddress() {
        String sdkHost = GlobalParams.getInstance().getSdkHost();
        String sdkPort = GlobalParams.getInstance().getSdkPort();
        // The port is parsed only when a host is set; a non-numeric port makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(sdkHost)) {
            RoomJni.getInstance().setServerAddress(sdkHost, Integer.parseInt(sdkPort));
        }
    }

    /**
     * 开始推流
     *
     * @param streamID 流ID
     */
    public void startLocalVideo(String streamID){
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // No null check here, so the engine must already exist.
        engine.startPublishingStream(streamID);
    }
    public void stopLocalVideo(){
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        engine.stopPublishingStream();
    }

    /**
     * 开启摄像头预览采集
     *
     * @param local_view view对象
     */
    public void startPreview(View local_view) {
        ZegoCanvas previewCanvas = new ZegoCanvas(local_view);
        // ASPECT_FILL fills the whole view and crops the frame to keep its aspect ratio.
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        ZegoExpressEngine.getEngine().startPreview(previewCanvas);
    }

    /**
     * 关闭摄像头预览采集
     */
    public void stopPreview() {
        ZegoExpressEngine.getEngine().stopPreview();
    }

    /**
     * 设置远端音视频混流
     *
     * @param rootView          渲染画面容器
     * @param zorderMediaOverlay true 置顶 false 置底
     * @param mShowMode         视频模式
     */
    public void setupRemoteVideoMixer(ViewGroup rootView, boolean zorderMediaOverlay, boolean mShowMode) {
    }

    /**
     * 远端用户视频
     *
     * @param rootView 渲染画面容器
     * @param deviceId 用户id
     */
    public void openIdRemoteVideo(TextureView rootView, String deviceId) {
        // The deviceId argument is passed to the engine as the stream id to play.
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        ZegoCanvas canvas = new ZegoCanvas(rootView);
        canvas.viewMode = ZegoViewMode.ASPECT_FILL;
        engine.startPlayingStream(deviceId,canvas);
    }
    /**
     * 退出直播
     */
    public void exitHelp(String roomID) {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // Publishing is stopped before logout; nothing happens when the room id is empty or no
        // engine exists.
        if (engine != null && !TextUtils.isEmpty(roomID)) {
            stopLocalVideo();
            engine.logoutRoom(roomID);
        }
    }


    /**
     * 打开本地音频/关闭本地音频
     */
    public void controlLocalAudio(boolean isOpen) {

        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // isOpen is passed straight through as the mute flag, so true stops sending local audio.
        engine.mutePublishStreamAudio(isOpen);
    }

    /**
     * 打开本地视频/关闭本地视频
     */
    public void controlLocalVideo(boolean isOpen) {

        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        // Same pass-through as audio: true mutes the published video.
        engine.mutePublishStreamVideo(isOpen);
    }

    /**
     * 创建拉流Player
     */
    public IjkVideoView getIjkVideoView(Context context) {
        FensaNexEngine sdk = FensaNexEngine.getInstance();
        return sdk.CreateIjkRendererView(context);
    }

    /**
     * 开始拉流
     */
    public void startIjkPlayer(String url) {
        FensaNexEngine sdk = FensaNexEngine.getInstance();
        // Start and stop check the FensaNexEngine instance for null, but view creation above does
        // not.
        if (sdk != null) {
            sdk.startIjkPlayer(url, true);
        }
    }

    /**
     * 停止拉流
     */
    public void stopIjkPlayer() {
        FensaNexEngine sdk = FensaNexEngine.getInstance();
        if (sdk != null) {
            sdk.stopIjkPlayer();
        }
    }

    private ZegoVideoConfig getVideoProfile(String profile) {
        int videoWidth;
        int videoHeigth;
        ZegoVideoConfig configPreset = new ZegoVideoConfig();
        // Any unrecognised profile string falls to the default of 320x180, the same size as 180P.
        switch (profile) {
            case PROFILE_120P:
                videoWidth = 160;
                videoHeigth = 120;
                break;
            case PROFILE_180P:
                videoWidth = 320;
                videoHeigth = 180;
                break;
            case PROFILE_240P:
                videoWidth = 320;
                videoHeigth = 240;
                break;
            case PROFILE_360P:
                videoWidth = 640;
                videoHeigth = 360;
                break;
            case PROFILE_480P:
                videoWidth = 848;
                videoHeigth = 480;
                break;
            case PROFILE_720P:
                videoWidth = 1280;
                videoHeigth = 720;
                break;
            case PROFILE_1080P:
                videoWidth = 1920;
                videoHeigth = 1080;
                break;
            default:
                videoWidth = 320;
                videoHeigth = 180;
                break;
        }

        // Capture and encode use the same size, so frames are encoded at capture resolution, e.g.
        // 480P gives 848x480 for both.
        configPreset.setCaptureResolution(videoWidth, videoHeigth);
        configPreset.setEncodeResolution(videoWidth, videoHeigth);
        return configPreset;
    }
}
