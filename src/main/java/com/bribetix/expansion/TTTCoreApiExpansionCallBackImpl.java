package com.bribetix.expansion;

import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.library.GlobalHolder;

/**
 * What the video core reports back to the SDK, turned into engine events: the local capture's
 * first frame and captured frames, and the first frame of each remote device, named by its
 * owner.
 */
public class TTTCoreApiExpansionCallBackImpl {

    private boolean mFirstLocalFrameReported;

    public synchronized void onLocalVideoFrame(IxdeTiaFrame frame, int width, int height) {
        if (!mFirstLocalFrameReported) {
            mFirstLocalFrameReported = true;
            GlobalHolder.getInstance().notifyFirstLocalVideoFrame(width, height);
        }
        if (frame != null) {
            GlobalHolder.getInstance().notifyLocalVideoFrameCaptured(frame, width, height);
        }
    }

    /** The local capture stopped; the next capture reports its first frame again. */
    public synchronized void onLocalCaptureStopped() {
        mFirstLocalFrameReported = false;
    }

    public void onFirstRemoteVideoDecoded(String devId, int width, int height) {
        GlobalHolder holder = GlobalHolder.getInstance();
        holder.notifyFirstRemoteVideoDecoded(holder.getUserByDeviceID(devId), devId, width, height);
    }

    public void onFirstRemoteVideoFrame(String devId, int width, int height) {
        GlobalHolder holder = GlobalHolder.getInstance();
        holder.notifyFirstRemoteVideoFrame(holder.getUserByDeviceID(devId), devId, width, height);
    }
}
