/*
 * ScrollView that stops intercepting a gesture once its summed horizontal travel exceeds its
 * vertical travel, leaving those moves to child views. In every other case it defers to
 * ScrollView. Travel resets on each down and adds the absolute change of every move. An inner
 * gesture listener records the first scroll direction in scrollAble.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private boolean scrollAble=false;
    private float xDistance, yDistance, xLast, yLast;
    private GestureDetector mGestureDetector = new GestureDetector(new MyGesture());
    View.OnTouchListener mGestureListener;
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the fading edge drawn at the scroll ends.
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: moves of (+10, +3) then (+4, -6) sum to x 14 and y 9, so the second
                // move returns false.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // mostly horizontal movement: leave the event to the children
                if (xDistance > yDistance) {
                    return false;
                }

        }
        // Down events and mostly vertical moves still reach ScrollView, so it keeps the touch
        // start and can take over vertical scrolls.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * On the first onScroll after a down, mostly vertical movement sets MODE 1 and scrollAble
     * true, and mostly horizontal movement sets MODE 2 and false. Equal distances leave both
     * unchanged.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {

        private int MODE;

        private boolean isFirst = true;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


            if (isFirst) {
                isFirst = false;
                if (Math.abs(distanceX) < Math.abs(distanceY)) {


                    MODE = 1;
                    scrollAble = true;
                } else if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    MODE = 2;
                    scrollAble = false;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Re-arms the first-scroll check for each new gesture.
            isFirst = true;
            return super.onDown(e);
        }
    }
}
