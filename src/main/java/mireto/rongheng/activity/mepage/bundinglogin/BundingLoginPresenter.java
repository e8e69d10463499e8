/*
 * Drives the screen that links a third-party login to an account. It can read a server switch,
 * send an SMS code, bind an existing account, or register a new one and bind it. First() must run
 * before any request, because it creates the Retrofit service that every request uses. Each
 * request is wrapped by the base class's observe, and its Subscription is kept in a field so
 * detachView can cancel it. A successful bind stores the user in Constants.ID and preferences,
 * connects the socket, posts a Login event on EventBus, and finishes the activity.
 */
package mireto.rongheng.activity.mepage.bundinglogin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.MyApplication;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class BundingLoginPresenter extends BasePresenterImpl<BundingLoginContract.View> implements
        BundingLoginContract.Presenter {
    /**
     * One subscription per request type, so detachView can cancel each one separately. A repeated
     * call overwrites its field, so only the latest subscription of each kind is tracked.
     */
    private Subscription getNetInformationSubscription;
    private Subscription sendValidationSubscription;
    private Subscription sendOldAccountSubscription;
    private Subscription senNewAccountSubscription;
    /**
     * Stays null until First() runs, and every request method dereferences it.
     */
    BundingInterface bundingInterface;
    private final String TAG = "URL";

    @Override
    public void First() {
        bundingInterface = RetrofitManager.getInstance().create(BundingInterface.class);
    }

    // 获取工作开关的网址
    @Override
    public void getNetInformation(String type) {
        Log.i(TAG, "BundingLoginActivity="+"获取工作开关=getNetInformation: https://school.example/webapp/websiteProfile/info?type=registerController");
        // The switch lookup shows no dialog. Its result is handed to the view as raw JSON text,
        // and the view does the parsing.
        getNetInformationSubscription = observe(bundingInterface.getNetInformation(
                Constants.getToken(),Constants.getTime(),type)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure is only logged, so the view receives no parseData call at all.
                Log.e("TAG", "联网获取注册开关联网失败=="+e);
            }

            @Override
            public void onNext(Object o) {

                // The untyped result from the converter is serialized back to JSON so it can be
                // passed on as a string.
                String json = new Gson().toJson(o);
                mView.parseData(json);
            }
        });
    }

    // 发送手机验证码
    @Override
    public void sendValidation(Activity context,String mobile, RoundTextView btBunding) {
        // The dialog is dismissed in both onError and onNext. onCompleted leaves it alone, so the
        // dialog closes whether the request fails or succeeds.
        mView.showDialog();
        sendValidationSubscription = observe(bundingInterface.sendValidation(
                Constants.getToken(),Constants.getTime(),mobile)).subscribe(new Subscriber<Object>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissDialog();
                Log.e("TAG", "发送验证码失败=="+e);
            }

            @Override
            public void onNext(Object o) {
                // The dialog is dismissed before parsing, so a malformed body still closes it.
                mView.dismissDialog();
                String json = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getBoolean and getString throw if the key is missing or has the wrong type.
                    // The JSONException is caught below and only its trace is printed, so the user
                    // sees neither a countdown nor a toast.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if(success==true){
                        // On success the server message goes to the view's countDown. On failure
                        // the same message is shown as a toast.
                        mView.countDown(message);
                    }else{
                        ToastUtil.showShort(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    // 绑定当前用户=已有账户的登录
    @Override
    public void sendOldAccount(Activity context,String OldAccount, String OldPwd,
                               String bunding,String userProfileId,String userName,String userIcon) {
        // The password is masked in the log, while account and profile id appear in clear.
        Log.i(TAG, "BundingLoginActivity="+"绑定已有账户=sendOldAccount: https://school.example/webapp/user/bundingOld?account="+
                OldAccount+"&password=***&userProfileId="+userProfileId);
        mView.showDialog();
        // The map is sent as a form body through @FieldMap, so the password does not appear in the
        // query string.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",Constants.getToken());
        hashMap.put("tokenTime",Constants.getTime());
        hashMap.put("account",OldAccount);
        hashMap.put("password",OldPwd);
        // The code is optional here, so the key is sent only when non-empty. Retrofit rejects null
        // values in a @FieldMap, so the other values must not be null.
        if(!TextUtils.isEmpty(bunding)) {
            hashMap.put("mobileCode", bunding);
        }
        hashMap.put("userProfileId",userProfileId);

        // The response is parsed straight into LoginEntity, unlike the two untyped calls above.
        sendOldAccountSubscription = observe(bundingInterface.sendOldAccount(hashMap)).subscribe(new Subscriber<LoginEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissDialog();
                Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
            }

            @Override
            public void onNext(LoginEntity entity) {
                mView.dismissDialog();
                // Only a true isSuccess stores the user. On false the screen stays open and only
                // the toast below appears.
                if(entity.isSuccess()){
                    LoginEntity.EntityBean entity_three = entity.getEntity();
                    // The user id comes from the response. The name and icon come from the
                    // caller's arguments, not from the server, unlike in senNewAccount.
                    Constants.ID = entity_three.getUserId();
                    SPCacheUtils.putInt(context,"user_id", entity_three.getUserId());
                    SPCacheUtils.putString(context,"user_name",userName );
                    SPCacheUtils.putString(context,"user_icon",userIcon);
                    SPCacheUtils.putString(context,"user_last_system_time",entity_three.getLastSystemTime());

                    // Connecting the socket and posting the Login event happen before finish(), so
                    // listeners hear of the login while this screen is still alive.
                    MyApplication.connectSocket(entity_three.getUserId());
                    EventBus.getDefault().post(new MessageEvent("https://school.example/webapp/login?","Login"));
                    context.finish();
                }
                // The server message is shown as a toast on both success and failure.
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    // 绑定新账户（相当于注册）
    @Override
    public void senNewAccount(Activity content,String etNewAccount, String etNewEmail, String etNewMobile,
                              String etOldPwd, String etBunding,String userProfileId) {
        mView.showDialog();

        // The log masks the password but writes the mobile number and the verification code in
        // clear.
        Log.i(TAG, "BundingLoginActivity="+"表示绑定新用户（相当于注册）=sendOldAccount: https://school.example/webapp/user/bundingNew?userName="+
                etNewAccount+"&email="+etNewEmail+"&mobile="+etNewMobile+"&mobileCode="+etBunding+"&password=***&userProfileId="+userProfileId);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",Constants.getToken());
        hashMap.put("tokenTime",Constants.getTime());
        // Name and email are optional and are left out when empty. Mobile, password, code and
        // profile id are always sent, and Retrofit rejects null values in a @FieldMap.
        if(!TextUtils.isEmpty(etNewAccount))
            hashMap.put("userName",etNewAccount);//用户名称
        if(!TextUtils.isEmpty(etNewEmail))
            hashMap.put("email",etNewEmail);//邮箱
        hashMap.put("mobile",etNewMobile);//手机号码
        hashMap.put("password",etOldPwd);//密码
        hashMap.put("mobileCode",etBunding);//验证码
        hashMap.put("userProfileId",userProfileId);

        // The response is handled like sendOldAccount's, except that the user data is nested one
        // level deeper.
        senNewAccountSubscription = observe(bundingInterface.senNewAccount(hashMap)).subscribe(new Subscriber<LoginEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissDialog();
                Log.e("TAG", "第三方登录绑定新账户联网失败==" + e);
            }

            @Override
            public void onNext(LoginEntity entity) {
                mView.dismissDialog();
                if(entity.isSuccess()){
                    // Here the user record is under entity.getEntity().getUser(), and its display
                    // name and picture come from the server response.
                    LoginEntity.EntityBean.UserBean entity_three = entity.getEntity().getUser();
                    Constants.ID = entity_three.getUserId();
                    SPCacheUtils.putInt(content,"user_id", entity_three.getUserId());
                    SPCacheUtils.putString(content,"user_name",entity_three.getDisplayName() );
                    SPCacheUtils.putString(content,"user_icon",entity_three.getPicImg());
                    SPCacheUtils.putString(content,"user_last_system_time",entity_three.getLastSystemTime());

                    MyApplication.connectSocket(entity_three.getUserId());
                    EventBus.getDefault().post(new MessageEvent("https://school.example/webapp/login?","Login"));
                    content.finish();
                }
                // Shown as a toast whether or not the registration succeeded.
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }




    @Override
    public void detachView() {
        // The base detach runs first, then each subscription that was created and is still active
        // is cancelled.
        super.detachView();
        if(getNetInformationSubscription!=null&&!getNetInformationSubscription.isUnsubscribed()){
            getNetInformationSubscription.unsubscribe();
        }
        if(sendValidationSubscription!=null&&!sendValidationSubscription.isUnsubscribed()){
            sendValidationSubscription.unsubscribe();
        }
        if(sendOldAccountSubscription!=null&&!sendOldAccountSubscription.isUnsubscribed()){
            sendOldAccountSubscription.unsubscribe();
        }
        if(senNewAccountSubscription!=null&&!senNewAccountSubscription.isUnsubscribed()){
            senNewAccountSubscription.unsubscribe();
        }
    }

    /**
     * The two binding calls, which carry the password, send their parameters as a form body; the
     * others send theirs as a query string even though the calls are POST. Each call carries
     * token and tokenTime.
     */
    private interface BundingInterface{
        // 获取工作开关的网址
        @POST("/webapp/websiteProfile/info")
        Observable<Object> getNetInformation(@Query("token") String token, @Query("tokenTime") String time, @Query("type")  String type);

        // 发送手机验证码
        @POST("/webapp/sendPhoneRegister")
        Observable<Object> sendValidation(@Query("token") String token, @Query("tokenTime") String time, @Query("mobile")  String mobile);

        // 绑定当前用户=已有账户的登录
        @FormUrlEncoded
        @POST("/webapp/user/bundingOld")
        Observable<LoginEntity> sendOldAccount(@FieldMap HashMap<String, String> map);

        // 绑定新账户（相当于注册）
        @FormUrlEncoded
        @POST("/webapp/user/bundingNew")
        Observable<LoginEntity> senNewAccount(@FieldMap HashMap<String, String> map);
    }

}
