/*
 * Carries one remote video frame: raw bytes, device ID, timestamp, frame type and size, all held
 * by reference as given to the constructor.
 */
package com.bribetix.videocore;

import com.bribetix.api.ExternalVideoModuleCallback;

/**
 * desc:远端视频数据体
 */
class RemoteVideoBean {

    byte[] mVideoDatas;
    String mDeviceID;
    long mTimeStamp;
    ExternalVideoModuleCallback.VideoFrameType mVideoFrameType;
    int width;
    int height;

    /**
     * No field is checked, so null bytes or device ID pass through.
     */
    RemoteVideoBean(byte[] videoDatas, String deviceID, long timeStamp,
                    ExternalVideoModuleCallback.VideoFrameType videoFrameType, int width, int height) {
        this.mVideoDatas = videoDatas;
        this.mDeviceID = deviceID;
        this.mTimeStamp = timeStamp;
        this.mVideoFrameType = videoFrameType;
        this.width = width;
        this.height = height;
    }

}
