package com.ixdetia.educationroom.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the class clock are in seconds (server nCurrentTime, class_btime, class_etime, chat
 * message times), so "now" is given in seconds as well.
 */
public class DateUtils {

    /**
     * @return the device's current time in seconds, the unit of the class clock
     */
    public static long getTimeMillis() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * @param seconds a class-clock time
     * @return e.g. "20240301093000", for file names
     */
    public static String getDateLongToString(long seconds) {
        return format("yyyyMMddHHmmss", seconds * 1000L);
    }

    /**
     * @param seconds a class-clock time as text
     * @return e.g. "2024-03-01 09:30:00", or the text itself when it is not a number
     */
    public static String getDateToStringLong(String seconds) {
        try {
            return format("yyyy-MM-dd HH:mm:ss", Long.parseLong(seconds.trim()) * 1000L);
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }

    /**
     * @param seconds a chat message time
     * @return e.g. "09:30"
     */
    public static String getDateHoursToString(long seconds) {
        return format("HH:mm", seconds * 1000L);
    }

    /**
     * @param durationMillis a length of time
     * @return it as "HH:mm:ss", e.g. 600000 gives "00:10:00"
     */
    public static String getDateToToday(long durationMillis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(durationMillis));
    }

    /**
     * @return the current time to the millisecond, e.g. "20240301093000123", for stream ids
     */
    public static String getDateStreamTime() {
        return format("yyyyMMddHHmmssSSS", System.currentTimeMillis());
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
