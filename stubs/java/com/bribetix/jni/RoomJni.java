/* Stand-in for RoomJni, the JNI bridge of the FensaNex (3T) RTC SDK's native signalling library,
 * which talks to the RTC server and calls the registered Java callback from its own thread.
 * Here the server is the stand-in media room (stubs/server standin.server.MediaRoom) at the
 * address given by setServerAddress: a join opens a connection to it and sends the join, one JSON
 * object a line; the room's answers become the callbacks, in order: connected, entered (or the
 * join's failure), this user's video device (id = the uid) and audio state, the channel's mixer
 * for an anchor, and every other member with their device; later, members entering, leaving and
 * changing role, camera or microphone. Mute, role and leave requests are sent to the room the
 * same way. A server that can't be reached fails the join; a connection lost while in the room
 * is reported as a disconnect. */
package com.bribetix.jni;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class RoomJni {

    /** What the native library calls back; EnterConfApiImpl implements it. */
    public interface RoomJniCallBack {

        void OnConnectServerResult(int result, String gwIp);

        void OnEnterRoom(long nRoomID, int nJoinResult, int userRole, long enter_start_ts, int times_link_iploc, int times_link_gw,
                         long iploc_linked_ts, long gw_linked_ts, long iploc_send_ts, long gw_send_ts, long gw_enter_ts,
                         long gw_recv_proto_ts, String gwIp);

        void OnUserEnter(long nConfId, long nMemberId, String deviceInfo, int userRole, int nUserState, boolean hasVideo);

        void OnUserExit(long nConfId, long nUserId, int nUserState);

        void OnUpdateVideoDev(long uid, String xmlData);

        void OnUserMuteAudio(long uid, boolean muted);

        void OnUserRoleChanged(long uid, int role);

        void OnVideoMixerCreate(String mixerDevID, String outputUrl);

        void OnDisconnected(String errReason);

        void OnConfRefreshToken(String token, int code, int remain, int mask);

        void OnAnchorUnlinked(long nConfId, long nAnchor);
    }

    /** nJoinResult when the server could not be reached. */
    public static final int JOIN_RESULT_NO_SERVER = 2;
    /** nJoinResult when the user id is not a positive number. */
    public static final int JOIN_RESULT_INVALID_USER = 4;

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static RoomJni holder;

    private RoomJniCallBack mCallBack;
    private String mServerHost = "";
    private int mServerPort;

    /** The connection to the media room of the current join; null when none. */
    private Socket mSocket;
    private int mSession;

    public static synchronized RoomJni getInstance() {
        if (holder == null) {
            holder = new RoomJni();
        }
        return holder;
    }

    public synchronized void setCallBack(RoomJniCallBack callBack) {
        mCallBack = callBack;
    }

    public synchronized void setServerAddress(String host, int port) {
        mServerHost = host == null ? "" : host;
        mServerPort = port;
    }

    /** The media room's address last given (the ZEGO stand-in's rooms meet there too). */
    public synchronized String getServerHost() {
        return mServerHost;
    }

    public synchronized int getServerPort() {
        return mServerPort;
    }

    /** Sends a join; false when no callback is registered to answer it. */
    public synchronized boolean RoomQuickEnter(String channelKey, final long uid, final long roomId, final int role, final String pushUrl,
                                               final boolean hasVideo, boolean requireChair, final boolean createVideoMixer,
                                               final boolean audioMuted, final boolean videoMuted) {
        if (mCallBack == null) {
            return false;
        }
        closeSocket();
        final int session = ++mSession;
        final String host = mServerHost;
        final int port = mServerPort;
        final long startTs = System.currentTimeMillis();
        final String gwIp = host + ":" + port;
        startThread(new Runnable() {
            @Override
            public void run() {
                RoomJniCallBack cb = mCallBack;
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                } catch (IOException | IllegalArgumentException e) {
                    if (current(session)) {
                        cb.OnConnectServerResult(1, gwIp);
                        cb.OnEnterRoom(roomId, JOIN_RESULT_NO_SERVER, role, startTs, 1, 0, startTs, 0, startTs, 0, 0, 0, gwIp);
                    }
                    return;
                }
                synchronized (RoomJni.this) {
                    if (session != mSession) {
                        closeQuietly(socket);
                        return;
                    }
                    mSocket = socket;
                }
                cb.OnConnectServerResult(0, gwIp);
                JSONObject join = request("join");
                put(join, "room", roomId);
                put(join, "uid", uid);
                put(join, "role", role);
                put(join, "hasVideo", hasVideo);
                put(join, "videoMuted", videoMuted);
                put(join, "audioMuted", audioMuted);
                put(join, "createMixer", createVideoMixer);
                put(join, "pushUrl", pushUrl == null ? "" : pushUrl);
                send(join);
                listen(session, socket, startTs, gwIp);
            }
        });
        return true;
    }

    /** Leaves the room, or abandons a join to it; answers still on their way are dropped. */
    public synchronized void RoomExit(long roomId) {
        send(request("leave"));
        mSession++;
        closeSocket();
    }

    public synchronized void RoomChangeMyRole(final int role) {
        JSONObject change = request("role");
        put(change, "role", role);
        send(change);
    }

    public synchronized void RoomMuteLocalAudio(boolean muted) {
        JSONObject change = request("audio");
        put(change, "muted", muted);
        send(change);
    }

    /** Whether the local camera is sending. */
    public synchronized void RoomEnableLocalVideo(boolean sending) {
        JSONObject change = request("video");
        put(change, "on", sending);
        send(change);
    }

    /** Kicking is the teacher's side of the service; this client does not send it. */
    public synchronized void RoomKickUser(long uid) {
    }

    public synchronized void RoomRenewToken(final String token) {
        if (mSocket == null) {
            return;
        }
        final int session = mSession;
        startThread(new Runnable() {
            @Override
            public void run() {
                if (current(session)) {
                    mCallBack.OnConfRefreshToken(token, 0, 0, 0);
                }
            }
        });
    }

    public synchronized void RoomApplyPermission(int type) {
    }

    public synchronized void RoomReleasePermission(int type) {
    }

    public synchronized void RoomGrantPermission(long uid, int type, int status) {
    }

    /** The native library answers on a thread of its own. */
    private static void startThread(Runnable work) {
        Thread thread = new Thread(work, "RoomJni");
        thread.setDaemon(true);
        thread.start();
    }

    /** Reads the room's lines on the stand-in's thread until the connection ends. */
    private void listen(int session, Socket socket, long startTs, String gwIp) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (!current(session)) {
                    return;
                }
                answer(new JSONObject(line), startTs, gwIp);
            }
        } catch (IOException | JSONException e) {
            // the connection ended
        }
        if (current(session)) {
            synchronized (this) {
                mSocket = null;
            }
            mCallBack.OnDisconnected("media room connection lost");
        }
    }

    private void answer(JSONObject event, long startTs, String gwIp) throws JSONException {
        RoomJniCallBack cb = mCallBack;
        long room = event.getLong("room");
        long uid = event.getLong("uid");
        int role = event.getInt("role");
        switch (event.getString("op")) {
            case "entered":
                long now = System.currentTimeMillis();
                cb.OnEnterRoom(room, event.getInt("result"), role, startTs, 1, 1, startTs, startTs, startTs, startTs, now, now, gwIp);
                break;
            case "enter":
                cb.OnUserEnter(room, uid, event.getBoolean("hasVideo") ? deviceXml(uid, event.getBoolean("video")) : "",
                        role, 0, event.getBoolean("hasVideo"));
                cb.OnUserMuteAudio(uid, event.getBoolean("muted"));
                break;
            case "video":
                cb.OnUpdateVideoDev(uid, deviceXml(uid, event.getBoolean("video")));
                break;
            case "audio":
                cb.OnUserMuteAudio(uid, event.getBoolean("muted"));
                break;
            case "role":
                cb.OnUserRoleChanged(uid, role);
                break;
            case "mixer":
                cb.OnVideoMixerCreate(room + "_mixer", event.getString("url"));
                break;
            case "exit":
                cb.OnUserExit(room, uid, 0);
                break;
            default:
                break;
        }
    }

    private synchronized boolean current(int session) {
        return session == mSession && mCallBack != null;
    }

    private static JSONObject request(String op) {
        JSONObject request = new JSONObject();
        put(request, "op", op);
        return request;
    }

    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sends a request to the room of the current join; nothing when there is none. */
    private synchronized void send(JSONObject request) {
        if (mSocket == null) {
            return;
        }
        try {
            OutputStream out = mSocket.getOutputStream();
            out.write((request.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // the listener reports the lost connection
        }
    }

    private void closeSocket() {
        if (mSocket != null) {
            closeQuietly(mSocket);
            mSocket = null;
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static String deviceXml(long uid, boolean inUse) {
        return "<devices><device id=\"" + uid + "\" inuse=\"" + (inUse ? 1 : 0) + "\" def=\"1\" type=\"0\"/></devices>";
    }
}
