/*
 * Fetches one page of the user's membership records over HTTP and passes the result to the
 * attached view. Frist builds the Retrofit service, and getNetRecord then posts the user's token,
 * time, id and paging values as query parameters. Results or errors are forwarded to mView through
 * an RxJava Observer. detachView cancels the request if it is still running.
 */
package mireto.rongheng.activity.mepage.record;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class RecordPresenter extends BasePresenterImpl<RecordContract.View> implements RecordContract.Presenter {

    /**
     * Stays null until Frist runs; calling getNetRecord earlier throws a NullPointerException.
     */
    RecordInterface recordInterface;
    /**
     * Each call replaces this reference, so detachView can cancel only the most recent request.
     */
    private Subscription getNetRecordSubscription;

    @Override
    public void Frist() {
        recordInterface = RetrofitManager.getInstance().create(RecordInterface.class);

    }

    @Override
    public void getNetRecord(RecordActivity recordActivity, String currentPage) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token",Constants.getToken());
        stringStringHashMap.put("tokenTime",Constants.getTime());
        stringStringHashMap.put("userId", String.valueOf(Constants.ID));
        // Pages hold 10 records each; currentPage counts from 1, as sent by the activity.
        stringStringHashMap.put("pageSize",String.valueOf(10));
        stringStringHashMap.put("currentPage",currentPage);

        getNetRecordSubscription = observe(recordInterface.getNetRecord(stringStringHashMap)).subscribe(new Observer<MyAssociatorEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the localized message is passed on, and it may be null for some exceptions.
                mView.onError(e.getLocalizedMessage());
                Log.e("TAG", "会员记录联网失败=" + e);
            }

            @Override
            public void onNext(MyAssociatorEntity myAssociatorEntity) {
                // Every parsed reply is forwarded, whether or not the server flagged it
                // successful; the view checks that itself.
                mView.onResponse(myAssociatorEntity);
            }
        });
    }
    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops later callbacks to a view that has been detached.
        if (null != getNetRecordSubscription && !getNetRecordSubscription.isUnsubscribed()) {
            getNetRecordSubscription.unsubscribe();
        }
    }

    private interface RecordInterface {
        /**
         * QueryMap places each map entry in the URL query string, even though the method is POST.
         */
        @POST("/webapp/user/associatorRecord")
        Observable<MyAssociatorEntity> getNetRecord(@QueryMap HashMap<String, String> map);
    }
}
