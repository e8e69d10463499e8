/*
 * Binds the coupon screen's views into a CouponHomeActivity and routes two debounced clicks. A
 * click on the claim-all text goes to onReceiveAll. A click on the package claim-all view goes to
 * onReceivePackge; that view is held only for its listener and is not stored in a field. unbind
 * nulls the four fields, detaches both listeners and clears the target, and it throws if called
 * again.
 */
package mireto.rongheng.activity.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class CouponHomeActivity_ViewBinding<T extends CouponHomeActivity> implements Unbinder {
  protected T target;

  private View view2131297279;

  private View view2131298608;

  public CouponHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeadRecycler = Utils.findRequiredViewAsType(source, R.id.head_recycler, "field 'mHeadRecycler'", RecyclerView.class);
    // This view both fills a field and gets a listener, so it is fetched untyped first and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.iv_receive_all, "field 'iv_receive_all' and method 'onReceiveAll'");
    target.iv_receive_all = Utils.castView(view, R.id.iv_receive_all, "field 'iv_receive_all'", TextView.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveAll(p0);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.m_iv_back, "field 'mIvBack'", ImageView.class);
    // No field receives this view; it is kept below only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_receive_package_all, "method 'onReceivePackge'");
    view2131298608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceivePackge(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mHeadRecycler = null;
    target.iv_receive_all = null;
    target.mIvBack = null;

    // Detaching ends the listeners' hold on target through these views.
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131298608.setOnClickListener(null);
    view2131298608 = null;

    this.target = null;
  }
}
