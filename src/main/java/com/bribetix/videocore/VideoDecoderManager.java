/*
 * Keeps one VideoDecoder for each device id in a map, behind a single instance that is created
 * lazily. createNewVideoDecoder builds a decoder and binds it to its RemoteSurfaceView,
 * addVideoData feeds it frames, and closeVideoDecoder releases it and removes it. Every read or
 * change of the map holds the manager's lock.
 */
package com.bribetix.videocore;

import java.util.HashMap;
import java.util.Map;

/**
 * One decoder per remote device, created on the device's first frame.
 */
public class VideoDecoderManager {

    private static VideoDecoderManager holder;

    private final Map<String, VideoDecoder> mDecoders = new HashMap<>();

    public static synchronized VideoDecoderManager getInstance() {
        if (holder == null) {
            holder = new VideoDecoderManager();
        }
        return holder;
    }

    public synchronized boolean checkVideoDecoderExist(String devID) {
        return mDecoders.containsKey(devID);
    }

    /**
     * A device that already has a decoder keeps it, and the new view and size passed here are
     * ignored.
     */
    public synchronized void createNewVideoDecoder(RemoteSurfaceView view, String devID, int width, int height) {
        if (mDecoders.containsKey(devID)) {
            return;
        }
        VideoDecoder decoder = new VideoDecoder(devID, width, height);
        decoder.setmSuerfaceView(view);
        mDecoders.put(devID, decoder);
    }

    public synchronized VideoDecoder getVideoDecoder(String devID) {
        return mDecoders.get(devID);
    }

    /**
     * Only the lookup holds the manager lock, so one slow decoder does not stall frames for other
     * devices. Frames for a device with no decoder are dropped.
     */
    public void addVideoData(String devID, RemoteSurfaceView.VideoFrame frame) {
        VideoDecoder decoder = getVideoDecoder(devID);
        if (decoder != null) {
            decoder.addVideoData(frame);
        }
    }

    /** Closes the device's decoder; "all" closes every decoder. */
    public synchronized void closeVideoDecoder(String devID) {
        if ("all".equals(devID)) {
            for (VideoDecoder decoder : mDecoders.values()) {
                decoder.release();
            }
            // Cleared only after every decoder has been released, so none is left behind
            // unreleased.
            mDecoders.clear();
            return;
        }
        VideoDecoder decoder = mDecoders.remove(devID);
        if (decoder != null) {
            decoder.release();
        }
    }

    /**
     * Sums the counts of the open decoders, so the counts of closed decoders drop out of the
     * total.
     */
    public synchronized int getDecodedFrameCount() {
        int count = 0;
        for (VideoDecoder decoder : mDecoders.values()) {
            count += decoder.getDecodedFrameCount();
        }
        return count;
    }
}
