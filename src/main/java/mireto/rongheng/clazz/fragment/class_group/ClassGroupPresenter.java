/*
 * Loads paged class-circle posts and sends like requests over Retrofit, reporting the results to
 * the class-group view. first() builds the service that both getCircleList() and addLike() use.
 * Each request shows the progress dialog, and exitProgressDialog() is called on both success and
 * error before any result reaches the view. detachView() cancels whichever of the two latest
 * subscriptions is still active.
 */
package mireto.rongheng.clazz.fragment.class_group;

import android.util.Log;

import java.io.IOException;

import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ClassGroupPresenter extends BasePresenterImpl<ClassGroupContract.View> implements ClassGroupContract.Persenter {
    private Subscription subscriptionGetCircleList;
    private Subscription subscriptionAddLike;
    private ClassGroupInterface classGroupInterface;

    @Override
    public void first() {
        // Must run before getCircleList or addLike, which both dereference this service.
        classGroupInterface = RetrofitManager.getInstance().create(ClassGroupInterface.class);
    }

    @Override
    public void getCircleList(int classId, int currentPage, int pageSize) {
        mView.showProgressDialog();
        // The user id from Constants.ID is sent as selectUserId, alongside the class and paging
        // values.
        subscriptionGetCircleList = observe(classGroupInterface.getCircleList(classId,Constants.ID,currentPage,pageSize)).subscribe(new Observer<ClassGroupEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
                Log.e("TAG", "onError: 班级圈 "+e.toString() );
            }

            @Override
            public void onNext(ClassGroupEntity classGroupEntity) {
                // Closes the dialog before showing the list, so the refresh or load-more indicator
                // also stops first.
                mView.exitProgressDialog();
                mView.showCircleList(classGroupEntity);
            }
        });
    }

    @Override
    public void addLike(int targetId, int position) {
        mView.showProgressDialog();
        // The type query is fixed at 5; position is carried through to addLikeResult untouched.
        subscriptionAddLike = observe(classGroupInterface.addLike(targetId,Constants.ID,5)).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "点赞onError: "+e.toString() );
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                mView.exitProgressDialog();
                try {
                    // The raw body becomes a String in the platform default charset; an
                    // IOException here is only logged, so addLikeResult is not called.
                    String response = new String(responseBody.bytes());
                    mView.addLikeResult(response,position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private interface ClassGroupInterface{
        @GET("/webapp/circleList")
        Observable<ClassGroupEntity> getCircleList(@Query("classId")int classId,@Query("selectUserId")int id,@Query("currentPage")int currentPage,@Query("pageSize") int pageSize);
       
        /**
         * Returns the raw body, which the fragment parses itself as JSON.
         */
        @GET("/webapp/addPraiseCount")
        Observable<ResponseBody> addLike(@Query("targetId") int targetId, @Query("userId") int id, @Query("type") int type);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscriptionGetCircleList!=null&&!subscriptionGetCircleList.isUnsubscribed()){
            subscriptionGetCircleList.unsubscribe();
        }
        if (subscriptionAddLike!=null&&!subscriptionAddLike.isUnsubscribed()){
            subscriptionAddLike.unsubscribe();
        }
    }
}
