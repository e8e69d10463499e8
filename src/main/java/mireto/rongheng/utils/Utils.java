package mireto.rongheng.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;


/**
 * Small helpers shared by the screens: toasts, progress dialogs, sizes, dates and durations,
 * input checks, versions and cache folders. Dates are "yyyy-MM-dd HH:mm:ss" strings as the
 * server sends them.
 */
public class Utils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * The application context, for helpers called without one. It is asked of the framework's
     * ActivityThread, so it is there as soon as the application exists, without the application
     * class having to hand it over.
     */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }

    public static void setToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void setToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(ProgressDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public static void exitProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /** True when the last allowed click was at least a second ago; false for a repeated tap. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * Narrows each tab's indicator: every tab view gets the given margin (dp) on both sides.
     */
    public static void setIndicatorWidth(final TabLayout tabLayout, final int marginDp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                View strip = tabLayout.getChildAt(0);
                if (!(strip instanceof ViewGroup)) {
                    return;
                }
                ViewGroup tabs = (ViewGroup) strip;
                int margin = dp2px(marginDp);
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    View tab = tabs.getChildAt(i);
                    tab.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                    tab.invalidate();
                }
            }
        });
    }

    /** "13812345678" → "138****5678"; shorter text is returned as it is. */
    public static String getPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && Pattern.matches("^1[3-9]\\d{9}$", text);
    }

    public static boolean isQQ(String text) {
        return text != null && Pattern.matches("^[1-9]\\d{4,10}$", text);
    }

    public static boolean isEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    /** The html without its paragraph tags, so it can be wrapped in one paragraph. */
    public static String clearLabelP(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)</?p(?=[\\s/>])[^>]*>", "");
    }

    // ---- dates and durations ----

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when it cannot be read. */
    public static long dateTimeMsLong(String dateTime) {
        try {
            return format(DATE_TIME).parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, as text. */
    public static String dateTimeMs(String dateTime) {
        return String.valueOf(dateTimeMsLong(dateTime));
    }

    /** Seconds of a "yyyy-MM-dd HH:mm:ss" time, as text. */
    public static String dataBargain(String dateTime) {
        return String.valueOf(dateTimeMsLong(dateTime) / 1000);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime_Today1() {
        return format(DATE_TIME).format(new Date());
    }

    public static String getCurrentTime_zqdgs() {
        return getCurrentTime_zqdgs(new Date());
    }

    public static String getCurrentTime_zqdgs(Date date) {
        return format(DATE_TIME).format(date);
    }

    public static String getDateTimeFromMillisecond(Long millisecond) {
        return format(DATE_TIME).format(new Date(millisecond));
    }

    /** The date part of a "yyyy-MM-dd HH:mm:ss" time. */
    public static String timeToShort(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        int space = dateTime.indexOf(' ');
        return space > 0 ? dateTime.substring(0, space) : dateTime;
    }

    /** "HH:mm" of a time given in milliseconds as text. */
    public static String timeMinute(String millisecond) {
        try {
            return format("HH:mm").format(new Date(Long.parseLong(millisecond.trim())));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** A countdown in milliseconds as "HH:mm:ss"; negative counts as zero. */
    public static String getTimeShort(long millisecond) {
        long seconds = Math.max(0, millisecond) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A duration in milliseconds as "h:m:s" without padding, e.g. 3725000 → "1:2:5". */
    public static String formatDuring(long millisecond) {
        long seconds = Math.max(0, millisecond) / 1000;
        return (seconds / 3600) + ":" + (seconds % 3600 / 60) + ":" + (seconds % 60);
    }

    /** A duration in seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        return formatDuration(seconds, seconds >= 3600);
    }

    /** A duration in seconds as "mm:ss", or "HH:mm:ss" when withHours. */
    public static String formatDuration(int seconds, boolean withHours) {
        int s = Math.max(0, seconds);
        if (withHours) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    // ---- versions ----

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part: -1 when a is older than b, 1 when newer, else 0. */
    public static int compareVersion(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return 0;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parseInt(left[i]) : 0;
            int r = i < right.length ? parseInt(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- files ----

    /** Bytes under a file or folder. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as B, KB, MB or GB with two decimals. */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    /** The size of the file or folder at path, formatted. */
    public static String getAutoFileOrFilesSize(String path) {
        return FormetFileSize(getFolderSize(new File(path)));
    }

    /** Deletes everything under path; the folder itself too when deleteThisPath. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }
}
