/*
 * Holds one engine event so that it can travel inside an Intent as a Parcelable. Only the fields
 * that belong to mJniType's event are filled, and the rest keep their defaults of 0, false or
 * null. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them, so a new field has to be added at the same place in both.
 */
package com.ixdetia.educationroom.tttSdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One engine event, carried in the "MyFensaNexEngineEventHandler" broadcast under
 * "MyFensaNexEngineEventHandlerMSG". mJniType says which event it is (see RoomLiveHelp); type 0
 * is an error with its code in mErrorType.
 */
public class JniObjs implements Parcelable {

    /**
     * The event kind, one of the TYPE_ values of MyFensaNexEngineEventHandler.
     */
    public int mJniType;
    public long mUid;
    public int mIdentity;
    public String mDeviceID;
    public int mWidth;
    public int mHeight;
    public String msSeqID;
    public int error;
    public int mVideoType;
    /**
     * Travels as a single byte, 1 for true and 0 for false, because it is written with writeByte.
     */
    public boolean mIsEnableVideo;
    public int mRole;
    public int mErrorType;

    public JniObjs() {
    }

    /**
     * Reads in the same order as writeToParcel; if the two orders differ, every later field gets
     * the wrong value.
     */
    protected JniObjs(Parcel in) {
        mJniType = in.readInt();
        mUid = in.readLong();
        mIdentity = in.readInt();
        mDeviceID = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        msSeqID = in.readString();
        error = in.readInt();
        mVideoType = in.readInt();
        mIsEnableVideo = in.readByte() != 0;
        mRole = in.readInt();
        mErrorType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mJniType);
        dest.writeLong(mUid);
        dest.writeInt(mIdentity);
        dest.writeString(mDeviceID);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(msSeqID);
        dest.writeInt(error);
        dest.writeInt(mVideoType);
        dest.writeByte((byte) (mIsEnableVideo ? 1 : 0));
        dest.writeInt(mRole);
        dest.writeInt(mErrorType);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Used to rebuild the object when the receiver reads the Intent extra.
     */
    public static final Creator<JniObjs> CREATOR = new Creator<JniObjs>() {
        @Override
        public JniObjs createFromParcel(Parcel in) {
            return new JniObjs(in);
        }

        @Override
        public JniObjs[] newArray(int size) {
            return new JniObjs[size];
        }
    };
}
