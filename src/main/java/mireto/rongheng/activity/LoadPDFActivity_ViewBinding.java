/*
 * Butter Knife binding for LoadPDFActivity: the constructor looks up the webview in the source
 * view and stores it in the activity's field, and unbind sets that field back to null. unbind
 * works once only.
 */
package mireto.rongheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class LoadPDFActivity_ViewBinding<T extends LoadPDFActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoadPDFActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the layout has no R.id.webview, or if that
    // view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
