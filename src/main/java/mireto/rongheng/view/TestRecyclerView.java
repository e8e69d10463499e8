/*
 * These handlers stop the surrounding view from taking a gesture while it moves at least as far
 * sideways as it does vertically. On each touch event, dispatchTouchEvent tells the parent whether
 * it may intercept, then hands the event to RecyclerView's normal handling. ACTION_DOWN records
 * where the finger started. Each ACTION_MOVE measures against that point.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontally scrolling RecyclerView placed inside a vertical page: while a finger drags it
 * sideways, the page around it does not take the touch.
 */
public class TestRecyclerView extends RecyclerView {

    /**
     * Start point of the current gesture in view coordinates, written on ACTION_DOWN and read by
     * every later ACTION_MOVE.
     */
    private float downX, downY;

    public TestRecyclerView(Context context) {
        super(context);
    }

    public TestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A tie counts as sideways: a move of dx 10, dy 10 keeps the parent out, while dx
                // 5, dy 12 lets it intercept.
                boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                // Covers UP and CANCEL, and also the pointer actions of a second finger, so any of
                // them hands interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
