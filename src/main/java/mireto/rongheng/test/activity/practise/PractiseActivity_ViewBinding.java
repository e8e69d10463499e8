/*
 * Binds PractiseActivity's ten view fields from a root view without any click handling, so any
 * button behaviour has to be set up by the activity after binding. All lookups are required: a
 * missing id or a view of another type makes the constructor throw. unbind nulls the fields and
 * works only once.
 */
package mireto.rongheng.test.activity.practise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class PractiseActivity_ViewBinding<T extends PractiseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PractiseActivity_ViewBinding(final T target, View source) {
    // No listeners are attached, so there are no stored views to release later, and unbind needs
    // nothing but the target.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.tvPauseStart = Utils.findRequiredViewAsType(source, R.id.tv_pause_start, "field 'tvPauseStart'", TextView.class);
    // The view with this id must be a ViewPager or a subclass of it, or the type check in the
    // lookup throws.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvSheetSubmit = Utils.findRequiredViewAsType(source, R.id.tv_sheet_submit, "field 'tvSheetSubmit'", TextView.class);
    target.tvAnotherDo = Utils.findRequiredViewAsType(source, R.id.tv_another_do, "field 'tvAnotherDo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.title = null;
    target.ivBack = null;
    target.tvTiming = null;
    target.tvPauseStart = null;
    target.vpContent = null;
    target.tvCollection = null;
    target.tvQuestionCount = null;
    target.tvCurrentNum = null;
    target.tvSheetSubmit = null;
    target.tvAnotherDo = null;
  }
}
