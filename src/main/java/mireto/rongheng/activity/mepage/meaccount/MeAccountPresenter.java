/*
 * Fetches one page of the account screen's data from the server with Retrofit and RxJava. Frist
 * builds the service interface; getNetData then sends the token, the user id and the paging
 * values, and hands each parsed MeAccountEntity, or the error text, to the attached view.
 * detachView cancels the most recent request if it is still running.
 */
package mireto.rongheng.activity.mepage.meaccount;

import java.util.HashMap;

import mireto.rongheng.entity.MeAccountEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeAccountPresenter extends BasePresenterImpl<MeAccountContract.View> implements MeAccountContract.Presenter {

    MeAccountInterface meAccountInterface;
    private Subscription getNetDataSubscription;
    private final String TAG = "TAG";
    @Override
    public void Frist() {

        // Until this runs meAccountInterface is null and getNetData cannot send anything.
        meAccountInterface = RetrofitManager.getInstance().create(MeAccountInterface.class);
    }

    @Override
    public void getNetData(MeAccountActivity meAccountActivity, String currentPage) {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        map.put("currentPage", String.valueOf(currentPage));
        // Ten rows are asked for per page.
        map.put("pageSize", String.valueOf(10));

        // Each call replaces the stored subscription, so detachView can cancel only the latest
        // request.
        getNetDataSubscription = observe(meAccountInterface.getNetData(map))
                .subscribe(new Observer<MeAccountEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view ignores this text and reacts only to its own state.
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(MeAccountEntity entity) {
                        // The view checks isSuccess to tell whether the body holds data or only a
                        // message.
                        mView.onResponse(entity);
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
    }

    private interface MeAccountInterface {
        @POST("/webapp/myAccount")
        Observable<MeAccountEntity> getNetData(@QueryMap HashMap<String, String> map);
    }
}
