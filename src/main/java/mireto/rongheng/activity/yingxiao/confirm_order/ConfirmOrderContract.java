/*
 * Pairs the view callbacks the activity implements, for toggling the loading dialog and receiving
 * loaded order info, with the presenter call that fetches that info.
 */
package mireto.rongheng.activity.yingxiao.confirm_order;

import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopOrderInfoEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ConfirmOrderContract {
    interface View extends BaseView {

        void showDialog();

        void dismissDialog();

        void getShopInfo(ShopOrderInfoEntity shopInfonEntity);


    }

    interface Presenter extends BasePresenter<ConfirmOrderContract.View> {

        void getConfirmData(String courseId, String count, String number);

    }
}
