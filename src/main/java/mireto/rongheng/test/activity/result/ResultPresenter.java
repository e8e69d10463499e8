/*
 * Fetches the report for one paper record over HTTP and hands it to the view. frist must run
 * before getNetData, because it creates the Retrofit service that getNetData calls. getNetData
 * keeps its subscription so that detachView can cancel a request still in flight. Every outcome
 * that is not a successful response ends by dismissing the view's progress dialog.
 */
package mireto.rongheng.test.activity.result;

import com.baijiayun.plugins.database.utils.LogUtils;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.entity.AnswerEntity;
import mireto.rongheng.utils.Constants;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ResultPresenter extends BasePresenterImpl<ResultContract.View> implements ResultContract.Presenter {

    /**
     * Only the most recent request is kept, so a second getNetData call replaces this reference
     * and detachView cancels only the latest one.
     */
    private Subscription getNetDataSubscription;
    private ResultInterface resultInterface;

    @Override
    public void frist() {
        // Until this runs, resultInterface is null and getNetData would throw a
        // NullPointerException.
        resultInterface = RetrofitManager.getInstance().create(ResultInterface.class);
    }

    @Override
    public void getNetData(String paperRecordId) {
        // The user id, token and token time are read from Constants on each call, so every request
        // carries the values current at that moment.
        getNetDataSubscription = observe(resultInterface.getNetData(paperRecordId, Constants.ID, Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<AnswerEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged; the view gets no data, and its dialog is closed
                // so it does not stay on screen.
                LogUtils.e(e.getLocalizedMessage());
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(AnswerEntity answerEntity) {
                // A response that is not a success only dismisses the progress dialog.
                if (answerEntity.isSuccess()) {
                    mView.showData(answerEntity);
                } else {
                    mView.exitProgressDialog();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null check covers a detach that happens before getNetData was ever called.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed())
            getNetDataSubscription.unsubscribe();
    }

    /**
     * Retrofit turns each parameter into a query string entry; the int userId is sent as its
     * decimal text.
     */
    private interface ResultInterface {
        @GET("/webapp/exam/paperReport")
        Observable<AnswerEntity> getNetData(@Query("paperRecordId") String paperRecordId, @Query("userId") int userId,
                                            @Query("token") String token, @Query("tokenTime") String tokenTime);
    }

}
