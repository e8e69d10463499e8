/*
 * Drives a Camera2 device for video capture: it picks a preview size from the camera's YUV output
 * sizes, derives an encoder size and pushes it to the video API, then opens the camera and streams
 * a repeating preview request into the caller's surfaces. The intended order is calcPreviewSize,
 * then addSurface for each output, then createCamera2. The last call returns at once, and the
 * device, request builder and session are set up in callbacks on a private HandlerThread, which
 * then notify Camera2HelperCallBack. releaseCamera undoes all of this. The mCameraCharacteristics
 * field doubles as the "still active" flag that late callbacks check.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.MyVideoApiImpl;
import com.bribetix.videocore.VideoEncoder;
import com.bribetix.videocore.VideoSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Camera2Helper {
    private static final String TAG = Camera2Helper.class.getSimpleName();

    /**
     * Called on the background thread after the session is configured and the repeating request
     * has been tried.
     */
    private Camera2HelperCallBack mCamera2HelperCallBack;

    /**
     * These surfaces serve both as capture-request targets and as session outputs, and onOpened
     * reads the list, so surfaces must be added before the camera finishes opening. releaseCamera
     * releases and clears them, so the helper owns each surface it is given.
     */
    private List<Surface> mSurfaces = new ArrayList<>();

    private CameraDevice mCameraDevice;

    private CameraCharacteristics mCameraCharacteristics;

    private CaptureRequest.Builder mCaptureRequest;

    /**
     * Runs every device and session callback plus the repeating request. It is created lazily in
     * createCamera2 and discarded in releaseCamera.
     */
    private Handler mBackgroundHandler;

    private HandlerThread mBackgroundThread;

    /**
     * Encoder size written by calOutSize, already capped by the preview and rounded to the block
     * size.
     */
    public int mOutWidth, mOutHeight;

    public void setmCamera2HelperCallBack(Camera2HelperCallBack mCamera2HelperCallBack) {
        this.mCamera2HelperCallBack = mCamera2HelperCallBack;
    }

    public void addSurface(Surface surface){
        mSurfaces.add(surface);
    }

    /**
     * 根据Camera2支持的输出尺寸计算预览尺寸, 并刷新编码尺寸
     *
     * @param context 上下文, 需为Activity
     * @return 预览尺寸, 失败返回null
     */
    public VideoSize calcPreviewSize(Context context) {
        // The configuration supplies the camera ID here, and the target width, height and frame
        // rate used by the helpers below.
        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
        try {
            String cameraID = videoConfig.getmCamera2ID();
            if (cameraID == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> camera2 id null!");
                return null;
            }
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> CameraManager is null!");
                return null;
            }
            // This local variable shadows the field, so the field is left untouched here and
            // createCamera2 loads its own copy.
            CameraCharacteristics mCameraCharacteristics = manager.getCameraCharacteristics(cameraID);
            StreamConfigurationMap mStreamConfigurationMap = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (mStreamConfigurationMap == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> StreamConfigurationMap is null!");
                return null;
            }

            // Only YUV_420_888 output sizes are candidates.
            Size[] outputSizes = mStreamConfigurationMap.
                    getOutputSizes(ImageFormat.YUV_420_888);
            if (outputSizes == null) {
                PviewLog.lpe(TAG, "calcPreviewSize -> outputSizes is null!");
                return null;
            }
            PviewLog.lp(TAG, "calcPreviewSize outputSizes -> " + Arrays.toString(outputSizes));
            // Requested orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and keeps the
            // sensor frame unrotated; every other value, including unspecified, is treated as a
            // 90-degree rotation. The cast requires an Activity and is outside the
            // CameraAccessException catch.
            int mPreviewRotation = 90;
            int activityDirector = ((Activity)context).getRequestedOrientation();
            if (activityDirector == 0){
                mPreviewRotation = 0;
            }
            PviewLog.lp(TAG,"calcPreviewSize screen orientation -> " + activityDirector);
            mVideoSize = getCloselyPreSizeForCamera2(outputSizes, mPreviewRotation);
            // Must follow the assignment above because calOutSize reads mVideoSize.
            calOutSize(context);//把编码尺寸刷新到Mediacodec配置中;
            PviewLog.lp(TAG, "finally preview size -> " + mVideoSize.mWdith + " | " + mVideoSize.mHeight);
            PviewLog.lp(TAG, "finally encode size -> " + mOutWidth + " | " + mOutHeight + " | " + mPreviewRotation);
            return mVideoSize;
        } catch (CameraAccessException e) {
            PviewLog.lpe(TAG, "calcPreviewSize -> CameraAccessException invoked! ");
        }
        return null;
    }

    /**
     * Preview size chosen by calcPreviewSize. calOutSize reads it and onConfigured passes it to
     * the callback, so calcPreviewSize should run before createCamera2.
     */
    public VideoSize mVideoSize;

    /**
     * 打开配置中的Camera2摄像头, 并以已添加的Surface创建预览会话
     *
     * @param context 上下文
     * @return 是否成功发起打开摄像头
     */
    public boolean createCamera2(final Context context) {
        if (context == null) {
            PviewLog.lpe(TAG, "createCamera2 -> Context or SurfaceTexture is null!");
            return false;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            PviewLog.lpe(TAG, "createCamera2 -> CameraManager is null!");
            return false;
        }
        // A true result only means openCamera was requested. Opening, session creation and the
        // repeating request happen later on the background thread, and failures there are only
        // logged.
        try {
            final String[] cameraIdList = manager.getCameraIdList();
            if (cameraIdList.length <= 0) {
                PviewLog.lpe(TAG, "createCamera2 -> camera num is zero!");
                return false;
            }
            MyVideoApi.VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
            if (config == null) {
                PviewLog.lpe(TAG, "createCamera2 -> VideoConfig is null!");
                return false;
            }

            String cameraID = config.getmCamera2ID();
            if (cameraID == null) {
                PviewLog.lpe(TAG, "createCamera2 -> camera2 id null!");
                return false;
            }
            // Reuses the thread across opens while both exist; releaseCamera nulls both, so the
            // next open starts a fresh thread.
            if (mBackgroundThread == null || mBackgroundHandler == null) {
                mBackgroundThread = new HandlerThread("Camera2Background");
                mBackgroundThread.start();
                mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
            }

            // Stored before openCamera because both callbacks return early when it is null.
            // releaseCamera clears it, so callbacks arriving after a release do nothing but close
            // a device that opened meanwhile.
            mCameraCharacteristics = manager.getCameraCharacteristics(cameraID);
            // The StateCallback is posted to mBackgroundHandler, so onOpened, onDisconnected and
            // onError all run on the background thread.
            manager.openCamera(cameraID, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    try {
                        if (mCameraCharacteristics == null) {
                            PviewLog.lpe(TAG, "createCamera2::openCamera -> CameraCharacteristics is null!");
                            cameraDevice.close();
                            return;
                        }
                        mCameraDevice = cameraDevice;
                        // configCamera2 writes the fps, exposure/flash and focus keys into this
                        // builder, so it must come after createCaptureRequest and before build in
                        // onConfigured.
                        mCaptureRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        configCamera2();
                        for (int i = 0; i < mSurfaces.size(); i++) {
                            Surface surface = mSurfaces.get(i);
                            mCaptureRequest.addTarget(surface);
                        }
                        // Every request target must be a session output, which holds because both
                        // come from mSurfaces.
                        mCameraDevice.createCaptureSession(mSurfaces,
                                new CameraCaptureSession.StateCallback() {
                                    @Override
                                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                                        if (mCameraCharacteristics == null) {
                                            PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> CameraCharacteristics is null!");
                                            return;
                                        }
                                        // The request is built only here, so later builder changes
                                        // such as switchFlash are not part of the repeating
                                        // request sent now.
                                        final CaptureRequest mPreviewRequest = mCaptureRequest.build();
                                        try {
                                            cameraCaptureSession.setRepeatingRequest(mPreviewRequest,
                                                    null, mBackgroundHandler);
                                        } catch (Exception e) {
                                            PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> setRepeatingRequest failed! msg : " + e.getLocalizedMessage());
                                        }
                                        // Runs even if setRepeatingRequest threw, and hands over
                                        // the live mSurfaces list rather than a copy.
                                        if (mCamera2HelperCallBack != null){
                                            mCamera2HelperCallBack.onConfigured(mVideoSize, mSurfaces);
                                        }
                                    }

                                    @Override
                                    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                                        PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> onConfigureFailed!");
                                    }
                                }, mBackgroundHandler
                        );
                    } catch (Exception e) {
                        PviewLog.lpe(TAG, "createCamera2::openCamera -> CameraAccessException happend! msg : " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    PviewLog.lpe(TAG, "createCamera2::openCamera -> onDisconnected happend!");
                    // Called on the background thread, which is why releaseCamera skips the join
                    // when it runs there.
                    releaseCamera();
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    PviewLog.lpe(TAG, "createCamera2::openCamera -> onError happend! error : " + error);
                    releaseCamera();

                }
            }, mBackgroundHandler);
            return true;
        } catch (Exception e) {
            PviewLog.lpe(TAG, "createCamera2 -> CameraAccessException happend! msg : " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Needs mCameraCharacteristics and mCaptureRequest to be non-null, which onOpened ensures. For
     * fps it first looks for a fixed range equal to the configured rate, e.g. [30,30] for 30.
     * Failing that, it takes the first range containing the rate, e.g. [15,30]. If neither exists,
     * no fps key is set. Camera2 ranges are whole fps, unlike the thousandths used by
     * findClosestFpsRange.
     */
    private void configCamera2() {
        MyVideoApi.VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
        //设置camera fps
        Range<Integer>[] ranges = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        PviewLog.lp(TAG, "fps ranges : " + Arrays.toString(ranges));
        if (ranges != null) {
            boolean mIsHasBest = false;
            for (Range<Integer> temp : ranges) {
                if ((temp.getLower() == config.videoFrameRate) && (temp.getUpper() == config.videoFrameRate)) {
                    Range<Integer> value = Range.create(temp.getLower(), temp.getUpper());
                    PviewLog.lp(TAG, "finally set fps ranges : " + value);
                    mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, value);
                    mIsHasBest = true;
                    break;
                }
            }
            if (!mIsHasBest) {
                for (Range<Integer> temp : ranges) {
                    if (temp.contains(config.videoFrameRate)) {
                        Range<Integer> value = Range.create(temp.getLower(), temp.getUpper());
                        //设置相机帧率范围
                        mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, value);
                        PviewLog.lp(TAG, "finally set fps ranges : " + temp.toString());
                        break;
                    }
                }
            }
        }
        // Always-flash exposure is used only when the unit has a flash and config.openflash is
        // set; otherwise plain auto exposure.
        Boolean mFlashSupported = mCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (mFlashSupported != null && mFlashSupported) {
            if (config.openflash) {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            } else {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }
        } else {
            mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            PviewLog.lpe(TAG, "createCamera2::createCaptureSession -> not support flash!");
        }

        // 设置自动对焦
        int[] focusModes = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (null != focusModes) {
            for (int focusMode : focusModes) {
                // Auto focus is set only when the device lists it; otherwise the preview
                // template's default focus mode stays.
                if (CaptureRequest.CONTROL_AF_MODE_AUTO == focusMode) {
                    mCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                    break;
                }
            }
        }
    }

    /**
     * Teardown order: close the device, release and clear the surfaces, stop the thread, then drop
     * the handler, characteristics and builder. Exceptions are logged and end the teardown at that
     * point.
     */
    public void releaseCamera() {
        try {
            PviewLog.lp(TAG, "releaseCamera invoked! mCameraDevice : " + mCameraDevice);
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mSurfaces != null){
                for (Surface mSurface : mSurfaces) {
                    mSurface.release();
                }
                mSurfaces.clear();
            }
            if (mBackgroundThread != null) {
                mBackgroundThread.quitSafely();
                // Joining from the background thread itself would wait on its own exit;
                // onDisconnected and onError call this method on that thread.
                if (Thread.currentThread() != mBackgroundThread) {
                    try {
                        mBackgroundThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mBackgroundThread = null;
            }
            if (mBackgroundHandler != null) {
                mBackgroundHandler.removeCallbacksAndMessages(null);
                mBackgroundHandler = null;
            }
            // With these cleared, a pending onOpened closes the device and returns, onConfigured
            // returns early, and switchFlash returns false.
            mCameraCharacteristics = null;
            mCaptureRequest = null;
        } catch (Exception e) {
            PviewLog.lpe(TAG, "releaseCamera invoked! Exception : " + e.getLocalizedMessage());
        }
    }

    public boolean switchFlash(boolean open) {
        // Returns false before the camera opens or after release. When the builder exists the
        // characteristics do too, since both are cleared together and the characteristics are set
        // before opening.
        if (mCaptureRequest == null) {
            return false;
        }
        Boolean mFlashSupported = mCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (mFlashSupported != null && mFlashSupported) {
            if (open) {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            } else {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }
            // True only means the builder's exposure mode changed.
            return true;
        } else {
            PviewLog.lpe(TAG, "switchFlash -> not support flash!");
        }
        return false;
    }

    private VideoSize getCloselyPreSizeForCamera2(Size[] outputFormats, int previewRotation) {
        MyVideoApi.VideoConfig config = MyVideoApi.getInstance().getVideoConfig();
        int preWidth = config.videoWidth;
        int preHieght = config.videoHeight;
        PviewLog.lp(TAG, "getCloselyPreSizeForCamera2 Src width : " + preWidth + " | height : " + preHieght);
        // An empty array throws, and the first entry is scored again in the loop.
        Size retSize = outputFormats[0];
        int mindis = 0;

        // With rotation 90 the frame is turned, so sensor width is compared with the configured
        // height and sensor height with the configured width. Example: for config 480x640, 640x480
        // scores 0 and 1280x720 scores 640+240=880.
        if (previewRotation == 90) {
            mindis = vectorDis(retSize.getWidth(), preHieght) + vectorDis(retSize.getHeight(), preWidth);
            for (Size size : outputFormats) {
                PviewLog.lp("getCloselyPreSizeForCamera2", "preSizeList size : " + size.getWidth() + " | " + size.getHeight());
                int nowsum = vectorDis(size.getWidth(), preHieght)
                        + vectorDis(size.getHeight(), preWidth);
                if (size.getWidth() < size.getHeight()) {
                    nowsum = nowsum + 1;
                }
                if (nowsum < mindis) {
                    retSize = size;
                    mindis = nowsum;
                }
            }
        } else {
            //查找与该分辨率比较接近的分辨率；
            mindis = vectorDis(retSize.getWidth(), preWidth) + vectorDis(retSize.getHeight(), preHieght);
            for (Size size : outputFormats) {
                PviewLog.lp("getCloselyPreSizeForCamera2", "preSizeList size : " + size.getWidth() + " | " + size.getHeight());
                int nowsum = vectorDis(size.getWidth(), preWidth)
                        + vectorDis(size.getHeight(), preHieght);
                // 给横向的略微大一些的分辨率加权
                if (size.getWidth() < size.getHeight()) {
                    nowsum = nowsum + 1;
                }
                if (nowsum < mindis) {
                    retSize = size;
                    mindis = nowsum;
                }
            }

        }


        return new VideoSize(retSize.getWidth(), retSize.getHeight());

    }

    /**
     * Same scoring as the base class: the exact difference when at least as large, otherwise
     * 65536.
     */
    private int vectorDis(int from, int to) {
        if (from < to) {
            return 65536;
        }
        return from - to;
    }


    /**
     * Needs an Activity context and a non-null mVideoSize, and repeats the orientation rule from
     * calcPreviewSize. Under rotation 90 the preview is landscape while the output stays in config
     * orientation, so width and height are swapped.
     */
    public void calOutSize(Context mContext){
        int mPreviewRotation = 90;
        int activityDirector = ((Activity)mContext).getRequestedOrientation();
        if (activityDirector == 0){
            mPreviewRotation = 0;
        }
        MyVideoApi.VideoConfig mConfig = MyVideoApi.getInstance().getVideoConfig();
        int mPrevWidth = mConfig.videoWidth;
        int mPrevHeight = mConfig.videoHeight;
        int wmax = 0, hmax = 0;
        // Example: config 360x640, preview 640x480, rotation 90: wmax=min(640,640)=640,
        // hmax=min(480,360)=360. That is not an exact match, so the height is 640 and the width is
        // 360, and rounding to 16 gives 352x640.
        if (mPreviewRotation == 90) {
            wmax = Math.min(mVideoSize.mWdith, mPrevHeight);
            hmax = Math.min(mVideoSize.mHeight, mPrevWidth);
            if (mPrevWidth == mVideoSize.mHeight && mPrevHeight == mVideoSize.mWdith) {
                mOutHeight = mVideoSize.mWdith;
                mOutWidth = mVideoSize.mHeight;
            } else {
                mOutHeight = wmax;
                mOutWidth = hmax;
            }

        } else {
            wmax = Math.min(mVideoSize.mWdith, mPrevWidth);
            hmax = Math.min(mVideoSize.mHeight, mPrevHeight);
            if (mPrevWidth == mVideoSize.mWdith && mPrevHeight == mVideoSize.mHeight) {
                mOutWidth = mVideoSize.mWdith;
                mOutHeight = mVideoSize.mHeight;
            } else {
                mOutWidth = wmax;
                mOutHeight = hmax;
            }
        }

        //以16倍数为编码分辨率单位, MTK平台为32
        int mode = VideoEncoder.isMtk() ? 32 : 16;
        int w = (mOutWidth) % mode;
        int h = (mOutHeight) % mode;
        //高宽修订为mode的倍数
        if (mOutWidth >= 240 && mOutHeight >= 240) {
            if (w != 0)
                mOutWidth = (mOutWidth - w);
            if (h != 0)
                mOutHeight = (mOutHeight - h);
        }
        PviewLog.d(TAG, "Update Video Encoder Size : " + mOutWidth + " * " + mOutHeight);
        // 根据输入分辨率通知编码器，用于处理该分辨率不匹配
        ((MyVideoApiImpl) MyVideoApi.getInstance()).updateEncodeSize(mOutWidth, mOutHeight);

    }

    /**
     * Implemented by the caller; onConfigured runs on the helper's background thread once per
     * configured session.
     */
    public interface Camera2HelperCallBack {

        void onConfigured(VideoSize videoSize, List<Surface> mSurfaces);

    }


}
