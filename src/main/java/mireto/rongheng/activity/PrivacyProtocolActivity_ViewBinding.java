/*
 * Binds PrivacyProtocolActivity's views with ButterKnife. The constructor finds wv_content and
 * tv_back in source, stores them in the target's fields and sends debounced clicks on tv_back to
 * target.onClick(). unbind reverses each step and can run only once.
 */
package mireto.rongheng.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class PrivacyProtocolActivity_ViewBinding<T extends PrivacyProtocolActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  public PrivacyProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    // Throws if tv_back is missing, and the error message names both the field and the click
    // method.
    View view = Utils.findRequiredView(source, R.id.tv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.tv_back, "field 'ivBack'", TextView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.ivBack = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
