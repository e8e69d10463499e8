/*
 * Returns the display height and width in pixels from the application's resources, so no Activity
 * is needed.
 */
package mireto.rongheng.utils;

import mireto.rongheng.MyApplication;

public class ScreenUtils {
    public static int getScreenHeight() {
        return MyApplication.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return MyApplication.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
