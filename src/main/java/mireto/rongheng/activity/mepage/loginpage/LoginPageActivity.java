/*
 * Login screen offering account-and-password sign-in plus WeChat, Weibo and QQ sign-in through
 * ShareSDK, with network calls delegated to its presenter. initData must run first, because its
 * call to Frist builds the presenter's API before any tap can reach login or getNetSubmit.
 * Password login finishes inside the presenter, which caches the user and closes this screen.
 * Third-party login runs from the platform callback in onComplete, through the presenter's
 * getNetSubmit, and back to onSuccess or errorMessage here.
 */
package mireto.rongheng.activity.mepage.loginpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.bundinglogin.BundingLoginActivity;
import mireto.rongheng.activity.mepage.forgetpwd.ForgetPwdActivity;
import mireto.rongheng.activity.mepage.registered.RegisteredActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ShareSDK listener, so each platform button sends its result to
 * onComplete, onError or onCancel below.
 */
public class LoginPageActivity extends MVPBaseActivity<LoginPageContract.View, LoginPagePresenter> implements LoginPageContract.View, PlatformActionListener {


    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.tv_QQ)
    TextView tvQQ;
    private final String TAG = "URL";
    private ProgressDialog progressDialog;
    @BindView(R.id.ll_third)
    RelativeLayout ll_third;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_page;
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        mPresenter.Frist();
        progressDialog = new ProgressDialog(this);
        String userName = SPCacheUtils.getString(this, "user_last_time");
        String swich_bean = SPCacheUtils.getString(this, "swich_bean");
        // Gson returns null for a missing or empty cached string, and in that case the buttons
        // keep the visibility the layout gives them.
        SwitchEntity.EntityBean entityBean = new Gson().fromJson(swich_bean, SwitchEntity.EntityBean.class);
        if (entityBean != null) {
            // A third-party button stays visible only when its switch value is exactly ON; any
            // other text hides it.
            if (entityBean.getVerifyWeiXin().equals("ON")) {
                tvWeixin.setVisibility(View.VISIBLE);
            } else {
                tvWeixin.setVisibility(View.GONE);
            }
            if (entityBean.getVerifySINA().equals("ON")) {
                tvWeibo.setVisibility(View.VISIBLE);
            } else {
                tvWeibo.setVisibility(View.GONE);
            }
            if (entityBean.getVerifyQQ().equals("ON")) {
                tvQQ.setVisibility(View.VISIBLE);
            } else {
                tvQQ.setVisibility(View.GONE);
            }
            if (entityBean.getVerifyQQ().equals("ON") || entityBean.getVerifySINA().equals("ON") || entityBean.getVerifyWeiXin().equals("ON")) {
                ll_third.setVisibility(View.GONE);
            } else {
                ll_third.setVisibility(View.GONE);
            }
        }
        // The last account becomes the hint rather than the text, so the user can still type
        // another account; login sends this hint when the field is left empty.
        if (!TextUtils.isEmpty(userName)) {
            etAccount.setHint(userName);
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_forget_pwd, R.id.tv_login, R.id.tv_register, R.id.tv_weixin, R.id.tv_weibo, R.id.tv_QQ})
    public void onViewClicked(View view) {
        Platform platform;
        switch (view.getId()) {
            case R.id.tv_back:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.tv_forget_pwd:
                Intent intent2 = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_login:
                // Network state is checked only for password login; the third-party buttons go
                // straight to the platform.
                if (NetUtil.getNetWorkState(this) == NetUtil.NETWORK_NONE) {
                    Utils.setToast(this, "请您连接网络");
                    return;
                }
                login();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisteredActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_weixin:
                // The loading dialog opened here is closed by errorMessage, onSuccess, onError or
                // onCancel.
                showProgressDialog();
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(this);
                // For WeChat and QQ, any saved authorization is dropped first, so a fresh one is
                // obtained each time; the result arrives in onComplete.
                if (platform.isAuthValid())
                    platform.removeAccount(true);
                platform.showUser(null);
                break;
            case R.id.tv_weibo:
                showProgressDialog();
                // Weibo calls authorize instead of showUser and keeps any existing authorization;
                // its result also arrives in onComplete.
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(this);
                platform.SSOSetting(false);
                platform.authorize();
                break;
            case R.id.tv_QQ:
                showProgressDialog();
                platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(this);
                if (platform.isAuthValid())
                    platform.removeAccount(true);
                platform.showUser(null);
                break;
        }
    }

    /**
     * Each platform reaches getNetSubmit with a different user id. WeChat uses the unionid from
     * the exported database, QQ first asks the presenter to look one up with the access token, and
     * any other platform sends the database user id unchanged.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        String userProfileName = platform.getDb().getUserName();
        String userId = platform.getDb().getUserId();
        String userIcon = platform.getDb().getUserIcon();
        final String name = platform.getName();
        if (TextUtils.equals(name, Wechat.NAME)) {
            String exportData = platform.getDb().exportData();
            try {
                JSONObject jsonObject = new JSONObject(exportData);
                // If the exported data has no unionid key, getString throws and the catch restores
                // the database user id.
                userId = jsonObject.getString("unionid");
            } catch (JSONException e) {
                userId = platform.getDb().getUserId();
                e.printStackTrace();
            }

            mPresenter.getNetSubmit(this, userProfileName, userId, userIcon, name);
        } else if (TextUtils.equals(name, QQ.NAME)) {
            Log.e(TAG, "onComplete: ===");
            if (hashMap != null) {
                Log.e(TAG, "onComplete: ====" + hashMap.toString());
            }
            // The access token lets the presenter request the unionid; the presenter falls back to
            // userId if that lookup fails.
            mPresenter.onCompleteUnionid(this, platform.getDb().getToken(), userProfileName, userId, userIcon, name);


        } else {
            mPresenter.getNetSubmit(this, userProfileName, userId, userIcon, name);
        }
    }


    /**
     * The toast and dialog work runs on the UI thread. A platform named Wechat gets a message
     * about installing the WeChat client, and any other platform gets a general failure message.
     */
    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        Log.e("TAG", "onError++第三方登录失败" + throwable);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platform.getName().equals("Wechat")) {
                    ToastUtil.showShort("亲，请安装微信客户端");
                } else {
                    ToastUtil.showShort("登录失败");

                }
                exitProgressDialog();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("TAG", "onCancel:=====第三方登录取消");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitProgressDialog();
                Utils.setToast(LoginPageActivity.this, "取消登录");
            }
        });
    }

    /**
     * The password is checked locally before the presenter is called; the account is not checked,
     * and the hint stands in for it when the field is empty.
     */
    private void login() {
        Utils.hideSoftInput(this);
        // Example: with hint user01 from the last login and an empty field, user01 is sent; typing
        // user02 sends user02. The typed text is not trimmed.
        String hint = etAccount.getHint().toString();
        if (!TextUtils.isEmpty(etAccount.getText().toString())) {
            hint = etAccount.getText().toString();
        }

        String userPassword = etPassword.getText().toString();
        if (TextUtils.isEmpty(userPassword)) {
            ToastUtil.showShort("密码不能为空");
            return;
        }
        // Example: a five-character password is rejected here and a six-character one passes; the
        // empty check above runs first, so an empty password gets its own message.
        if (userPassword.length() < 6) {
            ToastUtil.showShort("密码不能少于六位");
            return;
        }
        mPresenter.login(this, hint, userPassword);
    }

    /**
     * This is the failure path for both password and third-party login; it also closes the loading
     * dialog, which only the third-party buttons open.
     */
    @Override
    public void errorMessage(String message) {
        ToastUtil.showShort(message);
        exitProgressDialog();
    }

    /**
     * Only the presenter's third-party path calls this, and only after the server reports success;
     * name is the raw platform name that was passed to getNetSubmit.
     */
    @Override
    public void onSuccess(LoginEntity entity, String name) {
        exitProgressDialog();
        // An unbound profile goes to the binding screen with the profile id as a string, the
        // platform name, the avatar and the profile name, and this screen then closes.
        if (entity.getEntity().getIsBinding().equals("false")) {
            int userId = entity.getEntity().getUserProfileId();
            Intent intent = new Intent();
            intent.setClass(this, BundingLoginActivity.class);
            intent.putExtra("userProfileId", String.valueOf(userId));
            intent.putExtra("name", name);
            intent.putExtra("userIcon", entity.getEntity().getUserProfileAvatar());
            intent.putExtra("userName", entity.getEntity().getUserProfileName());
            startActivity(intent);
            finish();
        } else {
            // A bound profile is cached much like a password login, plus mobile and email, and
            // String.valueOf stores a null field as the text null. The last account is not saved,
            // and the event is not posted sticky.
            LoginEntity.EntityBean.UserBean entity_three = entity.getEntity().getUser();
            Constants.ID = entity_three.getUserId();
            SPCacheUtils.putInt(this, "user_id", entity_three.getUserId());
            SPCacheUtils.putString(this, "user_name", String.valueOf(entity_three.getDisplayName()));
            SPCacheUtils.putString(this, "user_icon", String.valueOf(entity_three.getPicImg()));
            SPCacheUtils.putString(this, "user_mobile", String.valueOf(entity_three.getMobile()));
            SPCacheUtils.putString(this, "user_emil", String.valueOf(entity_three.getEmail()));
            SPCacheUtils.putString(this, "user_last_system_time", entity_three.getLastSystemTime());
            MyApplication.connectSocket(entity_three.getUserId());
            EventBus.getDefault().post(new MessageEvent("https://www.learning.example/webapp/login?", "Login"));
            finish();
        }
    }

    @Override
    public void showProgressDialog() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void exitProgressDialog() {
        DialogUtil.cancelLoadingDialog();
    }

}
