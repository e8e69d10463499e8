/*
 * Base for every queued download step. run executes on a background thread, and any exception
 * becomes an error status, a save, and a returned exception. The main-thread callbacks flip
 * isRunning and forward to Downloader_, which either moves on to the next step or drops the queue.
 * Subclasses override run and, optionally, these hooks while still calling super.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;
import android.util.Log;

class Task_ extends AsyncTask<Void, Void, Exception> {

    Downloader_ downloader;
    /**
     * Read by Downloader_.execute so the head task is never executed twice.
     */
    boolean isRunning = false;

    Task_(Downloader_ downloader) {
        this.downloader = downloader;
    }

    @Override
    protected void onPreExecute() {
        isRunning = true;
        downloader.onPreExecute();
    }

    @Override
    protected Exception doInBackground(Void... voids) {
        try {
            run();
        } catch (Exception e) {

            e.printStackTrace();

            /***
             * 错误
             */
            downloader.downloadInfo.setStatus(DownloadInfo_.S_ERROR);
            downloader.save();
            Log.i("ceshi", e.getMessage() + "---------------------Exception");
            return e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Exception e) {
        isRunning = false;
        downloader.onPostExecute(e);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        downloader.onProgressUpdate();
    }

    void run() throws Exception {

    }

}
