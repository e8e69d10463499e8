package com.bribetix.inter;

import com.bribetix.library.Conference;
import com.bribetix.library.JNIResponse;

/**
 * Calls from the conference layer back into the engine.
 */
public interface TTTEnterConfCallBack {

    /** Applies the stored role again, after a join during which the role was changed. */
    void resetClientRole();

    /** Starts watching whether the anchor's video keeps arriving. */
    void startAnchorDetect();

    /** Whether SEI has to be inserted into the encoded stream by the SDK. */
    void insertH264Content(boolean isNeed);

    /** The server's answer to a join. */
    void joinRoomCallBack(JNIResponse jniResponse, Conference conf);
}
