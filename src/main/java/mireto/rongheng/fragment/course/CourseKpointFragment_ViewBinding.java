/*
 * Binds a CourseKpointFragment's single ListView field to the lv_kpoint view of the given root and
 * clears it on unbind. A missing view, or a view of another type, throws IllegalStateException,
 * and a second unbind throws as well.
 */
package mireto.rongheng.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class CourseKpointFragment_ViewBinding<T extends CourseKpointFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseKpointFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lvKpoint = Utils.findRequiredViewAsType(source, R.id.lv_kpoint, "field 'lvKpoint'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the check above rejects any later unbind.
    this.target = null;

    target.lvKpoint = null;
  }
}
