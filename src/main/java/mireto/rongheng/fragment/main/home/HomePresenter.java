/*
 * Fetches home-screen data for a HomeContract.View through Retrofit: a banner list and three
 * course lists (free, new and top). Frist must be called before any request, since it creates
 * homeInterface and the request methods dereference it. Each request passes through the base
 * class's observe and keeps its Subscription. Results go to the view: banner data as a JSON string
 * through onBannerResponse, course lists through onFreeResponse tagged ONE, TWO or THREE, and
 * failures through onError. detachView cancels any request still running.
 */
package mireto.rongheng.fragment.main.home;

import com.google.gson.Gson;

import mireto.rongheng.entity.HomeCourseEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class HomePresenter    extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {
    /**
     * Tags that tell onFreeResponse which list arrived: ONE for freeCourse, TWO for newCourse
     * (homeGood), THREE for topCourse (homeHot).
     */
    public static final int ONE=1;
    public static final int TWO=2;
    public static final int THREE=3;

    HomeInterface homeInterface;
    /**
     * Each request's handle is kept so detachView can cancel it. Calling a method again replaces
     * the old handle without cancelling it.
     */
    private Subscription homeBannerSubscription;
    private Subscription homeFreeSubscription;
    private Subscription homeGoodSubscription;
    private Subscription homeHotSubscription;

    @Override
    public void Frist() {
        homeInterface = RetrofitManager.getInstance().create(HomeInterface.class);
    }

    @Override
    public void homeBanner() {
        // The banner request sends Constants.ID as userId, along with the current token and token
        // time from Constants.
        homeBannerSubscription = observe(homeInterface.homeBanner(String.valueOf(Constants.ID), Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getLocalizedMessage can return null, in which case the view receives a
                        // null message.
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object bannerEntity) {
                        // The banner body is declared as a plain Object, so Gson turns it back
                        // into JSON text and the view gets a string rather than a typed entity.
                        mView.onBannerResponse(new Gson().toJson(bannerEntity));
                    }
                });
    }

    @Override
    public void homeFree() {
        // Each of the three course requests asks for count=4.
        homeFreeSubscription =  observe(homeInterface.homeFree("4", Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<HomeCourseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(HomeCourseEntity homeCourseEntity) {
                        mView.onFreeResponse(homeCourseEntity, ONE);
                    }
                });

    }

    @Override
    public void homeGood() {
        homeGoodSubscription =  observe(homeInterface.homeGood("4", Constants.getToken(), Constants.getTime()))
                .subscribe(new Observer<HomeCourseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(HomeCourseEntity homeCourseEntity) {
                        mView.onFreeResponse(homeCourseEntity, TWO);
                    }
                });
    }

    @Override
    public void homeHot() {
        // A Subscriber is used here while the other calls use Observer, but the callbacks behave
        // the same way.
        homeHotSubscription =  observe(homeInterface.homeHot("4", Constants.getToken(), Constants.getTime()))
                .subscribe(new Subscriber<HomeCourseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(HomeCourseEntity homeCourseEntity) {
                        mView.onFreeResponse(homeCourseEntity, THREE);
                    }
                });
    }

    @Override
    public void detachView() {
        // Each null check covers a request that was never started. The isUnsubscribed check skips
        // one already finished or cancelled, so no callback reaches the view after it detaches.
        super.detachView();
        if (homeBannerSubscription!=null&&!homeBannerSubscription.isUnsubscribed()){
            homeBannerSubscription.unsubscribe();
        }
        if (homeFreeSubscription!=null&&!homeFreeSubscription.isUnsubscribed()){
            homeFreeSubscription.unsubscribe();
        }
        if (homeGoodSubscription!=null&&!homeGoodSubscription.isUnsubscribed()){
            homeGoodSubscription.unsubscribe();
        }
        if (homeHotSubscription!=null&&!homeHotSubscription.isUnsubscribed()){
            homeHotSubscription.unsubscribe();
        }
    }

    /**
     * Every endpoint is a POST with all parameters in the query string. The banner path also
     * carries a fixed typeId in its URL.
     */
    private interface HomeInterface{
        @POST("/webapp/websiteImages?typeId=27")
        Observable<Object> homeBanner(@Query("userId") String userId, @Query("token") String token, @Query("tokenTime") String tokenTime);

        @POST("/webapp/front/freeCourse")
        Observable<HomeCourseEntity> homeFree(@Query("count") String count,@Query("token") String token, @Query("tokenTime") String tokenTime);
        @POST("/webapp/front/newCourse")
        Observable<HomeCourseEntity> homeGood(@Query("count") String count,@Query("token") String token, @Query("tokenTime") String tokenTime);
        @POST("/webapp/front/topCourse")
        Observable<HomeCourseEntity> homeHot(@Query("count") String count,@Query("token") String token, @Query("tokenTime") String tokenTime);
    }
}
