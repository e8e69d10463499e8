package com.bribetix.wstechapi.internal;

import android.os.Handler;
import android.os.Looper;

import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

/**
 * The engine's own thread, for video module events that must not run on the caller's thread.
 */
public class WorkerThread extends Thread {

    /** How the thread reaches the engine's video module. */
    public interface WorkThreadEventCallBack {
        Object workHandleVideoModule(int eventType);

        void workHandleVideoModule(TTTLocalModuleConfig mTTTLocalModuleConfig);
    }

    private final Object mReadyLock = new Object();
    private Handler mHandler;
    private boolean mReady;
    private WorkThreadEventCallBack mCallBack;

    public WorkerThread() {
        super("FensaNexWorkerThread");
    }

    public void setmWorkThreadEventCallBack(WorkThreadEventCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (mReadyLock) {
            mHandler = new Handler(Looper.myLooper());
            mReady = true;
            mReadyLock.notifyAll();
        }
        Looper.loop();
    }

    /** Blocks until the thread can take events. */
    public void waitForReady() {
        synchronized (mReadyLock) {
            while (!mReady) {
                try {
                    mReadyLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Runs a video module event on this thread. */
    public void postVideoModuleEvent(final TTTLocalModuleConfig config) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                WorkThreadEventCallBack callBack = mCallBack;
                if (callBack != null) {
                    callBack.workHandleVideoModule(config);
                }
            }
        });
    }

    /** Drops the events not run yet, after a leave. */
    public void reset() {
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void exit() {
        Handler handler = mHandler;
        if (handler != null) {
            handler.getLooper().quit();
        }
    }
}
