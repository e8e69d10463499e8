/*
 * Ties a CouponsMasterFragment to its layout in the same way as the plain coupons fragment, using
 * the same three ids. Both fragments therefore expect layouts with easylayout, rv_content and
 * iv_noCoupons. The constructor fills the fields from the given root and unbind nulls them. A
 * missing or mistyped view throws IllegalStateException, and so does a second unbind.
 */
package mireto.rongheng.fragment.coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class CouponsMasterFragment_ViewBinding<T extends CouponsMasterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponsMasterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.ivNoCoupons = Utils.findRequiredViewAsType(source, R.id.iv_noCoupons, "field 'ivNoCoupons'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check catch a repeated unbind.
    this.target = null;

    target.easylayout = null;
    target.rvContent = null;
    target.ivNoCoupons = null;
  }
}
