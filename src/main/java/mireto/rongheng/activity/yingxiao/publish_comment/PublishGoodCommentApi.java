/*
 * Retrofit interface for the two publish requests. The first is a multipart POST that uploads
 * image parts. The second is a POST that sends the comment fields as query parameters. Both return
 * the raw response body as a String Observable, and the presenter parses it itself.
 */
package mireto.rongheng.activity.yingxiao.publish_comment;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PublishGoodCommentApi {

    @Multipart
    @POST("/image/appupload2")
    Observable<String>getImagePath(@Part List<MultipartBody.Part> part);

    @POST("/webapp/app/addcomment")
    Observable<String> getPublishGoodCommentData(@QueryMap HashMap<String, String> hashMap);

}
