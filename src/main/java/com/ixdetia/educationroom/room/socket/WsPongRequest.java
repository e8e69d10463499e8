/*
 * Holds the heartbeat frame: an eType plus a DataBean naming the room and app, all set through
 * setters before sending.
 */
package com.ixdetia.educationroom.room.socket;

/**
 * The heartbeat frame {"eType":3,"data":{"roomId":..,"appId":..}}; the server answers with the
 * online count.
 */
public class WsPongRequest {

    /**
     * Must be set to 3 for the heartbeat, whose reply RoomSocketMsg.updateServiceNum receives; it
     * is 0 until setEType is called.
     */
    private int eType;
    private DataBean data;

    public int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Identifies which room's count the server should report back.
     */
    public static class DataBean {
        private String roomId;
        private String appId;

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
}
