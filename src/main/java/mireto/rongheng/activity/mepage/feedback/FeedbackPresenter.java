/*
 * Sends the user's feedback text and contact to the server. first() builds the Retrofit service.
 * submit shows the dialog, adds the user id and token to the parameters, and subscribes. The
 * dialog is closed in every callback. A successful response passes the server message to scusse,
 * which closes the screen. detachView cancels a submit that is still pending.
 */
package mireto.rongheng.activity.mepage.feedback;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class FeedbackPresenter  extends BasePresenterImpl<FeedbackContract.View> implements FeedbackContract.Persenter{

    private Subscription submitSubscription;
    private FeedbackInterface anInterface;

    @Override
    public void first() {
        anInterface = RetrofitManager.getInstance().create(FeedbackInterface.class);
    }

    @Override
    public void submit(String feedback,String phone) {
        mView.showProgressDialog();
        // All values go into the query string through @QueryMap even though the call is a POST.
        // The dotted keys are sent exactly as written.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("feedback.content",feedback);
        stringStringHashMap.put("feedback.contacts",phone);
        // The user id is read from Constants.ID at submit time, so it reflects whichever login
        // last set it.
        stringStringHashMap.put("userId",String.valueOf(Constants.ID));
        stringStringHashMap.put("tokenTime",Constants.getTime());
        stringStringHashMap.put("token",Constants.getToken());
        submitSubscription = observe(anInterface.subMitData(stringStringHashMap)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
                // After a success, exitProgressDialog runs twice, once in onNext and again here.
                // The view's dismissal must therefore tolerate a dialog that is already closed.
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
                Log.e("TAG", "onError: ===提交反馈意见失败"+e.getMessage() );
                // Any network or conversion error shows the same generic retry toast.
                Utils.setToast("提交失败，请检查网络后重试");
            }

            @Override
            public void onNext(Object o) {
               Log.e("TAG", "onNext: ===="+o );
                mView.exitProgressDialog();
                // The untyped result is turned back into JSON text so it can be read with
                // org.json.
                String json = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a response whose "success" flag is not false and that has a message
                    // closes the screen. Without a message, the trace is printed and the screen
                    // stays open.
                    String message = jsonObject.getString("message");
                    // A missing "success" key counts as success. For example, a body that has only
                    // a "message" still calls scusse and closes the screen.
                    if (jsonObject.optBoolean("success", true)) {
                        mView.scusse(message);
                    } else {
                        Log.e("TAG", "onNext: ===提交反馈意见失败" + message);
                        Utils.setToast(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels only a submit that is still running, so detaching after completion has nothing
        // to do.
        if(submitSubscription!=null&&!submitSubscription.isUnsubscribed()){
            submitSubscription.unsubscribe();
        }
    }

    private interface FeedbackInterface { @POST("/webapp/feedback/add")
        Observable<Object> subMitData(@QueryMap HashMap<String, String> stringStringHashMap);
    }
}
