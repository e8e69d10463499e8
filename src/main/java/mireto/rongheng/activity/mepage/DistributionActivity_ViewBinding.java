/*
 * Butter Knife binding for DistributionActivity. It fills nine view fields: the header with the
 * back and share images, the background image, the guide text, the ll_show container, the
 * tt_showMore text, the sv_guide scroll view and the rl_content layout. Taps on back, share and
 * tt_showMore all reach onViewClicked with the tapped view. unbind nulls the fields and removes
 * the three listeners through the binder's own view references. A second call throws.
 */
package mireto.rongheng.activity.mepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class DistributionActivity_ViewBinding<T extends DistributionActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewIvShare;

  private View viewTtShowMore;

  @UiThread
  public DistributionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click source, so the untyped view is fetched first for the
    // listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.tv_guide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tv_guide'", TextView.class);
    // llShow is bound without a listener. Nothing here changes whether it is visible.
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    // tt_showMore is a TextView that acts as a button. Like the two images, it is stored as a
    // field and also gets the shared click handler.
    view = Utils.findRequiredView(source, R.id.tt_showMore, "field 'ttShowMore' and method 'onViewClicked'");
    target.ttShowMore = Utils.castView(view, R.id.tt_showMore, "field 'ttShowMore'", TextView.class);
    viewTtShowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sv_guide must be a ScrollView in the layout. A mismatch throws at bind time.
    target.sv_guide = Utils.findRequiredViewAsType(source, R.id.sv_guide, "field 'sv_guide'", ScrollView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind left target null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCenter = null;
    target.ivShare = null;
    target.iv_background = null;
    target.tv_guide = null;
    target.llShow = null;
    target.ttShowMore = null;
    target.sv_guide = null;
    target.rl_content = null;
    // Each listener holds target, so it is removed here to stop the views from keeping the
    // activity alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTtShowMore.setOnClickListener(null);
    viewTtShowMore = null;
  }
}
