/* Stand-in for the PickerView (contrarywind WheelView) library: the wheel came to rest on item index. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
