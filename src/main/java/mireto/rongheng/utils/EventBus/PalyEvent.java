/*
 * Event carrying five final strings (message, type, vidAndurl, token, PartnerId), each set once in
 * the constructor.
 */
package mireto.rongheng.utils.EventBus;

public class PalyEvent {


    public final String message;
    public final String type;
    public final String vidAndurl;
    public final String token;
    public final String PartnerId;

    public PalyEvent(String message, String type, String vidAndurl, String token, String PartnerId) {
        this.message = message;
        this.type = type;
        this.token = token;
        this.vidAndurl = vidAndurl;
        this.PartnerId = PartnerId;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, which looks the same as the literal text
        // "null".
        return "PalyEvent{" +
                "message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", vidAndurl='" + vidAndurl + '\'' +
                ", token='" + token + '\'' +
                ", PartnerId='" + PartnerId + '\'' +
                '}';
    }
}
