/*
 * ButterKnife binding for AddressSelectorDialog: the constructor looks up the tab layout and
 * recycler into the dialog's fields and wires the close icon to onClose. unbind clears those
 * references and the listener, and may run only once.
 */
package mireto.rongheng.activity.coupon.dialog;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class AddressSelectorDialog_ViewBinding<T extends AddressSelectorDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener it set on the close icon.
   */
  private View ivCloseView;

  public AddressSelectorDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain both views.
    target.mTabLay = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'mTabLay'", TabLayout.class);
    target.mAddressRecycler = Utils.findRequiredViewAsType(source, R.id.address_recycler, "field 'mAddressRecycler'", RecyclerView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    ivCloseView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onClose is not run twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLay = null;
    target.mAddressRecycler = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
