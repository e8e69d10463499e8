/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoViewMode: how video fills a canvas. */
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FIT, ASPECT_FILL, SCALE_TO_FILL
}
