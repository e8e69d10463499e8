package com.ixdetia.educationroom.util.download;

/**
 * One file to fetch: from url into filePath (a folder) under fileName ("/name", as taken from the
 * url). total is the number of bytes written, -1 when nothing new was written.
 */
public class DownloadInfo {

    private final String url;
    private final String filePath;
    private final String fileName;
    private long total;

    public DownloadInfo(String url, String filePath, String fileName) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
