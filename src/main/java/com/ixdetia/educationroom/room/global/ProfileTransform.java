/*
 * Turns a video profile label such as "720P" into an integer code, falling back to the 360P code
 * for anything it does not recognise.
 */
package com.ixdetia.educationroom.room.global;

import android.text.TextUtils;

public class ProfileTransform {

    private static final String PROFILE_120P = "120P";
    private static final String PROFILE_180P = "180P";
    private static final String PROFILE_240P = "240P";
    private static final String PROFILE_360P = "360P";
    private static final String PROFILE_480P = "480P";
    private static final String PROFILE_720P = "720P";
    private static final String PROFILE_1080P = "1080P";

    /**
     * 画质转换
     * @param profile
     * @return
     */
    public static int transform(String profile) {
        // Default matches the 360P code, so a null, empty or unmatched label returns 160223. The
        // match is case-sensitive: "720P" gives 160225, but "720p" gives 160223.
        int result = 160223;
        if (TextUtils.isEmpty(profile)) return result;

        // A string switch throws on null, so the isEmpty check above has to run first.
        switch (profile) {
            case PROFILE_120P:
                result = 160220;
                break;
            case PROFILE_180P:
                result = 160221;
                break;
            case PROFILE_240P:
                result = 160222;
                break;
            case PROFILE_360P:
                result = 160223;
                break;
            case PROFILE_480P:
                result = 160224;
                break;
            case PROFILE_720P:
                result = 160225;
                break;
            case PROFILE_1080P:
                result = 160226;
                break;
        }

        return result;

    }
}
