/* Stand-in for the ZEGO Express SDK (1.x/2.x) callback run once the engine is destroyed. */
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
