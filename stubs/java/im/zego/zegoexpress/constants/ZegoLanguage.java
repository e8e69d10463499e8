/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoLanguage: the language of debug messages. */
package im.zego.zegoexpress.constants;

public enum ZegoLanguage {
    ENGLISH, CHINESE
}
