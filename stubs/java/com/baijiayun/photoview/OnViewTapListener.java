/* Stand-in for the BaijiaYun photoview's OnViewTapListener: a single tap on an image view, at view coordinates. */
package com.baijiayun.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
