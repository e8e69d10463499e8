/*
 * Stand-in for the EasyRefreshLayout library: wraps one scrolling child. Pulling it down from the top past a
 * threshold calls EasyEvent.onRefreshing(); reaching its bottom (with LoadModel.COMMON_MODEL) calls onLoadMore().
 * A small text header and footer show the state until refreshComplete()/loadMoreComplete().
 */
package com.ajguan.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends FrameLayout {
    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int headerHeight;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean pullToRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float lastY;
    private boolean pulling;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = label(context, Gravity.TOP);
        footer = label(context, Gravity.BOTTOM);
        header.setText("下拉刷新");
        footer.setText("正在加载...");
    }

    private TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return view;
    }

    /** The scrolling child from the layout (the first child that is not the header or footer). */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final View content = content();
        if (content != null) {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (content.canScrollVertically(-1)) checkLoadMore();
                }
            });
        }
    }

    public void addEasyEvent(EasyEvent event) {
        if (event != null && !events.contains(event)) events.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model == null ? LoadModel.NONE : model;
    }

    public void setEnablePullToRefresh(boolean enable) {
        pullToRefresh = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The content jumps straight back in one step here, whereas the library scrolls it back with
     * an animation.
     */
    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        moveContent(0);
    }

    public void loadMoreComplete() {
        loading = false;
        footer.setVisibility(GONE);
        moveContent(0);
    }

    /** Ends a load that brought nothing more. */
    public void closeLoadView() {
        loadMoreComplete();
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) content.setTranslationY(offset);
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        moveContent(headerHeight);
        for (EasyEvent event : new ArrayList<>(events)) event.onRefreshing();
    }

    private void checkLoadMore() {
        View content = content();
        if (loadModel != LoadModel.COMMON_MODEL || loading || refreshing || events.isEmpty()
                || content == null || content.canScrollVertically(1)) return;
        loading = true;
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        moveContent(-headerHeight);
        for (EasyEvent event : new ArrayList<>(events)) event.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && lastY - ev.getY() > touchSlop) {
            lastY = ev.getY();
            checkLoadMore(); // finger moving up at the bottom
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startsPull(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullToRefresh && !refreshing && !loading
                && (content == null || !content.canScrollVertically(-1)) && ev.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsPull(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) return pullToRefresh || super.onTouchEvent(ev);
        if (!startsPull(ev)) return super.onTouchEvent(ev);
        float offset = Math.max(0, Math.min((ev.getY() - downY) / 2, headerHeight * 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                header.setVisibility(VISIBLE);
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    refreshComplete();
                }
                return true;
        }
        return true;
    }
}
