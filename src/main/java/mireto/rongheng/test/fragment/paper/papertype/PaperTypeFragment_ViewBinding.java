/*
 * Fills the fragment's three TextView fields from the inflated layout in one constructor call and
 * nulls all three in unbind; after unbind the target reference is gone, so the binding cannot be
 * reused.
 */
package mireto.rongheng.test.fragment.paper.papertype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class PaperTypeFragment_ViewBinding<T extends PaperTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PaperTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or its view is not a TextView,
    // so a layout change fails here rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvInfo = null;
  }
}
