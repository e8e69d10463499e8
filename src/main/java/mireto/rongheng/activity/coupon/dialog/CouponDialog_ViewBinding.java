/*
 * Butter Knife binding for CouponDialog. It stores recycler_view in mRecyclerView and makes taps
 * on tv_use call onClose. tv_use gets no field of its own, so view2131298689 is its only handle.
 * unbind uses that handle to remove the listener and then drops it. A second unbind throws.
 */
package mireto.rongheng.activity.coupon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class CouponDialog_ViewBinding<T extends CouponDialog> implements Unbinder {
  protected T target;

  private View view2131298689;

  @UiThread
  public CouponDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The description names only a method, so the view is not cast and not assigned to any dialog
    // field.
    view = Utils.findRequiredView(source, R.id.tv_use, "method 'onClose'");
    view2131298689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClose receives the tapped tv_use view.
        target.onClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener releases the reference to the dialog that the listener holds through
    // target.
    view2131298689.setOnClickListener(null);
    view2131298689 = null;
  }
}
