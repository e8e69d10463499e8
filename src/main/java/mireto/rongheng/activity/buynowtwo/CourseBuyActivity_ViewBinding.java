/*
 * Connects CourseBuyActivity to its layout. The constructor looks up each view by id into the
 * activity's fields and wires the back arrow, coupon row and buy button to onClickView through
 * debouncing listeners. unbind reverses this by clearing those fields and the three listeners, and
 * it works only once. The activity's mUnbinder, obtained from ButterKnife.bind, is unbound in
 * onDestroy.
 */
package mireto.rongheng.activity.buynowtwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class CourseBuyActivity_ViewBinding<T extends CourseBuyActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View rlFavorableView;

  private View btBuyView;

  @UiThread
  public CourseBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler method, for the error raised if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks until it re-enables itself after the one being
    // handled, so a double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without click handling are looked up and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvTitleCoupom = Utils.findRequiredViewAsType(source, R.id.tv_title_coupom, "field 'tvTitleCoupom'", TextView.class);
    target.llTitleCoupom = Utils.findRequiredViewAsType(source, R.id.ll_title_coupom, "field 'llTitleCoupom'", LinearLayout.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_favorable, "field 'rlFavorable' and method 'onClickView'");
    target.rlFavorable = Utils.castView(view, R.id.rl_favorable, "field 'rlFavorable'", RelativeLayout.class);
    rlFavorableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.flPayType = Utils.findRequiredViewAsType(source, R.id.fl_pay_type, "field 'flPayType'", FrameLayout.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onClickView'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCenter = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvCoupomNumber = null;
    target.tvTitleCoupom = null;
    target.llTitleCoupom = null;
    target.tvYwCoupon = null;
    target.rlFavorable = null;
    target.flPayType = null;
    target.tvActual = null;
    target.btBuy = null;

    // Removing the listeners drops their references to target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlFavorableView.setOnClickListener(null);
    rlFavorableView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;

    this.target = null;
  }
}
