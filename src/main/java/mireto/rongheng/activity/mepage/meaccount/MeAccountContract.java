/*
 * Pairs the account screen's view callbacks with its presenter calls: the view gets onResponse for
 * each server answer and onError for a failed request, and the presenter needs Frist before
 * getNetData.
 */
package mireto.rongheng.activity.mepage.meaccount;

import mireto.rongheng.entity.MeAccountEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MeAccountContract {

    interface View extends BaseView {
        void onError(String e);

        void onResponse(MeAccountEntity meAccountEntity);
    }


    interface Presenter extends BasePresenter<View> {
        void Frist();

        /**
         * currentPage is the page number; the presenter sends it as currentPage.
         */
        void getNetData(MeAccountActivity meAccountActivity, String currentPage);
    }

}
