/* Stand-in for the ZEGO Express SDK (1.x/2.x) entity ZegoRoomConfig: room login options. */
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public int maxMemberCount = 0;
    public boolean isUserStatusNotify = false;
    public String token = "";
}
