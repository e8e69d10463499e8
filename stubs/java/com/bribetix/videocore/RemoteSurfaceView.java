/* Stand-in for RemoteSurfaceView of the FensaNex (3T) RTC SDK, the OpenGL SurfaceView that draws
 * a local or remote video. There is no GL renderer here: the view is a plain SurfaceView that
 * keeps what it shows (user, device, show mode, local or remote) and counts the frames it is
 * given; a render delegate, when set, receives them. */
package com.bribetix.videocore;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;

public class RemoteSurfaceView extends SurfaceView {

    private boolean mIsLocalCameraView;
    private boolean mIsConfig;
    private long mUserID;
    private String mDeviceID;
    private int mShowMode;
    private SurfaceTexture mSurfaceTexture;
    private TTTLiveRoomVideoRenderDelegate mRenderDelegate;
    private int mRenderFrameCount;

    public RemoteSurfaceView(Context context) {
        super(context);
    }

    public void setIsLocalCameraView(boolean isLocal) {
        mIsLocalCameraView = isLocal;
    }

    public boolean isLocalCameraView() {
        return mIsLocalCameraView;
    }

    public void setmIsConfig(boolean isConfig) {
        mIsConfig = isConfig;
    }

    public boolean ismIsConfig() {
        return mIsConfig;
    }

    public synchronized void initRemote(long uid, String devID, int showMode) {
        mUserID = uid;
        mDeviceID = devID;
        mShowMode = showMode;
    }

    /** The view no longer shows a device. */
    public synchronized void clearRemote() {
        mDeviceID = null;
        mIsConfig = false;
    }

    public synchronized long getUserID() {
        return mUserID;
    }

    public synchronized String getDeviceID() {
        return mDeviceID;
    }

    public synchronized int getShowMode() {
        return mShowMode;
    }

    public void setShowMode(int showMode) {
        mShowMode = showMode;
    }

    public void setmSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public void setmTTTLiveRoomVideoRenderDelegate(TTTLiveRoomVideoRenderDelegate delegate) {
        mRenderDelegate = delegate;
    }

    public void AddVideoData(VideoFrame frame) {
        TTTLiveRoomVideoRenderDelegate delegate;
        String devID;
        synchronized (this) {
            mRenderFrameCount++;
            delegate = mRenderDelegate;
            devID = mDeviceID;
        }
        if (delegate != null) {
            delegate.onRenderVideoFrame(devID, frame.data, frame.width, frame.height);
        }
    }

    public synchronized int getRenderFrameCount() {
        return mRenderFrameCount;
    }

    /** One encoded frame of a device. */
    public static class VideoFrame {
        public byte[] data;
        public ExternalVideoModuleCallback.VideoFrameType frameType;
        public long timeStamp;
        public int width;
        public int height;
    }
}
