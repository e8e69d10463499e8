/*
 * Binds the forgotten-password screen's views onto a ForgetPwdActivity: the account and code
 * inputs, an error layout and three clickable views (back, the send-code button and the submit
 * button). All three clicks go to one onViewClicked(View), so the activity has to branch on the
 * passed view to decide what to do. Each required lookup throws on a missing or mistyped id. The
 * three private view references let unbind remove the listeners after the target fields are
 * cleared.
 */
package mireto.rongheng.activity.mepage.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewBtForgetValidation;

  private View viewBtForgetRegistered;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The same local holds each clickable view in turn, so each one is saved into its own field
    // before the local is reassigned; without that, unbind could not detach the earlier listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etForget = Utils.findRequiredViewAsType(source, R.id.et_forget, "field 'etForget'", EditText.class);
    target.etForgetValidation = Utils.findRequiredViewAsType(source, R.id.et_forget_validation, "field 'etForgetValidation'", EditText.class);
    // Bound as a RoundTextView, the type of the button parameter of
    // ForgetPwdPresenter.forgetValidation, which starts a countdown on that parameter after a
    // successful send.
    view = Utils.findRequiredView(source, R.id.bt_forget_validation, "field 'btForgetValidation' and method 'onViewClicked'");
    target.btForgetValidation = Utils.castView(view, R.id.bt_forget_validation, "field 'btForgetValidation'", RoundTextView.class);
    viewBtForgetValidation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.validationError = Utils.findRequiredViewAsType(source, R.id.validation_error, "field 'validationError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_registered, "field 'btForgetRegistered' and method 'onViewClicked'");
    target.btForgetRegistered = Utils.castView(view, R.id.bt_forget_registered, "field 'btForgetRegistered'", RoundTextView.class);
    viewBtForgetRegistered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Target is cleared first; each stored view then loses its listener, so the anonymous listeners
   * that hold target can be collected.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etForget = null;
    target.etForgetValidation = null;
    target.btForgetValidation = null;
    target.validationError = null;
    target.btForgetRegistered = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtForgetValidation.setOnClickListener(null);
    viewBtForgetValidation = null;
    viewBtForgetRegistered.setOnClickListener(null);
    viewBtForgetRegistered = null;
  }
}
