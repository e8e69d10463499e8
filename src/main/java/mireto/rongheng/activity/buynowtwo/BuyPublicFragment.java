/*
 * A shared payment panel. It shows the user's account balance and lets them choose between Alipay
 * and WeChat Pay. It submits either a new order or a repayment of an existing one, and starts the
 * matching payment SDK. The host sets the order fields through the setters and calls buyButton.
 * That call either asks for confirmation in a popup or submits directly. The server reply either
 * marks the order paid, which ends the flow through the FinishActivity callback and an EventBus
 * event, or returns payment parameters. For Alipay the SDK runs on a worker thread, and mHandler
 * passes its result to requestData, which confirms the trade with the server. For WeChat Pay the
 * parameters go to the IWXAPI instance registered in initView.
 */
package mireto.rongheng.activity.buynowtwo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.MyOrderActivity;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.entity.UserAcountEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.Pay.PayResult;
import mireto.rongheng.utils.PopupWindowUtils;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe 购买的页面
 * @包名 mireto.rongheng.activity.buynowtwo
 */
public class BuyPublicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * ButterKnife fills these views in initView. The two check-mark images always show the value
     * of TypePayment, because onClick changes both images together with that field.
     */
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    /**
     * The visibility of the four price rows comes from the fragment arguments in initView. Their
     * text is filled only by setOrderInfoPrice.
     */
    @BindView(R.id.mOrderAllPriceRl)
    RelativeLayout mOrderAllPriceRl;
    @BindView(R.id.mOrderAllPriceTv)
    TextView mOrderAllPriceTv;
    @BindView(R.id.mOrderCreditsPriceRl)
    RelativeLayout mOrderCreditsPriceRl;
    @BindView(R.id.mOrderCreditsPriceTv)
    TextView mOrderCreditsPriceTv;
    @BindView(R.id.mOrderDiscountPriceRl)
    RelativeLayout mOrderDiscountPriceRl;
    @BindView(R.id.mOrderDiscountPriceTv)
    TextView mOrderDiscountPriceTv;
    @BindView(R.id.mOrderRealPriceRl)
    RelativeLayout mOrderRealPriceRl;
    @BindView(R.id.mOrderRealPriceTv)
    TextView mOrderRealPriceTv;

    /**
     * This callback is optional. When set, it receives the balance string after a successful
     * non-empty balance fetch, and it is checked for null before use.
     */
    private BuyPublicInterfac.CourseBuy courseBuyActivity;//把数据传给先一个界面的
    /**
     * Every path that ends in a paid order calls this callback without a null check, so setFinish
     * must be called before an order can succeed.
     */
    private BuyPublicInterfac FinishActivity;//把数据传给先一个界面的
    /**
     * This value is sent to the addOrder endpoint as orderType. The value "ACCOUNT" also makes
     * buyButton pay at once, without the confirmation popup.
     */
    private String type_pay = "";//支付的类型，支出的还是收入的项目
    /**
     * This value is sent as payType. It starts as ALIPAY to match the check mark set in initView,
     * and pay() only goes ahead for "ALIPAY" or "WEIXIN".
     */
    private String TypePayment = "ALIPAY";//选择的支付方式

    /**
     * This is the Message.what value that the Alipay worker thread uses, so mHandler can recognise
     * the payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * This number is sent to addOrder as a decimal string and stays 0 unless setBargainPublishId
     * is called.
     */
    private int bargainPublishId = 0;
    private String couponType = "";//优惠券编码,非必填
    private String OrderId; //订单id
    /**
     * Only the exact string "anew" sends payment to the repay endpoint with OrderId. Null or any
     * other value creates a new order through addOrder.
     */
    private String anew;//重新支付的订单
    /**
     * This string is parsed with Double.parseDouble in buyButton and setOrderInfoPrice, so it must
     * stay numeric. An empty server value is reset to "0" so that those parses keep working.
     */
    private String balance = "0";//用户账户余额
    private Button btLoginCancel;//取消支付按钮
    private Button btLoginDetermine;
    private TextView tvTiltePapa;
    private TextView tvPrompt;
    private PopupWindow popupWindow;
    private View view;
    /**
     * buyButton compares both currentPrice and payprice against the balance. Either one alone can
     * be enough to show the confirmation popup.
     */
    private double currentPrice = 0;//购买商品的总价格
    private String payprice = "0";
    private BuyPublicInterface buyPublicInterface;
    /**
     * This value is sent as otherId. If it is null, empty or "0", submitOrder only shows an error
     * toast and sends nothing.
     */
    private String typeIDAndaccount;
    /**
     * This int is sent to addOrder as the "type" field, converted with String.valueOf.
     */
    private int TestCourseType = 0;//判断是试听课还是正式课
    private String count; // 预览的数量
    private String addressId; // 收货的地址id
    private String number; //预览的台词，还是笔记本
    View mRootView;
    Unbinder unbinder;
    /**
     * The subscription is kept so that onDestroyView can cancel the balance request before the
     * bound views are released.
     */
    private Subscription accountSubscription;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * 子项绑定数据
     * isOrderAllSHow 是否显示总计
     * isOrderDisShow 是否显示优惠券折扣
     */
    public static void setArguments(BuyPublicFragment fragment, boolean isOrderAllSHow, boolean isOrderDisShow) {
        // The two flags are packed under the ORDER_SHOW_ALL and ORDER_DIS_ALL keys that initView
        // reads back. Android only accepts setArguments before the fragment is added, so call this
        // first.
        Bundle bundle = new Bundle();
        bundle.putBoolean(ORDER_SHOW_ALL, isOrderAllSHow);
        bundle.putBoolean(ORDER_DIS_ALL, isOrderDisShow);
        fragment.setArguments(bundle);
    }

    //===== 支付页面的子类可能订单总价与页面上的布局有一些辩论需要进行传递初始化数据
    public static final String ORDER_SHOW_ALL = "ORDER_SHOW_ALL";
    public static final String ORDER_DIS_ALL = "ORDER_DIS_ALL";

    @Override
    public View initView() {
        // The layout is inflated with no parent and returned as the fragment's root. mContext
        // comes from BaseFragment.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.buy_public_fragment, null);
        // The views must be bound before any @BindView field is used below. The Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        // The Retrofit service must exist before getNetAccount runs on the next line, since that
        // method calls it.
        buyPublicInterface = RetrofitManager.getInstance().create(BuyPublicInterface.class);
        //获取用户余额
        getNetAccount();
        // This check mark matches the ALIPAY default of TypePayment. The WeChat image keeps its
        // layout default until onClick changes it.
        alipaySelect.setImageResource(R.drawable.checkbox_press);
        //应该使用自己的APPID注册应用
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        // The app must be registered with its id before WexXinOrder calls api.sendReq.
        api.registerApp(Constants.WXAPPID);
        if (TextUtils.equals("YES", "YES")) {
            if (TextUtils.equals("YES", "YES")) {
                wxpayLayout.setVisibility(View.VISIBLE);
            } else {
                wxpayLayout.setVisibility(View.GONE);
            }
        } else {
            wxpayLayout.setVisibility(View.VISIBLE);
        }

        // Both flags default to false when missing. Discount requires both flags; the other three
        // rows follow the first flag. For example, (true, false) shows total, credits and real
        // price, and hides discount. With no arguments at all, the rows keep their layout
        // visibility.
        if (getArguments() != null) {
            boolean orderAllShow = getArguments().getBoolean(ORDER_SHOW_ALL, false);
            boolean orderDisShow = getArguments().getBoolean(ORDER_DIS_ALL, false);
            mOrderAllPriceRl.setVisibility(orderAllShow ? View.VISIBLE : View.GONE);
            mOrderCreditsPriceRl.setVisibility(orderAllShow ? View.VISIBLE : View.GONE);
            mOrderDiscountPriceRl.setVisibility(orderAllShow && orderDisShow ? View.VISIBLE : View.GONE);
            mOrderRealPriceRl.setVisibility(orderAllShow ? View.VISIBLE : View.GONE);
        }

        return mRootView;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Only the two payment rows are routed here, by registerListener. Each case changes both
        // images and TypePayment together so they never disagree.
        switch (v.getId()) {
            case R.id.alipay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                TypePayment = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.wxpay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox);
                TypePayment = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
        }
    }

    //访问网络获取账户余额
    private void getNetAccount() {
        // The request runs on the IO scheduler, and the result comes back on the main thread, so
        // onNext can write to tvAccount directly.
        accountSubscription = buyPublicInterface.getNetAccount(Constants.getToken(), Constants.getTime(), String.valueOf(Constants.ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserAcountEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged. balance keeps its earlier value, which
                        // is the "0" default or whatever setBalance supplied.
                        com.tencent.mm.opensdk.utils.Log.e("TAG", "我的账户联网失败==" + e);
                    }

                    @Override
                    public void onNext(UserAcountEntity o) {
                        // A reply with success false is ignored silently, so the previous balance
                        // is kept.
                        if (o.isSuccess()) {
                            balance = o.getEntity().getUserAccount().getBalance();
                            // An empty balance counts as a failed read, and zero is assumed.
                            if (TextUtils.isEmpty(balance)) {
                                Utils.setToast(mContext, "网络有点不给力");
                                balance = "0";
                            } else {
                                // The balance is shown and forwarded to the host only when it is
                                // non-empty. So courseBuyActivity never receives the reset "0".
                                tvAccount.setText("￥ " + balance);
                                if (courseBuyActivity != null) {
                                    courseBuyActivity.Balance(balance);
                                }
                            }
                        }
                    }
                });
    }

    //立即购买按钮,确定弹出的窗口
    public void buyButton() {
        // Account-type orders skip the balance comparison and the popup entirely.
        if (TextUtils.equals(type_pay, "ACCOUNT")) {
            pay();
        } else {
            Log.e("TAG", "联网获取账户余额=" + balance + "===" + Double.parseDouble(balance) + "===" + Double.parseDouble(payprice) + "=currentPrice=" + currentPrice);
            // The popup appears when the balance covers either price. For example, currentPrice 30
            // and balance "50" shows the popup. currentPrice 0, payprice "20" and balance "10"
            // goes straight to pay(). balance and payprice must be numeric strings, or parseDouble
            // throws.
            if ((currentPrice > 0 && Double.parseDouble(balance) > 0 && currentPrice <= Double.parseDouble(balance)) || ((Double.parseDouble(payprice) > 0 && Double.parseDouble(payprice) <= Double.parseDouble(balance)))) {
                // The popup's confirm button submits directly, without going through pay(). So on
                // that path TypePayment is not checked against the two known values.
                popupWindow();
            } else {
                pay();
            }
        }
    }

    private void pay() {
        // Either known payment type leads to the same choice between repay and new order. Any
        // other value of TypePayment only produces the error toast.
        if (TypePayment.equals("ALIPAY")) {
            if (TextUtils.equals(anew, "anew")) {
                submitOrderTwo();
            } else {
                submitOrder();
            }
        } else if (TypePayment.equals("WEIXIN")) {
            if (TextUtils.equals(anew, "anew")) {
                submitOrderTwo();
            } else {
                submitOrder();
            }
        } else {
            Utils.setToast(mContext, "您的订单有误，请重新下单");
        }
    }

    // 立即购买
    private void popupWindow() {
        // The last constructor argument makes the window focusable, so it takes input while it is
        // shown.
        view = LayoutInflater.from(mContext).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(mContext, popupWindow, true);
        // This must run after the view field is set above, because popupInItView looks up the
        // title, prompt and buttons inside it.
        popupInItView();
        View rootview = LayoutInflater.from(mContext).inflate(R.layout.activity_hide_image, null);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private void popupInItView() {
        tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("确定购买");
        tvPrompt.setText("请您确定购买");
        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the window. No order is submitted and no state changes.
                popupWindow.dismiss();
            }
        });
        //========确定购买按钮
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same repay-or-new routing as pay(). The popup is dismissed later,
                // only when the server replies with payState true.
                if (TextUtils.equals(anew, "anew")) {
                    submitOrderTwo();
                } else {
                    submitOrder();
                }
            }
        });
    }

    // 上面是交易的流程

    // 未支付订单 继续支付
    private void submitOrderTwo() {
        com.tencent.mm.opensdk.utils.Log.e("TAG", "couponType==优惠券编码==" + couponType);
        // A repayment sends only the order id, payment type and coupon code. bargainPublishId,
        // otherId, count, number and addressId are not sent on this path.
        buyPublicInterface.submitOrderTwo(Constants.getToken(), Constants.getTime(), OrderId,
                TypePayment, couponType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.tencent.mm.opensdk.utils.Log.e("TAG", "二次提交联网失败==" + e);
                        Utils.setToast(mContext, "网络不给力，请您重新下单");
                    }

                    @Override
                    public void onNext(Object o) {
                        com.tencent.mm.opensdk.utils.Log.e("TAG", "课程详情的id===" + o);
                        // The response is typed Object, so Gson turns it back into JSON text and
                        // org.json parses that. A missing success, message, entity or payState key
                        // throws a JSONException, which is only printed.
                        String response = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                boolean payState = entity.getBoolean("payState");
                                // payState true counts as already paid, so no payment SDK is
                                // started. The host is finished, and the order page is told to
                                // refresh through EventBus.
                                if (payState) {
                                    Utils.setToast(mContext, message);
                                    FinishActivity.FinlishActivity();
                                    //我们订单页刷新
                                    EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/order/payStatus?", "payzf"));
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                } else { // 支付的是否是台词，笔记本

                                    // When payState is false, the entity holds the SDK parameters:
                                    // a "param" string for Alipay, or the whole entity object for
                                    // WeChat Pay.
                                    if (TypePayment.equals("ALIPAY")) {
                                        String param = entity.getString("param");
                                        aliPay(param);
                                        Utils.setToast(mContext, message);
                                    } else if (TypePayment.equals("WEIXIN")) {
                                        WexXinOrder(entity);
                                    }
                                    Utils.setToast(mContext, message);
                                }
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //立即购买付款页面
    private void submitOrder() {
        // A missing otherId, or the value "0", stops the order before any request is made. The
        // user sees the same toast as for a network failure.
        if (TextUtils.isEmpty(typeIDAndaccount) || TextUtils.equals(typeIDAndaccount, "0")) {
            Utils.setToast(mContext, "网络不给力，请您重新下单");
            Log.e("TAG", "buyNowActivity页面，submitOrder方法走向");
        } else {
            com.tencent.mm.opensdk.utils.Log.e("TAG", "=====:https://www.app-host.example/webapp/addOrder?" + "userId=" + Constants.ID + "&bargainPublishId=" + bargainPublishId + "" +
                    "&payType=" + TypePayment + "&orderType=" + type_pay + "&otherId=" + typeIDAndaccount + "&couponcode=" + couponType + "&type=" + TestCourseType);

            // The arguments follow the order of BuyPublicInterface.submitOrder. count, number and
            // addressId are null unless the host calls setCount, setNumber or setAddressId.
            buyPublicInterface.submitOrder(Constants.getToken(), Constants.getTime(), String.valueOf(Constants.ID), String.valueOf(bargainPublishId), TypePayment, type_pay, typeIDAndaccount, couponType, String.valueOf(TestCourseType),
                    count, number, addressId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            com.tencent.mm.opensdk.utils.Log.e("TAG", "提交订单联网失败==" + e);
                            Utils.setToast(mContext, "网络不给力，请您重新下单");
                        }

                        @Override
                        public void onNext(Object o) {
                            String response = new Gson().toJson(o);
                            com.tencent.mm.opensdk.utils.Log.e("TAG", "支付返回的数据==" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    JSONObject entity = jsonObject.getJSONObject("entity");
                                    boolean payState = entity.getBoolean("payState");
                                    // The popup is dismissed before the host is finished. When
                                    // buyButton submitted directly, popupWindow is still null and
                                    // the dismiss is skipped.
                                    if (payState) {
                                        Utils.setToast(mContext, message);
                                        //我们订单页刷新
                                        EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/order/payStatus?", "payzf"));
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                        FinishActivity.FinlishActivity();
                                    } else {
                                        // Only the SDK call depends on TypePayment. The server
                                        // message is toasted in every non-paid success case.
                                        if (TypePayment.equals("ALIPAY")) {
                                            String param = entity.getString("param");
                                            aliPay(param);
                                        } else if (TypePayment.equals("WEIXIN")) {
                                            WexXinOrder(entity);
                                        }
                                        Log.e("TAG", " : " + message);
                                        Utils.setToast(mContext, message);
                                    }
                                } else {
                                    Utils.setToast(mContext, message);
                                }
                            } catch (JSONException e) {
                                com.tencent.mm.opensdk.utils.Log.e("TAG", "提交订单失败：" + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    //支付宝支付方法
    private void aliPay(final String orderInfo) {
        // payV2 returns a result map, which is wrapped in a Message with what set to SDK_PAY_FLAG.
        // The map is parsed on the main thread by mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler was built with the no-argument Handler constructor while the fragment
                // was created. So handleMessage runs on that thread's Looper, not on this worker
                // thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付
    private void WexXinOrder(JSONObject param) {
        try {
            // The entity is copied through its string form. Any missing field, such as appid or
            // sign, throws and is only logged, so no payment request is sent.
            JSONObject json = new JSONObject(String.valueOf(param));
            // A "retcode" key marks an error reply. Only retmsg is logged, and the user sees
            // nothing.
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                api.sendReq(req);
            } else {
                Log.e("PAY_GET", "返回错误" + json.getString("retmsg"));
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    //支付宝支付结果回调方法
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // PayResult wraps the map returned by payV2. The status code picks the toast, and
                // only "9000" goes on to server confirmation.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    //errorCode 9000   支付成功
                    Log.e("TAG", "yyyyy===" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        JSONObject object = null;
                        // The trade number is read from the alipay_trade_app_pay_response object
                        // in the result JSON. requestData sends it to the payStatus endpoint. If
                        // parsing fails, the error is only printed and the server is not told.
                        String out_trade_no;// 把信息类型转化为json类型数据
                        try {
                            object = new JSONObject(resultInfo);
                            out_trade_no = object.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no");
                            requestData(out_trade_no);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "6002" 网络连接出错
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    //支付宝成功调用的方法
    private void requestData(String out_trade_no) {
        // The loading dialog is closed in both onNext and onError, so it stays up until one of
        // them runs.
        DialogUtil.showLoadingDialog(getContext());
        buyPublicInterface.requestData(Constants.getToken(), Constants.getTime(), String.valueOf(Constants.ID),
                out_trade_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.cancelLoadingDialog();
                        com.tencent.mm.opensdk.utils.Log.e("TAG", "支付成功请求服务器联网失败=" + e);
                    }

                    @Override
                    public void onNext(Object o) {
                        DialogUtil.cancelLoadingDialog();
                        String response = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // On confirmation, the host is told the purchase succeeded, the order
                            // list is opened, and an order-refresh event is posted. The host is
                            // finished last.
                            if (success) {
                                EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
                                Intent intent = new Intent(mContext, MyOrderActivity.class);
                                startActivity(intent);
                                EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/order/payStatus?", "payzf"));
                                FinishActivity.FinlishActivity();
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The host wires this callback to receive the fetched balance. It may be left unset.
     */
    public void setCourseBuy(BuyPublicInterfac.CourseBuy courseBuyActivity) {
        this.courseBuyActivity = courseBuyActivity;
    }

    /**
     * The host must call this before any payment can complete, because every success path calls
     * FinlishActivity on it.
     */
    public void setFinish(BuyPublicInterfac FinishActivity) {
        this.FinishActivity = FinishActivity;
    }

    @Override
    public void registerListener() {
        // Clicks on both payment rows go to onClick, which switches the selected method.
        alipayLayout.setOnClickListener(this);
        wxpayLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the balance request is cancelled here. Without this, onNext could write to
        // tvAccount after unbind.
        if (accountSubscription != null && !accountSubscription.isUnsubscribed()) {
            accountSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * This Retrofit service is created from RetrofitManager in initView. addOrder sends
     * form-encoded fields; the other three endpoints send query parameters.
     */
    public interface BuyPublicInterface {
        //获取我的账户数据
        @POST("/webapp/myAccount")
        Observable<UserAcountEntity> getNetAccount(@Query("token") String token, @Query("tokenTime") String tokenTime,
                                                   @Query("userId") String userId);

        //支付成功请求服务器
        @POST("/webapp/order/payStatus")
        Observable<Object> requestData(@Query("token") String token, @Query("tokenTime") String tokenTime,
                                       @Query("userId") String userId, @Query("out_trade_no") String out_trade_no);

        //支付之前提交数据
        @FormUrlEncoded
        @POST("/webapp/addOrder")
        Observable<Object> submitOrder(@Field("token") String token, @Field("tokenTime") String tokenTime,
                                       @Field("userId") String userId, @Field("bargainPublishId") String bargainPublishId,
                                       @Field("payType") String payType, @Field("orderType") String orderType,
                                       @Field("otherId") String otherId, @Field("couponcode") String couponcode,
                                       @Field("type") String type, @Field("count") String count, @Field("number") String number, @Field("addressId") String addressId);

        // 重新支付
        @POST("/webapp/order/repay")
        Observable<Object> submitOrderTwo(@Query("token") String token, @Query("tokenTime") String tokenTime,
                                          @Query("orderId") String orderId, @Query("payType") String payType, @Query("couponcode") String couponcode);
    }

    /**
     * These chained setters return this so the host can configure an order in one expression. The
     * value is read only when payment starts.
     */
    public BuyPublicFragment setAnew(String anew) {
        this.anew = anew;
        return BuyPublicFragment.this;
    }

    /**
     * A value of "ACCOUNT" changes how buyButton behaves. Any value is also sent as orderType.
     */
    public BuyPublicFragment setType_pay(String type_pay) {
        this.type_pay = type_pay;
        return BuyPublicFragment.this;
    }

    /**
     * The value is replaced when getNetAccount returns a non-empty balance. It must parse as a
     * double.
     */
    public BuyPublicFragment setBalance(String balance) {
        this.balance = balance;
        return BuyPublicFragment.this;
    }

    /**
     * null, empty or "0" makes submitOrder refuse to send.
     */
    public BuyPublicFragment setTypeIDAndaccount(String typeIDAndaccount) {
        this.typeIDAndaccount = typeIDAndaccount;
        return BuyPublicFragment.this;
    }

    /**
     * Used only in buyButton's comparison against the balance.
     */
    public BuyPublicFragment setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
        return BuyPublicFragment.this;
    }

    /**
     * Must be a numeric string, since buyButton parses it unconditionally on the non-account path.
     */
    public BuyPublicFragment setPayprice(String payprice) {
        this.payprice = payprice;
        return BuyPublicFragment.this;
    }

    public BuyPublicFragment setBargainPublishId(int bargainPublishId) {
        this.bargainPublishId = bargainPublishId;
        return BuyPublicFragment.this;
    }

    /**
     * Sent as couponcode on both the new-order and repay requests. It stays empty unless set.
     */
    public BuyPublicFragment setCouponType(String couponType) {
        this.couponType = couponType;
        return BuyPublicFragment.this;
    }

    /**
     * Used only on the repay path, which is selected when anew equals "anew".
     */
    public BuyPublicFragment setOrderId(String orderId) {
        OrderId = orderId;
        return BuyPublicFragment.this;
    }

    /**
     * Sent as the "type" form field on new orders only.
     */
    public BuyPublicFragment setTestCourseType(int testCourseType) {
        TestCourseType = testCourseType;
        return BuyPublicFragment.this;
    }

    /**
     * Unlike the setters above, these three return nothing. Their values reach only the addOrder
     * request.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    //===== 支付页面的子类可能订单总价与页面上的布局有一些辩论需要进行传递初始化数据
    public void setOrderInfoPrice(String orderPrice, String creditsPrice, String discountPrice) {
        // Example: order "100", credits "0", balance "30", discount "10". Credits become 30. 30 >
        // 100 is false and 40 < 100 is true, so the credit line shows -￥30.00 and the real price
        // is 100 − 30 − 10 = ￥60.00.
        LogUtil.e("测试数据 -> 界面传递的价格 " + orderPrice + ", " + creditsPrice + ", " + discountPrice);
        double priceOrder = Double.parseDouble(orderPrice);
        // A credits value of "0" is replaced by the current balance, so the result depends on
        // whether the balance fetch has finished.
        double priceCredits = Double.parseDouble(TextUtils.equals("0", creditsPrice) ? balance : creditsPrice);
        double priceDiscount = Double.parseDouble(TextUtils.isEmpty(discountPrice) ? "0" : discountPrice);
        mOrderAllPriceTv.setText(String.format("￥%.2f", priceOrder));
        // The credit line is capped by the order total. Example: order 50, credits 45, discount
        // 10. 45 > 50 is false and 55 < 50 is false, so it shows 50 − 10 = -￥40.00.
        mOrderCreditsPriceTv.setText(String.format("-￥%.2f", priceCredits > priceOrder ? (priceOrder - priceDiscount) :
                (priceCredits + priceDiscount) < priceOrder ? priceCredits : (priceOrder - priceDiscount)));
        mOrderDiscountPriceTv.setText(String.format("-￥%.2f", priceDiscount));
        // The real price subtracts the raw credits, not the capped amount shown. In the 50/45/10
        // example that gives −5, which is displayed as ￥0.00.
        double priceReal = priceOrder - priceCredits - priceDiscount;
        mOrderRealPriceTv.setText(String.format("￥%.2f", priceReal < 0 ? 0 : priceReal));
    }

}
