/*
 * Loads the find screen's recommendations. Frist builds a Retrofit proxy of FindInterface, and
 * getNetData posts the token, token time, user id and a count as query parameters. It then passes
 * each parsed FindEntity to the view's onResponse and any error to onError. One subscription is
 * held at a time, so a new request or detachView cancels the pending one.
 */
package mireto.rongheng.fragment.main.find;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.entity.FindEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class FindPresenter extends BasePresenterImpl<FindContract.View> implements FindContract.Presenter {

    private Subscription getNetDataSubscription;

    /**
     * Null until Frist runs; getNetData dereferences it.
     */
    FindPresenter.FindInterface findInterface;

    @Override
    public void Frist() {

        findInterface = RetrofitManager.getInstance().create(FindInterface.class);
    }

    @Override
    public void getNetData() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());//固定参数
        hashMap.put("tokenTime", Constants.getTime());//固定参数
        // Every value in the map is a string, so the count is "4" and the user id is
        // String.valueOf(Constants.ID).
        hashMap.put("count", "4");
        hashMap.put("userId", String.valueOf(Constants.ID));

        // Each call cancels any earlier pending request before replacing the stored subscription.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {

            getNetDataSubscription.unsubscribe();
        }
        getNetDataSubscription = observe(findInterface.getNetData(hashMap)).subscribe(new Observer<FindEntity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Only a fixed tag is logged; the detail goes to the view as the error's localized
                // message.
                Log.e("TAG", "onError: ");

                mView.onError(e.getLocalizedMessage());

            }

            @Override
            public void onNext(FindEntity findEntity) {

                mView.onResponse(findEntity);
            }
        });
    }

    private interface FindInterface {

        //发现的：推荐和热销
        @POST("/webapp/front/discoverRecommend")
        Observable<FindEntity> getNetData(@QueryMap HashMap<String, String> hashMap);

    }

    @Override
    public void detachView() {

        super.detachView();

        // Runs after the base detach and cancels any request still in flight, so its callbacks no
        // longer reach the view.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {

            getNetDataSubscription.unsubscribe();
        }
    }
}
