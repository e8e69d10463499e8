/*
 * Connects one room screen to a shared real-time audio and video engine. It configures and joins a
 * channel, attaches local, remote and mixed video to new SurfaceViews, mutes streams and drives a
 * pulled-stream player. Most engine calls go through mTTTEngine, which getFensaNexEngine fills
 * lazily from FensaNexEngine.getInstance(), while the audio, local-video and player methods call
 * getInstance() directly each time. Engine events arrive as broadcasts with the action
 * "MyFensaNexEngineEventHandler". The inner receiver unpacks a JniObjs extra and calls the
 * matching SdkEventInterface method.
 */
package com.ixdetia.educationroom.tttSdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.ProfileTransform;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.jni.RoomJni;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.wstechapi.FensaNexEngine;
import com.bribetix.wstechapi.internal.FensaNexEngineImpl;
import com.bribetix.wstechapi.model.IxdeTiaMixerCanvas;
import com.bribetix.wstechapi.model.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * Wraps the shared FensaNexEngine for one room screen and forwards engine broadcasts to
 * mLiveInstance. The receiver is registered when the object is built, so exitReceiver must be
 * called once when it is done with. Leaving the channel is separate, through exitHelp.
 */
public class RoomLiveHelp {

    /**
     * Used only for the connection log in enterRoom; the error branch of the receiver logs with
     * its own literal tag.
     */
    private static final String TAG_CLASS = "RoomLiveHelp";

    /**
     * Created and registered once in initBroadcast; exitReceiver unregisters it only when it is
     * non-null.
     */
    private MyLocalBroadcastReceiver mLocalBroadcast;
    /**
     * Gets every event the receiver forwards and is called without a null check, so it must be
     * non-null before any broadcast arrives.
     */
    private SdkEventInterface mLiveInstance;
    /**
     * Registers and unregisters the receiver, creates renderer views, supplies the requested
     * orientation for local canvases and runs error callbacks on the UI thread.
     */
    private Activity mContext;
    /**
     * Null until a method calls getFensaNexEngine; methods that skip that helper depend on an
     * earlier call having filled it.
     */
    private FensaNexEngine mTTTEngine;

    /**
     * Read only by the type 25 result case, which passes one of its values back to
     * sendMessageResult.
     */
    private Map<String, String> messageData;
    /**
     * Keeps the value from the latest type 25 scan between broadcasts, so a scan over an empty map
     * leaves the earlier value (null at first) in place.
     */
    private String mapValue;
    /**
     * Error code with its own case in the receiver, handled the same way as the default case.
     */
    private static final int DISCONNECT = 100;


    /**
     * context must be non-null, because initBroadcast registers the receiver on it before this
     * constructor returns.
     */
    public RoomLiveHelp(SdkEventInterface liveInstance, Activity context) {
        this.mLiveInstance = liveInstance;
        this.mContext = context;
        initBroadcast();
        messageData = new HashMap<String, String>();
    }

    /**
     * 注册广播
     */
    private void initBroadcast() {
        mLocalBroadcast = new MyLocalBroadcastReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("MyFensaNexEngineEventHandler");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it; older versions have no such flag and use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mLocalBroadcast, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mLocalBroadcast, intentfilter);
        }
    }

    /**
     * 进入房间
     *
     * @param liveType
     * @param role         角色
     * @param roomId
     * @param userId
     * @param isVideoMixer
     */
    public void enterRoom(int liveType, int role,String roomId,long userId, boolean isVideoMixer) {

        LogAarUtil.i(TAG_CLASS," host : "+GlobalParams.getInstance().getSdkHost() + " port : "+GlobalParams.getInstance().getSdkPort()+"   roomId   "+roomId);

        // The engine is fetched first because the next calls use mTTTEngine directly. All
        // configuration, from server address through role, mixer flag and quality, is applied
        // before joinChannel.
        getFensaNexEngine();
        setSdkAddress();
        mTTTEngine.setChannelProfile(liveType);
        mTTTEngine.enableVideo();
        setClientRole(role);
        mTTTEngine.enableVideoMixer(isVideoMixer);

        setVideoProfile();

        // Success comes back through the receiver's TYPE_JOIN_SUCCESS case as enterRoomSuccess,
        // and error codes 2, 3, 4 and 8 come back as enterRoomFail.
        mTTTEngine.joinChannel("",roomId,userId);
    }

    /**
     * 设置视频质量
     */
    private void videoProfile(int role,int dimension) {

        // Role 1 always gets one fixed profile and dimension is ignored. This method calls
        // FensaNexEngineImpl.getInstance() rather than mTTTEngine.
        if (role == 1) {
            FensaNexEngineImpl.getInstance().setVideoProfile(160225,true);
        }else {

            // Only 0, 10, 20, 30, 40, 50 and 60 have cases; any other value, such as 15 or 70,
            // falls to the default, which picks the same profile as 30. The only caller passes
            // role 3 and dimension 20, which selects the 20 case.
            switch (dimension) {
                case 0:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160220,true);
                    break;
                case 10:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160221,true);
                    break;
                case 20:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160222,true);
                    break;
                case 30:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160223,true);
                    break;
                case 40:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160224,true);
                    break;
                case 50:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160225,true);
                    break;
                case 60:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160226,true);
                    break;
                default:
                    FensaNexEngineImpl.getInstance().setVideoProfile(160223,true);
                    break;
            }

        }
    }

    /**
     * 开始预览
     *
     * @param container
     */
    public void startPreview(ViewGroup container) {

        // Each call creates a new SurfaceView, so calling it twice adds a second view to the
        // container.
        getFensaNexEngine();
        SurfaceView mSurfaceView = mTTTEngine.CreateRendererView(mContext);
        final MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
        videoConfig.videoWidth = 360;
        videoConfig.videoHeight = 640;
        MyVideoApi.getInstance().setVideoConfig(videoConfig);
        //预览渲染模式
        mTTTEngine.setupLocalVideo(new VideoCanvas(0, 160102, mSurfaceView), mContext.getRequestedOrientation());
        // Index 0 places the surface first in drawing order, behind the container's existing
        // children.
        container.addView(mSurfaceView, 0);

        mTTTEngine.startPreview();
    }

    /**
     * 开启本地音视频
     *
     * @param isSurfaceViewOnTop
     * @param isRecordClass
     * @param container
     */
    public void openLocalVideo(ViewGroup container, boolean isSurfaceViewOnTop, boolean isRecordClass) {
        // Unlike startPreview, this neither changes the video config nor starts preview.
        getFensaNexEngine();
        SurfaceView mSurfaceView = mTTTEngine.CreateRendererView(mContext);
        // setZOrderMediaOverlay only takes effect if set before the surface is attached to a
        // window, which is why it comes before addView.
        mSurfaceView.setZOrderMediaOverlay(isSurfaceViewOnTop);

        // Passing false unmutes the local audio stream, so opening local video also turns local
        // audio back on.
        controlLocalAudio(false);
        // isRecordClass chooses between two render mode values; the remote and mixer methods use
        // the same pair.
        if(isRecordClass){
            mTTTEngine.setupLocalVideo(new VideoCanvas(0, 160102, mSurfaceView), mContext.getRequestedOrientation());
        }else{
            mTTTEngine.setupLocalVideo(new VideoCanvas(0, 160101, mSurfaceView), mContext.getRequestedOrientation());
        }

        // With a null container the local canvas is still set up, but the view is not placed in
        // any layout.
        if (container != null) {
            container.addView(mSurfaceView, 0);
        }
    }

    /**
     * 开启远程音视频
     *
     * @param deviceId
     * @param boardUid
     * @param container
     * @param isRecordClass
     */
    public void openIdRemoteVideo(ViewGroup container, Long boardUid, String deviceId, boolean isSurfaceViewOnTop, boolean isRecordClass) {
        // boardUid is unboxed below, so a null value throws NullPointerException; container must
        // also be non-null here, unlike in openLocalVideo.
        getFensaNexEngine();
        SurfaceView mSurfaceView = mTTTEngine.CreateRendererView(mContext);

        if(isRecordClass){
            // The canvas is keyed by both the user id and the device id, so one user can have
            // several views, one per device.
            mTTTEngine.setupRemoteVideo(new VideoCanvas(boardUid.longValue(), deviceId, 160102, mSurfaceView));
        }else{
            mTTTEngine.setupRemoteVideo(new VideoCanvas(boardUid.longValue(), deviceId, 160101, mSurfaceView));
        }

        // The container is made visible before the view goes in, in case it was hidden.
        container.setVisibility(View.VISIBLE);
        if (isSurfaceViewOnTop) {
            mSurfaceView.bringToFront();
        }
        mSurfaceView.setZOrderMediaOverlay(isSurfaceViewOnTop);
        container.addView(mSurfaceView, 0);
    }

    /**
     * 开启混流
     *
     * @param container
     * @param isSurfaceViewOnTop
     * @param isRecordClass
     */
    public void setupRemoteVideoMixer(ViewGroup container, boolean isSurfaceViewOnTop, boolean isRecordClass) {
        // The mixer canvas takes only a render mode and a view, with no uid or device id;
        // resetRemoteLayout sets the regions for the mixed picture.
        getFensaNexEngine();
        SurfaceView mSurfaceView = mTTTEngine.CreateRendererView(mContext);
        mSurfaceView.setZOrderMediaOverlay(isSurfaceViewOnTop);
        mSurfaceView.bringToFront();
        if(isRecordClass){
            mTTTEngine.setupRemoteVideoMixer(new IxdeTiaMixerCanvas(160102, mSurfaceView));
        }else{
            mTTTEngine.setupRemoteVideoMixer(new IxdeTiaMixerCanvas(160101, mSurfaceView));
        }
        container.addView(mSurfaceView, 0);
    }

    /**
     * 设置清晰度
     */
    private void setVideoProfile() {
        // A non-empty profile string is converted by ProfileTransform and applied to the engine
        // directly. A null or empty string falls back to videoProfile(3, 20), the non-1 role path
        // with dimension 20.
        String videoDimension = GlobalParams.getInstance().getVideoProfile();
        if (!TextUtils.isEmpty(videoDimension)) {
            int videoProfile = ProfileTransform.transform(videoDimension);
            mTTTEngine.setVideoProfile(videoProfile, true);
        } else {
            videoProfile(3, 20);
        }
    }

    /**
     * 改变角色
     *
     * @param role 角色
     */
    public void setClientRole(int role) {
        // enterRoom calls this before joining; the receiver forwards TYPE_ROLE_CHANGED broadcasts
        // as onClientRoleChanged.
        getFensaNexEngine();
        mTTTEngine.setClientRole(role);
    }

    /**
     * 设置混流画面
     *
     */
    public void resetRemoteLayout(VideoCompositingLayout.Region[] VideoCompositingLayoutRegion) {
        // Each call sends a complete new layout built from the given array; an empty array gives a
        // layout with no regions, as surfaceCreated sends.
        VideoCompositingLayout videoCompositingLayout = new VideoCompositingLayout();
        videoCompositingLayout.regions = VideoCompositingLayoutRegion;
        mTTTEngine.setVideoCompositingLayout(videoCompositingLayout);
    }

    /**
     * name:踢人
     */
    public boolean kickRoomMember(long uid) {
        // The engine is fetched first, so false is returned only if FensaNexEngine.getInstance()
        // itself yields null.
        getFensaNexEngine();
        if (mTTTEngine != null) {
            return mTTTEngine.kickChannelUser(uid);
        } else {
            return false;
        }
    }

    /**
     * 获取引擎
     */
    private void getFensaNexEngine() {
        // Assigns only while the field is null, so the first instance fetched is kept for the life
        // of this object.
        if (mTTTEngine == null) {
            mTTTEngine = FensaNexEngine.getInstance();
        }
    }

    /**
     * name:切换摄像头
     */
    public boolean switchCamera() {
        // Does not fetch the engine, so before any fetching call it returns false without touching
        // the camera. Only a return code of 0 counts as success.
        if (mTTTEngine != null) {
            int errorResult = mTTTEngine.switchCamera();
            if (errorResult == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Description:设置sdk地址和端口
     */
    private void setSdkAddress() {
        // Both branches act the same: the address is set whenever the host is non-empty, whatever
        // the SDK type. The port goes through Integer.parseInt, so a non-empty host with an empty
        // or non-numeric port throws NumberFormatException and enterRoom stops before joining.
        String sdkAddress = GlobalParams.getInstance().getSdkHost();
        String sdkPort = GlobalParams.getInstance().getSdkPort();
        if (GlobalParams.getInstance().getSdkType() == 1 && !TextUtils.isEmpty(sdkAddress)) {
            RoomJni.getInstance().setServerAddress(sdkAddress, Integer.parseInt(sdkPort));
        } else {
            if (!TextUtils.isEmpty(sdkAddress)) {
                RoomJni.getInstance().setServerAddress(sdkAddress, Integer.parseInt(sdkPort));
            }
        }
    }

    /**
     * 控制本地音频流
     * @param muted true 为关闭本地音频, false 为打开本地音频
     */
    public void controlLocalAudio(boolean muted) {

        // Calls the engine singleton directly, so it does not depend on mTTTEngine having been
        // fetched.
        FensaNexEngine.getInstance().muteLocalAudioStream(muted);
    }
    /**
     * 开启本地视频
     */
    public void controlLocalVideo(boolean muted){
        // The flag goes to enableLocalVideo unchanged, so true turns local video on despite the
        // parameter's name.
        FensaNexEngine.getInstance().enableLocalVideo(muted);
    }

    /**
     * 获取视频视图
     */
    public IjkVideoView getIjkVideoView(Context context){
        // Like startIjkPlayer and stopIjkPlayer, this uses the engine singleton directly rather
        // than mTTTEngine.
        return FensaNexEngine.getInstance().CreateIjkRendererView(context);
    }

    /**
     * 拉流
     */
    public void startIjkPlayer(String url){
        FensaNexEngine.getInstance().startIjkPlayer(url,true);
    }

    /**
     * 停止拉流
     */
    public void stopIjkPlayer(){
        FensaNexEngine.getInstance().stopIjkPlayer();
    }

    /**
     * 控制远程视频流
     * @param uid 远程用户的uid
     * @param mdid 远程用户的mdid
     * @param muted true 为关闭远程视频, false 为打开远程视频
     */
    public void controlRemoteVideo(long uid, String mdid, boolean muted) {
        // mTTTEngine is not fetched here. Calling this before any method that calls
        // getFensaNexEngine throws NullPointerException; the same holds for the other remote mute
        // methods and resetRemoteLayout.
        mTTTEngine.muteRemoteVideoStream(uid,mdid, muted);
    }

    /**
     * 控制远程音频流
     *
     * @param uid   远程用户的ui
     * @param muted true 为关闭远程音频, false 为打开远程音频
     */
    public void controlRemoteAudio(long uid, boolean muted) {
        // Takes no device id, unlike controlRemoteVideo, so it applies to the user as a whole.
        mTTTEngine.muteRemoteAudioStream(uid, muted);
    }

    /**
     * 远程全部音频
     */
    public void controlAllRemoteAudioStreams(boolean muted){
        mTTTEngine.muteAllRemoteAudioStreams(muted);
    }

    /**
     * 远程全部视频
     */
    public void contorlAllRemoteVideoStreams(boolean muted){
        mTTTEngine.muteAllRemoteVideoStreams(muted);
    }

    /**
     * 混流流
     */
    public void muteRemoteMixVideoStream(boolean muted) {
        getFensaNexEngine();
        // The flag goes to enableVideoMixer unchanged, so true enables the mixer; this is the same
        // call enterRoom makes with isVideoMixer.
        mTTTEngine.enableVideoMixer(muted);
    }

    /**
     * 退出Help 这两步释放按照先后顺序
     */
    public int exitHelp() {

        // Stops audio mixing before leaving and returns leaveChannel's result; -1 means there is
        // no context or the engine was never fetched. The receiver stays registered, so broadcasts
        // after leaving still reach mLiveInstance until exitReceiver runs.
        if (mContext != null && mTTTEngine != null) {
            mTTTEngine.stopAudioMixing();
            return mTTTEngine.leaveChannel();
        } else {
            return -1;
        }
    }

    /**
     * 注销广播
     */
    public void exitReceiver() {
        // The field is not cleared afterwards, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that is no longer registered.
        if (mContext != null && mLocalBroadcast != null) {
            mContext.unregisterReceiver(mLocalBroadcast);
        }
    }

    /**
     * Surface callback that resets the mixed layout only when LocalConfig.mRole is 1: creating the
     * surface sends an empty region list, and destroying it sends a single small region. Both
     * paths use mTTTEngine, so the engine must already have been fetched.
     */
    public class RemoteSurfaceViewCb implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

            if (LocalConfig.mRole == 1) {
                VideoCompositingLayout videoCompositingLayout = new VideoCompositingLayout();
                List<VideoCompositingLayout.Region> tempList = new ArrayList<>();
                // tempList is still empty here, so the array has length 0.
                VideoCompositingLayout.Region[] mRegions = new VideoCompositingLayout.Region[tempList.size()];
                videoCompositingLayout.regions = mRegions;
                mTTTEngine.setVideoCompositingLayout(videoCompositingLayout);

            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            if (LocalConfig.mRole == 1) {
                VideoCompositingLayout videoCompositingLayout = new VideoCompositingLayout();
                List<VideoCompositingLayout.Region> tempList = new ArrayList<>();
                // A single region at zOrder 1, 0.2 wide and 0.2 high, at x 0.4 and y 0.8; if x and
                // y mark its top-left corner, it spans 0.4 to 0.6 across and 0.8 to 1.0 down.
                VideoCompositingLayout.Region host = new VideoCompositingLayout.Region();
                host.zOrder = 1;

                host.width = 0.2;
                host.height = 0.2;

                host.x = 0.4;
                host.y = 0.8;

                tempList.add(host);
                VideoCompositingLayout.Region[] mRegions = tempList.toArray(new VideoCompositingLayout.Region[tempList.size()]);
                videoCompositingLayout.regions = mRegions;
                mTTTEngine.setVideoCompositingLayout(videoCompositingLayout);
            }
        }
    }

    /**
     * Description:广播监听
     */
    private class MyLocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // TYPE_ERROR means an error carried in mErrorType. Any other type is dispatched by number,
            // and types with no case are ignored.
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("MyFensaNexEngineEventHandler")) {
                // The extra must be present; without it mJniObjs is null and reading mJniType
                // throws.
                JniObjs mJniObjs = intent.getParcelableExtra("MyFensaNexEngineEventHandlerMSG");
                int type = mJniObjs.mJniType;

                if (type != MyFensaNexEngineEventHandler.TYPE_ERROR) {
                    switch (type) {
                        case MyFensaNexEngineEventHandler.TYPE_USER_JOINED: //onMemberEnter
                            mLiveInstance.onMemberEnter(mJniObjs.mUid, mJniObjs.mIdentity);
                            break;

                        case MyFensaNexEngineEventHandler.TYPE_USER_OFFLINE: //onMemberExit
                            mLiveInstance.onMemberExit(mJniObjs.mUid);
                            break;

                        case MyFensaNexEngineEventHandler.TYPE_FIRST_REMOTE_FRAME: //onFirstRemoteVideoFrame
                            mLiveInstance.onFirstRemoteVideoFrame(mJniObjs.mUid, mJniObjs.mDeviceID, mJniObjs.mWidth, mJniObjs.mHeight);

                            break;

                        case MyFensaNexEngineEventHandler.TYPE_FIRST_REMOTE_DECODED: //onFirstRemoteVideoDecoded
                            mLiveInstance.onFirstRemoteVideoDecoded(mJniObjs.mUid, mJniObjs.mDeviceID);
                            break;

                        // Types 11 to 14 are matched but do nothing, the same as any type with no
                        // case.
                        case 12:
                            break;

                        case 14:
                            break;

                        case 11:
                            break;

                        case 13:
                            break;

                        case MyFensaNexEngineEventHandler.TYPE_FIRST_LOCAL_FRAME: //onFirstLocalVideoFrame
                            mLiveInstance.onFirstLocalVideoFrame();
                            break;

                        case 25://sendMessageResult

                            // For type 25 nothing is forwarded when msSeqID is null or empty.
                            // Otherwise error 0 sends the value found in messageData, and any
                            // other error sends an empty string.
                            if (!TextUtils.isEmpty(mJniObjs.msSeqID)) {

                                // With one entry, its value is used; with several, the value of
                                // whichever entry HashMap iterates last, an order HashMap does not
                                // define.
                                for (Map.Entry<String, String> entry : messageData.entrySet()) {
                                    mapValue = entry.getValue();
                                }
                                if (mJniObjs.error == 0) {
                                    mLiveInstance.sendMessageResult(mJniObjs.error, mapValue);
                                } else {
                                    mLiveInstance.sendMessageResult(mJniObjs.error, "");
                                }

                            }
                            break;

                        case MyFensaNexEngineEventHandler.TYPE_MIXER_CREATED://onVideoMixerCreated
                            mLiveInstance.onVideoMixerCreated();
                            break;

                        case MyFensaNexEngineEventHandler.TYPE_USER_ENABLE_VIDEO: //onUserEnableVideo
                            mLiveInstance.onUserEnableVideo(mJniObjs.mUid, mJniObjs.mDeviceID, mJniObjs.mVideoType, mJniObjs.mIsEnableVideo);
                            break;

                        case MyFensaNexEngineEventHandler.TYPE_ROLE_CHANGED: //onClientRoleChanged
                            mLiveInstance.onClientRoleChanged(mJniObjs.mUid, mJniObjs.mRole);
                            break;
                        case MyFensaNexEngineEventHandler.TYPE_JOIN_SUCCESS://加入频道成功
                            mLiveInstance.enterRoomSuccess();
                            break;
                    }
                } else {
                    // Copied into a final local so the Runnable can capture it.
                    final int errorType = mJniObjs.mErrorType;
                    Log.e("RoomLiveHelp", String.format("errorType: %d",errorType));
                    // A receiver registered without a handler already runs onReceive on the main
                    // thread, so runOnUiThread runs this callback at once; the other event types
                    // call mLiveInstance directly.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Codes 2, 3, 4 and 8 call enterRoomFail. Every other code, including
                            // DISCONNECT, the 101 to 108 group and unlisted codes, calls
                            // onDisconnected with that same code.
                            switch (errorType) {
                                case 2:
                                case 3:
                                case 4:
                                case 8:
                                    mLiveInstance.enterRoomFail(errorType);
                                    break;
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                case 105:
                                case 108:
                                case 106:
                                case 107:
                                    mLiveInstance.onDisconnected(errorType);
                                    break;
                                case DISCONNECT:
                                    mLiveInstance.onDisconnected(errorType);
                                    break;
                                default:
                                    mLiveInstance.onDisconnected(errorType);
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

}
