/* Stand-in for ShareSDK's QZone platform: its name, passed to ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
