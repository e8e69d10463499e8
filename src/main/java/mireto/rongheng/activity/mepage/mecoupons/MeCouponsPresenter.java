/*
 * Loads the coupon counts for the coupon screen. Frist builds the Retrofit service, and netData
 * posts the user's token, user id and paging values to /webapp/myCouPon. A successful reply goes
 * to the view's onResponse, while an unsuccessful one shows its message as a toast. detachView
 * cancels a request that is still in flight.
 */
package mireto.rongheng.activity.mepage.mecoupons;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MeCouponsPresenter extends BasePresenterImpl<MeCouponsContract.View> implements MeCouponsContract.Presenter {
    private final String TAG="URL";
    private Subscription netDataSubscription;
    /**
     * Null until Frist runs, and netData calls through it.
     */
    MeCouponsInterface meCouponsInterface;
    @Override
    public void Frist() {
        meCouponsInterface= RetrofitManager.getInstance().create(MeCouponsInterface.class);
    }

    @Override
    public void netData() {
        Log.i(TAG, "MeCouponsActivity=我的优惠券=netData: https://www.school.example/webapp/myCouPon?userId="+ Constants.ID+"&status="+1+"&pageSize="+1+"&currentPage="+10);

        // Every value is sent as a string query parameter. status 1, pageSize 1 and currentPage 10
        // are fixed here and are not taken from the screen.
        HashMap<String, String> userParams = new HashMap<>();
        userParams.put("token", Constants.getToken());
        userParams.put("tokenTime", Constants.getTime());
        userParams.put("userId", String.valueOf(Constants.ID));
        userParams.put("status",String.valueOf(1));
        userParams.put("pageSize",String.valueOf(1));
        userParams.put("currentPage",String.valueOf(10));

        // Kept so that detachView can cancel the request if the view goes away first.
        netDataSubscription = observe(meCouponsInterface.netData(userParams)).subscribe(new Subscriber<MeCouPonsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failures are only logged; the view is not told, so its counts keep their
                // previous text.
                Log.e("TAG", "联网获取优惠券数据失败==" +e);
            }

            @Override
            public void onNext(MeCouPonsEntity meCouPonsEntity) {
                // isSuccess decides between handing the entity to the view and toasting the
                // server's message.
                if (meCouPonsEntity.isSuccess()) {
                    mView.onResponse(meCouPonsEntity);
                } else {
                    Utils.setToast(meCouPonsEntity.getMessage());
                }
            }
        });
    }




    @Override
    public void detachView(){
        super.detachView();
        // Skips the cancel when netData never ran or the request has already ended.
        if (netDataSubscription != null && !netDataSubscription.isUnsubscribed()){
            netDataSubscription.unsubscribe();
        }
    }

    /**
     * QueryMap sends the map entries as URL query parameters even though the method is POST.
     */
    private interface MeCouponsInterface {
        @POST("/webapp/myCouPon")
        Observable<MeCouPonsEntity> netData(@QueryMap HashMap<String, String> userName);
    }
}
