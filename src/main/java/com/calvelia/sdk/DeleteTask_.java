/*
 * Deletes a downloader's database file and folder, marks it S_DELETED, and holds isRunning true
 * from onPreExecute to onPostExecute.
 */
package com.calvelia.sdk;

import java.io.File;

final class DeleteTask_ extends Task_{

    DeleteTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        super.downloader.isRunning = true;
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        File file = new File(downloader.database());
        // The directory tree is removed only when the database file itself was deleted.
        if (file.delete()) {
            FileDeleter_.delete(downloader.dir());
        }
        downloader.downloadInfo.setStatus(DownloadInfo_.S_DELETED);
    }

    @Override
    protected void onPostExecute(Exception e) {
        super.downloader.isRunning = false;
        super.onPostExecute(e);
    }
}
