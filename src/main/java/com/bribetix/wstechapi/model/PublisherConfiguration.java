package com.bribetix.wstechapi.model;

/**
 * What the anchor publishes: the push url, whether it is audio only, and the mixer's encoding.
 * Applied at the next join.
 */
public class PublisherConfiguration {

    private String mPushUrl;
    private boolean mPureAudio;
    private VideoMixerParams mVideoMixerParams;

    public String getPushUrl() {
        return mPushUrl;
    }

    public void setPushUrl(String pushUrl) {
        mPushUrl = pushUrl;
    }

    public boolean ismPureAudio() {
        return mPureAudio;
    }

    public void setPureAudio(boolean pureAudio) {
        mPureAudio = pureAudio;
    }

    public VideoMixerParams getVideoMixerParams() {
        return mVideoMixerParams;
    }

    public void setVideoMixerParams(VideoMixerParams params) {
        mVideoMixerParams = params;
    }

    @Override
    public String toString() {
        return "PublisherConfiguration{pushUrl=" + mPushUrl + ", pureAudio=" + mPureAudio + "}";
    }

    /** Mixer encoding: bitrate in kbps, fps, size, and 160601 or 160602 for the quality mode. */
    public static class VideoMixerParams {
        public int mVideoMixerBitrate;
        public int mVideoMixerFps;
        public int mVideoMixerWidth;
        public int mVideoMixerHeight;
        public int mVideoMixerHighQualityMode;

        public VideoMixerParams(int bitrate, int fps, int width, int height, int highQualityMode) {
            mVideoMixerBitrate = bitrate;
            mVideoMixerFps = fps;
            mVideoMixerWidth = width;
            mVideoMixerHeight = height;
            mVideoMixerHighQualityMode = highQualityMode;
        }
    }
}
