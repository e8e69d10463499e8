/*
 * Binds the six views of a TestRecommendedAdapter.TestViewHolder from an inflated row by resource
 * id: the title, the allowed tries, the question total, the join count, the price and the
 * clickable row layout. Unbind clears them. The description strings passed to
 * findRequiredViewAsType name the matching field, so an error for a missing view points to the
 * field it was meant for.
 */
package mireto.rongheng.test.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class TestRecommendedAdapter$TestViewHolder_ViewBinding<T extends TestRecommendedAdapter.TestViewHolder> implements Unbinder {
  protected T target;

  public TestRecommendedAdapter$TestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitleTest = Utils.findRequiredViewAsType(source, R.id.tv_title_test, "field 'tvTitleTest'", TextView.class);
    target.tvNumberTest = Utils.findRequiredViewAsType(source, R.id.tv_number_test, "field 'tvNumberTest'", TextView.class);
    target.tvAllTopic = Utils.findRequiredViewAsType(source, R.id.tv_all_topic, "field 'tvAllTopic'", TextView.class);
    target.tvAllPeople = Utils.findRequiredViewAsType(source, R.id.tv_all_people, "field 'tvAllPeople'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlRelativelayout = Utils.findRequiredViewAsType(source, R.id.rl_relativelayout, "field 'rlRelativelayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleTest = null;
    target.tvNumberTest = null;
    target.tvAllTopic = null;
    target.tvAllPeople = null;
    target.tvMoney = null;
    target.rlRelativelayout = null;

    this.target = null;
  }
}
