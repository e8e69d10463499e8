/*
 * Holds a selector reply message: the messageType plus a nested DataBean whose single reply string
 * carries the answer, with plain getters and setters.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * Payload of reply_selector_req: {"messageType":..,"data":{"reply":"AC"}}.
 */
public class AnswerBean {

    private String messageType;
    private DataBean data;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The chosen options joined into one string, as in the "AC" of the class comment.
         */
        private String reply;

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }
    }
}
