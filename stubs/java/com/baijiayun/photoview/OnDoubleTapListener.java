/* Stand-in for the BaijiaYun photoview's OnDoubleTapListener: a double tap on an image view; true when handled. */
package com.baijiayun.photoview;

import android.view.MotionEvent;

public interface OnDoubleTapListener {
    boolean onDoubleTap(MotionEvent e);
}
