/*
 * Connects PassThroughActivity's view fields to the layout by id when it is constructed, and sends
 * clicks on iv_back, tv_collection and iv_exit to onViewClicked. The description strings only
 * label error messages. unbind nulls every field, detaches the three listeners and clears target,
 * so a second unbind throws.
 */
package mireto.rongheng.test.activity.passthrough;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.CustomViewPager;

public class PassThroughActivity_ViewBinding<T extends PassThroughActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvCollectionView;

  private View ivExitView;

  /**
   * Must run on the UI thread; if any required id is missing or has the wrong type, construction
   * fails.
   */
  @UiThread
  public PassThroughActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener drops repeated clicks within a short window, so a double
    // tap does not open two exit dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvPtNumber = Utils.findRequiredViewAsType(source, R.id.tv_pt_number, "field 'tvPtNumber'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHolderName = Utils.findRequiredViewAsType(source, R.id.tv_holder_name, "field 'tvHolderName'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail with a NullPointerException on
    // the listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTiming = null;
    target.tvQuestionCount = null;
    target.tvCurrentNum = null;
    target.tvPtNumber = null;
    target.vpContent = null;
    target.tvCollection = null;
    target.ivExit = null;
    target.tvHolderName = null;
    target.tvUserCount = null;
    target.tvCostTime = null;

    // Detaching the listeners releases the target they capture, along with clearing the fields.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    ivExitView.setOnClickListener(null);
    ivExitView = null;

    this.target = null;
  }
}
