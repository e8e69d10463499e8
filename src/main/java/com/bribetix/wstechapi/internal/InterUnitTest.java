/*
 * Dumps raw video frame bytes into one file on external storage. initTest must run first: it
 * deletes any old dump and opens an appending stream, writeVideoRawDatas then appends each frame's
 * full byte array, and writing stops once the file passes the size cap or closeWrite runs.
 */
package com.bribetix.wstechapi.internal;

import android.os.Environment;

import com.bribetix.utils.PviewLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class InterUnitTest {

    private final String FILE_PATH = Environment.getExternalStorageDirectory() + "/ttt_external_video.rgb";

    private static final String TAG = "InterUnitTest";

    private FileOutputStream outputStream;

    public void initTest() {
        try {
            File file = new File(FILE_PATH);
            if (file.exists()) {
                file.delete();
            }

            // If opening fails, the exception is only printed and outputStream keeps its prior
            // value, null on a first call, so writes return early.
            outputStream = new FileOutputStream(FILE_PATH, true);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeVideoRawDatas(byte[] dataLocal, int width, int height) {
        // width and height are only checked for zero and logged; they never size or validate the
        // data.
        if (outputStream == null || dataLocal == null || width == 0 || height == 0) {
            return;
        }

        long totalSpace = 0;
        File file = new File(FILE_PATH);
        if (file.exists()) {
            totalSpace = file.length();
        }

        // Stop recording once the dump file grows past 100 MB
        if (totalSpace > 104857600L) {
            // Closing nulls outputStream, so later writes return at the null check until initTest
            // reopens the file.
            closeWrite();
            return;
        }

        PviewLog.d(TAG, "totalSpace : " + totalSpace + " | " + dataLocal.length + " | " + width + " | " + height);

        try {
            outputStream.write(dataLocal, 0, dataLocal.length);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeWrite() {
        if (outputStream != null) {
            try {
                outputStream.close();
                // The reference is cleared only after a successful close; if close throws, it is
                // kept.
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
