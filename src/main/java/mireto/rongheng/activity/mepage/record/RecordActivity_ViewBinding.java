/*
 * Binds the course record screen: the title, the back image, a RecyclerView inside an
 * EasyRefreshLayout, and one more image. Only the back image gets a click listener, and it calls
 * the activity's no-argument onViewClicked, so the handler never sees which view was clicked.
 * unbind clears the five fields and that listener, and it throws if it runs twice.
 */
package mireto.rongheng.activity.mepage.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can reach the back image after target.ivBack has been set to null.
   */
  private View viewIvBack;

  @UiThread
  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Unlike the other bindings, this one declares the local view at the first lookup, because it
    // is used only once.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    // iv_course_me is required too, so the layout must provide it even if it is only shown or
    // hidden.
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call finds this null and throws instead of nulling fields that are already cleared.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.rv_content = null;
    target.ivCourseMe = null;
    target.easylayout = null;
    // Detaching the listener removes the view's path to the anonymous listener and the activity it
    // captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
