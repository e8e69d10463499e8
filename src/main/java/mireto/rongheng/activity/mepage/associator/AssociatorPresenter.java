/*
 * Loads the user's membership data through Retrofit, with the response already typed as
 * MyAssociatorEntity, so no manual JSON parsing happens here. First builds the service.
 * getNetAssociator sends the token, the token time and Constants.ID as text. On success it
 * forwards the entity to the view; otherwise it toasts the server's message. Network failures are
 * logged and their message is passed to requestError. detachView cancels a pending request.
 */
package mireto.rongheng.activity.mepage.associator;

import android.util.Log;

import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class AssociatorPresenter extends BasePresenterImpl<AssociatorContract.View> implements AssociatorContract.Presenter {
    private final String TAG = "URL";

    private interface AssociatorInterface {
        /**
         * The token, token time and user id go as query parameters on a POST.
         */
        @POST("/webapp/user/associator")
        Observable<MyAssociatorEntity> getNetAssociator(@Query("token") String token,
                                                        @Query("tokenTime") String tokenTime,
                                                        @Query("userId") String userId);
    }

    AssociatorInterface associatorInterface;
    private Subscription getNetAssociatorSubscription;

    public AssociatorPresenter() {
    }

    @Override
    public void First() {
//        把AssociatorInterface与AssociatorPresenter关联起来，这样AssociatorPresenter拥用了对AssociatorInterface的所有控制
        associatorInterface = RetrofitManager.getInstance().create(AssociatorInterface.class);
    }

    @Override
    public void getNetAssociator() {
        //        请求获取数据的方法
        getNetAssociatorSubscription = observe(associatorInterface.getNetAssociator(
                Constants.getToken(),
                Constants.getTime(),
                String.valueOf(Constants.ID))).subscribe(new Observer<MyAssociatorEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取会员类型和开通记录联网失败==" + e.getLocalizedMessage());
                // getLocalizedMessage can be null for an exception without a message, so the view
                // may receive null.
                mView.requestError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(MyAssociatorEntity myAssociatorEntity) {
                // A response the server marks as unsuccessful never reaches parseData; the user
                // only sees the toast.
                if (myAssociatorEntity.isSuccess()) {
                    mView.parseData(myAssociatorEntity);
                } else {
                    Utils.setToast(myAssociatorEntity.getMessage());
                }

            }

        });

    }

    @Override
    public void detachView() {
        super.detachView();
        // Skips cancelling when no request was started or it has already finished.
        if (getNetAssociatorSubscription != null && !getNetAssociatorSubscription.isUnsubscribed()) {
            getNetAssociatorSubscription.unsubscribe();
        }
    }


}
