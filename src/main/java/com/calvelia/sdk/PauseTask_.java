/*
 * Used by pause: records TERMINATED instead of DELETING and saves, unless the download is
 * finished, failed, deleting or deleted. The cancel flag and isRunning handling come from
 * StopTask_.
 */
package com.calvelia.sdk;

final class PauseTask_ extends StopTask_ {

    PauseTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();

        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_ERROR && status != DownloadInfo_.S_DELETING && status != DownloadInfo_.S_DELETED) {
            downloader.downloadInfo.setStatus(DownloadInfo_.S_TERMINATED);
            downloader.save();
        }
    }
}
