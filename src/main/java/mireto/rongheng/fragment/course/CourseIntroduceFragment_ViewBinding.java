/*
 * Connects CourseIntroduceFragment's five view fields to the views of its inflated layout and
 * clears them again. ButterKnife.bind in initView creates it, and onDestroyView calls unbind on
 * the Unbinder it returns.
 */
package mireto.rongheng.fragment.course;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.NoScrollListView;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
  protected T target;

  public CourseIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id, casts it to the given class and throws if the view is
    // absent; the quoted text names the field in that error.
    target.wbCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.wb_course_introduce, "field 'wbCourseIntroduce'", WebView.class);
    target.tvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.tv_good_teacher, "field 'tvGoodTeacher'", TextView.class);
    target.lvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.lv_good_teacher, "field 'lvGoodTeacher'", NoScrollListView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wbCourseIntroduce = null;
    target.tvGoodTeacher = null;
    target.lvGoodTeacher = null;
    target.tvRecommend = null;
    target.lvRecommend = null;

    this.target = null;
  }
}
