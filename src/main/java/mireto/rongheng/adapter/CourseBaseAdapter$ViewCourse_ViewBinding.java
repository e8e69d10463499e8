/*
 * Wires the ButterKnife-annotated fields of a CourseBaseAdapter.ViewCourse holder to views found
 * under a row view, and later clears them again. The constructor does every lookup at once. Call
 * unbind at most once afterwards, because it nulls the target reference that it checks.
 */
package mireto.rongheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class CourseBaseAdapter$ViewCourse_ViewBinding<T extends CourseBaseAdapter.ViewCourse> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source by resource id and casts the view to the stated type. A missing id
   * or a mismatched type makes the call throw, with the quoted field description in the message,
   * so a layout lacking any of these ten ids fails here at construction.
   */
  public CourseBaseAdapter$ViewCourse_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBargainingCourse = Utils.findRequiredViewAsType(source, R.id.iv_bargaining_course, "field 'ivBargainingCourse'", ImageView.class);
    target.courseImage1 = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage1'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.currentPrice1 = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice1'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.LlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'LlCourse'", LinearLayout.class);
    target.tvTypeCourse = Utils.findRequiredViewAsType(source, R.id.tv_type_course, "field 'tvTypeCourse'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBargainingCourse = null;
    target.courseImage1 = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice1 = null;
    target.freePrice = null;
    target.playNum = null;
    target.courseNum = null;
    target.LlCourse = null;
    target.tvTypeCourse = null;

    this.target = null;
  }
}
