/*
 * Retrofit interface for the points-history request. It POSTs with every map entry sent as a URL
 * query parameter and returns the parsed JiFenEntity as an Observable.
 */
package mireto.rongheng.activity.yingxiao.jifen_detail;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.jifen_detail.entity.JiFenEntity;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface JiFenDetialApi {

    @POST("/webapp/my/myIntegral")
    Observable<JiFenEntity> getJiFenData(@QueryMap HashMap<String, String> hashMap);
}
