/*
 * Sends the two password-change requests as form-encoded POSTs through a Retrofit service built in
 * Frist, and turns each reply into a callback on the view. Each reply is re-serialized with Gson
 * and read with org.json for "success" and "message". A network error reports false with a fixed
 * message, while a reply missing those keys is only logged, so the view gets no callback. Each
 * request keeps its Subscription in a field so detachView can cancel it.
 */
package mireto.rongheng.activity.mepage.modifypwd;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ModifyPwdPresenter extends BasePresenterImpl<ModifyPwdContract.View> implements ModifyPwdContract.Presenter {
    /**
     * Null until Frist runs; both request methods dereference it directly.
     */
    ModifyPwdInterface modifyPwdInterface;


    @Override
    public void Frist() {
        modifyPwdInterface = RetrofitManager.getInstance().create(ModifyPwdInterface.class);
    }

    @Override
    public void modifyPwd(ModifyPwdActivity modifyPwdActivity, String forget, String sEtTwoOriginal) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        // This uses the same key as the first put, so it replaces the session token. The request
        // carries the "Forget" value under "token" together with the session tokenTime.
        hashMap.put("token", forget);
        hashMap.put("password", sEtTwoOriginal);
        // The subscription is stored so that detachView can cancel a reply still pending.
        modifyPwdSubscription = observe(modifyPwdInterface.modifyPwd(hashMap)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","token 修改密码联网失败="+e);
                mView.modifyOnResponse(false, "网络连接失败");
            }

            @Override
            public void onNext(Object o) {
                // The reply arrives as an untyped Object, so it is turned back into JSON text and
                // reopened to read fields. For example, {"success":false,"message":"m"} leads to
                // modifyOnResponse(false, "m").
                String json = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    mView.modifyOnResponse(success,message);
                } catch (JSONException e) {
                    // A missing key or a value of the wrong type ends here. The error is only
                    // logged, and the view receives no callback.
                    Log.e("TAG","ModifyPwdPresenter解析数据失败modifyPwd："+e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });

    }
    private Subscription emailPwdSubscription;
    @Override
    public void emailPwd(ModifyPwdActivity modifyPwdActivity, String sEtOldOriginal, String sEtOneOriginal, String sEtTwoOriginal) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        // The user id comes from Constants.ID. The three passwords are sent exactly as typed, with
        // no local transformation.
        hashMap.put("userId", String.valueOf(Constants.ID));
        hashMap.put("nowPassword", sEtOldOriginal);
        hashMap.put("newPassword", sEtOneOriginal);
        hashMap.put("confirmPwd", sEtTwoOriginal);
        emailPwdSubscription = observe(modifyPwdInterface.emailPwd(hashMap)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","修改密码联网错误=="+e);
                mView.emailOnResponse(false, "网络连接失败");
            }

            @Override
            public void onNext(Object o) {
                String string = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    mView.emailOnResponse(success, message);
                } catch (JSONException e) {
                    Log.e("TAG","ModifyPwdPresenter解析数据失败emailPwd："+e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null checks cover a request that was never sent. Unsubscribing stops later replies
        // from reaching mView after the view detaches.
        if (modifyPwdSubscription != null && !modifyPwdSubscription.isUnsubscribed()) {
            modifyPwdSubscription.unsubscribe();
        }
        if(emailPwdSubscription != null && !emailPwdSubscription.isUnsubscribed()){
            emailPwdSubscription.unsubscribe();
        }
    }

    /**
     * This field is filled by modifyPwd and cancelled in detachView.
     */
    private Subscription modifyPwdSubscription;

    private interface ModifyPwdInterface {

        //用户密码
        @FormUrlEncoded
        @POST("/webapp/updatePwd")
        Observable<Object> emailPwd(@FieldMap HashMap<String, String> hashMap);

        //手机忘记密码
        @FormUrlEncoded
        @POST("/webapp/user/changePwd")
        Observable<Object> modifyPwd(@FieldMap HashMap<String, String> hashMap);


    }
}
