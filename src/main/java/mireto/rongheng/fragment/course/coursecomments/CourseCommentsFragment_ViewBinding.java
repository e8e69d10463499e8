/*
 * Binds the comments fragment's refresh layout and recycler view by id and throws at bind time if
 * either view is missing or has another type. unbind nulls both fields, and unbinding twice
 * throws.
 */
package mireto.rongheng.fragment.course.coursecomments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.rongheng.R;

public class CourseCommentsFragment_ViewBinding<T extends CourseCommentsFragment> implements Unbinder {
  protected T target;

  public CourseCommentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easylayout = null;
    target.rv_content = null;

    this.target = null;
  }
}
