/*
 * Drives the order list screen: it loads pages of orders, cancels an order and fetches repayment
 * info through a private Retrofit interface, then reports each result to the attached
 * OrderContract.View. Frist must run before any request method, because only Frist builds
 * orderInterface and every request dereferences it. Each request is wrapped by the base class
 * observe, so network work runs on the io scheduler and callbacks arrive on the main thread. The
 * three requests are kept in their own Subscription fields, and detachView cancels them as well as
 * the base class subscriptions.
 */
package mireto.rongheng.fragment.order;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.entity.AnewPayEntity;
import mireto.rongheng.entity.MyOrderEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class OrderPresenter extends BasePresenterImpl<OrderContract.View> implements OrderContract.Presenter {

    OrderInterface orderInterface;
    private Subscription getNetDataSubscription;
    private Subscription cancelOrderSubscription;
    private Subscription repayOrderSubscription;

    @Override
    public void Frist() {
        // The proxy comes from the shared RetrofitManager, so it uses that client's timeouts,
        // header interceptor and base URL.
        orderInterface = RetrofitManager.getInstance().create(OrderInterface.class);
    }

    @Override
    public void getNetData(String state, String currentPage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        map.put("state", state);
        // Page size is fixed at 10, so only state and currentPage change between calls.
        map.put("pageSize", String.valueOf(10));
        map.put("currentPage", String.valueOf(currentPage));
        // Each call cancels any earlier pending list request before replacing the stored
        // subscription. These subscriptions are not added to the base class list.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
        getNetDataSubscription = observe(orderInterface.getNetData(map)).subscribe(new Observer<MyOrderEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors reach the view as the throwable's toString, which includes the exception
                // class name; cancelOrder passes only the localized message.
                mView.onError(e.toString());
            }

            @Override
            public void onNext(MyOrderEntity myOrderEntity) {
                mView.onResponse(myOrderEntity);
            }
        });
    }

    @Override
    public void cancelOrder(String OrderId, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("orderId", OrderId);
        // The field keeps only the most recent cancel request, so detachView can unsubscribe just
        // that one.
        cancelOrderSubscription = observe(orderInterface.cancelOrder(map)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.setToast("取消订单失败");
                mView.onError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object object) {
                // The response is declared as Object, so Gson builds a generic value. It is turned
                // back into JSON text so org.json can read the success and message fields.
                String data = new Gson().toJson(object);
                try {
                    JSONObject jo = new JSONObject(data);
                    boolean success = jo.getBoolean("success");
                    // message is read before the branch. A response that has success but no
                    // message throws JSONException, so the view gets no callback at all.
                    String message = jo.getString("message");
                    if (success) {
                        mView.cancelOrderResponse(position);
                    } else {
                        mView.onFalse();
                    }
                    // The server message is toasted after the view callback in both the success
                    // and the failure case.
                    Utils.setToast(message);
                } catch (JSONException e) {
                    Log.e("TAG", "OrderPresenter:cancelOrder解析数据失败：" + e.getLocalizedMessage());
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void repayOrder(String OrderId, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("orderId", OrderId);
        repayOrderSubscription = observe(orderInterface.repayOrder(map)).subscribe(new Observer<AnewPayEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed repay request only shows a toast; no view method is called.
                Utils.setToast("支付失败");
            }

            @Override
            public void onNext(AnewPayEntity data) {
                if (data.isSuccess()) {
                    mView.repayOrderResponse(data, position);
                } else {
                    Utils.setToast(data.getMessage());
                }
            }
        });
    }

    @Override
    public void detachView() {
        // super.detachView sets mView to null first. The unsubscribes below stop pending
        // callbacks, each of which would dereference mView.
        super.detachView();
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
        if (cancelOrderSubscription != null && !cancelOrderSubscription.isUnsubscribed()) {
            cancelOrderSubscription.unsubscribe();
        }
        if (repayOrderSubscription != null && !repayOrderSubscription.isUnsubscribed()) {
            repayOrderSubscription.unsubscribe();
        }
    }


    private interface OrderInterface {
        @POST("/webapp/myOrderList")
        Observable<MyOrderEntity> getNetData(@QueryMap HashMap<String, String> hashMap);

        @POST("/webapp/cancleoder")
        Observable<Object> cancelOrder(@QueryMap HashMap<String, String> hashMap);

        @POST("/webapp/order/repayInfo")
        Observable<AnewPayEntity> repayOrder(@QueryMap HashMap<String, String> hashMap);

    }

}
