/*
 * Fetches order details for the confirm screen by combining the stored user id, token and token
 * time with the product arguments, calling the order-info endpoint, and reporting back to the
 * attached view. The loading dialog is shown before the request and dismissed on either a result
 * or an error. Only successful responses reach getShopInfo; unsuccessful ones show the server
 * message as a toast. The subscription is kept so detachView can cancel a request still in flight.
 */
package mireto.rongheng.activity.yingxiao.confirm_order;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopOrderInfoEntity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import rx.Subscriber;
import rx.Subscription;

public class ConfirmOrderPresenter extends BasePresenterImpl<ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {
    private Subscription mconfirmsubscription;

    @Override
    public void getConfirmData(String id, String count, String number) {
        mView.showDialog();

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(Constants.ID));
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("courseId", id);
        map.put("count", count);
        map.put("number", number);


        mconfirmsubscription = observe(RetrofitManager.getInstance().create(ConfirmOrderApi.class).getOrderNetData(map)).subscribe(new Subscriber<ShopOrderInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: " + e);
                mView.dismissDialog();
            }

            @Override
            public void onNext(ShopOrderInfoEntity shopInfonEntity) {
                mView.dismissDialog();

                if (shopInfonEntity.isSuccess()) {
                    mView.getShopInfo(shopInfonEntity);
                } else {
                    ToastUtil.showShort(shopInfonEntity.getMessage());

                }
            }
        });


    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here drops a pending response, so it no longer updates the detached screen.
        if (mconfirmsubscription != null && !mconfirmsubscription.isUnsubscribed())
            mconfirmsubscription.unsubscribe();
    }
}
