/*
 * Binds the container and the stem WebView of a ComprehensiveFragment from its layout, and
 * construction fails if either id is missing or has the wrong type. unbind clears both fields and
 * the target, so a second unbind throws.
 */
package mireto.rongheng.test.fragment.paper.comprehensive;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class ComprehensiveFragment_ViewBinding<T extends ComprehensiveFragment> implements Unbinder {
  protected T target;

  public ComprehensiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.wv_qst_content = Utils.findRequiredViewAsType(source, R.id.wv_qst_content, "field 'wv_qst_content'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_container = null;
    target.wv_qst_content = null;

    this.target = null;
  }
}
