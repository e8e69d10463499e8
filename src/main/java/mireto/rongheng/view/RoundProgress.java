/*
 * Draws a translucent white ring, and over it a white arc that runs clockwise from the top for
 * progress / max, in the largest square centered in the view. The setters only store the value and
 * redraw. The share is kept in 0..1 at draw time and is 0 when max is not positive.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress ring that fills clockwise to progress / max.
 */
public class RoundProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is one tenth of the smaller side but at least 2 px. The oval is inset by half
        // of it so the stroke is not cut off at the edges.
        float stroke = Math.max(2, size / 10);
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2 + stroke / 2, top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setColor(Color.parseColor("#55FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        float share = max > 0 ? Math.max(0, Math.min(1f, progress / (float) max)) : 0;
        canvas.drawArc(oval, -90, 360 * share, false, paint);
    }
}
