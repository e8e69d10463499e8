/*
 * Binds ClassEvaluateFragment's list, score text, rating bar, evaluate button and refresh layout,
 * and sends button clicks to the fragment's no-argument onViewClicked. The clickable view is kept
 * in this binding, so unbind can detach its listener after it has nulled the fragment's fields.
 */
package mireto.rongheng.clazz.fragment.class_evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ClassEvaluateFragment_ViewBinding<T extends ClassEvaluateFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.tvEvaluate because unbind nulls the fragment's field before it detaches
   * the listener.
   */
  private View viewTvEvaluate;

  @UiThread
  public ClassEvaluateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    // One lookup serves both the field and the click wiring; castView then checks the type, so a
    // view with this id that is not a TextView throws.
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onViewClicked'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    viewTvEvaluate = view;
    // The debounced listener ignores clicks on every debounced view until a frame posted after the
    // click has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since this binding gives the fragment only one click
        // target.
        target.onViewClicked();
      }
    });
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvScore = null;
    target.ratingbar = null;
    target.tvEvaluate = null;
    target.easylayout = null;
    // Removing the listener drops the anonymous class that captured the fragment, so the view no
    // longer holds a reference to it.
    viewTvEvaluate.setOnClickListener(null);
    viewTvEvaluate = null;
  }
}
