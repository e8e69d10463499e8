/*
 * Immutable pair of a user id and whether that user's camera is closed, set once in the
 * constructor.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * {"userId":..,"camClosed":..} of control_cam_req.
 */
public class VideoBean {

    private String userId;
    private boolean camClosed;

    public VideoBean(String userId, boolean camClosed) {
        this.userId = userId;
        this.camClosed = camClosed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCamClosed() {
        return camClosed;
    }
}
