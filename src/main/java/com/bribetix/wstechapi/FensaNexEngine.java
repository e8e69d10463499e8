/*
 * Holds the single engine in a private static field that only create writes. create and
 * getInstance are both synchronized on the class, so getInstance sees either null or the fully
 * built engine. create only ever builds a FensaNexEngineImpl, which is why its re-initialise
 * branch can cast. CreateRendererView does not touch the engine, and every other member is
 * abstract and implemented by FensaNexEngineImpl.
 */
package com.bribetix.wstechapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.videocore.RemotePlayerManger;
import com.bribetix.wstechapi.internal.FensaNexEngineImpl;
import com.bribetix.wstechapi.model.IxdeTiaMixerCanvas;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.VideoCanvas;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * The engine API. One engine exists per process: {@link #create} builds it (or hands it a new
 * context, app id and event handler when it exists already) and {@link #getInstance} returns it.
 * Results are 0 on success and negative codes otherwise (see {@link FensaNexEngineImpl}); events
 * arrive on the {@link FensaNexEngineEventHandler} given to create or
 * {@link #setFensaNexEngineEventHandler}.
 */
public abstract class FensaNexEngine {

    /**
     * No code sets this back to null, so after the first create the same object is returned for as
     * long as the class stays loaded.
     */
    private static FensaNexEngine mInstance;

    /**
     * Creates the engine, or re-initialises the existing one with the new context, app id and
     * handler.
     */
    public static synchronized FensaNexEngine create(Context context, String appId, FensaNexEngineEventHandler handler) {
        // Later calls pass the new arguments to reinitialize on the existing object instead of
        // building a second engine, so references that callers already hold stay the live engine.
        if (mInstance == null) {
            mInstance = new FensaNexEngineImpl(context, appId, handler);
        } else {
            ((FensaNexEngineImpl) mInstance).reinitialize(context, appId, handler);
        }
        return mInstance;
    }

    /** The engine built by {@link #create}, or null before. */
    public static synchronized FensaNexEngine getInstance() {
        // Nothing is created lazily here, so a caller that may run before create must check for
        // null.
        return mInstance;
    }

    /** A view for local or remote video, to pass in a {@link VideoCanvas}. */
    public static SurfaceView CreateRendererView(Context context) {
        // Does not read mInstance, so views can be made before create. Each view comes from the
        // RemotePlayerManger singleton.
        return RemotePlayerManger.getInstance().createRemoteSurfaceView(context);
    }

    /**
     * Returns void, so unlike most calls here there is no result code to check afterwards.
     */
    public abstract void setFensaNexEngineEventHandler(FensaNexEngineEventHandler callbackhdr);
    public abstract int setChannelProfile(int mode);
    public abstract int setClientRole(int role);
    public abstract int renewToken(String token);
    public abstract int enableVideo();
    public abstract int disableVideo();
    public abstract int joinChannel(String channelKey, String channelName, long optionalUid);
    public abstract int leaveChannel();
    public abstract int enableLocalVideo(boolean enabled);
    public abstract int startPreview();
    public abstract int stopPreview();
    public abstract int setLogFile(String logSavePath);
    public abstract int setLogFilter(int logFilter);
    public abstract int setupLocalVideo(VideoCanvas canvas, int activityOrientation);
    public abstract int setupRemoteVideo(VideoCanvas canvas);
    public abstract int setupRemoteVideoMixer(IxdeTiaMixerCanvas canvas);
    public abstract int switchCamera();
    /**
     * This overload takes a profile number and a flag that swaps that profile's width and height.
     * The next one takes the width, height, frame rate and bitrate directly.
     */
    public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);
    public abstract int setVideoProfile(int width, int height, int frameRate, int bitRate);
    public abstract int setEnableSpeakerphone(boolean isOpenSpeaker);
    public abstract boolean isSpeakerphoneEnabled();
    public abstract int muteLocalAudioStream(boolean muted);
    public abstract int muteRemoteAudioStream(long uid, boolean muted);
    public abstract int muteRemoteVideoStream(long uid, boolean muted);
    public abstract int muteRemoteVideoStream(long uid, String deviceID, boolean muted);
    public abstract int muteAllRemoteAudioStreams(boolean muted);
    public abstract int muteAllRemoteVideoStreams(boolean muted);
    public abstract int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker);
    public abstract int linkOtherAnchor(long otherAnchorSession, long otherAnchorUid);
    public abstract int unlinkOtherAnchor(long otherAnchorSession, long otherAnchorUid, String devID);
    public abstract int subscribeOtherChannel(long otheranchorSession);
    public abstract int unSubscribeOtherChannel(long otheranchorSession);
    public abstract int setHighQualityAudioParameters(boolean fullband);
    public abstract int stopAudioPlayAndRecord(boolean stop);
    public abstract int setVideoMixerParams(int bitrate, int fps, int width, int height, int type);
    public abstract int setAudioMixerParams(int bitrate, int samplerate, int channels);
    public abstract int setVideoCompositingLayout(VideoCompositingLayout layout);
    public abstract int enableAudioVolumeIndication(int interval, int smooth);
    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);
    public abstract int stopAudioMixing();
    public abstract int pauseAudioMixing();
    public abstract int resumeAudioMixing();
    public abstract int getAudioMixingDuration();
    /**
     * Answers true or false rather than a result code, so a failure carries no reason.
     */
    public abstract boolean kickChannelUser(long uid);
    public abstract int muteRemoteSpeaking(long uid, boolean mute);
    public abstract int getAudioMixingCurrentPosition();
    public abstract int setAudioMixingPosition(long pos);
    public abstract int enableLocalAudio(boolean enabled);
    public abstract boolean isTextureEncodeSupported();
    public abstract int setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode);
    /**
     * Reports the outcome as a boolean, not as the int codes that setExternalVideoSource and most
     * other calls return.
     */
    public abstract boolean pushExternalVideoFrame(IxdeTiaFrame frame);
    public abstract int setExternalAudioSource(boolean enable, int sampleRate, int channels);
    public abstract int pushExternalAudioFrame(byte[] data);
    public abstract int adjustAudioMixingVolume(int volume);
    public abstract int adjustAudioMixingPlayoutVolume(int volume);
    public abstract int adjustAudioMixingPublishVolume(int volume);
    public abstract int configPublisher(PublisherConfiguration config);
    public abstract int addPublishStreamUrl(String url, boolean transcodingEnabled);
    public abstract int removePublishStreamUrl(String url);
    /**
     * Returns an object instead of a code. Effect playback then goes through that
     * IAudioEffectManager, whose calls address each effect by its soundId.
     */
    public abstract IAudioEffectManager getAudioEffectManager();
    public abstract int enableAudioEffect(boolean enabled, int effectType);
    public abstract int uploadLocalVideo(boolean uploading);
    public abstract int setParameters(String key, String params);
    public abstract int enableLocalSpeaking(boolean enabled);
    public abstract int openRemoteVideo(boolean open, long uid, String devId);
    public abstract int openDualVideo(boolean open, long uid, int streamType);
    public abstract int setDualVideoProfile(int width, int height, int fps, int bitrate);
    public abstract int tryRecordScreen(Activity mActivity);
    public abstract int startRecordScreen(Intent data, ScreenRecordConfig mConfig);
    public abstract int startRecordScreenAndSave(Intent data, ScreenRecordConfig mConfig);
    public abstract int stopScreenCapture();
    public abstract boolean isScreenRecording();
    public abstract int startRtmpPublish(String rtmpUrl);
    public abstract int stopRtmpPublish();
    public abstract int pauseRtmpPublish();
    public abstract int resumeRtmpPublish();
    public abstract int enableAudioEarBack(boolean isEnable);
    public abstract int setAudioEarBackVolume(int volume);
    public abstract int insertH264SeiContent(String content);
    public abstract int enableDualStreamMode(boolean enabled);
    public abstract int setRemoteVideoStream(long uid, int streamType);
    public abstract int setRemoteDefaultVideoStreamType(int streamType);
    public abstract void setServerIp(String ip, int port);
    public abstract void setVideoMirrored(boolean isMirror, boolean isVerticalMirrored);
    /**
     * From here to isCameraAutoFocusFaceModeSupported, the camera calls return true or false
     * instead of a result code. getCameraMaxZoomFactor is the exception and returns a number.
     */
    public abstract boolean isCameraZoomSupported();
    public abstract boolean isCameraTorchSupported();
    public abstract boolean isCameraFocusSupported();
    public abstract boolean isCameraExposurePositionSupported();
    public abstract boolean setCameraZoomFactor(int factor);
    public abstract int getCameraMaxZoomFactor();
    public abstract boolean setCameraTorchOn(boolean isOn);
    public abstract boolean isCameraAutoFocusFaceModeSupported();
    public abstract void setRemoteVideoMirrored(boolean isMirror);
    public abstract void enableAudioDataReport(boolean isLocalEable, boolean isRemoteEnable);
    public abstract void enableMixAudioDataReport(boolean enabled);
    public abstract int setRecordingAudioFrameParameters(int sampleRate, int channel, int samplesPerCall);
    public abstract int setPlaybackAudioFrameParameters(int sampleRate, int channel, int samplesPerCall);
    public abstract int setMixedAudioFrameParameters(int sampleRate, int channel, int samplesPerCall);
    public abstract int enableLastmileTest();
    public abstract int disableLastmileTest();
    public abstract int setBeautyFaceStatus(boolean isEnable, float beautifyLevel, float brightLevel);
    public abstract int enableCustomVideoBackgroundImage(boolean isEnable);
    public abstract int setVideoBackgroundImage(Bitmap bitmap, int mode);
    public abstract int setVideoMixerBackgroundImgUrl(String url);
    public abstract int setVideoMixerBackgroundImgUrl(String url, String streamUrl);
    public abstract int getAkamai(String mAppID, String channel);
    public abstract int getCameraFace();
    public abstract int getConnectionState();
    public abstract int startAudioRecording(String filePath, int quality);
    public abstract int stopAudioRecording();
    public abstract int sendAudioLyric(String lyric);
    public abstract int setAudioApplicationScene(int scene);
    public abstract int enableVideoMixer(boolean enable);
    public abstract int setPreferAudioCodec(int codec, int bitrate, int channel);
    public abstract int adjustAudioMixingSoloVolume(int volume);
    public abstract void enableCrossRoom(boolean enabled);
    public abstract int setSignalTimeout(int timeout);
    public abstract int updateRtmpUrl(String rtmpUrl);
    public abstract int startIjkPlayer(String pullAddress, boolean mIsNormalPull);
    public abstract int stopIjkPlayer();
    /**
     * Unlike CreateRendererView this is an instance method, so it needs the engine from create
     * first.
     */
    public abstract IjkVideoView CreateIjkRendererView(Context context);
    public abstract FensaNexEngineExtend getFensaNexEngineExtend();
}
