/*
 * Defines the login contract: the view reports errors, third-party success and dialog state, and
 * the presenter sets up its API in Frist and handles password and QQ unionid logins. getNetSubmit
 * is declared only on the presenter class.
 */
package mireto.rongheng.activity.mepage.loginpage;

import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class LoginPageContract {

    interface View extends BaseView {

        void errorMessage(String message);

        void onSuccess(LoginEntity mLoginBean, String type);

        void showProgressDialog();

        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void Frist();

        void login(LoginPageActivity context, String username, String pwd);

        void onCompleteUnionid(LoginPageActivity context, String accessToken, String userProfileName, String userId, String
                userIcon, String name);
    }
}
