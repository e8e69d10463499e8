/*
 * Account top-up screen that either pays an existing recharge order passed in the intent or
 * charges an amount the user types. It embeds a BuyPublicFragment in fl_pay_type and registers
 * itself as that fragment's balance and finish callbacks. The buy button hands the amount, pay
 * type "ACCOUNT" and, for orders, the order id to the fragment through chained setters ending in
 * buyButton(). The "anew" extra picks the mode: "anew" locks the field to the order's sum, and any
 * other value makes it editable and mirrors it into tvActual.
 */
package mireto.rongheng.activity.buynowtwo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mireto.rongheng.R;
import mireto.rongheng.entity.AnewPayEntity;
import mireto.rongheng.utils.Utils;

public class AccountRechargeActivity extends AppCompatActivity implements BuyPublicInterfac.CourseBuy, BuyPublicInterfac {
    @BindView(R.id.fl_pay_type)
    FrameLayout flPayType;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;
    private BuyPublicFragment buyPublicFragment;
    private String payment;
    private int couponSize;
    /**
     * Overwritten in onCreate from the intent and may become null there; TextUtils.equals treats
     * null as not "anew", so that case gets free-entry mode.
     */
    private String anew = "1";
    private int TestCourseType = 0;
    /**
     * Last balance the fragment reported through Balance().
     */
    private String balance = "";

    /**
     * Read only in "anew" mode, where it must carry a trxorder or onCreate fails on getSumMoney().
     */
    private AnewPayEntity.EntityBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_pay_activity111);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        anew = intent.getStringExtra("anew");
        entity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        buyPublicFragment = new BuyPublicFragment();
        BuyPublicFragment.setArguments(buyPublicFragment, false, false);
        // The fragment calls back Balance() and FinlishActivity() on this activity.
        buyPublicFragment.setCourseBuy(this);
        buyPublicFragment.setFinish(this);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_pay_type, buyPublicFragment);
        beginTransaction.commit();
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        if (TextUtils.equals(anew, "anew")) {
            // Not focusable, so the order's sum shown here cannot be edited before payment.
            etAccountPay.setFocusable(false);
            tvCenter.setText("充值订单支付");
            payment = "ACCOUNT";
            TestCourseType = 1;
            etAccountPay.setText(String.valueOf(entity.getTrxorder().getSumMoney()));
            tvActual.setText(String.valueOf(entity.getTrxorder().getSumMoney()));
        } else {
            tvCenter.setText("充值支付");
            etAccountPay.setFocusable(true);
            // Only free-entry mode watches the field, so only there does tvActual follow typing.
            etAccountPay.addTextChangedListener(new MyEditTextChangeListener());
        }
    }

    public class MyEditTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the raw text, so typing "0" first shows "0" and then "" once afterTextChanged
            // clears it and this fires again.
            tvActual.setText(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            String s2 = s.toString();
            // Clears only a lone "0", such as a first keystroke of "0" or "50" with the "5"
            // deleted; "05" is kept.
            if (s.toString().length() == 1 && s2.equals("0")) {
                s.clear();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_buy:
                //防止双击操作
                if (Utils.isFastClick()) {
                    String string = etAccountPay.getText().toString().trim();
                    if (!TextUtils.isEmpty(string)) {
                        // A single digit from 1 to 4 is rejected with the minimum-amount toast.
                        // In the free-entry mode any amount below 5 is rejected as well.
                        if ((string.length() == 1 && (string.equals("1") || string.equals("2") ||
                                string.equals("3") || string.equals("4")))
                                || (!TextUtils.equals(anew, "anew") && isBelowMinimum(string))) {
                            Utils.setToast(AccountRechargeActivity.this, "充值最少金额在5元以上");
                        } else {
                            if (TextUtils.equals(anew, "anew")) {
                                // Order mode sends the order's own sum and id and ignores the
                                // field text.
                                buyPublicFragment.setAnew(anew).setTypeIDAndaccount(String.valueOf(entity.getTrxorder().getSumMoney()))
                                        .setOrderId(String.valueOf(entity.getTrxorder().getOrderId()))
                                        .setType_pay("ACCOUNT").setTestCourseType(1).buyButton();
                            } else {
                                // Free mode sends the trimmed text as the amount, with no order
                                // id.
                                buyPublicFragment.setAnew(anew).setTestCourseType(1)
                                        .setType_pay("ACCOUNT").setTypeIDAndaccount(string).buyButton();
                            }
                        }
                    } else {
                        if (TextUtils.equals(string, "0")) {
                            Utils.setToast(this, "请输入金额");
                        } else {
                            Utils.setToast(this, "请输入金额");
                        }
                    }
                }
                break;
        }
    }

    /**
     * BigDecimal compares exactly, so "4.999" is below 5 and "5.00" is not; text that does not
     * parse returns false and is not rejected here.
     */
    private boolean isBelowMinimum(String amount) {
        try {
            return new BigDecimal(amount).compareTo(new BigDecimal("5")) < 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void Balance(String balance) {
        // Kept for later use; nothing else in this class reads it.
        this.balance = balance;
    }

    @Override
    public void FinlishActivity() {
        // Lets the fragment close this screen after the payment flow ends.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}
