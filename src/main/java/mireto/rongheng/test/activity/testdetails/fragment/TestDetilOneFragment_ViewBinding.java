/*
 * Finds the fragment's title text, recommendation list and bar label in the inflated view and
 * assigns them to its fields, then clears those fields on unbind.
 */
package mireto.rongheng.test.activity.testdetails.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class TestDetilOneFragment_ViewBinding<T extends TestDetilOneFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  public TestDetilOneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.m_title = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'm_title'", TextView.class);
    target.m_recy = Utils.findRequiredViewAsType(source, R.id.m_recy, "field 'm_recy'", RecyclerView.class);
    target.m_bar = Utils.findRequiredViewAsType(source, R.id.m_bar, "field 'm_bar'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_title = null;
    target.m_recy = null;
    target.m_bar = null;

    this.target = null;
  }
}
