/*
 * Pairs the registration screen with its presenter. The view receives server results through these
 * callbacks, and the presenter takes the screen's requests. Frist must be called before the other
 * presenter methods because it sets up the request service they share.
 */
package mireto.rongheng.activity.mepage.registered;

import mireto.rongheng.activity.mepage.registered.bean.WorkListBean;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class RegisteredContract {
    interface View extends BaseView {

        void getWorkNameList(WorkListBean response);

        void returnPermisson(String response);

        void countDown(String message);

        void registeredOnNext(LoginEntity.EntityBean.UserBean user);

    }

    interface Presenter extends BasePresenter<View> {

        void Frist();

        void getWorkList();

        void getPermission();

        void sendValidation(String phone);

        void Registered(String userName, String mobile, String email, String password, String passwordAgain, String mobileCode, long id);

    }
}
