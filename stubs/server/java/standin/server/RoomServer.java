/*
 * Stand-in for the live classroom's room server, which no registry serves: a WebSocket server (the served
 * Java-WebSocket) on loopback, at the address the configuration answer hands out. Each device (the app, or a test
 * acting as the teacher or another student) joins a class's room with eType 17 and its join_req; the room answers
 * join_res with the members online, the connected (on stage) members, class on or off, the layout mode, the chat ban
 * and the open camera and media streams (a large class lists only the teacher, assistants and those on stage to its
 * audience, and announces only them), refuses a full room (errno 104) or a second device of one user (105), and
 * tells the others. The heartbeat (eType 3) is answered with the online count. Every other message is relayed to the
 * users its nDstUserID names, or to the rest of the room, and acknowledged to its sender (server_2_app_ack); the
 * room's state follows the teacher's controls and the streams opened and closed. user_info_req is answered from the
 * class's members in the store (errno 101 for an unknown one). A device's acknowledgement (app_2_server_ack) goes back
 * to the sender of the message it acknowledges.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RoomServer extends WebSocketServer {

    /** One user online in a room: the device's connection and the user's info as the room knows it. */
    private static class Member {
        final WebSocket socket;
        final String roomId;
        final JsonObject info;

        Member(WebSocket socket, String roomId, JsonObject info) {
            this.socket = socket;
            this.roomId = roomId;
            this.info = info;
        }

        String id() {
            return info.get("id").getAsString();
        }
    }

    /** One class's room. */
    private static class Room {
        final Map<String, Member> members = new LinkedHashMap<>();
        boolean classOn;
        boolean chatAllBanned;
        String mode = "normal";
        String screenRatio = "1.7778";
        JsonObject streamCamera;
        JsonObject streamMedia;
    }

    private final ApiServer api;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<WebSocket, Member> members = new HashMap<>();
    /** Who sent each relayed message, by its sSeqID, for the acknowledgements. */
    private final Map<String, WebSocket> senders = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public RoomServer(ApiServer api) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.api = api;
        setReuseAddr(true);
    }

    /** Starts listening and waits until it does. */
    public RoomServer open() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    public String host() {
        return "127.0.0.1";
    }

    /** Ends every device's connection and forgets the rooms, as a restart does. */
    public synchronized void reset() {
        for (WebSocket socket : new ArrayList<>(getConnections())) {
            socket.close();
        }
        rooms.clear();
        members.clear();
        senders.clear();
    }

    /** The ids of the users online in a class's room, in order of joining. */
    public synchronized List<String> online(String classId) {
        return new ArrayList<>(room(classId).members.keySet());
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Member member = members.remove(conn);
        if (member != null && room(member.roomId).members.get(member.id()) == member) {
            leave(room(member.roomId), member.id());
        }
    }

    /** A user leaves the room, and the streams they had open end with them. */
    private void leave(Room room, String userId) {
        Member leaving = room.members.remove(userId);
        if (leaving == null) {
            return;
        }
        members.remove(leaving.socket);
        if (room.streamCamera != null && userId.equals(text(room.streamCamera, "userId"))) {
            room.streamCamera = null;
        }
        if (room.streamMedia != null && userId.equals(text(room.streamMedia, "userId"))) {
            room.streamMedia = null;
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject json = new JsonParser().parse(message).getAsJsonObject();
        if (json.has("eType") && json.get("eType").getAsInt() == 3) {
            Member member = members.get(conn);
            JsonObject count = new JsonObject();
            count.addProperty("eType", 3);
            count.addProperty("userNum", member == null ? 0 : room(member.roomId).members.size());
            conn.send(count.toString());
        } else if (json.has("eType") && json.get("eType").getAsInt() == 17) {
            join(conn, json.getAsJsonObject("mChatTransMsg"));
        } else if (json.has("mChatTransMsg")) {
            relay(conn, json.getAsJsonObject("mChatTransMsg"));
        } else if ("app_2_server_ack".equals(text(json, "messageType"))) {
            WebSocket sender = senders.get(text(json, "sSeqID"));
            if (sender != null && sender.isOpen()) {
                sender.send(message);
            }
        }
    }

    private void join(WebSocket conn, JsonObject transMsg) {
        JsonObject router = transMsg.getAsJsonObject("mRouterTableMsg");
        String roomId = text(router, "nGroupID");
        JsonObject joinReq = parse(text(transMsg, "sData"));
        JsonObject info = joinReq.getAsJsonObject("data").getAsJsonObject("userInfo");
        Room room = room(roomId);
        String userId = text(info, "id");
        Member before = room.members.get(userId);
        int errno = 1;
        if (before != null && before.socket != conn && before.socket.isOpen() && router.get("reConnect").getAsInt() == 0) {
            errno = 105;
        } else if ("3".equals(text(info, "role")) && before == null && students(room) >= capacity(roomId)) {
            errno = 104;
        }
        JsonObject res = new JsonObject();
        res.addProperty("messageType", "join_res");
        res.add("error_info", errorInfo(errno, errno == 1 ? "" : errno == 104 ? "The room is full" : "Already in the room"));
        if (errno == 1) {
            if (before != null) {
                // A reconnect keeps what the room knew of the user.
                info = before.info;
                members.remove(before.socket);
            }
            Member member = new Member(conn, roomId, info);
            members.put(conn, member);
            room.members.put(userId, member);
            res.add("data", joinData(room, member));
            JsonObject notice = new JsonObject();
            notice.addProperty("messageType", "join_req");
            notice.add("data", info);
            for (Member other : room.members.values()) {
                if (other != member && (listed(roomId, member) || !"3".equals(text(other.info, "role")))) {
                    deliver(other.socket, 2, text(transMsg, "sSeqID"), notice);
                }
            }
        } else {
            res.add("data", new JsonObject());
        }
        deliver(conn, 2, text(transMsg, "sSeqID"), res);
    }

    /**
     * Whether the students of a room hear of a user: in a large class (type "0") the audience is not sent to the
     * audience, only the teacher, assistants and those on stage; the count still has everyone.
     */
    private boolean listed(String roomId, Member member) {
        JsonObject row = api.find("liveClasses", "class_id", roomId);
        return row == null || !"0".equals(text(row, "type")) || !"3".equals(text(member.info, "role"))
                || "connected".equals(text(member.info, "state"));
    }

    private JsonObject joinData(Room room, Member joiner) {
        JsonArray users = new JsonArray();
        JsonArray connected = new JsonArray();
        for (Member member : room.members.values()) {
            if (member == joiner || listed(joiner.roomId, member) || !"3".equals(text(joiner.info, "role"))) {
                users.add(member.info);
            }
            if ("connected".equals(text(member.info, "state"))) {
                connected.add(member.info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        data.add("connectedUsers", connected);
        data.addProperty("classOn", room.classOn);
        data.addProperty("chatAllBanned", room.chatAllBanned);
        data.addProperty("mode", room.mode);
        data.addProperty("screenRatio", room.screenRatio);
        data.addProperty("userNum", room.members.size());
        data.addProperty("streamCamera", room.streamCamera == null ? "" : room.streamCamera.toString());
        data.addProperty("streamMedia", room.streamMedia == null ? "" : room.streamMedia.toString());
        return data;
    }

    private void relay(WebSocket conn, JsonObject transMsg) {
        Member sender = members.get(conn);
        if (sender == null) {
            return;
        }
        Room room = room(sender.roomId);
        String seqId = text(transMsg, "sSeqID");
        JsonObject ack = new JsonObject();
        ack.addProperty("messageType", "server_2_app_ack");
        ack.addProperty("sSeqID", seqId);
        conn.send(ack.toString());
        JsonObject inner = parse(text(transMsg, "sData"));
        String type = text(inner, "messageType");
        if ("user_info_req".equals(type)) {
            deliver(conn, 5, seqId, userInfo(sender.roomId, text(inner.getAsJsonObject("data"), "userId")));
            return;
        }
        apply(room, sender, type, inner.get("data"));
        senders.put(seqId, conn);
        String to = text(transMsg, "nDstUserID");
        JsonObject envelope = new JsonObject();
        envelope.add("mChatTransMsg", transMsg);
        for (Member member : new ArrayList<>(room.members.values())) {
            boolean named = !to.isEmpty() && ("," + to + ",").contains("," + member.id() + ",");
            if (member != sender && (to.isEmpty() || named)) {
                member.socket.send(envelope.toString());
            }
        }
        if ("leave_req".equals(type)) {
            leave(room, text(inner.getAsJsonObject("data"), "userId"));
        }
    }

    /** The room's state after a message: the teacher's controls, streams opened and closed, users on stage. */
    private void apply(Room room, Member sender, String type, JsonElement data) {
        if (data == null || !data.isJsonObject()) {
            return;
        }
        JsonObject fields = data.getAsJsonObject();
        Member user = room.members.get(text(fields, "userId"));
        switch (type) {
            case "control_class_req":
                room.classOn = fields.get("classOn").getAsBoolean();
                break;
            case "switch_mode_req":
                room.mode = text(fields, "mode");
                room.screenRatio = text(fields, "screenRatio");
                break;
            case "control_chat_all_req":
                room.chatAllBanned = fields.get("chatAllBanned").getAsBoolean();
                break;
            case "stream_open_req":
            case "stream_close_req":
                boolean open = "stream_open_req".equals(type);
                String kind = text(fields, "type");
                if (kind.startsWith("media")) {
                    JsonObject media = fields.deepCopy();
                    media.addProperty("type", "mediaVideo".equals(kind) ? "video" : "audio");
                    room.streamMedia = open ? media : null;
                } else if ("camera".equals(kind) && "1".equals(text(sender.info, "role"))) {
                    room.streamCamera = open ? fields : null;
                } else if ("camera".equals(kind) && user != null) {
                    user.info.addProperty("mediaId", open ? text(fields, "mediaId") : "");
                }
                break;
            case "connect_req":
            case "disconnect_req":
                if (user != null) {
                    user.info.addProperty("state", "connect_req".equals(type) ? "connected" : "normal");
                }
                break;
            default:
                // control_chat_req, control_mic_req, control_cam_req, control_whiteboard_req, award_trophy_req and
                // safflower_req set the user's flag or count of the same name.
                if (user != null) {
                    for (String flag : new String[]{"chatBanned", "micClosed", "camClosed", "whiteBoardAccess",
                            "trophyCount", "safflowerCount"}) {
                        if (fields.has(flag)) {
                            user.info.add(flag, fields.get(flag));
                        }
                    }
                }
                break;
        }
    }

    /** user_info_res: the user as the room or the class's members know them, or errno 101. */
    private JsonObject userInfo(String roomId, String userId) {
        JsonObject res = new JsonObject();
        res.addProperty("messageType", "user_info_res");
        Member online = room(roomId).members.get(userId);
        JsonObject row = null;
        for (JsonElement element : api.table("liveClassMembers")) {
            JsonObject candidate = element.getAsJsonObject();
            if (roomId.equals(text(candidate, "classId")) && userId.equals(text(candidate, "userId"))) {
                row = candidate;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        if (online != null) {
            data = online.info.deepCopy();
            data.addProperty("userId", userId);
        } else if (row != null) {
            data.addProperty("id", userId);
            data.addProperty("nickName", text(row, "nickName"));
            data.addProperty("avatar", text(row, "avatar"));
            data.addProperty("role", text(row, "role"));
        }
        res.add("error_info", errorInfo(online == null && row == null ? 101 : 1, online == null && row == null ? "No such user" : ""));
        res.add("data", data);
        return res;
    }

    private int students(Room room) {
        int count = 0;
        for (Member member : room.members.values()) {
            if ("3".equals(text(member.info, "role"))) {
                count++;
            }
        }
        return count;
    }

    private int capacity(String classId) {
        JsonObject row = api.find("liveClasses", "class_id", classId);
        return row == null ? 0 : row.get("capacity").getAsInt();
    }

    private Room room(String roomId) {
        return rooms.computeIfAbsent(roomId, id -> new Room());
    }

    /** Sends a room message in the envelope the devices read. */
    private static void deliver(WebSocket conn, int dataType, String seqId, JsonObject message) {
        JsonObject transMsg = new JsonObject();
        transMsg.addProperty("eChatDataType", dataType);
        transMsg.addProperty("sSeqID", seqId);
        transMsg.addProperty("sData", new Gson().toJson(message));
        JsonObject envelope = new JsonObject();
        envelope.add("mChatTransMsg", transMsg);
        if (conn.isOpen()) {
            conn.send(envelope.toString());
        }
    }

    private static JsonObject errorInfo(int errno, String error) {
        JsonObject info = new JsonObject();
        info.addProperty("errno", errno);
        info.addProperty("error", error);
        return info;
    }

    private static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static String text(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
