/*
 * Lays out every adapter item at once in rows, with the same rule as FlowLayout. The first item of
 * a row is always placed, and later items wrap when their width with margins would pass the right
 * padding edge. onLayoutChildren records the total height in contentHeight and shifts the items up
 * by scrollOffset. scrollVerticallyBy keeps scrollOffset between zero and contentHeight minus the
 * view height, and moves the attached children by the amount it used.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView layout that places items left to right in rows, wrapping to the next row when
 * an item does not fit, and scrolls vertically. With autoMeasure the list is measured to the
 * height of all its rows (for a list inside another scrolling view).
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * When true, RecyclerView measures itself through a layout pass, so wrap_content takes the
     * height of the rows.
     */
    private final boolean autoMeasure;
    /**
     * Pixels scrolled down from the top; kept across relayouts.
     */
    private int scrollOffset;
    private int contentHeight;

    public FlowLayoutManager(Context context, boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return autoMeasure;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped first, so each pass rebuilds them from position 0.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // No width is marked as used, so each item is measured against the full list width.
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullW = w + lp.leftMargin + lp.rightMargin;
            if (x + fullW > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Items are placed at their content position minus scrollOffset, so a relayout keeps
            // the current scroll.
            layoutDecoratedWithMargins(child, x, y - scrollOffset, x + fullW,
                    y - scrollOffset + h + lp.topMargin + lp.bottomMargin);
            x += fullW;
            lineHeight = Math.max(lineHeight, h + lp.topMargin + lp.bottomMargin);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // If the content got shorter, the old offset could point past the end. Example: offset 600
        // and a new maximum of 400 move every child down by 200.
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // Example: content 1500, height 1000, offset 450 and dy 100 give target 500 and consumed
        // 50. The return value tells RecyclerView how much of dy was used.
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
