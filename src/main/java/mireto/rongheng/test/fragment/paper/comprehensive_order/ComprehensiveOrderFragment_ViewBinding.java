/*
 * Links the fragment's three view fields to the inflated layout and clears them again. The
 * constructor looks up each view by id and casts it, and it throws an exception naming the field
 * if a view is missing or of another type. unbind nulls the fields and the target, so a second
 * call throws.
 */
package mireto.rongheng.test.fragment.paper.comprehensive_order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.PullView;

public class ComprehensiveOrderFragment_ViewBinding<T extends ComprehensiveOrderFragment> implements Unbinder {
  protected T target;

  public ComprehensiveOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wv_qst_content = Utils.findRequiredViewAsType(source, R.id.wv_qst_content, "field 'wv_qst_content'", WebView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_qst_content = null;
    target.rv_content = null;
    target.pullView = null;

    this.target = null;
  }
}
