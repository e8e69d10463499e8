package com.bribetix.videocore.inter;

import android.view.Surface;

/**
 * A MediaCodec-backed video codec: sized, bound to a surface, opened, paused and released.
 */
public interface HardwareEncoderDecoder {

    /** The codec will be reset before it is opened again. */
    void enableRestMode();

    void setSize(int width, int height);

    void setSurface(Surface surface);

    boolean open();

    boolean pause();

    boolean resume();

    void release();
}
