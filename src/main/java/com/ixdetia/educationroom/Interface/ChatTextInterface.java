package com.ixdetia.educationroom.Interface;

/**
 * A chat input hands the typed message back to its chat panel.
 */
public interface ChatTextInterface {

    /**
     * @param contentType "1" text, "2" image url
     */
    void textChatMessage(String textMessage, String contentType);
}
