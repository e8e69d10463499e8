/*
 * Binds ClassCredentialFragment's certificate image and its two text views from the root view, and
 * unbind clears all three fields once; no listeners are attached, so unbind only nulls fields.
 */
package mireto.rongheng.clazz.fragment.class_credential;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ClassCredentialFragment_ViewBinding<T extends ClassCredentialFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassCredentialFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups run in order, so the first missing or wrongly typed view throws and leaves the later
    // fields unset.
    target.ivCredential = Utils.findRequiredViewAsType(source, R.id.iv_credential, "field 'ivCredential'", ImageView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCredential = null;
    target.tvCondition = null;
    target.tvApplyTime = null;
  }
}
