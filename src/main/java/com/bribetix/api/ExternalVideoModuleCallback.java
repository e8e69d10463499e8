package com.bribetix.api;

/**
 * What the video transport asks of the video engine: received frames, key frame and rate
 * requests, capture control, and room changes.
 */
public interface ExternalVideoModuleCallback {

    enum VideoFrameType {
        FRAMETYPE_INVALID, FRAMETYPE_SPS_PPS, FRAMETYPE_I, FRAMETYPE_P
    }

    void receiveVideoData(byte[] data, String devID, long timeStamp, int width, int height, VideoFrameType frameType);

    void receiveH264Sei(byte[] sei_content, long userid, String devID);

    void requestIFrame();

    void requestDualIFrame();

    void changeEncParam(int bitrate, int fps);

    void changeDualEncParam(int bitrate, int fps);

    boolean startCapture();

    boolean stopCapture();

    boolean startDualCapture();

    boolean stopDualCapture();

    int maxFps();

    int maxBitrate();

    int dualMaxBitrate();

    int[] getEncodeSize();

    boolean isCapturing();

    int getEncodeDataSize();

    void exitRoomListener();

    void closeVideoDeviceListener(String devID);
}
