/*
 * Sends the article detail and like requests and hands their results to the view. Each request is
 * a form map of token, tokenTime, userId from Constants and the article id, passed to
 * setRequestData with a listener for the response body. The detail response is parsed with gson
 * into InfoDetailEntity, and the like response is read with org.json for success and message.
 */
package mireto.rongheng.activity.infodetail;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.InfoDetailEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetailPresenter extends BasePresenterImpl<InfoDetailContract.View>
        implements InfoDetailContract.Presenter {

    /**
     * Null until First runs; both requests depend on it.
     */
    private ConfigurationApi configurationApi;

    @Override
    public void First() {
        configurationApi = RetrofitManager.getInstance().create();
    }

    /**
     * 获取详情数据
     *
     * @param id id
     */
    @Override
    public void getDetailData(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("id", id);
        // A logged-out user (ID 0) is sent as "0".
        map.put("userId", String.valueOf(Constants.ID));
        setRequestData(configurationApi.getDetailData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String gsonStr) {
                InfoDetailEntity entity = gson.fromJson(gsonStr, InfoDetailEntity.class);
                // When isSuccess is false, this listener makes no call to the view.
                if (entity.isSuccess()) {
                    mView.parseData(entity);
                }
            }
        });
    }

    /**
     * 点赞 取消点赞
     * @param articleId articleId
     */
    @Override
    public void addLike(String articleId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("articleId", String.valueOf(articleId));
        map.put("userId", String.valueOf(Constants.ID));
        setRequestData(configurationApi.addLike(map), new OnResponseBodyListener() {

            @Override
            public void onRequestBodyListener(String gsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(gsonStr);
                    // getBoolean and getString throw JSONException when a key is missing or has
                    // the wrong type; the catch below prints it, and the view gets no callback.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        mView.parseLike(message);
                    } else {
                        // On failure the server message is shown as a toast, and the activity's
                        // like state stays as it was.
                        Utils.setToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public interface InfoDetailInterface {

    }
}
