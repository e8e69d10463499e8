/*
 * Links one FrameLayout in the fragment's view to the fragment's fl_practise_order field, and
 * unbind clears it again. The constructor must run with the inflated view before the field is
 * read.
 */
package mireto.rongheng.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

/**
 * Holds the fragment in target until unbind, which is the only place that releases it.
 */
public class PractiseOrderFragment_ViewBinding<T extends PractiseOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PractiseOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an exception if fl_practise_order is missing from source or is not a FrameLayout.
    target.fl_practise_order = Utils.findRequiredViewAsType(source, R.id.fl_practise_order, "field 'fl_practise_order'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_practise_order = null;
  }
}
