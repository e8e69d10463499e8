/*
 * Builds the coupon query for one page and status, posts it through a Retrofit service, and passes
 * the parsed entity or the error's localized message to the attached view. Frist creates that
 * service and has to run before getNetData. detachView cancels the latest request.
 */
package mireto.rongheng.fragment.coupons;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class CouponsPresenter extends BasePresenterImpl<CouponsContract.View> implements CouponsContract.Presenter {
    /**
     * Holds only the most recent request, because each getNetData call overwrites it.
     */
    private Subscription getNetDataSubscription;
    CouponsInterface couponsInterface;
    @Override
    public void Frist() {
        couponsInterface = RetrofitManager.getInstance().create(CouponsInterface.class);
    }

    @Override
    public void getNetData(Context context, String currentPage,String status) {
        // With @QueryMap these go into the URL query string even though the call is a POST;
        // pageSize is fixed at 10 rows per page.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());//token
        hashMap.put("tokenTime", Constants.getTime());//tokenTime
        hashMap.put("userId", String.valueOf(Constants.ID));
        hashMap.put("currentPage", currentPage);//当前页
        hashMap.put("pageSize", String.valueOf(10));//每页几条
        hashMap.put("status", status);
        getNetDataSubscription = observe(couponsInterface.getNetData(hashMap)).subscribe(new Observer<MeCouPonsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure reaches the view as the exception's localized
                // message, which can be null; the view then rolls back its paging.
                mView.onError(e.getLocalizedMessage());
                Log.e("TAG", "获取优惠券使用记录联网失败");

            }

            @Override
            public void onNext(MeCouPonsEntity meCouPonsEntity) {

                // Every entity is forwarded, whether or not it reports success; the view checks
                // isSuccess itself.
                mView.onResponse(meCouPonsEntity);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels a pending request so its callbacks do not run into a view that is gone.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
    }

    private interface CouponsInterface {
        @POST("/webapp/myCouPon")
        Observable<MeCouPonsEntity> getNetData(@QueryMap HashMap<String, String> map);
    }
}
