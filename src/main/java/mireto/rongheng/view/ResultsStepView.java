/*
 * Draws a grey full ring, and over it an orange arc that runs clockwise from the top for
 * currentStep / stepMax, with that share as a whole percentage in the middle. Both setters only
 * store the value and redraw. The share is kept in 0..1 at draw time, and a stepMax that is not
 * positive draws as 0%.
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
 * A ring that fills clockwise to currentStep / stepMax, with the share as a percentage in the
 * middle (the exam result's accuracy).
 */
public class ResultsStepView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int stepMax = 100;
    private int currentStep;

    public ResultsStepView(Context context) {
        this(context, null);
    }

    public ResultsStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FF7200"));
    }

    public void setStepMax(int stepMax) {
        this.stepMax = stepMax;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is a 100 dp square.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring thickness scales with the view: one twelfth of the smaller side.
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        // The oval is inset by half a stroke so the stroke stays inside the square centered in the
        // view.
        float left = (getWidth() - size) / 2 + stroke / 2, top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Example: 7 of 9 gives 0.777, drawn as an arc of 280 degrees and shown as 78%.
        float share = stepMax > 0 ? Math.max(0, Math.min(1f, currentStep / (float) stepMax)) : 0;
        ringPaint.setColor(Color.parseColor("#FF7200"));
        canvas.drawArc(oval, -90, 360 * share, false, ringPaint);
        textPaint.setTextSize(size / 5);
        // Centers the text vertically; the text size is one fifth of the smaller side.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(share * 100) + "%", getWidth() / 2f, baseline, textPaint);
    }
}
