/*
 * Pairs the logistics screen with its presenter: the presenter takes an order id and waybill
 * number and fetches the data, and the view shows or hides progress and receives only the inner
 * carrier data.
 */
package mireto.rongheng.activity.yingxiao.wuliu_info;

import mireto.rongheng.activity.yingxiao.wuliu_info.entity.WuLiuInfoEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

//物流信息---契约
public class WuLiuInfoContract {
    interface View extends BaseView {

        void wuLiuInfoData(WuLiuInfoEntity.EntityBean data);

        void showProgress();

        /**
         * Called after every response, success or error.
         */
        void hindProgress();
    }

    interface Presenter extends BasePresenter<View> {

        void wuLiuInfoPresenter(String orderId, String waybillNumber);
    }
}
