package mireto.rongheng.utils;

import android.support.v4.content.ContextCompat;

public class ColorUtils {

    /** The colour value of a colour resource. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getContext(), colorRes);
    }
}
