/*
 * Binds ResultActivity's list and its pull-to-refresh wrapper from a root view, and clears both in
 * unbind; it sets up no click listeners.
 */
package mireto.rongheng.test.activity.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ResultActivity_ViewBinding<T extends ResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // refreshLayout must be an EasyRefreshLayout from the imported library; a view of any other
    // class under this id makes construction throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws at the check above because target is already null.
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
  }
}
