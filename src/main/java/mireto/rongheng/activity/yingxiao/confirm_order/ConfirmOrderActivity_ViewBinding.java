/*
 * Binds a ConfirmOrderActivity's sixteen view fields and attaches click handling to three views:
 * iv_back, address_rl and enter_buy_bt. All three forward to the same onViewClicked(View), which
 * has to branch on the clicked view's id. enter_buy_bt gets a listener but no field. unbind nulls
 * the sixteen fields first and then detaches the three listeners through the private references,
 * which stay valid after the fields are gone.
 */
package mireto.rongheng.activity.yingxiao.confirm_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the three clickable views exist only so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewAddressRl;

  /**
   * This is the only reference to enter_buy_bt, because the activity has no field for it.
   */
  private View viewEnterBuyBt;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if iv_back is absent, and castView throws unless it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.jianshuTv = Utils.findRequiredViewAsType(source, R.id.jianshu_tv, "field 'jianshuTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field keeps its underscore name address_rl, and the layout element must be a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.address_rl, "field 'address_rl' and method 'onViewClicked'");
    target.address_rl = Utils.castView(view, R.id.address_rl, "field 'address_rl'", RelativeLayout.class);
    viewAddressRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peisongMethodTv = Utils.findRequiredViewAsType(source, R.id.peisong_method_tv, "field 'peisongMethodTv'", TextView.class);
    target.kuaidiMethodTv = Utils.findRequiredViewAsType(source, R.id.kuaidi_method_tv, "field 'kuaidiMethodTv'", TextView.class);
    target.tvConfirmJifen = Utils.findRequiredViewAsType(source, R.id.tv_confirm_jifen, "field 'tvConfirmJifen'", TextView.class);
    target.youhuiquanName = Utils.findRequiredViewAsType(source, R.id.youhuiquan_name, "field 'youhuiquanName'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.priceReadTv = Utils.findRequiredViewAsType(source, R.id.price_read_tv, "field 'priceReadTv'", TextView.class);
    // The description names only the method: no castView follows, so any View class is accepted at
    // enter_buy_bt.
    view = Utils.findRequiredView(source, R.id.enter_buy_bt, "method 'onViewClicked'");
    viewEnterBuyBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the other two listeners; the view passed in is enter_buy_bt itself.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.userHeadImg = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.jianshuTv = null;
    target.recyclerView = null;
    target.address_rl = null;
    target.peisongMethodTv = null;
    target.kuaidiMethodTv = null;
    target.tvConfirmJifen = null;
    target.youhuiquanName = null;
    target.frameLayout = null;
    target.priceTv = null;
    target.priceReadTv = null;
    // Listener removal comes after the field nulling; it still works because these private
    // references are not among the cleared fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewAddressRl.setOnClickListener(null);
    viewAddressRl = null;
    viewEnterBuyBt.setOnClickListener(null);
    viewEnterBuyBt = null;
  }
}
