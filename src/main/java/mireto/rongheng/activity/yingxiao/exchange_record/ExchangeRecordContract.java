/*
 * Links the exchange record screen and its presenter: the presenter takes a page number and
 * answers through exchangeRecordData, with showProgress before the request and hindProgress after
 * it.
 */
package mireto.rongheng.activity.yingxiao.exchange_record;

import mireto.rongheng.entity.ExChangeRecordEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

//兑换记录---契约
public class ExchangeRecordContract {
    interface View extends BaseView {

        void exchangeRecordData(ExChangeRecordEntity.EntityBean data);

        void showProgress();

        void hindProgress();

    }

    interface Presenter extends BasePresenter<View> {
        void exchangeRecordPresenter(int currentPage);
    }
}
