/*
 * Runs four independent requests through SplashApi: location, course info, user info and server
 * configuration. Each reports its result to SplashInterface. Every request runs on the io
 * scheduler, is observed on the main thread and is registered with BasePresenter through
 * addSubscription. The first three use BaseObserver subclasses constructed with true, while
 * getServerConfigure subscribes with plain lambdas. No method reads state left by another, so they
 * can be called in any order.
 */
package com.ixdetia.educationroom.room;

import com.ixdetia.educationroom.Interface.SplashInterface;
import com.ixdetia.educationroom.api.SplashApi;
import com.ixdetia.educationroom.base.BaseObserver;
import com.ixdetia.educationroom.base.BasePresenter;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.LocationBean;
import com.ixdetia.educationroom.net.NetManager;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.LogAarUtil;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashInterface> {
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG_CLASS=SplashPresenter.class.getSimpleName();

    public SplashPresenter(SplashInterface uIinterface) {
        super(uIinterface);
    }

    /**
     * onSuccess passes the whole response to locationSuccess. onDataCode does nothing, so that
     * outcome gives the UI no callback from here.
     */
    public void locationReqService(){
        Subscription subscribe = NetManager.getInstance()
                .create(SplashApi.class)
                .locationReq()
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LocationBean>>(getUiInterface(), true) {
                    @Override
                    public void onSuccess(BaseResponse<LocationBean> response) {
                        getUiInterface().locationSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super first keeps BaseObserver's error handling in place before
                        // the log and the UI's own getLocationError callback.
                        super.onError(e);
                        LogAarUtil.e(TAG_CLASS," locationReqService   error");
                        getUiInterface().getLocationError();
                    }

                    @Override
                    public void onDataCode(BaseResponse<LocationBean> response) {

                    }
                });
        addSubscription(subscribe);
    }

    /**
     * A response routed to onSuccess is still checked again here, and only errno 1 counts as
     * success.
     */
    public void getCourseInfo(HashMap<String, String> map) {
        Subscription subscribe = NetManager.getInstance()
                .create(SplashApi.class)
                .getCourseInfo(map)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CourseInfo>>(getUiInterface(), true) {
                    @Override
                    public void onSuccess(BaseResponse<CourseInfo> commonBean) {
                        // The null check comes first so a missing error_info goes to the failure
                        // branch instead of throwing. For example, errno 0 calls
                        // getCourseInfoFailed with that error_info, and a null error_info calls it
                        // with null.
                        if (commonBean.getError_info() != null && commonBean.getError_info().getErrno() == 1) {
                            getUiInterface().getCourseInfoSuccess(commonBean.getData());
                        } else {
                            getUiInterface().getCourseInfoFailed(commonBean.getError_info());

                        }
                    }

                    @Override
                    public void onDataCode(BaseResponse<CourseInfo> commonBean) {
                        // This path gives the UI only the error_info, never the data.
                        getUiInterface().getCourseInfoFailed(commonBean.getError_info());
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Unlike getCourseInfo, onSuccess does not check errno and passes the data straight to
     * getUserInfoSuccess. onDataCode reports the error_info to getUserInfoFailed.
     */
    public void getUserInfo(HashMap<String, String> map) {
        Subscription subscribe = NetManager.getInstance()
                .create(SplashApi.class)
                .getUserInfo(map)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfo>>(getUiInterface(), true) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> commonBean) {
                        getUiInterface().getUserInfoSuccess(commonBean.getData());
                    }

                    @Override
                    public void onDataCode(BaseResponse<UserInfo> commonBean) {
                        getUiInterface().getUserInfoFailed(commonBean.getError_info());
                    }
                });
        addSubscription(subscribe);
    }

    //获取服务器配置接口
    public void getServerConfigure(String url, HashMap<String, String> map) {
        // This uses plain lambdas instead of BaseObserver, so no BaseObserver handling applies.
        // The UI gets the full response and the raw throwable. url is passed to the
        // API unchanged.
        Subscription subscribe = NetManager.getInstance()
                .create(SplashApi.class)
                .getServerConfigure(url, map)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        serverBean -> getUiInterface().getServerConfigureSuccess(serverBean)
                       , throwable -> getUiInterface().getServerConfigureFailed(throwable)
                );
        // Registered with BasePresenter in the same way as the three BaseObserver-based requests.
        addSubscription(subscribe);

    }
}
