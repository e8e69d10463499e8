/*
 * Binds MeCouponsActivity's annotated fields to views found in source and routes clicks on the
 * back arrow and the three tab headers to onViewClicked. The constructor runs once per screen.
 * unbind reverses it by clearing every field and removing the four click listeners. A second
 * unbind call throws, because target is cleared at the end of the first.
 */
package mireto.rongheng.activity.mepage.mecoupons;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class MeCouponsActivity_ViewBinding<T extends MeCouponsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The four view fields keep the clickable views so that unbind can remove the listeners set on
   * them.
   */
  private View view2131297135;

  private View view2131297940;

  private View view2131297941;

  private View view2131297942;

  @UiThread
  public MeCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View first and then cast, so one reference can both
    // fill the typed field and receive the listener. The description text names the field and the
    // handler for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297135 = view;
    // The debouncing listener passes the clicked view to onViewClicked, which switches on its id,
    // so all four listeners share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call. A missing id or a wrong
    // type makes the lookup fail with the given field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.textcanuse = Utils.findRequiredViewAsType(source, R.id.textcanuse, "field 'textcanuse'", TextView.class);
    target.canUseOne = Utils.findRequiredViewAsType(source, R.id.can_use_one, "field 'canUseOne'", TextView.class);
    target.canUseTwo = Utils.findRequiredViewAsType(source, R.id.can_use_two, "field 'canUseTwo'", TextView.class);
    target.canUseThree = Utils.findRequiredViewAsType(source, R.id.can_use_three, "field 'canUseThree'", TextView.class);
    target.viewCanUse = Utils.findRequiredView(source, R.id.view_can_use, "field 'viewCanUse'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse' and method 'onViewClicked'");
    target.rlCouponsCanuse = Utils.castView(view, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse'", RelativeLayout.class);
    view2131297940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textorecord = Utils.findRequiredViewAsType(source, R.id.textorecord, "field 'textorecord'", TextView.class);
    target.recordOne = Utils.findRequiredViewAsType(source, R.id.record_one, "field 'recordOne'", TextView.class);
    target.recordTwo = Utils.findRequiredViewAsType(source, R.id.record_two, "field 'recordTwo'", TextView.class);
    target.recordThree = Utils.findRequiredViewAsType(source, R.id.record_three, "field 'recordThree'", TextView.class);
    target.viewRecord = Utils.findRequiredView(source, R.id.view_record, "field 'viewRecord'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_record, "field 'rlCouponsRecord' and method 'onViewClicked'");
    target.rlCouponsRecord = Utils.castView(view, R.id.rl_coupons_record, "field 'rlCouponsRecord'", RelativeLayout.class);
    view2131297941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textoverdue = Utils.findRequiredViewAsType(source, R.id.textoverdue, "field 'textoverdue'", TextView.class);
    target.overdueOne = Utils.findRequiredViewAsType(source, R.id.overdue_one, "field 'overdueOne'", TextView.class);
    target.overdueTwo = Utils.findRequiredViewAsType(source, R.id.overdue_two, "field 'overdueTwo'", TextView.class);
    target.overdueThree = Utils.findRequiredViewAsType(source, R.id.overdue_three, "field 'overdueThree'", TextView.class);
    target.viewOverdue = Utils.findRequiredView(source, R.id.view_overdue, "field 'viewOverdue'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_using, "field 'rlCouponsUsing' and method 'onViewClicked'");
    target.rlCouponsUsing = Utils.castView(view, R.id.rl_coupons_using, "field 'rlCouponsUsing'", RelativeLayout.class);
    view2131297942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCouponsAll = Utils.findRequiredViewAsType(source, R.id.ll_coupons_all, "field 'llCouponsAll'", LinearLayout.class);
    target.flCoupons = Utils.findRequiredViewAsType(source, R.id.fl_coupons, "field 'flCoupons'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears each bound field so the activity holds no views after unbind; code that touches these
    // fields afterwards sees null.
    target.ivBack = null;
    target.tvTitle = null;
    target.textcanuse = null;
    target.canUseOne = null;
    target.canUseTwo = null;
    target.canUseThree = null;
    target.viewCanUse = null;
    target.rlCouponsCanuse = null;
    target.textorecord = null;
    target.recordOne = null;
    target.recordTwo = null;
    target.recordThree = null;
    target.viewRecord = null;
    target.rlCouponsRecord = null;
    target.textoverdue = null;
    target.overdueOne = null;
    target.overdueTwo = null;
    target.overdueThree = null;
    target.viewOverdue = null;
    target.rlCouponsUsing = null;
    target.llCouponsAll = null;
    target.flCoupons = null;

    // Listeners are removed from the stored views so they no longer call into the activity.
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297940.setOnClickListener(null);
    view2131297940 = null;
    view2131297941.setOnClickListener(null);
    view2131297941 = null;
    view2131297942.setOnClickListener(null);
    view2131297942 = null;

    this.target = null;
  }
}
