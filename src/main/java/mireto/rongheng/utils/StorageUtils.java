package mireto.rongheng.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app stores files in on shared storage. Downloaded lessons go under
 * "aindexudownloade/", the folder whose size Settings shows and clears; update packages go under
 * "inxedu/". Each path ends in "/" and the folder exists.
 */
public class StorageUtils {

    private static final String DOWNLOADS = "aindexudownloade";
    private static final String UPDATES = "inxedu";

    public static String get96kVideoPath() {
        return folder(DOWNLOADS + "/96k");
    }

    public static String getBJYVideoPath() {
        return folder(DOWNLOADS + "/bjy");
    }

    /** Where update APKs are saved. */
    public static String getUpdataPath() {
        return folder(UPDATES);
    }

    private static String folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
