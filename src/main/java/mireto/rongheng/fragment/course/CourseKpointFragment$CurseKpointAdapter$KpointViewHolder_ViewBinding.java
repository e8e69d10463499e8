/*
 * Attaches the five row views of a course-list item to a KpointViewHolder and detaches them on
 * unbind. The holder's constructor calls ButterKnife.bind on the row view, which leads to this
 * constructor.
 */
package mireto.rongheng.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding<T extends CourseKpointFragment.CurseKpointAdapter.KpointViewHolder> implements Unbinder {
  protected T target;

  public CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Every id must exist with the given type in the view passed to the holder, which is the row
    // inflated from item_kponit; otherwise the lookup throws and the row cannot be built.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvKpoinBrowse = Utils.findRequiredViewAsType(source, R.id.tv_kpoin_browse, "field 'tvKpoinBrowse'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvKpoinBrowse = null;

    this.target = null;
  }
}
