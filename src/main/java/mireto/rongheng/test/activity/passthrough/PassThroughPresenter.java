/*
 * Drives the pass-through exam screen over Retrofit and RxJava. first() builds the private
 * PassThroughInterface, and each request method then sends a call through observe() and hands the
 * outcome to mView. Loading and submitting open a progress dialog and close it on completion or on
 * error. Favorite and unfavorite calls re-serialize the response with Gson and read its success
 * flag with org.json. detachView cancels whichever of the four stored subscriptions are still
 * active.
 */
package mireto.rongheng.test.activity.passthrough;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.entity.PassThroughEntity;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class PassThroughPresenter extends BasePresenterImpl<PassThroughContract.View> implements PassThroughContract.Presenter {
    /**
     * Assigned only in first(); until then it is null, so any request method called earlier throws
     * a NullPointerException.
     */
    private PassThroughInterface passThroughInterface;
    /**
     * One subscription is kept for each request kind. A repeated call overwrites its field, so
     * detachView can cancel only the latest request of each kind.
     */
    private Subscription getNetDataSubscription;
    private Subscription submitExamSubscription;
    private Subscription sendCollentionSubscription;
    private Subscription sendNoCollectionSubscription;

    @Override
    public void first() {
        passThroughInterface = RetrofitManager.getInstance().create(PassThroughInterface.class);
    }

    @Override
    public void getNetData(int id) {
        // The dialog opened here is closed in both onCompleted and onError, so it is dismissed
        // whether the request succeeds or fails.
        mView.showProgressDialog();
        // The numeric ids are turned into strings and sent as query parameters, together with the
        // token and time values from Constants.
        getNetDataSubscription = observe(passThroughInterface.getNetData(String.valueOf(id), String.valueOf(Constants.ID), Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<PassThroughEntity>() {
                    @Override
                    public void onCompleted() {
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                        Log.e("TAG", "onError: ======" + e.getMessage());
                    }

                    @Override
                    public void onNext(PassThroughEntity passThroughEntity) {
                        mView.parseData(passThroughEntity);
                    }
                });
    }

    @Override
    public void submitExam(Map<String, String> map, int sub, final String subType) {
        // The view gets the op type before the request starts, so mapSub runs whatever the outcome
        // of the submission.
        mView.mapSub(sub);
        mView.showProgressDialog();
        // The caller's map is sent as form fields as it stands; unlike the favorite calls, no
        // token or user id is added here.
        submitExamSubscription = observe(passThroughInterface.submitExamPaper(map)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
                Log.e("TAG", "onError: =========" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The body is typed as Object, so it is turned back into JSON text and given to
                // the view together with the subType the caller passed in.
                String ss = new Gson().toJson(o);
                mView.submitExitPager(ss, subType);
            }
        });

    }

    @Override
    public void sendCollention(int qstId) {
        // The favorite calls build their own parameters (token, tokenTime, qstId, userId) and send
        // them as query parameters.
        HashMap<String, String> collection = new HashMap<>();
        collection.put("token", Constants.getToken());
        collection.put("tokenTime", Constants.getTime());
        collection.put("qstId", String.valueOf(qstId));
        collection.put("userId", String.valueOf(Constants.ID));
        sendCollentionSubscription = observe(passThroughInterface.sendCollention(collection)).subscribe(new Observer<Object>() {
            // Left empty because favorite requests open no progress dialog.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: =======试题收藏联网失败");
            }

            @Override
            public void onNext(Object o) {
                // Gson rebuilds JSON text from the generic object so org.json can read fields from
                // it. For example, {"success":true,"message":"ok"} leads to
                // showCollectionText(true).
                String ss = new Gson().toJson(o);
                try
                {
                    JSONObject jsonObject = new JSONObject(ss);
                    // The value is discarded, but a missing "message" or "success" key throws
                    // JSONException; the catch below handles it and the view is left unchanged.
                    jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        mView.showCollectionText(true);
                    } else {
                        // A false success is only logged, and the view keeps its current favorite
                        // state.
                        Log.e("TAG", "onNext: ============" + jsonObject);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "CourseDetailsPresenter解析数据失败：" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void sendNoCollection(int qstId) {
        // Sends the same parameters as sendCollention to the unfavorite endpoint.
        HashMap<String, String> nocollection = new HashMap<>();
        nocollection.put("token", Constants.getToken());
        nocollection.put("tokenTime", Constants.getTime());
        nocollection.put("qstId", String.valueOf(qstId));
        nocollection.put("userId", String.valueOf(Constants.ID));
        sendNoCollectionSubscription = observe(passThroughInterface.sendNoCollection(nocollection)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: =======试题取消收藏联网失败");
            }

            @Override
            public void onNext(Object o) {
                String ss = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    // Success sets the view to not-favorited; a false success is dropped without a
                    // log entry.
                    if (success) {
                        mView.showCollectionText(false);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "CourseDetailsPresenter解析数据失败：" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void detachView() {
        // super.detachView() runs first. After it, each stored subscription that is non-null and
        // still active is cancelled, so late responses do not call back into mView.
        super.detachView();
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
        if (submitExamSubscription != null && !submitExamSubscription.isUnsubscribed()) {
            submitExamSubscription.unsubscribe();
        }
        if (sendCollentionSubscription != null && !sendCollentionSubscription.isUnsubscribed()) {
            sendCollentionSubscription.unsubscribe();
        }
        if (sendNoCollectionSubscription != null && !sendNoCollectionSubscription.isUnsubscribed()) {
            sendNoCollectionSubscription.unsubscribe();
        }
    }
    private interface PassThroughInterface {
        //获取网络数据
        @POST("/webapp/exam/passThrough")
        Observable<PassThroughEntity> getNetData(@Query("id") String id,
                                                 @Query("userId") String userId,
                                                 @Query("token") String token,
                                                 @Query("tokenTime") String tokenTime
        );

        //提交试卷
        @FormUrlEncoded
        @POST("/webapp/exam/addPaperRecord")
        Observable<Object> submitExamPaper(@FieldMap Map<String, String> map);

        //试题收藏
        @POST("/webapp/exam/toFavorite")
        Observable<Object> sendCollention(@QueryMap HashMap<String, String> collection);

        //试题取消收藏
        @POST("/webapp/exam/notFavorite")
        Observable<Object> sendNoCollection(@QueryMap HashMap<String, String> nocollection);
    }
}
