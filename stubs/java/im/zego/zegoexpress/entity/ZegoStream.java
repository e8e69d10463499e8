/* Stand-in for the ZEGO Express SDK (1.x/2.x) entity ZegoStream: a stream in a room and the user sending it. */
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo = "";

    public ZegoStream(ZegoUser user, String streamID) {
        this.user = user;
        this.streamID = streamID;
    }
}
