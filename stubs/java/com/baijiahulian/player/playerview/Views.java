/* Part of the BaijiaYun player SDK stand-in: finds the widgets the default presenters drive inside a bar view. */
package com.baijiahulian.player.playerview;

import android.view.View;
import android.view.ViewGroup;

final class Views {
    private Views() {
    }

    /** The nth view of the given type under root (root included), depth first, or null. */
    static <T extends View> T find(View root, Class<T> type, int nth) {
        int[] left = {nth};
        return type.cast(walk(root, type, left));
    }

    private static View walk(View v, Class<?> type, int[] left) {
        if (type.isInstance(v) && left[0]-- == 0) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = walk(g.getChildAt(i), type, left);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Adds a view to the bar when the bar is a ViewGroup; returns the view. */
    static <T extends View> T add(View bar, T child) {
        if (bar instanceof ViewGroup) ((ViewGroup) bar).addView(child);
        return child;
    }
}
