/*
 * Fetches one class's details for its view. first() builds the Retrofit service, and
 * getNetData(classId) then shows a progress dialog and requests classinfo with the class id and
 * Constants.ID as userId. The result goes to mView.showData; the dialog closes on completion or
 * error, and detachView cancels a request still running.
 */
package mireto.rongheng.clazz.activity.classdetails;

import android.util.Log;

import mireto.rongheng.clazz.entity.ClassDetailEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ClassDetailPresenter extends BasePresenterImpl<ClassDetailContract.View> implements ClassDetailContract.Persenter {

    private ClassDetailInterface classDetailInterface;

    private interface ClassDetailInterface {
        @GET("/webapp/front/classinfo")
        Observable<ClassDetailEntity> getNetData(@Query("classId") int classId, @Query("userId") int userId);
    }

    @Override
    public void first() {
        // Must run before getNetData, which calls through classDetailInterface.
        classDetailInterface = RetrofitManager.getInstance().create(ClassDetailInterface.class);
    }

    @Override
    public void getNetData(int classId) {
        Log.i("TAG", ":课程id：" + classId + ":" + Constants.ID);
        mView.showProgressDialog();
        // Rx delivers one terminal event, either onCompleted or onError, so only one of them
        // closes the dialog; onNext only passes the entity on.
        subscriptionGetNetData = observe(classDetailInterface.getNetData(classId, Constants.ID)).subscribe(new Observer<ClassDetailEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: 班级详情 " + e.toString());
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ClassDetailEntity classDetailEntity) {
                mView.showData(classDetailEntity);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Only the latest request is held in subscriptionGetNetData, so requests started by
        // earlier calls are not cancelled here.
        if (subscriptionGetNetData != null && !subscriptionGetNetData.isUnsubscribed()) {
            subscriptionGetNetData.unsubscribe();
        }
    }

    private Subscription subscriptionGetNetData;
}
