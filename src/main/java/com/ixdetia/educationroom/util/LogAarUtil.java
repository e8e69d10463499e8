/*
 * Routes log calls through XLog, so each record goes to logcat and to date-named files in the
 * app's external "SDKLog" directory. initLogUtil must run first, and it turns logging on only when
 * external storage is mounted and that directory resolves. Until then, every level method prints a
 * reminder to call initLogUtil through android.util.Log, and the caller's message is dropped.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;

public class LogAarUtil {

    private final static String TAG = "EDU_ROOM_LOG";

    /**
     * Set once XLog is configured and never reset; every level method checks it to choose between
     * XLog and the reminder.
     */
    private static boolean IS_OPEN = false;
    private final static String LOG_FILE_PATH = "/SDKLog";

    /**
     * 在 Application 中初始化 Log 日志工具类
     * @param context
     */
    public static void initLogUtil(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalFilesDir may return null when storage is unavailable; init is then
            // skipped and logging stays in reminder mode.
            File absolutePath = context.getExternalFilesDir(LOG_FILE_PATH);
            if (absolutePath != null) {
                String logPath = absolutePath.getAbsolutePath();
                // Level 3 equals android.util.Log.DEBUG, so once initialized, v() calls fall below
                // the threshold and are not printed.
                LogConfiguration config = new LogConfiguration.Builder()
                        .logLevel(3)    // 指定日志级别，低于该级别的日志将不会被打印
                        .tag(TAG)    //指定 TAG，默认为 "XLOG"
                        .t()      // 允许显示线程信息。默认：禁止
                        .build();
                Printer filePrinter = new FilePrinter.Builder(logPath)
                        .fileNameGenerator(new DateFileNameGenerator())
                        .build();
                Printer androidPrinter = new AndroidPrinter();  // 通过 android.util.Log 打印日志的打印器
                // Each record is handed to both printers, so file output and logcat carry the same
                // lines.
                XLog.init(config,
                        filePrinter,
                        androidPrinter);// 初始化 XLog
                IS_OPEN = true;
            }
        }
    }

    /**
     * Each level method either forwards msg under the given tag to XLog or, before init, logs only
     * the fixed reminder under that tag.
     */
    public static void v(String tag, String msg) {
        if (!IS_OPEN) {
            Log.v(tag, "请在 application.onCreate 方法中调用 initLogUtil()");
        } else {
            XLog.tag(tag).v(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!IS_OPEN) {
            Log.i(tag, "请在 application.onCreate 方法中调用 initLogUtil()");
        } else {
            XLog.tag(tag).i(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!IS_OPEN) {
            Log.d(tag, "请在 application.onCreate 方法中调用 initLogUtil()");
        } else {
            XLog.tag(tag).d(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (!IS_OPEN) {
            Log.w(tag, "请在 application.onCreate 方法中调用 initLogUtil()");
        } else {
            XLog.tag(tag).w(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!IS_OPEN) {
            Log.e(tag, "请在 application.onCreate 方法中调用 initLogUtil()");
        } else {
            XLog.tag(tag).e(msg);
        }
    }
}
