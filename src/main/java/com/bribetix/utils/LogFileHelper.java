package com.bribetix.utils;

import android.content.Context;

import java.io.File;

/**
 * The folder setLogFile named, and the files logcat is written to there, one per capture, named
 * by the time it started.
 */
public class LogFileHelper {

    private static LogFileHelper holder;

    private File mDir;

    public static synchronized LogFileHelper getInstance() {
        if (holder == null) {
            holder = new LogFileHelper();
        }
        return holder;
    }

    public synchronized void initLogSaveDirPath(String path) {
        mDir = new File(path);
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    /** A new file for the next capture; the app's files folder is used when no folder was given. */
    public synchronized File getUserSystemNewWritingFile(Context context) {
        File dir = mDir;
        if (dir == null) {
            dir = new File(context.getFilesDir(), "ttt_log");
            dir.mkdirs();
        }
        return new File(dir, "ttt_system_" + System.currentTimeMillis() + ".log");
    }
}
