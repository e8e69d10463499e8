/*
 * Sends the exam list and exam detail requests for MeTestActivity through an API client created in
 * Frist. Each request builds a string map of token, token time, user id and its own fields. It
 * then hands the call to setRequestData from the base presenter with a body listener. A list
 * response is parsed with gson into TestListEntity and passed to the view. A detail response is
 * passed unparsed to TestDetailsActivity.
 */
package mireto.rongheng.activity.mepage.metest;

import android.app.Activity;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.entity.TestListEntity;
import mireto.rongheng.utils.Constants;

public class MeTestPresenter extends BasePresenterImpl<MeTestContract.View> implements MeTestContract.Presenter {

    /**
     * Null until Frist runs, so either request made before it fails.
     */
    private ConfigurationApi meTestInterface;

    @Override
    public void Frist() {
        meTestInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getTestData(Activity activity, String pageSize, String currentPage) {
        // 请求考试列表
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId", String.valueOf(Constants.ID));
        hashMap.put("pageSize", pageSize);
        // Page numbers arrive from the view already formatted as strings.
        hashMap.put("currentPage", currentPage);
        setRequestData(meTestInterface.getQueryTestListData(hashMap), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String responseBody) {
               // gson is inherited from the base presenter; the whole body becomes one
               // TestListEntity.
               TestListEntity testListEntity = gson.fromJson(responseBody,TestListEntity.class);
               mView.onResponse(testListEntity);
            }
        });
    }

    @Override
    public void getTestDetailsData(Activity activity, int paperId) {
        // 查看考试详细内容
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("paperId", paperId + "");
        hashMap.put("userId", Constants.ID + "");
        setRequestData(meTestInterface.getTestDetailsData(hashMap), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String responseBody) {
                // Opens the detail screen from the activity given by the caller, passing the raw
                // response body with the paper id.
                TestDetailsActivity.startActivity(activity,paperId,responseBody);
            }
        });
    }

}
