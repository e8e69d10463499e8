/*
 * Process-wide switches and counters kept as public static fields, so every SDK class reads and
 * writes the same values without holding an instance. The flags wrapped in AtomicBoolean can be
 * tested and set in one step with compareAndSet, while the plain fields are read and written
 * directly. Defaults come from LocalSDKConstants where a named value exists, and every other field
 * starts at Java's zero value: false, 0 or the empty string.
 */
package com.bribetix.library;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide SDK state: the room and role the engine is in, feature switches set through the
 * engine API, and counters the statistics reports read.
 */
public class GlobalConfig {

    // ---------------- init / room state ----------------
    public static AtomicBoolean mIsInited = new AtomicBoolean(false);
    /**
     * Together with mIsLogining below, an AtomicBoolean lets a caller claim the state with
     * compareAndSet(false, true), so only one of two racing callers wins.
     */
    public static AtomicBoolean mIsInRoom = new AtomicBoolean(false);
    public static AtomicBoolean mIsLogining = new AtomicBoolean(false);
    public static boolean mIsInPullRoom;
    public static boolean mIsNeedSetRole;
    public static boolean mIsRequireChair;
    public static boolean mIsCreateVideoMixer;

    /** 0 communication, 1 live, 2 game. */
    public static int mCurrentChannelMode = 0;
    /** 1 anchor, 2 broadcaster, 3 audience. */
    public static int mLocalRole = 2;
    /**
     * 0 and the empty session string mean no room, user or session has been taken yet.
     */
    public static long mLocalRoomID;
    public static long mLocalUserID;
    public static String mLocalSession = "";
    /**
     * Starts as 0, the standard branch; 150 starts at 160301, the info level.
     */
    public static int mBranch = LocalSDKConstants.BRANCH_CLIENT_STANDARD;
    public static String mPushUrl = "";
    public static boolean mIsPureAudio;
    public static int mLogFilterLevel = LocalSDKConstants.LOG_FILTER_INFO;

    // ---------------- audio ----------------
    public static boolean muteLocalAudioStream;
    public static boolean mExternalAudioSource;
    /** 1 speaker, 2 earpiece; 0 until set. */
    public static int mDefaultAudioRoute;
    /**
     * These audio values start at 0; for the default route, 0 stands for not yet set, as its
     * comment above states.
     */
    public static int mLocalAudioFocus;
    public static int mServerAudioBitrate;
    /** 3 means speaking. */
    public static int mSpeakStatus;

    // ---------------- video ----------------
    public static boolean mIsEnableVideoMode;
    /**
     * Atomic like the room flags, unlike the other video switches here.
     */
    public static AtomicBoolean mIsEnableVideoMixer = new AtomicBoolean(false);
    public static boolean mIsEnableDual;
    /**
     * With dual streams, remote video starts on 160401, the high stream, until another type is
     * chosen.
     */
    public static int mDualDefStream = LocalSDKConstants.VIDEO_STREAM_HIGH;
    public static boolean mExternalVideoSource;
    public static boolean mExternalVideoSourceIsTexture;
    public static boolean mForceVideoSoftEncoder;
    /**
     * The front camera and both mirror flags start true; every other video boolean here starts
     * false.
     */
    public static boolean mIsFrontCamera = true;
    public static boolean mIsMirror = true;
    public static boolean mIsVerticalMirror;
    public static boolean mIsRemoteVideoMirror;
    public static boolean mIsSupportPBO;
    public static boolean mVersaModuleEnabled;
    public static AtomicBoolean mIsScreenRecordShare = new AtomicBoolean(false);
    public static AtomicBoolean mIsScreenRecording = new AtomicBoolean(false);
    public static int hardwareDecoderSize;
    public static int mVideoCapStartCount;
    public static int mLocalVideoPreview;

    // ---------------- statistics ----------------
    public static int mVideoCapFramsFirst;
    public static int mVideoCapFramsSecond;
    public static int mVideoCapFramsThird;
    public static int mVideoCapFramsDrop;
    public static int mVideoCapFramsEncoded;
    /** 1 glReadPixels, 2 PBO, 0 not measured. */
    public static int mVideoReadPixelType;
    public static long mVideoReadPixelSpendTime;
    public static long mVideoReadPixelSpendTimePBO;

    // ---------------- device ----------------
    public static int mPhoneNetType = LocalSDKConstants.PHONE_NETWORK_UNKNOWN;
    public static int mIsActivityBackground = LocalSDKConstants.TTT_ACTIVITY_SHOW;
    public static int mInitActivityBackgroundResult;
}
