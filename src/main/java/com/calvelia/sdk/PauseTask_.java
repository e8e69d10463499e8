package com.calvelia.sdk;

final class PauseTask_ extends StopTask_ {

    PauseTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();

        if (status != 4 && status != 5 && status != 6 && status != 7) {
            downloader.downloadInfo.setStatus(8);
            downloader.save();
        }
    }
}
