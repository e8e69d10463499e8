package com.bribetix.videocore.inter;

/**
 * Receives each texture of the local processing chain; a positive result is a texture to use
 * instead.
 */
public interface TTTReportTextureData {

    int notifyHandleTextureData(byte[] bufferData, int textureId, int width, int height);
}
