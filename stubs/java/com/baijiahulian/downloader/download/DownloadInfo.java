/* Stand-in for the BaijiaYun downloader SDK's DownloadInfo: one download task, kept by VideoDownloadManager. getRequest() is the file's URL. */
package com.baijiahulian.downloader.download;

import com.baijiahulian.downloader.listener.DownloadListener;

public class DownloadInfo {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    final String taskKey;
    final String fileName;
    final String request;
    volatile DownloadListener listener;
    final long videoId;
    final int videoType;
    final int encryptType;
    final String videoToken;
    final String extraInfo;
    String targetPath;
    volatile int state = NONE;
    volatile long downloadLength;
    volatile long totalLength;

    DownloadInfo(String fileName, String taskKey, String request, DownloadListener listener, long videoId,
                 int videoType, int encryptType, String videoToken, String extraInfo) {
        this.fileName = fileName;
        this.taskKey = taskKey;
        this.request = request;
        this.listener = listener;
        this.videoId = videoId;
        this.videoType = videoType;
        this.encryptType = encryptType;
        this.videoToken = videoToken;
        this.extraInfo = extraInfo;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getState() {
        return state;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getRequest() {
        return request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
