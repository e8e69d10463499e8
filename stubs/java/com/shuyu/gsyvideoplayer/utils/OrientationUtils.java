/* Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape, by button
   (resolveByClick, backToProtVideo) or, while enabled and the system's auto-rotate is on, by following the device's
   sensor. After a button turn the sensor is ignored until the device is held the same way. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;
    private static final int REVERSE_LANDSCAPE = 2;

    private final Activity mActivity;
    private final OrientationEventListener mListener;
    private int mScreenType = PORTRAIT;
    private boolean mClick;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        mActivity = activity;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                follow(rotation);
            }
        };
        mListener.enable();
    }

    private void follow(int rotation) {
        int type;
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        } else if (rotation <= 30 || rotation >= 330) {
            type = PORTRAIT;
        } else if (rotation >= 240 && rotation <= 300) {
            type = LANDSCAPE;
        } else if (rotation >= 60 && rotation <= 120) {
            type = REVERSE_LANDSCAPE;
        } else {
            return;
        }
        if (Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) == 0) {
            return;
        }
        if (mClick) {
            if ((type == PORTRAIT) == (mScreenType == PORTRAIT)) {
                mClick = false;
            }
            return;
        }
        if (type != mScreenType) {
            apply(type);
        }
    }

    private void apply(int type) {
        mScreenType = type;
        mActivity.setRequestedOrientation(type == PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : type == LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    public void setEnable(boolean enable) {
        if (enable) {
            mListener.enable();
        } else {
            mListener.disable();
        }
    }

    /** Portrait turns to landscape, landscape back to portrait. */
    public void resolveByClick() {
        mClick = true;
        apply(mScreenType == PORTRAIT ? LANDSCAPE : PORTRAIT);
    }

    /** Back to portrait; returns how long (ms) the turn should be given before the layout is used. */
    public int backToProtVideo() {
        if (mScreenType == PORTRAIT) {
            return 0;
        }
        mClick = true;
        apply(PORTRAIT);
        return 500;
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void releaseListener() {
        mListener.disable();
    }
}
