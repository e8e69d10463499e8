/*
 * Fetches one page of exchange records for the view. Each request shows progress and sends the
 * stored token, token time, user id, a page size of 10 and the page number. Every outcome hides
 * progress. A successful response goes to exchangeRecordData; an unsuccessful one shows the
 * server's message as a toast.
 */
package mireto.rongheng.activity.yingxiao.exchange_record;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.entity.ExChangeRecordEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import rx.Observer;
import rx.Subscription;

public class ExchangeRecordPresenter extends BasePresenterImpl<ExchangeRecordContract.View> implements ExchangeRecordContract.Presenter{

    /**
     * Subscription of the latest request, kept so detachView can cancel it; each new request
     * replaces it.
     */
    private Subscription netExchangeRecordSubscription;

    @Override
    public void exchangeRecordPresenter(int currentPage) {
        mView.showProgress();
        HashMap<String, String> recordMap = new HashMap<>();
        recordMap.put("token", Constants.getToken());
        recordMap.put("tokenTime", Constants.getTime());
        recordMap.put("userId", String.valueOf(Constants.ID));
        recordMap.put("pageSize", String.valueOf(10));
        recordMap.put("currentPage", String.valueOf(currentPage));
        netExchangeRecordSubscription = observe(RetrofitManager.getInstance().create(ExchangeRecordApi.class).getExchangeRecordData(recordMap))
                .subscribe(new Observer<ExChangeRecordEntity>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on success, so hindProgress is called twice for one
                        // response.
                        mView.hindProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide progress and log, and the view gets no data call, so
                        // its page counters stay unchanged.
                        mView.hindProgress();
                        Log.e("TAG", "获取我的头像信息失败==" + e);

                    }

                    @Override
                    public void onNext(ExChangeRecordEntity entity) {
                        mView.hindProgress();
                        // A false isSuccess means a body arrived without success; its message is
                        // shown and the list is left untouched.
                        if (entity.isSuccess()) {
                            mView.exchangeRecordData(entity.getEntity());
                        } else {
                            Utils.setToast(entity.getMessage());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels a request still in flight when the view detaches, so its callbacks stop.
        if (netExchangeRecordSubscription != null && !netExchangeRecordSubscription.isUnsubscribed()) {
            netExchangeRecordSubscription.unsubscribe();
        }
    }
}
