/*
 * Declares the view and presenter contracts for the test details screen: the view shows details
 * and registration results and controls a progress dialog, and the presenter loads data by paper
 * id.
 */
package mireto.rongheng.test.activity.testdetails;

import android.app.Activity;

import mireto.rongheng.entity.BaoMingEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.TestDetailsEntity;

public class TestDetailsContract {
    interface View extends BaseView {
        void showData(TestDetailsEntity testDetailsEntity);

        void showProgressDialog();

        void showBaoMingMessage(BaoMingEntity baoMingEntity);

        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void frist();

        void getNetData(int id);

        /**
         * A non-empty type selects a different request, and that type is passed on to the next
         * screen.
         */
        void getTestDetailsData(Activity activity, int id,String type);

        void baoming(int id);
    }
}
