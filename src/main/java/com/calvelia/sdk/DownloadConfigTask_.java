/*
 * Makes sure a downloader's segment list matches its playlist container before any segment is
 * fetched. It tries the copy already saved in the download directory first. If that copy cannot be
 * read or parsed, it downloads the container from downloader.url, saves it under the same name and
 * parses the saved file. Both the status change and the work are skipped once the download is
 * finished or deleted.
 */
package com.calvelia.sdk;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedReader;
import java.io.FileOutputStream;

final class DownloadConfigTask_ extends Task_ {
    DownloadConfigTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        int status = downloader.downloadInfo.getStatus();
        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_DELETED) {
            downloader.downloadInfo.setStatus(DownloadInfo_.S_PREPARING);
        }
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_DELETED) {
            FileOutputStream outputStream = null;
            BufferedReader bufferedReader = null;
            String path;
            Configuration_ configuration;
            try {
                // The substring keeps the last slash, so a url ending in "/list.m3u8" yields dir()
                // + "/list.m3u8".
                path = downloader.dir() + downloader.url.substring(downloader.url.lastIndexOf('/'));

                try {
                    configuration = Configuration_.parse(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    byte[] bytes;
                    try {
                        HttpGet httpGet = new HttpGet(downloader.url);
                        HttpResponse httpResponse = httpClient.execute(httpGet);
                        bytes = EntityUtils.toByteArray(httpResponse.getEntity());
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                    // FileOutputStream has no buffer of its own, so the written bytes are already
                    // in the file when it is parsed again below, before the stream is closed in
                    // the finally block.
                    outputStream = new FileOutputStream(path);
                    outputStream.write(bytes);

                    configuration = Configuration_.parse(path);
                }

                // Only a change in segment count replaces the list; when the counts match, the
                // existing segments and their isDownloaded flags are kept.
                if (configuration.segments.size() != downloader.segments.size()) {
                    // 세그먼트 수가 다르면 목록을 새로 구성함
                    downloader.segments.clear();
                    for (Segment_ segment : configuration.segments) {
                        downloader.addSegment(segment.name, segment.size, false);
                    }
                    downloader.save();
                }
            } finally {
                if (null != bufferedReader) {
                    try {
                        bufferedReader.close();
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
    }
}
