/*
 * Butter Knife binding for MainActivity that wires one click handler. The constructor finds
 * Rl_main_menu and sends its clicks to onViewClicked. unbind detaches the listener and drops the
 * reference. No activity field receives this view.
 */
package mireto.rongheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View viewRlMainMenu;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Rl_main_menu, "method 'onViewClicked'");
    viewRlMainMenu = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // does not run onViewClicked twice.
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

    // The anonymous listener holds the activity through target, so removing it stops the view from
    // keeping the activity reachable.
    viewRlMainMenu.setOnClickListener(null);
    viewRlMainMenu = null;
  }
}
