/*
 * Integer codes used across the SDK, grouped by purpose. Each group is numbered in steps of one,
 * so a value is meaningful only within its own group and is compared with ==.
 */
package com.bribetix.library;

/**
 * Constant values shared inside the SDK.
 */
public class LocalSDKConstants {

    // Vendor branches, chosen through setParameters("setBranch", ...). 0 is the standard build.
    public static final int BRANCH_CLIENT_STANDARD = 0;
    public static final int BRANCH_CLIENT_KLKJ = 1;
    public static final int BRANCH_CLIENT_MOMO = 2;
    public static final int BRANCH_CLIENT_QUANMIN = 3;
    public static final int BRANCH_CLIENT_TY = 4;
    public static final int BRANCH_CLIENT_XIAOYUN = 5;
    public static final int BRANCH_CLIENT_YQ = 6;

    /**
     * Network types, 0 when unknown; GlobalConfig.mPhoneNetType starts at 0.
     */
    public static final int PHONE_NETWORK_UNKNOWN = 0;
    public static final int PHONE_NETWORK_WIFI = 1;
    public static final int PHONE_NETWORK_2G = 2;
    public static final int PHONE_NETWORK_3G = 3;
    public static final int PHONE_NETWORK_4G = 4;
    public static final int PHONE_NETWORK_5G = 5;

    /**
     * Whether the app's activity is shown (1) or hidden (2).
     */
    public static final int TTT_ACTIVITY_SHOW = 1;
    public static final int TTT_ACTIVITY_HIDE = 2;

    /**
     * Permission check results: granted, denied, or 3 under its low-version name.
     */
    public static final int TTT_PERMISSION_GRANTED = 1;
    public static final int TTT_PERMISSION_DENIED = 2;
    public static final int TTT_PERMISSION_LOW_VERSION = 3;

    // Log filter levels, as setLogFilter takes them.
    public static final int LOG_FILTER_INFO = 160301;
    /**
     * The levels run up by one from 160301, info, to 160305, off.
     */
    public static final int LOG_FILTER_DEBUG = 160302;
    public static final int LOG_FILTER_WARNING = 160303;
    public static final int LOG_FILTER_ERROR = 160304;
    public static final int LOG_FILTER_OFF = 160305;

    // Remote stream types for dual-stream mode.
    public static final int VIDEO_STREAM_HIGH = 160401;
    /**
     * GlobalHolder.updateDeviceStreamType stores one of these two values.
     */
    public static final int VIDEO_STREAM_LOW = 160402;
}
