/*
 * Pairs the coupon screen's presenter and view. The presenter loads the coupon lists and claims
 * coupons by a comma-separated id string. The view receives the loaded lists or the claimed
 * coupons, and shows or hides a loading indicator.
 */
package mireto.rongheng.activity.coupon;

import java.util.List;

import mireto.rongheng.entity.CouponEntity;
import mireto.rongheng.entity.CouponHomeEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CouponContract {
    public interface Presenter extends BasePresenter<View> {
        void    getCouponDateList();
        void    getCouponReceive(String couponIds);
    }

    public interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onCouponContract(CouponHomeEntity couponEntity);

        void onCouponContractGet(List<CouponEntity> couponEntity);

    }
}
