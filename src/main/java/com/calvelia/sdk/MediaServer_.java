/*
 * Public entry point for playback. It keeps at most one static HttpServer_ and hands out local
 * URLs for it, or fetches video info as JSON. prepareLocalFileAsync serves downloaded files under
 * a Base64 name of the same id Downloader_ uses. prepareNetworkStreamAsync asks the server in the
 * background with a shared index that advances on nextVideo. preparePlay routes .96ke URLs through
 * a stream server and returns other URLs unchanged.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;
import android.util.Base64;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;

import mireto.rongheng.utils.Constants;

import org.json.JSONObject;

public final class MediaServer_ {

    /**
     * onPrepared(String) is called on the caller's thread by prepareLocalFileAsync.
     * onPrepared(JSONObject) arrives on the main thread and gets null on failure. onError is
     * called only when starting the server or launching the task throws.
     */
    public interface OnPreparedListener {
        void onPrepared(String url);

        void onPrepared(JSONObject json);

        void onError();
    }

    /**
     * Shared by all calls and starting at 1. If index++ wraps past the int maximum, Math.max
     * brings it back to 1.
     */
    private static int index = 1;
    private static HttpServer_ httpServer = null;

    static void startHttpServer(int type, String baseUrl) throws IOException {
        // The old server is stopped first so only one runs, and each call gets a freshly chosen
        // port.
        if (MediaServer_.httpServer != null) {
            MediaServer_.httpServer.stop();
            MediaServer_.httpServer = null;
        }

        MediaServer_.httpServer = new HttpServer_(type, baseUrl);
        MediaServer_.httpServer.start();
    }


    public static synchronized void prepareLocalFileAsync(String videoId, int channel, int speed, OnPreparedListener onPreparedListener) {
        try {
            MediaServer_.startHttpServer(HttpServer_.FILE_SERVER, "");
            if (onPreparedListener != null) {
                // For example, "abc", 1, 10 encodes "abc.1.10". NO_WRAP keeps line breaks out of
                // the URL path, which HttpServer_ decodes.
                onPreparedListener.onPrepared(String.format("http://localhost:%d/%s.m3u8", MediaServer_.httpServer.getListeningPort(), Base64.encodeToString(String.format("%s.%d.%d", videoId, channel, speed).getBytes(), Base64.NO_WRAP)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onPreparedListener != null) {
                onPreparedListener.onError();
            }
        }
    }

    public static synchronized void prepareNetworkStreamAsync(String videoId, boolean nextVideo, OnPreparedListener onPreparedListener) {
        try {
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    // Holding the class lock keeps the index change and request from overlapping
                    // other synchronized methods of this class.
                    synchronized (MediaServer_.class) {
                        try {
                            if (nextVideo) {
                                index++;
                                index = Math.max(index, 1);
                            }

                            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                            try {
                                HttpGet httpGet = new HttpGet(String.format("%s/common/getVideoInfoByIndex?videoId=%s&index=%d", Constants.server("http://v.media.example"), videoId, index));
                                HttpResponse response = defaultHttpClient.execute(httpGet);

                                JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity()));

                                return json;
                            } finally {
                                defaultHttpClient.getConnectionManager().shutdown();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures reach the listener as a null JSON, not through onError.
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject json) {
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(json);
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
            if (onPreparedListener != null) {
                onPreparedListener.onError();
            }
        }
    }

    public static synchronized String preparePlay(String url) throws Exception {
        // For a URL "base/dir/name.96ke", the server's prefix is "base/dir/" and the returned path
        // is "name.m3u8" on the local port.
        if (url.endsWith(".96ke")) {
            int position = url.lastIndexOf('/') + 1;
            MediaServer_.startHttpServer(HttpServer_.STREAM_SERVER, url.substring(0, position));
            url = url.replaceAll(".96ke", ".m3u8");
            return String.format("http://localhost:%d/%s", MediaServer_.httpServer.getListeningPort(), url.substring(position));
        }
        return url;
    }

}
