package mireto.rongheng.utils.EventBus;

/**
 * An EventBus event: type says what happened (e.g. "Login", "Hide", "payzf"), message carries
 * its text.
 */
public class MessageEvent {

    public final String message;
    public final String type;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }
}
