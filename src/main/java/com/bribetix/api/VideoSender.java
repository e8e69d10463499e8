package com.bribetix.api;

import java.util.ArrayList;

/**
 * Receives the local encoded video (H.264 NAL units) to send out.
 */
public interface VideoSender {

    boolean pushEncodedVideoData(ArrayList<byte[]> nals, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height, long pts);

    boolean pushDualEncodedVideoData(ArrayList<byte[]> nals, ExternalVideoModuleCallback.VideoFrameType frameType, int width, int height, long pts);
}
