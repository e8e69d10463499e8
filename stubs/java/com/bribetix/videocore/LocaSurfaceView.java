/* Stand-in for LocaSurfaceView of the FensaNex (3T) RTC SDK, which runs the local camera, its GL
 * preview, beauty filter and encoders. There is no camera here: the stand-in keeps the settings
 * it is given, and "opens" the camera when a local view is set up while preview is on; the
 * capture's first frame is then reported at the configured size (portrait activities get the
 * portrait size). Switching needs the device to report two cameras; camera functions (zoom,
 * torch, focus ...) are reported as not supported. */
package com.bribetix.videocore;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.bribetix.expansion.TTTCoreApiExpansionCallBackImpl;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;

import java.nio.ByteBuffer;

public class LocaSurfaceView {

    private static LocaSurfaceView holder;

    private RemoteSurfaceView mLocalView;
    private boolean mPreview;
    private boolean mCameraOpen;
    private boolean mEncoding;
    private boolean mDualEncoding;
    private int mDisplayMode = 160102;
    private int mActivityDirector = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private MyVideoApi.WaterMarkPosition mWaterMarkPos;
    private int mRenderWidth, mRenderHeight;
    private int[] mDualEncoderParams;
    private boolean mBeautify;
    private float mBeautifyLevel, mBrightLevel, mAmount;
    private boolean mVersaEnabled;
    private Bitmap mVersaBitmap;
    private int mVersaMode;
    private boolean mFlashOn;

    public static synchronized LocaSurfaceView getInstance() {
        if (holder == null) {
            holder = new LocaSurfaceView();
        }
        return holder;
    }

    public synchronized void CreateLocalSurfaceView(RemoteSurfaceView view) {
        mLocalView = view;
        openCameraIfReady();
    }

    public synchronized SurfaceView getLocalSurfaceView() {
        return mLocalView;
    }

    public synchronized void setPreview(boolean preview) {
        mPreview = preview;
        GlobalConfig.mLocalVideoPreview = preview ? 1 : 0;
        if (preview) {
            openCameraIfReady();
        } else {
            closeCamera();
        }
    }

    /** Frees the local view and the camera. */
    public synchronized void FreeAll() {
        closeCamera();
        mLocalView = null;
    }

    /** The encoding settings changed: the camera is opened again with them. */
    public synchronized void Reset() {
        if (mCameraOpen) {
            closeCamera();
            openCameraIfReady();
        }
    }

    private void openCameraIfReady() {
        if (mCameraOpen || mLocalView == null || !mPreview) {
            return;
        }
        mCameraOpen = true;
        MyVideoApi.VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
        int width = config.videoWidth;
        int height = config.videoHeight;
        boolean portrait = mActivityDirector == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || mActivityDirector == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        if (portrait == (width > height)) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        mRenderWidth = width;
        mRenderHeight = height;
        ((MyVideoApiImpl) MyVideoApi.getInstance()).updateEncodeSize(width, height);
        TTTCoreApiExpansionCallBackImpl core = GlobalHolder.getInstance().getmTTTCoreApiExpansionCallBack();
        if (core != null) {
            core.onLocalVideoFrame(null, width, height);
        }
    }

    private void closeCamera() {
        if (!mCameraOpen) {
            return;
        }
        mCameraOpen = false;
        mRenderWidth = 0;
        mRenderHeight = 0;
        TTTCoreApiExpansionCallBackImpl core = GlobalHolder.getInstance().getmTTTCoreApiExpansionCallBack();
        if (core != null) {
            core.onLocalCaptureStopped();
        }
    }

    public synchronized boolean switchCamera(boolean front) {
        if (Camera.getNumberOfCameras() < 2) {
            return false;
        }
        ((MyVideoApiImpl) MyVideoApi.getInstance()).setCameraID(front ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK);
        Reset();
        return true;
    }

    public synchronized boolean switchFlash(boolean on) {
        if (!inspectCameraFunction(2)) {
            return false;
        }
        mFlashOn = on;
        return true;
    }

    /** 1 zoom, 2 torch, 3 focus, 4 exposure position, 5 face auto-focus: none without a camera. */
    public synchronized boolean inspectCameraFunction(int function) {
        return false;
    }

    public synchronized boolean setCameraZoom(int factor) {
        return false;
    }

    public synchronized int getCameraMaxZoom() {
        return 0;
    }

    public synchronized void setDisplayMode(int mode) {
        mDisplayMode = mode;
    }

    public synchronized void setmActivityDirector(int director) {
        mActivityDirector = director;
    }

    public synchronized void setmWaterMarkPos(MyVideoApi.WaterMarkPosition pos) {
        mWaterMarkPos = pos;
    }

    public synchronized void updateLocalPreviewMirror() {
    }

    public synchronized void setAmount(float value) {
        mAmount = value;
    }

    /** The last captured frame in RGBA; none is captured here. */
    public synchronized byte[] getLocalBuffer() {
        return null;
    }

    public synchronized int getRenderWidth() {
        return mRenderWidth;
    }

    public synchronized int getRenderHeight() {
        return mRenderHeight;
    }

    public synchronized void controlVideoEncode(boolean start, boolean dual) {
        if (dual) {
            mDualEncoding = start;
        } else {
            mEncoding = start;
        }
    }

    public synchronized void requestKeyFrame() {
    }

    public synchronized void changeEncParam(int bitrate, int fps) {
    }

    public synchronized void setBitrateMode(int mode) {
    }

    public synchronized void setDualEncoderParams(int width, int height, int bitrate, int fps) {
        mDualEncoderParams = new int[]{width, height, bitrate, fps};
    }

    /** Returns 0: the setting is kept for the next capture. */
    public synchronized int setmIsEnableBeautify(boolean enable) {
        mBeautify = enable;
        return 0;
    }

    public synchronized void setmBeautifyLevel(float level) {
        mBeautifyLevel = level;
    }

    public synchronized void setmBrightLevel(float level) {
        mBrightLevel = level;
    }

    public synchronized void setVersaEnabled(boolean enabled) {
        mVersaEnabled = enabled;
    }

    public synchronized void setVersaBitmap(Bitmap bitmap, int mode) {
        mVersaBitmap = bitmap;
        mVersaMode = mode;
    }

    /** One captured frame handed to the encoders. */
    public static class CapFrameObj {
        public ByteBuffer buffer;
        public long ts;
    }
}
