/*
 * Fetches one page of test information for a subject and hands it to the attached view, with a
 * progress dialog shown while the request runs. frist() must run before getNetData, because it
 * builds the Retrofit service that getNetData calls; before that, the service field is null. The
 * active request is kept in a field so that detachView can cancel it.
 */
package mireto.rongheng.test.fragment.infomationlist;

import mireto.rongheng.entity.TestInformationEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class InfomationListPresenter extends BasePresenterImpl<InfomationListContract.View> implements InfomationListContract.Presenter {
    /**
     * Holds only the most recent request. A second getNetData call replaces it, so detachView
     * cancels just the latest one.
     */
    private Subscription getNetDataSubscription;

    private interface InfomationListInterface {
        @GET("/webapp/exam/informationList")
        Observable<TestInformationEntity> getNetData(@Query("subjectId") String subjectId,
                                                     @Query("currentPage") int currentPage,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("orderby") String orderby,
                                                     @Query("token") String token,
                                                     @Query("tokenTime") String tokenTime);
    }

    private InfomationListInterface infomationListInterface;

    @Override
    public void frist() {
        infomationListInterface = RetrofitManager.getInstance().create(InfomationListInterface.class);
    }

    @Override
    public void getNetData(String subjectId, int currentPage, String orderby) {
        mView.showProgressDialog();
        // Page size is fixed at 10, and the token and its time are sent with each request.
        getNetDataSubscription = observe(infomationListInterface.getNetData(subjectId, currentPage, 10, orderby, Constants.getToken(), Constants.getTime())).subscribe(new Observer<TestInformationEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(TestInformationEntity testInformationEntity) {
                mView.showData(testInformationEntity);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();

        // Unsubscribing stops any further callbacks, so a reply that arrives after detach never
        // reaches the view.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
    }
}
