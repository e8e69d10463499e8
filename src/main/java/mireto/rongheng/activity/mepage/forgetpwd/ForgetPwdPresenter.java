/*
 * Runs the two network steps of password recovery for a view that BasePresenterImpl supplies.
 * Frist creates the Retrofit service, and it must run before either request method because both of
 * them dereference it. forgetValidation posts the account to have a code sent. forgetRegistered
 * posts the account and the code and, on success, moves on to ModifyPwdActivity. Both methods keep
 * their Subscription so that detachView can cancel pending calls.
 */
package mireto.rongheng.activity.mepage.forgetpwd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.activity.mepage.modifypwd.ModifyPwdActivity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.TimeCountUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Forgotten password: sends a verification code to the account's phone or email, then checks
 * the code. The check answers a reset token, which ModifyPwdActivity ("Forgetpwd"=1,
 * "Forget"=token) sends with the new password.
 */
public class ForgetPwdPresenter extends BasePresenterImpl<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {

    /**
     * Null until Frist runs; both request methods share it.
     */
    private ForgetPwdInterface forgetPwdInterface;
    /**
     * Each holds only the latest call of its kind. A second tap replaces the reference, so
     * detachView can cancel only the most recent call.
     */
    private Subscription validationSubscription;
    private Subscription registeredSubscription;

    @Override
    public void Frist() {
        forgetPwdInterface = RetrofitManager.getInstance().create(ForgetPwdInterface.class);
    }

    @Override
    public void forgetValidation(final Activity context, String forgetAccount, final RoundTextView btForgetValidation) {
        // An empty account returns early with a toast and sends nothing; TextUtils.isEmpty treats
        // null the same as an empty string.
        if (TextUtils.isEmpty(forgetAccount)) {
            Utils.setToast(context, "请输入手机号或邮箱");
            return;
        }
        // Retrofit's @QueryMap sends these entries as URL query parameters on the POST: the stored
        // token, its time and the account.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("account", forgetAccount);
        validationSubscription = observe(forgetPwdInterface.sendForgetCode(hashMap)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network and conversion failures are only logged, so no toast is shown and no
                // countdown starts.
                Log.e("TAG", "忘记密码发送验证码失败==" + e);
            }

            @Override
            public void onNext(Object o) {
                try {
                    // The response arrives as a generic Object, so Gson turns it back into JSON
                    // text, which is then parsed again to read the success and message keys. A
                    // missing key throws JSONException, which is caught below.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(o));
                    boolean success = jsonObject.getBoolean("success");
                    // The server's message is shown whether the send succeeded or not.
                    Utils.setToast(context, jsonObject.getString("message"));
                    // The countdown keeps the button from sending again for 60 seconds.
                    if (success) {
                        TimeCountUtil.getTimeCountUtil().observerTime(context, btForgetValidation);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "ForgetPwdPresenter解析数据失败forgetValidation：" + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void forgetRegistered(final Activity context, String userName, String loginPwd) {
        // The account is checked before the code, so when both are empty only the account prompt
        // appears.
        if (TextUtils.isEmpty(userName)) {
            Utils.setToast(context, "请输入手机号或邮箱");
            return;
        }
        if (TextUtils.isEmpty(loginPwd)) {
            Utils.setToast(context, "请输入验证码");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("account", userName);
        hashMap.put("code", loginPwd);
        registeredSubscription = observe(forgetPwdInterface.checkForgetCode(hashMap)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "忘记密码校验验证码失败==" + e);
            }

            @Override
            public void onNext(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(o));
                    if (jsonObject.getBoolean("success")) {
                        // The entity is the reset token that changePwd takes in place of the
                        // request token.
                        Intent intent = new Intent(context, ModifyPwdActivity.class);
                        intent.putExtra("Forgetpwd", 1);
                        intent.putExtra("Forget", jsonObject.getString("entity"));
                        context.startActivity(intent);
                        // Finishing removes the recovery screen from the back stack, so going back
                        // from the new-password screen does not return here.
                        context.finish();
                    } else {
                        // On failure the user stays on this screen and sees the server's message.
                        Utils.setToast(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "ForgetPwdPresenter解析数据失败forgetRegistered：" + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The base class detaches first; then each subscription that is still live is
        // unsubscribed, so its Observer gets no further calls.
        super.detachView();
        if (validationSubscription != null && !validationSubscription.isUnsubscribed()) {
            validationSubscription.unsubscribe();
        }
        if (registeredSubscription != null && !registeredSubscription.isUnsubscribed()) {
            registeredSubscription.unsubscribe();
        }
    }

    /**
     * Retrofit implements this interface in Frist. The paths start with a slash, so they resolve
     * against the host of the base URL and not against any path it contains.
     */
    private interface ForgetPwdInterface {

        //发送找回密码验证码（手机或邮箱）
        @POST("/webapp/user/sendForgetCode")
        Observable<Object> sendForgetCode(@QueryMap HashMap<String, String> hashMap);

        //校验验证码，返回重置密码用的token
        @POST("/webapp/user/checkForgetCode")
        Observable<Object> checkForgetCode(@QueryMap HashMap<String, String> hashMap);
    }
}
