package com.bribetix.library;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files of the SDK's own record log: a folder under the app's external (or internal) files, one
 * file per writing period, named by its start time.
 */
public class FileHelper {

    private static final String DIR_NAME = "ttt_record_log";
    private static final String SUFFIX = ".log";

    private File mDir;

    /** Creates the folder; returns its path, or null when it cannot be made. */
    public String initLogSaveDirPath(Context context) {
        if (context == null) {
            return null;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        mDir = dir;
        return dir.getAbsolutePath();
    }

    /** The newest file of the folder, or a new one when there is none. */
    public File getWritingFile(Context context) {
        if (mDir == null && initLogSaveDirPath(context) == null) {
            return null;
        }
        File[] files = mDir.listFiles();
        if (files != null && files.length > 0) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(SUFFIX)) {
                    return file;
                }
            }
        }
        return getNewWritingFile(context, 0);
    }

    /** A new file named by the current time; index tells files made in the same millisecond apart. */
    public File getNewWritingFile(Context context, int index) {
        if (mDir == null && initLogSaveDirPath(context) == null) {
            return null;
        }
        File file = new File(mDir, System.currentTimeMillis() + "_" + index + SUFFIX);
        if (file.exists()) {
            return getNewWritingFile(context, index + 1);
        }
        return file;
    }
}
