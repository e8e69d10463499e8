package com.bribetix.expansion.inter;

/**
 * Extra events of the QM branch.
 */
public interface FensaNexEngineEventInterQM {

    /** A user joined, with whether the user has video. */
    void onUserJoined(long nUserId, int identity, boolean mIsEnableVideo);

    /** The encoder should produce an I frame. */
    void onRequestIFrame();

    void onBufferingStart();

    void onBufferingEnd();

    /** The encoder bitrate or frame rate should change. */
    void onChangeEncParam(int bitrate, int fps);

    /** A remote video link failed. */
    void onVideoConnectFailed(long uid);
}
