/*
 * Declared abstract although it has no abstract method, so it is used only through a subclass, for
 * example an anonymous one passed to FensaNexEngine.create or setFensaNexEngineEventHandler. An
 * event with no override runs the empty body here and is dropped, with nothing logged or stored.
 */
package com.bribetix.wstechapi;

import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.inter.FensaNexEngineEventInter;

/**
 * Abstract adapter of the engine events: every callback has an empty body, so subclasses override
 * only the events they need.
 */
public abstract class FensaNexEngineEventHandler implements FensaNexEngineEventInter {

    /**
     * Errors arrive only as an int type. Without an override they are silently ignored, so an app
     * that must react to failures has to override this method.
     */
    @Override
    public void onError(int errorType) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid) {
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
    }

    @Override
    public void onUserJoined(long nUserId, int identity) {
    }

    @Override
    public void onUserOffline(long nUserId, int reason) {
    }

    @Override
    public void onClientRoleChanged(long uid, int userRole) {
    }

    @Override
    public void onUserEnableVideo(long uid, String devId, int videoType, boolean enabled) {
    }

    @Override
    public void onUserMuteAudio(long uid, boolean muted) {
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, String devId, int width, int height) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, String devId, int width, int height) {
    }

    @Override
    public void onLocalVideoFrameCaptured(IxdeTiaFrame frame, int width, int height) {
    }

    @Override
    public void onVideoMixerCreated() {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onConnectionStateChanged(int state) {
    }

    @Override
    public void onStreamPublished(String url, boolean success) {
    }

    @Override
    public void onSetSEI(String sei) {
    }

    @Override
    public void onAkamaiServerID(String serverId, String reason) {
    }

    @Override
    public void onAudioRouteChanged(int route) {
    }

    @Override
    public void onAudioPlayStarted() {
    }

    @Override
    public void onAudioMixingFinished() {
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
    }

    @Override
    public void onAudioCaptureStopped() {
    }

    @Override
    public void onAudioDataToWrite(byte[] data) {
    }

    /**
     * The recorded, playback and mixed audio callbacks share one signature, so a subclass can
     * route all three to a single method.
     */
    @Override
    public void onRecordAudioFrame(byte[] data, int size, int sampleRate, int channels) {
    }

    @Override
    public void onPlaybackAudioFrame(byte[] data, int size, int sampleRate, int channels) {
    }

    @Override
    public void onMixedAudioFrame(byte[] data, int size, int sampleRate, int channels) {
    }
}
