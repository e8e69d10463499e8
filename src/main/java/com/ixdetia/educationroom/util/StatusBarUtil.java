package com.ixdetia.educationroom.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Hides the system status bar and gives the room's own status bar (network, class time) its
     * height at the top of the screen.
     */
    public static void setTitleRelativeLayoutBar(Activity activity, View titleView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (params != null) {
            params.height = ScreenUtils.getTitleBarHeight(activity);
            titleView.setLayoutParams(params);
        }
    }
}
