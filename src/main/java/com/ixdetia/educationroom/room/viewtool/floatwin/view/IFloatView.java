package com.ixdetia.educationroom.room.viewtool.floatwin.view;

/**
 * The floating window shown while the classroom is in the background.
 */
public interface IFloatView {

    void setFloatViewListener(FloatViewListener listener);

    /** Shows the classroom's logo. */
    void showLogo();

    /**
     * Shows whether this user is on stage (connected with camera and microphone).
     */
    void showLocalVideo(boolean isSelf);

    /** The class is over: asks the user to come back to the classroom. */
    void gotoRoom();
}
