/*
 * Fetches the sequential-practice answer card for a paper and passes the typed entity to the view.
 * frist must run before orderProblem, because it creates the Retrofit service that orderProblem
 * calls. The request carries token, tokenTime, paperId and userId. The subscription is kept so
 * that detachView can cancel a request still running.
 */
package mireto.rongheng.test.fragment.practiseansewercard;

import java.util.HashMap;

import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.entity.PractiseAnsewerCardEntity;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class PractiseAnsewerCardPresenter extends BasePresenterImpl<PractiseAnsewerCardContract.View> implements PractiseAnsewerCardContract.Presenter {

    PractiseAnsewerCardInterface practiseAnsewerCardInterface;
    private Subscription orderProblemSubscription;

    @Override
    public void frist() {
        practiseAnsewerCardInterface = RetrofitManager.getInstance().create(PractiseAnsewerCardPresenter.PractiseAnsewerCardInterface.class);
    }

    @Override
    public void orderProblem(String paperId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("paperId", paperId);
        params.put("userId", String.valueOf(Constants.ID));
        // A second call replaces the stored subscription, so only the latest request can be
        // cancelled.
        orderProblemSubscription = observe(practiseAnsewerCardInterface.orderProblem(params))
                .subscribe(new Observer<PractiseAnsewerCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped with no log or view callback, so on failure the card
                    // simply stays empty.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PractiseAnsewerCardEntity practiseAnsewerCardEntity) {
                        // The entity is passed on as is. The success check and the error toast
                        // happen in the view's orderProblemData.
                        mView.orderProblemData(practiseAnsewerCardEntity);
                    }
                });
    }

    private interface PractiseAnsewerCardInterface {
        /*顺序做题答题卡调取*/
        @POST("/webapp/practiceQuestion/orderProblem")
        Observable<PractiseAnsewerCardEntity> orderProblem(@QueryMap HashMap<String, String> params);
    }

    @Override
    public void detachView() {
        // The base class detaches first, then a request still running is cancelled so its onNext
        // cannot reach a view that has gone.
        super.detachView();
        if (orderProblemSubscription != null && !orderProblemSubscription.isUnsubscribed()) {
            orderProblemSubscription.unsubscribe();
        }
    }
}
