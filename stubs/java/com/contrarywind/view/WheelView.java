/*
 * Stand-in for the PickerView (contrarywind WheelView) library: a vertical wheel of text items. Dragging scrolls it;
 * on release it settles on the nearest item and reports it to the OnItemSelectedListener. The current item sits
 * between two divider lines.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType { FILL, WRAP }

    /**
     * Five flat rows here, while the library's default shows more rows, drawn on a curved drum.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private DividerType dividerType = DividerType.FILL;
    private boolean cyclic = true;
    private int currentItem;
    private float scrollOffset;
    private float lastY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return Math.max(0, Math.min(currentItem, count() - 1));
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private String label(int index) {
        Object item = adapter.getItem(index);
        // Labels come from toString here. The library uses getPickerViewText for IPickerViewData
        // items and pads Integer items to two digits.
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int count = count();
        int current = getCurrentItem();
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1 && count > 0; i++) {
            int index = current + i;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            float y = centerY + i * itemHeight - scrollOffset;
            // The colours are fixed here, where the library lets them be set through
            // setTextColorCenter, setTextColorOut and setDividerColor.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(label(index), centerX, y + textOffset, textPaint);
        }
        float left = 0, right = getWidth();
        if (dividerType == DividerType.WRAP && count > 0) {
            float half = textPaint.measureText(label(current)) / 2 + itemHeight / 4;
            left = centerX - half;
            right = centerX + half;
        }
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downItem = getCurrentItem();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                int steps = (int) (scrollOffset / itemHeight);
                if (steps != 0 && count > 0) {
                    int target = currentItem + steps;
                    if (cyclic) target = ((target % count) + count) % count;
                    else target = Math.max(0, Math.min(count - 1, target));
                    scrollOffset -= steps * itemHeight;
                    currentItem = target;
                }
                if (!cyclic && ((currentItem == 0 && scrollOffset < 0) || (currentItem == count - 1 && scrollOffset > 0))) {
                    scrollOffset = 0;
                }
                invalidate();
                return true;
            // On release the wheel jumps straight to the nearest item with no fling. The library
            // keeps scrolling with the fling's speed and animates the settle.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (count > 0 && Math.abs(scrollOffset) > itemHeight / 2) {
                    int target = currentItem + (scrollOffset > 0 ? 1 : -1);
                    currentItem = cyclic ? (target + count) % count : Math.max(0, Math.min(count - 1, target));
                }
                scrollOffset = 0;
                invalidate();
                // Reported at once here, and only if the item changed since the touch began. The
                // library reports after the wheel settles, with a short delay, and does not check
                // for a change.
                if (listener != null && count > 0 && getCurrentItem() != downItem) listener.onItemSelected(getCurrentItem());
                return true;
        }
        return super.onTouchEvent(event);
    }
}
