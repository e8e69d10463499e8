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
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPwdInput = Utils.findRequiredViewAsType(source, R.id.et_pwd_input, "field 'etPwdInput'", EditText.class);
    target.etPwdInputAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_input_again, "field 'etPwdInputAgain'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", RoundTextView.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.cv_name = Utils.findRequiredViewAsType(source, R.id.cv_name, "field 'cv_name'", TextView.class);
    target.etwork = Utils.findRequiredViewAsType(source, R.id.et_work, "field 'etwork'", TextView.class);
    target.rl_validation = Utils.findRequiredViewAsType(source, R.id.rl_validation, "field 'rl_validation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
