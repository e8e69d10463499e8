/*
 * Part of the stand-in for the app's web API server: playing a lesson of a course's catalogue (what to play, by the
 * lesson's type and video type, for a user who may watch it), the points for finishing one, a course's lessons for
 * download, and the 96k video service's lookup of a play code with the lesson files it names (a container made for
 * the 96k SDK's Decrypt stand-in, and its segments), served back by path.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class LessonRoutes {

    /** Points a user earns for finishing a lesson, once per lesson. */
    private static final int COMPLETE_POINTS = 2;
    /** The segments a 96k lesson is cut into, and each one's size in bytes. */
    private static final int SEGMENTS = 3;
    private static final int SEGMENT_SIZE = 48 * 1024;

    private LessonRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/webapp/video/url", request -> {
            JsonObject[] found = lesson(server, request.getInt("kpointId", 0));
            if (found == null) {
                return ApiServer.fail("This lesson does not exist");
            }
            int userId = request.getInt("userId", 0);
            if (!mayWatch(server, found[0], found[1], userId)) {
                return ApiServer.fail("Buy this course to watch this lesson");
            }
            return play(server, found[1], userId);
        });
        server.route("/webapp/integralType/updateCourseComplete", request -> {
            int userId = request.getInt("userId", 0);
            JsonObject[] found = lesson(server, request.getInt("kpointId", 0));
            if (userId <= 0) {
                return ApiServer.fail("Please log in first");
            }
            if (found == null || !found[0].get("courseId").getAsString().equals(request.get("courseId"))) {
                return ApiServer.fail("This lesson does not exist");
            }
            for (JsonElement row : server.table("integralRecords")) {
                JsonObject record = row.getAsJsonObject();
                if (record.get("userId").getAsInt() == userId && "COURSE_COMPLETE".equals(record.get("integralType").getAsString())
                        && record.get("otherId").equals(found[1].get("kpointId"))) {
                    return ApiServer.fail("This lesson was finished before");
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", server.nextId("integralRecords"));
            record.addProperty("userId", userId);
            record.addProperty("integralType", "COURSE_COMPLETE");
            record.add("otherId", found[1].get("kpointId"));
            record.addProperty("trxIntegralAmount", COMPLETE_POINTS);
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            server.table("integralRecords").add(record);
            JsonObject reply = ApiServer.ok(null);
            reply.addProperty("message", "Lesson finished: you earned " + COMPLETE_POINTS + " points");
            return reply;
        });
        server.route("/webapp/course/kpointDown", request -> {
            JsonObject course = server.find("courses", "courseId", request.get("courseId"));
            if (course == null) {
                return ApiServer.fail("This course does not exist");
            }
            int userId = request.getInt("userId", 0);
            JsonArray chapters = new JsonArray();
            for (JsonElement element : catalogue(course)) {
                JsonObject chapter = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("kpointId", chapter.get("kpointId"));
                item.add("name", chapter.get("name"));
                JsonArray lessons = new JsonArray();
                boolean any = false;
                for (JsonElement lessonElement : chapter.getAsJsonArray("kpointList")) {
                    JsonObject lesson = lessonElement.getAsJsonObject();
                    boolean canDown = downloadable(lesson) && mayWatch(server, course, lesson, userId);
                    any |= canDown;
                    JsonObject down = new JsonObject();
                    for (String field : new String[]{"kpointId", "name", "videoType", "vid", "partnerId", "length"}) {
                        if (lesson.has(field)) {
                            down.add(field, lesson.get(field));
                        }
                    }
                    down.addProperty("token", BaijiaYunRoutes.token(server, lesson));
                    down.addProperty("canDown", String.valueOf(canDown));
                    lessons.add(down);
                }
                item.addProperty("canDown", String.valueOf(any));
                item.add("kpointList", lessons);
                chapters.add(item);
            }
            JsonObject entity = new JsonObject();
            entity.add("parentKpointDownList", chapters);
            return ApiServer.ok(entity);
        });
        // The 96k video service: a play code's addresses (the lesson files, which it serves from then on).
        server.route("/common/getVideoInfoByIndex", request -> {
            String vid = request.get("videoId");
            JsonObject reply = new JsonObject();
            if (!has96k(server, vid)) {
                reply.addProperty("error", "no video " + vid);
                return reply;
            }
            String dir = "/96k/" + vid + "/";
            byte[][] segments = new byte[SEGMENTS][];
            StringBuilder list = new StringBuilder("96k lesson " + vid + "\n");
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXT-X-KEY:METHOD=AES-128,URI=\"" + server.url() + dir + "key\"\n");
            for (int i = 0; i < SEGMENTS; i++) {
                segments[i] = segment(vid, i);
                server.files.put(dir + "seg" + i + ".ts", segments[i]);
                list.append("seg").append(i).append(".ts\n").append(SEGMENT_SIZE).append('\n');
                playlist.append("#EXTINF:10.0,\nseg").append(i).append(".ts\n");
            }
            playlist.append("#EXT-X-ENDLIST\n");
            ByteArrayOutputStream container = new ByteArrayOutputStream();
            container.write("96KE-PLAIN\n".getBytes(StandardCharsets.US_ASCII), 0, 11);
            byte[] key = md5(vid);
            container.write(key, 0, key.length);
            byte[] text = (list.toString() + playlist).getBytes(StandardCharsets.US_ASCII);
            container.write(text, 0, text.length);
            server.files.put(dir + vid + ".96ke", container.toByteArray());
            reply.addProperty("96ke_low_url", server.url() + dir + vid + ".96ke");
            return reply;
        });
    }

    /** Every lesson of every course's catalogue, each with its course. */
    private static List<JsonObject[]> lessons(ApiServer server) {
        List<JsonObject[]> lessons = new ArrayList<>();
        for (JsonElement course : server.table("courses")) {
            for (JsonObject lesson : CourseRoutes.lessonsOf(course.getAsJsonObject())) {
                lessons.add(new JsonObject[]{course.getAsJsonObject(), lesson});
            }
        }
        return lessons;
    }

    /** The course and the lesson with this id, or null. */
    private static JsonObject[] lesson(ApiServer server, int kpointId) {
        for (JsonObject[] found : lessons(server)) {
            if (found[1].get("kpointId").getAsInt() == kpointId) {
                return found;
            }
        }
        return null;
    }

    private static JsonArray catalogue(JsonObject course) {
        return course.has("catalogue") ? course.getAsJsonArray("catalogue") : new JsonArray();
    }

    /** A trial lesson, a lesson of a free course, or a lesson of a course the user bought. */
    private static boolean mayWatch(ApiServer server, JsonObject course, JsonObject lesson, int userId) {
        return lesson.get("free").getAsInt() == 1 || course.get("currentPrice").getAsDouble() == 0
                || CourseRoutes.bought(server, userId, course.get("courseId").getAsInt());
    }

    private static boolean downloadable(JsonObject lesson) {
        String videoType = text(lesson, "videoType");
        return "96koo".equals(videoType) || "baijiayun".equals(videoType);
    }

    private static boolean has96k(ApiServer server, String vid) {
        for (JsonObject[] found : lessons(server)) {
            if ("96koo".equals(text(found[1], "videoType")) && vid.equals(text(found[1], "vid"))) {
                return true;
            }
        }
        return false;
    }

    /** What the app plays for a lesson: its type with, by type, its address, text, video or live room. */
    private static JsonObject play(ApiServer server, JsonObject lesson, int userId) {
        String type = lesson.get("fileType").getAsString();
        JsonObject entity = new JsonObject();
        entity.addProperty("type", type);
        switch (type) {
            case "TXT":
                entity.add("text", lesson.get("text"));
                return ApiServer.ok(entity);
            case "PDF":
            case "AUDIO":
                entity.add("url", lesson.get("url"));
                return ApiServer.ok(entity);
            default:
                break;
        }
        entity.add("videotype", lesson.get("videoType"));
        entity.addProperty("url", text(lesson, "url"));
        if ("VIDEO".equals(type)) {
            entity.addProperty("lock", lesson.has("lock") && lesson.get("lock").getAsBoolean());
            entity.addProperty("vid", text(lesson, "vid"));
            entity.addProperty("token", BaijiaYunRoutes.token(server, lesson));
            entity.addProperty("PartnerId", text(lesson, "partnerId"));
            return ApiServer.ok(entity);
        }
        // A live lesson: the viewer for a CC room or replay, or the user's seat in a live class.
        JsonObject user = server.find("users", "id", String.valueOf(userId));
        entity.addProperty("userId", String.valueOf(userId));
        entity.addProperty("name", user == null ? "Guest" : text(user, "displayName"));
        entity.addProperty("playPass", text(lesson, "playPass"));
        entity.addProperty("recordId", text(lesson, "recordId"));
        if ("santiyun".equals(text(lesson, "videoType"))) {
            JsonObject member = null;
            for (JsonElement row : server.table("liveClassMembers")) {
                JsonObject candidate = row.getAsJsonObject();
                if (candidate.get("classId").equals(lesson.get("liveClassId"))
                        && candidate.get("userId").getAsString().equals(String.valueOf(userId))) {
                    member = candidate;
                }
            }
            if (member == null) {
                return ApiServer.fail("You have no seat in this live class");
            }
            entity.add("roomId", lesson.get("liveClassId"));
            entity.add("safeKey", member.get("safeKey"));
            entity.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000L));
        }
        return ApiServer.ok(entity);
    }

    /** One segment of a 96k lesson: its name and number written over and over. */
    private static byte[] segment(String vid, int index) {
        return filled(vid + " segment " + index + "\n", SEGMENT_SIZE);
    }

    /** A served file's bytes: a line written over and over, to the size. */
    static byte[] filled(String text, int size) {
        byte[] line = text.getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[size];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = line[i % line.length];
        }
        return bytes;
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
