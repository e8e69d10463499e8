/*
 * Connects RelatedToMeActivity to its layout: the constructor looks up five required views by id,
 * stores them in the activity's fields, and routes clicks on rl_title to ontitleclick. unbind
 * reverses this by nulling the fields, removing the click listener and dropping the target, so a
 * second unbind fails.
 */
package mireto.rongheng.clazz.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.rongheng.R;

public class RelatedToMeActivity_ViewBinding<T extends RelatedToMeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View rlTitleView;

  public RelatedToMeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type,
    // naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ImageView.class);
    target.rvRelatedToMe = Utils.findRequiredViewAsType(source, R.id.rv_relatedToMe, "field 'rvRelatedToMe'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'ttCourseNone'", TextView.class);
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'ontitleclick'");
    rlTitleView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontitleclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so any repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rvRelatedToMe = null;
    target.easylayout = null;
    target.ttCourseNone = null;
    target.llCourseNone = null;

    rlTitleView.setOnClickListener(null);
    rlTitleView = null;

    this.target = null;
  }
}
