/*
 * Stand-in for the BaijiaYun SDK's client of the vendor's video service, which the player (BJPlayerView) and the
 * downloader (VideoDownloadManager) stand-ins share: it asks the service, at the address setting (Constants.server;
 * unset, the vendor's host), for a partner's video by its id and token, and answers the video's definitions with their
 * addresses, or the service's refusal as an HttpException. It blocks: callers run it on a thread of their own.
 */
package com.baijiahulian.common.networkv2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import mireto.rongheng.utils.Constants;

public final class VideoService {

    private static final String HOST = "https://www.baijiacloud.com";

    private VideoService() {
    }

    /** The video's definitions by the SDK's names ("SD", "HD", ...) with their addresses, in the service's order. */
    public static LinkedHashMap<String, String> definitions(long partnerId, long videoId, String token) throws HttpException {
        try {
            URL url = new URL(Constants.server(HOST) + "/vod/video/getPlayUrl?partner_id=" + partnerId + "&vid=" + videoId
                    + "&video_token=" + URLEncoder.encode(String.valueOf(token), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            if (reply.getInt("code") != 0) {
                throw new HttpException(reply.getInt("code"), reply.getString("msg"));
            }
            JSONArray list = reply.getJSONObject("data").getJSONArray("definitions");
            LinkedHashMap<String, String> definitions = new LinkedHashMap<>();
            for (int i = 0; i < list.length(); i++) {
                definitions.put(list.getJSONObject(i).getString("type"), list.getJSONObject(i).getString("url"));
            }
            return definitions;
        } catch (IOException | JSONException e) {
            throw new HttpException(-1, "video " + videoId + ": " + e.getMessage());
        }
    }
}
