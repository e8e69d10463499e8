/*
 * Binds the login screen's views onto a LoginPageActivity and attaches a debouncing click listener
 * to each of seven clickable views: back, forgot-password, login, register and three third-party
 * sign-in entries. Every listener passes the tapped view to the same onViewClicked(View), so the
 * activity tells them apart by the view's id. The logo, the account and password inputs and
 * ll_third are bound without listeners. Each clickable view is also kept in a private field so
 * that unbind can remove its listener after the target's fields are nulled.
 */
package mireto.rongheng.activity.mepage.loginpage;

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
import java.lang.IllegalStateException;
import java.lang.Override;
import mireto.rongheng.R;

public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
  protected T target;

  /**
   * These seven fields mirror the clickable target fields; unbind needs them because it nulls the
   * target fields first.
   */
  private View viewTvBack;

  private View viewTvForgetPwd;

  private View viewTvLogin;

  private View viewTvRegister;

  private View viewTvWeixin;

  private View viewTvWeibo;

  private View viewTvQQ;

  @UiThread
  public LoginPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back control uses the id tv_back but is cast to ImageView, so castView throws if the
    // layout puts another view type under that id.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo and both inputs need no click handling, so a plain typed lookup is enough.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login control is cast to TextView, so any widget that extends TextView passes the check.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three sign-in entries share the one handler, so onViewClicked must branch on the view's
    // id to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onViewClicked'");
    target.tvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    viewTvWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
    target.tvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    viewTvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_QQ, "field 'tvQQ' and method 'onViewClicked'");
    target.tvQQ = Utils.castView(view, R.id.tv_QQ, "field 'tvQQ'", TextView.class);
    viewTvQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. If ll_third is missing, the exception comes after all seven
    // listeners above are attached, and the target is left partly bound.
    target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", RelativeLayout.class);
  }

  /**
   * The seven listeners are detached in the order they were attached; a second call throws before
   * it touches any of them.
   */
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
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvWeixin.setOnClickListener(null);
    viewTvWeixin = null;
    viewTvWeibo.setOnClickListener(null);
    viewTvWeibo = null;
    viewTvQQ.setOnClickListener(null);
    viewTvQQ = null;
  }
}
