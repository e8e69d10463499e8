/*
 * Binds views of a ClassGroupFragment's layout to its fields and routes clicks on four views to
 * its onViewClicked(View). The constructor looks up each view in source by id and casts it to the
 * field's type. The four clicked views are also kept in private fields, so unbind can detach their
 * listeners after it clears the target's fields. Each binding can be unbound once; a second unbind
 * finds target null and throws.
 */
package mireto.rongheng.clazz.fragment.class_group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ajguan.library.EasyRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ClassGroupFragment_ViewBinding<T extends ClassGroupFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the fab_more view only so unbind can remove its listener; the target's fabMore field is
   * cleared separately.
   */
  private View viewFabMore;

  private View viewTvPublish;

  private View viewTvMyPublish;

  private View viewTvRelation;

  @UiThread
  public ClassGroupFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming rvContent from the description, if rv_content is missing from source or is
    // not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // One lookup serves both the fabMore field and the click handler, so the description names
    // both and a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.fab_more, "field 'fabMore' and method 'onViewClicked'");
    target.fabMore = Utils.castView(view, R.id.fab_more, "field 'fabMore'", ImageView.class);
    viewFabMore = view;
    // The listener is debounced, so a rapid second click arriving right after the first is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, since it is the only thing that tells the four views
        // sharing onViewClicked apart.
        target.onViewClicked(p0);
      }
    });
    target.llPopup = Utils.findRequiredViewAsType(source, R.id.ll_popup, "field 'llPopup'", LinearLayout.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.llcoursenone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llcoursenone'", LinearLayout.class);
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none2, "field 'ttCourseNone'", TextView.class);
    // tv_publish has no field in the target; only its click is bound, so viewTvPublish is the only
    // reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myPublish, "method 'onViewClicked'");
    viewTvMyPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relation, "method 'onViewClicked'");
    viewTvRelation = view;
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
    // Clearing target before anything else makes any later unbind throw rather than run twice.
    this.target = null;

    target.rvContent = null;
    target.fabMore = null;
    target.llPopup = null;
    target.easylayout = null;
    target.llcoursenone = null;
    target.ttCourseNone = null;
    // Removing each listener stops these views from keeping the unbound target reachable through
    // the anonymous listeners.
    viewFabMore.setOnClickListener(null);
    viewFabMore = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewTvMyPublish.setOnClickListener(null);
    viewTvMyPublish = null;
    viewTvRelation.setOnClickListener(null);
    viewTvRelation = null;
  }
}
