/*
 * Mutable holder for a room message's routing fields. It is filled field by field through setters
 * and read back the same way.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * Routing part of a room message: sender, receivers (comma separated, empty for everyone), room,
 * app, sequence id, and the payload as a JSON string (sData).
 */
public class ChatTransMsg {

    private int eChatDataType;
    private String nSrcUserID;
    private String nDstUserID;
    private String nGroupID;
    private String sAppID;
    /**
     * Echoed back in an App2ServerAckMessage to acknowledge this message.
     */
    private String sSeqID;
    /**
     * The payload is stored as a string, so it is JSON nested inside JSON and must be parsed a
     * second time.
     */
    private String sData;

    public int geteChatDataType() {
        return eChatDataType;
    }

    public void seteChatDataType(int eChatDataType) {
        this.eChatDataType = eChatDataType;
    }

    public String getnSrcUserID() {
        return nSrcUserID;
    }

    public void setnSrcUserID(String nSrcUserID) {
        this.nSrcUserID = nSrcUserID;
    }

    public String getnDstUserID() {
        return nDstUserID;
    }

    public void setnDstUserID(String nDstUserID) {
        this.nDstUserID = nDstUserID;
    }

    public String getnGroupID() {
        return nGroupID;
    }

    public void setnGroupID(String nGroupID) {
        this.nGroupID = nGroupID;
    }

    public String getsAppID() {
        return sAppID;
    }

    public void setsAppID(String sAppID) {
        this.sAppID = sAppID;
    }

    public String getsSeqID() {
        return sSeqID;
    }

    public void setsSeqID(String sSeqID) {
        this.sSeqID = sSeqID;
    }

    public String getsData() {
        return sData;
    }

    public void setsData(String sData) {
        this.sData = sData;
    }
}
