/*
 * Declares the two coupon calls the purchase screen makes: listing a course's usable coupons and
 * checking a chosen coupon's price.
 */
package mireto.rongheng.activity.buynowtwo;

import java.util.HashMap;

import mireto.rongheng.entity.CoumEntity;
import mireto.rongheng.entity.CouponsBuyEntity;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 课程购买的接口
 */

public interface CourseBuyINterface {
    /**
     * Parameters travel as URL query entries.
     */
    @POST("/webapp/coupon/queryByCourse")
    Observable<CouponsBuyEntity> getNetCoupom(@QueryMap HashMap<String, String> coupom);
    @POST("/webapp/coupon/check")
    Observable<CoumEntity> getNetUsecoupon(@QueryMap HashMap<String, String> map);
}
