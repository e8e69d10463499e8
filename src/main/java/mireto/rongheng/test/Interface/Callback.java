/*
 * Single-method callback that hands the listener a Dialog together with a message string.
 */
package mireto.rongheng.test.Interface;

import android.app.Dialog;

/**
 * 开始考试之前的回调
 */
public interface Callback {

    void back(Dialog dialog, String message);//确定退出或者确定接着上次做的卷子做题

}
