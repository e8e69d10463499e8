/*
 * Wires the ten view fields of AssociatorAdapter.AssHolder to the views of one inflated row, and
 * clears them again when unbind runs. The constructor does all the lookups at once, and unbind
 * undoes them in the same order, following the Butter Knife Unbinder contract.
 */
package mireto.rongheng.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class AssociatorAdapter$AssHolder_ViewBinding<T extends AssociatorAdapter.AssHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches under source for the id and casts the view to the given class. The quoted
   * field name only appears in the exception thrown when the view is absent or has another type,
   * so binding fails at once rather than leaving a null field.
   */
  public AssociatorAdapter$AssHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivViewAss = Utils.findRequiredViewAsType(source, R.id.iv_view_ass, "field 'ivViewAss'", ImageView.class);
    target.tvTitleAss = Utils.findRequiredViewAsType(source, R.id.tv_title_ass, "field 'tvTitleAss'", TextView.class);
    target.tvPerssionAss = Utils.findRequiredViewAsType(source, R.id.tv_perssion_ass, "field 'tvPerssionAss'", TextView.class);
    target.tvEndtimeAss = Utils.findRequiredViewAsType(source, R.id.tv_endtime_ass, "field 'tvEndtimeAss'", TextView.class);
    target.llAss = Utils.findRequiredViewAsType(source, R.id.ll_ass, "field 'llAss'", LinearLayout.class);
    target.btImmediately = Utils.findRequiredViewAsType(source, R.id.bt_immediately, "field 'btImmediately'", Button.class);
    target.tvYearAss = Utils.findRequiredViewAsType(source, R.id.tv_year_ass, "field 'tvYearAss'", TextView.class);
    target.tvMoneyAss = Utils.findRequiredViewAsType(source, R.id.tv_money_ass, "field 'tvMoneyAss'", TextView.class);
    target.rlSpinner = Utils.findRequiredViewAsType(source, R.id.rl_spinner, "field 'rlSpinner'", RelativeLayout.class);
    target.llAssSpinner = Utils.findRequiredViewAsType(source, R.id.ll_ass_spinner, "field 'llAssSpinner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding can be cleared only once, because target is nulled at the end of the first call and
    // so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivViewAss = null;
    target.tvTitleAss = null;
    target.tvPerssionAss = null;
    target.tvEndtimeAss = null;
    target.llAss = null;
    target.btImmediately = null;
    target.tvYearAss = null;
    target.tvMoneyAss = null;
    target.rlSpinner = null;
    target.llAssSpinner = null;

    // Dropping the reference marks the binding as cleared and keeps the holder from staying
    // reachable through this object.
    this.target = null;
  }
}
