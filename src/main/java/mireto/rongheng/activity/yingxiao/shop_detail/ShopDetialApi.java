/*
 * Declares the three Retrofit GET calls for the commodity screen, each taking its query parameters
 * from a map and returning an RxJava Observable that emits the parsed reply.
 */
package mireto.rongheng.activity.yingxiao.shop_detail;

import java.util.HashMap;
import java.util.Map;

import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDetailEntity;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopVerifyEntity;
import mireto.rongheng.entity.CourseCommentsEntity;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ShopDetialApi {

    @GET("/webapp/front/commodity/info")
    Observable<ShopDetailEntity> getShopDetailData(@QueryMap HashMap<String,String> map);


    @GET("/webapp/queryComment")
    Observable<CourseCommentsEntity> getShopCommentList(@QueryMap HashMap<String,String> map);


    /**
     * Takes a plain Map because the presenter builds this request's parameters as a Map; the other
     * two take HashMap.
     */
    @GET("/webapp/commdity/verify")
    Observable<ShopVerifyEntity> getShopVerify(@QueryMap Map<String,String> map);
}
