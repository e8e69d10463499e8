/*
 * Butter Knife binding for UseCouponActivity. It fills ivBack, tvTitle and rvContent, and it sends
 * clicks on iv_back and tv_no_use to onViewClicked. tv_no_use has no field, so tvNoUseView is its
 * only handle. unbind clears the fields and the listeners first and resets target last. A call
 * after a completed unbind therefore still fails the null check.
 */
package mireto.rongheng.activity.coursedetails;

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

public class UseCouponActivity_ViewBinding<T extends UseCouponActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvNoUseView;

  @UiThread
  public UseCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click source, so the untyped view is fetched first and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // Only a handler is declared for tv_no_use, so the view is never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_no_use, "method 'onViewClicked'");
    tvNoUseView = view;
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
    // Throws if an earlier unbind ran to completion, because such a call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;

    // Each listener holds target, so removing it lets the activity be released once the views are
    // gone.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNoUseView.setOnClickListener(null);
    tvNoUseView = null;

    // Reset only after every view has been released.
    this.target = null;
  }
}
