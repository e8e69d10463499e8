/*
 * Connects the video API to the local capture and encode view, to the per-device remote decoders
 * and views, and to the registered senders of encoded frames. Remote frames that arrive through
 * receiveVideoData or its decoder-plugin twin are posted to a private handler thread. That thread
 * counts their bytes, creates a decoder for each device on first use, and feeds both the decoder
 * and any bound view. While the app is in a room, the same thread polls the byte count every 2000
 * ms and raises buffer start and end notifications through GlobalHolder. Locally encoded frames go
 * through encodedVideoFrame to every live VideoSender, and configuration calls keep a VideoConfig
 * and reset the local surface view when encoder fields change.
 */
package com.bribetix.videocore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.SurfaceView;

import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.api.VideoSender;
import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.User;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;
import com.bribetix.videocore.inter.VideoStatReportCallback;
import com.bribetix.videocore.model.VideoDecoderHardwareModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class MyVideoApiImpl extends MyVideoApi {

    private static final String TAG = MyVideoApiImpl.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Held weakly so this object does not keep the listener alive; readers must check both the
     * reference and get() for null, as updateDecodeSize does.
     */
    private WeakReference<VideoStatReportCallback> videoStatReportCallback;
    /**
     * Senders of encoded frames, held weakly. Cleared references are not pruned and are skipped at
     * push time, and addVideoSender prevents duplicates by identity.
     */
    private List<WeakReference<VideoSender>> mVideoSenders = new ArrayList<>();

    MyVideoApiImpl() {
        // All remote frame handling and stall detection run on this one looper thread, so frames
        // from every device are decoded in arrival order and the counters below are touched by
        // this thread only.
        HandlerThread handlerThread = new HandlerThread("myvideoapi");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper()) {

            // Byte total at the previous stall poll; its difference from mReceiveData is the
            // amount received in the last interval.
            private int mLastReceiveData;
            // Running total of remote video bytes. Only the difference between polls is tested, so
            // int wraparound in a long session still gives the right interval count while fewer
            // than 2^31 bytes arrive between polls.
            private int mReceiveData;

            // True from a buffer-start notification until its matching buffer-end notification.
            private boolean mIsCaching;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case RECEIVE_REMOTE_VIDEO_DATA:
                        RemoteVideoBean data = (RemoteVideoBean) msg.obj;
                        // Counted before decoding, so the stall detector sees these bytes even
                        // when startDecoder drops the frame after the room is left.
                        mReceiveData += data.mVideoDatas.length;

                        startDecoder(data.mVideoDatas, data.mDeviceID, data.mTimeStamp, data.mVideoFrameType, data.width, data.height);
                        break;
                    // Restarts stall detection with a baseline of 0, so the first poll treats
                    // every byte received so far as new and cannot report a stall. An open
                    // buffering state is ended first, so listeners get the matching end.
                    case 3:
                        // 开始检测主播视频下载
                        if (GlobalConfig.mIsInRoom.get()) {
                            PviewLog.d("video cache -> ", "start detect anchor video download ---");
                            mLastReceiveData = 0;
                            if (mIsCaching) {
                                GlobalHolder instance = GlobalHolder.getInstance();
                                if (instance != null) {
                                    instance.notifyVideoBufferEnd();
                                }

                                mIsCaching = false;
                            }
                            // Dropping any queued poll before scheduling keeps a single detection
                            // chain, even if this message arrives repeatedly.
                            removeMessages(DETECT_ANCHOR_DATA);
                            sendEmptyMessageDelayed(DETECT_ANCHOR_DATA, 2000);
                        }
                        break;
                    // Example: totals of 5000 and then 5000 two seconds later while not caching
                    // give a difference of 0, which starts buffering; a later total of 7000 while
                    // caching ends it.
                    case DETECT_ANCHOR_DATA:
                        PviewLog.d("video cache -> ",
                                "last video data size : " + mLastReceiveData + " | current video data sieze : " + mReceiveData + " | mIsCaching : " + mIsCaching);
                        // No new bytes in the last 2 s while not caching sends buffer start once.
                        // A poll with new bytes while caching sends buffer end, so start and end
                        // always arrive in pairs.
                        if (mReceiveData - mLastReceiveData == 0 && !mIsCaching) {
                            PviewLog.d("video cache -> ", "start caching video !!");
                            GlobalHolder instance = GlobalHolder.getInstance();
                            if (instance != null) {
                                instance.notifyVideoBufferStart();
                            }
                            mIsCaching = true;
                        } else if (mIsCaching && mReceiveData - mLastReceiveData != 0) {
                            PviewLog.d("video cache -> ", "stop caching video !!");
                            GlobalHolder instance = GlobalHolder.getInstance();
                            if (instance != null) {
                                instance.notifyVideoBufferEnd();
                            }
                            mIsCaching = false;
                        }
                        // The baseline moves on every poll, so each comparison covers only the
                        // last 2000 ms.
                        mLastReceiveData = mReceiveData;

                        // The chain reschedules itself only while in the room. On leaving, an open
                        // buffering state is closed before polling stops.
                        if (GlobalConfig.mIsInRoom.get()) {
                            sendEmptyMessageDelayed(DETECT_ANCHOR_DATA, 2000);
                        } else {
                            if (mIsCaching) {
                                GlobalHolder instance = GlobalHolder.getInstance();
                                if (instance != null) {
                                    instance.notifyVideoBufferEnd();
                                }
                                mIsCaching = false;
                            }
                            PviewLog.d("video cache -> ", "exit room , stop detect!!");
                        }
                        break;
                }
            }
        };
        // Registering only after threadHandler is assigned means that any callback posting to it,
        // such as receiveVideoData, finds it set.
        EnterConfApiImpl.getInstance().setmIxdeTiaApiCallBack(this);
    }

    // ---------------------- 视频统计信息相关 ----------------------
    private int encodeDataSize = 0;
    private int encodeFrameCount = 0;
    /**
     * Incremented together with encodeFrameCount in encodedVideoFrame, so the two counts match
     * here.
     */
    private int captureFrameCount = 0;
    private int enc_width = 0, enc_height = 0;

    // ---------------------- 渲染相关 ----------------------
    private HashMap<String, TTTLiveRoomVideoRenderDelegate> mVideoRenderDelegates = new HashMap<>();
    /**
     * Current settings. getVideoConfig hands out copies, while switchFlash, setBitrateMode and
     * setCameraID change this object in place.
     */
    private VideoConfig mConfig = new VideoConfig();

    // -------------------- 常量状态值 -------------------
    private static final int RECEIVE_REMOTE_VIDEO_DATA = 2;
    private static final int DETECT_ANCHOR_DATA = 4;

    private VideoDecoderHardwareModel videoDecoderHardwareModel = new VideoDecoderHardwareModel();

    @Override
    public void setVideoStatReportCallback(VideoStatReportCallback callback) {
        PviewLog.printFunInvoked("setVideoStatReportCallback", callback);
        // A null callback is wrapped too; updateDecodeSize then finds get() null and reports
        // nothing.
        videoStatReportCallback = new WeakReference<>(callback);
    }

    @Override
    public synchronized void setVideoRenderDelegate(String devID, TTTLiveRoomVideoRenderDelegate mTTTLiveRoomVideoRenderDelegate) {
        PviewLog.printFunInvoked("setVideoRenderDelegate", devID, mTTTLiveRoomVideoRenderDelegate);

        // 首先直接保存在map中
        mVideoRenderDelegates.put(devID, mTTTLiveRoomVideoRenderDelegate);
    }

    /**
     * Set by both start calls. stopCapture clears it only once the global start count reaches
     * zero, while stopDualCapture clears it directly.
     */
    private boolean isCapturing = false;


    @Override
    public void setVideoConfig(VideoConfig config) {
        // 如果新的配置不一样了，需要重新创建SurfaceView
        boolean bNeedReset = false;
        if (mConfig.videoWidth != config.videoWidth ||
                mConfig.videoHeight != config.videoHeight ||
                mConfig.videoBitRate != config.videoBitRate ||
                mConfig.videoBitrateMode != config.videoBitrateMode ||
                mConfig.videoFrameRate != config.videoFrameRate ||
                mConfig.videoMaxKeyframeInterval != config.videoMaxKeyframeInterval) {
            bNeedReset = true;
        }
        PviewLog.printFunInvoked("setVideoConfig", config);

        // The caller's object is kept by reference, so later edits the caller makes to it change
        // the live settings.
        mConfig = config;

        PviewLog.d(TAG, "Set Video Config , width : " + config.videoWidth
                + " | height : " + config.videoHeight
                + " | videoBitRate : " + config.videoBitRate
                + " | videoFrameRate : " + config.videoFrameRate);

        // 上报视频设置参数
        EnterConfApiImpl.getInstance().reportVideoSettingParams(mConfig.videoWidth, mConfig.videoHeight,
                mConfig.videoFrameRate, mConfig.videoBitRate);

        if (bNeedReset) {
            LocaSurfaceView.getInstance().Reset();
        }
    }

    @Override
    public VideoConfig getVideoConfig() {
        PviewLog.printFunInvoked("getVideoConfig");

        // Returns a copy so that callers such as setVideoProfile can edit it without touching
        // mConfig until they pass it back through setVideoConfig. If clone yields null, the copy
        // is built field by field.
        Object obj = mConfig.clone();
        if (obj != null) {
            return (VideoConfig) obj;
        }

        VideoConfig config = new VideoConfig();
        config.videoWidth = mConfig.videoWidth;
        config.videoHeight = mConfig.videoHeight;
        config.videoBitRate = mConfig.videoBitRate;
        config.videoFrameRate =mConfig.videoFrameRate;
        config.videoBitrateMode = mConfig.videoBitrateMode;
        config.videoMaxKeyframeInterval = mConfig.videoMaxKeyframeInterval;
        config.openflash = mConfig.openflash;
        return config;
    }

    @Override
    public boolean canSwitchCamera() {
        PviewLog.printFunInvoked("canSwitchCamera");

        return mConfig.canSwitchCamera();
    }

    @Override
    public void switchFlash(final boolean bswitch) {
        PviewLog.printFunInvoked("switchFlash", bswitch);

        // When already in the requested state, the view is not called. The stored flag is updated
        // only after the view switches.
        if (mConfig.openflash == bswitch)
            return;
        LocaSurfaceView.getInstance().switchFlash(bswitch);
        mConfig.openflash = bswitch;
    }

    @Override
    public boolean switchCarmera(boolean bswitch) {
        PviewLog.printFunInvoked("switchCarmera", bswitch);

        // The global flag is set before the switch and kept even if switchCamera returns false.
        GlobalConfig.mIsFrontCamera = bswitch;
        boolean bResult = LocaSurfaceView.getInstance().switchCamera(bswitch);
        return bResult;
    }

    /**
     * Runs once per encoded frame: it counts bytes and frames for the statistics getters and fans
     * the frame out. isDualVideo routes the frame to the secondary stream push.
     */
    public void encodedVideoFrame(byte[] videoFrame, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height, boolean isDualVideo, long pts) {
        PviewLog.testLog(DEBUG, TAG, "encodedVideoFrame -> pts : " + pts);
        ++encodeFrameCount;
        ++captureFrameCount;
        encodeDataSize += videoFrame.length;

        // The whole frame goes in as a single list entry; no NAL splitting happens here.
        ArrayList<byte[]> h264_nals = new ArrayList<>();
        h264_nals.add(videoFrame);

        for (WeakReference<VideoSender> videoSender : mVideoSenders) {
            // References cleared by the garbage collector are skipped but stay in the list.
            if (videoSender.get() != null) {
                if (isDualVideo) {
                    videoSender.get().pushDualEncodedVideoData(h264_nals, frameType, width, height, pts);
                } else {
                    videoSender.get().pushEncodedVideoData(h264_nals, frameType, width, height, pts);
                }
            }
        }
    }

    @Override
    public boolean startPreview() {
        PviewLog.printFunInvoked("startPreview");
        // Returns false only when no LocaSurfaceView instance exists; stopPreview follows the same
        // rule.
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        if (mLocaSurfaceView != null) {
            mLocaSurfaceView.setPreview(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean stopPreview() {
        PviewLog.printFunInvoked("stopPreview");
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        if (mLocaSurfaceView != null) {
            mLocaSurfaceView.setPreview(false);
            return true;
        }
        return false;
    }

    @Override
    public void setAmount(float value) {
        PviewLog.printFunInvoked("setAmount", value);
        LocaSurfaceView.getInstance().setAmount(value);
    }

    @Override
    public synchronized SurfaceView getLocalSurfaceView(Context mContext, WaterMarkPosition position) {
        PviewLog.printFunInvoked("getLocalSurfaceView", mContext, position);
        // Portrait unless the context is an Activity, in which case its requested orientation is
        // passed on to setupLocalVideo.
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (mContext instanceof Activity) {
            requestedOrientation = ((Activity) mContext).getRequestedOrientation();
        }
        RemoteSurfaceView mLocalSurfaceView = ((RemoteSurfaceView) RemotePlayerManger.getInstance()
                .createRemoteSurfaceView(mContext));
        // The local view's delegate is looked up under the local user ID as a string, not under a
        // device ID.
        String s = String.valueOf(GlobalConfig.mLocalUserID);
        boolean isContain = mVideoRenderDelegates.containsKey(s);
        if (isContain) {
            TTTLiveRoomVideoRenderDelegate tttLiveRoomVideoRenderDelegate = mVideoRenderDelegates.get(s);
            if (tttLiveRoomVideoRenderDelegate != null) {
                mLocalSurfaceView.setmTTTLiveRoomVideoRenderDelegate(tttLiveRoomVideoRenderDelegate);
            }
        }
        // 160102 is the show mode used for every view built here; the remote path passes the same
        // value.
        setupLocalVideo(mLocalSurfaceView, requestedOrientation, position, 160102);
        return mLocalSurfaceView;
    }

    @Override
    public synchronized SurfaceView getRemoteSurfaceView(Context mContext, String devID) {
        PviewLog.printFunInvoked("getRemoteSurfaceView", mContext, devID);
        RemoteSurfaceView remoteSurfaceView = (RemoteSurfaceView) RemotePlayerManger.getInstance().createRemoteSurfaceView(mContext);
        // Any nonzero code from setupRemoteVideo becomes null: -1 for bad arguments, -4 for an
        // unknown device owner. The view just created is then not handed back.
        int result = setupRemoteVideo(mContext, remoteSurfaceView, devID);
        if (result != 0) {
            return null;
        } else {
            return remoteSurfaceView;
        }
    }

    @Override
    public int setupRemoteVideo(Context mContext, RemoteSurfaceView mSurfaceView, String devID) {
        PviewLog.printFunInvoked("setupRemoteVideo", mContext, mSurfaceView, devID);
        // Passes a null texture, so the private overload uses the given view as is.
        return setupRemoteVideo(mContext, mSurfaceView, null, devID);
    }

    @Override
    public int setupRemoteVideo(Context mContext, SurfaceTexture mSurfaceTexture, String devID) {
        // Passes a null view; the private overload then creates a view that wraps the texture.
        return setupRemoteVideo(mContext, null, mSurfaceTexture, devID);
    }

    @Override
    public void setLocalDisplayMode(int mode) {
        PviewLog.printFunInvoked("setLocalDisplayMode", mode);
        LocaSurfaceView.getInstance().setDisplayMode(mode);
    }

    public VideoDecoderHardwareModel getVideoDecoderHardwareModel() {
        return videoDecoderHardwareModel;
    }

    @Override
    public int setExternalVideoSource(boolean useExternalVideoSource, boolean useTexture) {
        PviewLog.printFunInvoked("setExternalVideoSource", useExternalVideoSource, useTexture);

        boolean result = true;
        // Texture input is requested only when the external source is enabled; when disabling,
        // useTexture is ignored.
        boolean isCanUseTexture = useExternalVideoSource && useTexture;

        if (useExternalVideoSource) {
            addVideoSender(ExternalVideoModule.getInstance());
            result = EncoderEngine.getInstance().startExterVideoCapture(isCanUseTexture);
        } else {
            removeVideoSender(ExternalVideoModule.getInstance());
            EncoderEngine.getInstance().stopExterVideoCapture();
        }

        // Returns 0 on success and -1 when starting external capture fails; disabling returns 0.
        return !result ? -1 : 0;
    }

    @Override
    public boolean pushExternalVideoFrame(IxdeTiaFrame mFrame) {
        if (mFrame == null) return false;
        PviewLog.wf("pushExternalVideoFrame -> receive datas : " + mFrame.toString());
        // Frames are refused until the external source flag in GlobalConfig is set.
        if (!GlobalConfig.mExternalVideoSource) {
            PviewLog.w("pushExternalVideoFrame -> Not enable external video function!");
            return false;
        }

        // In texture mode only formats 10 and 11 are accepted, an app context must exist, and the
        // frame must carry one of the two EGL context fields. Both branches hand the frame to the
        // same encoder call; with no EGL context the method falls through to false.
        if (GlobalConfig.mExternalVideoSourceIsTexture) {
            if (mFrame.format != 10
                    && mFrame.format != 11) {
                PviewLog.w("pushExternalVideoFrame -> texture format error!");
                return false;
            }

            final Context context = EnterConfApiImpl.getInstance().getmContext();
            if (context == null) return false;

            if (mFrame.eglContext14 != null) {
                return EncoderEngine.getInstance().startDecodeVideoFrame(mFrame);
            } else if (mFrame.eglContext11 != null) {
                return EncoderEngine.getInstance().startDecodeVideoFrame(mFrame);
            } else {
                PviewLog.w("pushExternalVideoFrame -> context is null!");
            }
        } else {
            // Buffer frames go straight to the encoder with no format check here.
            return EncoderEngine.getInstance().startDecodeVideoFrame(mFrame);
        }

        return false;
    }

    @Override
    public int setVideoProfile(int width, int height, int frameRate, int bitRate) {
        PviewLog.printFunInvoked("setVideoProfile", width, height, frameRate, bitRate);

        // Returns -5 for any non-positive value.
        if (width <= 0 || height <= 0 || frameRate <= 0 || bitRate <= 0) {
            return -5;
        }

        // Example: 1920×1080 is exactly 2073600 pixels and passes, while 1920×1088 is 2088960 and
        // fails. Frame rates above 30 also fail.
        if (width * height > 2073600 || frameRate > 30) {
            return -5;
        }

        // Edits a copy and applies it through setVideoConfig, so reporting and the view reset
        // happen just as for a direct config change.
        VideoConfig config = getVideoConfig();
        config.videoWidth = width;
        config.videoHeight = height;
        config.videoFrameRate = frameRate;
        // The rate is multiplied by 1000, so 800 becomes 800000.
        config.videoBitRate = bitRate * 1000;
        setVideoConfig(config);
        return 0;
    }

    public void updateEncodeSize(int width, int height) {
        enc_width = width;
        enc_height = height;
    }

    public void updateDecodeSize(int width, int height, RemoteSurfaceView mSurfaceView) {
        // The view is mapped back to its device ID; a view not registered with RemotePlayerManger
        // reports nothing.
        String devID = RemotePlayerManger.getInstance().getDevId(mSurfaceView);
        if (devID != null) {
            if (videoStatReportCallback != null && videoStatReportCallback.get() != null) {
                videoStatReportCallback.get().UpdateRemoteVideoSize(devID, width, height);
            }
        }
    }

    @Override
    public byte[] getLocalBuffer() {
        PviewLog.printFunInvoked("getLocalBuffer");
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        if (mLocaSurfaceView != null) {
            return mLocaSurfaceView.getLocalBuffer();
        }
        return null;
    }

    @Override
    public int getRenderWidth() {
        PviewLog.printFunInvoked("getRenderWidth");
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        if (mLocaSurfaceView != null) {
            return mLocaSurfaceView.getRenderWidth();
        }
        return 0;
    }

    @Override
    public int getRenderHeight() {
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        if (mLocaSurfaceView != null) {
            return mLocaSurfaceView.getRenderHeight();
        }
        return 0;
    }

    @Override
    public boolean startCapture() {
        // Starts are counted globally, so each startCapture needs a matching stopCapture before
        // encoding stops.
        GlobalConfig.mVideoCapStartCount++;
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "startCapture invoked! mVideoCapStartCount : " + GlobalConfig.mVideoCapStartCount);
        isCapturing = true;
        LocaSurfaceView.getInstance().controlVideoEncode(true, false);
        return true;
    }

    @Override
    public boolean stopCapture() {
        GlobalConfig.mVideoCapStartCount--;
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "stopCapture invoked! mVideoCapStartCount : " + GlobalConfig.mVideoCapStartCount);
        // Encoding stops only when the count is zero or below. For example, two starts and one
        // stop leave the count at 1 and encoding running.
        if (GlobalConfig.mVideoCapStartCount <= 0) {
            isCapturing = false;
            LocaSurfaceView.getInstance().controlVideoEncode(false, false);
        }
        return true;
    }

    @Override
    public boolean startDualCapture() {
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "startDualCapture invoked! ");
        // Dual start and stop bypass mVideoCapStartCount and set isCapturing directly.
        isCapturing = true;
        LocaSurfaceView.getInstance().controlVideoEncode(true, true);
        return true;
    }

    @Override
    public boolean stopDualCapture() {
        PviewLog.d("[RTMP_COVERT|VideoEncoder|MyVideoApi]", "stopDualCapture invoked! ");
        isCapturing = false;
        LocaSurfaceView.getInstance().controlVideoEncode(false, true);
        return true;
    }

    @Override
    public void requestIFrame() {
        PviewLog.d(" requestIFrame invoked!");
        // Asks the local encoder view for a key frame, then notifies GlobalHolder listeners.
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        if (mLocaSurfaceView != null) {
            mLocaSurfaceView.requestKeyFrame();
        }

        GlobalHolder.getInstance().notifyVideoRequestIFrame();
    }

    @Override
    public void requestDualIFrame() {

    }

    @Override
    public int maxFps() {
        return getVideoConfig().videoFrameRate;
    }

    @Override
    public int maxBitrate() {
        return getVideoConfig().videoBitRate;
    }

    @Override
    public int dualMaxBitrate() {
        // The dual ceiling is a third of the main rate, so 1200000 gives 400000;
        // getDefaultDualEncodeParams uses a quarter instead.
        return getVideoConfig().videoBitRate / 3;
    }

    @Override
    public void changeEncParam(int bitrate, int fps) {
        PviewLog.d(" changeEncParam -> bitrate : " + bitrate + " | fps : " + fps);
        // Forwards to the local encoder view, then reports the new values through GlobalHolder.
        LocaSurfaceView.getInstance().changeEncParam(bitrate, fps);

        GlobalHolder.getInstance().notifyVideoEncParams(bitrate, fps);
    }

    @Override
    public void changeDualEncParam(int bitrate, int fps) {

    }

    @Override
    public void receiveVideoData(byte[] data, String devID, long timeStamp, int width, int height, ExternalVideoModuleCallback.VideoFrameType frameType) {
        // Only wraps the frame and posts it; decoding happens later on the handler thread, in
        // arrival order.
        RemoteVideoBean bean = new RemoteVideoBean(data, devID, timeStamp, frameType, width, height);
        Message.obtain(threadHandler, RECEIVE_REMOTE_VIDEO_DATA, bean).sendToTarget();
    }

    @Override
    public void receiveH264Sei(byte[] sei_content, long userid, String devID) {

    }

    @Override
    public void addVideoSender(VideoSender sender) {
        PviewLog.printFunInvoked("addVideoSender", sender);
        // Compares by identity against live referents, so the same sender is added only once.
        for (WeakReference<VideoSender> videoSender : mVideoSenders) {
            if (videoSender.get() == sender)
                return;
        }
        WeakReference<VideoSender> videoSender = new WeakReference<>(sender);
        mVideoSenders.add(videoSender);
    }

    @Override
    public void removeVideoSender(VideoSender sender) {
        PviewLog.printFunInvoked("removeVideoSender", sender);
        for (WeakReference<VideoSender> videoSender : mVideoSenders) {
            if (videoSender.get() == sender) {
                // The loop breaks right after the removal, because continuing a for-each over an
                // ArrayList after removing from it could throw ConcurrentModificationException.
                mVideoSenders.remove(videoSender);
                break;
            }
        }
    }

    @Override
    public int getEncodeDataSize() {
        PviewLog.printFunInvoked("getEncodeDataSize");
        return encodeDataSize;
    }

    @Override
    public int getEncodeFrameCount() {
        PviewLog.printFunInvoked("getEncodeFrameCount");
        return encodeFrameCount;
    }

    @Override
    public int getCaptureFrameCount() {
        PviewLog.printFunInvoked("getCaptureFrameCount");
        return captureFrameCount;
    }

    @Override
    public int getDecodeFrameCount() {
        PviewLog.printFunInvoked("getDecodeFrameCount");
        return RemotePlayerManger.getInstance().getDecFrameCount();
    }

    @Override
    public int getRenderFrameCount() {
        PviewLog.printFunInvoked("getRenderFrameCount");
        return RemotePlayerManger.getInstance().getRenFrameCount();
    }

    @Override
    public int[] getEncodeSize() {
        return new int[]{enc_width, enc_height};
    }

    @Override
    public boolean isCapturing() {
        return isCapturing;
    }

    @Override
    public void onFirstRemoteVideoDecoded(String devID, int width, int height) {
        PviewLog.d("Video Decoder Watch -> onFirstRemoteVideoDecoded devID : " + devID);
    }

    @Override
    public void setBitrateMode(final int bitrateMode) {
        // Written into the config directly, so unlike setVideoConfig there is no report and no
        // view reset.
        mConfig.videoBitrateMode = bitrateMode;
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        if (mLocaSurfaceView != null) {
            mLocaSurfaceView.setBitrateMode(bitrateMode);
        }
    }

    @Override
    public int getDecodeFrameCountDecoderPlugin() {
        return RemotePlayerManger.getInstance().getDecFrameCount();
    }

    @Override
    public int getRenderFrameCountDecoderPlugin() {
        return RemotePlayerManger.getInstance().getRenFrameCount();
    }

    @Override
    public void receiveVideoDataDecoderPlugin(byte[] data, String devID, long timeStamp, int width, int height, ExternalVideoModuleCallback.VideoFrameType frameType) {
        RemoteVideoBean bean = new RemoteVideoBean(data, devID, timeStamp, frameType, width, height);
        Message.obtain(threadHandler, RECEIVE_REMOTE_VIDEO_DATA, bean).sendToTarget();
    }

    @Override
    public void receiveSeiDataDecoderPlugin(byte[] sei_content, long userid, String devID) {

    }

    @Override
    public void exitRoomListener() {
        // For one client branch only, exiting also drops all render delegates and turns off the
        // external video source.
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
            mVideoRenderDelegates.clear();
            setExternalVideoSource(false, false);
        }
        LongSparseArray<User> users = GlobalHolder.getInstance().getUsers();
        // Closes each open main and secondary device of every user, skipping null users and users
        // whose identity is 3.
        for (int i = 0; i < users.size(); i++) {
            long uid = users.keyAt(i);
            User user = users.valueAt(i);
            if (user == null
                    || user.getUserIdentity() == 3) {
                continue;
            }

            UserDeviceConfig userDefaultDevice = GlobalHolder.getInstance().getUserDefaultDevice(uid);
            if (userDefaultDevice != null) {
                String bigDeviceID = userDefaultDevice.getmDeviceID();
                String smallDeviceID = userDefaultDevice.getmDualDeviceID();

                if (userDefaultDevice.ismIsOpenBigVideo() && !TextUtils.isEmpty(bigDeviceID)) {
                    VideoJni.getInstance().VideoCloseDevice(uid, bigDeviceID);
                }

                if (userDefaultDevice.ismIsOpenSmallVideo() && !TextUtils.isEmpty(smallDeviceID)) {
                    VideoJni.getInstance().VideoCloseDevice(uid, smallDeviceID);
                }
            }
        }
        // Cleared on every exit, whatever the branch.
        GlobalConfig.hardwareDecoderSize = 0;
    }

    @Override
    public void closeVideoDeviceListener(String devID) {
        VideoDecoderManager instance = VideoDecoderManager.getInstance();
        RemotePlayerManger mRemotePlayerManger = RemotePlayerManger.getInstance();
        if (instance != null && mRemotePlayerManger != null) {
            // The decoder for devID is closed before its view is removed. The ID "all" removes
            // every remote view.
            instance.closeVideoDecoder(devID);
            if ("all".equals(devID)) {
                PviewLog.rw_d(TAG, "Recv exit room event, clear view and decoder : " + devID);
                mRemotePlayerManger.removeRemoteViewALL();
            } else {
                PviewLog.d("Room Watcher member exit, clear view and decoder : " + devID);
                mRemotePlayerManger.removeRemoteView(devID);
            }
        }
    }

    void setCameraID(int cameraID) {
        mConfig.setmCameraID(cameraID);
    }

    /**
     * Derives secondary stream settings from the current config: half the width and height, a
     * quarter of the bit rate and the same frame rate. The sizes are rounded down to a multiple of
     * 16, or of 32 when VideoEncoder.isMtk() is true.
     */
    int[] getDefaultDualEncodeParams() {
        VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
        int width = videoConfig.videoWidth / 2;
        int height = videoConfig.videoHeight / 2;
        int bitrate = videoConfig.videoBitRate / 4;
        int fps = videoConfig.videoFrameRate;

        int mode = 16;
        if (VideoEncoder.isMtk()) {
            mode = 32;
        }

        // Example: 640x360 halves to 320x180. With 16 the remainders are 0 and 4, giving 320x176;
        // with 32 they are 0 and 20, giving 320x160.
        int w = width % mode;
        int h = height % mode;

        // 分辨率向下对齐到编码器要求的倍数
        if (w != 0) {
            width -= w;
        }
        if (h != 0) {
            height -= h;
        }

        PviewLog.d("Get dual Encoder params : " + width + " | " + height + " | " + bitrate + " | " + fps);

        // If any value ends at 0, fixed values of 240x320 at 100000 and 15 fps are used. For
        // example, a width below 32 halves to under 16 and then rounds down to 0.
        if (width == 0 || height == 0 || bitrate == 0 || fps == 0) {
            width = 240;
            height = 320;
            bitrate = 100000;
            fps = 15;
        }

        return new int[]{width, height, bitrate, fps};
    }

    public void setupLocalVideo(SurfaceView mView, int direction, WaterMarkPosition waterMarkPosition, int showMode) {
        PviewLog.lp(TAG, "setupLocalVideo invoked! mView : " + mView);
        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        // The view must be a RemoteSurfaceView, or this cast throws.
        RemoteSurfaceView mR = (RemoteSurfaceView) mView;
        mR.setIsLocalCameraView(true);
        mLocaSurfaceView.setDisplayMode(showMode);
        mLocaSurfaceView.setmActivityDirector(direction);
        mLocaSurfaceView.setmWaterMarkPos(waterMarkPosition);

        SurfaceView localSurfaceView = mLocaSurfaceView.getLocalSurfaceView();
        // A different earlier local view is released with FreeAll before the new one is created;
        // passing the same view again frees nothing.
        if (localSurfaceView != null && !localSurfaceView.equals(mView)) {
            PviewLog.lp(TAG, "setupLocalVideo, mView not same! free : " + mView);
            mLocaSurfaceView.FreeAll();
        }

        mLocaSurfaceView.CreateLocalSurfaceView(mR);
        mR.setmIsConfig(true);
    }

    public void setupRemoteVideo(SurfaceView mView, long mUserID, String mDeviceID, int showMode) {
        PviewLog.rv_d(TAG, "setupRemoteVideo 2 mUserID ID : " + mUserID + " | mDeviceID : " + mDeviceID + " | showMode : " + showMode);
        RemoteSurfaceView mRemote = (RemoteSurfaceView) mView;
        // Registered under the device ID first, so the RemotePlayerManger lookup in startDecoder
        // finds this view.
        RemotePlayerManger.getInstance().setViewIDMap(mDeviceID, mRemote);
        VideoDecoder videoDecoder = VideoDecoderManager.getInstance().getVideoDecoder(mDeviceID);
        mRemote.setIsLocalCameraView(false);
        mRemote.initRemote(mUserID, mDeviceID, showMode);
        mRemote.setmIsConfig(true);

        // If decoding has already started for this device, the decoder is pointed at the new view.
        // Otherwise startDecoder binds the view when it creates the decoder.
        if (videoDecoder != null) {
            PviewLog.rv_d(TAG, "setupRemoteVideo 2 update view : " + mView + " | " + videoDecoder);
            videoDecoder.setmSuerfaceView((RemoteSurfaceView) mView);
        }
    }

    public void adJustRemoteVideoOpenOrClose(boolean isOpen) {
        RemotePlayerManger.getInstance().adjustAllRemoteViewDisplay(isOpen);
    }

    private int setupRemoteVideo(Context mContext, RemoteSurfaceView mSurfaceView, SurfaceTexture mSurfaceTexture, String devID) {
        // Returns -1 for a null context, an empty device ID, or when neither a view nor a texture
        // is given.
        if (mContext == null || TextUtils.isEmpty(devID)) {
            PviewLog.rv_w(TAG, "setupRemoteVideo -> args error! Context : " + mContext + " | devID : " + devID);
            return -1;
        }

        // SurfaceView 和 SurfaceTexture 至少需要提供一个
        if (mSurfaceView == null && mSurfaceTexture == null) {
            PviewLog.rv_w(TAG, "setupRemoteVideo -> args error! RemoteSurfaceView and SurfaceTexture is null!");
            return -1;
        }

        // Returns -4 when no user owns the device ID.
        long uid = GlobalHolder.getInstance().getUserByDeviceID(devID);
        if (uid <= 0) {
            return -4;
        }

        if (mSurfaceTexture != null) {
            // A texture replaces any given view with a new RemoteSurfaceView that wraps the
            // texture.
            mSurfaceView = (RemoteSurfaceView) RemotePlayerManger.getInstance().createRemoteSurfaceView(mContext);
            mSurfaceView.setmSurfaceTexture(mSurfaceTexture);
        }

        boolean isContain = mVideoRenderDelegates.containsKey(devID);
        if (isContain) {
            TTTLiveRoomVideoRenderDelegate tttLiveRoomVideoRenderDelegate = mVideoRenderDelegates.get(devID);
            if (tttLiveRoomVideoRenderDelegate != null) {
                mSurfaceView.setmTTTLiveRoomVideoRenderDelegate(tttLiveRoomVideoRenderDelegate);
            }
        }

        PviewLog.rv_d(TAG, "setupRemoteVideo -> execute success! uid : " + uid + " | devID : " + devID);

        setupRemoteVideo(mSurfaceView, uid, devID, 160102);

        return 0;
    }

    private void startDecoder(byte[] data, String devID, long timeStamp, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height) {
        // Frames that arrive after leaving the room are dropped without creating a decoder.
        if (!GlobalConfig.mIsInRoom.get()) {
            return;
        }

        RemoteSurfaceView view = RemotePlayerManger.getInstance().getRemoteSurfaceView(devID);
        // One decoder per device ID. It is created on the first frame, with that frame's size and
        // whatever view is registered at that moment, which may be null.
        boolean exist = VideoDecoderManager.getInstance().checkVideoDecoderExist(devID);
        if (!exist) {
            VideoDecoderManager.getInstance().createNewVideoDecoder(view, devID, width, height);
        }

        RemoteSurfaceView.VideoFrame frame = new RemoteSurfaceView.VideoFrame();
        frame.data = data;
        frame.frameType = frameType;
        frame.timeStamp = timeStamp;
        frame.width = width;
        frame.height = height;

        // The same frame object goes both to the decoder queue and to the view below.
        VideoDecoderManager.getInstance().addVideoData(devID, frame);

        // Non-P frames are logged through rv_d and P frames through wf.
        if (frameType != ExternalVideoModuleCallback.VideoFrameType.FRAMETYPE_P) {
            PviewLog.rv_d(TAG, "recv data : " + devID + "_" + frameType.ordinal() + "_" + exist + "_" + width + "_" + height);
        } else {
            PviewLog.wf("recv data : " + devID + "_" + frameType.ordinal() + "_" + exist + "_" + width + "_" + height);
        }

        if (view != null) {
            view.AddVideoData(frame);
        }
    }

    /***
     * 按起始码拆分 h264 帧并重组，可在第三个 NAL 前插入 sei
     *
     * @param frame
     * @param offset
     * @param len
     * @param sei
     * @return
     */
    public byte[] CheckFrame(byte[] frame, int offset, int len, byte[] sei) {
        // Returns null when offset plus len runs past the end of the array.
        if (offset + len > frame.length)
            return null;
        // The scan stops 3 bytes early, so frame[i + 2] stays inside the range.
        int max = offset + len - 3;

        // The output size starts at len minus the 4-byte start code dropped from the first NAL.
        // Each 3-byte start code adds one byte, because it is widened to 4.
        int outlen = len - 4;
        Vector<Integer> vIndx = new Vector<Integer>();
        for (int i = offset; i < max; i++) {
            if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
                // A zero just before 00 00 01 marks a 4-byte start code, so the position is
                // recorded from that zero.
                if (i > 0 && frame[i - 1] == 0) {
                    vIndx.add(i - 1);
                } else {
                    vIndx.add(i);
                    outlen++;
                }
            }
        }
        // End sentinel, so the length of the last NAL is the gap up to it.
        vIndx.add(offset + len);
        if (sei != null) {
            outlen += sei.length;
        }
        int index = 0;
        byte[] outframe = new byte[outlen];
        // Worked example: 00 00 00 01 AA 00 00 01 BB with offset 0 and len 9 finds starts at 0 and
        // 5, gives outlen 6, and yields AA 00 00 00 01 BB.
        for (int i = 0; i < vIndx.size() - 1; i++) {
            int nL = vIndx.get(i + 1) - vIndx.get(i);
            if (i == 0) {
                // 首个 NAL 去掉 4 字节起始码
                System.arraycopy(frame, vIndx.get(i) + 4, outframe, index, nL - 4);
                index += nL - 4;
            } else {
                // The SEI bytes are copied as given, with no start code added, just before the
                // third NAL.
                if (i == 2 && sei != null) {
                    System.arraycopy(sei, 0, outframe, index, sei.length);
                    index += sei.length;

                }
                // A 3-byte start code gets a leading zero, so every NAL after the first leaves
                // with 00 00 00 01.
                if (frame[vIndx.get(i) + 2] == 1) {
                    outframe[index++] = 0;
                    System.arraycopy(frame, vIndx.get(i), outframe, index, nL);
                } else {
                    System.arraycopy(frame, vIndx.get(i), outframe, index, nL);
                }
                index += nL;
            }
        }
        return outframe;

    }

}
