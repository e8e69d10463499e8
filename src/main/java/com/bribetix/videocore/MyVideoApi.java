package com.bribetix.videocore;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceView;

import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.api.VideoSender;
import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.library.GlobalConfig;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;
import com.bribetix.videocore.inter.VideoStatReportCallback;

/**
 * The video engine: the local camera, its encoding and preview, and the remote views and their
 * decoding. It is also what the video transport calls back ({@link ExternalVideoModuleCallback}).
 */
public abstract class MyVideoApi implements ExternalVideoModuleCallback {

    private static MyVideoApi mInstance;

    /** The engine's own thread, for received frames and the anchor watch. */
    protected Handler threadHandler;

    public static synchronized MyVideoApi getInstance() {
        if (mInstance == null) {
            mInstance = new MyVideoApiImpl();
        }
        return mInstance;
    }

    /** Starts watching whether the anchor's video keeps arriving (buffering events). */
    public void startDetectAnchorVideo() {
        if (threadHandler != null) {
            threadHandler.sendEmptyMessage(3);
        }
    }

    public abstract void setVideoStatReportCallback(VideoStatReportCallback callback);

    public abstract void setVideoRenderDelegate(String devID, TTTLiveRoomVideoRenderDelegate delegate);

    public abstract void setVideoConfig(VideoConfig config);

    /** A copy of the current configuration. */
    public abstract VideoConfig getVideoConfig();

    public abstract boolean canSwitchCamera();

    public abstract void switchFlash(boolean bswitch);

    /** true for the front camera. */
    public abstract boolean switchCarmera(boolean bswitch);

    public abstract boolean startPreview();

    public abstract boolean stopPreview();

    public abstract void setAmount(float value);

    public abstract SurfaceView getLocalSurfaceView(Context mContext, WaterMarkPosition position);

    public abstract SurfaceView getRemoteSurfaceView(Context mContext, String devID);

    public abstract int setupRemoteVideo(Context mContext, RemoteSurfaceView mSurfaceView, String devID);

    public abstract int setupRemoteVideo(Context mContext, SurfaceTexture mSurfaceTexture, String devID);

    public abstract void setLocalDisplayMode(int mode);

    public abstract int setExternalVideoSource(boolean useExternalVideoSource, boolean useTexture);

    public abstract boolean pushExternalVideoFrame(IxdeTiaFrame mFrame);

    public abstract int setVideoProfile(int width, int height, int frameRate, int bitRate);

    public abstract byte[] getLocalBuffer();

    public abstract int getRenderWidth();

    public abstract int getRenderHeight();

    public abstract void addVideoSender(VideoSender sender);

    public abstract void removeVideoSender(VideoSender sender);

    public abstract int getEncodeFrameCount();

    public abstract int getCaptureFrameCount();

    public abstract int getDecodeFrameCount();

    public abstract int getRenderFrameCount();

    public abstract void onFirstRemoteVideoDecoded(String devID, int width, int height);

    public abstract void setBitrateMode(int bitrateMode);

    public abstract int getDecodeFrameCountDecoderPlugin();

    public abstract int getRenderFrameCountDecoderPlugin();

    public abstract void receiveVideoDataDecoderPlugin(byte[] data, String devID, long timeStamp, int width, int height, VideoFrameType frameType);

    public abstract void receiveSeiDataDecoderPlugin(byte[] sei_content, long userid, String devID);

    /**
     * Encoding and camera settings. Sizes are in pixels, the bitrate in bits per second, the key
     * frame interval in seconds, the bitrate mode as MediaCodec names it.
     */
    public static class VideoConfig implements Cloneable {

        public int videoWidth = 640;
        public int videoHeight = 360;
        public int videoBitRate = 400 * 1000;
        public int videoFrameRate = 15;
        public int videoMaxKeyframeInterval = 2;
        public int videoBitrateMode = 2;
        public boolean openflash;
        private int mCameraID = GlobalConfig.mIsFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;

        public int getmCameraID() {
            return mCameraID;
        }

        public void setmCameraID(int cameraID) {
            mCameraID = cameraID;
        }

        /** The id Camera2 knows the camera by. */
        public String getmCamera2ID() {
            return String.valueOf(mCameraID);
        }

        /** 1 front, 0 back. */
        public int getCameraFace() {
            return mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0;
        }

        public boolean canSwitchCamera() {
            return Camera.getNumberOfCameras() > 1;
        }

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return "VideoConfig{" + videoWidth + "x" + videoHeight + ", bitRate=" + videoBitRate + ", fps=" + videoFrameRate
                    + ", gop=" + videoMaxKeyframeInterval + ", camera=" + mCameraID + "}";
        }
    }

    /** Where the watermark image is drawn on the local video, in fractions of the frame. */
    public static class WaterMarkPosition {
        public String url;
        public float x;
        public float y;
        public float width;
        public float height;
    }
}
