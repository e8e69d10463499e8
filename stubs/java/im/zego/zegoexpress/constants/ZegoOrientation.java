/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoOrientation: the app's UI rotation. */
package im.zego.zegoexpress.constants;

public enum ZegoOrientation {
    ORIENTATION_0, ORIENTATION_90, ORIENTATION_180, ORIENTATION_270
}
