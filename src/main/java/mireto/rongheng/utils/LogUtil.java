/*
 * Wraps android.util.Log, adding a fixed tag where none is given.
 */
package mireto.rongheng.utils;

import android.util.Log;

/**
 * Logging with one default tag.
 */
public class LogUtil {

    private static final String TAG = "rongheng";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
