/*
 * Declares the password-reset contract: the view adds nothing to the base view, and each presenter
 * step takes the activity plus the typed account, code or button it needs.
 */
package mireto.rongheng.activity.mepage.forgetpwd;

import android.app.Activity;

import com.flyco.roundview.RoundTextView;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ForgetPwdContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void Frist();

        void forgetValidation(Activity context, String forgetAccount, RoundTextView btForgetValidation);

        void forgetRegistered(Activity context, String userName, String loginPwd);
    }
}
