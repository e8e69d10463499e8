package mireto.rongheng.activity.mepage.systemset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.SlideSwitchButton;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMany = Utils.findRequiredViewAsType(source, R.id.tv_many, "field 'tvMany'", TextView.class);
    target.btWifi = Utils.findRequiredViewAsType(source, R.id.bt_wifi, "field 'btWifi'", SlideSwitchButton.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.rlRemove = Utils.findRequiredViewAsType(source, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvDigital = Utils.findRequiredViewAsType(source, R.id.tv_digital, "field 'tvDigital'", TextView.class);
    target.tvExitApp = Utils.findRequiredViewAsType(source, R.id.tv_exit_app, "field 'tvExitApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMany = null;
    target.btWifi = null;
    target.rlUpdate = null;
    target.rlAbout = null;
    target.rlRemove = null;
    target.tvUpdate = null;
    target.tvDigital = null;
    target.tvExitApp = null;
  }
}
