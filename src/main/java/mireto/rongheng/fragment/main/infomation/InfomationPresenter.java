/*
 * Builds the paged article-list POST request from the fragment's page, subject and sort values,
 * and relays each result or failure to the attached view. Frist must be called first, because
 * getNetData uses the service it creates. Every request's subscription is collected so that
 * detachView can cancel them together.
 */
package mireto.rongheng.fragment.main.infomation;

import java.util.HashMap;

import mireto.rongheng.entity.InfomationEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class InfomationPresenter extends BasePresenterImpl<InfomationContract.View> implements InfomationContract.Presenter {
    private interface InfomationInterface {
        @POST("/webapp/showlist")
        Observable<InfomationEntity> getNetData(@QueryMap HashMap<String, String> map);
    }

    InfomationInterface anInterface;

    private final CompositeSubscription getNetDataSubscriptions = new CompositeSubscription();

    @Override
    public void Frist() {
        // Creates the Retrofit service for the private interface above; anInterface stays null
        // until this runs.
        anInterface = RetrofitManager.getInstance().create(InfomationInterface.class);
    }

    @Override
    public void getNetData(String currentPage, int subjectId, int sort) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        // Pages hold 10 articles; currentPage is passed as given, 1-based from the fragment.
        map.put("pageSize", String.valueOf(10));
        map.put("currentPage", String.valueOf(currentPage));
        // A subjectId or sort of zero or below is left out of the query, meaning all subjects and
        // no chosen order.
        if (subjectId > 0) {
            map.put("subjectId", String.valueOf(subjectId));
        }
        if (sort > 0) {
            map.put("orderby", String.valueOf(sort));
        }

        // Every page asked for is kept, a later one not cancelling an earlier one still in flight; detachView
        // cancels them all so their callbacks stop after the view is detached.
        getNetDataSubscriptions.add(observe(anInterface.getNetData(map))
                .subscribe(new Observer<InfomationEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the view, which decides how to undo its
                        // paging step.
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(InfomationEntity infomationEntity) {
                        mView.onResponse(infomationEntity);
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear unsubscribes every held request but, unlike unsubscribe, leaves the set usable for
        // requests made after a later attach.
        getNetDataSubscriptions.clear();
    }
}
