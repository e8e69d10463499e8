/*
 * Defines the view and presenter pair for a coupon list: the presenter fetches one page for a
 * status, and the view gets the parsed entity or an error message.
 */
package mireto.rongheng.fragment.coupons;

import android.content.Context;

import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CouponsContract {
    interface View extends BaseView {
        void onError(String msg);

        void onResponse(MeCouPonsEntity meCouPonsEntity);
    }
    interface Presenter extends BasePresenter<View> {
        void Frist();
        void getNetData(Context context, String currentPage, String status);
    }
}
