/*
 * First step of a download: it restores saved state through Downloader_.load, unless the download
 * is finished or deleted.
 */
package com.calvelia.sdk;

final class LoadTask_ extends Task_ {

    LoadTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();

        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_DELETED) {
            downloader.load();
        }
    }

}
