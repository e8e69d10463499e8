/*
 * Butter Knife binding for SplashActivity. It binds the bt_jump view to btJump as a TextView and
 * attaches no click listener. unbind clears the field once and throws on any repeat.
 */
package mireto.rongheng.activity.loginadvertising;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field is typed as TextView, so a Button in the layout also passes, because Button
    // extends TextView.
    target.btJump = Utils.findRequiredViewAsType(source, R.id.bt_jump, "field 'btJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btJump = null;
  }
}
