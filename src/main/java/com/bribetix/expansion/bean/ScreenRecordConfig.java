/*
 * Plain holder for screen capture encoding settings, filled by the constructor and printed by
 * toString.
 */
package com.bribetix.expansion.bean;

/**
 * Encoding of a screen share or screen recording.
 */
public class ScreenRecordConfig {

    public int mRecordWidth;
    public int mRecordHeight;
    /** Bits per second. */
    public int mRecordBitRate;
    public int mRecordFrameRate;
    /** Seconds between I frames. */
    public int mRecordIFrameInterval;

    /**
     * Stores the values as given, with no range checks. For example, (1280, 720, 2000000, 15, 2)
     * prints as ScreenRecordConfig{1280x720, bitRate=2000000, fps=15, iFrameInterval=2}.
     */
    public ScreenRecordConfig(int width, int height, int bitRate, int frameRate, int iFrameInterval) {
        mRecordWidth = width;
        mRecordHeight = height;
        mRecordBitRate = bitRate;
        mRecordFrameRate = frameRate;
        mRecordIFrameInterval = iFrameInterval;
    }

    @Override
    public String toString() {
        return "ScreenRecordConfig{" + mRecordWidth + "x" + mRecordHeight + ", bitRate=" + mRecordBitRate + ", fps=" + mRecordFrameRate
                + ", iFrameInterval=" + mRecordIFrameInterval + "}";
    }
}
