package com.ixdetia.educationroom.api;

import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.LocationBean;
import com.ixdetia.educationroom.bean.ServerBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Start-up requests of the classroom server (relative to Constant.BaseUrl). The maps carry the
 * user's UID, safeKey, timeStamp and classId (GlobalParams.getGlobalParams).
 */
public interface SplashApi {

    /**
     * Where the room servers are: ipLocation.hostHttp, the whiteboard page, the RTC address.
     */
    @GET("edu/location")
    Observable<BaseResponse<LocationBean>> locationReq();

    @FormUrlEncoded
    @POST("edu/course-info")
    Observable<BaseResponse<CourseInfo>> getCourseInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("edu/user-info")
    Observable<BaseResponse<UserInfo>> getUserInfo(@FieldMap Map<String, String> map);

    /**
     * Asks the location host (a full URL) which room server to use: {userId, roomId, ip, appId,
     * classId}. The reply is not wrapped in BaseResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<ServerBean> getServerConfigure(@Url String url, @FieldMap Map<String, String> map);
}
