/*
 * Bundles the target of one video render: a user id, an optional device id, a view and its show
 * mode, plus a watermark position that only the setter fills. Instances only carry values; each
 * getter returns the field as stored.
 */
package com.bribetix.wstechapi.model;

import android.view.SurfaceView;

import com.bribetix.videocore.MyVideoApi;

/**
 * Where one user's (and optionally one device's) video is drawn: the view and its show mode
 * (160101 fit, 160102 fill).
 */
public class VideoCanvas {

    private long mUserID;
    private String mDeviceID;
    private int mShowMode;
    private SurfaceView mSurface;
    /**
     * Null until setmWaterMarkPosition is called; neither constructor sets it.
     */
    private MyVideoApi.WaterMarkPosition mWaterMarkPosition;

    /**
     * The three-argument form leaves the device id null, so the canvas names a user but no device.
     */
    public VideoCanvas(long uid, int showMode, SurfaceView surface) {
        this(uid, null, showMode, surface);
    }

    public VideoCanvas(long uid, String deviceID, int showMode, SurfaceView surface) {
        mUserID = uid;
        mDeviceID = deviceID;
        mShowMode = showMode;
        mSurface = surface;
    }

    public long getUserID() {
        return mUserID;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public int getShowMode() {
        return mShowMode;
    }

    public SurfaceView getSurface() {
        return mSurface;
    }

    public MyVideoApi.WaterMarkPosition getmWaterMarkPosition() {
        return mWaterMarkPosition;
    }

    public void setmWaterMarkPosition(MyVideoApi.WaterMarkPosition waterMarkPosition) {
        mWaterMarkPosition = waterMarkPosition;
    }

    @Override
    public String toString() {
        return "VideoCanvas{uid=" + mUserID + ", devId=" + mDeviceID + ", showMode=" + mShowMode + ", surface=" + mSurface + "}";
    }
}
