/*
 * Butter Knife binding for ShopCouponDialog. It binds the title text, the tab layout and the view
 * pager to fields, and it sends taps on iv_close to onClose. The close view has no field, so
 * viewIvClose keeps it for unbind to detach the listener. unbind nulls the three fields, releases
 * the close view and throws if it is called again.
 */
package mireto.rongheng.activity.coupon.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ShopCouponDialog_ViewBinding<T extends ShopCouponDialog> implements Unbinder {
  protected T target;

  private View viewIvClose;

  @UiThread
  public ShopCouponDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_resort_dialog_title, "field 'mTvTitle'", TextView.class);
    // The tab layout and the pager are only looked up here. Nothing in this binder connects them
    // to each other or gives the pager an adapter.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewIvClose = view;
    // A debounced listener, so repeated quick taps on close do not call onClose again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind set target to null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
