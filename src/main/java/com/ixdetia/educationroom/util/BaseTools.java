/*
 * Reads the size of the activity's display area in pixels by filling a new DisplayMetrics from its
 * window manager's default display, once for each call.
 */
package com.ixdetia.educationroom.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's window in pixels.
 */
public class BaseTools {

    public static int getWindowsWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics may give less than the physical screen size when system bars take up space.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
