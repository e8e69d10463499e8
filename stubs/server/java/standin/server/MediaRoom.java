/*
 * Stand-in for the RTC media server of the live classroom, which no registry serves. The RTC engine's native stand-in
 * (com.bribetix.jni.RoomJni) connects to it at the address the classroom hands out (course info config.sdk) and
 * speaks one JSON object a line. It keeps the members of each channel with their role and whether their camera sends
 * and their microphone is muted, and tells every member who is there and each change, as the real service does: a
 * join is answered with "entered", the joiner's own device and audio state and every other member ("enter"); the
 * others hear "enter" for the joiner; role, camera and microphone changes go to all ("role", "video", "audio"); a
 * leave or a dropped connection is "exit" to the rest. Audience (role 3) sends no video and no audio. No media flows.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaRoom {

    /** One connected device in a channel. */
    private static class Member {
        final Socket socket;
        long room;
        long uid;
        int role;
        boolean hasVideo;
        boolean videoMuted;
        boolean audioMuted;

        Member(Socket socket) {
            this.socket = socket;
        }

        boolean sendsVideo() {
            return hasVideo && role != 3 && !videoMuted;
        }

        boolean noAudio() {
            return role == 3 || audioMuted;
        }
    }

    private final ServerSocket server;
    private final Map<Long, List<Member>> channels = new LinkedHashMap<>();
    private final List<Socket> sockets = new ArrayList<>();

    public MediaRoom() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public MediaRoom start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (this) {
                        sockets.add(socket);
                    }
                    Thread reader = new Thread(() -> serve(socket), "MediaRoom-member");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "MediaRoom");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Drops every connection and channel, as a restart of the server does. */
    public synchronized void reset() {
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        sockets.clear();
        channels.clear();
    }

    /** The members of a channel now, in order of joining: user id and role. */
    public synchronized Map<Long, Integer> members(long room) {
        Map<Long, Integer> roles = new LinkedHashMap<>();
        for (Member member : channels.getOrDefault(room, new ArrayList<>())) {
            roles.put(member.uid, member.role);
        }
        return roles;
    }

    /** Whether a member of a channel sends no audio now (audience, or a muted microphone). */
    public synchronized boolean muted(long room, long uid) {
        for (Member member : channels.getOrDefault(room, new ArrayList<>())) {
            if (member.uid == uid) {
                return member.noAudio();
            }
        }
        return true;
    }

    private void serve(Socket socket) {
        Member member = new Member(socket);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject request = new JsonParser().parse(line).getAsJsonObject();
                synchronized (this) {
                    handle(member, request);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the device went away
        }
        synchronized (this) {
            leave(member);
            sockets.remove(socket);
        }
    }

    private void handle(Member member, JsonObject request) {
        switch (request.get("op").getAsString()) {
            case "join":
                join(member, request);
                break;
            case "role":
                boolean video = member.sendsVideo();
                boolean noAudio = member.noAudio();
                member.role = request.get("role").getAsInt();
                toChannel(member, event("role", member).getAsJsonObject());
                changed(member, video, noAudio);
                break;
            case "video":
                video = member.sendsVideo();
                member.videoMuted = !request.get("on").getAsBoolean();
                changed(member, video, member.noAudio());
                break;
            case "audio":
                noAudio = member.noAudio();
                member.audioMuted = request.get("muted").getAsBoolean();
                changed(member, member.sendsVideo(), noAudio);
                break;
            case "leave":
                leave(member);
                break;
            default:
                break;
        }
    }

    private void join(Member member, JsonObject request) {
        leave(member);
        member.room = request.get("room").getAsLong();
        member.uid = request.get("uid").getAsLong();
        member.role = request.get("role").getAsInt();
        member.hasVideo = request.get("hasVideo").getAsBoolean();
        member.videoMuted = request.get("videoMuted").getAsBoolean();
        member.audioMuted = request.get("audioMuted").getAsBoolean();
        JsonObject entered = event("entered", member);
        entered.addProperty("result", member.uid <= 0 ? 4 : 0);
        send(member, entered);
        if (member.uid <= 0) {
            return;
        }
        List<Member> channel = channels.computeIfAbsent(member.room, room -> new ArrayList<>());
        for (Member other : new ArrayList<>(channel)) {
            if (other.uid == member.uid) {
                leave(other);
            } else {
                send(member, event("enter", other));
            }
        }
        if (member.hasVideo) {
            send(member, event("video", member));
        }
        send(member, event("audio", member));
        if (member.role == 1 && request.get("createMixer").getAsBoolean()) {
            JsonObject mixer = event("mixer", member);
            mixer.addProperty("url", request.get("pushUrl").getAsString());
            send(member, mixer);
        }
        for (Member other : channel) {
            send(other, event("enter", member));
        }
        channel.add(member);
    }

    private void changed(Member member, boolean videoBefore, boolean noAudioBefore) {
        if (member.hasVideo && videoBefore != member.sendsVideo()) {
            toChannel(member, event("video", member));
        }
        if (noAudioBefore != member.noAudio()) {
            toChannel(member, event("audio", member));
        }
    }

    private void leave(Member member) {
        List<Member> channel = channels.get(member.room);
        if (channel == null || !channel.remove(member)) {
            return;
        }
        for (Member other : channel) {
            send(other, event("exit", member));
        }
    }

    /** An event about a member, with all it is known by. */
    private static JsonObject event(String op, Member member) {
        JsonObject event = new JsonObject();
        event.addProperty("op", op);
        event.addProperty("room", member.room);
        event.addProperty("uid", member.uid);
        event.addProperty("role", member.role);
        event.addProperty("hasVideo", member.hasVideo);
        event.addProperty("video", member.sendsVideo());
        event.addProperty("muted", member.noAudio());
        return event;
    }

    private void toChannel(Member member, JsonObject event) {
        for (Member other : channels.getOrDefault(member.room, new ArrayList<>())) {
            send(other, event);
        }
    }

    private static void send(Member member, JsonObject event) {
        try {
            OutputStream out = member.socket.getOutputStream();
            out.write((new Gson().toJson(event) + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // the reader of that member ends it
        }
    }
}
