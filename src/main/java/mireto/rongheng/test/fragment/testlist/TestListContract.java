/*
 * Declares the view callbacks and presenter requests for a test list screen. The presenter fetches
 * paged, filtered list data and test details. The view shows or hides a progress dialog, ends a
 * refresh, and displays a loaded TestListEntity.
 */
package mireto.rongheng.test.fragment.testlist;

import android.app.Activity;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.TestListEntity;

public interface TestListContract {
    interface View extends BaseView {
        void exitProgressDialog();

        void showProgressDialog();

        void refreshComplete();

        void showData(TestListEntity entity);
    }

    interface Presenter extends BasePresenter<View> {
        void getNetData(String subjectId, int currentPage, String isFree, String order, boolean isBargain, String sellType, int type, int memberTypeId);

        /**
         * 获取测验列表详情
         */
        void getTestDetailsData(Activity activity, int id);

        void frist();
    }
}
