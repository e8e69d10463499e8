package com.ixdetia.educationroom.bean;

/**
 * A socket login request kept for a reconnect: who joins which room.
 */
public class BindWebSocketBean {

    private String userId;
    private String roomId;
    private String appId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
