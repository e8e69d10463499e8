/*
 * Pairs the screen with its presenter: each of the two request methods reports back through its
 * matching View callback with a success flag and a message. Frist must be called before either
 * request.
 */
package mireto.rongheng.activity.mepage.modifypwd;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

/**
 * 忘记密码
 */
public class ModifyPwdContract {
    interface View extends BaseView{
        void modifyOnResponse(boolean isBoolean, String message);

        void emailOnResponse(boolean isBoolean, String message);
    }
    interface Presenter extends BasePresenter<ModifyPwdContract.View>{
        void modifyPwd(ModifyPwdActivity modifyPwdActivity, String forget, String sEtTwoOriginal);

        void emailPwd(ModifyPwdActivity modifyPwdActivity, String sEtOldOriginal, String sEtOneOriginal, String sEtTwoOriginal);

        void Frist();
    }
}
