/*
 * Part of the stand-in for the live classroom's HTTP API (com.ixdetia.educationroom's SplashApi and UploadFileApi):
 * where the classroom's servers are, the user and the class as the room reads them, the room server's address, and
 * the in-room uploads and reports. Replies are {error_info:{errno,error},data}, errno 1 meaning success; a request
 * whose UID, safeKey and classId name no member of the class is refused with errno 102. Classes and their members
 * are the liveClasses and liveClassMembers tables; times in the store are local date-times, sent as seconds.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Map;

/**
 * Registers handlers on the given ApiServer that build JSON replies from its store, tables and
 * file map. Eight of the eleven routes first look up the member named by the request and answer
 * with the refusal when none matches. Course times are turned into epoch seconds with
 * SimpleDateFormat in the JVM's default time zone. The signed-url route stores a generated
 * signature on the upload's row, and /edu/oss must be given that same signature before it saves
 * the request body under the path. Each report copies every parameter except safeKey into a new
 * row of its table.
 */
final class ClassroomRoutes {

    private ClassroomRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/edu/location", request -> {
            JsonObject settings = server.store.getAsJsonObject("liveClassroomSettings");
            JsonObject data = new JsonObject();
            JsonObject ipLocation = new JsonObject();
            ipLocation.addProperty("hostHttp", server.url() + "/edu/server-configure");
            data.add("ipLocation", ipLocation);
            // The whiteboard page, the terms and the share page are the app's own copies here.
            data.addProperty("docsWbUrl", "");
            data.add("sdk", address(server.mediaRoom()));
            data.addProperty("serverClause", "");
            data.addProperty("classroomUrl", "");
            data.add("ossSupported", settings.get("ossSupported"));
            JsonObject videoProfile = new JsonObject();
            videoProfile.add("default", settings.get("videoProfile"));
            data.add("videoProfile", videoProfile);
            return reply(1, "", data);
        });
        server.route("/edu/user-info", request -> {
            JsonObject member = member(server, request);
            if (member == null) {
                return refusal();
            }
            JsonObject user = new JsonObject();
            user.add("id", member.get("userId"));
            user.add("nickName", member.get("nickName"));
            user.add("avatar", member.get("avatar"));
            user.add("role", member.get("role"));
            return reply(1, "", user);
        });
        server.route("/edu/course-info", request -> {
            JsonObject member = member(server, request);
            if (member == null) {
                return refusal();
            }
            JsonObject course = server.find("liveClasses", "class_id", request.get("classId")).deepCopy();
            JsonObject settings = server.store.getAsJsonObject("liveClassroomSettings");
            course.addProperty("class_btime", String.valueOf(seconds(course.get("class_btime").getAsString())));
            course.addProperty("class_etime", String.valueOf(seconds(course.get("class_etime").getAsString())));
            course.addProperty("nCurrentTime", System.currentTimeMillis() / 1000L);
            course.addProperty("role", member.get("role").getAsString());
            course.addProperty("pull_rtmp", "rtmp://" + server.mediaRoom() + "/live/" + request.get("classId"));
            JsonObject config = new JsonObject();
            config.add("sdkType", course.remove("sdkType"));
            config.add("switchShare", settings.get("switchShare"));
            config.add("heartbeatInterval", settings.get("heartbeatInterval"));
            config.add("imHeartbeatInterval", settings.get("imHeartbeatInterval"));
            config.add("sdk", address(server.mediaRoom()));
            course.add("config", config);
            return reply(1, "", course);
        });
        // The location answer's hostHttp: which room server the class meets on. Not wrapped in error_info.
        server.route("/edu/server-configure", request -> {
            JsonObject roomServer = address(server.roomServer());
            roomServer.addProperty("port", Integer.parseInt(roomServer.get("port").getAsString()));
            JsonObject data = new JsonObject();
            data.add("roomServer", roomServer);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return reply;
        });
        server.route("/edu/upload-file", request -> {
            JsonObject member = member(server, request);
            if (member == null) {
                return refusal();
            }
            String path = "/edu/files/" + request.get("classId") + "/" + request.get("type") + "-"
                    + server.nextId("liveClassUploads") + ".jpg";
            server.files.put(path, Base64.getMimeDecoder().decode(request.get("imgBase64")));
            return upload(server, request, path);
        });
        // Object storage: a signed address to PUT the file to, and the url it has once it is there.
        server.route("/edu/signed-url", request -> {
            JsonObject member = member(server, request);
            if (member == null) {
                return refusal();
            }
            String path = "/edu/files/" + request.get("classId") + "/" + request.get("fileName");
            JsonObject data = upload(server, request, path).getAsJsonObject("data");
            String signature = server.newCode();
            data.addProperty("signedUrl", server.url() + "/edu/oss?path=" + path + "&signature=" + signature);
            data.addProperty("contentType", "image/jpeg");
            server.find("liveClassUploads", "url", data.get("url").getAsString()).addProperty("signature", signature);
            return reply(1, "", data);
        });
        server.route("/edu/oss", request -> {
            JsonObject upload = server.find("liveClassUploads", "url", server.url() + request.get("path"));
            if (upload == null || !request.get("signature").equals(upload.get("signature").getAsString())) {
                return reply(103, "Signature does not match", null);
            }
            server.files.put(request.get("path"), request.body);
            return new JsonObject();
        });
        report(server, "/edu/screenshot", "liveClassScreenshots");
        report(server, "/edu/device-config", "liveClassDevices");
        report(server, "/edu/user-online-time", "liveClassOnlineTimes");
        report(server, "/edu/sign-in", "liveClassSignIns");
    }

    /** A report kept as it came, less the key, with the user and the class it is from. */
    private static void report(ApiServer server, String path, String table) {
        server.route(path, request -> {
            JsonObject member = member(server, request);
            if (member == null) {
                return refusal();
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId(table));
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!param.getKey().equals("safeKey")) {
                    row.addProperty(param.getKey(), param.getValue());
                }
            }
            server.table(table).add(row);
            return reply(1, "", new JsonObject());
        });
    }

    private static JsonObject upload(ApiServer server, ApiServer.Request request, String path) {
        JsonObject row = new JsonObject();
        row.addProperty("id", server.nextId("liveClassUploads"));
        row.addProperty("classId", request.get("classId"));
        row.addProperty("userId", request.get("UID"));
        row.addProperty("type", request.get("type"));
        row.addProperty("url", server.url() + path);
        server.table("liveClassUploads").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url() + path);
        return reply(1, "", data);
    }

    /** The class member that UID, safeKey and classId name, or null. */
    private static JsonObject member(ApiServer server, ApiServer.Request request) {
        for (JsonElement element : server.table("liveClassMembers")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("classId").getAsString().equals(request.get("classId"))
                    && member.get("userId").getAsString().equals(request.get("UID"))
                    && member.get("safeKey").getAsString().equals(request.get("safeKey"))) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject refusal() {
        return reply(102, "Your classroom pass is not valid, please enter the class again", null);
    }

    private static JsonObject address(String hostPort) {
        JsonObject address = new JsonObject();
        address.addProperty("host", hostPort.substring(0, hostPort.lastIndexOf(':')));
        address.addProperty("port", hostPort.substring(hostPort.lastIndexOf(':') + 1));
        return address;
    }

    private static long seconds(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime() / 1000L;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject reply(int errno, String error, JsonElement data) {
        JsonObject errorInfo = new JsonObject();
        errorInfo.addProperty("errno", errno);
        errorInfo.addProperty("error", error);
        JsonObject reply = new JsonObject();
        reply.add("error_info", errorInfo);
        reply.add("data", data);
        return reply;
    }
}
