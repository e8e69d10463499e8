/*
 * Appends log messages as lines to a file chosen by FileHelper, rolling to a new file once the
 * current one reaches the size limit. recrodLog uses the context stored by a successful init. It
 * finds the file lazily, reopens a writer whenever the file changes, and flushes after each line.
 * The current file and writer are shared state guarded by the instance lock. stopRecord closes the
 * writer and clears it.
 */
package com.bribetix.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bribetix.library.FileHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class InterRecordUtils {
    private static final String TAG = InterRecordUtils.class.getSimpleName();

    /**
     * Limit in bytes: 3 * 1024 * 1024 = 3,145,728.
     */
    private static final long FILE_LIMIT_SIZE = (long)  3 * 1024 * 1024L; // 3M

    private FileHelper mAcxFileHelper;
    private Context mContext;
    private File mCurFile;
    private MyBufferedWriter mBufferedWriter;

    public InterRecordUtils(){
        mAcxFileHelper = new FileHelper();
    }

    /**
     * Returns false without storing the context when external storage isn't mounted or the helper
     * gives an empty log directory path; the path itself isn't kept.
     */
    public boolean init(Context context) {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }

        String mPath = mAcxFileHelper.initLogSaveDirPath(context);
        if(TextUtils.isEmpty(mPath)){
            return false;
        }

        mContext = context;
        return true;
    }

    synchronized void recrodLog(String msg) {

        // 首次拿到要记录的文件
        if (mCurFile == null) {
            mCurFile = mAcxFileHelper.getWritingFile(mContext);
            PviewLog.d(TAG,"recrodLog -> create new log file : " + mCurFile);
        }

        // 无法获取要记录的文件
        if (mCurFile == null) {
            stopRecord();
            return;
        }

        // 日志文件达到预定义的大小，创建新的日志文件
        if (mCurFile.length() >= FILE_LIMIT_SIZE) {
            mCurFile = mAcxFileHelper.getNewWritingFile(mContext, 0);
            PviewLog.d(TAG,"recrodLog -> create new log file : " + mCurFile);
        }

        try {

            // 不知道要记录到哪个文件
            if (mCurFile == null) {
                stopRecord();
                return;
            }

            boolean isCreateWriter = false;
            if (mBufferedWriter == null) {
                isCreateWriter = true;
            } else {
                // Writers are matched to files by name only; a rolled file with a different name
                // forces a new writer.
                if (!mCurFile.getName().equals(mBufferedWriter.mFile.getName()))
                    isCreateWriter = true;
            }

            if (isCreateWriter) {
                PviewLog.d(TAG, "recrodLog -> create new BufferedWriter : " + mCurFile.getName());
                // Closing the old writer first keeps one open handle, and FileWriter in append
                // mode keeps the file's existing content.
                stopRecord();
                mBufferedWriter = new MyBufferedWriter(new FileWriter(mCurFile, true), mCurFile);
            }

            if (mBufferedWriter != null) {
                mBufferedWriter.append(msg);
                mBufferedWriter.newLine();
                // Flushing each line hands it to the file before the lock is released, at the cost
                // of one write per message.
                mBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            PviewLog.w(TAG,"Create BufferedWriter failed! FileNotFoundException : " + e.getLocalizedMessage());
        } catch (IOException e) {
            PviewLog.w(TAG,"Create BufferedWriter failed! IOException : " + e.getLocalizedMessage());
        }
    }

    /**
     * The writer is cleared even when close throws, so the next recrodLog opens a fresh one.
     */
    private synchronized void stopRecord() {
        if (mBufferedWriter != null) {
            try {
                mBufferedWriter.close();
            } catch (IOException e) {
                PviewLog.w(TAG,"Close BufferedWriter failed! IOException : " + e.getLocalizedMessage());
            }
            mBufferedWriter = null;
            PviewLog.d(TAG,"stopRecord -> close and change file!");
        }
    }

    /**
     * Remembers its target file so recrodLog can tell when the current file has changed.
     */
    class MyBufferedWriter extends BufferedWriter {

        private File mFile = null;

        MyBufferedWriter(Writer out, File file) {
            super(out);
            mFile = file;
        }
    }
}
