/*
 * Takes the full spec size and stacks two children with a fixed-height bar between them. The first
 * child gets ratio of the height that is left after the bar. splitY, onMeasure and onDraw all read
 * ratio. A drag changes it and requests a new layout, so both children are measured again.
 * Children after the second are neither measured nor laid out.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows its two children one above the other with a bar between them; dragging the bar moves
 * the split (the composite question's text above, its sub-questions below). A single child gets
 * the whole space.
 */
public class SplitLayout extends ViewGroup {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16 dp; it also sets the size of the grip and of the touch area.
     */
    private final int barHeight;
    /**
     * Share of the height, minus the bar, given to the first child; drags keep it between 0.1 and
     * 0.9.
     */
    private float ratio = 0.5f;
    /**
     * True only from a down on the bar until that gesture ends.
     */
    private boolean dragging;

    public SplitLayout(Context context) {
        this(context, null);
    }

    public SplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (16 * getResources().getDisplayMetrics().density);
        // ViewGroups skip onDraw by default; without this line the bar would not be drawn.
        setWillNotDraw(false);
    }

    /**
     * The top of the bar in view coordinates. For the same height it equals the first child's
     * bottom, because both truncate inner * ratio the same way.
     */
    private int splitY() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom() - barHeight;
        return getPaddingTop() + (int) (inner * ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = width - getPaddingLeft() - getPaddingRight();
        int innerH = height - getPaddingTop() - getPaddingBottom();
        if (getChildCount() == 1) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        } else if (getChildCount() >= 2) {
            int top = (int) ((innerH - barHeight) * ratio);
            // The second child gets whatever is left, never less than 0. Example: inner height
            // 1016, bar 16 and ratio 0.5 give 500 and 500.
            int bottom = Math.max(0, innerH - barHeight - top);
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(top, MeasureSpec.EXACTLY));
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        if (getChildCount() == 1) {
            View only = getChildAt(0);
            only.layout(left, top, left + only.getMeasuredWidth(), top + only.getMeasuredHeight());
        } else if (getChildCount() >= 2) {
            View first = getChildAt(0), second = getChildAt(1);
            first.layout(left, top, left + first.getMeasuredWidth(), top + first.getMeasuredHeight());
            // The second child starts below the first child and the bar.
            int secondTop = top + first.getMeasuredHeight() + barHeight;
            second.layout(left, secondTop, left + second.getMeasuredWidth(), secondTop + second.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getChildCount() < 2) {
            return;
        }
        int y = splitY();
        paint.setColor(Color.parseColor("#F0F0F0"));
        canvas.drawRect(getPaddingLeft(), y, getWidth() - getPaddingRight(), y + barHeight, paint);
        paint.setColor(Color.parseColor("#BBBBBB"));
        // The grip line covers the middle fifth of the bar's height and is three bar heights wide.
        float cx = getWidth() / 2f, half = barHeight * 1.5f;
        canvas.drawRoundRect(cx - half, y + barHeight * 0.4f, cx + half, y + barHeight * 0.6f,
                barHeight * 0.1f, barHeight * 0.1f, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only when it starts on the bar, so touches elsewhere
        // reach them as usual.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && onBar(ev.getY());
    }

    private boolean onBar(float y) {
        int split = splitY();
        // The hit area reaches half a bar height beyond the bar on each side.
        return getChildCount() >= 2 && y >= split - barHeight / 2f && y <= split + barHeight * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = onBar(event.getY());
                if (dragging) {
                    // Stops scrolling parents from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false for a down off the bar means this view gets no more events of
                // that gesture.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int inner = getHeight() - getPaddingTop() - getPaddingBottom() - barHeight;
                    if (inner > 0) {
                        // Keeps the middle of the bar under the finger. Example: padding 0, bar
                        // 16, inner 1000 and y 508 give 0.5.
                        float r = (event.getY() - getPaddingTop() - barHeight / 2f) / inner;
                        ratio = Math.max(0.1f, Math.min(0.9f, r));
                        requestLayout();
                        invalidate();
                    }
                }
                return dragging;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                return super.onTouchEvent(event);
        }
    }
}
