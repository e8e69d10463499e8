/*
 * Butter Knife binding for ShopCouponFragment. It looks up recycler_view, tv_total_money and
 * bt_confirm in the fragment's root view and stores them as typed fields. No listeners are
 * attached, so the confirm button gets no click handler here. unbind nulls the three fields once
 * and throws on any later call.
 */
package mireto.rongheng.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ShopCouponFragment_ViewBinding<T extends ShopCouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCouponFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a wrong widget type makes this throw right here, at bind time, rather than
    // later on first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTotalMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTotalMoneyView'", TextView.class);
    target.mConfirmView = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'mConfirmView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTotalMoneyView = null;
    target.mConfirmView = null;
  }
}
