/*
 * Copies an existing file into the shared video media collection through the ContentResolver and
 * reports where it landed. A new entry is inserted with the file's name and a video MIME type. The
 * file's bytes are then streamed in through a writable file descriptor, and the stored display
 * name is queried back to build an absolute path under the public Movies directory. If an
 * exception is caught, the half-written entry is deleted; the empty string is returned when the
 * file is missing or nothing was saved.
 */
package com.bribetix.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MyFileUtils {

    /**
     * Returns the built path on success and "" on every other outcome, so callers must check for
     * the empty result rather than expect an exception.
     */
    public static String moveVideoFileToDCIM(Context context, String filePath) {
        File realFile = new File(filePath);
        if (!realFile.exists()) {
            return "";
        }

        FileInputStream in = null;
        ParcelFileDescriptor fd = null;
        ParcelFileDescriptor.AutoCloseOutputStream os = null;
        Uri uri = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();

            // 设置文件名
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, realFile.getName());
            // 设置文件类型
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
            // 执行insert操作，向系统文件夹中添加文件
            // EXTERNAL_CONTENT_URI代表外部存储器，该值不变
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

            // A null uri means the provider did not create the entry; control then skips the copy
            // and falls through to the final return of "".
            if (uri != null) { // 若生成了uri，则表示该文件添加成功
                // 使用流将内容写入该uri中即可
                in = new FileInputStream(realFile);
                fd = resolver.openFileDescriptor(uri, "w");
                os = new ParcelFileDescriptor.AutoCloseOutputStream(fd);

                int copiedSize = 0;
                byte[] buffer = new byte[1024];
                // Copies 1 KB at a time until read returns -1; a short last read, e.g. 300 bytes,
                // writes only those 300 bytes.
                while ((copiedSize = in.read(buffer)) != -1) {
                    os.write(buffer, 0, copiedSize);
                }

                // This path is built from the Movies directory and the display name read back
                // from the uri.
                String savedName = realFile.getName();
                Cursor cursor = resolver.query(uri,
                        new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    // The name read back is preferred, falling back to the source file name when
                    // the cursor is null, has no row, or holds a null value.
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        savedName = cursor.getString(0);
                    }
                    cursor.close();
                }
                return Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + savedName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the inserted row keeps a failed copy from leaving an empty or partial entry
            // in the media collection.
            if (uri != null) {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception deleteError) {
                    deleteError.printStackTrace();
                }
            }
        } finally {
            // Each stream is closed in its own try block so that one failing close does not stop
            // the others.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the insert gave no uri or an exception was caught.
        return "";
    }

}
