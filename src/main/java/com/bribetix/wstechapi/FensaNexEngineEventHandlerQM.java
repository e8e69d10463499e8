/*
 * Abstract adapter that gives empty bodies for the user-joined, I-frame request, buffering,
 * encoder-parameter and remote-connect-failure callbacks, so a subclass of
 * FensaNexEngineEventHandler overrides only the events it needs.
 */
package com.bribetix.wstechapi;

import com.bribetix.expansion.inter.FensaNexEngineEventInterQM;

public abstract class FensaNexEngineEventHandlerQM extends FensaNexEngineEventHandler
        implements FensaNexEngineEventInterQM {
    /**
     * Does nothing; the identity and video flag are ignored unless a subclass overrides this.
     */
    @Override
    public void onUserJoined(long nUserId, int identity, boolean mIsEnableVideo) {

    }

    /**
     * 告诉编码器需要一个I帧
     */
    @Override
    public void onRequestIFrame() {
    }

    /**
     * 视频、音频开始缓冲区
     */
    @Override
    public void onBufferingStart() {
    }

    /**
     * 视频、音频结束缓冲区
     */
    @Override
    public void onBufferingEnd() {
    }

    /**
     * 通知改变编码参数，如：码率、帧率
     */
    @Override
    public void onChangeEncParam(int bitrate, int fps) {
    }

    /**
     * 远端音视频链接失败
     */
    @Override
    public void onVideoConnectFailed(long uid) {

    }
}
