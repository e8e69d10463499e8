/*
 * Read-only view of a mode switch message: it has getters only, and nothing in it sets the fields.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * switch_mode_req: {"messageType":..,"data":{"mode":"normal|video|screen","screenRatio":"1.7778"}}.
 */
public class SwitchModeBean {

    private String messageType;
    private DataBean data;

    public String getMessageType() {
        return messageType;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String mode;
        /**
         * Kept as a string, as in "1.7778", while modeChangeReq takes a double, so it must be
         * parsed first.
         */
        private String screenRatio;

        public String getUserId() {
            return userId;
        }

        public String getMode() {
            return mode;
        }

        public String getScreenRatio() {
            return screenRatio;
        }
    }
}
