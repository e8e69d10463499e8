/*
 * Declares the callbacks and operations the feedback screen and its presenter use to talk to each
 * other. first() must be called before submit().
 */
package mireto.rongheng.activity.mepage.feedback;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class FeedbackContract {

    interface View extends BaseView {

        void showProgressDialog();

        void exitProgressDialog();

        void scusse(String message);

    }

    interface Persenter extends BasePresenter<View> {
        void first();

        void submit(String feedback,String phone);
    }
}
