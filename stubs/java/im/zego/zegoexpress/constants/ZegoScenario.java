/* Stand-in for the ZEGO Express SDK (1.x/2.x) enum ZegoScenario: the engine's use case. */
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL, COMMUNICATION, LIVE
}
