package com.bribetix.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory and CPU figures of the device and the app for the SDK's report. CPU rates are measured
 * from /proc between two calls; where /proc cannot be read they are 0.
 */
public class DeviceUtils {

    private final Context mContext;
    private long mLastTotalCpu, mLastIdleCpu, mLastAppCpu, mLastAppTotalCpu;

    public DeviceUtils(Context context) {
        mContext = context;
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Percentage of the device memory in use. */
    public float getUsedPercentValue() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (info.totalMem - info.availMem) * 100f / info.totalMem;
    }

    /** Megabytes of Java heap the app uses. */
    public float getAppUsedTotalMemory() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024f * 1024f);
    }

    /** Percentage of CPU time busy since the last call. */
    public synchronized float getTotalCpuRate() {
        long[] cpu = readTotalCpu();
        if (cpu == null) {
            return 0;
        }
        long total = cpu[0] - mLastTotalCpu;
        long idle = cpu[1] - mLastIdleCpu;
        mLastTotalCpu = cpu[0];
        mLastIdleCpu = cpu[1];
        return total <= 0 ? 0 : (total - idle) * 100f / total;
    }

    /** Percentage of CPU time this process used since the last call. */
    public synchronized float getAppProcessCpuRate() {
        long[] cpu = readTotalCpu();
        long app = readAppCpu();
        if (cpu == null || app < 0) {
            return 0;
        }
        long total = cpu[0] - mLastAppTotalCpu;
        long used = app - mLastAppCpu;
        mLastAppTotalCpu = cpu[0];
        mLastAppCpu = app;
        return total <= 0 ? 0 : used * 100f / total;
    }

    /** Total and idle jiffies from /proc/stat. */
    private static long[] readTotalCpu() {
        String line = readFirstLine(new File("/proc/stat"));
        if (line == null || !line.startsWith("cpu")) {
            return null;
        }
        String[] parts = line.trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += Long.parseLong(parts[i]);
        }
        long idle = parts.length > 4 ? Long.parseLong(parts[4]) : 0;
        return new long[]{total, idle};
    }

    /** User and system jiffies of this process from /proc/self/stat, or -1. */
    private static long readAppCpu() {
        String line = readFirstLine(new File("/proc/self/stat"));
        if (line == null) {
            return -1;
        }
        String[] parts = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        if (parts.length < 13) {
            return -1;
        }
        return Long.parseLong(parts[11]) + Long.parseLong(parts[12]);
    }

    private static String readFirstLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
