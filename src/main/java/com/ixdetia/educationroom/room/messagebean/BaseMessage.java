package com.ixdetia.educationroom.room.messagebean;

/**
 * Envelope of a room message sent to the server: {"mChatTransMsg":{...},"msgScore":65}.
 * msgScore is the message's priority (0 when unset).
 */
public class BaseMessage {

    private ChatTransMsg mChatTransMsg;
    private int msgScore;

    public ChatTransMsg getChatTransMsg() {
        return mChatTransMsg;
    }

    public void setChatTransMsg(ChatTransMsg chatTransMsg) {
        this.mChatTransMsg = chatTransMsg;
    }

    public int getMsgScore() {
        return msgScore;
    }

    public void setMsgScore(int msgScore) {
        this.msgScore = msgScore;
    }
}
