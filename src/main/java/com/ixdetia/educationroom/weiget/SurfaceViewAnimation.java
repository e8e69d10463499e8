/*
 * start asks for a run, which begins in startDrawing once the surface exists, either at once or
 * from surfaceCreated. A new thread then draws each frame and waits 80 ms, until the list ends,
 * stop is called or the surface is destroyed. mRunning is shared by the main thread and the
 * drawing thread and is what ends the loop; mStopped decides whether onStop is heard. onStart is
 * posted to the view's message queue.
 */
package com.ixdetia.educationroom.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a list of drawables once as a frame animation (the trophy cup) on its own drawing thread.
 * The listener hears onStart and onStop on the main thread of the activity set with setActivity.
 */
public class SurfaceViewAnimation extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Wait after each frame: 25 frames take about 2 s plus drawing time.
     */
    private static final long FRAME_MILLIS = 80;

    private int[] mFrameIds = new int[0];
    private Activity mActivity;
    private OnFrameFinishedListener mListener;
    /**
     * volatile because the main thread clears these flags while the drawing thread reads them.
     */
    private volatile boolean mRunning;
    private volatile boolean mStopped;
    private boolean mSurfaceReady;
    private boolean mStartRequested;
    private Thread mDrawThread;

    public interface OnFrameFinishedListener {
        void onStart();

        void onStop();
    }

    public SurfaceViewAnimation(Context context) {
        super(context);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // A translucent surface placed above the window, so the frames overlay the room with no
        // opaque box behind them.
        setZOrderOnTop(true);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnFrameFinisedListener(OnFrameFinishedListener listener) {
        this.mListener = listener;
    }

    public void setBitmapResoursID(int[] frameIds) {
        this.mFrameIds = frameIds == null ? new int[0] : frameIds;
    }

    /**
     * Plays the frames once the surface exists (at once if it already does).
     */
    public void start() {
        mStopped = false;
        mStartRequested = true;
        if (mSurfaceReady) {
            startDrawing();
        }
    }

    public void stop() {
        mStopped = true;
        // These are only flags: the drawing thread sees mRunning false after its current frame and
        // sleep, and mStopped keeps onStop from firing.
        mRunning = false;
        mStartRequested = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mStartRequested && !mRunning) {
            startDrawing();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        mRunning = false;
    }

    private void startDrawing() {
        // A second start while a run is playing is ignored, so two threads never draw at once.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStartRequested = false;
        post(() -> {
            if (mListener != null) {
                mListener.onStart();
            }
        });
        mDrawThread = new Thread(this::drawFrames, "SurfaceViewAnimation");
        mDrawThread.start();
    }

    private void drawFrames() {
        // mRunning is checked again before each frame, so stop or surfaceDestroyed ends the run
        // within about one frame.
        for (int i = 0; i < mFrameIds.length && mRunning; i++) {
            drawFrame(mFrameIds[i]);
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                break;
            }
        }
        mRunning = false;
        // The listener hears the end unless stop() ended it, also when the surface went away.
        if (!mStopped && mActivity != null && mListener != null) {
            mActivity.runOnUiThread(() -> mListener.onStop());
        }
    }

    private void drawFrame(int resId) {
        // An id of 0 is skipped, but it still takes its 80 ms.
        if (resId == 0) {
            return;
        }
        SurfaceHolder holder = getHolder();
        // lockCanvas gives null when the surface is gone, and the frame is then skipped.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // Clearing to transparent first removes the previous frame, which would otherwise show
            // through the transparent parts of this one.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Drawable frame = getResources().getDrawable(resId);
            frame.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            frame.draw(canvas);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
