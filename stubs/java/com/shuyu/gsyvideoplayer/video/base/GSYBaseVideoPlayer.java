/* Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (old 2.x API): full screen. startWindowFullscreen moves this same
   player over the activity's content (hiding the action bar and status bar if asked) and backFromWindowFull puts it
   back where it was, reporting onEnterFullscreen / onQuitFullscreen. Turning the device follows the activity's
   configuration changes (onConfigurationChanged). */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    private static GSYBaseVideoPlayer sFullPlayer;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockLand;
    protected boolean mRotateViewAuto;
    protected boolean mShowFullAnimation;
    private boolean mHideActionBar;
    private boolean mHideStatusBar;
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player in use: this one, also while full screen. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Enters full screen; called while full screen, it leaves it. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike the library, this stub does not build a separate full-screen copy of the player,
        // animate the change, or turn the activity to landscape when lock-land is set. In the
        // library, getCurrentPlayer returns that copy. Here the same player is moved and nothing
        // rotates, and setRotateViewAuto and setShowFullAnimation only store their values.
        if (mIfCurrentIsFullscreen) {
            backFromFull(context);
            return this;
        }
        Activity activity = scanForActivity(context);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mHideActionBar = actionBar;
        mHideStatusBar = statusBar;
        showBars(activity, false);
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        mNormalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        sFullPlayer = this;
        onFullscreenChanged(true);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        }
        return this;
    }

    protected void backFromFull(Context context) {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        mNormalParent.addView(this, mNormalIndex, mNormalParams);
        showBars(scanForActivity(context), true);
        mIfCurrentIsFullscreen = false;
        sFullPlayer = null;
        onFullscreenChanged(false);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** Leaves full screen if a player of this activity is full screen; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        if (sFullPlayer == null || scanForActivity(sFullPlayer.getContext()) != scanForActivity(context)) {
            return false;
        }
        sFullPlayer.backFromFull(context);
        return true;
    }

    /** Landscape enters full screen, portrait leaves it (unless locked to landscape). */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) {
                startWindowFullscreen(activity, true, true);
            }
        } else {
            if (mIfCurrentIsFullscreen && !mLockLand) {
                backFromFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    @Override
    public void release() {
        if (sFullPlayer == this) {
            sFullPlayer = null;
        }
        super.release();
    }

    /** Hook for the controls. */
    protected void onFullscreenChanged(boolean fullscreen) {
    }

    private void showBars(Activity activity, boolean show) {
        if (mHideActionBar) {
            if (activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    if (show) {
                        bar.show();
                    } else {
                        bar.hide();
                    }
                }
            } else if (activity.getActionBar() != null) {
                if (show) {
                    activity.getActionBar().show();
                } else {
                    activity.getActionBar().hide();
                }
            }
        }
        if (mHideStatusBar) {
            if (show) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    protected static Activity scanForActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }
}
