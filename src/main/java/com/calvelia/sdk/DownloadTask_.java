/*
 * Fetches one pending segment per run and chains itself until every segment is stored. run adds up
 * the sizes of segments already marked downloaded and picks the first one that is not. It streams
 * that segment from the playlist's base URL into its file under the download directory, and marks
 * and saves it only when the byte count matches its listed size. onPostExecute queues a new task
 * while the status is still S_PREPARING. The chain ends on an error, a cancel, or the run that
 * finds nothing left and sets S_FINISHED.
 */
package com.calvelia.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask_ extends Task_ {
    /**
     * One 64 KiB buffer per task, reused for every read of its segment.
     */
    byte [] buffer = new byte[65536];

    DownloadTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        if (downloader.downloadInfo.getStatus() != DownloadInfo_.S_FINISHED && downloader.downloadInfo.getStatus() != DownloadInfo_.S_DELETED)
        downloader.downloadInfo.setStatus(DownloadInfo_.S_PREPARING);
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == DownloadInfo_.S_FINISHED || status == DownloadInfo_.S_DELETED) {
            return;
        }
        int size;
        long downloadSize;
        Segment_ segment;

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        segment = null;
        size = 0;
        downloadSize = 0;
        try {
            if (downloader.isCancelled.get()) return;

            for (Segment_ s : downloader.segments) {
                if (s.isDownloaded) {
                    // With sizes 100, 200 and 300 and only the first done, downloadSize becomes
                    // 100 and the second segment is chosen.
                    downloadSize += s.size;
                    continue;
                }
                if (null == segment) {
                    segment = s;
                }
            }

            if (null != segment) {
                downloader.downloadInfo.startRecord();
                downloader.downloadInfo.downloadSize = downloadSize;

                URL url = new URL(downloader.url.substring(0, downloader.url.lastIndexOf('/') + 1) + segment.name);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.setInstanceFollowRedirects(true);
                // Bounded timeouts, so a stalled server fails the task instead of blocking it.
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setReadTimeout(30000);
                inputStream = httpURLConnection.getInputStream();

                size = 0;

                // The file is opened with append set to false, so a retry of a segment that failed
                // or was cancelled starts its file over.
                outputStream = new FileOutputStream(segmentFile(downloader.dir(), segment.name), false);
                for (int len = inputStream.read(buffer); -1 != len; len = inputStream.read(buffer)) {

                    if (downloader.isCancelled.get()) {
                        httpURLConnection.disconnect();
                        break;
                    }

                    outputStream.write(buffer, 0, len);
                    size += len;

                    // record returns true at most once per 800 ms, which throttles progress
                    // callbacks.
                    if (downloader.downloadInfo.record(len)) {
                        publishProgress();
                    }
                }

                if (!downloader.isCancelled.get()) {
                    // A body shorter or longer than the listed size throws, leaving the segment
                    // unmarked so a later run fetches it again.
                    if (size == segment.size) {
                        downloader.downloadInfo.downloadSize += segment.size;
                        segment.isDownloaded = true;
                        downloader.save();
                    } else {
                        throw new Exception();
                    }
                }
            } else {
                downloader.downloadInfo.setStatus(DownloadInfo_.S_FINISHED);
                downloader.save();
            }
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static File segmentFile(String dir, String name) throws IOException {
        File base = new File(dir + '/').getCanonicalFile();
        // Canonical paths resolve ".." and links. A name such as "../x.ts" resolves outside the
        // base folder, so no ancestor matches and IOException is thrown.
        File file = new File(dir + '/' + name).getCanonicalFile();
        for (File parent = file.getParentFile(); null != parent; parent = parent.getParentFile()) {
            if (parent.equals(base)) {
                return file;
            }
        }
        throw new IOException("Invalid segment name: " + name);
    }

    @Override
    protected void onPostExecute(Exception e) {
        if (null == e && !downloader.isCancelled.get()) {
            if (downloader.downloadInfo.getStatus() == DownloadInfo_.S_PREPARING) {
                downloader.push(new DownloadTask_(downloader));
            }
        }
        super.onPostExecute(e);
    }
}
