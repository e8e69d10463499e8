/*
 * ButterKnife binding for one RecommendBaseAdapter.ViewCourse holder. The constructor looks up
 * each of the holder's thirteen view fields by id in an inflated row and stores them on the
 * holder. unbind() sets those fields back to null and drops the holder. The class is named after
 * the binary name of the nested holder class, RecommendBaseAdapter$ViewCourse, plus
 * "_ViewBinding". That name is what ButterKnife.bind uses to find this class when the ViewCourse
 * constructor runs.
 */
package mireto.rongheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

/**
 * Keeps the bound holder so unbind() can clear it; after unbind this reference is null.
 */
public class RecommendBaseAdapter$ViewCourse_ViewBinding<T extends RecommendBaseAdapter.ViewCourse> implements Unbinder {
  protected T target;

  /**
   * Each lookup needs the id to exist in source and to be of the given view class. Otherwise
   * ButterKnife throws, and the quoted string names the field in the error message.
   */
  public RecommendBaseAdapter$ViewCourse_ViewBinding(T target, View source) {
    this.target = target;

    // Layout ids and field names differ here: R.id.courseImage fills courseImage1 and
    // R.id.currentPrice fills currentPrice1. Renaming either side means changing this mapping.
    target.courseImage1 = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage1'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.currentPrice1 = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice1'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.LlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'LlCourse'", LinearLayout.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding fails here, because the first one left target as null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage1 = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice1 = null;
    target.freePrice = null;
    target.playNum = null;
    target.courseNum = null;
    target.LlCourse = null;
    target.tvCourseNum = null;
    target.tvType = null;
    target.tvBegin = null;
    target.tv_view = null;
    target.tvEnd = null;

    // Clearing the reference is what makes a repeated unbind() detectable by the check above.
    this.target = null;
  }
}
