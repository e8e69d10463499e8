/*
 * Shows the checkout screen for a course or class, or for an existing order when the passed type
 * is "anew", and hands the payment itself to an embedded BuyPublicFragment. onCreate reads the
 * bean from the intent and takes the price, teacher and ids from either the first bean or the
 * order bean. When coupons are switched on, it also fetches the usable ones. The fragment then
 * calls Balance with a balance string, and only then are the course details and the amount due
 * filled in. Choosing a coupon goes through UseCouponActivity and a check request whose reply
 * recomputes the amount. The buy button passes the collected price, ids and coupon code back to
 * the fragment.
 */
package mireto.rongheng.activity.buynowtwo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.UseCouponActivity;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.entity.CoumEntity;
import mireto.rongheng.entity.CouponsBuyEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程购买界面
 */

public class CourseBuyActivity extends AppCompatActivity implements BuyPublicInterfac.CourseBuy,BuyPublicInterfac
 {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    @BindView(R.id.tv_title_coupom)
    TextView tvTitleCoupom;
    @BindView(R.id.ll_title_coupom)
    LinearLayout llTitleCoupom;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    @BindView(R.id.rl_favorable)
    RelativeLayout rlFavorable;
    @BindView(R.id.fl_pay_type)
    FrameLayout flPayType;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.bt_buy)
    Button btBuy;
    Unbinder mUnbinder;
    /**
     * Stays "1" unless the bean type is "anew"; every later branch compares it with "anew" to
     * choose between the order bean and the first bean.
     */
    private String anew = "1";
    /**
     * Teacher name, shown in tvLecturer once the balance arrives.
     */
    private String substring;
    /**
     * currentPrice and payprice hold the same starting price, as a number and as text, and the buy
     * button hands both to the fragment.
     */
    private double currentPrice = 0.00;
    private String payprice = "0";
    /**
     * Set only for COURSE_BUY and CLASS_BUY. In the "anew" path this and bargainSumMoney keep their default of
     * 0.
     */
    private int bargainPublishId = 0;
    private double bargainSumMoney = 0;
    private int TestCourseType = 0;
    private ArrayList<String> stringList = new ArrayList<>();
    private BuyPublicFragment buyPublicFragment;
    private String pendingNote = "";
    /**
     * Course id as text, set only outside the anew path.
     */
    private String typeIDAndaccount;
    private String payment ;
    /**
     * Sent as the coupon query type; nothing in this class changes it.
     */
    private String typeCoupon = "course";
    private int couponSize;
    /**
     * Null until a coupon reply reports success; until then the coupon row ignores taps.
     */
    private CouponsBuyEntity couponEntity;
    /**
     * Empty until the fragment calls Balance, which stores it before running the price sums that
     * parse it.
     */
    private String balance = "";
    /**
     * Used both as the request code for UseCouponActivity and as the result code that
     * onActivityResult waits for.
     */
    private final int COUPONINT = 11;
    /**
     * Coupon code handed to the fragment on buy: either the code picked in UseCouponActivity or,
     * in the anew path, the order's own coupon code.
     */
    private String couponType = "";
    private CourseBuyINterface courseBuyINterface;
    private BuyDataCourseAndClassEntity buyEntity;
    private Subscription couponSubscription;
    private Subscription useCouponSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_pay_activity1111);
        mUnbinder = ButterKnife.bind(this);
        buyEntity = (BuyDataCourseAndClassEntity) getIntent().getSerializableExtra("BuyBean");
        courseBuyINterface = RetrofitManager.getInstance().create(CourseBuyINterface.class);
        buyPublicFragment = new BuyPublicFragment();
        BuyPublicFragment.setArguments(buyPublicFragment, true, true);
        // The fragment reports back to this activity through the CourseBuy and finish callbacks
        // registered here.
        buyPublicFragment.setCourseBuy(this);
        buyPublicFragment.setFinish(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment fills the fl_pay_type slot; the later Balance call comes from it.
        transaction.replace(R.id.fl_pay_type, buyPublicFragment);
        transaction.commit();
        // A class (CLASS_BUY) is bought as a course is.
        switch (buyEntity.getType()) {
            // A type matching no case leaves the prices at 0 and anew at "1".
            case "COURSE_BUY":
            case "CLASS_BUY":
                currentPrice = buyEntity.getFirstBuyBean().getCurrentPrice();
                payprice = String.valueOf(buyEntity.getFirstBuyBean().getCurrentPrice());
                substring = buyEntity.getFirstBuyBean().getTeacherName();
                bargainPublishId = buyEntity.getFirstBuyBean().getBargain();
                bargainSumMoney = buyEntity.getFirstBuyBean().getBargainSumMoney();
                break;
            // The anew path reads the order bean, uses its order amount as the price and sets anew
            // to "anew".
            case "anew":
                anew = buyEntity.getType();
                currentPrice = buyEntity.getTwoBuyBean().getOrderAmount();
                payprice = String.valueOf(buyEntity.getTwoBuyBean().getOrderAmount());
                substring = buyEntity.getTwoBuyBean().getTeacherName();
                break;
        }
        // Fixed values; the buy button passes "COURSE" and 1 as literals rather than reading these
        // fields.
        payment = "COURSE";
        TestCourseType = 1;
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        // The coupon row shows only when Constants.COUPONOK equals "ON", and its visibility then
        // decides below whether coupons are fetched at all.
        rlFavorable.setVisibility(TextUtils.equals(Constants.COUPONOK, "ON") ? View.VISIBLE : View.GONE);
        if(!TextUtils.equals(anew, "anew")){
            tvCenter.setText("课程订单支付");
            // Outside anew, the course id comes from the first bean; getNetCoupom sends only the
            // part before its first comma.
            typeIDAndaccount = String.valueOf(buyEntity.getFirstBuyBean().getCourseId());
            if (rlFavorable.getVisibility() != View.GONE) {
                getNetCoupom(typeIDAndaccount);
            }
        }else{
            tvCenter.setText("课程支付");
            // The anew path queries coupons by the order bean's course id instead.
            String courseId = buyEntity.getTwoBuyBean().getCourseId();
            Log.e("TAG", "courseId: " + courseId);
            if (rlFavorable.getVisibility() != View.GONE) {
                getNetCoupom(courseId);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_favorable, R.id.bt_buy})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_favorable:
                // Taps made before a successful coupon reply do nothing, since couponEntity is
                // still null.
                if (couponEntity != null) {
                    Intent intent = new Intent();
                    if (couponEntity != null && couponEntity.getEntity().getCanUseList().size() > 0) {
                        intent.setClass(CourseBuyActivity.this, UseCouponActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponEntity", couponEntity);
                        intent.putExtras(bundle);
                        // The reply is handled in onActivityResult, which tests the result code
                        // against COUPONINT rather than this request code.
                        startActivityForResult(intent, COUPONINT);
                    } else {
                        Utils.setToast(CourseBuyActivity.this, "此课程没有可用的优惠券");
                    }
                }
                break;
            case R.id.bt_buy:
                // Buying goes ahead only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    if (TextUtils.equals(anew, "anew")) {
                        // The anew path sends the existing order id and no bargain id. The other
                        // path sends the bargain id and the course id as typeIDAndaccount. In both
                        // cases buyButton then runs the purchase inside the fragment.
                        buyPublicFragment.setCurrentPrice(currentPrice).setPayprice(payprice).setAnew(anew).setOrderId(String.valueOf(buyEntity.getTwoBuyBean().getOrderId()))
                                .setCouponType(couponType).setType_pay("COURSE").setTestCourseType(1).buyButton();
                    } else {
                        buyPublicFragment.setCurrentPrice(currentPrice).setPayprice(payprice).setBargainPublishId(bargainPublishId).setAnew(anew).setTestCourseType(1).setType_pay("COURSE")
                                .setTypeIDAndaccount(String.valueOf(buyEntity.getFirstBuyBean().getCourseId())).setCouponType(couponType).buyButton();
                    }
                }
                break;
        }
    }


    /**
     * 获取课程可用的优惠券
     */

    private void getNetCoupom(String countID) {
        com.tencent.mm.opensdk.utils.Log.e("TAG","countID==" + countID);
        // The parameters carry the session token, the token time and the user id from Constants.
        HashMap<String, String> coupom = new HashMap<>();
        coupom.put("token", Constants.getToken());
        coupom.put("tokenTime", Constants.getTime());
        coupom.put("userId", String.valueOf(Constants.ID));
        // Only the first comma-separated id is queried: a countID of "12,34" sends courseId "12".
        coupom.put("courseId", countID.split(",")[0]);
        coupom.put("type", typeCoupon);
        Log.e("TAG", "getNetCoupom: " + coupom.toString());
        // The request runs on the io scheduler and its reply arrives on the main thread, so onNext
        // may touch views; the subscription is kept so that onDestroy can cancel it.
        couponSubscription = courseBuyINterface.getNetCoupom(coupom).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CouponsBuyEntity>() {
                    @Override
                    public void onCompleted() {
                        com.tencent.mm.opensdk.utils.Log.i("TAG", "获取优惠券联网成功：");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error is only logged, so couponEntity stays null and the
                        // coupon row stays inert.
                        com.tencent.mm.opensdk.utils.Log.e("TAG", "课程优惠券信息联网错误=" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(CouponsBuyEntity couponsBuyEntity) {
                        // When the reply reports failure, the server message is shown as a toast
                        // and the earlier coupon state is kept.
                        if (couponsBuyEntity.isSuccess()) {
                            couponEntity = couponsBuyEntity;
                            if (couponEntity != null) {
                                // Number of usable coupons, also written to tvCoupomNumber.
                                couponSize = couponEntity.getEntity().getCanUseList().size();
                            } else {
                                couponSize = 0;
                            }
                            // An order that carries a coupon hid the picker and shows its saving instead.
                            if (llTitleCoupom.getVisibility() == View.VISIBLE) {
                                tvYwCoupon.setText("您有" + couponSize + "优惠券可用");
                            }
                            tvCoupomNumber.setText(String.valueOf(couponSize));
                        } else {
                            Log.e("TAG", "onNext: " + couponsBuyEntity.getMessage());
                            Log.e("TAG", "onNext: " + couponsBuyEntity.toString());
                            Utils.setToast(couponsBuyEntity.getMessage());
                        }
                    }
                });
    }


    /**
     * 选择优惠券时候的回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the anew path requestId is the order number and courseIds the order id; otherwise
        // requestId stays empty and courseIds is the course id.
        String requestId = "",courseIds = "";
        if (TextUtils.equals(anew, "anew")) {
            requestId = String.valueOf(buyEntity.getTwoBuyBean().getOrderNo());
            courseIds = String.valueOf(buyEntity.getTwoBuyBean().getOrderId());
        } else {
            courseIds = String.valueOf(buyEntity.getFirstBuyBean().getCourseId());
        }
        Log.e("TAG", "onActivityResult: " + courseIds);
        // Only a result code of COUPONINT from the picker is handled; a cancelled picker returns
        // another code and keeps the current coupon.
        if (resultCode == COUPONINT) {
            // couponType is set from the picker before the check request, so a later buy sends
            // this code even if the check fails.
            couponType = data.getStringExtra("couponCode");
            String amount = data.getStringExtra("amount");
            // Both halves of this test require a non-empty courseIds, so the check is sent
            // whenever courseIds is set, with or without a requestId.
            if ((!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(courseIds)) || (TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(courseIds))) {
                HashMap<String, String> coupom = new HashMap<>();
                coupom.put("token", Constants.getToken());
                coupom.put("tokenTime", Constants.getTime());
                coupom.put("userId", String.valueOf(Constants.ID));
                coupom.put("couponCode", couponType);
                coupom.put("requestId", requestId);
                coupom.put("courseIds", courseIds);
                // Same threading as the coupon list request; the subscription is kept for
                // onDestroy.
                useCouponSubscription = courseBuyINterface.getNetUsecoupon(coupom).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CoumEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "使用优惠券联网失败=" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(CoumEntity coumEntity) {
                        if (coumEntity.isSuccess()) {
                            CoumEntity.EntityBean entity = coumEntity.getEntity();
                            // This local payprice, the server's figure, hides the field of the
                            // same name, which keeps the starting price.
                            String payprice = entity.getPayprice();
                            tvYwCoupon.setText("为您节省了" + amount + "元");
                            entity.getYhmoney();
                            entity.getTempPrice();
                            // Due amount is the server payprice less the balance and the coupon
                            // amount, floored at zero: payprice "100", balance "20" and amount
                            // "10" show ￥70.00, while a balance of "120" shows ￥0.00.
                            double priceReal = Double.parseDouble(payprice) - Double.parseDouble(balance) - Double.parseDouble(amount);
                            tvActual.setText(String.format("￥%.2f", (priceReal<0)?0:priceReal));
                            // The fragment receives the same three figures, so its order summary
                            // matches the screen.
                            buyPublicFragment.setOrderInfoPrice(payprice, balance, amount);
                        } else {
                            Log.e("TAG", "onNext: " + coumEntity.getMessage());
                            Toast.makeText(CourseBuyActivity.this, coumEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }


    /**
     * 余额显示
     */

    @Override
    public void Balance(String balance) {
        // Stores the balance first, because both fill methods parse it.
        this.balance = balance;
        if (TextUtils.equals(anew, "anew")) {
            initDataTwo();
        } else {
            initDataOne();
        }
    }

    /**
     * Fills the details from the first bean: playNum shows the list price, and the amount due
     * takes off the bargain sum and the balance but no coupon.
     */
    private void initDataOne() {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder);
        Glide.with(this).load("https://www.course-site.example" + buyEntity.getFirstBuyBean().getLogo()).apply(requestOptions).into(courseImage);
        courseName.setText(buyEntity.getFirstBuyBean().getCourseName());
        tvLecturer.setText(substring);
        playNum.setText(String.valueOf(buyEntity.getFirstBuyBean().getCurrentPrice()));
        tvActual.setText(String.valueOf(buyEntity.getFirstBuyBean().getCurrentPrice() - bargainSumMoney));
        // Price 199.0, bargain 20 and balance "50" give 129 and show ￥129.00; the subtracted "0"
        // is the coupon amount, since none has been chosen yet.
        double priceReal = buyEntity.getFirstBuyBean().getCurrentPrice() - bargainSumMoney - Double.parseDouble(balance) - Double.parseDouble("0");
        tvActual.setText(String.format("￥%.2f", (priceReal<0)?0:priceReal));
        // The fragment receives the bargain-reduced price, the balance and a coupon amount of "0".
        buyPublicFragment.setOrderInfoPrice(String.valueOf(buyEntity.getFirstBuyBean().getCurrentPrice() - bargainSumMoney), balance, "0");
    }

    private void initDataTwo() {
        // Without an order bean nothing is filled in and the amount text keeps its layout value.
        if (buyEntity.getTwoBuyBean() != null) {
            Glide.with(this).load("https://www.course-site.example" + buyEntity.getTwoBuyBean().getCourseLogo()).into(courseImage);
            courseName.setText(buyEntity.getTwoBuyBean().getCourseName());
            // A couponCodeId above zero means the order already carries a coupon.
            int couponCodeId = buyEntity.getTwoBuyBean().getCouponCodeId();
            tvLecturer.setText(substring);
            playNum.setText(String.valueOf(buyEntity.getTwoBuyBean().getCurrentPrice()));
            // Preset from the order, so a buy without a newly picked coupon still sends the
            // order's code.
            couponType = buyEntity.getTwoBuyBean().getCouponCode();
            String payprice;
            // With a coupon, the coupon title and picker are hidden and the base is the bean's sum
            // money; without one, the base is its current price.
            if (couponCodeId > 0) {
                tvTitleCoupom.setVisibility(View.GONE);
                llTitleCoupom.setVisibility(View.GONE);
                tvYwCoupon.setText("为您节省" + buyEntity.getTwoBuyBean().getCouponAmount() + "元");
                payprice = String.valueOf(buyEntity.getTwoBuyBean().getSumMoney() - bargainSumMoney);
            } else {
                payprice = String.valueOf(buyEntity.getTwoBuyBean().getCurrentPrice() - bargainSumMoney);
            }
            // The coupon amount comes off either base: base 80, balance "0" and coupon 10 show
            // ￥70.00.
            double priceReal = Double.parseDouble(payprice) - Double.parseDouble(balance) - buyEntity.getTwoBuyBean().getCouponAmount();
            tvActual.setText(String.format("￥%.2f", (priceReal<0)?0:priceReal));
            buyPublicFragment.setOrderInfoPrice(payprice, balance, String.valueOf(buyEntity.getTwoBuyBean().getCouponAmount()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the coupon requests still in flight, so their replies no longer reach the
        // views unbound below.
        if (couponSubscription != null && !couponSubscription.isUnsubscribed()) {
            couponSubscription.unsubscribe();
        }
        if (useCouponSubscription != null && !useCouponSubscription.isUnsubscribed()) {
            useCouponSubscription.unsubscribe();
        }
        // Unbinding clears the bound view fields and the three click listeners.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Finish callback registered with the fragment through setFinish; it posts a MessageEvent
     * tagged "buyClass" on the default EventBus and then closes the screen.
     */
    @Override
    public void FinlishActivity() {
        EventBus.getDefault().post(new MessageEvent("支付成功", "buyClass"));
        finish();
    }
}
