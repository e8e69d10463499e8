/*
 * Shows the checkout screen for a membership plan. It loads plan details for a memberSaleId from
 * the payassociator endpoint and shows the plan length, price and authorization time, plus the
 * user's cached name and avatar. The same BuyPublicFragment, placed in fl_pay_type, picks the
 * payment method and runs the purchase. The plan id comes from the existing order's memberSale
 * when the "anew" extra is "anew", and from the "associaID" extra otherwise. The amount due is
 * plan price minus balance; it is computed when the plan reply arrives and when Balance() is
 * called, and each time sent to the fragment through setOrderInfoPrice.
 */
package mireto.rongheng.activity.buynowtwo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.entity.AnewPayEntity;
import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.CircleImageView;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员购买界面
 */

public class MemberBuyActivity extends AppCompatActivity implements BuyPublicInterfac.CourseBuy, BuyPublicInterfac {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.fl_pay_type)
    FrameLayout flPayType;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.bt_buy)
    Button btBuy;

    private MemberBuyInterface memberBuyInterface;
    private String payment;
    private String typeIDAndaccount;
    private String id;
    private BuyPublicFragment buyPublicFragment;
    private String anew = "1";
    private AnewPayEntity.EntityBean entity;
    /**
     * Plan reply entity, null until the first successful reply; Balance() dereferences it, so it
     * relies on that reply having arrived.
     */
    private MyAssociatorEntity.EntityBean ssociatorEntity;
    /**
     * Balance string from Balance(); both price calculations parse it as a number.
     */
    private String balance;
    /**
     * Text from the "Associator" extra, shown as is in tvStatesVip.
     */
    private String entity_Associator;
    private int TestCourseType = 0;
    /**
     * Price and payprice stay 0 and "0" until the plan reply fills them.
     */
    private double currentPrice = 0.0;
    private String payprice = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_associator_activity111);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        memberBuyInterface = RetrofitManager.getInstance().create(MemberBuyInterface.class);
        Intent intent = getIntent();
        entity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        anew = intent.getStringExtra("anew");
        id = intent.getStringExtra("associaID");
        entity_Associator = intent.getStringExtra("Associator");
        buyPublicFragment = new BuyPublicFragment();
        // Passes the flags true, false to the fragment, unlike the exam screen's true, true.
        BuyPublicFragment.setArguments(buyPublicFragment, true, false);
        buyPublicFragment.setCourseBuy(this);
        buyPublicFragment.setFinish(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_pay_type, buyPublicFragment);
        fragmentTransaction.commit();
        payment = "MEMBER";
        TestCourseType = 1;
        Log.e("TAG", "MEMBER=====" + id);
        // An existing order takes the plan id from its memberSale; a new purchase uses the
        // "associaID" extra.
        if (TextUtils.equals(anew, "anew")) {
            tvCenter.setText("会员订单支付");
            AssociatorData(String.valueOf(entity.getMemberSale().getId()));
        } else {
            tvCenter.setText("会员支付");
            AssociatorData(id);
        }

    }

    @OnClick({R.id.iv_back, R.id.bt_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_buy:
                if (Utils.isFastClick()) {
                    // Paying an existing order passes its order id; a new purchase passes
                    // typeIDAndaccount, which is set only once the plan request succeeds. Neither
                    // path sets a coupon type.
                    if (TextUtils.equals(anew, "anew")) {
                        buyPublicFragment.setCurrentPrice(currentPrice)
                                .setPayprice(payprice)
                                .setAnew(anew)
                                .setType_pay("MEMBER")
                                .setOrderId(String.valueOf(entity.getTrxorder().getOrderId()))
                                .setTestCourseType(1).buyButton();
                    } else {
                        buyPublicFragment.setCurrentPrice(currentPrice)
                                .setPayprice(payprice)
                                .setAnew(anew)
                                .setTestCourseType(1)
                                .setType_pay("MEMBER")
                                .setTypeIDAndaccount(String.valueOf(typeIDAndaccount))
                                .buyButton();
                    }
                }

                break;
        }
    }

    /**
     * Requests the plan details for the given memberSaleId and fills the user's name, avatar and
     * status text from the local cache.
     */
    private void AssociatorData(String associatorId) {
        Log.e("TAG", "lianjie===https://www.app-host.example/webapp/user/payassociator?userId=" + Constants.ID + "memberSaleId=" + associatorId);
        HashMap<String, String> associator = new HashMap<>();
        associator.put("token", Constants.getToken());
        associator.put("tokenTime", Constants.getTime());
        associator.put("userId", String.valueOf(Constants.ID));
        associator.put("memberSaleId", associatorId);
        // The request runs on the io scheduler and delivers on the main thread, so onNext can
        // update views.
        memberBuyInterface.associatorData(associator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyAssociatorEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "开通会员联网失败=" + e);
                    }

                    @Override
                    public void onNext(MyAssociatorEntity myAssociatorEntity) {
                        if (myAssociatorEntity.isSuccess()) {
                            ssociatorEntity = myAssociatorEntity.getEntity();
                            tvVipTime.setText(String.valueOf(ssociatorEntity.getMemberSale().getDays()) + "个月VIP");
                            tvMonewyVip.setText("￥" + String.valueOf(ssociatorEntity.getMemberSale().getPrice()));
                            tvDateVip.setText(ssociatorEntity.getAuthTime());
                            // Price, payprice and the plan id passed on a purchase tap all come
                            // from this reply.
                            currentPrice = ssociatorEntity.getMemberSale().getPrice();
                            payprice = String.valueOf(ssociatorEntity.getMemberSale().getPrice());
                            typeIDAndaccount = String.valueOf(ssociatorEntity.getMemberSale().getId());
                            // Example: price 198.0 and balance "48" show "￥150.00"; a balance
                            // above the price shows "￥0.00".
                            double priceReal = currentPrice - Double.parseDouble(balance);
                            tvActual.setText(String.format("￥%.2f", priceReal < 0 ? 0 : priceReal));
                            buyPublicFragment.setOrderInfoPrice(String.valueOf(currentPrice), balance, "0");//更改支付价格相关信息
                        } else {
                            Utils.setToast(myAssociatorEntity.getMessage());

                        }

                    }
                });
        // Runs right after subscribing, so the cached name, avatar and status text appear before
        // the plan reply arrives.
        String name = SPCacheUtils.getString(this, "user_name");
        String icon = SPCacheUtils.getString(this, "user_icon");
        // The avatar URL is the site host followed by the cached icon path.
        Glide.with(this).load("https://www.app-host.example" + icon).into(ivPayAssociator);
        tvPayAssociator.setText(name);
        tvStatesVip.setText(entity_Associator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binds again and unbinds the returned binder, which nulls the bound view fields and
        // removes their click listeners.
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void Balance(String balan) {
        this.balance = balan;
        double priceReal = ssociatorEntity.getMemberSale().getPrice() - Double.parseDouble(balance);
        tvActual.setText(String.format("￥%.2f", priceReal < 0 ? 0 : priceReal));
        buyPublicFragment.setOrderInfoPrice(String.valueOf(ssociatorEntity.getMemberSale().getPrice()), balance, "0");//更改支付价格相关信息
    }

    @Override
    public void FinlishActivity() {
        // Returns RESULT_OK to the activity that started this screen before closing.
        setResult(RESULT_OK);
        this.finish();
    }

    public interface MemberBuyInterface {
        @POST("/webapp/user/payassociator")
        Observable<MyAssociatorEntity> associatorData(@QueryMap HashMap<String, String> map);
    }
}
