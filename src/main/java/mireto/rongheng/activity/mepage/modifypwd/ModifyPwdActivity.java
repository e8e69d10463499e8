/*
 * Shows a password form in one of two modes chosen by the launching intent, checks the typed
 * passwords locally, hands the request to the presenter, and shows the result the presenter
 * reports back. When "Forgetpwd" is 1, the old-password row is hidden and the "Forget" string is
 * sent with the new password. Otherwise the old, new and confirmation passwords are sent for the
 * signed-in user. A success reply shows a toast and closes the screen; a failure shows a toast or
 * an inline warning, depending on the mode.
 */
package mireto.rongheng.activity.mepage.modifypwd;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends MVPBaseActivity<ModifyPwdContract.View, ModifyPwdPresenter> implements ModifyPwdContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_old_pwd)
    RoundLinearLayout rlOldPwd;
    @BindView(R.id.tv_modify_null)
    TextView tvModifyNull;
    @BindView(R.id.rl_warning)
    RelativeLayout rlWarning;
    @BindView(R.id.et_old_original)
    EditText etOldOriginal;
    @BindView(R.id.et_one_original)
    EditText etOneOriginal;
    @BindView(R.id.et_two_original)
    EditText etTwoOriginal;
    /**
     * Mode flag from the "Forgetpwd" extra. It defaults to 0 when the extra is absent, so only an
     * explicit 1 selects the mode without an old password.
     */
    private int forgetpwd;
    private Intent intent;
    /**
     * Value of the "Forget" extra, passed unchanged to modifyPwd. It is null if the extra is
     * missing.
     */
    private String forget;
    private final String TAG = "URL";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initData() {
        // Runs first so the presenter's request service exists before either button path can send
        // a request.
        mPresenter.Frist();
        intent = getIntent();
        forgetpwd = intent.getIntExtra("Forgetpwd", 0);
        forget = intent.getStringExtra("Forget");
        Log.e("TAG", "forget=" + forget);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // For example, an intent carrying Forgetpwd=1 sets the title to "输入密码" and collapses the
        // old-password row with GONE, which takes no layout space.
        if (forgetpwd == 1) {
            tvTitle.setText("输入密码");
            rlOldPwd.setVisibility(View.GONE);
        } else {
            tvTitle.setText("修改密码");
            rlOldPwd.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_back,R.id.bt_modify})
    public void onViewClicked(View view) {
        // All three fields are read even for the back button. In mode 1 the old-password text is
        // read but never sent.
        String sEtOldOriginal = etOldOriginal.getText().toString();
        String sEtOneOriginal = etOneOriginal.getText().toString();
        String sEtTwoOriginal = etTwoOriginal.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_modify:
                if (forgetpwd == 1) {//手机修改密码
                    // Only the two new-password fields are compared here. A mismatch shows a toast
                    // rather than the inline warning used by the other mode.
                    if (sEtOneOriginal.equals(sEtTwoOriginal)) {
                        Log.i(TAG, "ModifyPwdActivity=手机修改密码=onViewClicked: https://api.example/webapp/user/changePwd");
                        mPresenter.modifyPwd(this, forget, sEtTwoOriginal);
                    } else {
                        Utils.setToast(this, "两次密码不一样");
                    }
                } else {//邮箱修改密码
                    // Only the first new-password field is checked for emptiness. The equality
                    // test below then forces the confirmation to match it.
                    if (TextUtils.isEmpty(sEtOneOriginal)) {
                        rlWarning.setVisibility(View.VISIBLE);
                        tvModifyNull.setText("输入密码不能为空");

                    } else {
                        if (sEtOneOriginal.equals(sEtTwoOriginal)) {
                            Log.i(TAG, "ModifyPwdActivity=邮箱修改密码=onViewClicked: https://api.example/webapp/updatePwd?userId=" + Constants.ID);
                            //用户密码
                            mPresenter.emailPwd(this, sEtOldOriginal, sEtOneOriginal, sEtTwoOriginal);
                        } else {
                            tvModifyNull.setText("两次密码输入不一致");
                            rlWarning.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the mode-1 request. Both outcomes show the message, but only success closes the
     * screen.
     */
    @Override
    public void modifyOnResponse(boolean isBoolean, String message) {
        if (isBoolean) {
            Utils.setToast(this, message);
            finish();
        } else {
            Utils.setToast(this, message);
        }
    }

    /**
     * Callback for the old-password request. A failure is shown in the inline warning row, and the
     * screen stays open so the user can correct the input.
     */
    @Override
    public void emailOnResponse(boolean isBoolean, String message) {
        if (isBoolean) {
            Utils.setToast(this, message);
            finish();
        } else {
            rlWarning.setVisibility(View.VISIBLE);
            tvModifyNull.setText(message);
        }
    }
}
