/*
 * Sends the coupon-list and coupon-claim requests, turns each JSON reply into a CouponHomeEntity
 * with gson, and hands the result to the view. Both requests carry the token and its time from
 * Constants, and a claim also sends the user id and the id string. setAnInterface must run first,
 * since both request methods call the ConfigurationApi it creates.
 */
package mireto.rongheng.activity.coupon;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.CouponHomeEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

public class CouponContractPresenter extends BasePresenterImpl<CouponContract.View> implements CouponContract.Presenter {
    private ConfigurationApi configurationApi;

    /**
     * Creates the API client from the shared RetrofitManager; until this runs, configurationApi is
     * null and either request method throws.
     */
    public void setAnInterface() {
        configurationApi = RetrofitManager.getInstance().create();
    }

    @Override
    public void getCouponDateList() {
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        setRequestData(configurationApi.getReceiveListData(initData), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String responseBody) {
                CouponHomeEntity couponHomeEntity = gson.fromJson(responseBody, CouponHomeEntity.class);
                // Only a successful reply reaches the view; any other reply shows a short toast
                // and leaves the current lists unchanged.
                if (couponHomeEntity.isSuccess())
                    mView.onCouponContract(couponHomeEntity);
                else ToastUtil.showShort("优惠券已领取");
            }
        });
    }

    @Override
    public void getCouponReceive(String couponIds) {
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        // The activity calls this only when Constants.ID is non-zero, so on that path the id sent
        // is never "0".
        initData.put("userId", String.valueOf(Constants.ID));
        initData.put("couponIds", couponIds);
        setRequestData(configurationApi.getReceiveData(initData), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String responseBody) {

                CouponHomeEntity couponHomeEntity = gson.fromJson(responseBody, CouponHomeEntity.class);
                // On success the view gets only the received-coupon list nested in the reply's
                // entity, not the whole reply.
                if (couponHomeEntity.isSuccess())
                    mView.onCouponContractGet(couponHomeEntity.getEntity().getReceivedCoupon());
                else ToastUtil.showShort("优惠券已领取");
            }
        });
    }
}
