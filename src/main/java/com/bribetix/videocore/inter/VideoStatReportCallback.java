package com.bribetix.videocore.inter;

/**
 * Decoded sizes of remote devices, for the statistics report.
 */
public interface VideoStatReportCallback {

    void UpdateRemoteVideoSize(String devID, int width, int height);
}
