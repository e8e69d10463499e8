/*
 * Finds the introduction text view and the recommended-paper list by id and assigns them to the
 * fragment, failing at once if either is missing. unbind clears both fields and the target, and
 * throws if called twice.
 */
package mireto.rongheng.test.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.NoScrollListView;

public class TestIntroduceFragment_ViewBinding<T extends TestIntroduceFragment> implements Unbinder {
  protected T target;

  public TestIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvIntroduceTest = Utils.findRequiredViewAsType(source, R.id.tv_introduce_test, "field 'tvIntroduceTest'", TextView.class);
    target.lvRecommendTest = Utils.findRequiredViewAsType(source, R.id.lv_recommend_test, "field 'lvRecommendTest'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIntroduceTest = null;
    target.lvRecommendTest = null;

    this.target = null;
  }
}
