/*
 * Wraps the android.hardware.Camera API to open a camera by id, configure it for preview and
 * release it. openCamera calls createCamera, which returns null instead of throwing when the
 * device cannot be opened. It then reads the parameters and sets flash, focus, white balance,
 * scene mode, NV21 preview format, a preview size and an fps range chosen by base-class helpers,
 * plus the display rotation. It commits everything with one setParameters call. Log output goes
 * through PviewLog.
 */
package com.bribetix.videocore.imageprocessing.helper;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.bribetix.utils.PviewLog;

import java.util.ArrayList;
import java.util.List;

public class CameraFuncInterImpl extends BaseCameraFuncInter {

    private static final String TAG = CameraFuncInterImpl.class.getSimpleName();

    @Override
    public Camera createCamera(int cameraId) {
        Camera mCamera = null;
        try {
            mCamera = Camera.open(cameraId);
        } catch (Exception e) {
            logE(TAG, "crateCamera -> Create camera instance failed, get exception : " + e.getLocalizedMessage());
        }
        return mCamera;
    }

    @Override
    public void releaseCamera(Camera camera) {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                logE(TAG, "releaseCamera invoked! Exception : " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public Camera openCamera(CameraParams cameraParams) {
        Camera mCamera = createCamera(cameraParams.mId);
        if (mCamera == null) {
            logE(TAG, "openCamera -> open camera failed, get null!");
            return null;
        }
        Camera.Parameters params = mCamera.getParameters();
        if (params == null) {
            logE(TAG, "openCamera -> getParameters failed, null!");
            return null;
        }

        Camera.CameraInfo infos = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraParams.mId, infos);

        // Front cameras always get flash off. Back cameras get torch mode (a steady light) when
        // mOpenFlash is set, and off otherwise.
        if (infos.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 如果使用前置摄像头，则打开闪光灯是无效
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            if (cameraParams.mOpenFlash)
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            else
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // Continuous-video focus is used only when the device lists it; otherwise the device's
        // default focus mode stays in effect.
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);

        params.setPreviewFormat(ImageFormat.NV21);
        // The requested mWidth x mHeight is matched against the supported sizes after they are
        // converted to CameraPreSize.
        CameraPreSize closelyPreSize = findCloselyPreSize(cameraParams.mWidth, cameraParams.mHeight, getSupportedPreviewSizes(params.getSupportedPreviewSizes()));
        params.setPreviewSize(closelyPreSize.width, closelyPreSize.height);

        // range[0] and range[1] are passed as the minimum and maximum of the preview fps range.
        int[] range = findClosestFpsRange(cameraParams.mFps, params.getSupportedPreviewFpsRange());
        params.setPreviewFpsRange(range[0], range[1]);

        // Display orientation rotates only the on-screen preview, not the NV21 buffers delivered
        // to callbacks.
        mCamera.setDisplayOrientation(cameraParams.mRotate); // 设置预览旋转角度

        // setParameters throws RuntimeException when the device rejects the combination. The
        // camera is released first so the id can be opened again, and then the exception is
        // rethrown.
        try {
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            releaseCamera(mCamera);
            throw e;
        }

        logD(TAG, "openCamera -> set params list  mPreviewRotation : " + cameraParams.mRotate
                + " | set preview size : " + closelyPreSize.width + " * " + closelyPreSize.height);
        return mCamera;
    }

    @Override
    public CameraPreSize getCloselyPreSize(CameraPreviewConfig config) {
        List<Camera.Size> supportedPreviewSizes = config.cameraSupPreviewSizes;
        List<CameraPreSize> params = new ArrayList<>();
        for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
            params.add(new CameraPreSize(supportedPreviewSize.width, supportedPreviewSize.height));
        }
        return findCloselyPreSize(config.expectWidth, config.expectHeight, params);
    }

    private List<CameraPreSize> getSupportedPreviewSizes(List<Camera.Size> supportedPreviewSizes) {
        List<CameraPreSize> params = new ArrayList<>();
        for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
            params.add(new CameraPreSize(supportedPreviewSize.width, supportedPreviewSize.height));
        }
        return params;
    }

    private void logD(String tag, String msg) {
        PviewLog.lp(tag, msg);
    }

    private void logE(String tag, String msg) {
        PviewLog.lpe(tag, msg);
    }
}
