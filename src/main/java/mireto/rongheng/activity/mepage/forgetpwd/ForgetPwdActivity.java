/*
 * Password-reset screen that shows the back arrow and title, then passes button taps to its
 * presenter along with the trimmed text from the account and code fields. The presenter does the
 * network work, and this class keeps no state of its own beyond the bound views.
 */
package mireto.rongheng.activity.mepage.forgetpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;

public class ForgetPwdActivity extends MVPBaseActivity<ForgetPwdContract.View, ForgetPwdPresenter> implements ForgetPwdContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_forget)
    EditText etForget;
    @BindView(R.id.et_forget_validation)
    EditText etForgetValidation;
    @BindView(R.id.bt_forget_validation)
    RoundTextView btForgetValidation;
    @BindView(R.id.validation_error)
    RelativeLayout validationError;
    @BindView(R.id.bt_forget_registered)
    RoundTextView btForgetRegistered;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {
        mPresenter.Frist();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("忘记密码");
    }

    @OnClick({R.id.iv_back, R.id.bt_forget_validation, R.id.bt_forget_registered})
    public void onViewClicked(View view) {
        // The account is read on every tap, including back, where it goes unused; the code field
        // is read only for the reset button.
        String forgetAccount = etForget.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_forget_validation:
                // The button view itself goes to the presenter along with the activity and the
                // account.
                mPresenter.forgetValidation(this, forgetAccount, btForgetValidation);
                break;
            case R.id.bt_forget_registered:
                String forgetValidation = etForgetValidation.getText().toString().trim();
                mPresenter.forgetRegistered(this, forgetAccount, forgetValidation);
                break;
        }
    }
}
