/*
 * Fetches one order's logistics and hands the result to the bound view. wuLiuInfoPresenter shows
 * progress, builds the query from the stored session values and the two ids, and subscribes to the
 * request. The observer hides progress on each outcome and passes the inner entity on only when
 * the response's success flag is set. The subscription is kept so that detachView can cancel a
 * request that has not finished yet.
 */
package mireto.rongheng.activity.yingxiao.wuliu_info;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.wuliu_info.entity.WuLiuInfoEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import rx.Observer;
import rx.Subscription;

public class WuLiuInfoPresenter extends BasePresenterImpl<WuLiuInfoContract.View> implements WuLiuInfoContract.Presenter {

    /**
     * Holds only the latest request; a second call to wuLiuInfoPresenter overwrites it, so
     * detachView cancels only the most recent one.
     */
    private Subscription wuLiuInfoSubscription;

    @Override
    public void wuLiuInfoPresenter(String orderId, String waybillNumber) {
        mView.showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        map.put("orderId", orderId);
        // orderId and waybillNumber go into the query exactly as the caller passed them.
        map.put("waybillNumber", waybillNumber);
        wuLiuInfoSubscription = observe(RetrofitManager.getInstance().create(WuLiuInfoApi.class).getWuLiuInfo(map))
                .subscribe(new Observer<WuLiuInfoEntity>() {
                    @Override
                    public void onCompleted() {
                        mView.hindProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hindProgress();
                        Log.e("TAG", "获取物流信息失败==" + e);
                        Utils.setToast("获取物流信息失败");
                    }

                    @Override
                    public void onNext(WuLiuInfoEntity entity) {
                        mView.hindProgress();
                        // A response that arrives but reports failure never reaches the view; its
                        // message text goes to Utils.setToast instead.
                        if (entity.isSuccess()) {
                            mView.wuLiuInfoData(entity.getEntity());
                        } else {
                            Utils.setToast(entity.getMessage());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Skips the call when no request was ever made or when the stream has already ended.
        if (wuLiuInfoSubscription != null && !wuLiuInfoSubscription.isUnsubscribed()) {
            wuLiuInfoSubscription.unsubscribe();
        }
    }
}
