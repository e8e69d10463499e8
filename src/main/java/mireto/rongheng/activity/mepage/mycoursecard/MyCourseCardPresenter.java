/*
 * Activates a course card over the network. Frist builds the Retrofit service, courseCard posts
 * the card code and password as a form, and the JSON reply decides whether the view hears of
 * success. At most one activation request is live at a time, and detachView cancels it when the
 * view goes away. Network failures only show a toast, and a reply without the expected keys is
 * logged and dropped.
 */
package mireto.rongheng.activity.mepage.mycoursecard;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 我的课程卡
 */
public class MyCourseCardPresenter extends BasePresenterImpl<MyCourseCardContract.View> implements MyCourseCardContract.Presenter {
    /**
     * Handle of the latest activation request; it is null until the first submit.
     */
    private Subscription courseCardSubscription;
    /**
     * Null until Frist runs, and courseCard dereferences it, so Frist has to be called first.
     */
    MyCourseCardInterface myCourseCardInterface;

    @Override
    public void Frist() {
        myCourseCardInterface = RetrofitManager
                .getInstance()
                .create(MyCourseCardInterface.class);
    }

    @Override
    public void courseCard(MyCourseCardActivity myCourseCardActivity, String courseCard, String pwdCourse) {
        // Every value is sent in the form body through @FieldMap, not in the URL. The user id
        // and session token come from Constants, and "type" is always "1".
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("token", Constants.getToken());
        stringHashMap.put("tokenTime", Constants.getTime());
        stringHashMap.put("cardCode", courseCard);
        stringHashMap.put("userId", String.valueOf(Constants.ID));
        stringHashMap.put("cardCodePassword", pwdCourse);
        stringHashMap.put("type", String.valueOf(1));
        // The subscription is kept so detachView can cancel it. A second submit cancels the
        // earlier request before replacing the reference.
        if (courseCardSubscription != null && !courseCardSubscription.isUnsubscribed()) {
            courseCardSubscription.unsubscribe();
        }
        courseCardSubscription = observe(myCourseCardInterface.courseCard(stringHashMap))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "我的课程卡联网失败="+e);
                        Utils.setToast("课程卡激活失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(Object object) {
                        // The body arrives as an untyped Object, so Gson turns it back into a JSON
                        // string that org.json can read for the message and success keys.
                        String json = new Gson().toJson(object);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // The server message is toasted in both branches; only success=true
                            // also triggers the view's success dialog.
                            if (success) {
                                Utils.setToast(message);
                                mView.courseCardSuccessfull();
                            }else {
                                Utils.setToast(message);
                            }
                        } catch (JSONException e) {
                            // A missing message or success key ends here: the reply is logged and
                            // the user sees nothing.
                            Log.e("TAG", "课程卡激活失败onResponse: "+e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();

        // Unsubscribing stops onNext and onError from calling into the view after the screen has
        // closed.
        if (courseCardSubscription!=null && !courseCardSubscription.isUnsubscribed()){
            courseCardSubscription.unsubscribe();
        }
    }

    private interface MyCourseCardInterface{
        /**
         * 课程卡激活
         * @param stringHashMap 参数
         * @return 返回Observable
         */
        @FormUrlEncoded
        @POST("/webapp/course/activationcard")
        Observable<Object> courseCard(@FieldMap HashMap<String, String> stringHashMap);
    }
}
