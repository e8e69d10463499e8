/*
 * Looks up the fragment's ListView in the inflated layout and stores it on the fragment, then
 * drops that reference in unbind so the view can be released with the layout.
 */
package mireto.rongheng.test.fragment.paper.endpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class EndPagerFragment_ViewBinding<T extends EndPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EndPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout lacks lv_end_pager or that view is not a ListView.
    target.lv_end_pager = Utils.findRequiredViewAsType(source, R.id.lv_end_pager, "field 'lv_end_pager'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_end_pager = null;
  }
}
