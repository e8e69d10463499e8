/*
 * Replaces ProgressBar's drawing with a thin rounded track and a filled part for progress / max,
 * followed by a text label set through SetSumMoney. The label's width is taken out of the bar's
 * length, so bar and label share the inner width. The label is drawn one bar height past the end
 * of the filled part, so it moves along with the progress.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.text.DecimalFormat;

/**
 * The bargain progress: a horizontal bar filled to the progress (0–100), with the amount
 * bargained so far ({@link #SetSumMoney(double)}) written at the end of the filled part.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    /**
     * Empty until SetSumMoney is called; while it is empty the bar takes the whole inner width.
     */
    private String label = "";

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        // The bar is 4 dp thick, and this value also sets the spacing before the label.
        barHeight = 4 * density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setMax(100);
    }

    /** The amount bargained so far, shown beside the bar's end. */
    public void SetSumMoney(double money) {
        // The pattern "0.##" keeps at most two decimals and drops trailing zeros: 12.50 gives 12.5
        // and 3.0 gives 3.
        label = "已砍" + new DecimalFormat("0.##").format(money) + "元";
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thicker of the bar and one line of text; the width is taken from the
        // spec as it is.
        int height = (int) (Math.max(barHeight, paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = paint.measureText(label);
        // Leaves room for the label plus two bar heights, one of which is the gap before the
        // label; never negative.
        float barWidth = Math.max(0, width - textWidth - (label.isEmpty() ? 0 : barHeight * 2));
        // The share is kept in 0..1 and is 0 when max is not positive, so the fill never passes
        // the track.
        float share = getMax() > 0 ? Math.max(0, Math.min(1f, getProgress() / (float) getMax())) : 0;
        float filled = barWidth * share;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(barHeight);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawLine(left, cy, left + barWidth, cy, paint);
        if (filled > 0) {
            paint.setColor(Color.parseColor("#FF7200"));
            canvas.drawLine(left, cy, left + filled, cy, paint);
        }
        if (!label.isEmpty()) {
            paint.setColor(Color.parseColor("#FF7200"));
            // This baseline centers the text vertically on the bar's center line.
            float baseline = cy - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(label, left + filled + barHeight, baseline, paint);
        }
    }
}
