/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoPlayerState: a played stream's state. */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY, PLAY_REQUESTING, PLAYING
}
