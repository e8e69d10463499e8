package mireto.rongheng.test.infomationdetail;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.InfoDetailEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exam news article and its like toggle, through the same endpoints as the news screen.
 */
public class InfomationDetailPresenter extends BasePresenterImpl<InfomationDetailContract.View>
        implements InfomationDetailContract.Presenter {

    private ConfigurationApi configurationApi;

    @Override
    public void first() {
        configurationApi = RetrofitManager.getInstance().create();
    }

    @Override
    public void getDetailData(String articleId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("id", articleId);
        map.put("userId", String.valueOf(Constants.ID));
        setRequestData(configurationApi.getDetailData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String data) {
                InfoDetailEntity entity = gson.fromJson(data, InfoDetailEntity.class);
                if (entity.isSuccess()) {
                    mView.parseData(entity);
                }
            }
        });
    }

    @Override
    public void addLike(String articleId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("articleId", articleId);
        map.put("userId", String.valueOf(Constants.ID));
        // A failed like is shown as a toast by setRequestData and never reaches the listener.
        setRequestData(configurationApi.addLike(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String data) {
                try {
                    mView.parseLike(new JSONObject(data).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
