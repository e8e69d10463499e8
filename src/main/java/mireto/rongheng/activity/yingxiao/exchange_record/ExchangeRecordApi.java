/*
 * Retrofit interface that GETs the user's exchange records, using the given map as query
 * parameters, and returns an RxJava Observable.
 */
package mireto.rongheng.activity.yingxiao.exchange_record;

import java.util.HashMap;

import mireto.rongheng.entity.ExChangeRecordEntity;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

//兑换记录---接口
public interface ExchangeRecordApi {
    @GET("/webapp/myConversionRecord")
    Observable<ExChangeRecordEntity> getExchangeRecordData(@QueryMap HashMap<String, String> map);

}
