/* Stand-in for VideoEncoder of the FensaNex (3T) RTC SDK, the MediaCodec H.264 encoder of the
 * local camera. There is no codec here: it keeps its settings and whether it runs, and counts
 * the frames it is given; it produces no stream. */
package com.bribetix.videocore;

import android.os.Build;
import android.view.Surface;

public class VideoEncoder {

    private boolean mSoftEncoder;
    private boolean mDualEncoder;
    private boolean mSurfaceEncode;
    private boolean mStarted;
    private VideoEncoderParams mParams;
    private VideoEncoderCallBack mCallBack;
    private int mBitrate;
    private int mFps;
    private int mBitrateMode;
    private int mFrameCount;
    private boolean mKeyFrameRequested;

    /** MediaTek encoders need sizes aligned to 32 rather than 16. */
    public static boolean isMtk() {
        String hardware = Build.HARDWARE;
        return hardware != null && hardware.toLowerCase().startsWith("mt");
    }

    public synchronized void setEnableSoftEncoder(boolean soft) {
        mSoftEncoder = soft;
    }

    public synchronized void setDualEncoder(boolean dual) {
        mDualEncoder = dual;
    }

    public synchronized void setmEnableSurfaceEncode(boolean enable) {
        mSurfaceEncode = enable;
    }

    public synchronized void setmVideoEncoderCallBack(VideoEncoderCallBack callBack) {
        mCallBack = callBack;
    }

    public synchronized void setResolution(VideoEncoderParams params) {
        mParams = params;
        mBitrate = params.bitrate;
        mFps = params.fps;
        mBitrateMode = params.bitrateMode;
    }

    public synchronized void start() {
        mStarted = true;
    }

    public synchronized void stop() {
        mStarted = false;
    }

    public synchronized void onGetRgbaFrame(byte[] data, int width, int height, long ts) {
        if (mStarted && data != null) {
            mFrameCount++;
            mKeyFrameRequested = false;
        }
    }

    public synchronized void changeEncParam(int bitrate, int fps) {
        mBitrate = bitrate;
        mFps = fps;
    }

    public synchronized void requestKeyFrame() {
        mKeyFrameRequested = true;
    }

    public synchronized void setBitrateMode(int mode) {
        mBitrateMode = mode;
    }

    public synchronized int getFrameCount() {
        return mFrameCount;
    }

    public interface VideoEncoderCallBack {
        void notifySurfaceUpdated(String surfaceID, Surface mInputSurface, boolean isDestory);
    }

    /** Source size, crop, output size and rate control of one encoder. */
    public static class VideoEncoderParams {
        public int srcWidth, srcHeight;
        public int cropX, cropY, cropWidth, cropHeight;
        public int outWidth, outHeight;
        public int bitrate, fps, keyFrameInterval, bitrateMode;

        public VideoEncoderParams(int srcWidth, int srcHeight, int cropX, int cropY, int cropWidth, int cropHeight,
                                  int outWidth, int outHeight, int bitrate, int fps, int keyFrameInterval, int bitrateMode) {
            this.srcWidth = srcWidth;
            this.srcHeight = srcHeight;
            this.cropX = cropX;
            this.cropY = cropY;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            this.outWidth = outWidth;
            this.outHeight = outHeight;
            this.bitrate = bitrate;
            this.fps = fps;
            this.keyFrameInterval = keyFrameInterval;
            this.bitrateMode = bitrateMode;
        }

        @Override
        public String toString() {
            return "VideoEncoderParams{src=" + srcWidth + "x" + srcHeight + ", out=" + outWidth + "x" + outHeight + ", bitrate=" + bitrate
                    + ", fps=" + fps + ", gop=" + keyFrameInterval + ", mode=" + bitrateMode + "}";
        }
    }
}
