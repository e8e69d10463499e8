/*
 * Butter Knife binding for CourseDownloadActivity. It fills seven view fields from the source
 * view. Three of them send their clicks to one onViewClicked method, which receives the clicked
 * view to tell them apart: the select-all checkbox, the back image and the ll_Choice_Download row.
 * The raw clickable views are also held on the binder, so unbind can detach each listener after
 * nulling the activity's fields. unbind works once; a second call throws.
 */
package mireto.rongheng.activity.coursedownload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class CourseDownloadActivity_ViewBinding<T extends CourseDownloadActivity> implements Unbinder {
  protected T target;

  private View viewIdCbSelectAll;

  private View viewIvBack;

  private View viewLlChoiceDownload;

  @UiThread
  public CourseDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The checkbox gets a click listener rather than a checked-change listener. A CheckBox toggles
    // itself before its click listener runs, so onViewClicked already sees the new checked state.
    view = Utils.findRequiredView(source, R.id.id_cb_select_all, "field 'idCbSelectAll' and method 'onViewClicked'");
    target.idCbSelectAll = Utils.castView(view, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
    viewIdCbSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // expandable must be an ExpandableListView in the layout, or binding fails immediately.
    target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", ExpandableListView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    // llAllDownload is a field only. Unlike ll_Choice_Download, it gets no click listener here.
    target.llAllDownload = Utils.findRequiredViewAsType(source, R.id.ll_All_Download, "field 'llAllDownload'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_Choice_Download, "field 'llChoiceDownload' and method 'onViewClicked'");
    target.llChoiceDownload = Utils.castView(view, R.id.ll_Choice_Download, "field 'llChoiceDownload'", LinearLayout.class);
    viewLlChoiceDownload = view;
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
    this.target = null;

    target.idCbSelectAll = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.expandable = null;
    target.tvDownload = null;
    target.llAllDownload = null;
    target.llChoiceDownload = null;
    // Each anonymous listener holds target, so removing it stops the views from keeping the
    // activity reachable.
    viewIdCbSelectAll.setOnClickListener(null);
    viewIdCbSelectAll = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlChoiceDownload.setOnClickListener(null);
    viewLlChoiceDownload = null;
  }
}
