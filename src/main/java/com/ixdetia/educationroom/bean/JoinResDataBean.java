/*
 * Maps the join_res socket message: a message type, a status block shaped like the HTTP replies,
 * and a data block describing the room. The camera and media streams arrive as JSON strings inside
 * data, so a reader parses streamCamera or streamMedia on its own into StreamCameraBean or
 * StreamMediaBean.
 */
package com.ixdetia.educationroom.bean;

import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.List;

/**
 * join_res: the room as this user finds it on entering.
 */
public class JoinResDataBean {

    /**
     * There is no setter, so this is only filled from the parsed message.
     */
    private String messageType;
    /**
     * Reuses the HTTP reply's ErrorInfoBean, so the same errno 1 success rule can be applied.
     */
    private BaseResponse.ErrorInfoBean error_info;
    private DataBean data;

    public String getMessageType() {
        return messageType;
    }

    public BaseResponse.ErrorInfoBean getError_info() {
        return error_info;
    }

    public void setError_info(BaseResponse.ErrorInfoBean error_info) {
        this.error_info = error_info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists may be null when the message omits them; check before iterating.
         */
        private List<UserInfo> users;
        private List<UserInfo> connectedUsers;
        /**
         * Booleans default to false, so a message without classOn reads as class not started.
         */
        private boolean classOn;
        private boolean chatAllBanned;
        /** normal, video or screen */
        private String mode;
        /**
         * Kept as text; turning it into a width and height ratio is left to the reader.
         */
        private String screenRatio;
        /**
         * Stored on its own, so nothing here keeps it equal to the size of users.
         */
        private int userNum;
        /** JSON of a StreamCameraBean: the teacher's camera stream, or empty */
        private String streamCamera;
        /** JSON of a StreamMediaBean: the media the teacher plays, or empty */
        private String streamMedia;

        public List<UserInfo> getUsers() {
            return users;
        }

        public void setUsers(List<UserInfo> users) {
            this.users = users;
        }

        public List<UserInfo> getConnectedUsers() {
            return connectedUsers;
        }

        public void setConnectedUsers(List<UserInfo> connectedUsers) {
            this.connectedUsers = connectedUsers;
        }

        public boolean isClassOn() {
            return classOn;
        }

        public void setClassOn(boolean classOn) {
            this.classOn = classOn;
        }

        public boolean isChatAllBanned() {
            return chatAllBanned;
        }

        public void setChatAllBanned(boolean chatAllBanned) {
            this.chatAllBanned = chatAllBanned;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getScreenRatio() {
            return screenRatio;
        }

        public void setScreenRatio(String screenRatio) {
            this.screenRatio = screenRatio;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        /**
         * Returns the raw JSON text; an empty string means no camera stream, so test for empty
         * before parsing.
         */
        public String getStreamCamera() {
            return streamCamera;
        }

        public void setStreamCamera(String streamCamera) {
            this.streamCamera = streamCamera;
        }

        /**
         * Raw JSON too; parse it into StreamMediaBean only when it is not empty.
         */
        public String getStreamMedia() {
            return streamMedia;
        }

        public void setStreamMedia(String streamMedia) {
            this.streamMedia = streamMedia;
        }
    }

    /**
     * Parsed from streamCamera: whose camera it is and the media id of its stream.
     */
    public static class StreamCameraBean {
        private String userId;
        private String mediaId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }

    /**
     * Parsed from streamMedia; adds type to the camera bean's two fields so a reader can tell
     * video from audio.
     */
    public static class StreamMediaBean {
        private String userId;
        private String mediaId;
        /** video or audio */
        private String type;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
