/* Stand-in for ShareSDK's QQ platform: its name, passed to ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
