/*
 * Stand-in for BaijiaYun's video service (the vendor's VOD server, which no registry serves), on the API stand-in's
 * address, where the BaijiaYun SDK stand-ins (BJPlayerView, VideoDownloadManager) ask it through the address setting.
 * It turns a partner id, a video id and the video's token into the video's definitions with their addresses, refusing
 * a wrong token, and serves each definition's file from then on. The videos are the rows of `baijiayunVideos`; a
 * video's token is the one rule of token(), which the lesson routes hand out with a BaijiaYun lesson.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;

final class BaijiaYunRoutes {

    private BaijiaYunRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/vod/video/getPlayUrl", request -> {
            String partnerId = request.get("partner_id");
            String vid = request.get("vid");
            JsonObject video = video(server, partnerId, vid);
            JsonObject reply = new JsonObject();
            if (video == null || !token(video).equals(request.get("video_token"))) {
                reply.addProperty("code", video == null ? 404 : 403);
                reply.addProperty("msg", video == null ? "no video " + vid + " of partner " + partnerId : "token invalid");
                return reply;
            }
            JsonArray definitions = new JsonArray();
            for (JsonElement element : video.getAsJsonArray("definitions")) {
                JsonObject definition = element.getAsJsonObject();
                String type = definition.get("type").getAsString();
                String path = "/baijiayun/" + partnerId + "/" + vid + "/" + type + "/" + video.get("file").getAsString();
                server.files.put(path, LessonRoutes.filled(path + "\n", definition.get("size").getAsInt()));
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                item.addProperty("url", server.url() + path);
                item.add("size", definition.get("size"));
                definitions.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("video_id", vid);
            data.add("definitions", definitions);
            reply.addProperty("code", 0);
            reply.add("data", data);
            return reply;
        });
    }

    /** The token of a lesson's BaijiaYun video, as the app's server hands it out; "" for a lesson without one. */
    static String token(ApiServer server, JsonObject lesson) {
        JsonObject video = lesson.has("vid") && lesson.has("partnerId")
                ? video(server, lesson.get("partnerId").getAsString(), lesson.get("vid").getAsString()) : null;
        return video == null ? "" : token(video);
    }

    /** The rule: the MD5 (hex) of partner id, video id and the partner's key. */
    private static String token(JsonObject video) {
        String text = video.get("partnerId").getAsString() + ":" + video.get("videoId").getAsString() + ":"
                + video.get("partnerKey").getAsString();
        return String.format("%032x", new BigInteger(1, LessonRoutes.md5(text)));
    }

    private static JsonObject video(ApiServer server, String partnerId, String vid) {
        for (JsonElement row : server.table("baijiayunVideos")) {
            JsonObject video = row.getAsJsonObject();
            if (video.get("partnerId").getAsString().equals(partnerId) && video.get("videoId").getAsString().equals(vid)) {
                return video;
            }
        }
        return null;
    }
}
