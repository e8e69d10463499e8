/*
 * Binds the three views of a LvTestHotAdapter row into its ViewHolder's fields, and clears them
 * again on unbind.
 */
package mireto.rongheng.test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class LvTestHotAdapter$ViewHolder_ViewBinding<T extends LvTestHotAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LvTestHotAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing from source or its view
    // is of another class.
    target.tvTestText = Utils.findRequiredViewAsType(source, R.id.tv_test_text, "field 'tvTestText'", TextView.class);
    target.ivTestImage = Utils.findRequiredViewAsType(source, R.id.iv_test_image, "field 'ivTestImage'", ImageView.class);
    target.tvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tvTestName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTestText = null;
    target.ivTestImage = null;
    target.tvTestName = null;

    this.target = null;
  }
}
