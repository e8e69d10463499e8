package com.bribetix.videocore.imageprocessing.helper;

import android.hardware.Camera;

/**
 * Opening, configuring and releasing a camera (the Camera1 API).
 */
public interface CameraFuncInter {

    Camera createCamera(int cameraId);

    void releaseCamera(Camera camera);

    Camera openCamera(BaseCameraFuncInter.CameraParams cameraParams);

    /** The supported preview size closest to the wanted one. */
    BaseCameraFuncInter.CameraPreSize getCloselyPreSize(BaseCameraFuncInter.CameraPreviewConfig config);
}
