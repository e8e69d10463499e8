/*
 * Defines the calls between the article list screen and its presenter. The presenter fetches one
 * page for a subject id, a page number and an order string. The view shows and hides a progress
 * dialog and renders the returned TestInformationEntity.
 */
package mireto.rongheng.test.fragment.infomationlist;

import mireto.rongheng.entity.TestInformationEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class InfomationListContract {
    interface View extends BaseView {

        void showProgressDialog();

        void exitProgressDialog();

        void showData(TestInformationEntity testInformationEntity);
    }

    interface Presenter extends BasePresenter<View> {
        void frist();

        void getNetData(String subjectID, int page, String order);
    }
}
