/*
 * Two helpers for the room screen: a connectivity check, and the slide of the right-hand panel,
 * which StandardRelativeLayout also calls to close that panel on an outside touch.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class Tools {

    /**
     * Length of both the slide-in and the slide-out, in milliseconds.
     */
    private static final long PANEL_ANIM_MILLIS = 250;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // When there is no active network, the result is null and counts as not available, as does
        // a network that exists but is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Slides the right-hand panel (the frame's first child) in from the right edge, or out to it
     * and then hides it.
     */
    public static void rightTranslateAnimation(FrameLayout frameLayout, boolean show) {
        // Only child 0 is animated, so a frame with no child has nothing to slide.
        if (frameLayout == null || frameLayout.getChildCount() == 0) {
            return;
        }
        final View panel = frameLayout.getChildAt(0);
        if (show) {
            panel.setVisibility(View.VISIBLE);
            // A from-x of 1 relative to self shifts the panel by its own width: a 300 px panel
            // starts 300 px right of its place and ends at 0, so it enters from past the edge.
            TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            in.setDuration(PANEL_ANIM_MILLIS);
            panel.startAnimation(in);
        } else if (panel.getVisibility() == View.VISIBLE) {
            // Hidden at once so a second back press does not slide it out again.
            panel.setVisibility(View.GONE);
            TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            out.setDuration(PANEL_ANIM_MILLIS);
            panel.startAnimation(out);
        }
    }
}
