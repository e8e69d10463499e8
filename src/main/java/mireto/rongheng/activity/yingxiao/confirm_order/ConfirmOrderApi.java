/*
 * Retrofit endpoint that POSTs the order-info query, sending each map entry as a query parameter
 * and emitting the parsed response.
 */
package mireto.rongheng.activity.yingxiao.confirm_order;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopOrderInfoEntity;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ConfirmOrderApi {

    @POST("/webapp/commdity/order/info")
    Observable<ShopOrderInfoEntity> getOrderNetData(@QueryMap HashMap<String,String> map);
}
