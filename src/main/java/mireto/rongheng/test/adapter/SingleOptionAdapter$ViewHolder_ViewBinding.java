/*
 * Binds the option icon and option web view of a SingleOptionAdapter.ViewHolder from a row view by
 * resource id, and clears them again on unbind.
 */
package mireto.rongheng.test.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.MyWebView;

public class SingleOptionAdapter$ViewHolder_ViewBinding<T extends SingleOptionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SingleOptionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOptionImage = Utils.findRequiredViewAsType(source, R.id.iv_option_image, "field 'ivOptionImage'", ImageView.class);
    target.wvOptionContent = Utils.findRequiredViewAsType(source, R.id.wv_option_content, "field 'wvOptionContent'", MyWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once, because the first call nulls target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOptionImage = null;
    target.wvOptionContent = null;

    this.target = null;
  }
}
