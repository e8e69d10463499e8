/* Stand-in for the BaijiaYun player SDK's utils.Utils: time formatting for the player bars. */
package com.baijiahulian.player.utils;

import java.util.Locale;

public class Utils {

    /** Formats seconds as mm:ss, or hh:mm:ss from one hour on. */
    public static String formatDuration(int seconds) {
        return formatDuration(seconds, seconds >= 3600);
    }

    /** Formats seconds as hh:mm:ss when withHours is set, else as mm:ss (minutes may pass 59). */
    public static String formatDuration(int seconds, boolean withHours) {
        int s = Math.max(seconds, 0);
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
