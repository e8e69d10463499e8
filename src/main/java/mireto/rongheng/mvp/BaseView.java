/*
 * Views expose a Context, which presenters use to show loading dialogs.
 */
package mireto.rongheng.mvp;

import android.content.Context;

public interface  BaseView {
    Context getContext();
}
