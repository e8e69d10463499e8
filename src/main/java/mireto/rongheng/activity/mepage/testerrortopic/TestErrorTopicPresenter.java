/*
 * Loads wrong-question data for the activity in two steps and passes each result or error back to
 * the view. Frist creates the Retrofit interface the two load methods use. Both loads post the
 * token, token time and Constants.ID as query parameters to the same path and differ only in
 * pointId and in the type the reply is parsed into. Each stores its subscription so that
 * detachView can cancel pending requests.
 */
package mireto.rongheng.activity.mepage.testerrortopic;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.entity.TestErrorEntity;
import mireto.rongheng.test.entity.TestErrorSonEntity;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TestErrorTopicPresenter extends BasePresenterImpl<TestErrorTopicContract.View> implements TestErrorTopicContract.Presenter {
    TestErrorTopicInterface testErrorTopicInterface;
    /**
     * Each call replaces the stored subscription, so detachView cancels only the latest request of
     * each kind.
     */
    private Subscription getLevel2DataSubscription;
    private Subscription getLevel1DataSubscription;


    @Override
    public void Frist() {
        // Without this call the interface field is null and both loads fail, which is why initData
        // calls it first.
        testErrorTopicInterface = RetrofitManager.getInstance().create(TestErrorTopicInterface.class);
    }

    @Override
    public void getLevel1Data(TestErrorTopicActivity activity, String pointId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", String.valueOf(Constants.ID));
        // Level 1 sends the activity's pointId, which is empty there, and the reply is parsed as
        // TestErrorEntity.
        hashMap.put("pointId", pointId);
        getLevel1DataSubscription = observe(testErrorTopicInterface.getLevel1Data(hashMap)).subscribe(new Observer<TestErrorEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "==我的错题level1请求网络失败==" + e.getMessage());
                mView.onError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(TestErrorEntity testErrorEntity) {
                mView.parsData(testErrorEntity);
            }
        });


    }

    @Override
    public void getLevel2Data(int id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", String.valueOf(Constants.ID));
        // Level 2 reuses the same path and sends the selected category's id as pointId; the reply
        // is parsed as TestErrorSonEntity.
        hashMap.put("pointId",String.valueOf(id));

        getLevel2DataSubscription = observe(testErrorTopicInterface.getLevel2Data(hashMap)).subscribe(new Observer<TestErrorSonEntity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","我的错题level2请求网络失败=="+e.getMessage());
                // The activity's onError only closes its progress dialog, so the message goes no
                // further than the log line above.
                mView.onError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(TestErrorSonEntity testErrorSonEntity) {
                mView.showData(testErrorSonEntity);
            }
        });
    }


    @Override
    public void detachView() {
        // Unsubscribing stops callbacks from reaching a view that is gone; each subscription is
        // checked for null first because a load may never have started.
        super.detachView();
        if (getLevel1DataSubscription!=null&&!getLevel1DataSubscription.isUnsubscribed()){
            getLevel1DataSubscription.unsubscribe();
        }
        if (getLevel2DataSubscription!=null&&!getLevel2DataSubscription.isUnsubscribed()){
            getLevel2DataSubscription.unsubscribe();
        }
    }


    /**
     * Both methods hit the same endpoint and differ only in the type the response body is
     * converted into.
     */
    private interface TestErrorTopicInterface{
        @POST("/webapp/exam/ucExamError")
        Observable<TestErrorEntity> getLevel1Data(@QueryMap HashMap<String, String> map);
        @POST("/webapp/exam/ucExamError")
        Observable<TestErrorSonEntity> getLevel2Data(@QueryMap HashMap<String, String> map);
    }
}
