/*
 * Pairs the callbacks the binding screen exposes (data, countdown, loading dialog) with the
 * presenter operations it calls: loading settings, requesting a code and submitting either account
 * path.
 */
package mireto.rongheng.activity.mepage.bundinglogin;

import android.app.Activity;

import com.flyco.roundview.RoundTextView;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class BundingLoginContract {

    interface View extends BaseView {
        void parseData(String responseInfo);
        void countDown(String message);
        void showDialog();
        void dismissDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getNetInformation(String controllerName);
        void First();
        void sendValidation(Activity activity, String mobile, RoundTextView roundTextView);

        /**
         * The activity passes its userProfileId as openId.
         */
        void sendOldAccount(Activity activity, String account, String pwd, String mobileCaptcha, String openId,String userName,String userIcon);

        /**
         * Unlike sendOldAccount, this path takes no userName or userIcon.
         */
        void senNewAccount(Activity activity, String account, String email, String mobile, String pwd, String mobileCaptcha, String openId);
    }
}
