/*
 * Declares the calls between the class list screen and its presenter. The view receives each page
 * through showData, a signal to stop the refresh indicator, the raw application response with its
 * row position, and the progress dialog show and hide calls; the presenter needs first before its
 * requests.
 */
package mireto.rongheng.activity.mepage.meclazz;

import mireto.rongheng.clazz.entity.MeClassEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MeClassContract {
    interface View extends BaseView {
        void showData(MeClassEntity meClassEntity);

        void easyRefreshComplete();

        void certificateApplyResult(String responseBody, int position);

        void showProgressDialog();

        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void first();

        void getNetData(int currentPage, int pageSize);

        void certificateApply(int courseId,int position);
    }

}
