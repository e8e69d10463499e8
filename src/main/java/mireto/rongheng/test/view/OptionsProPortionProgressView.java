/*
 * A bar that draws a grey rounded track across its whole width and a blue rounded fill over the
 * share given to setProgress.
 */
package mireto.rongheng.test.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar showing what share (0–100) of the answers chose an option.
 */
public class OptionsProPortionProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public OptionsProPortionProgressView(Context context) {
        super(context);
    }

    public OptionsProPortionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamps to 0–100 and redraws, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 6 dp of height, e.g. 12 px at density 2, while the width always takes the size
        // the parent offers.
        int height = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius makes both ends round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            // Fill width scales with progress, e.g. 40 on a 300 px bar gives 120 px.
            rect.set(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(Color.parseColor("#3478F4"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
