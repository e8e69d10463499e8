/*
 * Binds the registration form: a logo, back and register views, account, phone, email and two
 * password EditText fields, a send button, a validation code field, a check box, a name TextView,
 * a work TextView and the validation row. Four views are clickable: back, register, send and name.
 * All of them call the activity's onViewClicked(View), which has to branch on the clicked view's
 * id. Every lookup is required, so the form layout must contain all fourteen ids. unbind nulls the
 * fourteen fields, detaches the four listeners, and may be called only once.
 */
package mireto.rongheng.activity.mepage.registered;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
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

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is stored under tvBack but is cast to ImageView when it is bound below.
   */
  private View viewTvBack;

  private View viewTvRegister;

  /**
   * Private reference to the send button. unbind uses it to clear the listener after
   * target.btnSend is already null.
   */
  private View viewBtnSend;

  /**
   * Private reference to the clickable name view, kept for the same reason as the other three
   * click views.
   */
  private View viewCvName;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // Despite the tv prefix, tv_back must be an ImageView; a TextView at this id would throw
    // during castView.
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Register is a clickable TextView, so the activity's handler receives it and can pick out
    // tv_register by id.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The two password fields are separate EditText views; any comparison between them is left to
    // the activity.
    target.etPwdInput = Utils.findRequiredViewAsType(source, R.id.et_pwd_input, "field 'etPwdInput'", EditText.class);
    target.etPwdInputAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_input_again, "field 'etPwdInputAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // btnSend must be a RoundTextView or a subclass of it, otherwise the cast check throws
    // IllegalStateException.
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", RoundTextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    // The field cv_name and the id cv_name match, and the click goes to the same shared handler as
    // the other three.
    view = Utils.findRequiredView(source, R.id.cv_name, "field 'cv_name' and method 'onViewClicked'");
    target.cv_name = Utils.castView(view, R.id.cv_name, "field 'cv_name'", TextView.class);
    viewCvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etwork is checked only as a TextView, so any TextView subclass at et_work satisfies it.
    target.etwork = Utils.findRequiredViewAsType(source, R.id.et_work, "field 'etwork'", TextView.class);
    // rl_validation is bound as a field only, with no click, so the activity can show or hide the
    // validation row.
    target.rl_validation = Utils.findRequiredViewAsType(source, R.id.rl_validation, "field 'rl_validation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call finds null and throws above.
    this.target = null;

    target.ivLogo = null;
    target.tvBack = null;
    target.tvRegister = null;
    target.etAccount = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etPwdInput = null;
    target.etPwdInputAgain = null;
    target.btnSend = null;
    target.etValidation = null;
    target.cbCheck = null;
    target.cv_name = null;
    target.etwork = null;
    target.rl_validation = null;
    // The four listeners are removed in the order they were attached, and each private reference
    // is nulled after its listener.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewCvName.setOnClickListener(null);
    viewCvName = null;
  }
}
