/*
 * Binds ClassContainerFragment's tab strip and pager from its root view in the constructor and
 * clears both fields in unbind; both views must exist under source, or construction throws.
 */
package mireto.rongheng.clazz.fragment.class_container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ClassContainerFragment_ViewBinding<T extends ClassContainerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassContainerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException naming the field, so a broken
    // layout fails at bind time.
    target.tlNavigation = Utils.findRequiredViewAsType(source, R.id.tl_navigation, "field 'tlNavigation'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlNavigation = null;
    target.vpContent = null;
  }
}
