/*
 * Binds a screen's list, refresh layout and empty-state label, and routes taps on the back icon to
 * onViewClicked. The back icon has no field of its own, so it is kept here only so its listener
 * can be removed in unbind. unbind also clears the fields and throws if it is called a second
 * time.
 */
package mireto.rongheng.clazz.activity.mypublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public MyPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tvNothing'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores a tap that follows another one too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.easylayout = null;
    target.tvNothing = null;
    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the cleared activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
