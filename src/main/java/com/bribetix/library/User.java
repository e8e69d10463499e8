package com.bribetix.library;

/**
 * A member of the channel the local user is in, the local user included.
 */
public class User {

    private final long mUserID;
    /** 1 anchor, 2 broadcaster, 3 audience. */
    private int mUserIdentity;
    private boolean mAudioMuted;

    public User(long userID, int identity) {
        mUserID = userID;
        mUserIdentity = identity;
    }

    public long getUserID() {
        return mUserID;
    }

    public int getUserIdentity() {
        return mUserIdentity;
    }

    public void setUserIdentity(int identity) {
        mUserIdentity = identity;
    }

    public boolean isAudioMuted() {
        return mAudioMuted;
    }

    public void setAudioMuted(boolean muted) {
        mAudioMuted = muted;
    }

    @Override
    public String toString() {
        return "User{id=" + mUserID + ", identity=" + mUserIdentity + ", audioMuted=" + mAudioMuted + "}";
    }
}
