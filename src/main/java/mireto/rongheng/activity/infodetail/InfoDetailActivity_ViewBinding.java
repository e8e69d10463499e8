/*
 * Butter Knife binding for InfoDetailActivity. The constructor fills nine view fields: the header
 * with the back, like and share images, the like-count text, the article title, time and audience
 * texts, and the wv_content HtmlWebView. Taps on iv_back, iv_like and iv_share all go to one
 * onViewClicked, which gets the tapped view. unbind nulls all nine fields, then detaches the three
 * listeners through the views kept on the binder. It throws if it is called again.
 */
package mireto.rongheng.activity.infodetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.HtmlWebView;

public class InfoDetailActivity_ViewBinding<T extends InfoDetailActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewIvLike;

  private View viewIvShare;

  @UiThread
  public InfoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found untyped first. The listener goes on
    // that view, and the field gets a cast copy.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced, so quick repeated taps on back do not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    // A like tap arrives at the same handler as back and share. tv_like_count is only bound, so
    // updating the count is left to the activity.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.tvInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'tvInfoTime'", TextView.class);
    target.tvInfoAudience = Utils.findRequiredViewAsType(source, R.id.tv_info_audience, "field 'tvInfoAudience'", TextView.class);
    // wv_content must be an HtmlWebView, or a subclass of it, in the layout. A plain WebView fails
    // the type check at bind time.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", HtmlWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCenter = null;
    target.ivLike = null;
    target.tv_like_count = null;
    target.ivShare = null;
    target.tvInfoTitle = null;
    target.tvInfoTime = null;
    target.tvInfoAudience = null;
    target.wvContent = null;
    // The listeners capture target, so they are removed to let the activity be released.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
