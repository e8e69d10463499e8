package com.ixdetia.educationroom.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Sizes of the landscape room screen: the network bar on top (1/14 of the height), the tool bar
 * at the bottom (1/8), the whiteboard between them, the video column of normal mode and the
 * right-hand panels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the network status bar on top. */
    public static int getTitleBarHeight(Context context) {
        return getScreenHeight(context) / 14;
    }

    /** Height of the tool bar at the bottom. */
    public static int getButtonToolHeight(Context context) {
        return getScreenHeight(context) / 8;
    }

    /**
     * @return the whiteboard's height: the screen less the two bars
     */
    public static int getWhiteWebHeight(Context context) {
        return getScreenHeight(context) - getTitleBarHeight(context) - getButtonToolHeight(context);
    }

    public static void setButtonToolHeight(Activity activity, View toolView) {
        ViewGroup.LayoutParams params = toolView.getLayoutParams();
        params.height = getButtonToolHeight(activity);
        toolView.setLayoutParams(params);
    }

    /**
     * The video column of normal mode takes 116/640 of the screen width.
     */
    public static void setVideoWidth(Activity activity, RelativeLayout videoColumn) {
        ViewGroup.LayoutParams params = videoColumn.getLayoutParams();
        params.width = getScreenWidth(activity) * 116 / 640;
        videoColumn.setLayoutParams(params);
    }

    /** The chat panel: a third of the width, full height. */
    public static FrameLayout.LayoutParams getChatView(Context context) {
        return new FrameLayout.LayoutParams(getScreenWidth(context) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The people panel: a third of the width, full height. */
    public static FrameLayout.LayoutParams getPersonnelView(Context context) {
        return new FrameLayout.LayoutParams(getScreenWidth(context) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The whiteboard tools: a column of an eighth of the width, full height. */
    public static FrameLayout.LayoutParams getWhiteToolView(Context context) {
        return new FrameLayout.LayoutParams(getScreenWidth(context) / 8, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * @return the size of the display cutout (notch) on the screen's long edge, 0 when there is
     * none or it is not known yet
     */
    public static int getNotchHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                            Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
                }
            }
        }
        return 0;
    }
}
