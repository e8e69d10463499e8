/*
 * Binds the ImageView ivSrarch, the DropDownMenu and the TextView tvCenter from the inflated
 * layout onto the fragment, and releases all three in unbind.
 */
package mireto.rongheng.test.fragment.testlist;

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
import mireto.rongheng.view.DropDownMenu;

public class TestListFragment_ViewBinding<T extends TestListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TestListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    // DropDownMenu is the app's own view class; the lookup still checks the found view against it
    // and throws on a mismatch.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.ivSrarch = null;
    target.dropDownMenu = null;
    target.tvCenter = null;
  }
}
