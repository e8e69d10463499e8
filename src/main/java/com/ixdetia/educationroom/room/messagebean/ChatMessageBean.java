package com.ixdetia.educationroom.room.messagebean;

/**
 * One chat message: type "1" text, "2" image url in content; time in seconds of the class clock.
 * timeType (whether the list shows the time above it) stays on this device.
 */
public class ChatMessageBean {

    private String content;
    private String type;
    private String userId;
    private long time;
    private String nickName;
    private String avatar;
    private transient boolean timeType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isTimeType() {
        return timeType;
    }

    public void setTimeType(boolean timeType) {
        this.timeType = timeType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
