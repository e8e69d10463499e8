/*
 * Carries one video device of one user as parsed from the room's device list: the user id and
 * device id are fixed at construction, and the flags, type, dual id, stream type and open states
 * change only through the setters.
 */
package com.bribetix.library;

/**
 * One video device of a user, as the server describes it: its id, whether it is sending (in
 * use), whether it is the user's default device, its media type (0 camera, 1 screen) and its
 * low-resolution twin for dual-stream mode.
 */
public class UserDeviceConfig {

    private final long mUerID;
    private final String mDeviceID;
    private boolean mIsUse;
    private boolean mIsDef;
    private int mVideoType;
    private String mDualDeviceID;
    /**
     * Every device starts on the high stream; only setStreamType moves it.
     */
    private int mStreamType = LocalSDKConstants.VIDEO_STREAM_HIGH;
    private boolean mIsOpenBigVideo;
    private boolean mIsOpenSmallVideo;

    /**
     * Besides the in-use flag, fields start at false, 0 or null, so a device is camera type (0)
     * and not default until its setters run.
     */
    public UserDeviceConfig(long uid, String deviceID, boolean isUse) {
        mUerID = uid;
        mDeviceID = deviceID;
        mIsUse = isUse;
    }

    public long getUerID() {
        return mUerID;
    }

    public String getmDeviceID() {
        return mDeviceID;
    }

    public boolean isUse() {
        return mIsUse;
    }

    public void setUse(boolean use) {
        mIsUse = use;
    }

    public boolean ismIsDef() {
        return mIsDef;
    }

    public void setmIsDef(boolean isDef) {
        mIsDef = isDef;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }

    public String getmDualDeviceID() {
        return mDualDeviceID;
    }

    public void setmDualDeviceID(String dualDeviceID) {
        mDualDeviceID = dualDeviceID;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    public boolean ismIsOpenBigVideo() {
        return mIsOpenBigVideo;
    }

    public void setmIsOpenBigVideo(boolean open) {
        mIsOpenBigVideo = open;
    }

    public boolean ismIsOpenSmallVideo() {
        return mIsOpenSmallVideo;
    }

    public void setmIsOpenSmallVideo(boolean open) {
        mIsOpenSmallVideo = open;
    }

    @Override
    public String toString() {
        // Prints only user, device, in-use, default and type; the dual id, stream type and both
        // open flags do not appear.
        return "UserDeviceConfig{uid=" + mUerID + ", devId=" + mDeviceID + ", inuse=" + mIsUse + ", def=" + mIsDef
                + ", type=" + mVideoType + "}";
    }
}
