package com.bribetix.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * SDK log front end. Every channel (room watch, remote view, local preview, GL, screen record ...)
 * goes to logcat under its own tag; the frequent per-frame channels (wf, gldf, fd) print only while
 * PRINT_FAST_MSG is on.
 */
public class PviewLog {

    private static final String TAG = "FensaNexSDK";

    /** Set by setLogFilter: true for the debug level, which also prints the per-frame messages. */
    public static boolean PRINT_FAST_MSG = false;

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    /** Frequent messages (per frame). */
    public static void wf(String msg) {
        if (PRINT_FAST_MSG) Log.v(TAG, String.valueOf(msg));
    }

    public static void wfd(String tag, String msg) {
        if (PRINT_FAST_MSG) Log.d(tag, String.valueOf(msg));
    }

    public static void fd(String tag, String msg) {
        if (PRINT_FAST_MSG) Log.d(tag, String.valueOf(msg));
    }

    /** Room watch (join / leave). */
    public static void rw_d(String tag, String msg) { Log.d("RoomWatch|" + tag, String.valueOf(msg)); }

    public static void rw_e(String tag, String msg) { Log.e("RoomWatch|" + tag, String.valueOf(msg)); }

    /** Remote view. */
    public static void rv_d(String tag, String msg) { Log.d("RemoteView|" + tag, String.valueOf(msg)); }

    public static void rv_w(String tag, String msg) { Log.w("RemoteView|" + tag, String.valueOf(msg)); }

    public static void rv_e(String tag, String msg) { Log.e("RemoteView|" + tag, String.valueOf(msg)); }

    /** Local preview. */
    public static void lp(String tag, String msg) { Log.d("LocalPreview|" + tag, String.valueOf(msg)); }

    public static void lpe(String tag, String msg) { Log.e("LocalPreview|" + tag, String.valueOf(msg)); }

    /** OpenGL. */
    public static void gld(String tag, String msg) { Log.d("GL|" + tag, String.valueOf(msg)); }

    public static void gldw(String tag, String msg) { Log.w("GL|" + tag, String.valueOf(msg)); }

    public static void gldf(String tag, String msg) {
        if (PRINT_FAST_MSG) Log.d("GL|" + tag, String.valueOf(msg));
    }

    /** Memory allocation. */
    public static void amd(String tag, String msg) { Log.d("Alloc|" + tag, String.valueOf(msg)); }

    /** Audio. */
    public static void as_d(String tag, String msg) { Log.d("Audio|" + tag, String.valueOf(msg)); }

    /** Audio effects. */
    public static void ped(String tag, String msg) { Log.d("Effect|" + tag, String.valueOf(msg)); }

    /** Screen record. */
    public static void screen_d(String tag, String msg) { Log.d("Screen|" + tag, String.valueOf(msg)); }

    public static void screen_e(String tag, String msg) { Log.e("Screen|" + tag, String.valueOf(msg)); }

    public static void testLog(boolean enabled, String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void funEmptyError(String funName, String objName, String info) {
        Log.e(TAG, funName + " -> " + objName + " is null! " + info);
    }

    public static void printFunInvoked(String funName, Object... args) {
        Log.d(TAG, funName + " invoked! " + Arrays.toString(args));
    }
}
