/*
 * Declares the coupon screen's contract: the view receives the loaded entity, and the presenter's
 * Frist must run before netData.
 */
package mireto.rongheng.activity.mepage.mecoupons;

import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MeCouponsContract {

    interface View extends BaseView{
        void onResponse(MeCouPonsEntity meCouPonsEntity);
    }

    interface Presenter extends BasePresenter<View>{
        void Frist();
        void  netData();
    }
}
