/*
 * Event pairing a message with the TextView it targets; the view stays reachable for as long as
 * the event does.
 */
package mireto.rongheng.utils.EventBus;

import android.widget.TextView;

public class textviewEvent {

    public final String message;
    public final TextView textView;

    public textviewEvent(String message, TextView textView) {
        this.message = message;
        this.textView = textView;
    }

}
