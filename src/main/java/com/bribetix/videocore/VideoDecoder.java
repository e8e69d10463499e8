/*
 * Frames come in through addVideoData into a bounded queue and are taken one at a time by a daemon
 * thread that, under the object's lock, opens the hardware decoder on the bound view's surface and
 * decodes into it. setmSuerfaceView and release share that lock, closing the decoder so the loop
 * reopens it or stops, and GlobalConfig.hardwareDecoderSize rises and falls with each open and
 * close. The hardware decoder's callbacks are forwarded to the core callback and the video engine.
 */
package com.bribetix.videocore;

import com.bribetix.expansion.TTTCoreApiExpansionCallBackImpl;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Decodes one remote device's H.264 frames with the hardware decoder into the device's view,
 * on its own thread, and reports the device's first decoded and first drawn frame. Frames wait
 * until a view with a valid surface is bound.
 */
public class VideoDecoder implements VideoHardwareDecoder.OnVideoDecoderCallBack {

    private final String mDevID;
    /**
     * Holds at most 60 frames; addVideoData drops the oldest to make room.
     */
    private final LinkedBlockingQueue<RemoteSurfaceView.VideoFrame> mFrames = new LinkedBlockingQueue<>(60);
    private final VideoHardwareDecoder mHardwareDecoder = new VideoHardwareDecoder();
    private final Thread mThread;
    private RemoteSurfaceView mSurfaceView;
    private boolean mOpened;
    private volatile boolean mReleased;
    private int mDecodedFrames;

    VideoDecoder(String devID, int width, int height) {
        mDevID = devID;
        mHardwareDecoder.setOnVideoDecoderCallBack(this);
        mHardwareDecoder.setSize(width, height);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                decodeLoop();
            }
        }, "VideoDecoder-" + devID);
        mThread.setDaemon(true);
        mThread.start();
    }

    /**
     * Binding the same view again does nothing; a new view or null closes an open decoder so the
     * next frame reopens it on the new surface.
     */
    public synchronized void setmSuerfaceView(RemoteSurfaceView view) {
        if (mSurfaceView == view) {
            return;
        }
        mSurfaceView = view;
        if (mOpened) {
            mHardwareDecoder.release();
            mOpened = false;
            GlobalConfig.hardwareDecoderSize--;
        }
    }

    void addVideoData(RemoteSurfaceView.VideoFrame frame) {
        // When full, one oldest frame is polled so the new frame fits; with 60 queued, the 61st
        // push discards the first.
        if (!mFrames.offer(frame)) {
            mFrames.poll();
            mFrames.offer(frame);
        }
    }

    synchronized int getDecodedFrameCount() {
        return mDecodedFrames;
    }

    private void decodeLoop() {
        while (!mReleased) {
            RemoteSurfaceView.VideoFrame frame;
            try {
                frame = mFrames.take();
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                // wait(20) releases the lock, so a view can be bound or release called while this
                // retries every 20 ms; the frame taken stays held meanwhile.
                while (!mReleased && !ensureOpened()) {
                    try {
                        wait(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (mReleased) {
                    // After release the held frame is dropped and the while test ends the loop.
                    continue;
                }
                mHardwareDecoder.setSize(frame.width, frame.height);
                if (mHardwareDecoder.hardwareDecodeFrame(frame)) {
                    // Counts only calls that returned true.
                    mDecodedFrames++;
                }
            }
        }
    }

    private boolean ensureOpened() {
        if (mOpened) {
            return true;
        }
        RemoteSurfaceView view = mSurfaceView;
        // Needs a bound view whose surface exists and is valid; otherwise the decoder stays
        // closed.
        if (view == null || view.getHolder().getSurface() == null || !view.getHolder().getSurface().isValid()) {
            return false;
        }
        mHardwareDecoder.setSurface(view.getHolder().getSurface());
        mOpened = mHardwareDecoder.open();
        if (mOpened) {
            GlobalConfig.hardwareDecoderSize++;
        }
        return mOpened;
    }

    synchronized void release() {
        mReleased = true;
        // The interrupt wakes the thread from take or wait so it returns.
        mThread.interrupt();
        mFrames.clear();
        if (mOpened) {
            mHardwareDecoder.release();
            mOpened = false;
            GlobalConfig.hardwareDecoderSize--;
        }
    }

    private TTTCoreApiExpansionCallBackImpl core() {
        return GlobalHolder.getInstance().getmTTTCoreApiExpansionCallBack();
    }

    @Override
    public void onFirstVideoFramed(int videoWidth, int videoHeight) {
        TTTCoreApiExpansionCallBackImpl core = core();
        if (core != null) {
            core.onFirstRemoteVideoFrame(mDevID, videoWidth, videoHeight);
        }
    }

    @Override
    public void onFirstVideoDecoded(int videoWidth, int videoHeight) {
        TTTCoreApiExpansionCallBackImpl core = core();
        if (core != null) {
            core.onFirstRemoteVideoDecoded(mDevID, videoWidth, videoHeight);
        }
        MyVideoApi.getInstance().onFirstRemoteVideoDecoded(mDevID, videoWidth, videoHeight);
    }

    @Override
    public void onOutputFormatChanged(int videoWidth, int videoHeight) {
        RemoteSurfaceView view = mSurfaceView;
        if (view != null) {
            ((MyVideoApiImpl) MyVideoApi.getInstance()).updateDecodeSize(videoWidth, videoHeight, view);
        }
    }
}
