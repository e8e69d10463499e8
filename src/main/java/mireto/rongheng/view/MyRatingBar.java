/*
 * Draws five stars side by side, each first in grey and then in gold, clipped to its filled
 * fraction. starValue drives the drawing and changes only through setStar, which rounds to the
 * nearest half and keeps it in 0..5. A touch maps the finger's x position to a value and passes it
 * to setStar. Star size is worked out from the current width and height on each draw and each
 * touch, so both use the same geometry.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to a value from 0 to 5 in half steps. Unless the layout sets
 * {@code android:isIndicator="true"}, touching or dragging across the stars picks the value.
 */
public class MyRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int[] ATTRS = {android.R.attr.isIndicator};

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * True means the bar only shows its value and ignores touches.
     */
    private final boolean indicator;
    /**
     * Always a multiple of 0.5 between 0 and 5.
     */
    private float starValue;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        indicator = a.getBoolean(0, false);
        a.recycle();
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fullPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setStar(float value) {
        // Example: 3.3 doubles to 6.6, rounds to 7 and gives 3.5; 3.2 gives 3.0.
        starValue = Math.max(0, Math.min(STAR_COUNT, Math.round(value * 2) / 2f));
        invalidate();
    }

    public float getSelectStarValue() {
        return starValue;
    }

    /**
     * Gap between stars: 4 dp.
     */
    private float gap() {
        return getResources().getDisplayMetrics().density * 4;
    }

    private float starSize() {
        // The size is the smaller of the per-star share of the width after the gaps and the inner
        // height, so the stars fit both ways.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap() * (STAR_COUNT - 1)) / STAR_COUNT;
        return Math.max(0, Math.min(byWidth, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Preferred star size of 18 dp.
        int size = (int) (18 * density);
        int width = (int) (size * STAR_COUNT + gap() * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Stars are centered vertically inside the padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap());
            buildStar(left, top, size);
            canvas.drawPath(star, emptyPaint);
            // Fraction of star i to fill. Example: 2.5 fills stars 0 and 1 fully and star 2 by
            // half, and leaves stars 3 and 4 empty.
            float fill = Math.max(0, Math.min(1, starValue - i));
            if (fill > 0) {
                // The clip limits the gold star to its left part; save and restore keep the clip
                // from reaching later stars.
                int save = canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(star, fullPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Builds the star in the shared path from 10 points, 36 degrees apart, alternating between the
     * outer radius and an inner radius of 0.4 of it. It starts at the top point, at -90 degrees.
     */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2, cy = top + size / 2;
        float outer = size / 2, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float size = starSize();
        float x = event.getX() - getPaddingLeft();
        // Example at density 1: an 18 px star plus a 4 px gap make 22 px per star, so x = 30 gives
        // 1.36, which rounds up to the next half as 1.5.
        float value = x / (size + gap());
        setStar((float) Math.ceil(Math.max(0, value) * 2) / 2f);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over while the finger drags along the stars.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consumes every event of the gesture, so later moves keep updating the value.
        return true;
    }
}
