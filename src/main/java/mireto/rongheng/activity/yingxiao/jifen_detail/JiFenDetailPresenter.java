/*
 * Loads one page of the user's points history and passes it to the view. Each request sends the
 * session token, the token time, the user ID, the page number and a fixed page size. On success
 * the response's entity goes to the view. On failure, or when the server's flag is false, a toast
 * shows the error message instead. The loading dialog opens before the request and closes on
 * either outcome. The subscription is kept so that detaching the view can cancel a request that is
 * still running.
 */
package mireto.rongheng.activity.yingxiao.jifen_detail;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.jifen_detail.entity.JiFenEntity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import rx.Subscriber;
import rx.Subscription;

public class JiFenDetailPresenter extends BasePresenterImpl<JiFenDetialContract.View> implements JiFenDetialContract.Presenter {

    private Subscription mjifenSubscription;

    @Override
    public void getJiFenDetail(String currentPage) {
        // The dialog opens before the call, and both onError and onNext close it.
        mView.showDialog();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("userId",Constants.ID+"");
        hashMap.put("currentPage",currentPage);
        // The page size is fixed at 10 rows, so page N covers rows 10(N-1)+1 to 10N.
        hashMap.put("pageSize","10");
        // The subscription is stored so detachView can cancel it. A second call overwrites it,
        // which leaves only the latest request cancellable.
        mjifenSubscription = observe(RetrofitManager.getInstance().create(JiFenDetialApi.class).getJiFenData(hashMap))
                    .subscribe(new Subscriber<JiFenEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dimissDialog();
                            ToastUtil.showShort(e.getMessage());
                        }

                        @Override
                        public void onNext(JiFenEntity entity) {
                            mView.dimissDialog();
                            // onNext means the transport worked, but the server can still report
                            // failure through its success flag. In that case its message is shown
                            // instead of data.
                            if(entity.isSuccess()){
                                mView.setJiFenData(entity.getEntity());
                            }else{
                                ToastUtil.showShort(entity.getMessage());
                            }
                        }


                    });

    }

    @Override
    public void detachView() {
        super.detachView();
        // The subscription is cancelled only if it exists and is still active, so detaching before
        // any request, or after one finished, does nothing.
        if(mjifenSubscription !=null && !mjifenSubscription.isUnsubscribed()){
            mjifenSubscription.unsubscribe();
        }
    }
}
