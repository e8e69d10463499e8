/*
 * Sends the registration screen's requests and passes the results back to the view. Frist creates
 * the Retrofit service that every other method uses. Each request subscribes through observe and
 * re-serialises the untyped response to JSON with Gson before handling it. Settings and the
 * company list go to the view as a string or bean, while the code and register replies are checked
 * for success here. Each subscription is kept in a field so detachView can cancel any still
 * running, and network errors are only logged.
 */
package mireto.rongheng.activity.mepage.registered;

import android.util.Log;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import mireto.rongheng.activity.mepage.registered.bean.WorkListBean;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class RegisteredPresenter extends BasePresenterImpl<RegisteredContract.View> implements RegisteredContract.Presenter {

    /**
     * Null until Frist runs; any other request made before that throws NullPointerException.
     */
    RegisteredInterface registeredInterface;
    private Subscription subscribe;
    private Subscription getPermissionSubscription;
    private Subscription sendValidationSubscription;
    private Subscription registeredSubscription;

    @Override
    public void Frist() {
        registeredInterface = RetrofitManager.getInstance().create(RegisteredInterface.class);
    }

    @Override
    public void getWorkList() {
        // The service returns Observable<Object>, so the parsed response is turned back into JSON
        // text and then parsed again into WorkListBean.
        subscribe = observe(registeredInterface.getWorkNameList()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The view is not told of the failure, so no popup appears.
                Log.e("TAG", "onError:联网获取注册开关联网失败=" + e.toString());
            }

            @Override
            public void onNext(Object res) {
                String response = new Gson().toJson(res);
                WorkListBean workListBean = new Gson().fromJson(response, WorkListBean.class);
                mView.getWorkNameList(workListBean);
            }
        });
    }

    @Override
    public void getPermission() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The token, its time and the type go as URL query parameters through @QueryMap, even
        // though the request is a POST.
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("type", "registerController");
        getPermissionSubscription = observe(registeredInterface.getPermission(hashMap)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError:联网获取注册开关联网失败=" + e.toString());
            }

            @Override
            public void onNext(Object res) {
                String response = new Gson().toJson(res);
                // The view receives the raw JSON text and parses the success flag and switches
                // itself.
                mView.returnPermisson(response);
            }
        });
    }

    @Override
    public void sendValidation(String phone) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("mobile", phone);
        // On success the view starts the button countdown with the server message; otherwise the
        // message is toasted. A parse failure is only printed.
        sendValidationSubscription = observe(registeredInterface.sendValidation(hashMap)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "发送验证码失败==" + e);
            }

            @Override
            public void onNext(Object res) {
                String response = new Gson().toJson(res);
                Log.e("TAG", "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        mView.countDown(message);
                    } else {
                        Utils.setToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void Registered(String userName, String mobile, String email, String password, String passwordAgain, String mobileCode, long id) {

        // The map holds Object values because companyId is a long; @FieldMap sends the entries as
        // form-encoded body fields.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userName", userName);
        hashMap.put("email", email);
        hashMap.put("password", password);
        hashMap.put("mobile", mobile);
        hashMap.put("mobileCode", mobileCode);
        hashMap.put("companyId", id);
        registeredSubscription = observe(registeredInterface.Registered(hashMap)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "发送注册失败==" + e);
            }

            @Override
            public void onNext(Object res) {
                String response = new Gson().toJson(res);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        // getString on a nested object returns its JSON text, which Gson then maps
                        // onto LoginEntity.EntityBean to get the user.
                        String entityString = jsonObject.getString("entity");
                        Gson gson = new Gson();
                        LoginEntity.EntityBean entityBean = gson.fromJson(entityString, LoginEntity.EntityBean.class);
                        LoginEntity.EntityBean.UserBean user = entityBean.getUser();
                        mView.registeredOnNext(user);
                        ToastUtils.show(message);
                    } else {
                        ToastUtils.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Cancels every subscription still running so no callback reaches the view after it is
     * detached.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (getPermissionSubscription != null && !getPermissionSubscription.isUnsubscribed()) {
            getPermissionSubscription.unsubscribe();
        }
        if (sendValidationSubscription != null && !sendValidationSubscription.isUnsubscribed()) {
            sendValidationSubscription.unsubscribe();
        }
        if (registeredSubscription != null && !registeredSubscription.isUnsubscribed()) {
            registeredSubscription.unsubscribe();
        }
    }

    /**
     * Paths are relative to the base URL configured in RetrofitManager. Each call returns an
     * untyped Observable that the presenter converts with Gson.
     */
    private interface RegisteredInterface {
        @GET("/webapp/showCompany")
        Observable<Object> getWorkNameList();


        @POST("/webapp/websiteProfile/info")
        Observable<Object> getPermission(@QueryMap HashMap<String, String> map);

        @POST("/webapp/sendPhoneRegister")
        Observable<Object> sendValidation(@QueryMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("/webapp/createuser")
        Observable<Object> Registered(@FieldMap HashMap<String, Object> map);
    }
}
