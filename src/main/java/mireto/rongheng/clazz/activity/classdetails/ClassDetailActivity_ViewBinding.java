/*
 * Binds eighteen views of the class detail screen to the activity's fields. The constructor looks
 * up each one by id and checks its type, throwing at once if any is missing, so the layout and
 * this field list must change together. unbind sets every field back to null and throws if it is
 * called a second time. No listeners are attached here.
 */
package mireto.rongheng.clazz.activity.classdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  protected T target;

  @UiThread
  public ClassDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field named tvBack is bound as an ImageView, so the layout's tv_back must be an
    // ImageView for the type check to pass.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tvSignNum'", TextView.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    target.tvClassBreak = Utils.findRequiredViewAsType(source, R.id.tv_class_break, "field 'tvClassBreak'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // The pager is only located here; no adapter or pages are set in this class.
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.llBottomIn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_in, "field 'llBottomIn'", LinearLayout.class);
    target.rlBottomOut = Utils.findRequiredViewAsType(source, R.id.rl_bottom_out, "field 'rlBottomOut'", RelativeLayout.class);
    target.tvConsulting = Utils.findRequiredViewAsType(source, R.id.tv_consulting, "field 'tvConsulting'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.ivClassSign = Utils.findRequiredViewAsType(source, R.id.iv_class_sign, "field 'ivClassSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field keeps the activity from holding views of a layout that has gone away.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvSignNum = null;
    target.tvEvaluateNum = null;
    target.tvStudentNum = null;
    target.llHeader = null;
    target.tvStudy = null;
    target.tvClassBreak = null;
    target.llInfo = null;
    target.vpContainer = null;
    target.llBottomIn = null;
    target.rlBottomOut = null;
    target.tvConsulting = null;
    target.btnBuy = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.ivClassSign = null;
  }
}
