/*
 * Event holding three unnamed strings and a type tag, all final and set only in the constructor.
 */
package mireto.rongheng.utils.EventBus;

public class BaiJiaEvent {
    public final String string1;
    public final String string2;
    public final String string3;
    public final String type;

    public BaiJiaEvent(String string1, String string2, String string3, String type) {
        this.string1 = string1;
        this.string2 = string2;
        this.string3 = string3;
        this.type = type;
    }
}
