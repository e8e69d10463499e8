/*
 * Event pairing a type tag with a list of strings, both final and set only by the constructor.
 */
package mireto.rongheng.utils.EventBus;

import java.util.List;

public class BaiJiaListEvent {
    public final List<String> stringList;
    public final String type;

    public BaiJiaListEvent(String type, List<String> stringList) {
        this.stringList = stringList;
        this.type = type;
    }
}
