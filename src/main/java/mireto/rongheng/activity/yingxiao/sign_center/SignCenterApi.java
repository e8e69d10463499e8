/*
 * Retrofit interface for the sign-in endpoints; each of its four calls sends its parameters as a
 * query map and returns an RxJava Observable.
 */
package mireto.rongheng.activity.yingxiao.sign_center;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.sign_center.entity.SignCenterListEntity;
import mireto.rongheng.clazz.entity.ClassMySignlIstEntity;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SignCenterApi {


    /**
     * 签到中心
     */
    @POST("/webapp/myClassClock")
    Observable<ClassMySignlIstEntity> getSignCenterData(@QueryMap HashMap<String, String> map);

    /**
     * This call and buttonSign return an untyped Object, so callers read fields from the JSON
     * themselves, as the presenter does for buttonSign.
     */
    @POST("/webapp/integralType/getClockIntegral")
    Observable<Object> getSignScore(@QueryMap HashMap<String, String> map);

    @POST("/webapp/addClassClock")
    Observable<Object> buttonSign(@QueryMap HashMap<String, String> map);

    @GET("/webapp/integralType/getIntegralInfo")
    Observable<SignCenterListEntity> getSignCenterListData(@QueryMap HashMap<String, String> map);
}
