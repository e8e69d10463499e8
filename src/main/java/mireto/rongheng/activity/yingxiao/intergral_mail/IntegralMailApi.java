/*
 * Declares the two POST endpoints of the points store, home data and a paged commodity list, each
 * taking its parameters as a query map.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IntegralMailApi {
    @POST("/webapp/front/commodity/index")
    Observable<Object> getNetData(@QueryMap HashMap<String, String> map);

    @POST("/webapp/front/commodity/list")
    Observable<Object> getMoreListData(@QueryMap HashMap<String, String> map);


}
