/*
 * Formats the hour, minute and second of a countdown view as two-digit text. Values up to 9 get a
 * leading zero, so 5 becomes "05" and 12 stays "12".
 */
package mireto.rongheng.utils;

import mireto.rongheng.view.BargainingCountDownView;

public class MyOnTimeChangeListener implements BargainingCountDownView.OnTimeChangeListener{
    @Override
    public String onSecChange(long sec) {
        if (sec <= 9) {
            return "0" + sec;
        } else {
            return sec + "";
        }

    }

    @Override
    public String onMinChange(long min) {
        if (min <= 9) {
            return "0" + min;
        } else {
            return min + "";
        }

    }

    @Override
    public String onHourChange(long hour) {
        if (hour <= 9) {
            return "0" + hour;
        } else {
            return hour + "";
        }

    }
}
