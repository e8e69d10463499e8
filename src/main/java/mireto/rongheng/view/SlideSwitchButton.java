/*
 * Draws a pill-shaped track with a white knob at its left or right end, depending on open. Taps
 * arrive through performClick, which flips open, redraws and then reports the new state to the
 * listener. changeOpenState only sets the state and redraws, so code that sets the state is not
 * told of its own change.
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
 * An on/off switch: a rounded track with a round knob, green and knob on the right when open.
 * A tap flips it and tells the {@link SlideListener}; {@link #changeOpenState(boolean)} sets it
 * without telling.
 */
public class SlideSwitchButton extends View {

    public interface SlideListener {
        void openState(boolean isOpen, View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean open;
    private SlideListener listener;

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets View's own touch handling turn a tap into performClick.
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void changeOpenState(boolean open) {
        this.open = open;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(open ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        // The knob is a little less than half the height. Example: height 28 gives radius 11.76,
        // leaving 2.24 px of track around it.
        float radius = h / 2 - h * 0.08f;
        // The knob's center is half a height in from the chosen end, so it sits in the track's
        // rounded end.
        float cx = open ? w - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2, radius, paint);
    }

    @Override
    public boolean performClick() {
        changeOpenState(!open);
        if (listener != null) {
            listener.openState(open, this);
        }
        // super.performClick still runs any OnClickListener, after the state has already changed.
        return super.performClick();
    }
}
