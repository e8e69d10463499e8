/*
 * Sends the practice screen's network requests through a Retrofit service with three GET endpoints
 * and passes raw JSON strings to the view. frist creates that service and must run before any
 * request. Page replies are routed by page number: page 1 goes to parsePractiseData and later
 * pages to addQuestionBean. The isFromCard flag is set and read by the activity and cleared here
 * when a page request fails, so a later load does not jump. detachView unsubscribes pending
 * requests.
 */
package mireto.rongheng.test.activity.practise_order;

import android.util.Log;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PractiseOrderPresenter extends BasePresenterImpl<PractiseOrderContract.View> implements PractiseOrderContract.Presenter {

    private PractiseOrderInterface practiseOrderInterface;
    private Subscription getPractiseDataSubscription;
    /**
     * True while a card jump waits for its page; the activity clears it on success and this class
     * clears it on any failure.
     */
    private boolean isFromCard;
    private Subscription refreshPractiseSubscription;
    private Subscription submitRecordSubscription;


    @Override
    public boolean isFromCard() {
        return isFromCard;
    }

    @Override
    public void setFromCard(boolean fromCard) {
        isFromCard = fromCard;
    }

    @Override
    public void frist() {
        practiseOrderInterface = RetrofitManager.getInstance().create(PractiseOrderInterface.class);
    }

    @Override
    public void getPractiseData(String paperId, final int currentPage) {
        // The progress dialog opens here. On success the view closes it, addQuestionBean directly
        // and page 1 through initViewPager; on failure this subscriber closes it.
        mView.showProgressDialog();
        // Page size is fixed at 10, which the activity's slot index (page-1)*10+i assumes.
        getPractiseDataSubscription = observe(practiseOrderInterface.getPractiseData(paperId, Constants.ID, 10, currentPage, Constants.getToken(), Constants.getTime()))
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                        isFromCard = false;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            // A response with success false dismisses the progress dialog and
                            // clears the card flag.
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // Page 2 and later fill existing slots; page 1 builds the list and
                                // the pager.
                                if (currentPage > 1) {
                                    mView.addQuestionBean(response);
                                } else {
                                    mView.parsePractiseData(response);
                                }
                            } else {
                                mView.exitProgressDialog();
                                isFromCard = false;
                            }
                        } catch (Exception e) {
                            // A parse error or an exception thrown inside the view handlers ends
                            // the same way as a reply with success false.
                            e.printStackTrace();
                            mView.exitProgressDialog();
                            isFromCard = false;
                        }
                    }
                });
    }

    @Override
    public void refreshPractise(final int epId) {
        mView.showProgressDialog();
        refreshPractiseSubscription = observe(practiseOrderInterface.refreshPractise(epId, Constants.ID, Constants.getToken(), Constants.getTime()))
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            mView.refreshPractise(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.exitProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void submitRecord(int paperId, int questionId) {
        submitRecordSubscription = observe(practiseOrderInterface.submitRecord(paperId, questionId,Constants.ID))
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "PractiseActivity顺序做题提交答题记录联网失败：" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.e("TAG", "onResponse: ");
                    }
                });
    }

    @Override
    public void detachView() {
        // Cancels pending requests so no callback reaches the view after it detaches.
        super.detachView();
        if (null != getPractiseDataSubscription && !getPractiseDataSubscription.isUnsubscribed()) {
            getPractiseDataSubscription.unsubscribe();
        }
        if (null != refreshPractiseSubscription && !refreshPractiseSubscription.isUnsubscribed()) {
            refreshPractiseSubscription.unsubscribe();
        }
        if (null != submitRecordSubscription && !submitRecordSubscription.isUnsubscribed()) {
            submitRecordSubscription.unsubscribe();
        }
    }

    /**
     * All three endpoints are GETs that take only query parameters and return the raw body.
     */
    private interface PractiseOrderInterface {

        /**
         * userId is Constants.ID, and token and tokenTime are read from Constants on each call.
         */
        @GET("/webapp/app/getOrderQuestion")
        Observable<ResponseBody> getPractiseData(@Query("paperId") String paperId, @Query("userId") int userId, @Query("pageSize") int pageSize,
                                                 @Query("currentPage") int currentPage, @Query("token") String accessToken, @Query("tokenTime") String tokenTime);

        @GET("/webapp/resetQuestion")
        Observable<ResponseBody> refreshPractise(@Query("paperId") int paperId, @Query("userId") int userId,
                                                 @Query("token") String token, @Query("tokenTime") String tokenTime);

        /**
         * Unlike the other two endpoints, this one is sent no token or tokenTime.
         */
        @GET("/webapp/orderProblom/submitRecord")
        Observable<ResponseBody> submitRecord(@Query("paperId") int paperId,@Query("questionId") int questionId,@Query("userId") int userId);

    }
}
