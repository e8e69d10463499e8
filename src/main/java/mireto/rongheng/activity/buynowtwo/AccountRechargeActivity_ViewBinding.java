/*
 * Butter Knife binding for AccountRechargeActivity. The constructor fills seven view fields from
 * the source view. It sends clicks on iv_back and bt_buy to the same onViewClicked, which receives
 * the tapped view and must tell the two apart by its id. unbind nulls every field and then removes
 * both listeners through the views kept in viewIvBack and viewBtBuy. Calling unbind twice throws.
 */
package mireto.rongheng.activity.buynowtwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class AccountRechargeActivity_ViewBinding<T extends AccountRechargeActivity> implements Unbinder {
  protected T target;

  /**
   * The raw clickable views are kept on the binder itself, so removing the listeners does not
   * depend on the activity's fields.
   */
  private View viewIvBack;

  private View viewBtBuy;

  @UiThread
  public AccountRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flPayType = Utils.findRequiredViewAsType(source, R.id.fl_pay_type, "field 'flPayType'", FrameLayout.class);
    // For a view that is both a field and a click source, the untyped view is found first and gets
    // the listener. A cast copy then goes into the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    viewBtBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    // If the layout declares et_account_pay as a plain TextView, the EditText type check fails
    // here at bind time.
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPayType = null;
    target.ivBack = null;
    target.tvCenter = null;
    target.tvTitle = null;
    target.btBuy = null;
    target.tvActual = null;
    target.etAccountPay = null;
    // Listeners are removed after the fields are nulled. The local target copy keeps the field
    // writes above valid even though this.target is already null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtBuy.setOnClickListener(null);
    viewBtBuy = null;
  }
}
