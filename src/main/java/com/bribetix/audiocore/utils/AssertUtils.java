package com.bribetix.audiocore.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Audio files given as "/assets/name" are copied out of the APK's assets, because the audio
 * engine plays only real files.
 */
public class AssertUtils {

    private static final String ASSETS_PREFIX = "/assets/";

    /** The asset name of an "/assets/..." path, or null for any other path. */
    public static String transformToPath(String filePath) {
        if (filePath == null || !filePath.startsWith(ASSETS_PREFIX)) {
            return null;
        }
        String name = filePath.substring(ASSETS_PREFIX.length());
        return name.isEmpty() ? null : name;
    }

    /** Copies the asset into the cache folder and returns the copy's path, or null on failure. */
    public static String transformToFile(Context context, String assetName) {
        if (context == null || assetName == null) {
            return null;
        }
        File target = new File(context.getCacheDir(), "assets_" + assetName.replace('/', '_'));
        if (target.exists() && target.length() > 0) {
            return target.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }
}
