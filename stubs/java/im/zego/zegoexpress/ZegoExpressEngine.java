/*
 * Stand-in for the ZEGO Express SDK (1.x/2.x API, 6-argument createEngine). The native media engine and ZEGO's servers
 * are not here: a room is the classroom's stand-in media room (stubs/server standin.server.MediaRoom), at the address
 * the app last gave the RTC engine's RoomJni (user and room ids are numbers there), joined through a RoomJni of the
 * engine's own. Its answers are reported through the IZegoEventHandler on the main thread: loginRoom reports the room
 * connecting, then connected (or disconnected with an error when the media room can't be reached), then the other
 * members (with isUserStatusNotify) and a stream for each member whose camera sends, named by the member's id; members
 * leaving and cameras stopping remove them. Publishing makes this user a speaker with the camera on in the media room
 * and reports requesting, then publishing; muting the published audio or video is sent there too. Playing a stream
 * stays at requesting, as no media arrives. Preview and playback draw nothing.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bribetix.jni.RoomJni;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoLanguage;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

public class ZegoExpressEngine {

    /** Error code of calls that need a logged-in room. */
    public static final int ERROR_NOT_LOGIN_ROOM = 1000002;

    private static ZegoExpressEngine engine;

    private final long appID;
    private final Application application;
    private final IZegoEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ZegoCanvas> playing = new LinkedHashMap<>();
    private ZegoScenario scenario;
    private boolean debugVerbose;
    private boolean hardwareEncoder;
    private boolean hardwareDecoder;
    private ZegoVideoConfig videoConfig = new ZegoVideoConfig();
    private ZegoOrientation orientation = ZegoOrientation.ORIENTATION_0;
    private String roomID;
    private ZegoUser user;
    private ZegoRoomConfig roomConfig;
    private ZegoCanvas preview;
    private String publishingStreamID;
    private boolean audioMuted;
    private boolean videoMuted;
    /** The connection to the media room of the logged-in room, and the members there whose camera sends. */
    private RoomJni link;
    private final Set<String> streams = new LinkedHashSet<>();

    private ZegoExpressEngine(long appID, ZegoScenario scenario, Application application, IZegoEventHandler handler) {
        this.appID = appID;
        this.scenario = scenario;
        this.application = application;
        this.handler = handler;
    }

    /** Creates the one engine, or returns the one already created. */
    public static synchronized ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
                                                              ZegoScenario scenario, Application application,
                                                              IZegoEventHandler eventHandler) {
        // appSign and isTestEnv are ignored and nothing is authenticated, while the SDK uses them
        // to sign in to ZEGO's servers and to choose the test or production environment.
        if (engine == null) engine = new ZegoExpressEngine(appID, scenario, application, eventHandler);
        return engine;
    }

    public static synchronized void destroyEngine(final IZegoDestroyCompletionCallback callback) {
        if (engine != null) {
            if (engine.roomID != null) engine.logoutRoom(engine.roomID);
            engine.main.removeCallbacksAndMessages(null);
            engine = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onDestroyCompletion();
                }
            });
        }
    }

    /** The engine, or null before createEngine and after destroyEngine. */
    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    /**
     * The flag is only stored here, whereas the SDK would emit debug messages in the chosen
     * language.
     */
    public void setDebugVerbose(boolean enable, ZegoLanguage language) {
        debugVerbose = enable;
    }

    /**
     * Only stored, since no video is encoded here; the SDK switches between hardware and software
     * encoding.
     */
    public void enableHardwareEncoder(boolean enable) {
        hardwareEncoder = enable;
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    /**
     * Stored and returned by getVideoConfig but applied to no capture or encoding, unlike the SDK.
     */
    public void setVideoConfig(ZegoVideoConfig config) {
        videoConfig = config;
    }

    public ZegoVideoConfig getVideoConfig() {
        return videoConfig;
    }

    /**
     * Only stored; the SDK would use it to rotate the published video.
     */
    public void setAppOrientation(ZegoOrientation orientation) {
        this.orientation = orientation;
    }

    public void loginRoom(final String roomID, final ZegoUser user, ZegoRoomConfig config) {
        if (this.roomID != null && !this.roomID.equals(roomID)) logoutRoom(this.roomID);
        this.roomID = roomID;
        this.user = user;
        this.roomConfig = config;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject());
            }
        });
        RoomJni address = RoomJni.getInstance();
        link = new RoomJni();
        link.setServerAddress(address.getServerHost(), address.getServerPort());
        link.setCallBack(new MediaRoomEvents(roomID, link));
        // Ids are parsed with Long.parseLong, so a user or room id that is not a number throws
        // NumberFormatException here, while the SDK takes string ids.
        link.RoomQuickEnter("", Long.parseLong(user.userID), Long.parseLong(roomID), 3, "", true, false, false,
                audioMuted, videoMuted);
    }

    public void logoutRoom(final String roomID) {
        if (roomID == null || !roomID.equals(this.roomID)) return;
        stopPublishingStream();
        playing.clear();
        link.RoomExit(Long.parseLong(roomID));
        link = null;
        final ArrayList<ZegoStream> gone = streamsOf(streams);
        streams.clear();
        this.roomID = null;
        this.user = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (!gone.isEmpty()) handler.onRoomStreamUpdate(roomID, ZegoUpdateType.DELETE, gone);
                handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject());
            }
        });
    }

    private static ArrayList<ZegoStream> streamsOf(Collection<String> userIDs) {
        ArrayList<ZegoStream> list = new ArrayList<>();
        for (String userID : userIDs) list.add(new ZegoStream(new ZegoUser(userID), userID));
        return list;
    }

    public void startPreview(ZegoCanvas canvas) {
        preview = canvas;
    }

    public void stopPreview() {
        preview = null;
    }

    public void startPublishingStream(final String streamID) {
        if (roomID == null) {
            publisherState(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGIN_ROOM);
            return;
        }
        // The stream id is kept only for publisher events and never reaches the media room, so
        // other members see this user's stream named by the user id, not by streamID as in the
        // SDK.
        publishingStreamID = streamID;
        link.RoomChangeMyRole(2);
        link.RoomEnableLocalVideo(!videoMuted);
        publisherState(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0);
        publisherState(streamID, ZegoPublisherState.PUBLISHING, 0);
    }

    public void stopPublishingStream() {
        if (publishingStreamID == null) return;
        publisherState(publishingStreamID, ZegoPublisherState.NO_PUBLISH, 0);
        publishingStreamID = null;
        link.RoomChangeMyRole(3);
    }

    public void mutePublishStreamAudio(boolean mute) {
        audioMuted = mute;
        if (link != null) link.RoomMuteLocalAudio(mute);
    }

    public void mutePublishStreamVideo(boolean mute) {
        videoMuted = mute;
        if (link != null) link.RoomEnableLocalVideo(!mute);
    }

    public void startPlayingStream(final String streamID, ZegoCanvas canvas) {
        final boolean inRoom = roomID != null;
        if (inRoom) playing.put(streamID, canvas);
        post(new Runnable() {
            @Override
            public void run() {
                handler.onPlayerStateUpdate(streamID, inRoom ? ZegoPlayerState.PLAY_REQUESTING : ZegoPlayerState.NO_PLAY,
                        inRoom ? 0 : ERROR_NOT_LOGIN_ROOM, new JSONObject());
            }
        });
    }

    public void stopPlayingStream(final String streamID) {
        if (playing.remove(streamID) == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject());
            }
        });
    }

    private void publisherState(final String streamID, final ZegoPublisherState state, final int errorCode) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onPublisherStateUpdate(streamID, state, errorCode, new JSONObject());
            }
        });
    }

    private void post(Runnable event) {
        if (handler != null) main.post(event);
    }

    /** The media room's answers about the logged-in room, as ZEGO's room, user and stream events. */
    private class MediaRoomEvents implements RoomJni.RoomJniCallBack {
        private final String roomID;
        private final RoomJni from;

        MediaRoomEvents(String roomID, RoomJni from) {
            this.roomID = roomID;
            this.from = from;
        }

        /** Runs an answer on the main thread if its room is still the one logged in. */
        private void answer(final Runnable event) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (link == from) event.run();
                }
            });
        }

        private void users(final ZegoUpdateType type, final long uid) {
            answer(new Runnable() {
                @Override
                public void run() {
                    if (roomConfig != null && roomConfig.isUserStatusNotify) {
                        handler.onRoomUserUpdate(roomID, type, new ArrayList<>(Collections.singletonList(
                                new ZegoUser(String.valueOf(uid)))));
                    }
                }
            });
        }

        private void stream(final long uid, final boolean sends) {
            answer(new Runnable() {
                @Override
                public void run() {
                    String id = String.valueOf(uid);
                    if (id.equals(user.userID) || sends == streams.contains(id)) return;
                    if (sends) streams.add(id);
                    else streams.remove(id);
                    handler.onRoomStreamUpdate(roomID, sends ? ZegoUpdateType.ADD : ZegoUpdateType.DELETE,
                            streamsOf(Collections.singletonList(id)));
                }
            });
        }

        @Override
        public void OnConnectServerResult(int result, String gwIp) {
        }

        @Override
        public void OnEnterRoom(long nRoomID, final int nJoinResult, int userRole, long enter_start_ts, int times_link_iploc,
                                int times_link_gw, long iploc_linked_ts, long gw_linked_ts, long iploc_send_ts,
                                long gw_send_ts, long gw_enter_ts, long gw_recv_proto_ts, String gwIp) {
            answer(new Runnable() {
                @Override
                public void run() {
                    // Every failed join is reported as ERROR_NOT_LOGIN_ROOM, where the SDK gives a
                    // code for the specific cause.
                    handler.onRoomStateUpdate(roomID, nJoinResult == 0 ? ZegoRoomState.CONNECTED : ZegoRoomState.DISCONNECTED,
                            nJoinResult == 0 ? 0 : ERROR_NOT_LOGIN_ROOM, new JSONObject());
                }
            });
        }

        @Override
        public void OnUserEnter(long nConfId, long nMemberId, String deviceInfo, int userRole, int nUserState, boolean hasVideo) {
            users(ZegoUpdateType.ADD, nMemberId);
            stream(nMemberId, deviceInfo.contains("inuse=\"1\""));
        }

        @Override
        public void OnUserExit(long nConfId, long nUserId, int nUserState) {
            stream(nUserId, false);
            users(ZegoUpdateType.DELETE, nUserId);
        }

        @Override
        public void OnUpdateVideoDev(long uid, String xmlData) {
            stream(uid, xmlData.contains("inuse=\"1\""));
        }

        @Override
        public void OnUserMuteAudio(long uid, boolean muted) {
        }

        @Override
        public void OnUserRoleChanged(long uid, int role) {
        }

        @Override
        public void OnVideoMixerCreate(String mixerDevID, String outputUrl) {
        }

        @Override
        public void OnDisconnected(String errReason) {
            answer(new Runnable() {
                @Override
                public void run() {
                    handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, ERROR_NOT_LOGIN_ROOM, new JSONObject());
                }
            });
        }

        @Override
        public void OnConfRefreshToken(String token, int code, int remain, int mask) {
        }

        @Override
        public void OnAnchorUnlinked(long nConfId, long nAnchor) {
        }
    }
}
