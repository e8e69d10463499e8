/*
 * Runs the three network requests for the commodity screen and routes each result to the view.
 * Each request sends the user id, token and token time from Constants, shows progress, subscribes
 * through observe, and hides progress on every outcome. A successful reply passes its entity to
 * the view, while a failed one shows the server message as a toast. getShopDetialApi must be
 * called first to create the Retrofit service, and detachView cancels any subscription still
 * running.
 */
package mireto.rongheng.activity.yingxiao.shop_detail;

import java.util.HashMap;
import java.util.Map;

import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDetailEntity;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopVerifyEntity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import rx.Observer;
import rx.Subscription;

public class ShopDetialPresenter extends BasePresenterImpl<ShopDetialContract.View>
        implements ShopDetialContract.Presenter {
    /**
     * Kept only so detachView can cancel a request still in flight.
     */
    private Subscription mShopDetailSubscription;
    private Subscription mShopcommentSubscription;
    private Subscription mShopVerifySubscription;
    /**
     * Null until getShopDetialApi runs; every request method dereferences it.
     */
    private ShopDetialApi shopDetialApi;

    public ShopDetialApi getShopDetialApi(){
        this.shopDetialApi  = RetrofitManager.getInstance().create(ShopDetialApi.class);
        return shopDetialApi;
    }

    @Override
    public void getShopDetailData(String shopId) {
        mView.showProgress();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("userId",String.valueOf(Constants.ID));
        hashMap.put("token",Constants.getToken());
        hashMap.put("tokenTime",Constants.getTime());
        hashMap.put("id",shopId);
        mShopDetailSubscription = observe(shopDetialApi.getShopDetailData(hashMap)).subscribe(new Observer<ShopDetailEntity>() {
            @Override
            public void onCompleted() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
            }

            @Override
            public void onNext(ShopDetailEntity s) {
                // Progress is hidden here and again in onCompleted; the view's isShowing check
                // turns the second call into a no-op.
                mView.hideProgress();
                // A reply that parses but reports failure shows its message as a short toast
                // instead of updating the view.
                if (s.isSuccess()){
                    mView.loadDataEntity(s.getEntity());
                }else {
                    ToastUtil.showShort(s.getMessage());
                }
            }
        });
    }

    @Override
    public void getCommentList(String recommentId, int pageSize) {
        mView.showProgress();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("userId",String.valueOf(Constants.ID));
        hashMap.put("pageSize",String.valueOf(pageSize));
        hashMap.put("token",Constants.getToken());
        hashMap.put("tokenTime",Constants.getTime());
        hashMap.put("otherId",recommentId);
        // Always the first page and type 14, the same type the activity uses when opening the full
        // comment list.
        hashMap.put("currentPage",String.valueOf(1));
        hashMap.put("type",String.valueOf(14));

        mShopcommentSubscription = observe(shopDetialApi.getShopCommentList(hashMap)).subscribe(new Observer<CourseCommentsEntity>() {
            @Override
            public void onCompleted() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
            }

            @Override
            public void onNext(CourseCommentsEntity s) {
                mView.hideProgress();
                if (s.isSuccess()){
                    mView.loadCommentData(s.getEntity());
                }else {
                    ToastUtil.showShort(s.getMessage());
                }
            }
        });
    }

    @Override
    public void getCommentVerify(String shopId, String shopNum, String shopComment) {
        mView.showProgress();
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("userId",String.valueOf(Constants.ID));
        hashMap.put("token",Constants.getToken());
        hashMap.put("tokenTime",Constants.getTime());
        hashMap.put("goodsid",shopId);
        // count and number are sent only when non-empty: for example shopNum "2" adds count=2,
        // while "" or null omits the key, since "".equals(null) is false and the null check then
        // fails.
        if (!"".equals(shopNum) && shopNum != null){
            hashMap.put("count",shopNum);
        }
        if (!"".equals(shopComment)&&shopComment!=null){
            hashMap.put("number",shopComment);
        }
        mShopVerifySubscription = observe(shopDetialApi.getShopVerify(hashMap)).subscribe(new Observer<ShopVerifyEntity>() {
            @Override
            public void onCompleted() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
            }

            @Override
            public void onNext(ShopVerifyEntity s) {
                mView.hideProgress();
                if (s.isSuccess()){
                    // On success the view opens order confirmation using the selection it stored
                    // before this request.
                    mView.commentVerify(s.getEntity());
                }else {
                    ToastUtil.showShort(s.getMessage());
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Unsubscribing keeps pending replies from calling the detached view; the isUnsubscribed
        // checks skip subscriptions that never started or have already ended.
        super.detachView();
        if (mShopDetailSubscription!=null && !mShopDetailSubscription.isUnsubscribed()){
            mShopDetailSubscription.unsubscribe();
        }
        if (mShopcommentSubscription!=null && !mShopcommentSubscription.isUnsubscribed()){
            mShopcommentSubscription.unsubscribe();
        }
        if (mShopVerifySubscription!=null && !mShopVerifySubscription.isUnsubscribed()){
            mShopVerifySubscription.unsubscribe();
        }
    }
}
