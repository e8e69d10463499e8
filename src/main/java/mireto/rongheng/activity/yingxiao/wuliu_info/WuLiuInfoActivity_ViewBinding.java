/*
 * Binds WuLiuInfoActivity's header, good, order and trace views from the source view and sends
 * taps on the back icon to the activity's no-argument onViewClicked(). Only the back icon gets a
 * listener, and ivBackView keeps it so unbind() can detach it; unbind() may run once.
 */
package mireto.rongheng.activity.yingxiao.wuliu_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class WuLiuInfoActivity_ViewBinding<T extends WuLiuInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.ivBack, which unbind() nulls before detaching the listener.
   */
  private View ivBackView;

  @UiThread
  public WuLiuInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'tvLogisticsName'", TextView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goodsNumber'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredViewAsType throws if tv_no_trace is missing or not a TextView, so the layout
    // must carry all of these ids.
    target.tvNoTrace = Utils.findRequiredViewAsType(source, R.id.tv_no_trace, "field 'tvNoTrace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second call, since this.target is null after the first one ends.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields go before the listener, and this.target is cleared last; the check above still fails
    // on any later call.
    target.ivBack = null;
    target.tvTitle = null;
    target.goodsImg = null;
    target.goodName = null;
    target.tvLogisticsName = null;
    target.goodsNumber = null;
    target.orderNumber = null;
    target.recyclerView = null;
    target.tvNoTrace = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
