/*
 * Loads one page of paper history through a Retrofit interface declared here and created in First.
 * getNetData shows the view's progress dialog, then sends user id, paging, token and token time as
 * query parameters. It subscribes to the base class's observe wrapper around the call. The body
 * arrives as a plain Object and is turned back into a JSON string for the view to parse.
 * Completion and error both close the dialog, and errors also reach the view's onError. The latest
 * subscription is kept so detachView can cancel it.
 */
package mireto.rongheng.activity.mepage.metestrecord;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeTestRecordPersenter extends BasePresenterImpl<MeTestRecordContract.View> implements MeTestRecordContract.Persenter {

    private MeTestRecordInterface meTestRecordInterface;
    /**
     * Only the most recent request is kept; an earlier one still running is replaced without being
     * cancelled.
     */
    private Subscription getNetDataSubscription;

    @Override
    public void First() {
        // Must run before getNetData, which uses this client.
        meTestRecordInterface = RetrofitManager.getInstance().create(MeTestRecordInterface.class);
    }

    @Override
    public void getNetData(int pageSize,int currentPage) {
        // The dialog is shown before the request. It is closed on completion and on error, and
        // errors reach the view's onError.
        mView.showProgressDialog();
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",Constants.ID+"");
        map.put("pageSize",String.valueOf(pageSize));
        map.put("currentPage",String.valueOf(currentPage));
        map.put("token",Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        getNetDataSubscription = observe(meTestRecordInterface.getNet(map))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                        // The view receives the throwable's localized message, which may be null.
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object onNext) {
                        // The body is typed as Object, so Gson serializes it back to a JSON string
                        // for the view.
                        String response = new Gson().toJson(onNext);
                        mView.getNetData(response);
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The field is null when no request was made, and an already finished subscription needs
        // no unsubscribe.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()){
            getNetDataSubscription.unsubscribe();
        }
    }

    private interface MeTestRecordInterface{
        @POST("/webapp/exam/ucExamHistory")
        Observable<Object> getNet(@QueryMap HashMap<String,String> data);
    }
}
