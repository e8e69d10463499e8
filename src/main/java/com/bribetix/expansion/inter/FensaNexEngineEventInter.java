package com.bribetix.expansion.inter;

import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.expansion.bean.RtcStats;

/**
 * Engine events, delivered in order on the SDK's event thread (see GlobalHolder).
 */
public interface FensaNexEngineEventInter {

    /** A failure: 1 bad channel name, 2 invalid channel key, 3 join timed out, 4 join refused, 8 kicked out ... */
    void onError(int errorType);

    /** The local user entered the channel. */
    void onJoinChannelSuccess(String channel, long uid);

    /** The local user left the channel; stats are the session totals. */
    void onLeaveChannel(RtcStats stats);

    /** Another user entered the channel with the given role (1 anchor, 2 broadcaster, 3 audience). */
    void onUserJoined(long nUserId, int identity);

    /** A user left the channel. */
    void onUserOffline(long nUserId, int reason);

    /** A user's role changed. */
    void onClientRoleChanged(long uid, int userRole);

    /** A user's video device was enabled or disabled; videoType 0 camera, 1 screen. */
    void onUserEnableVideo(long uid, String devId, int videoType, boolean enabled);

    /** A user's audio was muted or unmuted. */
    void onUserMuteAudio(long uid, boolean muted);

    /** The first local frame was captured. */
    void onFirstLocalVideoFrame(int width, int height);

    /** The first frame of a remote device was rendered. */
    void onFirstRemoteVideoFrame(long uid, String devId, int width, int height);

    /** The first frame of a remote device was decoded. */
    void onFirstRemoteVideoDecoded(long uid, String devId, int width, int height);

    /** A captured local frame, when frame reports are on. */
    void onLocalVideoFrameCaptured(IxdeTiaFrame frame, int width, int height);

    /** The channel's video mixer was created. */
    void onVideoMixerCreated();

    /** The connection to the server was lost and could not be restored. */
    void onConnectionLost();

    /** Connection state: 1 disconnected, 2 connecting, 3 connected, 4 reconnecting, 5 failed. */
    void onConnectionStateChanged(int state);

    /** A stream to a publish url started (or failed). */
    void onStreamPublished(String url, boolean success);

    /** SEI content carried in a pulled stream. */
    void onSetSEI(String sei);

    /** The server id asked for with getAkamai, or an empty id and the reason. */
    void onAkamaiServerID(String serverId, String reason);

    /** The audio route changed: 1 speaker, 2 headset or earpiece. */
    void onAudioRouteChanged(int route);

    /** Remote audio playout started. */
    void onAudioPlayStarted();

    /** The mixed audio file finished playing. */
    void onAudioMixingFinished();

    /** An audio effect finished playing. */
    void onAudioEffectFinished(int soundId);

    /** Local audio recording (startAudioRecording) stopped. */
    void onAudioCaptureStopped();

    /** Encoded audio of a local recording, to be written out. */
    void onAudioDataToWrite(byte[] data);

    /** Captured PCM, when local audio reports are on. The array may be changed in place. */
    void onRecordAudioFrame(byte[] data, int size, int sampleRate, int channels);

    /** Playout PCM, when remote audio reports are on. The array may be changed in place. */
    void onPlaybackAudioFrame(byte[] data, int size, int sampleRate, int channels);

    /** Mixed PCM, when mixed audio reports are on. The array may be changed in place. */
    void onMixedAudioFrame(byte[] data, int size, int sampleRate, int channels);
}
