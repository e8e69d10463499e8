/*
 * Connects the two view fields of TestLatestFragment to the views in its layout with the ids
 * recyclerview_test and lv_recommend_test, and clears those fields again on unbind.
 */
package mireto.rongheng.test.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.NoScrollListView;
import mireto.rongheng.view.TestRecyclerView;

public class TestLatestFragment_ViewBinding<T extends TestLatestFragment> implements Unbinder {
  protected T target;

  public TestLatestFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // string names the field in that error.
    target.recyclerviewTest = Utils.findRequiredViewAsType(source, R.id.recyclerview_test, "field 'recyclerviewTest'", TestRecyclerView.class);
    target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.recyclerviewTest = null;
    target.lvRecommendTest = null;

    this.target = null;
  }
}
