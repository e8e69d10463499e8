/*
 * Runs the sign-in screen's network calls and passes results back to the attached view. Each of
 * the three requests sends token, tokenTime and userId from Constants, and the month-records and
 * sign-in calls wrap themselves in the view's loading dialog. getBtn_sign sets the io and
 * main-thread schedulers itself, while the other two go through observe from the base class. Each
 * call's Subscription is kept in a field so that detachView can cancel any request still running.
 */
package mireto.rongheng.activity.yingxiao.sign_center;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.sign_center.entity.SignCenterListEntity;
import mireto.rongheng.clazz.entity.ClassMySignlIstEntity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignCenterPresenter extends BasePresenterImpl<SignCenterContract.View> implements SignCenterContract.Presenter {


    private Subscription mSignSubscription;
    private Subscription mSignCenterDataSubscription;
    private Subscription mSignCenterListSubscription;

    /**
     * Asks for the sign records of the month starting at starTime, with an empty classId and type
     * FORUM; the loading dialog opened here is dismissed on both success and error.
     */
    @Override
    public void getSignCenterData(String starTime) {
        mView.showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        map.put("classId", "");
        map.put("type", "FORUM");
        map.put("queryTime", starTime);
        mSignCenterDataSubscription = observe(RetrofitManager.getInstance()
                .create(SignCenterApi.class)
                .getSignCenterData(map))
                .subscribe(new Subscriber<ClassMySignlIstEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors only close the dialog; nothing is shown and getSignData is not
                    // called.
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissDialog();
                    }

                    @Override
                    public void onNext(ClassMySignlIstEntity signlIstEntity) {
                        mView.dismissDialog();
                        // A reply flagged unsuccessful shows the server message instead of
                        // updating the view.
                        if (signlIstEntity.isSuccess()){
                            mView.getSignData(signlIstEntity.getEntity());
                        }else{
                            ToastUtil.showShort(signlIstEntity.getMessage());
                        }

                    }
                });
    }

    /**
     * Posts the sign-in itself with type FORUM, wrapped in the loading dialog like the records
     * request.
     */
    @Override
    public void getBtn_sign() {
        mView.showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        map.put("type", "FORUM");
        mSignSubscription = RetrofitManager.getInstance()
                .create(SignCenterApi.class)
                .buttonSign(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissDialog();
                    }

                    @Override
                    public void onNext(Object signlIstEntity) {
                        mView.dismissDialog();
                        // The body is untyped, so Gson serialises it back to JSON and JSONObject
                        // reads it. If "success" or "message" is missing, the JSONException is
                        // logged and mySignResponse is not called, so no refresh follows.
                        Gson gson = new Gson();
                        String json = gson.toJson(signlIstEntity);
                        try {
                            JSONObject jo = new JSONObject(json);
                            boolean isSucceed = jo.getBoolean("success");
                            String messsage = jo.getString("message");
                            // The view starts its refetch before the server message is toasted.
                            mView.mySignResponse(isSucceed);
                            ToastUtil.showShort(messsage);

                        } catch (JSONException e) {
                            Log.e("TAG", "ClassSignPresenter解析数据失败：" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getSignScoreData() {

    }

    /**
     * Loads the points overview and task lists without a loading dialog; errors are dropped
     * silently, and a failed reply shows its message.
     */
    @Override
    public void getSignCenterListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));

        mSignCenterListSubscription = observe(RetrofitManager.getInstance()
                .create(SignCenterApi.class)
                .getSignCenterListData(map))
                .subscribe(new Subscriber<SignCenterListEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SignCenterListEntity infoEntity) {
                        if (infoEntity.isSuccess()){
                            mView.signCeneterListData(infoEntity.getEntity());
                        }else{
                            ToastUtil.showShort(infoEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * The base detach runs first. Each subscription stays null until its request has been made,
     * hence the null checks, and only subscriptions still live are cancelled.
     */
    @Override
    public void detachView() {
        super.detachView();

        if (mSignCenterDataSubscription != null && !mSignCenterDataSubscription.isUnsubscribed()) {
            mSignCenterDataSubscription.unsubscribe();
        }
        if (mSignSubscription != null && !mSignSubscription.isUnsubscribed()) {
            mSignSubscription.unsubscribe();
        }
        if (mSignCenterListSubscription != null && !mSignCenterListSubscription.isUnsubscribed()) {
            mSignCenterListSubscription.unsubscribe();
        }
    }
}
