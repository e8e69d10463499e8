/*
 * Connects a CourseFragment to its layout by storing the drop-down menu, the search icon and the
 * centre title in its fields. It also sets click listeners on the search icon and the back
 * container, and both call the same no-argument onViewClicked. The listeners are debounced, so a
 * quick double tap makes one call. unbind nulls the fields, removes both listeners and throws on a
 * second call.
 */
package mireto.rongheng.fragment.main.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;
import mireto.rongheng.view.DropDownMenu;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on.
   */
  private View viewIvSrarch;

  private View viewLlTvBack;

  @UiThread
  public CourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    // Found once as a plain View so the same reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_srarch, "field 'ivSrarch' and method 'onViewClicked'");
    target.ivSrarch = Utils.castView(view, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    viewIvSrarch = view;
    // The anonymous listener holds target, so the view keeps the fragment reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    // The back container is looked up only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.ll_tv_back, "method 'onViewClicked'");
    viewLlTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.ivSrarch = null;
    target.tvCenter = null;
    // Removing both listeners drops their hold on target before the view references are released.
    viewIvSrarch.setOnClickListener(null);
    viewIvSrarch = null;
    viewLlTvBack.setOnClickListener(null);
    viewLlTvBack = null;
  }
}
