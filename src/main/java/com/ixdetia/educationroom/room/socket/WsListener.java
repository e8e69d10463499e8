package com.ixdetia.educationroom.room.socket;

/**
 * Registered with WebSocketService; every call arrives on the main thread.
 */
public interface WsListener {

    /** The first connection is open. */
    void onSocketConnected();

    /** The connection is open again after it had dropped. */
    void webSocketDiSuccessful();

    /**
     * @param sData  the message's inner JSON (or the whole message for acks and user counts)
     * @param sSeqID its sequence id, or "service_heartbeat" for the online count
     */
    void handleData(String sData, String sSeqID);

    /** The connection dropped and a reconnect is under way. */
    void webSocketDisIng();
}
