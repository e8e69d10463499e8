/*
 * Abstract entry point of the video transport: getInstance hands out the single
 * ExternalVideoModuleImpl, which takes encoded frames through the VideoSender methods and fills
 * the statistics holders declared here. LocalVideoStatistics and VideoStatistics are plain mutable
 * holders with public fields and no checks, read through the two abstract getters.
 */
package com.bribetix.api;

import android.util.LongSparseArray;

/**
 * The video transport: takes the local encoded video (as a {@link VideoSender}) and keeps the
 * send and receive statistics the reports read.
 */
public abstract class ExternalVideoModule implements VideoSender {

    /**
     * Returns the lazily created ExternalVideoModuleImpl singleton, so this and
     * ExternalVideoModuleImpl.getInstance give the same object.
     */
    public static ExternalVideoModule getInstance() {
        return ExternalVideoModuleImpl.getInstance();
    }

    /**
     * The implementation returns its live holder, not a copy, so fields read later may have
     * changed.
     */
    public abstract LocalVideoStatistics getLocalVideoStatistics();

    /**
     * The implementation returns a copy of its map, so callers can change the returned map without
     * touching the module's own.
     */
    public abstract LongSparseArray<VideoStatistics> getRemoteVideoStatistics();

    /** Local send statistics. */
    public static class LocalVideoStatistics {
        public int V_SSRC;
        public int V_VBR;
        public int V_RBR;
        public int V_FPS;
        public int V_SFPS;
        public long V_SENDBYTES;
        /**
         * Counts push calls, not NAL units: one frame made of three NALs adds one.
         */
        public int V_SENDCOUNT;
        public float V_SENDFRACTIONLOST;
        public int V_RTT;

        @Override
        public String toString() {
            // Prints only a subset of the fields.
            return "LocalVideoStatistics{ssrc=" + V_SSRC + ", vbr=" + V_VBR + ", fps=" + V_FPS + ", sendBytes=" + V_SENDBYTES
                    + ", sendCount=" + V_SENDCOUNT + "}";
        }
    }

    /** Receive statistics of one remote device. */
    public static class VideoStatistics {
        public String devId;
        public int ssrc;
        public int width;
        public int height;
        public int recvFramerate;
        public int recvBitrate;
        public long recvSize;
        public int recvPkts;
        public int recvFrames;
        public int lostFrames;
        public float lostRate;
        public float fractionLost;
        public int rtt;
        public int jitter;
        public int rDelay;
        public int lostDelay;
        public int rDelayFraction;
        public int lostDelayFraction;
        public int delayMS;
        public int bufferDuration;
        public int av_sync_diff;
        public int v_targetvbr;

        @Override
        public String toString() {
            return "VideoStatistics{devId=" + devId + ", size=" + width + "x" + height + ", recvSize=" + recvSize
                    + ", recvFrames=" + recvFrames + "}";
        }
    }
}
