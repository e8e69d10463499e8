/*
 * Presenter for the my-posts screen; it sends three GET requests through a Retrofit service that
 * frist creates. Each request first shows the progress dialog, then pipes the call through the
 * inherited observe and subscribes. Whether the call succeeds or fails, the dialog is closed. The
 * list reply arrives as a parsed entity. Delete and like replies are read as raw strings and
 * passed back with the row position, leaving JSON parsing to the view. The last subscription of
 * each kind is kept in a field so detachView can cancel it.
 */
package mireto.rongheng.clazz.activity.mypublish;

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

public class MyPublishPresenter extends BasePresenterImpl<MyPublishContract.View>
        implements MyPublishContract.Presenter {

    private Subscription subscriptionGetNetData;
    private Subscription subscriptionDeletePublish;
    private Subscription subscriptionAddLike;

    private MyPublishInterface myPublishInterface;

    @Override
    public void frist() {
        // Builds the service from the shared RetrofitManager instance. All three request methods
        // dereference this field.
        myPublishInterface = RetrofitManager.getInstance().create(MyPublishInterface.class);
    }

    //获取我的发表数据
    @Override
    public void getNetData(int classId, int currentPage, int pageSize) {
        mView.showProgressDialog();
        // Constants.ID is sent as the userId query parameter, so the list is the current user's
        // posts in classId.
        subscriptionGetNetData = observe(myPublishInterface
                .getNetData(classId, currentPage, pageSize, Constants.ID))
                .subscribe(new Observer<ClassGroupEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the dialog is closed, but the view is never told.
                        // The list, and for delete and like the row, stay unchanged.
                        Log.e("TAG", "获取我的发表 onError: " + e.toString());
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onNext(ClassGroupEntity classGroupEntity) {
                        // The dialog is closed before showData, so the spinner stops even when
                        // showData returns early on an unsuccessful entity.
                        mView.exitProgressDialog();
                        mView.showData(classGroupEntity);
                    }
                });
    }

    //删除：删除发表
    @Override
    public void deletePublish(int id, final int position) {
        mView.showProgressDialog();
        subscriptionDeletePublish = observe(myPublishInterface
                .deletePublish(id))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "删除发表onError: " + e.toString());
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.exitProgressDialog();
                        try {
                            // bytes() reads the whole body, and new String uses the platform
                            // default charset. If reading fails, the trace is printed and
                            // deleteResult is not called.
                            String str = new String(responseBody.bytes());
                            mView.deleteResult(str, position);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点赞：添加点赞
    @Override
    public void addLike(int targetId, final int position) {
        mView.showProgressDialog();
        subscriptionAddLike = observe(myPublishInterface
                .addLike(targetId, Constants.ID, 5))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "点赞onError: " + e.toString());
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.exitProgressDialog();
                        try {
                            // Same handling as delete: on an IOException, addLikeResult is never
                            // called.
                            String str = new String(responseBody.bytes());
                            mView.addLikeResult(str, position);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();

        // Each check skips subscriptions that were never made (null) or have already finished.
        // Unsubscribing stops later onNext and onError callbacks from reaching the view.
        if (subscriptionGetNetData != null && !subscriptionGetNetData.isUnsubscribed()) {
            subscriptionGetNetData.unsubscribe();
        }
        if (subscriptionDeletePublish != null && !subscriptionDeletePublish.isUnsubscribed()) {
            subscriptionDeletePublish.unsubscribe();
        }
        if (subscriptionAddLike != null && !subscriptionAddLike.isUnsubscribed()) {
            subscriptionAddLike.unsubscribe();
        }
    }

    /**
     * The paths start with a slash, so Retrofit resolves them against the root of the base URL's
     * host, not against any path in it.
     */
    private interface MyPublishInterface {

        //请求网络数据：获取我的发表(接口传userId 当前用户Id)
        @GET("/webapp/myCircle")
        Observable<ClassGroupEntity> getNetData(
                @Query("classId") int classId,
                @Query("currentPage") int currentPage,
                @Query("pageSize") int pageSize,
                @Query("userId") int userId);

        //我的发表：删除发表
        @GET("/webapp/delCircle")
        Observable<ResponseBody> deletePublish(@Query("circleId") int circleId);

        //我的发表：添加点赞
        @GET("/webapp/addPraiseCount")
        Observable<ResponseBody> addLike(
                @Query("targetId") int targetId,
                @Query("userId") int userId,
                @Query("type") int type);
    }

}
