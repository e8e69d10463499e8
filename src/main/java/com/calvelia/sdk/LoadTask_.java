package com.calvelia.sdk;

final class LoadTask_ extends Task_ {

    LoadTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();

        if (status != 4 && status != 7) {
            downloader.load();
        }
    }

}
