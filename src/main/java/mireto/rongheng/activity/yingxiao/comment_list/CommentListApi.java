/*
 * Retrofit declaration of the comment query: a POST to /webapp/queryComment whose parameters
 * travel in the URL query string and that emits one ShopCommentEntity.
 */
package mireto.rongheng.activity.yingxiao.comment_list;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.comment_list.entity.ShopCommentEntity;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CommentListApi {


    @POST("/webapp/queryComment")
    Observable<ShopCommentEntity> getCommentListData( @QueryMap HashMap<String,String> map);

}
