/*
 * Adds and removes the single floating window, holding the window manager and the view that was
 * added. showFloatWindow removes any earlier window first, builds the overlay params and adds a
 * FloatView, and it keeps that view only if addView succeeds. isFloatWindowShowing and
 * getFloatView read that reference, so after a failed add they report that no window is shown.
 */
package com.ixdetia.educationroom.room.viewtool.floatwin.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.ixdetia.educationroom.util.LogAarUtil;

/**
 * Adds and removes the floating classroom window over other apps.
 */
public class FloatWindowManager {

    private static final String TAG_LOG = "FloatWindowManager";

    private WindowManager mWindowManager;
    /**
     * Set only after a successful addView and cleared by dismissFloatWindow, so it can be null.
     */
    private FloatView mFloatView;

    /**
     * Shows the window at the right edge of the screen. Without the overlay permission nothing is
     * shown.
     *
     * @param marginDp distance from the screen's top and right edges, in dp
     */
    public void showFloatWindow(Context context, int marginDp) {
        // Removing the old window first means repeated calls never leave two windows on screen.
        dismissFloatWindow();
        // The application context lets the window outlive the activity that asked for it.
        Context appContext = context.getApplicationContext();
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows over other apps, and
        // older versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE sends key input to whatever app is
        // behind the window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        // The dp margin is turned into pixels, for example 16 dp at density 2.0 gives 32 px from
        // the top and right edges.
        int margin = (int) (marginDp * appContext.getResources().getDisplayMetrics().density);
        params.x = margin;
        params.y = margin;
        FloatView floatView = new FloatView(appContext, mWindowManager, params);
        try {
            // Without the overlay permission this throws. The exception is logged and mFloatView
            // stays null.
            mWindowManager.addView(floatView, params);
            mFloatView = floatView;
        } catch (RuntimeException e) {
            LogAarUtil.e(TAG_LOG, "cannot show the floating window: " + e);
        }
    }

    public void dismissFloatWindow() {
        if (mFloatView != null && mWindowManager != null) {
            try {
                // Removing a view that is no longer attached throws, so the failure is logged and
                // the reference is cleared anyway.
                mWindowManager.removeView(mFloatView);
            } catch (RuntimeException e) {
                LogAarUtil.e(TAG_LOG, "removeView " + e);
            }
        }
        mFloatView = null;
    }

    public boolean isFloatWindowShowing() {
        // Also checks that the view is attached, because a held view may already be out of the
        // window.
        return mFloatView != null && mFloatView.isAttachedToWindow();
    }

    public IFloatView getFloatView() {
        // Null when no window is shown, so callers must check before updating the status.
        return mFloatView;
    }
}
