/*
 * Binds a screen's editor, image list, two title bars and hint to the activity's fields, and sends
 * taps on four views to one handler, onViewClicked(View). Three of those views are also fields;
 * the back icon is not. Each clickable view is therefore kept separately, so that unbind can
 * detach its listener. unbind clears the fields, removes all four click listeners and throws if it
 * is called again.
 */
package mireto.rongheng.clazz.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.AnFQNumEditText;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  private View viewTvPublish;

  private View viewTvPublishCancel;

  private View viewPublishShopBtn;

  private View viewIvBack;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the same instance is first cast into a field and then stored
    // for unbind.
    View view;
    // The type check requires the layout's afet_publish to be an AnFQNumEditText or a subclass of
    // it.
    target.afetPublish = Utils.findRequiredViewAsType(source, R.id.afet_publish, "field 'afetPublish'", AnFQNumEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    // All four listeners call the same handler with the tapped view, which is the only thing that
    // tells the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPublishImg = Utils.findRequiredViewAsType(source, R.id.rv_publish_img, "field 'rvPublishImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_cancel, "field 'tvPublishCancel' and method 'onViewClicked'");
    target.tvPublishCancel = Utils.castView(view, R.id.tv_publish_cancel, "field 'tvPublishCancel'", TextView.class);
    viewTvPublishCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both title bars and the hint are only bound here; none of them gets a listener.
    target.publishTitleCourse = Utils.findRequiredViewAsType(source, R.id.publish_title_course, "field 'publishTitleCourse'", RelativeLayout.class);
    target.publishTitleShop = Utils.findRequiredViewAsType(source, R.id.publish_title_shop, "field 'publishTitleShop'", RelativeLayout.class);
    target.publishShopHint = Utils.findRequiredViewAsType(source, R.id.publish_shop_hint, "field 'publishShopHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_shop_btn, "field 'publishShopBtn' and method 'onViewClicked'");
    target.publishShopBtn = Utils.castView(view, R.id.publish_shop_btn, "field 'publishShopBtn'", RoundTextView.class);
    viewPublishShopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field, so viewIvBack is the only reference to it and the only way
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.afetPublish = null;
    target.tvPublish = null;
    target.rvPublishImg = null;
    target.tvPublishCancel = null;
    target.publishTitleCourse = null;
    target.publishTitleShop = null;
    target.publishShopHint = null;
    target.publishShopBtn = null;
    // The fields above are already null, but the saved references still reach the views, so each
    // listener is cleared before its reference is dropped.
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewTvPublishCancel.setOnClickListener(null);
    viewTvPublishCancel = null;
    viewPublishShopBtn.setOnClickListener(null);
    viewPublishShopBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
