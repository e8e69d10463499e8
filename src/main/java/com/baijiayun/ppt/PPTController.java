/*
 * Shows slide pages in a swipeable PPTViewPager fed by a PPTPageAdapter, and forwards documents,
 * display mode, touch and tap settings to them. init() must run first, and setters that check for
 * a null adapter do nothing before it or after destroy. Swipes come back through the page
 * listener, which updates currentPageIndex, tells the PPTView and copies the index into the pager.
 * goToPage and setCurrentPageIndex move the pager and ask the adapter for that page's shapes.
 * maxPage is copied into the pager, whose touch handling and scroll correction keep it from paging
 * past that page.
 */
package com.baijiayun.ppt;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.photoview.OnDoubleTapListener;
import com.baijiayun.photoview.OnViewTapListener;

import java.util.List;

class PPTController {

    private PPTView pptView;
    private List<LPDocListViewModel.DocModel> docList;
    private Context context;
    private LPConstants.LPPPTShowWay showWay;
    private PPTViewPager viewPager;
    private boolean isEditable = false;
    // 默认可以翻页
    private boolean flipEnable = true;
    private boolean touchEnabled = true;
    private int currentPageIndex = 0;
    /**
     * Integer.MAX_VALUE keeps the limit checks in onPageScrolled from matching until setMaxPage
     * runs.
     */
    private int maxPage = Integer.MAX_VALUE;
    private PPTPageAdapter adapter;
    private float zoomScale = 0.f;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;

    PPTController(PPTView pptView) {
        this.context = pptView.getContext();
        this.pptView = pptView;
    }

    void init() {
        viewPager = new PPTViewPager(context);
        adapter = new PPTPageAdapter(pptView);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll x is position * width + offset, so adding width - offset lands on page
                // maxPage; e.g. width 1000, position 4, offset 300 gives 4300 + 700 = 5000.
                if (position == maxPage - 1
                        && currentPageIndex == maxPage
                        && viewPager.mState == ViewPager.SCROLL_STATE_SETTLING
                        && positionOffset != 0) {
                    viewPager.scrollHorizontally(pptView.getWidth() - positionOffsetPixels);
                    return;
                }
                // Undoing the offset keeps the limit page flush, so the page after it never slides
                // in.
                if (position == maxPage) {
                    viewPager.scrollHorizontally(-positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The pager's copy feeds its touch checks against maxPage.
                currentPageIndex = position;
                pptView.onPageSelected(currentPageIndex);
                viewPager.currentPageIndex = currentPageIndex;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Kept so onPageScrolled can tell a settling scroll from a drag.
                viewPager.mState = state;
            }
        });
    }

    public View getView() {
        return viewPager;
    }

    void destroy() {
        viewPager = null;
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }

    void changePPTCanvasMode() {
        pptView.isEditable = !pptView.isEditable;
        updateEditMode();
    }

    /**
     * Editable mode lets shapes take touches and makes the pager neither intercept nor page, so
     * strokes are not read as swipes.
     */
    void updateEditMode() {
        if (pptView.isEditable) {
            //把页面上所有的shapeView变成可编辑状态
            if (adapter != null) {
                adapter.setShapeTouchable(true);
                viewPager.setEditable(true);
            }
        } else {
            if (adapter != null) {
                adapter.setShapeTouchable(false);
                viewPager.setEditable(false);
            }
        }
    }

    /**
     * With an adapter, the stored page is re-applied through goToPage against the new list.
     */
    void setDocList(List<LPDocListViewModel.DocModel> docList) {
        this.docList = docList;
        if (adapter != null) {
            adapter.setDocList(docList);
            goToPage(currentPageIndex);
        }
    }

    int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * Indexes at or past the list size are ignored. Shapes are requested only on a change: 2 to 3
     * requests page 3, but 3 to 3 does not.
     */
    void setCurrentPageIndex(int currentPageIndex) {
        if (currentPageIndex >= docList.size()) return;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPageIndex);
        }
        if (currentPageIndex != this.currentPageIndex) {
            adapter.requestPageAllShapes(currentPageIndex);
        }
        this.currentPageIndex = currentPageIndex;
    }

    void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
        if (showWay == this.showWay) {
            return;
        }
        this.showWay = showWay;
        adapter.setPPTShowWay(this.showWay);
    }

    LPConstants.LPPPTShowWay getShowWay() {
        return this.showWay;
    }

    /**
     * 设置是否允许翻页
     */
    void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
        if (adapter != null) {
            adapter.setFlipEnable(flipEnable);
        }
    }

    /**
     * The one flag also sets the pager's editable flag, so enabling touch stops swipe paging.
     */
    void changeTouchAble(boolean touchAble) {
        if (adapter != null) {
            adapter.setTouchAble(touchAble);
            adapter.setShapeTouchable(touchAble);
            viewPager.setEditable(touchAble);
        }
    }

    /**
     * Shapes reload when the page changes or the target is 0, so goToPage(0) reloads even from
     * page 0, while goToPage(2) from page 2 does not.
     */
    void goToPage(int index) {
        int previousPageIndex = currentPageIndex;
        if (currentPageIndex == 0) {
            currentPageIndex = index;
            if (viewPager != null) {
                viewPager.currentPageIndex = currentPageIndex;
            }
        }
        if (index >= docList.size()) return;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        if (previousPageIndex != index || index == 0) {
            adapter.requestPageAllShapes(index);
        }
        currentPageIndex = index;
    }

    void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        if (viewPager != null) {
            viewPager.maxPage = maxPage;
        }
    }

    /**
     * Erasure is keyed by the current document's docId and index; an out-of-range index or a null
     * entry does nothing.
     */
    void eraseAllShapes() {
        if (currentPageIndex < docList.size()) {
            if (docList.get(currentPageIndex) != null) {
                adapter.getShapeVM().eraseAllShape(
                        docList.get(currentPageIndex).docId,
                        docList.get(currentPageIndex).index);
            }
        }
    }

    void onPageSelected(int position) {

    }

    void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        if (adapter != null) {
            adapter.setOnViewTapListener(onViewTapListener);
        }
    }

    void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        if (adapter != null) {
            adapter.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    void setDoubleTapScaleEnable(boolean enable) {
        if (adapter != null) {
            adapter.setDoubleTapScaleEnable(enable);
        }
    }

    public void setPicHosts(String defaultPicHost, List<String> backupPicHost) {
        if (adapter != null) {
            adapter.setDefaultPicHost(defaultPicHost);
            adapter.setBackupPicHost(backupPicHost);
        }
    }

    /**
     * At or past maxPage it swallows leftward drags; otherwise, when editable, it neither handles
     * nor intercepts touches, so they reach the page content.
     */
    static class PPTViewPager extends ViewPager {

        private float downX;
        private boolean editable = false;
        private int currentPageIndex = 0;
        private int maxPage = 0;
        private int mState;

        public boolean flipEnabled = true;

        public PPTViewPager(Context context) {
            super(context);
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void scrollHorizontally(int dx) {
            this.scrollBy(dx, 0);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // A move or release whose x has not grown since the press is consumed. For example, a
            // press at 500 and a move to 420 gives -80 and is swallowed, while a move to 560 is
            // passed on.
            if (currentPageIndex >= maxPage) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getRawX();
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (ev.getRawX() - downX <= 0) return true;
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (ev.getRawX() - downX <= 0) return true;
                }
            }
            return !editable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                // At the limit the event still reaches onTouchEvent so downX is tracked, but it is
                // never intercepted, so children keep their touches.
                if (currentPageIndex >= maxPage) {
                    onTouchEvent(ev);
                    return false;
                }
                return !editable && super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
    }
}
