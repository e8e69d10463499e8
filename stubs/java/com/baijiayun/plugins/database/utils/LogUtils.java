/* Stand-in for the BaijiaYun SDK's plugins.database.utils.LogUtils: error logging through android.util.Log. */
package com.baijiayun.plugins.database.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
