/*
 * Binds ClassContentFragment's expandable list into elv_content from the root view and clears that
 * field in unbind, which works only once per binding.
 */
package mireto.rongheng.clazz.fragment.class_content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ClassContentFragment_ViewBinding<T extends ClassContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassContentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws IllegalStateException if elv_content is missing under source or is not an
    // ExpandableListView.
    target.elv_content = Utils.findRequiredViewAsType(source, R.id.elv_content, "field 'elv_content'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is copied to a local before the field is nulled, so the reset below still reaches the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv_content = null;
  }
}
