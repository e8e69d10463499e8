package mireto.rongheng.activity.mepage.loginpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_QQ, "field 'tvQQ'", TextView.class);
    target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.ivLogo = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvForgetPwd = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvWeixin = null;
    target.tvWeibo = null;
    target.tvQQ = null;
    target.ll_third = null;
  }
}
