package com.bribetix.videocore.inter;

/**
 * Takes over drawing one device's video: it receives each frame the view would draw.
 */
public interface TTTLiveRoomVideoRenderDelegate {

    void onRenderVideoFrame(String devId, byte[] data, int width, int height);
}
