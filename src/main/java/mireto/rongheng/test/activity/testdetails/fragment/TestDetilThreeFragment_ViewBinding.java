/*
 * Finds the user row, recommendation list and bar label in the inflated view and assigns them to
 * the fragment's fields; unbind clears them again.
 */
package mireto.rongheng.test.activity.testdetails.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class TestDetilThreeFragment_ViewBinding<T extends TestDetilThreeFragment> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of clearing anything twice.
   */
  protected T target;

  public TestDetilThreeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type; the field name is used in the
    // error.
    target.m_recy_class = Utils.findRequiredViewAsType(source, R.id.m_recy_class, "field 'm_recy_class'", RecyclerView.class);
    target.m_recy = Utils.findRequiredViewAsType(source, R.id.m_recy, "field 'm_recy'", RecyclerView.class);
    target.m_bar = Utils.findRequiredViewAsType(source, R.id.m_bar, "field 'm_bar'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_recy_class = null;
    target.m_recy = null;
    target.m_bar = null;

    this.target = null;
  }
}
