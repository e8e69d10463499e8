/*
 * Wires the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package mireto.rongheng.fragment.course.coursecatalog;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.NoScrollListView;

public class CourseCatalogFragment_ViewBinding<T extends CourseCatalogFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has another
   * type, so a layout mismatch shows up at bind time.
   */
  public CourseCatalogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.elvCatalog = Utils.findRequiredViewAsType(source, R.id.elv_catalog, "field 'elvCatalog'", ExpandableListView.class);
    target.lvTeachers = Utils.findRequiredViewAsType(source, R.id.lv_teachers, "field 'lvTeachers'", NoScrollListView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
    target.tvTeachers = Utils.findRequiredViewAsType(source, R.id.tv_teachers, "field 'tvTeachers'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvCatalog = null;
    target.lvTeachers = null;
    target.lvRecommend = null;
    target.tvTeachers = null;
    target.tvRecommend = null;

    this.target = null;
  }
}
