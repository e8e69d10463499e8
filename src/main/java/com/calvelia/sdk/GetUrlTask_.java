/*
 * Second step of a download. It fills downloader.url by asking the server for video info and
 * picking one JSON field by channel and speed. Later steps rely on that url. The step is skipped
 * when load already restored a URL, or when the download is finished or deleted.
 */
package com.calvelia.sdk;

import android.util.Log;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import mireto.rongheng.utils.Constants;

import org.json.JSONObject;

final class GetUrlTask_ extends Task_ {

    GetUrlTask_(Downloader_ downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        // The status is set before super notifies the listener, so observers see the preparing
        // state.
        int status = downloader.downloadInfo.getStatus();
        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_DELETED) {
            downloader.downloadInfo.setStatus(DownloadInfo_.S_PREPARING);
        }
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {

        int status = downloader.downloadInfo.getStatus();

        // A URL restored by LoadTask_ is reused, so resumed downloads skip the network call.
        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_DELETED && (downloader.url == null || downloader.url.length() == 0)) {


            // The index is fixed at 1 and the video id is taken from downloadInfo.name, which the
            // constructor set to videoId.
            String url = String.format("%s/common/getVideoInfoByIndex?videoId=%s&index=%d", Constants.server("http://v.media.example"), downloader.downloadInfo.name, 1);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            JSONObject m3u8Json;
            try {
                HttpGet httpGet = new HttpGet(url);
                HttpResponse response = defaultHttpClient.execute(httpGet);

                m3u8Json = new JSONObject(EntityUtils.toString(response.getEntity()));
            } finally {
                // Shutdown runs even when the request or JSON parsing throws. The exception then
                // reaches Task_, which records the error.
                defaultHttpClient.getConnectionManager().shutdown();
            }

            Log.e("TAG", "run: "+url + ", status "+status);
            Log.e("TAG", "run: "+m3u8Json.toString());

            // Channel 2 and 3 have their own keys and every other channel uses the low keys. For
            // example, channel 3 at speed 15 reads "96ke_audio_15x_url". getString throws when the
            // key is absent, which ends the task in error.
            switch (this.downloader.channel) {
                case 2:
                    switch (this.downloader.speed) {
                        case 12:
                            this.downloader.url = m3u8Json.getString("96ke_high_12x_url");
                            break;
                        case 15:
                            this.downloader.url = m3u8Json.getString("96ke_high_15x_url");
                            break;
                        default:
                            this.downloader.url = m3u8Json.getString("96ke_high_url");
                            break;
                    }
                    break;
                case 3:
                    switch (this.downloader.speed) {
                        case 12:
                            this.downloader.url = m3u8Json.getString("96ke_audio_12x_url");
                            break;
                        case 15:
                            this.downloader.url = m3u8Json.getString("96ke_audio_15x_url");
                            break;
                        default:
                            this.downloader.url = m3u8Json.getString("96ke_audio_url");
                            break;
                    }
                    break;
                default:
                    switch (this.downloader.speed) {
                        case 12:
                            this.downloader.url = m3u8Json.getString("96ke_low_12x_url");
                            break;
                        case 15:
                            this.downloader.url = m3u8Json.getString("96ke_low_15x_url");
                            break;
                        default:
                            this.downloader.url = m3u8Json.getString("96ke_low_url");
                            break;
                    }
                    break;
            }
        }
    }
}
