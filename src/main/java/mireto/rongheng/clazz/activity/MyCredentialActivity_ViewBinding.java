/*
 * Binds MyCredentialActivity's views for ButterKnife. The constructor finds each required view in
 * source, casts it and stores it in the activity's fields. It also routes tv_title clicks through
 * a debouncing listener to click(). unbind nulls those fields, removes the listener and clears
 * target, so a second call throws IllegalStateException.
 */
package mireto.rongheng.clazz.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.rongheng.R;

public class MyCredentialActivity_ViewBinding<T extends MyCredentialActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_title view so unbind can remove its click listener.
   */
  private View view2131298684;

  public MyCredentialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws an exception naming the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'click'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", ImageView.class);
    view2131298684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_me_credential, "field 'rv'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
    target.tvCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'tvCourseNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rv = null;
    target.easylayout = null;
    target.llCourseNone = null;
    target.tvCourseNone = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // captured.
    view2131298684.setOnClickListener(null);
    view2131298684 = null;

    this.target = null;
  }
}
