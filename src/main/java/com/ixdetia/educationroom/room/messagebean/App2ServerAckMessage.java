/*
 * Builds the receipt for one server message. All of its values are fixed in the constructor, and
 * it has getters only.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * Receipt for a server message, sent back with the message's own sequence id:
 * {"messageType":"app_2_server_ack","sSeqID":..,"roomId":..,"userId":..,"type":"<acked messageType>"}.
 */
public class App2ServerAckMessage {

    /**
     * Has no setter, so every instance carries "app_2_server_ack".
     */
    private String messageType = "app_2_server_ack";
    /**
     * The server message's own sSeqID, so the receipt can be matched to that message.
     */
    private String sSeqID;
    private String roomId;
    private String userId;
    /**
     * The messageType of the message being acknowledged, not this receipt's own type.
     */
    private String type;

    public App2ServerAckMessage(String sSeqID, String roomId, String userId, String type) {
        this.sSeqID = sSeqID;
        this.roomId = roomId;
        this.userId = userId;
        this.type = type;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getsSeqID() {
        return sSeqID;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }
}
