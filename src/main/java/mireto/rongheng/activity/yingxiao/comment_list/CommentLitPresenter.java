/*
 * Fetches one page of comments for the comment list view and reports the result through the view's
 * callbacks. Each call shows the loading dialog and builds the query from the session values in
 * Constants plus the order id, type and paging values. It then subscribes to the CommentListApi
 * request through observe. The subscription is kept so that detachView can cancel a request that
 * is still in flight.
 */
package mireto.rongheng.activity.yingxiao.comment_list;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.comment_list.entity.ShopCommentEntity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import rx.Subscriber;
import rx.Subscription;

public class CommentLitPresenter extends BasePresenterImpl<CommentListContract.View> implements CommentListContract.Presenter {

    /**
     * Holds only the most recent request, because each call overwrites it.
     */
    private Subscription mconfirmsubscription;

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops callbacks into the detached view; a subscription that has already
        // finished is skipped.
        if (mconfirmsubscription != null && !mconfirmsubscription.isUnsubscribed()) {
            mconfirmsubscription.unsubscribe();
        }
    }


    @Override
    public void getCommentListData(String orderId,int currentPager, int countPager,int type) {
        mView.showDialog();
        HashMap<String,String> map = new HashMap<>();
        map.put("token",Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        map.put("userId",Constants.ID+"");
        // The order id is sent as otherId.
        map.put("otherId",orderId);
        map.put("type",type+"");
        map.put("currentPage",currentPager+"");
        map.put("pageSize",countPager+"");

        mconfirmsubscription = observe(RetrofitManager.getInstance().create(CommentListApi.class).
                getCommentListData(map)).subscribe(new Subscriber<ShopCommentEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged and end the view's dialog and indicator; onSuccess is not
                // called.
                mView.dismessDialog();
                Log.e("TAG", "onError: "+e.toString() );
            }

            @Override
            public void onNext(ShopCommentEntity response) {
                // The dialog closes before the success check, so it ends either way; when the
                // server reports failure, only a toast is shown and the view's page number is not
                // advanced.
                mView.dismessDialog();
                if(response.isSuccess()){
                    mView.onSuccess(response.getEntity());
                }else{
                    ToastUtil.showShort(response.getMessage());
                }
            }
        });


    }
}
