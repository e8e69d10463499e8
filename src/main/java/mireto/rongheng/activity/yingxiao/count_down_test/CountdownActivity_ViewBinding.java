/*
 * Binds a CountdownActivity's title, user details, countdown text and two clickable views to its
 * fields. Clicks on iv_back and bt_login both reach onViewClicked(View), which must distinguish
 * them by id. unbind nulls the ten fields and detaches both listeners, once only.
 */
package mireto.rongheng.activity.yingxiao.count_down_test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.CircleImageView;

public class CountdownActivity_ViewBinding<T extends CountdownActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewBtLogin;

  @UiThread
  public CountdownActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups run top to bottom, so the first id missing in this order is the one the thrown error
    // names.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The element must be a CircleImageView, the app's own class, or the lookup throws.
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // The id number_TV is mixed case and must match the layout exactly.
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.number_TV, "field 'numberTV'", TextView.class);
    target.countdownTimeTv = Utils.findRequiredViewAsType(source, R.id.countdown_time_tv, "field 'countdownTimeTv'", TextView.class);
    // btLogin is cast to Button and also gets a listener, the same pattern as ivBack.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.name = null;
    target.ivUserImage = null;
    target.userNameTv = null;
    target.addressTv = null;
    target.timeTv = null;
    target.numberTV = null;
    target.countdownTimeTv = null;
    target.btLogin = null;
    // Both listeners are detached through the private references, which survive the field clearing
    // above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
  }
}
