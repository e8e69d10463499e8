/*
 * Loads test details, registers the user for a paper, and fetches exam data for a paper id, each
 * through the inherited setRequestData with a callback that receives the raw JSON response. frist
 * must run first, because it creates the ConfigurationApi service that every request uses. Parsed
 * results go to the view, while exam data is passed unparsed to AnswerActivity.
 */
package mireto.rongheng.test.activity.testdetails;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.BaoMingEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.utils.Constants;

public class TestDetailsPresenter extends BasePresenterImpl<TestDetailsContract.View> implements TestDetailsContract.Presenter {

    private ConfigurationApi testDetailsInterface;

    @Override
    public void frist() {
        testDetailsInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData(int paperId) {
        // Every value in the map is a string, so the ids are converted: a paperId of 42 is sent as
        // "42".
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("paperId", paperId + "");
        params.put("userId", Constants.ID + "");
        setRequestData(testDetailsInterface.getTestDetailsData(params), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String resultJson) {
                // The JSON is parsed and passed on without checking success; handling a failed
                // response is left to the view.
                TestDetailsEntity testDetailsEntity = gson.fromJson(resultJson, TestDetailsEntity.class);
                mView.showData(testDetailsEntity);
            }
        });
    }

    @Override
    public void baoming(int paperId) {
        // Unlike the map-based calls, this request takes separate arguments, with the paper id as
        // a string and the user id as an int.
        setRequestData(testDetailsInterface.getTestDetailstBaoming(String.valueOf(paperId), Constants.ID, Constants.getToken(), Constants.getTime()),
                new OnResponseBodyListener() {
                    @Override
                    public void onRequestBodyListener(String resultJson) {
                        BaoMingEntity baoMingEntity = gson.fromJson(resultJson, BaoMingEntity.class);
                        mView.showBaoMingMessage(baoMingEntity);
                    }
                });
    }

    @Override
    public void getTestDetailsData(final Activity activity, final int paperId, final String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("paperId", String.valueOf(paperId));
        params.put("userId", String.valueOf(Constants.ID));
        // A type that is null or empty uses the regular exam request and passes null onward, so an
        // empty string never reaches AnswerActivity; any other type uses the timed request and is
        // forwarded as it is.
        if (!TextUtils.isEmpty(type)) {
            setRequestData(testDetailsInterface.getTestExamTimedData(params), new OnResponseBodyListener() {
                @Override
                public void onRequestBodyListener(String resultJson) {
                    // The raw response is handed to AnswerActivity unparsed, so that screen is the
                    // one that reads the exam JSON.
                    AnswerActivity.startActivity(activity, paperId, type, resultJson);
                }
            });
        } else {
            setRequestData(testDetailsInterface.getTestExamData(params), new OnResponseBodyListener() {
                @Override
                public void onRequestBodyListener(String resultJson) {
                    AnswerActivity.startActivity(activity, paperId, null, resultJson);
                }
            });
        }
    }

}
