/*
 * Binds the settings screen: a back image, a title, several TextViews, a SlideSwitchButton, and
 * six clickable rows for update, about, remove, exit and clear course. Every click listener calls
 * the activity's onViewClicked(View), so that one method must branch on the id of the view it
 * receives. The app exit and clear course rows are bound only for clicks and have no field in the
 * activity. unbind clears the ten fields, removes all six listeners, and throws if this binding
 * was already unbound.
 */
package mireto.rongheng.activity.mepage.systemset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.SlideSwitchButton;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  protected T target;

  /**
   * One of six private click-view references. unbind needs them because the activity's fields are
   * nulled first, and two of the rows have no field at all.
   */
  private View viewIvBack;

  private View viewRlUpdate;

  private View viewRlAbout;

  private View viewRlRemove;

  /**
   * The only handle on rl_app_exit, since the activity keeps no field for that row.
   */
  private View viewRlAppExit;

  /**
   * The only handle on rl_clear_course, which also has no field in the activity.
   */
  private View viewRlClearCourse;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMany = Utils.findRequiredViewAsType(source, R.id.tv_many, "field 'tvMany'", TextView.class);
    // bt_wifi must be a SlideSwitchButton. It gets no click listener here, so any toggle handling
    // has to be attached elsewhere.
    target.btWifi = Utils.findRequiredViewAsType(source, R.id.bt_wifi, "field 'btWifi'", SlideSwitchButton.class);
    // For each row the lookup, cast, private reference and listener come in that order, so the
    // listener is attached only after the cast check passes.
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    viewRlUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remove, "field 'rlRemove' and method 'onViewClicked'");
    target.rlRemove = Utils.castView(view, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
    viewRlRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvDigital = Utils.findRequiredViewAsType(source, R.id.tv_digital, "field 'tvDigital'", TextView.class);
    target.tvExitApp = Utils.findRequiredViewAsType(source, R.id.tv_exit_app, "field 'tvExitApp'", TextView.class);
    // Looked up without a cast, because no field takes this view. Any View class at rl_app_exit
    // works.
    view = Utils.findRequiredView(source, R.id.rl_app_exit, "method 'onViewClicked'");
    viewRlAppExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the row itself, and it is the row's id, not a field, that lets the
        // activity recognise the exit action.
        target.onViewClicked(p0);
      }
    });
    // Like the exit row, this one is click-only. A layout missing rl_clear_course still fails
    // here, since the lookup is required.
    view = Utils.findRequiredView(source, R.id.rl_clear_course, "method 'onViewClicked'");
    viewRlClearCourse = view;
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
    // Cleared first, so a repeated unbind stops at the IllegalStateException above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMany = null;
    target.btWifi = null;
    target.rlUpdate = null;
    target.rlAbout = null;
    target.rlRemove = null;
    target.tvUpdate = null;
    target.tvDigital = null;
    target.tvExitApp = null;
    // The listeners are removed after the fields are nulled. Each detach cuts the view's link to
    // the listener that captured the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlUpdate.setOnClickListener(null);
    viewRlUpdate = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewRlRemove.setOnClickListener(null);
    viewRlRemove = null;
    viewRlAppExit.setOnClickListener(null);
    viewRlAppExit = null;
    // The last of the six listeners. After this, no view bound here still refers to the activity.
    viewRlClearCourse.setOnClickListener(null);
    viewRlClearCourse = null;
  }
}
