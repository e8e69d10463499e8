package com.bribetix.expansion.bean;

import java.util.Arrays;

/**
 * How the anchor's mixed stream places each user's video: regions in fractions of the canvas
 * (0 to 1), stacked by zOrder, over a background colour.
 */
public class VideoCompositingLayout {

    public Region[] regions;
    /** 0 takes the current encode size. */
    public int mCanvasWidth;
    public int mCanvasHeight;
    /** r, g, b. */
    public int[] backgroundColor = {0, 0, 0};
    /** The publish url the layout is for; empty for the default stream. */
    public String mStreamUrl = "";
    /** Free text sent with the layout. */
    public String mExtInfos = "";

    @Override
    public String toString() {
        return "VideoCompositingLayout{regions=" + Arrays.toString(regions) + ", canvas=" + mCanvasWidth + "x" + mCanvasHeight
                + ", streamUrl=" + mStreamUrl + "}";
    }

    public static class Region {
        public long mUserID;
        /** Empty means the user's default device. */
        public String mDeviceID;
        public double x;
        public double y;
        public double width;
        public double height;
        public int zOrder;
        public int slotIndex;
        public boolean isVideo = true;

        @Override
        public String toString() {
            return "Region{uid=" + mUserID + ", devId=" + mDeviceID + ", x=" + x + ", y=" + y + ", w=" + width + ", h=" + height
                    + ", z=" + zOrder + "}";
        }
    }
}
