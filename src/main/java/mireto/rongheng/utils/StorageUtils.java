package mireto.rongheng.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app stores downloads in. Each path ends in "/" and the folder exists.
 */
public class StorageUtils {

    public static String get96kVideoPath() {
        return folder("96kvideo");
    }

    public static String getBJYVideoPath() {
        return folder("bjyvideo");
    }

    /** Where update APKs are saved. */
    public static String getUpdataPath() {
        return folder("update");
    }

    private static String folder(String name) {
        Context context = Utils.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
