/*
 * Declares the conference-layer contract and hands out its one implementation, so every caller
 * works on the same object and its state. The methods group into session control (server address,
 * leave, token renewal, role change, kick), local media switches, remote media, mixing and
 * publishing settings, and links to other rooms. Joining is not declared here; the implementation
 * adds it, answers it through native callbacks and relies on setup having registered it for those
 * callbacks first.
 */
package com.bribetix.api;

import android.content.Context;

/**
 * The conference layer: the channel on the server and what the local user does in it.
 */
public abstract class EnterConfApi {

    /**
     * Delegates to EnterConfApiImpl's synchronized lazy singleton, so each call returns the same
     * instance and a setting made through one reference is seen through every other.
     */
    public static EnterConfApi getInstance() {
        return EnterConfApiImpl.getInstance();
    }

    /** Prepares the layer for an app; repeated before each join. */
    public abstract void setup(String appId, Context context, boolean enableChat, int logLevel);

    /** Releases what the last session held. */
    public abstract void teardown();

    /**
     * The implementation passes the address straight to the native room library without keeping a
     * copy.
     */
    public abstract void setServerAddress(String ip, int port);

    /**
     * In the implementation this also stops capture and audio, raises the leave event and clears
     * the member list.
     */
    public abstract void exitRoom();

    public abstract void renewChannelKey(String token);

    public abstract void changeUserRole(int role);

    public abstract void kickUser(long uid);

    // ---------------- local media ----------------

    public abstract void muteLocalAudio(boolean muted);

    /**
     * Reads the flag last set by muteLocalAudio; it defaults to false in the implementation.
     */
    public abstract boolean localAudioMuted();

    public abstract void muteLocalVideo(boolean muted);

    /**
     * True when video is muted or when uploading is switched off; the implementation starts with
     * video muted, so this is true until muteLocalVideo(false) is called.
     */
    public abstract boolean localVideoMuted();

    public abstract void uploadLocalVideo(boolean upload);

    public abstract void setSpeakerphoneOn(boolean speakerOn);

    public abstract void useHighQualityAudio(boolean fullband);

    public abstract void setAudioLevelReportInterval(int intervalMs);

    public abstract void sendLyrics(String lyric);

    public abstract void enableDualVideoStream(boolean enabled);

    // ---------------- remote media ----------------

    public abstract void openDeviceVideo(long uid, String devID);

    public abstract void closeDeviceVideo(long uid, String devID);

    public abstract void muteRemoteAudio(long uid, boolean muted);

    /**
     * In the implementation this flag is separate from the per-user mutes set by muteRemoteAudio.
     */
    public abstract void muteAllRemoteAudio(boolean muted);

    public abstract void muteAllRemoteVideo(boolean muted);

    // ---------------- mixing and publishing ----------------

    public abstract void setVideoMixerParams(int bitrate, int fps, int width, int height, int mode);

    public abstract void setAudioMixerParams(int bitrate, int samplerate, int channels);

    public abstract void closeMixerVideo(String devID);

    /**
     * A null streamUrl is grouped under one default key in the implementation.
     */
    public abstract void mixGuestVideo(long uid, String devID, boolean mix, String streamUrl);

    public abstract void setSei(String sei, String extInfos, String streamUrl);

    public abstract void updateRtmpUrl(String rtmpUrl);

    // ---------------- other channels ----------------

    public abstract void linkOtherAnchor(long otherAnchorSession, long otherAnchorUid);

    public abstract void unlinkOtherAnchor(long otherAnchorSession, long otherAnchorUid, String devID);

    public abstract void subscribeOhterRoom(long roomId);

    public abstract void unSubscribeOtherRoom(long roomId);

    public abstract void enableCrossRoom(boolean enabled);

    public abstract void setReconnectTimeoutSeconds(int seconds);
}
