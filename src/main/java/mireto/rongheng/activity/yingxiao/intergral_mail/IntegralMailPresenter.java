/*
 * Fetches the points store home data and paged commodity lists through Retrofit and RxJava,
 * running each request on the io scheduler and delivering results on the main thread. Each
 * response is turned back into JSON text with Gson and read with org.json for its success, message
 * and entity fields. On success the entity text goes to the attached view; otherwise the message
 * is toasted. Loading is shown on subscribe and hidden when the stream ends, and the latest
 * subscription is kept so detachView can cancel it.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralMailPresenter extends BasePresenterImpl<IntegralMailContract.View> implements IntegralMailContract.Presenter {

    /**
     * Holds only the subscription from the most recent call of either method; each call overwrites
     * it, so detachView cancels just that one.
     */
    private Subscription mMailsubscription;

    @Override
    public void getIntegralMailData() {
        // Both endpoints receive the token and its time from Constants as query parameters.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());

        mMailsubscription = RetrofitManager.getInstance().create(IntegralMailApi.class)
                .getNetData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The view may already be detached when the request is subscribed, so it is
                    // checked before use.
                    if (mView != null) {
                        mView.showLoading();
                    }
                })
                .doOnTerminate(() -> {
                    // doOnTerminate fires on both completion and error, and the subscriber
                    // callbacks below also call hideLoading, so the view gets hideLoading more
                    // than once per request and must tolerate repeats.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(Object integralMailEntity) {
                        mView.hideLoading();
                        // The Retrofit result is typed as Object, so it is written back to JSON
                        // text here and its named fields are read with org.json.
                        String datas = new Gson().toJson(integralMailEntity);
                        try {
                            JSONObject jsonObject = new JSONObject(datas);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // getString returns a nested object as its JSON text, which the view
                            // parses into its own entity type; a missing message, success or
                            // entity key throws JSONException and leaves the view unchanged.
                            String entity = jsonObject.getString("entity");

                            if (success) {
                                mView.setLoadDate(entity);
                            }else {
                                // When the success flag is false, the server's message is shown as
                                // a short toast instead.
                                ToastUtil.showShort(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getMoreListData(String commodityClass,int currentPage) {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        // The page number comes from the caller's counter; with currentPage 2 the query carries
        // currentPage=2 and pageSize=10 alongside the category id.
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(10));
        // The category id is sent as commodityClass; the list screen sends "0" for the all tab it
        // puts in front.
        map.put("commodityClass", commodityClass);

        mMailsubscription = RetrofitManager.getInstance().create(IntegralMailApi.class)
                .getMoreListData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (mView != null) {
                        mView.showLoading();
                    }
                })
                .doOnTerminate(() -> {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(Object integralMailEntity) {
                        mView.hideLoading();
                        String datas = new Gson().toJson(integralMailEntity);
                        try {
                            JSONObject jsonObject = new JSONObject(datas);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            String entity = jsonObject.getString("entity");

                            if (success) {
                                // Unlike the home request, a successful list response is routed to
                                // loadMoreData, which appends it to the grid.
                                mView.loadMoreData(entity);
                            }else {
                                ToastUtil.showShort(message);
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

        // Unsubscribing keeps a pending request from reaching the view after detach; the check
        // skips this when no request was made or it already ended.
        if (null != mMailsubscription && !mMailsubscription.isUnsubscribed()) {
            mMailsubscription.unsubscribe();
        }
    }
}
