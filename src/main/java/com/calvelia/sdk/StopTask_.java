/*
 * Queued by stop. Before running, it raises the cancel flag on the main thread. It then records
 * DELETING and saves, unless the download is finished, failed or deleted. On completion it clears
 * isRunning so start can queue a new run.
 */
package com.calvelia.sdk;

class StopTask_ extends Task_ {

    StopTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        // Keeps the downloader marked busy until this task completes, so start cannot requeue in
        // the meantime.
        downloader.isRunning = true;
        downloader.isCancelled.set(true);
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_ERROR && status != DownloadInfo_.S_DELETED) {
            downloader.downloadInfo.setStatus(DownloadInfo_.S_DELETING);
            downloader.save();
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        downloader.isRunning = false;
        super.onPostExecute(e);
    }
}
