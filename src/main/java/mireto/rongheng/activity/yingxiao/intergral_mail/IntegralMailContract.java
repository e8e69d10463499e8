/*
 * Pairs the points store presenter, which starts the home and paged list requests, with the view
 * that shows loading state and receives each response's entity as JSON text.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class IntegralMailContract {
    interface Presenter extends BasePresenter<View> {
        void getIntegralMailData();

        void getMoreListData(String id,int currentPage);
    }

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void setLoadDate(String entity);

        void loadMoreData(String entity);
    }
}
