/*
 * Butter Knife binding for BuyPublicFragment. The constructor finds each required view by id under
 * the fragment's root and stores it in the matching fragment field, and unbind() nulls those
 * fields so the fragment stops holding views after its layout is gone. Each lookup throws if the
 * view is missing or of another class, and the field name in the message points to the failing
 * binding.
 */
package mireto.rongheng.activity.buynowtwo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class BuyPublicFragment_ViewBinding<T extends BuyPublicFragment> implements Unbinder {
  /**
   * Doubles as the bound flag: it is non-null until unbind() runs.
   */
  protected T target;

  @UiThread
  public BuyPublicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when this id is absent or not an
    // ImageView.
    target.alipaySelect = Utils.findRequiredViewAsType(source, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    target.wxpaySelect = Utils.findRequiredViewAsType(source, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    target.wxpayLayout = Utils.findRequiredViewAsType(source, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.mOrderAllPriceRl = Utils.findRequiredViewAsType(source, R.id.order_all_price_rl, "field 'mOrderAllPriceRl'", RelativeLayout.class);
    target.mOrderAllPriceTv = Utils.findRequiredViewAsType(source, R.id.order_all_price_tv, "field 'mOrderAllPriceTv'", TextView.class);
    target.mOrderCreditsPriceRl = Utils.findRequiredViewAsType(source, R.id.order_credits_price_rl, "field 'mOrderCreditsPriceRl'", RelativeLayout.class);
    target.mOrderCreditsPriceTv = Utils.findRequiredViewAsType(source, R.id.order_credits_price_tv, "field 'mOrderCreditsPriceTv'", TextView.class);
    target.mOrderDiscountPriceRl = Utils.findRequiredViewAsType(source, R.id.order_discount_price_rl, "field 'mOrderDiscountPriceRl'", RelativeLayout.class);
    target.mOrderDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.order_discount_price_tv, "field 'mOrderDiscountPriceTv'", TextView.class);
    target.mOrderRealPriceRl = Utils.findRequiredViewAsType(source, R.id.order_real_price_rl, "field 'mOrderRealPriceRl'", RelativeLayout.class);
    target.mOrderRealPriceTv = Utils.findRequiredViewAsType(source, R.id.order_real_price_tv, "field 'mOrderRealPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alipaySelect = null;
    target.alipayLayout = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.tvAccount = null;
    target.mOrderAllPriceRl = null;
    target.mOrderAllPriceTv = null;
    target.mOrderCreditsPriceRl = null;
    target.mOrderCreditsPriceTv = null;
    target.mOrderDiscountPriceRl = null;
    target.mOrderDiscountPriceTv = null;
    target.mOrderRealPriceRl = null;
    target.mOrderRealPriceTv = null;

    // Dropping the target releases the fragment and marks this binding as used up.
    this.target = null;
  }
}
