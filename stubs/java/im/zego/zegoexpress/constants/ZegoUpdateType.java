/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoUpdateType: whether users or streams arrived or left. */
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
