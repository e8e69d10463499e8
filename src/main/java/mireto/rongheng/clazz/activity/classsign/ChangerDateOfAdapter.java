/*
 * Callback telling a listener that the shown month moved by index.
 */
package mireto.rongheng.clazz.activity.classsign;

public interface ChangerDateOfAdapter {
    void changerMonth(int index);
}
