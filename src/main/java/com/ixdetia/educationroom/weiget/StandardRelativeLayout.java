/*
 * Checks each touch-down before any child sees it. If the first child of the frame set with
 * setRightFrameLayout is visible and the touch lies outside its visible rectangle, it starts that
 * panel's slide-out and takes the gesture. Until that frame is set, touches pass through
 * unchanged.
 */
package com.ixdetia.educationroom.weiget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.util.Tools;

/**
 * Root of the standard room. While a right-hand panel (chat, people, whiteboard tools) is open, a
 * touch anywhere outside it closes the panel.
 */
public class StandardRelativeLayout extends RelativeLayout {

    private FrameLayout mRightFrameLayout;
    /**
     * Reused on each touch-down so that no new Rect is made per event.
     */
    private final Rect mPanelRect = new Rect();

    public StandardRelativeLayout(Context context) {
        super(context);
    }

    public StandardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightFrameLayout(FrameLayout rightFrameLayout) {
        this.mRightFrameLayout = rightFrameLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mRightFrameLayout != null
                && mRightFrameLayout.getChildCount() > 0) {
            View panel = mRightFrameLayout.getChildAt(0);
            if (panel.getVisibility() == View.VISIBLE) {
                panel.getGlobalVisibleRect(mPanelRect);
                if (!mPanelRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    Tools.rightTranslateAnimation(mRightFrameLayout, false);
                    // Returning true keeps this gesture from the view under the finger, so the
                    // touch only closes the panel and clicks nothing.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
