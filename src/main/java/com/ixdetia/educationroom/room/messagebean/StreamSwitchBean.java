package com.ixdetia.educationroom.room.messagebean;

/**
 * A stream that opened or closed: whose (userId), which (mediaId) and its kind (type: camera,
 * screen, mediaVideo or mediaAudio).
 */
public class StreamSwitchBean {

    private String userId;
    private String mediaId;
    private String type;

    public StreamSwitchBean() {
    }

    public StreamSwitchBean(String userId, String mediaId, String type) {
        this.userId = userId;
        this.mediaId = mediaId;
        this.type = type;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
