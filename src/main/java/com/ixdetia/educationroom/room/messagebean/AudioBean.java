/*
 * Immutable pair of a user id and whether that user's microphone is closed, set once in the
 * constructor.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * {"userId":..,"micClosed":..} of control_mic_req.
 */
public class AudioBean {

    private String userId;
    private boolean micClosed;

    public AudioBean(String userId, boolean micClosed) {
        this.userId = userId;
        this.micClosed = micClosed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMicClosed() {
        return micClosed;
    }
}
