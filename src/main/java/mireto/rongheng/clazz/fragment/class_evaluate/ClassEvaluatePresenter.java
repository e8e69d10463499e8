/*
 * Fetches paged course comments over Retrofit and reports them to the class-evaluation view.
 * first() builds the service. getComment() shows the progress dialog, subscribes through observe()
 * and hands each result to the view. detachView() cancels the latest subscription.
 */
package mireto.rongheng.clazz.fragment.class_evaluate;

import android.util.Log;

import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ClassEvaluatePresenter extends BasePresenterImpl<ClassEvaluateContract.View> implements ClassEvaluateContract.Persenter {
    private ClassEvaluateInterface classEvaluateInterface;
    private Subscription subscriptionGetComment;

    @Override
    public void first() {
        // Must run before getComment, which dereferences this service.
        classEvaluateInterface = RetrofitManager.getInstance().create(ClassEvaluateInterface.class);
    }

    @Override
    public void getComment(int classId, int currentPage, int pageSize) {
        mView.showProgressDialog();
        // The type query is fixed at 11 and the user id comes from Constants.ID; only the latest
        // subscription is kept for detachView.
        subscriptionGetComment = observe(classEvaluateInterface.getComment(classId,currentPage,pageSize,11,Constants.ID)).subscribe(new Observer<CourseCommentsEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: 获取评论"+e.toString() );
                // On failure nothing reaches showComment, so the dialog and the refresh indicator
                // are closed here.
                mView.exitProgressDialog();
                mView.refreshComplete();
            }

            @Override
            public void onNext(CourseCommentsEntity courseCommentsEntity) {
                // refreshComplete runs before showComment so the indicator stops even when
                // showComment returns early on an unsuccessful result.
                mView.refreshComplete();
                mView.showComment(courseCommentsEntity);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscriptionGetComment!=null&&!subscriptionGetComment.isUnsubscribed()){
            subscriptionGetComment.unsubscribe();
        }
    }

    private interface ClassEvaluateInterface{
        //查询评论
        @GET("/webapp/queryComment?")
        Observable<CourseCommentsEntity> getComment(@Query("otherId")int classId,@Query("currentPage") int currentPage,@Query("pageSize")int pageSize,@Query("type")int type,@Query("userId")int userId);

    }
}
