/*
 * Connects the four layout views FreeFragment uses to its fields. The constructor looks each one
 * up by id in the source view and casts it, failing if it is absent. unbind nulls those fields and
 * drops the fragment reference.
 */
package mireto.rongheng.fragment.main.home.free;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.rongheng.R;

public class FreeFragment_ViewBinding<T extends FreeFragment> implements Unbinder {
  protected T target;

  public FreeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rvFreeView = Utils.findRequiredViewAsType(source, R.id.rv_free_view, "field 'rvFreeView'", RecyclerView.class);
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'ttCourseNone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so any second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easylayout = null;
    target.rvFreeView = null;
    target.llCourseNone = null;
    target.ttCourseNone = null;

    this.target = null;
  }
}
