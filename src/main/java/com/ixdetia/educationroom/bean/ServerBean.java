/*
 * Three levels of nesting mirror the reply's JSON shape, so reaching the host takes
 * getData().getRoomServer().getHost(). Each level may be null when the reply lacks that object.
 */
package com.ixdetia.educationroom.bean;

/**
 * Reply of the location host: {"data":{"roomServer":{"host":..,"port":..}}}.
 */
public class ServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private RoomServerBean roomServer;

        public RoomServerBean getRoomServer() {
            return roomServer;
        }

        public void setRoomServer(RoomServerBean roomServer) {
            this.roomServer = roomServer;
        }

        public static class RoomServerBean {
            private String host;
            /**
             * An int, unlike the string port of the location reply, so a reply that omits it reads
             * 0.
             */
            private int port;

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public int getPort() {
                return port;
            }

            public void setPort(int port) {
                this.port = port;
            }
        }
    }
}
