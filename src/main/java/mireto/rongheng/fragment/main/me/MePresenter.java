package mireto.rongheng.fragment.main.me;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.UserAcountEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" tab's requests: the user's profile (/webapp/queryUserById, entity.user) and the count
 * of unread messages (/webapp/queryUnReadLetter, entity.unReadNum). Neither shows a loading
 * dialog.
 */
public class MePresenter extends BasePresenterImpl<MeContract.View> implements MeContract.Presenter {

    private ConfigurationApi configurationApi;

    @Override
    public void Frist() {
        configurationApi = RetrofitManager.getInstance().create();
    }

    @Override
    public void getUserInfo() {
        setRequestData(configurationApi.getUserInfo(Constants.getToken(), Constants.getTime(), String.valueOf(Constants.ID)), false, new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String data) {
                try {
                    JSONObject user = new JSONObject(data).getJSONObject("entity").getJSONObject("user");
                    mView.onUserInfo(gson.fromJson(user.toString(), UserAcountEntity.EntityBean.UserBean.class));
                } catch (JSONException e) {
                    LogUtil.e("MePresenter -> 用户信息解析出错" + e);
                }
            }
        });
    }

    @Override
    public void getUnReadNum() {
        setRequestData(configurationApi.getUserSysMessage(Constants.getToken(), Constants.getTime(), String.valueOf(Constants.ID)), false, new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String data) {
                try {
                    mView.onUnReadNum(new JSONObject(data).getJSONObject("entity").optInt("unReadNum"));
                } catch (JSONException e) {
                    LogUtil.e("MePresenter -> 未读消息解析出错" + e);
                }
            }
        });
    }
}
