package mireto.rongheng.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off, so a list inside a scrolling page
 * does not scroll on its own.
 */
public class NoRecycleView extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public NoRecycleView(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
