/*
 * Generic wrapper that pairs a messageType string with a payload of any type T, so one class
 * serves every room message kind; the caller picks T.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * Payload of a room message: {"messageType":"chat_req","data":{...}}.
 */
public class BaseData<T> {

    private String messageType;
    private T data;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
