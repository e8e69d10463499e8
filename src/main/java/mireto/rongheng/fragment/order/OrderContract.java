/*
 * Declares the view callbacks and presenter requests for the order list, passing a list position
 * through so results find their row.
 */
package mireto.rongheng.fragment.order;

import mireto.rongheng.entity.AnewPayEntity;
import mireto.rongheng.entity.MyOrderEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class OrderContract {
    interface View extends BaseView {

        void onError(String msg);

        void onFalse();

        void onResponse(MyOrderEntity myOrderEntity);

        void cancelOrderResponse(int position);

        void repayOrderResponse(AnewPayEntity anewPayEntity,int position);
    }

    interface Presenter extends BasePresenter<View> {


        /**
         * The fragment calls this before any other request.
         */
        void Frist();

        void getNetData(String state,String currentPage);

        void cancelOrder(String orderId,int position);

        void repayOrder(String orderId,int position);
    }
}
