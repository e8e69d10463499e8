/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoPublisherState: a published stream's state. */
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH, PUBLISH_REQUESTING, PUBLISHING
}
