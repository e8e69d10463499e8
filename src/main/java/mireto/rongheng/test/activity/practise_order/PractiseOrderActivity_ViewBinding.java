/*
 * Binds PractiseOrderActivity's ten views from a root, and sends clicks on back, submit, redo and
 * favourite to onViewClicked(View). Pause/start gets no listener here, unlike in AnswerActivity's
 * binding. The lookups run in the order written, so the first id that is missing or has the wrong
 * type stops binding with an exception and leaves the fields after it null. unbind clears the
 * fields, then removes the four listeners from the stored views, and may run only once.
 */
package mireto.rongheng.test.activity.practise_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class PractiseOrderActivity_ViewBinding<T extends PractiseOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The four stored views are the clickable ones, and each is kept so that unbind can detach its
   * listener.
   */
  private View viewIvBack;

  private View viewTvSheetSubmit;

  private View viewTvAnotherDo;

  private View viewTvCollection;

  @UiThread
  public PractiseOrderActivity_ViewBinding(final T target, View source) {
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
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    // tvPauseStart is only looked up, so any pause or resume handling must be wired up by the
    // activity itself.
    target.tvPauseStart = Utils.findRequiredViewAsType(source, R.id.tv_pause_start, "field 'tvPauseStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sheet_submit, "field 'tvSheetSubmit' and method 'onViewClicked'");
    target.tvSheetSubmit = Utils.castView(view, R.id.tv_sheet_submit, "field 'tvSheetSubmit'", TextView.class);
    viewTvSheetSubmit = view;
    // The clicked view is passed to onViewClicked, which tells the four buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_another_do, "field 'tvAnotherDo' and method 'onViewClicked'");
    target.tvAnotherDo = Utils.castView(view, R.id.tv_another_do, "field 'tvAnotherDo'", TextView.class);
    viewTvAnotherDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    viewTvCollection = view;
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
    // Clearing target first turns a repeated unbind into the exception above, instead of a second
    // pass over fields that are already null.
    this.target = null;

    target.ivBack = null;
    target.tvCurrentNum = null;
    target.tvQuestionCount = null;
    target.tvTiming = null;
    target.tvPauseStart = null;
    target.tvSheetSubmit = null;
    target.title = null;
    target.vpContent = null;
    target.tvAnotherDo = null;
    target.tvCollection = null;
    // Listeners come off the stored views because the target fields are null by now; left in
    // place, the anonymous listeners would keep the activity referenced from its views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSheetSubmit.setOnClickListener(null);
    viewTvSheetSubmit = null;
    viewTvAnotherDo.setOnClickListener(null);
    viewTvAnotherDo = null;
    viewTvCollection.setOnClickListener(null);
    viewTvCollection = null;
  }
}
