package com.calvelia.sdk;

class StopTask_ extends Task_ {

    StopTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        downloader.isRunning = true;
        downloader.isCancelled.set(true);
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status != 4 && status != 5 && status != 7) {
            downloader.downloadInfo.setStatus(6);
            downloader.save();
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        downloader.isRunning = false;
        super.onPostExecute(e);
    }
}
