/*
 * Holds the join request payload as plain nested beans: an outer message type and a data object,
 * which carries the room's settings and the joining user's starting state. Nothing is checked or
 * derived here. Strings stay null, flags false and the trophy count 0 until a setter or a
 * deserializer fills them, so readers walking getData().getRoomInfo() must allow for null at each
 * level.
 */
package com.ixdetia.educationroom.bean;

/**
 * Payload of join_req: the room this user enters and how the user starts out in it.
 */
public class JoinRoomDataBean {

    /**
     * A free string. It is not compared with any expected value here, so a wrong type is only
     * caught by whoever reads it.
     */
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

    /**
     * Pairs the room half and the user half of the payload. Either may be null if it was never set
     * or was absent from the parsed message.
     */
    public static class DataBean {

        private RoomInfoBean roomInfo;
        private UserInfoBean userInfo;

        public RoomInfoBean getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(RoomInfoBean roomInfo) {
            this.roomInfo = roomInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class RoomInfoBean {
            /** course type: "0" large class, "1" standard, "2" trial, "3" consultation */
            private String type;
            /**
             * Kept as a string like type, so anyone who needs it as a number must parse it and
             * handle null or non-numeric text.
             */
            private String roomCapacity;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRoomCapacity() {
                return roomCapacity;
            }

            public void setRoomCapacity(String roomCapacity) {
                this.roomCapacity = roomCapacity;
            }
        }

        /**
         * The user's state on entry. The booleans default to false, so an unset bean means camera
         * and mic open, chat allowed and no whiteboard access.
         */
        public static class UserInfoBean {
            private String id;
            private String nickName;
            private String avatar;
            private String role;
            private String terminalType;
            private String state;
            /**
             * Its accessors are getsCustom and setsCustom, built from the field name with its
             * lower-case s, and callers must use those exact names.
             */
            private String sCustom;
            private boolean camClosed;
            private boolean micClosed;
            private boolean chatBanned;
            private boolean whiteBoardAccess;
            /**
             * Starts at 0 unless set. Nothing here keeps it from going negative.
             */
            private int trophyCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getTerminalType() {
                return terminalType;
            }

            public void setTerminalType(String terminalType) {
                this.terminalType = terminalType;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getsCustom() {
                return sCustom;
            }

            public void setsCustom(String sCustom) {
                this.sCustom = sCustom;
            }

            public boolean isCamClosed() {
                return camClosed;
            }

            public void setCamClosed(boolean camClosed) {
                this.camClosed = camClosed;
            }

            public boolean isMicClosed() {
                return micClosed;
            }

            public void setMicClosed(boolean micClosed) {
                this.micClosed = micClosed;
            }

            public boolean isChatBanned() {
                return chatBanned;
            }

            public void setChatBanned(boolean chatBanned) {
                this.chatBanned = chatBanned;
            }

            public boolean isWhiteBoardAccess() {
                return whiteBoardAccess;
            }

            public void setWhiteBoardAccess(boolean whiteBoardAccess) {
                this.whiteBoardAccess = whiteBoardAccess;
            }

            public int getTrophyCount() {
                return trophyCount;
            }

            public void setTrophyCount(int trophyCount) {
                this.trophyCount = trophyCount;
            }
        }
    }
}
