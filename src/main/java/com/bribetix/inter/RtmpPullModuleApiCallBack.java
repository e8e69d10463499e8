package com.bribetix.inter;

/**
 * The pull module's current figures for its report.
 */
public interface RtmpPullModuleApiCallBack {

    /** Video fps, video bitrate, audio bitrate, video delay and audio delay, in that order. */
    Object[] getPullStatus();
}
