/*
 * Presenter that builds a Retrofit service in First, then in checkVersion posts the type, reads
 * entity.android_version and entity.android_downUrl from the reply, and compares the server
 * version with the installed one before handing the result and URL to the view. Network errors and
 * unreadable replies produce no view callback. detachView cancels a request that is still running,
 * so no result reaches a destroyed view.
 */
package mireto.rongheng.activity.mepage.systemset;

import android.app.Activity;

import com.google.gson.Gson;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class SystemSetPersenter extends BasePresenterImpl<SystemSetContract.View> implements SystemSetContract.Persenter {

    /**
     * Stays null until First runs, and checkVersion dereferences it.
     */
    private SystemSetInterface systemSetInterface;
    /**
     * Kept only so detachView can unsubscribe a request that is still pending.
     */
    private Subscription checkVersionSubscription;

    @Override
    public void First() {
        systemSetInterface = RetrofitManager.getInstance().create(SystemSetInterface.class);
    }

    @Override
    public void checkVersion(final Activity context, String type) {
        checkVersionSubscription = observe(systemSetInterface.checkVersion(type))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply is typed Object, so it is turned back into a JSON string for
                        // org.json; for example
                        // {"entity":{"android_version":"1.2.0","android_downUrl":"..."}} gives
                        // "1.2.0" and the URL. A missing key throws JSONException, which is
                        // caught, and then the view is not called.
                        String data = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            jsonObject = jsonObject.getJSONObject("entity");
                            String android_version = jsonObject.getString("android_version");
                            String android_downUrl = jsonObject.getString("android_downUrl");
                            int i = Utils.compareVersion(Utils.getVersionName(context), android_version);
                            mView.updataVersion(i, android_downUrl);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Activity销毁时，RxJava取消异步操作
     */
    @Override
    public void detachView() {
        super.detachView();
        if (checkVersionSubscription != null && !checkVersionSubscription.isUnsubscribed()) {
            checkVersionSubscription.unsubscribe();
        }
    }

    /**
     * The type argument travels as a query parameter on a POST to this path.
     */
    private interface SystemSetInterface {
        //检测更新
        @POST("/webapp/websiteProfile/info")
        Observable<Object> checkVersion(@Query("type") String type);
    }
}
