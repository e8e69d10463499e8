/*
 * Loads the user's class list and sends certificate applications with Retrofit and RxJava. first
 * builds the service; getNetData and certificateApply each show the progress dialog, send the user
 * id with token and tokenTime, and report back through the view. Both subscriptions are stored so
 * detachView can cancel whichever is still running.
 */
package mireto.rongheng.activity.mepage.meclazz;

import android.util.Log;

import java.io.IOException;

import mireto.rongheng.clazz.entity.MeClassEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeClassPresenter extends BasePresenterImpl<MeClassContract.View> implements MeClassContract.Presenter {

    private MeClassInterface meClassInterface;
    private Subscription subscriptionGetNetData;
    private Subscription subscriptionCertificateApply;

    @Override
    public void first() {
        // Must run before either request, because both use meClassInterface.
        meClassInterface = RetrofitManager.getInstance().create(MeClassInterface.class);
    }

    @Override
    public void getNetData(int currentPage, int pageSize) {
        Log.e("TAG", "getAddressListData:    http://192.168.1.254:88/webapp/myClass?userId=" + Constants.ID + "&currentPage=" + currentPage + "&pageSize=" + pageSize);

        // The dialog opens before the request; onCompleted and onError both close it, so it closes
        // on success or failure.
        mView.showProgressDialog();
        subscriptionGetNetData = observe(meClassInterface.getNetData(Constants.ID, currentPage, pageSize, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<MeClassEntity>() {
                    @Override
                    public void onCompleted() {
                        mView.exitProgressDialog();
                        // Runs after onNext has delivered the page, so the indicator stops once
                        // the rows are added.
                        mView.easyRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                        // The view is not given the error, so the list keeps its rows.
                        mView.easyRefreshComplete();
                        Log.e("TAG", "onError: 获取我的班级数据");

                    }

                    @Override
                    public void onNext(MeClassEntity responseBody) {
                        // Passed on unchanged; the view checks isSuccess.
                        mView.showData(responseBody);
                    }
                });
    }

    /*
    * 证书申请
    * */
    @Override
    public void certificateApply(int courseId, int position) {
        // Only the dialog is handled on completion; the result reaches the view in onNext.
        mView.showProgressDialog();
        subscriptionCertificateApply = observe(meClassInterface.certificateApply(Constants.ID, courseId, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: 申请证书");
                        // A failed request only closes the dialog, so the user sees no message and
                        // the row keeps its status.
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read whole and decoded with the platform default charset
                            // before the view parses it as JSON.
                            String mes = new String(responseBody.bytes());
                            mView.certificateApplyResult(mes, position);
                        } catch (IOException e) {
                            // If reading fails the view is not called, and the row keeps its
                            // status.
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView() {
        super.detachView();
        // Each field holds only the latest subscription of its kind.
        if (subscriptionGetNetData != null && !subscriptionGetNetData.isUnsubscribed()) {
            subscriptionGetNetData.unsubscribe();
        }
        if (subscriptionCertificateApply != null && !subscriptionCertificateApply.isUnsubscribed()) {
            subscriptionCertificateApply.unsubscribe();
        }
    }


    private interface MeClassInterface {

        /**
         * Paging and token values go as GET query parameters.
         */
        @GET("/webapp/myClass")
        Observable<MeClassEntity> getNetData(@Query("userId") int userId
                , @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("token") String token, @Query("tokenTime") String time);

        /*
        * 证书申请
        * */
        @GET("/webapp/certificateApply")
        Observable<ResponseBody> certificateApply(@Query("userId") int userId, @Query("classId") int courseId, @Query("token") String token, @Query("tokenTime") String time);
    }
}
