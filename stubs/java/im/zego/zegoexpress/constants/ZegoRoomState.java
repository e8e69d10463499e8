/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoRoomState: a room connection's state. */
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED, CONNECTING, CONNECTED
}
