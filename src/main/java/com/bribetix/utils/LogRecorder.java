/*
 * Runs the command set by setCmdString (logcat with timestamps by default) as a child process and
 * appends each output line to the given file on a background thread; start and stop pair up, and
 * only one capture runs at a time.
 */
package com.bribetix.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * Copies the output of a logcat command into a file until stopped.
 */
public class LogRecorder {

    private final Context mContext;
    private String mCmd = "logcat -v time";
    private Process mProcess;
    private Thread mThread;

    public LogRecorder(Context context) {
        mContext = context;
    }

    public void setCmdString(String cmd) {
        mCmd = cmd;
    }

    public synchronized void start(final File outputFile) {
        // A second start while a capture thread exists is ignored; stop clears the thread so a
        // later start can run.
        if (mThread != null || outputFile == null) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                // The writer appends, so restarting on the same file keeps earlier lines.
                try (Writer writer = new FileWriter(outputFile, true)) {
                    // The command is split on single spaces, so no argument can itself contain a
                    // space.
                    process = Runtime.getRuntime().exec(mCmd.split(" "));
                    // Published under the lock so stop can destroy the process from another
                    // thread.
                    synchronized (LogRecorder.this) {
                        mProcess = process;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while (!Thread.currentThread().isInterrupted() && (line = reader.readLine()) != null) {
                        writer.write(line);
                        writer.write('\n');
                        writer.flush();
                    }
                } catch (Exception e) {
                    PviewLog.w("LogRecorder", "log capture ended : " + e.getLocalizedMessage());
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }, "LogRecorder");
        mThread.start();
    }

    public synchronized void stop() {
        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }
}
