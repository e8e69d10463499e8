/*
 * Draws a fixed-size pull handle, a vertical stroke ending in a labelled filled circle, that the
 * user can stretch by dragging. onMeasure sets the resting stroke length, onDraw paints from the
 * current height, and onTouchEvent changes height and redraws. On release or cancel the height
 * snaps back and the OnPullListener, if set, gets pullEnd.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mireto.rongheng.R;

public class PullView extends View {
    private Paint paint;
    private float width;
    private float height;
    private float circleRadius;
    /**
     * Y of the last handled touch event, so each move adds only the distance since the previous
     * event.
     */
    private float statrY;
    private Context context;
    private OnPullListener onPullListener;

    public PullView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    public PullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
    }

    public PullView(Context context, AttributeSet attrs, int defSyteAttr) {
        super(context, attrs, defSyteAttr);
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming specs are ignored. Each measure pass also resets height to the resting
        // length y80, while the view is y110 tall so a stretched stroke still fits.
        width = getResources().getDimension(R.dimen.x33);
        height = getResources().getDimension(R.dimen.y80);
        circleRadius = getResources().getDimension(R.dimen.x15);
        setMeasuredDimension((int) width, (int) getResources().getDimension(R.dimen.y110));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_53));
        paint.setStrokeWidth(5);
        // The stroke runs from the top edge to the circle centre, so the stroke and the circle
        // both follow height.
        canvas.drawLine(width / 2, 0, width / 2, height - circleRadius, paint);

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_53));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height - circleRadius, circleRadius, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.x9));
        // Shifting left by one text size roughly centres the label, and adding a third of the text
        // size lowers the baseline so the glyphs sit near mid-circle.
        canvas.drawText("解析", width / 2 - getResources().getDimension(R.dimen.x9), height - circleRadius + getResources().getDimension(R.dimen.x9) / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                statrY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down gives a positive move and lengthens the stroke, while dragging up
                // shortens it.
                float move = event.getY() - statrY;
                // Growth stops once height reaches y100, but releasing or cancelling the touch
                // always restores it to y80.
                if (height < getResources().getDimension(R.dimen.y100)) {
                    height += move;
                    statrY = event.getY();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                height = getResources().getDimension(R.dimen.y80);
                postInvalidate();
                if (onPullListener != null) {
                    onPullListener.pullEnd();
                }
                break;
        }
        // Returning true on ACTION_DOWN is what makes this view receive the rest of the gesture.
        return true;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public interface OnPullListener {
        void pullEnd();
    }
}
