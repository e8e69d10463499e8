/*
 * Binds ClassDetailFragment's web view into wvContent and clears that field in unbind; unbind
 * nulls only the field and does not stop or destroy the web view.
 */
package mireto.rongheng.clazz.fragment.class_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ClassDetailFragment_ViewBinding<T extends ClassDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws IllegalStateException if wv_content is missing under source or is not a WebView.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this.target to null first makes any later unbind throw.
    this.target = null;

    target.wvContent = null;
  }
}
