/*
 * Turns touch gestures on a RelativeLayout into changes of its margins and size inside its parent.
 * onTouchEvent passes every event to a ScaleGestureDetector, which resizes the view on each scale
 * step, and to a GestureDetector, which reports confirmed single taps and double taps. Its own
 * switch tracks raw coordinates, so a one-finger move shifts the left and top margins. mScaling is
 * set when a second finger lands and cleared at the next first-finger down; it stops a pinch from
 * also dragging the view or reporting a move on release. moveBy and resizeBy both clamp so the
 * view stays inside the parent.
 */
package com.ixdetia.educationroom.room.global;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A window that can be dragged with one finger and resized with two inside its parent, by
 * changing its margins and size. Subclasses hear about taps, moves, zooms and double taps.
 */
public abstract class AbstractDragScaleView extends RelativeLayout {

    /**
     * Smallest width as a share of the parent's width: with a 1000 px parent, a pinch step that
     * would make the view narrower than 250 px is ignored.
     */
    private static final float MIN_SCALE_SIZE = 0.25f;

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Raw screen coordinates are used because the view itself moves during a drag, which would
     * shift any view-local coordinates.
     */
    private float mLastRawX, mLastRawY;
    /**
     * True from the second finger down until the next ACTION_DOWN, so it covers the rest of the
     * gesture even after a finger is lifted.
     */
    private boolean mScaling;

    public AbstractDragScaleView(Context context) {
        this(context, null);
    }

    public AbstractDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is only confirmed once the double-tap timeout has passed, so a
                // double tap never also fires onLayoutClick.
                onLayoutClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onLayoutDoubleTap();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so multiplying the current
                // size each time follows the pinch.
                resizeBy(detector.getScaleFactor());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Reported once per pinch, when it ends, and not on every step.
                onLayoutZoom();
            }
        });
    }

    protected abstract void onLayoutClick();

    protected abstract void onLayoutMove();

    protected abstract void onLayoutZoom();

    protected abstract void onLayoutDoubleTap();

    /** Puts the video back as it was before the user moved or resized the window. */
    protected abstract void resetVideo();

    /** The window's children have just been laid out. */
    protected abstract void childOnLayout();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called after super so that the children already have their positions.
        childOnLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags and pinches belong to the window, taps still reach its buttons.
        return ev.getPointerCount() > 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the switch. The method returns true, which keeps
        // the whole gesture coming to this view after ACTION_DOWN.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastRawX = event.getRawX();
                mLastRawY = event.getRawY();
                mScaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScaling = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and only if no pinch happened in this gesture; a
                // finger left down after a pinch does not move the view.
                if (!mScaling && event.getPointerCount() == 1) {
                    moveBy((int) (event.getRawX() - mLastRawX), (int) (event.getRawY() - mLastRawY));
                }
                // Updated on every move, even when not dragging, so each delta is measured from
                // the previous event.
                mLastRawX = event.getRawX();
                mLastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Also fires for a plain tap with no movement, because any release without a pinch
                // counts.
                if (!mScaling) {
                    onLayoutMove();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(int dx, int dy) {
        // Margins can only be changed when the parent gives MarginLayoutParams; a move that
        // truncates to 0 in both directions changes nothing.
        if (!(getLayoutParams() instanceof MarginLayoutParams) || dx == 0 && dy == 0) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        View parent = (View) getParent();
        // Example: a 300 px view in a 1000 px parent keeps leftMargin within 0..700, so 650 + 100
        // becomes 700. Without a parent there is no upper limit.
        int maxLeft = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getWidth() - getWidth());
        int maxTop = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getHeight() - getHeight());
        params.leftMargin = Math.max(0, Math.min(maxLeft, params.leftMargin + dx));
        params.topMargin = Math.max(0, Math.min(maxTop, params.topMargin + dy));
        setLayoutParams(params);
    }

    private void resizeBy(float factor) {
        ViewGroup.LayoutParams params = getLayoutParams();
        View parent = (View) getParent();
        // The width and height are 0 before the first layout, so there is nothing to scale yet.
        if (params == null || parent == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 400x300 view with factor 1.1 becomes 440x330.
        int width = Math.round(getWidth() * factor);
        int height = Math.round(getHeight() * factor);
        // The whole step is rejected rather than clamped, so the size stops at the last value that
        // fit the limits.
        if (width < parent.getWidth() * MIN_SCALE_SIZE || width > parent.getWidth() || height > parent.getHeight()) {
            return;
        }
        if (params instanceof MarginLayoutParams) {
            // Near the right or bottom edge the window moves in, so it stays inside the parent.
            MarginLayoutParams margins = (MarginLayoutParams) params;
            // Example: parent 1000 px, leftMargin 700, new width 440 gives leftMargin min(700,
            // 560) = 560. This never goes negative, because the width has already been checked
            // against the parent.
            margins.leftMargin = Math.min(margins.leftMargin, parent.getWidth() - width);
            margins.topMargin = Math.min(margins.topMargin, parent.getHeight() - height);
        }
        // Fixed pixel sizes replace any MATCH_PARENT or WRAP_CONTENT values the view had.
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}
