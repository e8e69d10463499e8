package com.ixdetia.educationroom.api;

import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.UploadImageBean;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;
import rx.Observable;

/**
 * In-room uploads and reports to the classroom server (relative to Constant.BaseUrl).
 */
public interface UploadFileApi {

    /**
     * A base64 image (imgBase64) of type "chat" or "screenshot"; the reply gives its url.
     */
    @FormUrlEncoded
    @POST("edu/upload-file")
    Observable<BaseResponse<UploadImageBean>> uploadFile(@FieldMap Map<String, String> map);

    /**
     * The periodic online-time report.
     */
    @FormUrlEncoded
    @POST("edu/user-online-time")
    Observable<BaseResponse<Object>> uploadUserLongTime(@Field("UID") String uid,
                                                        @Field("safeKey") String safeKey,
                                                        @Field("timeStamp") long timeStamp,
                                                        @Field("classId") String classId,
                                                        @Field("onlineTime") int onlineTime,
                                                        @Field("linkNum") int linkNum,
                                                        @Field("remark") String remark,
                                                        @Field("enter") int enter,
                                                        @Field("connected") String connected,
                                                        @Field("networkDelay") String networkDelay,
                                                        @Field("packetLossRate") String packetLossRate,
                                                        @Field("operatingSystem") String operatingSystem);

    /**
     * The device check: camera, speaker, microphone and network, each a JSON string.
     */
    @FormUrlEncoded
    @POST("edu/device-config")
    Observable<BaseResponse<Object>> uploadDevicesConfig(@FieldMap Map<String, String> map);

    /**
     * Where to PUT a file (signedUrl, contentType) and the url it will have afterwards.
     */
    @FormUrlEncoded
    @POST("edu/signed-url")
    Observable<BaseResponse<UploadImageBean>> getSignedUrl(@FieldMap Map<String, String> map);

    @PUT
    Observable<ResponseBody> putFile(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody file);

    /**
     * Tells the supervisor which uploaded frame (screenshot url) shows this student now.
     */
    @FormUrlEncoded
    @POST("edu/screenshot")
    Observable<BaseResponse<Object>> uploadScreenshot(@FieldMap Map<String, String> map);

    /**
     * This student signed in to the sign-in round signInId.
     */
    @FormUrlEncoded
    @POST("edu/sign-in")
    Observable<BaseResponse<Object>> uploadSignInUser(@FieldMap Map<String, String> map);
}
