package com.bribetix.wstechapi.model;

import android.view.SurfaceView;

import com.bribetix.library.GlobalHolder;

/**
 * Where the channel's mixed video is drawn. Without a device id the canvas shows the mixer the
 * channel reported last (onVideoMixerCreated).
 */
public class IxdeTiaMixerCanvas {

    private String mDevId;
    private int mShowMode;
    private SurfaceView mSurface;
    private boolean mOpenMixVideo;

    public IxdeTiaMixerCanvas(int showMode, SurfaceView surface) {
        this(GlobalHolder.getInstance().getVideoMixerDeviceID(), showMode, surface, true);
    }

    /**
     * @param openMixVideo true to show the mixer in the view, false to close it
     */
    public IxdeTiaMixerCanvas(String devId, int showMode, SurfaceView surface, boolean openMixVideo) {
        mDevId = devId;
        mShowMode = showMode;
        mSurface = surface;
        mOpenMixVideo = openMixVideo;
    }

    public String getDevId() {
        return mDevId;
    }

    public int getShowMode() {
        return mShowMode;
    }

    public SurfaceView getSurface() {
        return mSurface;
    }

    public boolean isOpenMixVideo() {
        return mOpenMixVideo;
    }

    @Override
    public String toString() {
        return "IxdeTiaMixerCanvas{devId=" + mDevId + ", showMode=" + mShowMode + ", open=" + mOpenMixVideo + "}";
    }
}
