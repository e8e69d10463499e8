/*
 * Shows the checkout screen for buying an exam. It reads the exam, an optional existing order and
 * bargain values from the launching Intent, then shows the exam's names and price. A
 * BuyPublicFragment placed in fl_pay_type handles the payment method and the purchase itself. When
 * Constants.COUPONOK is "ON", the activity loads the user's usable coupons. Picking one in
 * UseCouponActivity comes back through onActivityResult, which asks the server to apply it and
 * recomputes the amount due. Balance(), a callback this activity registers with the fragment, also
 * recomputes that amount, and both paths push price, balance and discount back to the fragment
 * with setOrderInfoPrice.
 */
package mireto.rongheng.activity.buynowtwo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.UseCouponActivity;
import mireto.rongheng.entity.AnewPayEntity;
import mireto.rongheng.entity.CoumEntity;
import mireto.rongheng.entity.CouponsBuyEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述: 考试购买页面
 */
public class ExaminationBuyActivity extends AppCompatActivity implements BuyPublicInterfac.CourseBuy, BuyPublicInterfac {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter; //标题
    @BindView(R.id.test_name)
    TextView testName; //考试名称
    @BindView(R.id.tv_test_lecturer)
    TextView tvTestLecturer;
    @BindView(R.id.play_test_num)
    TextView playTestNum; //支付金额
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;//优惠券数量
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;//优惠券提示
    @BindView(R.id.rl_favorable)
    RelativeLayout rlFavorable; // 优惠券布局
    @BindView(R.id.fl_pay_type)
    FrameLayout flPayType; //选择支付方式布局
    @BindView(R.id.tv_actual)
    TextView tvActual; //实付金额

    /**
     * Retrofit service created in onCreate and used both to fetch the coupon list and to apply a
     * chosen coupon.
     */
    private CourseBuyINterface courseBuyINterface;
    private BuyPublicFragment buyPublicFragment;
    /**
     * Comes from the "buy_test_entity" extra; onCreate reads its price, names and id without a
     * null check, so the extra is required.
     */
    private TestDetailsEntity.EntityBean.QueryPaperBean buy_test_entity; //得到考试实体类
    /**
     * Existing order passed as "aneworder"; it is read only when anew equals "anew".
     */
    private AnewPayEntity.EntityBean entity;
    private String typeIDAndaccount;
    private String payment;
    /**
     * Last balance string received through Balance(); the coupon reply parses it as a number when
     * computing the amount due.
     */
    private String balance = "";
    private int TestCourseType = 0;
    /**
     * Set from the "anew" extra; the value "anew" means paying an existing order, and anything
     * else, including null, means a new purchase of this exam.
     */
    private String anew = "1";
    /**
     * Sent as the "type" parameter of the coupon list query.
     */
    private String typeCoupon = "exam";
    /**
     * Last successful coupon list reply; while it is null, tapping the coupon row does nothing.
     */
    private CouponsBuyEntity couponEntity;  //优惠券实体类
    private int couponSize;
    /**
     * Both come from the "bargain" and "bargainSumMoney" extras, defaulting to 0; the id goes to
     * the fragment on a new purchase and the money is subtracted from the price in Balance().
     */
    private int bargainPublishId = 0;
    private double bargainSumMoney = 0;
    private String CourseType = "";
    /**
     * Exam selling price, the base of every amount shown and sent to the fragment.
     */
    private double currentPrice = 0;
    /**
     * Handed to the fragment through setPayprice on each purchase tap.
     */
    private String payprice = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_test_activity111);
        ButterKnife.bind(this);
        Intent intentGet = getIntent();
        entity = (AnewPayEntity.EntityBean) intentGet.getSerializableExtra("aneworder");
        anew = intentGet.getStringExtra("anew");
        buy_test_entity = (TestDetailsEntity.EntityBean.QueryPaperBean) intentGet.getSerializableExtra("buy_test_entity");
        courseBuyINterface = RetrofitManager.getInstance().create(CourseBuyINterface.class);
        buyPublicFragment = new BuyPublicFragment();
        // The fragment receives two boolean flags here; the membership screen passes true, false
        // instead of true, true.
        BuyPublicFragment.setArguments(buyPublicFragment, true, true);
        // Registers this activity so the fragment can call back Balance() and FinlishActivity().
        buyPublicFragment.setCourseBuy(this);
        buyPublicFragment.setFinish(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_pay_type, buyPublicFragment);
        fragmentTransaction.commit();
        bargainPublishId = intentGet.getIntExtra("bargain", 0);
        bargainSumMoney = intentGet.getDoubleExtra("bargainSumMoney", 0.00);
        CourseType = intentGet.getStringExtra("TestType");
        // The price is shown with String.valueOf, so 99.0 appears as "99.0", not as a formatted
        // currency amount.
        currentPrice = buy_test_entity.getSellingPrice();
        tvTestLecturer.setText(buy_test_entity.getName());
        testName.setText(buy_test_entity.getSubjectName());
        playTestNum.setText(String.valueOf(currentPrice));
        payment = "COURSE";
        TestCourseType = 2;
        // The coupon row is shown only when Constants.COUPONOK equals "ON", and the coupon query
        // below runs only in that case.
        rlFavorable.setVisibility(TextUtils.equals(Constants.COUPONOK, "ON") ? View.VISIBLE : View.GONE);
        if (rlFavorable.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(anew, "anew")) {
                String stringID = "";
                // Joins the order's course ids with commas, e.g. ids 5 and 7 give "5,7,", and the
                // substring drops the trailing comma to "5,7".
                for (int i = 0; i < entity.getOrderList().size(); i++) {
                    int id = entity.getOrderList().get(i).getCourseId();
                    stringID = stringID + String.valueOf(id) + ",";
                }
                String intentId = stringID.substring(0, stringID.length() - 1);
                getNetCoupom(intentId);
            } else {
                // A new purchase looks up coupons by the exam id alone.
                typeIDAndaccount = String.valueOf(buy_test_entity.getId());
                getNetCoupom(typeIDAndaccount);
            }
        }
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("考试支付");
    }

    /**
     * One handler serves the back button, the coupon row and the buy button.
     */
    @OnClick({R.id.iv_back, R.id.rl_favorable, R.id.bt_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_favorable:
                // Opens UseCouponActivity only when the last coupon reply lists at least one
                // usable coupon, passing the whole reply; with an empty list it shows a toast
                // instead.
                if (couponEntity != null) {
                    Intent intent = new Intent();
                    if (couponEntity != null && couponEntity.getEntity().getCanUseList().size() > 0) {
                        intent.setClass(this, UseCouponActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("couponEntity", couponEntity);
                        intent.putExtras(bundle);
                        // COUPONINT (11) is the request code, and onActivityResult also compares
                        // the result code against it.
                        startActivityForResult(intent, COUPONINT);
                    } else {
                        Utils.setToast(this, "此课程没有可用的优惠券");
                    }
                }
                break;
            case R.id.bt_buy:
                // The purchase runs only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    if (TextUtils.equals(anew, "anew")) {
                        // Paying an existing order passes the order id from trxorder and
                        // TestCourseType 1; couponType is the code from the last coupon result, or
                        // empty if none was chosen.
                        buyPublicFragment.setCurrentPrice(currentPrice)
                                .setPayprice(payprice)
                                .setAnew(anew)
                                .setOrderId(String.valueOf(entity.getTrxorder().getOrderId()))
                                .setCouponType(couponType)
                                .setType_pay("COURSE")
                                .setTestCourseType(1).buyButton();
                    } else {
                        // A new purchase passes the bargain id, TestCourseType 2 and the exam id
                        // as typeIDAndaccount instead of an order id.
                        buyPublicFragment.setCurrentPrice(currentPrice)
                                .setPayprice(payprice)
                                .setBargainPublishId(bargainPublishId)
                                .setAnew(anew)
                                .setTestCourseType(2)
                                .setType_pay("COURSE")
                                .setTypeIDAndaccount(String.valueOf(buy_test_entity.getId()))
                                .setCouponType(couponType)
                                .buyButton();
                    }
                }

                break;
        }
    }

    /**
     * 课程列表请求优惠券信息
     *
     * @param countID 课程列表id
     */
    private void getNetCoupom(String countID) {
        Log.e("TAG", "countID==" + countID);
        // Request parameters are the token, token time and user id from Constants, one course id
        // and the coupon type "exam".
        HashMap<String, String> coupom = new HashMap<>();
        coupom.put("token", Constants.getToken());
        coupom.put("tokenTime", Constants.getTime());
        coupom.put("userId", String.valueOf(Constants.ID));
        // Only the first id of a comma list is sent, so "5,7" queries coupons for course 5.
        coupom.put("courseId", countID.split(",")[0]);
        coupom.put("type", typeCoupon);
        // The request runs on the io scheduler and delivers on the main thread, which lets onNext
        // update views directly.
        courseBuyINterface.getNetCoupom(coupom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CouponsBuyEntity>() {
                    @Override
                    public void onCompleted() {
                        Log.i("TAG", "获取优惠券联网成功：");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "课程优惠券信息联网错误=" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(CouponsBuyEntity couponsBuyEntity) {
                        // On success the reply is kept and its usable coupons are counted into
                        // both coupon texts; on failure the server message is toasted and any
                        // earlier reply stays in couponEntity.
                        if (couponsBuyEntity.isSuccess()) {
                            couponEntity = couponsBuyEntity;
                            if (couponEntity != null) {
                                couponSize = couponEntity.getEntity().getCanUseList().size();
                            } else {
                                couponSize = 0;
                            }
                            tvYwCoupon.setText("您有" + couponSize + "优惠券可用");
                            tvCoupomNumber.setText(String.valueOf(couponSize));
                        } else {
                            Utils.setToast(couponsBuyEntity.getMessage());
                        }

                    }

                });
    }

    private final int COUPONINT = 11;
    private String couponType = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exactly one of these gets a value: requestId holds the order number for an existing
        // order, and courseIds holds the exam id otherwise.
        String requestId = "";
        String courseIds = "";
        if (TextUtils.equals(anew, "anew")) {
            requestId = String.valueOf(entity.getTrxorder().getOrderNo());
        } else {
            courseIds = String.valueOf(buy_test_entity.getId());
        }
        // The switch is on resultCode, so the coupon branch runs only when the returning activity
        // sets result code 11; any other result, including a cancel, is ignored.
        switch (resultCode) {
            case COUPONINT:
                // The coupon code is stored before the apply request is sent, so the next purchase
                // tap uses it even if that request fails.
                couponType = data.getStringExtra("couponCode");
                String price = data.getStringExtra("amount");
                // True when exactly one of requestId and courseIds is non-empty, which the if/else
                // above arranges.
                if (!TextUtils.isEmpty(requestId) && TextUtils.isEmpty(courseIds) || TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(courseIds)) {
                    HashMap<String, String> coupom = new HashMap<>();
                    coupom.put("token", Constants.getToken());
                    coupom.put("tokenTime", Constants.getTime());
                    coupom.put("userId", String.valueOf(Constants.ID));
                    coupom.put("couponCode", couponType);
                    coupom.put("requestId", requestId);
                    // Both keys are sent, with the unused one as an empty string.
                    coupom.put("courseIds", courseIds);
                    courseBuyINterface.getNetUsecoupon(coupom)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<CoumEntity>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    android.util.Log.e("TAG", "使用优惠券联网失败=" + e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(CoumEntity coumEntity) {
                                    if (coumEntity.isSuccess()) {
                                        CoumEntity.EntityBean entity = coumEntity.getEntity();
                                        String payprice = entity.getPayprice();
                                        tvYwCoupon.setText("为您节省了" + price + "元");
                                        entity.getYhmoney();
                                        entity.getTempPrice();
                                        // Amount due is the server payprice minus balance minus
                                        // coupon amount, clamped at 0: "120" - "20" - "30" shows
                                        // "￥70.00", while a coupon amount of "150" shows "￥0.00".
                                        double priceReal = Double.parseDouble(payprice) - Double.parseDouble(balance) - Double.parseDouble(price);
                                        tvActual.setText(String.format("￥%.2f", priceReal < 0 ? 0 : priceReal));
                                        // The fragment gets the raw strings, not the clamped
                                        // figure.
                                        buyPublicFragment.setOrderInfoPrice(payprice, balance, price);//更改支付价格相关信息
                                    } else {
                                        Toast.makeText(ExaminationBuyActivity.this, coumEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binds again and unbinds the returned binder, which nulls the bound view fields and
        // removes the three click listeners.
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void Balance(String balance) {
        this.balance = balance;
        double priceReal = currentPrice - bargainSumMoney - Double.parseDouble(balance) - Double.parseDouble("0");
        tvActual.setText(String.format("￥%.2f", priceReal < 0 ? 0 : priceReal));
        buyPublicFragment.setOrderInfoPrice(String.valueOf(currentPrice - bargainSumMoney), this.balance, "0");//更改支付价格相关信息
    }

    @Override
    public void FinlishActivity() {
        this.finish();
    }
}
