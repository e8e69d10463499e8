/*
 * Sends password and third-party login requests through a Retrofit API that Frist builds, so Frist
 * must be called before login or getNetSubmit. On a successful password login, parseData caches
 * the user, connects the socket, posts the login event and closes the activity. Third-party
 * results go back to the view's onSuccess or errorMessage, and onCompleteUnionid adds an optional
 * QQ unionid lookup over OkHttp before calling getNetSubmit. Both Rx subscriptions are kept so
 * that detachView can cancel them.
 */
package mireto.rongheng.activity.mepage.loginpage;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import mireto.rongheng.MyApplication;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class LoginPagePresenter extends BasePresenterImpl<LoginPageContract.View> implements LoginPageContract.Presenter {
    /**
     * This stays null until Frist runs.
     */
    LoginPageInterface loginPageInterface;
    private final String TAG = "URL";
    private Subscription loginSubscription;
    private Subscription getNetSubmitSubscription;

    @Override
    public void Frist() {
        loginPageInterface = RetrofitManager.getInstance().create(LoginPageInterface.class);
    }

    /**
     * Every outcome ends in getNetSubmit: it gets the unionid when the QQ endpoint returns a
     * non-empty one, and the userId passed in otherwise. OkHttp runs these callbacks on its own
     * background thread.
     */
    @Override
    public void onCompleteUnionid(final LoginPageActivity context, String accessToken, final String userProfileName, final String userId, final String
            userIcon, final String name) {
        Log.e("TAG", "onCompleteUnionid: =======我现在在这里！！");
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("access_token", accessToken)
                .add("unionid", String.valueOf(1))
                .build();
        Request request = new Request.Builder()
                .url("https://graph.qq.com/oauth2.0/me")
                .post(body)
                .build();
        //创建Call对象,并添加到任务队列去执行
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        getNetSubmit(context, userProfileName, userId, userIcon, name);
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        String bodyReturn = response.body().string();
                        try {
                            // The reply may carry text around the JSON, so the text from the first
                            // { to the first } is kept. For example, callback(
                            // {"openid":"a","unionid":"b"} ); becomes the bare object. With no
                            // brace, indexOf gives -1 and substring throws the
                            // StringIndexOutOfBoundsException caught below.
                            bodyReturn = bodyReturn.substring(bodyReturn.indexOf("{"), bodyReturn.indexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(bodyReturn);
                            // A reply without a unionid key throws JSONException, which also falls
                            // back to userId.
                            String uid = jsonObject.getString("unionid");
                            if (!TextUtils.isEmpty(uid)) {
                              //上传union_id
                                getNetSubmit(context, userProfileName, uid, userIcon, name);
                            } else {
                                //只使用openId
                                getNetSubmit(context, userProfileName, userId, userIcon, name);
                            }
                        } catch (JSONException | StringIndexOutOfBoundsException e) {
                            getNetSubmit(context, userProfileName, userId, userIcon, name);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private interface LoginPageInterface {
        @FormUrlEncoded
        @POST("")
        retrofit2.Call<String> onCompleteUnionid(@Field("access_token") String accessToken, @Field("unionid") String unionId);

        /**
         * Login fields are sent form-encoded in the request body, while getNetSubmit below sends
         * its map as URL query parameters.
         */
        @FormUrlEncoded
        @POST("/webapp/login")
        Observable<LoginEntity> login(@FieldMap HashMap<String, String> map);

        @POST("/webapp/thirdLogin/return")
        Observable<LoginEntity> getNetSubmit(@QueryMap HashMap<String, String> map);
    }

    @Override
    public void login(final LoginPageActivity context, final String username, String pwd) {
        // Each request carries the shared token and tokenTime from Constants alongside the
        // credentials.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("account", username);
        map.put("password", pwd);
        // The subscription is kept so that detachView can cancel a request still in flight.
        loginSubscription = observe(loginPageInterface.login(map))
                .subscribe(new Observer<LoginEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors reach the view as the exception's toString text, while
                        // parseData reports a server refusal with the server's message.
                        mView.errorMessage(e.toString());
                        Log.e("TAG", "登录页面有错误==" + e);
                    }

                    @Override
                    public void onNext(LoginEntity loginEntity) {
                        parseData(context, loginEntity, username);
                    }
                });
    }

    /**
     * On success, the user is cached under the keys the app reads, including the account as
     * user_last_time for the next hint; then the socket is connected and the login activity
     * closes. Otherwise the server message goes to the view.
     */
    private void parseData(LoginPageActivity context, LoginEntity loginEntity, String username) {
        if (loginEntity.isSuccess()) {
            LoginEntity.EntityBean entity = loginEntity.getEntity();
            Constants.ID = entity.getUserId();
            SPCacheUtils.putInt(context, "user_id", entity.getUserId());
            SPCacheUtils.putString(context, "user_name", String.valueOf(entity.getDisplayName()));
            SPCacheUtils.putString(context, "user_icon", String.valueOf(entity.getPicImg()));
            SPCacheUtils.putString(context, "user_last_system_time", entity.getLastSystemTime());
            SPCacheUtils.putString(context, "user_last_time", username);
            MyApplication.connectSocket(entity.getUserId());
            // The event is posted sticky, so subscribers that register after this screen closes
            // still receive it.
            EventBus.getDefault().postSticky(new MessageEvent("https://www.learning.example/webapp/login?", "Login"));
            Utils.hideSoftInput(context);
            context.finish();
        } else {
            mView.errorMessage(loginEntity.getMessage());
        }
    }

    /**
     * The ShareSDK platform name maps to the server's profile type: QQ stays QQ, SinaWeibo becomes
     * SINA, and any other name, such as Wechat, becomes WEIXIN.
     */
    public void getNetSubmit(final LoginPageActivity context, final String user_name, final String uid, final String user_icon, final String type) {
        String profileType;
        switch (type) {
            case "QQ":
                profileType = "QQ";
                break;
            case "SinaWeibo":
                profileType = "SINA";
                break;
            default:
                profileType = "WEIXIN";
                break;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("loginValue", uid);
        map.put("profileType", profileType);
        map.put("avator", user_icon);
        map.put("name", user_name);
        getNetSubmitSubscription = observe(loginPageInterface.getNetSubmit(map))
                .subscribe(new Observer<LoginEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                        mView.errorMessage(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(LoginEntity mLoginBean) {
                        Log.e("TAG", "===" + mLoginBean);
                        // On success the view gets the original platform name, not profileType; a
                        // refused response gets the server's message instead.
                        if (mLoginBean.isSuccess()) {
                            mView.onSuccess(mLoginBean, type);
                        } else {
                            mView.errorMessage(mLoginBean.getMessage());
                        }
                    }
                });
    }

    /**
     * After the base class detaches, each of the two subscriptions is cancelled only if it exists
     * and is still active.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }

        if (getNetSubmitSubscription != null && !getNetSubmitSubscription.isUnsubscribed()) {
            getNetSubmitSubscription.unsubscribe();
        }
    }
}
