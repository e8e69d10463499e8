/*
 * Shows toasts through one shared Toast held in a static field. The first call creates it with the
 * application context, and later calls change its text and duration and show it again, so a new
 * message replaces the current one instead of queueing behind it. Each public method gets its text
 * from a string or a resource id and passes it to initToast.
 */
package mireto.rongheng.course96k;

import android.content.Context;
import android.widget.Toast;

import mireto.rongheng.MyApplication;

public class ToastUtil {

    private static Toast toast;

    private static Toast initToast(CharSequence message, int duration) {
        // Only the first call creates the toast. After that the same instance is reused for every
        // message.
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getApplication(), message, duration);
        }else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        return toast;
    }

    /**
     * 短时间显示Toast(String)
     *
     */
    public static void showShort(CharSequence message) {
        initToast(message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast(StringID)
     *
     */
    public static void showShort(int strResId) {

        initToast(MyApplication.getApplication().getResources().getText(strResId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast(String)
     *
     */
    public static void showLong(CharSequence message) {

        initToast(message, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时间显示Toast(StringID)
     *
     */
    public static void showLong(int strResId) {

        initToast(MyApplication.getApplication().getResources().getText(strResId), Toast.LENGTH_LONG).show();
    }

    /**
     * 自定义显示Toast时间(String)
     *
     */
    public static void show(CharSequence message, int duration) {

        initToast(message, duration).show();
    }

    /**
     * 自定义显示Toast时间(StringId)
     *
     */
    public static void show(Context context, int strResId, int duration) {

        // The given context is used only to look up the string. The toast itself still comes from
        // the application context.
        initToast(context.getResources().getText(strResId), duration).show();
    }
}
