/*
 * Single instance behind ExternalVideoModule. Each encoded frame pushed through the VideoSender
 * methods adds its NAL byte lengths to running totals and bumps the send count in the shared
 * LocalVideoStatistics. Readers get the totals, a copied remote map and a copied rate-change
 * history. Every access to the two collections is synchronized on the instance, so pushes and
 * reads from different threads don't interleave there. reset zeroes the counters and empties the
 * collections between sessions.
 */
package com.bribetix.api;

import android.util.LongSparseArray;

import com.bribetix.videocore.MyVideoApi;

import java.util.ArrayList;

/**
 * Counts what the local encoder hands over for sending.
 */
public class ExternalVideoModuleImpl extends ExternalVideoModule {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static ExternalVideoModuleImpl holder;

    private final LocalVideoStatistics mLocalStatistics = new LocalVideoStatistics();
    private final LongSparseArray<VideoStatistics> mRemoteStatistics = new LongSparseArray<>();
    private final ArrayList<VideoDynamicParam> mVideoDynamicParamHistory = new ArrayList<>();

    /**
     * Both totals grow by the same amount on each push and are zeroed together in reset, so in
     * this code they stay equal.
     */
    private long mTotalSendBytes;
    private long mEncodeDataSize;
    /**
     * Set only through setMaxBufferDuration; reset leaves it unchanged.
     */
    private int mMaxBufferDuration;

    public static synchronized ExternalVideoModuleImpl getInstance() {
        if (holder == null) {
            holder = new ExternalVideoModuleImpl();
        }
        return holder;
    }

    @Override
    public synchronized boolean pushEncodedVideoData(ArrayList<byte[]> nals, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height, long pts) {
        // A null list counts nothing and leaves the send count alone. An empty list still returns
        // true and adds one to V_SENDCOUNT.
        if (nals == null) {
            return false;
        }
        // Example: NALs of 1200 and 300 bytes add 1500 to both totals and 1 to V_SENDCOUNT.
        for (byte[] nal : nals) {
            mTotalSendBytes += nal.length;
            mEncodeDataSize += nal.length;
        }
        // Copied after the loop, so the holder shows the running total rather than this frame's
        // size.
        mLocalStatistics.V_SENDBYTES = mTotalSendBytes;
        mLocalStatistics.V_SENDCOUNT++;
        return true;
    }

    @Override
    public boolean pushDualEncodedVideoData(ArrayList<byte[]> nals, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height, long pts) {
        // Dual-stream frames go into the same totals and send count as the main stream; the lock
        // is taken inside pushEncodedVideoData.
        return pushEncodedVideoData(nals, frameType, width, height, pts);
    }

    @Override
    public synchronized LocalVideoStatistics getLocalVideoStatistics() {
        return mLocalStatistics;
    }

    @Override
    public synchronized LongSparseArray<VideoStatistics> getRemoteVideoStatistics() {
        // Copied under the lock, so callers can iterate or change the result while pushes go on.
        return mRemoteStatistics.clone();
    }

    public synchronized void removeRemoteStatistics(long uid) {
        mRemoteStatistics.remove(uid);
    }

    public synchronized long getTotalSendBytes() {
        return mTotalSendBytes;
    }

    /** Bytes received from remote devices; no remote video arrives through this transport here. */
    public long getTotalRecvBytes() {
        return 0;
    }

    public synchronized long getEncodeDataSize() {
        return mEncodeDataSize;
    }

    public int getBufferDuration() {
        return mMaxBufferDuration;
    }

    /** Bytes held back by flow control; nothing is held back here. */
    public int getflowCtrlBytes() {
        return 0;
    }

    public int getLastSliceQp() {
        return 0;
    }

    public int getRecvDataErrorTimes() {
        return 0;
    }

    public synchronized ArrayList<VideoDynamicParam> getVideoDynamicParamHistory() {
        // A new list holding the same VideoDynamicParam objects, so the entries themselves are
        // shared with the module.
        return new ArrayList<>(mVideoDynamicParamHistory);
    }

    /** Records an encoder rate change. */
    public synchronized void addVideoDynamicParam(int bitrate, int fps) {
        mVideoDynamicParamHistory.add(new VideoDynamicParam(bitrate, fps));
    }

    public boolean isCapturing() {
        return MyVideoApi.getInstance().isCapturing();
    }

    public int[] getEncodeSize() {
        return MyVideoApi.getInstance().getEncodeSize();
    }

    public void setMaxBufferDuration(int duration) {
        mMaxBufferDuration = duration;
    }

    /** Clears the session counters. */
    public synchronized void reset() {
        // Only the send counters and collections are cleared; the buffer duration and the other
        // LocalVideoStatistics fields keep their values.
        mTotalSendBytes = 0;
        mEncodeDataSize = 0;
        mLocalStatistics.V_SENDBYTES = 0;
        mLocalStatistics.V_SENDCOUNT = 0;
        mRemoteStatistics.clear();
        mVideoDynamicParamHistory.clear();
    }

    /**
     * One entry per addVideoDynamicParam call, kept in call order; its fields stay public and
     * mutable.
     */
    public static class VideoDynamicParam {
        public int bitrate;
        public int fps;

        VideoDynamicParam(int bitrate, int fps) {
            this.bitrate = bitrate;
            this.fps = fps;
        }
    }
}
