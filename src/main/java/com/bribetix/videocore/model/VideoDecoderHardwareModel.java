package com.bribetix.videocore.model;

import com.bribetix.library.GlobalConfig;

/**
 * How many remote devices may be decoded by hardware at once; the rest fall back to the
 * software path.
 */
public class VideoDecoderHardwareModel {

    private int mMaxHardwareDecoders = 4;

    public int getMaxHardwareDecoders() {
        return mMaxHardwareDecoders;
    }

    public void setMaxHardwareDecoders(int max) {
        mMaxHardwareDecoders = max;
    }

    public boolean canCreateHardwareDecoder() {
        return GlobalConfig.hardwareDecoderSize < mMaxHardwareDecoders;
    }
}
