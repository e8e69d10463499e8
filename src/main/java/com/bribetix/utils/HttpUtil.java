/*
 * Runs one GET per call on a fresh thread named HttpUtil and hands the result to a caller's
 * CallBack subclass on that thread, never on the caller's own.
 */
package com.bribetix.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small HTTP GET on a background thread.
 */
public class HttpUtil {

    /** Fetches url and reports the body (status 200) or the failure to callBack. */
    public static void doGetAsyn(final String url, final int timeoutMs, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // The one timeout bounds both connecting and each read; HttpURLConnection
                    // treats 0 as no limit.
                    conn.setConnectTimeout(timeoutMs);
                    conn.setReadTimeout(timeoutMs);
                    int code = conn.getResponseCode();
                    // Any status but 200, other 2xx included, is an error, reported as for example
                    // "HTTP 404".
                    if (code != HttpURLConnection.HTTP_OK) {
                        callBack.onRequestError("HTTP " + code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    // The body is decoded as UTF-8 whatever charset the server names.
                    callBack.onRequestComplete(out.toString("UTF-8"));
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so the callback
                    // always gets a non-null string.
                    callBack.onRequestError(String.valueOf(e.getLocalizedMessage()));
                } finally {
                    if (conn != null) {
                        // Disconnect runs on every path: success, bad status or exception.
                        conn.disconnect();
                    }
                }
            }
        }, "HttpUtil").start();
    }

    public abstract static class CallBack {

        /** A tag the caller may use to tell requests apart. */
        protected final String mTag;

        public CallBack(String tag) {
            mTag = tag;
        }

        public abstract void onRequestComplete(String result);

        public abstract void onRequestError(String msg);
    }
}
