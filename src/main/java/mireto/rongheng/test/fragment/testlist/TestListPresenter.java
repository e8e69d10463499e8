/*
 * Turns the fragment's filter state into request parameter maps and sends them through
 * setRequestData from the base presenter. A list response is parsed into TestListEntity and given
 * to the view's showData. A details response is passed as raw text to TestDetailsActivity. frist
 * must run before either request, because it creates the API object both requests use.
 */
package mireto.rongheng.test.fragment.testlist;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.entity.TestListEntity;
import mireto.rongheng.utils.Constants;

public class TestListPresenter extends BasePresenterImpl<TestListContract.View> implements TestListContract.Presenter {

    private ConfigurationApi testListInterface;

    @Override
    public void frist() {
         testListInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData(String subjectId, int currentPage, String isFree, String order, boolean isBargain, String sellType, int type, int memberTypeId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("currentPage", String.valueOf(currentPage));
        // Fixed page size of 10 rows.
        params.put("pageSize", String.valueOf(10));
        // isFree and order are always sent, even when empty. isBargain goes out as "true" or
        // "false" under "isBargainIng".
        params.put("isFree", isFree);
        params.put("order", order);
        params.put("isBargainIng", String.valueOf(isBargain));
        params.put("userId", String.valueOf(Constants.ID));
        if (!TextUtils.isEmpty(sellType)) {
            params.put("sellType", sellType);
        }
        if (!TextUtils.isEmpty(subjectId)) {
        // The stored id is parsed as a number and truncated, so "12.0" is sent as "12". A value
        // that is not a number throws NumberFormatException.
        double v = Double.parseDouble(subjectId);
        int a = (int) v;
        params.put("subjectId", "" + a);
        }
        // A type or memberTypeId of 0 means no filter, so the parameter is left out.
        if (type > 0) {
            params.put("type", String.valueOf(type));
        }

        if (memberTypeId > 0) {
            params.put("memberTypeId", String.valueOf(memberTypeId));
        }

        setRequestData(testListInterface.getTestListData(params), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                TestListEntity testListEntity = gson.fromJson(requestBody, TestListEntity.class);
                mView.showData(testListEntity);
            }


        });

    }

    @Override
    public void getTestDetailsData(Activity activity, int paperId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("paperId", paperId + "");
        hashMap.put("userId", Constants.ID + "");
        setRequestData(testListInterface.getTestDetailsData(hashMap), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                // The response body is passed to the details screen unparsed, together with the
                // paper id.
                TestDetailsActivity.startActivity(activity, paperId, requestBody);
            }

        });
    }
}
