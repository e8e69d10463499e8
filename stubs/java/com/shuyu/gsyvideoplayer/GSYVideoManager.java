/* Stand-in for GSYVideoPlayer's GSYVideoManager: one video plays at a time; this keeps the one playing, so that
   starting another releases it and the app can pause or resume it from anywhere. */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public final class GSYVideoManager {
    private static GSYVideoView current;

    private GSYVideoManager() {
    }

    /** Called by a player that starts preparing. */
    public static void playing(GSYVideoView player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Called by a player that is released. */
    public static void released(GSYVideoView player) {
        if (current == player) {
            current = null;
        }
    }

    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        if (current != null) {
            current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }
}
