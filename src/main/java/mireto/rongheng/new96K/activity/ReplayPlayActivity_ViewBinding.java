/*
 * Connects ReplayPlayActivity's back icon, title and two info lines to the views under a given
 * root, and sends clicks on the back icon to onViewClicked. Every lookup is required, so a missing
 * id or a view of the wrong type makes the constructor throw. unbind clears all of this once.
 */
package mireto.rongheng.new96K.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class ReplayPlayActivity_ViewBinding<T extends ReplayPlayActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked view is stored so that unbind can detach its listener after the target field is
   * nulled.
   */
  private View ivBackView;

  @UiThread
  public ReplayPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Taps that arrive before the main thread has handled the previous one are dropped, so back is
    // handled once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvLiveRoom = Utils.findRequiredViewAsType(source, R.id.tv_live_room, "field 'tvLiveRoom'", TextView.class);
    target.tvLiveViewer = Utils.findRequiredViewAsType(source, R.id.tv_live_viewer, "field 'tvLiveViewer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCenter = null;
    target.tvLiveRoom = null;
    target.tvLiveViewer = null;

    // The anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity referenced.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
