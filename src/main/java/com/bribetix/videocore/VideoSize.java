/*
 * A mutable pair of public pixel fields. toString prints the width first, as in "640x480".
 */
package com.bribetix.videocore;

/**
 * A width and height in pixels.
 */
public class VideoSize {

    public int mWdith;
    public int mHeight;

    public VideoSize(int width, int height) {
        mWdith = width;
        mHeight = height;
    }

    @Override
    public String toString() {
        return mWdith + "x" + mHeight;
    }
}
