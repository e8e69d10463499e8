package com.ixdetia.educationroom.room.viewtool.floatwin.view;

/**
 * Taps on the floating classroom window.
 */
public interface FloatViewListener {

    void onClose();

    void onClick();

    void onDoubleClick();
}
