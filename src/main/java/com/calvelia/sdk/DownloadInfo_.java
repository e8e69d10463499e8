/*
 * Holds one download's status, byte counts and a smoothed speed for callers to read. Tasks call
 * startRecord before transferring, record after each read, and stopRecord to reset. setStatus
 * zeroes the speed for the finished, error and delete states, and marks a finished download as
 * fully downloaded.
 */
package com.calvelia.sdk;

public final class DownloadInfo_ {

    public static final int S_PENDING       = 2;    // 일시 정지 중
    public static final int S_PREPARING     = 3;    // 준비 중
    public static final int S_FINISHED      = 4;    // 다운로드 완료
    public static final int S_ERROR         = 5;    // 에러
    public static final int S_DELETING      = 6;    // 삭제 중
    public static final int S_DELETED       = 7;    // 삭제됨
    public static final int S_TERMINATED    = 8;    // 종료


    private int status = S_PENDING;
    String id;
    String name;
    long size, downloadSize;
    float speed = 0.0f;

    long startTimeMillis = 0;
    long recentTimeMillis = 0;
    long totalDownloadBytes = 0;
    long recentDownloadBytes = 0;

    DownloadInfo_() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the first call after stopRecord resets the counters, so consecutive segment tasks share
     * one running average.
     */
    void startRecord() {
        if (0 == startTimeMillis) {
            speed = 0.0f;
            startTimeMillis = recentTimeMillis = System.currentTimeMillis();
            totalDownloadBytes = 0;
            recentDownloadBytes = 0;
        }
    }

    void stopRecord() {
        recentTimeMillis = startTimeMillis = 0;
        totalDownloadBytes = 0;
        recentDownloadBytes = 0;
        speed = 0.0f;
    }

    boolean record(int bytes) {
        totalDownloadBytes += bytes;
        recentDownloadBytes += bytes;

        long currentTimeMillis = System.currentTimeMillis();
        // Math.abs makes a backwards clock step count as elapsed time instead of holding off the
        // update until the clock catches up.
        long intervalTimeMillis = Math.abs(currentTimeMillis - recentTimeMillis);
        if (intervalTimeMillis < 800) {
            // Returning false tells the caller not to publish progress for this read.
            return false;
        }
        recentTimeMillis = currentTimeMillis;
        // Speed is 40% of the average since startRecord plus 60% of the rate over the last
        // interval, in bytes per millisecond, times 1000/1024 for KiB per second. For example,
        // 2,048,000 bytes over 2000 ms and 819,200 recent bytes over 800 ms give (0.4*1024 +
        // 0.6*1024)*0.9765625 = 1000.
        speed = ((float) totalDownloadBytes * 0.4f / (float) (currentTimeMillis - startTimeMillis) + (float) recentDownloadBytes * 0.6f / (float) intervalTimeMillis) * (1000.0f / 1024.0f);
        recentDownloadBytes = 0;

        return true;
    }


    public long getSize() {
        return size;
    }

    public void setStatus(int status) {
        this.status = status;
        switch (this.status) {
            case S_FINISHED:
                speed = 0;
                downloadSize = size;
                break;
            case S_ERROR:
            case S_DELETING:
            case S_DELETED:
                speed = 0;
                break;
        }
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public long getProgress() {
        return downloadSize;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTotalDownloadBytes() {
        return totalDownloadBytes;
    }

    public void setTotalDownloadBytes(long totalDownloadBytes) {
        this.totalDownloadBytes = totalDownloadBytes;
    }

    public boolean isComplete() {
        // A size of 0 never counts as complete, even when nothing remains to fetch.
        return 0 < size && downloadSize >= size;
    }

    public boolean isError() {
        return S_ERROR == status;
    }

    @Override
    public String toString() {
        return "DownloadInfo_{" +
                "status=" + status +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", downloadSize=" + downloadSize +
                ", speed=" + speed +
                ", startTimeMillis=" + startTimeMillis +
                ", recentTimeMillis=" + recentTimeMillis +
                ", totalDownloadBytes=" + totalDownloadBytes +
                ", recentDownloadBytes=" + recentDownloadBytes +
                '}';
    }
}
