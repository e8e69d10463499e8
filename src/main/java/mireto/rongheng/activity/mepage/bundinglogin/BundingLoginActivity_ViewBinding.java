/*
 * Binds the activity's views with Butter Knife. The constructor finds each view by id in source,
 * checks its type, and stores it in the matching activity field. The five clickable views each get
 * a debouncing listener that forwards to onViewClicked, and each is kept in a field of its own so
 * that unbind can detach it. unbind nulls every bound field and clears those listeners, and it may
 * run only once.
 */
package mireto.rongheng.activity.mepage.bundinglogin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import mireto.rongheng.R;
import mireto.rongheng.view.CircleImageView;

public class BundingLoginActivity_ViewBinding<T extends BundingLoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  protected T target;

  /**
   * This field and the four below hold the clicked views only so that unbind can remove their
   * listeners; their names are used as they stand.
   */
  private View view2131297135;

  private View view2131298546;

  private View view2131298531;

  private View view2131296466;

  private View view2131296465;

  public BundingLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks this id, so the
    // layout must hold every view bound here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297135 = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBunding = Utils.findRequiredViewAsType(source, R.id.iv_bunding, "field 'ivBunding'", CircleImageView.class);
    target.tvNameBunging = Utils.findRequiredViewAsType(source, R.id.tv_name_bunging, "field 'tvNameBunging'", TextView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_old_account, "field 'tvOldAccount' and method 'onViewClicked'");
    target.tvOldAccount = Utils.castView(view, R.id.tv_old_account, "field 'tvOldAccount'", TextView.class);
    view2131298546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_account, "field 'tvNewAccount' and method 'onViewClicked'");
    target.tvNewAccount = Utils.castView(view, R.id.tv_new_account, "field 'tvNewAccount'", TextView.class);
    view2131298531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.rlMobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
    target.rlMobileEmail = Utils.findRequiredViewAsType(source, R.id.rl_mobile_email, "field 'rlMobileEmail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_bunding, "field 'btBunding' and method 'onViewClicked'");
    target.btBunding = Utils.castView(view, R.id.bt_bunding, "field 'btBunding'", RoundTextView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOldAccount = Utils.findRequiredViewAsType(source, R.id.et_old_account, "field 'etOldAccount'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.llBunding = Utils.findRequiredViewAsType(source, R.id.ll_bunding, "field 'llBunding'", RelativeLayout.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.etNewAccount = Utils.findRequiredViewAsType(source, R.id.et_new_account, "field 'etNewAccount'", EditText.class);
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", EditText.class);
    target.etBunding = Utils.findRequiredViewAsType(source, R.id.et_bunding, "field 'etBunding'", EditText.class);
    // This button is bound only for its click, so the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.bt_bd_registered, "method 'onViewClicked'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so that the null check and the clearing all act on the same reference.
    T target = this.target;
    // A second unbind, or an unbind after this one, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivBunding = null;
    target.tvNameBunging = null;
    target.tvLoginName = null;
    target.tvOldAccount = null;
    target.tvNewAccount = null;
    target.rlEmail = null;
    target.rlMobile = null;
    target.rlMobileEmail = null;
    target.btBunding = null;
    target.etOldAccount = null;
    target.etOldPwd = null;
    target.llBunding = null;
    target.rlAccount = null;
    target.etNewMobile = null;
    target.etNewAccount = null;
    target.etNewEmail = null;
    target.etBunding = null;

    // Each listener captures target, so removing the listeners stops these views from keeping the
    // activity reachable.
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131298546.setOnClickListener(null);
    view2131298546 = null;
    view2131298531.setOnClickListener(null);
    view2131298531 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
