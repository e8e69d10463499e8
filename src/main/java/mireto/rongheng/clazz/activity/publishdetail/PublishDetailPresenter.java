/*
 * Backs the post detail screen: it loads one post, likes it, pages through its comments and adds a
 * comment. frist must run first, because it builds the Retrofit service that every request method
 * calls. Each request is wrapped by the base class's observe and subscribed with an Observer that
 * sends results or parsed text to mView. The progress dialog is shown before loading, liking and
 * commenting, and closed on both the success and the error path. detachView cancels whichever
 * subscriptions are still live so callbacks stop reaching the view.
 */
package mireto.rongheng.clazz.activity.publishdetail;

import android.util.Log;

import java.io.IOException;

import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class PublishDetailPresenter extends BasePresenterImpl<PublishDetailContract.View> implements PublishDetailContract.Presenter {
    /**
     * Each field keeps only the latest subscription of its kind, because a new call overwrites it,
     * so detachView can cancel only that one per kind.
     */
    private Subscription subscriptionGetNetData,subscriptionAddLike,subscriptionGetComment,subscriptionAddComment;
    private PublishDetailInterface publishDetailInterface;

    @Override
    public void frist() {
        // Until this runs publishDetailInterface is null, and any request method called before it
        // throws a NullPointerException.
        publishDetailInterface=RetrofitManager.getInstance().create(PublishDetailInterface.class);
    }

    //班级圈列表	/webapp/circleList	GET
    @Override
    public void getNetData(int id) {
        mView.showProgressDialog();
        // Constants.ID is sent as selectUserId, so the server gets the current user along with the
        // post id.
        subscriptionGetNetData = observe(publishDetailInterface.getNetData(id,Constants.ID)).subscribe(new Observer<ClassGroupEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","帖子详情onError: "+e.toString());
                // The dialog opened above is closed on failure as well, so an error never leaves
                // the spinner stuck; the failure is only logged and the view gets no data.
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ClassGroupEntity classGroupEntity) {
                mView.exitProgressDialog();
                mView.showData(classGroupEntity);
            }
        });
    }

    @Override
    public void addLike(int targetId) {
        mView.showProgressDialog();
        // The like request always sends the fixed type code 5 and uses Constants.ID as the liking
        // user.
        subscriptionAddLike =observe(publishDetailInterface.addLike(targetId,Constants.ID,5)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","点赞onError: "+e.toString());
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The dialog closes before the body is read, so a read failure below still leaves
                // it dismissed.
                mView.exitProgressDialog();
                try {
                    // The raw body is decoded with the platform default charset and handed to the
                    // view unparsed; on an IOException only the stack trace is printed and
                    // addLikeResult is not called.
                    String result=new String(responseBody.bytes());
                    mView.addLikeResult(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //评论查询	/webapp/queryCircleComment	GET
    @Override
    public void getComment(int otherId, int currentPage, int pageSize) {
        // No progress dialog is shown for comment paging, so onError only logs; the fixed type
        // code 12 is sent with Constants.ID as userId.
        subscriptionGetComment =observe(publishDetailInterface.getComment(otherId,currentPage,pageSize,12,Constants.ID)).subscribe(new Observer<CourseCommentsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","班级圈评论onError: "+e.toString());
            }

            @Override
            public void onNext(CourseCommentsEntity commentsEntity) {
                mView.showComment(commentsEntity);
            }
        });
    }

    //评论添加	/webapp/addComment	POST
    @Override
    public void addComment(int otherId, int pCommentId, String content) {
        mView.showProgressDialog();
        // It uses the same type code 12 as getComment; pCommentId is passed through unchanged as
        // the parent comment reference.
        subscriptionAddComment =observe(publishDetailInterface.addComment(otherId,Constants.ID,12,pCommentId,content)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","添加评论onError: "+e.toString());
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                mView.exitProgressDialog();
                try {
                    // The response text goes straight to addCommentResult; if reading it fails,
                    // the view receives nothing.
                    mView.addCommentResult(new String(responseBody.bytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The base detach runs first, then each subscription is cancelled only if it was started
        // and is still active; the null checks cover requests that never ran.
        super.detachView();
        if (subscriptionGetNetData!=null&&!subscriptionGetNetData.isUnsubscribed()){
            subscriptionGetNetData.unsubscribe();
        }
        if (subscriptionAddLike!=null&&!subscriptionAddLike.isUnsubscribed()){
            subscriptionAddLike.unsubscribe();
        }
        if (subscriptionGetComment!=null&&!subscriptionGetComment.isUnsubscribed()){
            subscriptionGetComment.unsubscribe();
        }
        if (subscriptionAddComment!=null&&!subscriptionAddComment.isUnsubscribed()){
            subscriptionAddComment.unsubscribe();
        }
    }

    /**
     * Retrofit service definition; every parameter, including the POST comment body text, is sent
     * as a URL query parameter.
     */
    private interface PublishDetailInterface{
        @GET("/webapp/circleList")
        Observable<ClassGroupEntity> getNetData(@Query("id") int id,
                                                @Query("selectUserId") int selectUserId);

        @GET("/webapp/addPraiseCount")
        Observable<ResponseBody> addLike(@Query("targetId") int targetId,
                                         @Query("userId") int userId,
                                         @Query("type") int type);

        @GET("/webapp/queryCircleComment")
        Observable<CourseCommentsEntity> getComment(@Query("otherId") int otherId,
                                                    @Query("currentPage") int currentPage,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("type") int type,
                                                    @Query("userId") int userId);

        @POST("/webapp/addComment")
        Observable<ResponseBody> addComment(@Query("otherId") int otherId,
                                            @Query("userId") int userId,
                                            @Query("type") int type,
                                            @Query("pCommentId") int pCommentId,
                                            @Query("content") String content);
    }

}
