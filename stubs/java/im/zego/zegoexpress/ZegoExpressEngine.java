/*
 * Stand-in for the ZEGO Express SDK (1.x/2.x API, 6-argument createEngine). The native media engine and ZEGO's servers
 * are not here: this engine keeps the room, user and stream state in the process and reports it through the
 * IZegoEventHandler on the main thread. loginRoom reports the room connecting, then connected, then the user's own
 * stream (stream id = user id) as present; publishing reports requesting, then publishing; playing a stream stays at
 * requesting, as no media arrives. Preview and playback draw nothing.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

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
        if (engine == null) engine = new ZegoExpressEngine(appID, scenario, application, eventHandler);
        return engine;
    }

    public static synchronized void destroyEngine(final IZegoDestroyCompletionCallback callback) {
        if (engine != null) {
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

    public void setDebugVerbose(boolean enable, ZegoLanguage language) {
        debugVerbose = enable;
    }

    public void enableHardwareEncoder(boolean enable) {
        hardwareEncoder = enable;
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void setVideoConfig(ZegoVideoConfig config) {
        videoConfig = config;
    }

    public ZegoVideoConfig getVideoConfig() {
        return videoConfig;
    }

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
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject());
                handler.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, ownStream(user));
            }
        });
    }

    public void logoutRoom(final String roomID) {
        if (roomID == null || !roomID.equals(this.roomID)) return;
        stopPublishingStream();
        playing.clear();
        final ZegoUser leaving = user;
        this.roomID = null;
        this.user = null;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onRoomStreamUpdate(roomID, ZegoUpdateType.DELETE, ownStream(leaving));
                handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject());
            }
        });
    }

    private static ArrayList<ZegoStream> ownStream(ZegoUser user) {
        return new ArrayList<>(Collections.singletonList(new ZegoStream(user, user.userID)));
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
        publishingStreamID = streamID;
        publisherState(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0);
        publisherState(streamID, ZegoPublisherState.PUBLISHING, 0);
    }

    public void stopPublishingStream() {
        if (publishingStreamID == null) return;
        publisherState(publishingStreamID, ZegoPublisherState.NO_PUBLISH, 0);
        publishingStreamID = null;
    }

    public void mutePublishStreamAudio(boolean mute) {
        audioMuted = mute;
    }

    public void mutePublishStreamVideo(boolean mute) {
        videoMuted = mute;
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
}
