/*
 * Bean for a join-room request in three nested levels. The outer message carries a type and a
 * chat-transfer part. That part holds a business type, a sequence id and a data string, plus a
 * routing part with user, group and app ids. Field initialisers preset the outer type to 17 and
 * the routing types to 2 and 1, so a freshly built object already holds them until a setter
 * changes them. Each level only stores values and prints itself, and the outer toString nests the
 * inner ones.
 */
package com.ixdetia.educationroom.room.messagebean;

public class JoinRoomMessage {

    /**
     * Preset to 17 so callers need not set the message type; setEType can still override it.
     */
    private int eType = 17;
    /**
     * Stays null until setMChatTransMsg is called, and toString then prints it as null.
     */
    private MChatTransMsgBean mChatTransMsg;

    public int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    public MChatTransMsgBean getMChatTransMsg() {
        return mChatTransMsg;
    }

    public void setMChatTransMsg(MChatTransMsgBean mChatTransMsg) {
        this.mChatTransMsg = mChatTransMsg;
    }

    /**
     * Static nested type, so it can be built without an outer JoinRoomMessage instance and
     * attached afterwards.
     */
    public static class MChatTransMsgBean {

        private int eBusinessType;
        private MRouterTableMsgBean mRouterTableMsg;
        private String sSeqID;
        /**
         * Free-form payload string; nothing in this class parses or checks its content.
         */
        private String sData;

        public int getEBusinessType() {
            return eBusinessType;
        }

        public void setEBusinessType(int eBusinessType) {
            this.eBusinessType = eBusinessType;
        }

        public MRouterTableMsgBean getMRouterTableMsg() {
            return mRouterTableMsg;
        }

        public void setMRouterTableMsg(MRouterTableMsgBean mRouterTableMsg) {
            this.mRouterTableMsg = mRouterTableMsg;
        }

        public String getSSeqID() {
            return sSeqID;
        }

        public void setSSeqID(String sSeqID) {
            this.sSeqID = sSeqID;
        }

        public String getSData() {
            return sData;
        }

        public void setSData(String sData) {
            this.sData = sData;
        }

        /**
         * Routing part nested inside the chat-transfer part; eRouterType and eUEType start at 2
         * and 1, and the id strings start as null.
         */
        public static class MRouterTableMsgBean {

            private int eRouterType = 2;
            private String nUserID;
            private int eUEType = 1;
            private String nGroupID;
            private String sAppID;
            /**
             * Defaults to 0 and, unlike the other fields of this class, does not appear in its
             * toString output.
             */
            private int reConnect;

            public int getERouterType() {
                return eRouterType;
            }

            public void setERouterType(int eRouterType) {
                this.eRouterType = eRouterType;
            }

            public String getNUserID() {
                return nUserID;
            }

            public void setNUserID(String nUserID) {
                this.nUserID = nUserID;
            }

            public int getEUEType() {
                return eUEType;
            }

            public void setEUEType(int eUEType) {
                this.eUEType = eUEType;
            }

            public String getNGroupID() {
                return nGroupID;
            }

            public void setNGroupID(String nGroupID) {
                this.nGroupID = nGroupID;
            }

            public String getSAppID() {
                return sAppID;
            }

            public void setSAppID(String sAppID) {
                this.sAppID = sAppID;
            }

            public int getReConnect() {
                return reConnect;
            }

            public void setReConnect(int reConnect) {
                this.reConnect = reConnect;
            }

            @Override
            public String toString() {
                return "MRouterTableMsgBean{" +
                        "eRouterType=" + eRouterType +
                        ", nUserID='" + nUserID + '\'' +
                        ", eUEType=" + eUEType +
                        ", nGroupID='" + nGroupID + '\'' +
                        ", sAppID='" + sAppID + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            // String concatenation calls mRouterTableMsg's own toString, or prints null if no
            // routing part was set.
            return "MChatTransMsgBean{" +
                    "eBusinessType=" + eBusinessType +
                    ", mRouterTableMsg=" + mRouterTableMsg +
                    ", sSeqID='" + sSeqID + '\'' +
                    ", sData='" + sData + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A local value printed only in this text; it is not a field, so no getter or setter
        // reaches it.
        int msgScore = 95;
        return "JoinRoomMessage{" +
                "eType=" + eType +
                ", mChatTransMsg=" + mChatTransMsg +
                ", msgScore=" + msgScore +
                '}';
    }
}
