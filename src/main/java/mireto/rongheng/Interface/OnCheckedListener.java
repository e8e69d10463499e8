/*
 * Declares a callback that receives a single boolean checked state.
 */
package mireto.rongheng.Interface;

public interface OnCheckedListener {
    void onChecked(boolean isChecked);
}
