/*
 * Works out each item's offsets from its column, taken as the adapter position modulo the span
 * count, so every item counts as one span wide. In each column the left and right offsets add up
 * to about the same total, which keeps the columns the same width. The span count comes from a
 * grid layout manager, or is 1 for any other manager.
 */
package mireto.rongheng.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps of space pixels between the cells of a grid; with includeEdge the same gap also runs
 * along the grid's outer edges.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public DividerGridItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as those being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        if (includeEdge) {
            // With space 30 and 3 columns, columns 0, 1 and 2 get left offsets of 30, 20 and 10
            // and right offsets of 10, 20 and 30. Each inner gap is then 10+20=30, and each outer
            // edge is 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // With space 30 and 3 columns, left offsets are 0, 10 and 20 and right offsets are 20,
            // 10 and 0. That gives gaps of 30 between columns and nothing at the sides.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Only rows after the first get a top offset, so gaps sit between rows and none sits
            // above the grid.
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }
}
