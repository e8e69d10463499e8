package mireto.rongheng.clazz.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.AnFQNumEditText;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.afetPublish = Utils.findRequiredViewAsType(source, R.id.afet_publish, "field 'afetPublish'", AnFQNumEditText.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.rvPublishImg = Utils.findRequiredViewAsType(source, R.id.rv_publish_img, "field 'rvPublishImg'", RecyclerView.class);
    target.tvPublishCancel = Utils.findRequiredViewAsType(source, R.id.tv_publish_cancel, "field 'tvPublishCancel'", TextView.class);
    target.publishTitleCourse = Utils.findRequiredViewAsType(source, R.id.publish_title_course, "field 'publishTitleCourse'", RelativeLayout.class);
    target.publishTitleShop = Utils.findRequiredViewAsType(source, R.id.publish_title_shop, "field 'publishTitleShop'", RelativeLayout.class);
    target.publishShopHint = Utils.findRequiredViewAsType(source, R.id.publish_shop_hint, "field 'publishShopHint'", TextView.class);
    target.publishShopBtn = Utils.findRequiredViewAsType(source, R.id.publish_shop_btn, "field 'publishShopBtn'", RoundTextView.class);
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
  }
}
