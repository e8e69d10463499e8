package com.ixdetia.educationroom.bean;

/**
 * One stream of one user as both sides see it: the socket (stream_open/close_req, join_res) and
 * the RTC SDK (user video events). A video tile opens once both say the stream is on.
 */
public class VerifySdkBean {

    private String userId;
    private String mediaId;
    private String deviceId;
    private String nickName;
    private String pullRtmp;
    /** camera, screen, mediaVideo or mediaAudio, as the socket named it */
    private String socketVideoType;
    /** the SDK's video type of the stream */
    private int sdkVideoType;
    private boolean socketVideoEnable;
    private boolean SDKVideoEnable;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPullRtmp() {
        return pullRtmp;
    }

    public void setPullRtmp(String pullRtmp) {
        this.pullRtmp = pullRtmp;
    }

    public String getSocketVideoType() {
        return socketVideoType;
    }

    public void setSocketVideoType(String socketVideoType) {
        this.socketVideoType = socketVideoType;
    }

    public int getSdkVideoType() {
        return sdkVideoType;
    }

    public void setSdkVideoType(int sdkVideoType) {
        this.sdkVideoType = sdkVideoType;
    }

    public boolean isSocketVideoEnable() {
        return socketVideoEnable;
    }

    public void setSocketVideoEnable(boolean socketVideoEnable) {
        this.socketVideoEnable = socketVideoEnable;
    }

    public boolean isSDKVideoEnable() {
        return SDKVideoEnable;
    }

    public void setSDKVideoEnable(boolean SDKVideoEnable) {
        this.SDKVideoEnable = SDKVideoEnable;
    }

    @Override
    public String toString() {
        return "VerifySdkBean{userId=" + userId + ", mediaId=" + mediaId + ", socketVideoType=" + socketVideoType
                + ", sdkVideoType=" + sdkVideoType + ", socket=" + socketVideoEnable + ", sdk=" + SDKVideoEnable + '}';
    }
}
