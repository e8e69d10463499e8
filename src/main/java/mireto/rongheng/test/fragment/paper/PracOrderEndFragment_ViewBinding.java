/*
 * Binds the fragment's RecyclerView field from its inflated layout and clears it again on unbind;
 * the constructor has to run on the UI thread before the field is read, and unbind may be called
 * only once.
 */
package mireto.rongheng.test.fragment.paper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class PracOrderEndFragment_ViewBinding<T extends PracOrderEndFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PracOrderEndFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
