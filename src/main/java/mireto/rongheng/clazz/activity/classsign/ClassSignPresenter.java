/*
 * Sends the class sign-in requests for the sign-in screen. fist creates the Retrofit
 * SignInterface, which buttonSign, classClockRank and myClassClock all use. Each request sends
 * token, tokenTime and userId from Constants plus the class id, and the two queries also send
 * queryTime. Results go back through tost, signResponse and mySignResponse, and detachView cancels
 * the latest subscription of each kind.
 */
package mireto.rongheng.clazz.activity.classsign;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.clazz.entity.ClassMySignlIstEntity;
import mireto.rongheng.clazz.entity.ClassSignListEntity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class ClassSignPresenter extends BasePresenterImpl<ClassSignContract.View> implements ClassSignContract.Presenter {

    @Override
    public void fist() {
        sign_Interface = RetrofitManager.getInstance().create(SignInterface.class);
    }

    @Override
    public void buttonSign(String classId) {
        Log.i("TAG","点击签到的："+classId);
        HashMap<String, String> hashMap = new HashMap<>();
        // These are the same identity fields the two query methods send; buttonSign sends no
        // queryTime.
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId",String.valueOf(Constants.ID));
        hashMap.put("classId",classId);
        // The reply is typed as Object, so onNext turns it back into JSON text to read its success
        // and message fields.
        subscriptionButtonSign = observe(sign_Interface.buttonSign(hashMap)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Log.e("TAG","点击签到联网失败："+e.getLocalizedMessage());
                // A network failure reaches the view as the text "false", the same path taken by a
                // refused sign-in.
                mView.tost(String.valueOf(false),"点击签到联网失败");
            }
            @Override
            public void onNext(Object o) {
                // Gson writes the parsed reply back out so org.json can read its fields by name.
                // If either field is missing, the JSONException is only logged and the view is not
                // told.
                String s = new Gson().toJson(o);
                Log.e("TAG","s;"+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    mView.tost(String.valueOf(success),message);
                } catch (JSONException e) {
                    Log.e("TAG","ClassSignPresenter解析数据失败："+e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void classClockRank(String classId, String queryTime) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId",String.valueOf(Constants.ID));
        hashMap.put("classId",classId);
        hashMap.put("queryTime",queryTime);
        // Ranking errors are only logged, so the view keeps whatever list it already shows.
        subscriptionClockRank = observe(sign_Interface.classClockRank(hashMap)).subscribe(new Observer<ClassSignListEntity>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                Log.e("TAG","签到排名错误："+e.getLocalizedMessage());
            }

            @Override
            public void onNext(ClassSignListEntity entity) {
                mView.signResponse(entity);
            }
        });

    }

    @Override
    public void myClassClock(String classId, String queryTime) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId",String.valueOf(Constants.ID));
        hashMap.put("classId",classId);
        hashMap.put("queryTime",queryTime);
        // This request is sent again for each month the user moves to, with queryTime set to the
        // shifted calendar's date.
        subscriptionMyClock = observe(sign_Interface.myClassClock(hashMap)).subscribe(new Observer<ClassMySignlIstEntity>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                Log.e("TAG","我的签到："+e.getLocalizedMessage());
            }

            @Override
            public void onNext(ClassMySignlIstEntity entity) {
                // Only a successful reply updates the view, but its message is toasted either way.
                if (entity.isSuccess()){
                    mView.mySignResponse(entity);
                }
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    private SignInterface sign_Interface;
    /**
     * Each field holds only the most recent call of its kind, so a call replaced by a newer one is
     * not cancelled in detachView.
     */
    private Subscription subscriptionButtonSign,subscriptionClockRank,subscriptionMyClock;

    @Override
    public void detachView() {
        // super.detachView runs first. The three checks below then skip requests that were never
        // started or are already unsubscribed.
        super.detachView();
        if (subscriptionButtonSign!=null&&!subscriptionButtonSign.isUnsubscribed()){
            subscriptionButtonSign.unsubscribe();
        }
        if (subscriptionClockRank!=null&&!subscriptionClockRank.isUnsubscribed()){
            subscriptionClockRank.unsubscribe();
        }
        if (subscriptionMyClock!=null&&!subscriptionMyClock.isUnsubscribed()){
            subscriptionMyClock.unsubscribe();
        }
    }

    public interface SignInterface{
        @POST("/webapp/addClassClock")
        Observable<Object> buttonSign(@QueryMap HashMap<String, String> hashMap);

        @POST("/webapp/classClockRank")
        Observable<ClassSignListEntity> classClockRank(@QueryMap HashMap<String,String> hashMap);

        @POST("/webapp/myClassClock")
        Observable<ClassMySignlIstEntity> myClassClock(@QueryMap HashMap<String,String> hashMap);
    }
}
