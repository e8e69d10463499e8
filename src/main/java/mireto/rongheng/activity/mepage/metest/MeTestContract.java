/*
 * Declares the presenter calls for the exam list screen and the callbacks its view receives: a
 * parsed list page or an error message.
 */
package mireto.rongheng.activity.mepage.metest;

import android.app.Activity;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.TestListEntity;

public class MeTestContract {

    interface Presenter extends BasePresenter<MeTestContract.View> {
        /**
         * Creates the API client used by the other two calls, so it must run first.
         */
        void Frist();
        void getTestData(Activity activity,String pageSize,String currentPage);
        void getTestDetailsData(Activity activity,int paperId);
    }

    interface View extends BaseView {
        void onError(String  msg);
        void onResponse(TestListEntity testListEntity);
    }
}
