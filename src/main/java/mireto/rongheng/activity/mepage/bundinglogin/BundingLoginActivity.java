/*
 * Runs the screen that links a third-party login to an app account, using the profile id, provider
 * name, icon and user name taken from the launching intent. It shows that identity and asks the
 * presenter for the registration settings. parseData stores the switch flags, and judge() uses
 * them to show or hide the account, mobile, code and email rows, but only after the user has
 * tapped one of the two tabs. isBoolean records which tab is active, and the submit button sends
 * either the existing-account fields or the new-account fields, together with userProfileId.
 * judge() is called from both parseData and the tab clicks, so whichever of the two happens second
 * applies the flags.
 */
package mireto.rongheng.activity.mepage.bundinglogin;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.flyco.roundview.RoundTextView;

import mireto.rongheng.R;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.utils.TimeCountUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BundingLoginActivity extends MVPBaseActivity<BundingLoginContract.View, BundingLoginPresenter> implements BundingLoginContract.View {

    ImageView ivBack;
    TextView tvTitle;
    CircleImageView ivBunding;
    TextView tvNameBunging;
    TextView tvLoginName;
    TextView tvOldAccount;
    TextView tvNewAccount;
    RelativeLayout rlEmail;
    RelativeLayout rlMobile;
    RelativeLayout rlMobileEmail;
    RoundTextView btBunding;
    EditText etOldAccount;
    EditText etOldPwd;
    RelativeLayout llBunding;
    RelativeLayout rlAccount;
    EditText etNewMobile;
    EditText etNewAccount;
    EditText etNewEmail;
    EditText etBunding;

    /**
     * True until the new-account tab is tapped, so a submit with no tab chosen goes to
     * sendOldAccount.
     */
    private boolean isBoolean = true;
    /**
     * Starts true so that judge() does nothing before the first tab tap; once cleared, nothing
     * sets it back to true.
     */
    private boolean isChange = true;
    /**
     * Passed to the presenter in the parameter the contract calls openId, on both submit paths.
     */
    private String userProfileId;
    private String name;
    private String userIcon;
    private String userName;

    /**
     * Set only by a successful parseData. Once isChange is false, judge() compares the
     * register and proving flags; a flag that is still null counts as any other value.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String emailProving;
    private String mobileRecovery;
    private String emailRecovery;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bunding_login;
    }

    @Override
    protected void initData() {
        // Any of these extras may be null; displayThree checks the three display values for empty,
        // but userProfileId is forwarded unchecked.
        Intent intent = getIntent();
        userProfileId = intent.getStringExtra("userProfileId");
        name = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");

        //初始化数据
        mPresenter.First();
        //显示返回键,显示头
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        //显示第三方信息
        displayThree();
        //获取注册信息
        mPresenter.getNetInformation("registerController");
    }

    /**
     * 显示第三方信息
     */
    private void displayThree() {
        Log.e("TAG", "userIcon=" + "https://www.learning-portal.example" + userIcon);
        // With no icon, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(userIcon)) {
            GlidManageUtils.GlideCnterCrop(this, userIcon, ivBunding);
        }
        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }
        // Only the exact Wechat.NAME and QQ.NAME values get their own labels; any other non-empty
        // provider name gets the third label.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals(Wechat.NAME)) {
                tvLoginName.setText("微信登录");
            } else if (name.equals(QQ.NAME)) {
                tvLoginName.setText("QQ登录");
            } else {
                tvLoginName.setText("微博登录");
            }
        }
    }

    /**
     * 获取数据，解析数据
     *
     * @param responseInfo
     */
    @Override
    public void parseData(String responseInfo) {
        try {
            // A missing key throws JSONException, which is printed and reported to the user. Fields assigned before
            // that key keep their new values, and judge() is skipped.
            JSONObject jsonobject = new JSONObject(responseInfo);
            // When success is false, only the message is shown and the stored flags keep their
            // earlier values.
            boolean success = jsonobject.getBoolean("success");
            String message = jsonobject.getString("message");
            if (success) {
                JSONObject jsonEntity = jsonobject.getJSONObject("entity");
                nameRegister = jsonEntity.getString("nameRegister");
                emailRegister = jsonEntity.getString("emailRegister");
                phoneRegister = jsonEntity.getString("phoneRegister");
                phoneProving = jsonEntity.getString("phoneProving");
                mobileRecovery = jsonEntity.getString("mobileRecovery");
                emailRecovery = jsonEntity.getString("emailRecovery");

                //进行判断
                judge();

            } else {
                ToastUtil.showShort(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShort("数据解析失败");
        }
    }

    /**
     * 倒计时
     */
    @Override
    public void countDown(String message) {
        Utils.setToast(message);
        // The timer is attached to the same button that requests the code, through the shared
        // TimeCountUtil instance.
        TimeCountUtil.getTimeCountUtil().observerTime(this, btBunding);
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.cancelLoadingDialog();
    }

    /**
     * Click handler for the five views wired up by the generated binding class; any other id is
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bt_bunding:
                Utils.hideSoftInput(this);
                // Always sends the new-mobile field's text, whichever tab is active.
                mPresenter.sendValidation(this, String.valueOf(etNewMobile.getText().toString().trim()), btBunding);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new_account:
                // Both tabs clear isChange, so the first tap on either one lets judge() act from
                // then on.
                if (isChange) {
                    isChange = false;
                }
                //新号码绑定
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));

                //进行判断
                judge();

                rlMobileEmail.setVisibility(View.GONE);
                isBoolean = false;
                break;
            case R.id.tv_old_account:
                if (isChange) {
                    isChange = false;
                }
                //旧号码绑定
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                //进行判断
                judge();

                // These hides run after judge(), so on the old-account tab the flag-driven rows
                // stay hidden whatever the flags say.
                rlAccount.setVisibility(View.GONE);
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);

                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                isBoolean = true;
                break;
            case R.id.bt_bd_registered:
                Utils.hideSoftInput(this);
                // The old-account path sends account, password and code plus the third-party
                // identity; the new-account path sends account, email, mobile, password and code.
                if (isBoolean) {
                    String OldAccount = etOldAccount.getText().toString().trim();
                    String OldPwd = etOldPwd.getText().toString().trim();
                    String bunding = etBunding.getText().toString().trim();
                    mPresenter.sendOldAccount(this, OldAccount, OldPwd, bunding, userProfileId, userName,userIcon);

                } else {
                    String NewAccount = etNewAccount.getText().toString().trim();
                    String NewEmail = etNewEmail.getText().toString().trim();
                    String NewMobile = etNewMobile.getText().toString().trim();
                    // The password for a new account is read from the same field the old-account
                    // path uses.
                    String OldPwd = etOldPwd.getText().toString().trim();
                    String Bunding = etBunding.getText().toString().trim();

                    mPresenter.senNewAccount(this, NewAccount, NewEmail, NewMobile, OldPwd, Bunding, userProfileId);
                }

                break;
        }
    }

    /**
     * 新号码和旧号码进行判断
     */
    private void judge() {
        // The account row needs nameRegister to be exactly "ON", but the mobile and email rows are
        // shown unless their flag is exactly "OFF". For example, with every flag still null, the
        // account row is hidden, the mobile row is shown, the code row is hidden and the email row
        // is shown.
        if (!isChange) {

            if ("ON".equals(nameRegister)) {
                rlAccount.setVisibility(View.VISIBLE);
            } else {
                rlAccount.setVisibility(View.GONE);
            }

            if ("OFF".equals(phoneRegister)) {
                Log.e("TAG", "这里走没有");
                rlMobile.setVisibility(View.GONE);
            } else {
                rlMobile.setVisibility(View.VISIBLE);
                // The code row can only appear together with the mobile row; when phoneRegister is
                // "OFF", the code row keeps its previous visibility.
                if ("ON".equals(phoneProving)) {
                    Log.e("TAG", "phoneProving=" + phoneProving);
                    llBunding.setVisibility(View.VISIBLE);
                } else {
                    llBunding.setVisibility(View.GONE);
                }
            }

            if ("OFF".equals(emailRegister)) {
                rlEmail.setVisibility(View.GONE);
            } else {
                rlEmail.setVisibility(View.VISIBLE);
            }

        }
    }

}
