/*
 * Fetches the about-us profile through a Retrofit POST that returns an RxJava Observable. Frist
 * builds the service from the shared RetrofitManager. getNetData then subscribes with the token
 * and time from Constants plus the fixed type "appAboutUs". onNext turns the untyped result back
 * into JSON, checks "success", and either passes the whole JSON string to the view or toasts
 * "message". detachView cancels a pending request so no callback reaches a view that has gone.
 */
package mireto.rongheng.activity.mepage.about;

import android.util.Log;

import com.google.gson.Gson;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class AboutPresenter extends BasePresenterImpl<AboutContract.View> implements AboutContract.Presenter {
    private final String TAG = "URL";

    /**
     * All three values go as query parameters even though the method is POST.
     */
    private interface AboutInterface {
        @POST("/webapp/websiteProfile/info")
        Observable<Object> getNetData(@Query("token") String token,
                                      @Query("tokenTime") String tokenTime,
                                      @Query("type") String type);
    }

    AboutInterface aboutInterface;

    /**
     * Kept so detachView can cancel the request if it is still running.
     */
    private Subscription getNetDataSubscription;

    public AboutPresenter() {
    }

    @Override
    public void Frist() {
        aboutInterface = RetrofitManager.getInstance().create(AboutInterface.class);
    }

    @Override
    public void getNetData() {
        Log.i(TAG, "AboutActivity=关于我们=getAddressListData: https://www.edu-portal.example/webapp/websiteProfile/info?type=appAboutUs");

//        请求获取数据的方法
        getNetDataSubscription = observe(aboutInterface.getNetData(
                Constants.getToken(),
                Constants.getTime(),
                "appAboutUs")).subscribe(new Observer<Object>() {

            @Override
            public void onCompleted() {
                Log.i("TAG", "AboutPresenter==onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "关于我们联网失败==" + e);
            }

            @Override
            public void onNext(Object object) {
                // The result is typed as Object, so it is serialized back to JSON text here so
                // that org.json can read it.
                String response = new Gson().toJson(object);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // The "message" key is required even on success; if it is missing, the catch
                    // runs and the view is not updated.
                    String message = jsonObject.getString("message");
                    if (success) {
                        mView.responseData(response);
                    } else {
                        Utils.setToast(message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "关于我们解析数据失败AboutPresenter类：" + e.getLocalizedMessage());
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void detachView() {
        super.detachView();
        // The null check covers the case where getNetData never ran before detach.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
    }
}
