/*
 * Binds a LiveOther96kActivity's back image, centre title and web view to its fields, and sends
 * clicks on the back image and the title to its no-argument onViewClicked(). The two clicked views
 * are kept in private fields so unbind can remove their listeners after clearing the target's
 * fields. A second unbind throws because target is already null.
 */
package mireto.rongheng.course96k.Live96k;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class LiveOther96kActivity_ViewBinding<T extends LiveOther96kActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewTvCenter;

  @UiThread
  public LiveOther96kActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is not passed on, so this call is the same whichever of the two views was clicked.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "field 'tvCenter' and method 'onViewClicked'");
    target.tvCenter = Utils.castView(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
    viewTvCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // webView has no click handler, so no private reference to it is needed for unbind.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCenter = null;
    target.webView = null;
    // Listeners are removed so the back image and title no longer hold the target through their
    // anonymous listeners.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCenter.setOnClickListener(null);
    viewTvCenter = null;
  }
}
