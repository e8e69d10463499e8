/*
 * Runs the network side of the question-detail screen over Retrofit and RxJava. frist creates the
 * service from the shared RetrofitManager and must run before any request. Each request shows the
 * view's progress dialog, hides it again on completion or error, and hands results to the view.
 * The two favorite calls read the raw body as JSON and report a change only when its "success"
 * field is true. detachView cancels whichever of the three subscriptions is still running.
 */
package mireto.rongheng.test.activity.questioninfo;

import android.util.Log;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.entity.QuestionInfoEntity;
import mireto.rongheng.utils.Constants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class QuestionInfoPresenter extends BasePresenterImpl<QuestionInfoContract.View> implements QuestionInfoContract.Presenter {
    /**
     * Null until frist runs; every request method dereferences it.
     */
    private QuestionInfoInterface questionInfoInterface;
    /**
     * Kept so detachView can unsubscribe an unfinished request; a new call of the same kind
     * replaces the stored subscription.
     */
    private Subscription getNetDataSubscription;
    private Subscription addCollectionSubscription;
    private Subscription cancelCollectionSubscription;

    @Override
    public void frist() {
        questionInfoInterface = RetrofitManager.getInstance().create(QuestionInfoInterface.class);
    }

    @Override
    public void getNetData(String qstIds) {
        mView.showProgressDialog();
        // Besides the question ids, every request sends the user id from Constants.ID along with
        // the token and time from Constants.
        Observable<QuestionInfoEntity> questionInfoEntityObservable = questionInfoInterface.getNetData(qstIds, String.valueOf(Constants.ID), Constants.getToken(), Constants.getTime());
        getNetDataSubscription = observe(questionInfoEntityObservable).subscribe(new Observer<QuestionInfoEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Errors only close the dialog; the view gets no showData call and is not told of
                // the failure.
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(QuestionInfoEntity questionInfoEntity) {
                // Every response, successful or not, goes to the view, which checks isSuccess
                // itself.
                mView.showData(questionInfoEntity);
            }
        });
    }

    @Override
    public void addCollection(String qstIds) {
        mView.showProgressDialog();
        Observable<ResponseBody> addQuestionCollection = questionInfoInterface.addCollection(qstIds, String.valueOf(Constants.ID), Constants.getToken(), Constants.getTime());
        addCollectionSubscription = observe(addQuestionCollection).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String addCollection = new String(responseBody.bytes());
                    Log.e("TAG", "addCollection onNext: " + addCollection);
                    //返回收藏成功后更新收藏状态为true
                    JSONObject jsonOBJ = new JSONObject(addCollection);
                    // getBoolean throws when "success" is missing or not a boolean; that case,
                    // like a body that is not JSON, lands in the catch and leaves the view
                    // unchanged.
                    Boolean success = jsonOBJ.getBoolean("success");
                    // A false success is ignored: the view keeps its old star state and shows no
                    // message.
                    if (success) {
                        mView.showCollection(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void cancelCollection(String qstIds) {
        mView.showProgressDialog();
        Observable<ResponseBody> cance = questionInfoInterface.cancelCollection(qstIds, String.valueOf(Constants.ID), Constants.getToken(), Constants.getTime());
        cancelCollectionSubscription = observe(cance).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String cancleCollection = new String(responseBody.bytes());
                    Log.e("TAG", "cancelCollection onNext: " + cancleCollection);
                    JSONObject jsonOBJ = new JSONObject(cancleCollection);
                    // Same rule as addCollection: only a true success reaches the view, here with
                    // false to mark the question as no longer a favorite.
                    Boolean success = jsonOBJ.getBoolean("success");
                    if (success) {
                        mView.showCollection(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Each subscription is checked for null because a request kind may never have been
        // started.
        super.detachView();
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed())
            getNetDataSubscription.unsubscribe();
        if (addCollectionSubscription != null && !addCollectionSubscription.isUnsubscribed())
            addCollectionSubscription.unsubscribe();
        if (cancelCollectionSubscription != null && !cancelCollectionSubscription.isUnsubscribed())
            cancelCollectionSubscription.unsubscribe();
    }

    /**
     * Retrofit service with three GET endpoints that share the userId, token and tokenTime query
     * parameters; the detail call names its id parameter qstIds while the favorite calls use
     * qstId.
     */
    private interface QuestionInfoInterface {
        @GET("/webapp/exam/questionInfo")
        Observable<QuestionInfoEntity> getNetData(@Query("qstIds") String qstIds, @Query("userId") String userId, @Query("token") String token, @Query("tokenTime") String tokenTime);

        /**
         * The favorite endpoints are read as a raw ResponseBody and parsed by hand in the
         * observers above.
         */
        @GET("/webapp/exam/toFavorite")
        Observable<ResponseBody> addCollection(@Query("qstId") String qstId, @Query("userId") String userId, @Query("token") String token, @Query("tokenTime") String tokenTime);

        @GET("/webapp/exam/notFavorite")
        Observable<ResponseBody> cancelCollection(@Query("qstId") String qstId, @Query("userId") String userId, @Query("token") String token, @Query("tokenTime") String tokenTime);
    }
}
