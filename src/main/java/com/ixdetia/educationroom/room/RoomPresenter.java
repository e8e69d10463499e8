/*
 * Sends room uploads through UploadFileApi services built by NetManager and reports the results to
 * RoomUIinterface. Each method builds an RxJava 1 chain that makes the request on the io scheduler
 * and delivers the result on the main thread. Each chain's Subscription is then handed to
 * BasePresenter through addSubscription. uploadFileOss chains two requests: it first fetches a
 * signed upload target, then sends the local file to it, carrying the final URL between the two
 * steps in an AtomicReference.
 */
package com.ixdetia.educationroom.room;

import android.text.TextUtils;

import com.ixdetia.educationroom.api.UploadFileApi;
import com.ixdetia.educationroom.base.BaseObserver;
import com.ixdetia.educationroom.base.BasePresenter;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.UploadImageBean;
import com.ixdetia.educationroom.bean.UserLongTimeBean;
import com.ixdetia.educationroom.net.NetManager;
import com.ixdetia.educationroom.util.LogAarUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own; callbacks that notify the UI reach the constructor's interface
 * through getUiInterface().
 */
public class RoomPresenter extends BasePresenter<RoomUIinterface> {
    /**
     * Built from getSimpleName(), so log lines are tagged with the class name.
     */
    private static final String TAG_CLASS = RoomPresenter.class.getSimpleName();

    public RoomPresenter(RoomUIinterface uIinterface) {
        super(uIinterface);
    }

    /**
     * onSuccess passes the whole wrapped response, not just its data, to imageUploadSuccess.
     * onDataCode is empty, so that outcome reaches the UI only through whatever BaseObserver does
     * itself.
     */
    public void uploadFile(Map<String, String> map) {
        // The request runs on the io scheduler and results come back on the main thread, which the
        // UI calls below rely on. onBackpressureDrop discards emissions the subscriber cannot keep
        // up with.
        Subscription subscribe = NetManager.getInstance().create(UploadFileApi.class)
                .uploadFile(map)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UploadImageBean>>(getUiInterface(), false) {
                    @Override
                    public void onSuccess(BaseResponse<UploadImageBean> commonBean) {
                        LogAarUtil.e(TAG_CLASS, "上传成功");
                        getUiInterface().imageUploadSuccess(commonBean);
                    }

                    @Override
                    public void onDataCode(BaseResponse<UploadImageBean> commonBean) {

                    }
                });
        // Hands the subscription to BasePresenter so the presenter holds it instead of it being
        // dropped here.
        addSubscription(subscribe);
    }

    /**
     * The twelve getters of bean are passed positionally, so any change to UserLongTimeBean or to
     * the API signature needs a matching change in this order. A null bean throws before any
     * request is made.
     */
    public void uploadUserLongTime(UserLongTimeBean bean) {
        Subscription subscribe = NetManager.getInstance().create(UploadFileApi.class)
                .uploadUserLongTime(bean.getUid(), bean.getSafeKey(), bean.getTimeStamp(), bean.getClassId(), bean.getOnlineTime(), bean.getLinkNum(),
                        bean.getRemark(), bean.getEnter(), bean.getConnected(), bean.getNetworkDelay(), bean.getPacketLossRate(), bean.getOperatingSystem())
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface(), false) {

                    @Override
                    public void onSuccess(BaseResponse<Object> commonBean) {
                        // Every outcome of this report is only logged; the UI is not notified on
                        // any path.
                        LogAarUtil.i(TAG_CLASS, "uploadUserLongTime onSuccess = " + commonBean.toString());
                    }

                    @Override
                    public void onDataCode(BaseResponse<Object> commonBean) {
                        LogAarUtil.i(TAG_CLASS, "uploadUserLongTime onDataCode = " + commonBean.toString());
                    }

                    // Overrides onError without calling super, so BaseObserver's own error
                    // handling is skipped and the failure is only logged.
                    @Override
                    public void onError(Throwable e) {
                        LogAarUtil.i(TAG_CLASS, "uploadUserLongTime onError = " + e.toString());
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Follows the same log-only pattern as uploadUserLongTime. The difference is that onError
     * calls super first, so BaseObserver's error handling still runs before the log and the stack
     * trace.
     */
    public void uploadDevicesConfig(Map<String, String> map) {
        Subscription subscribe = NetManager.getInstance().create(UploadFileApi.class)
                .uploadDevicesConfig(map)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface(), false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> commonBean) {
                        LogAarUtil.e(TAG_CLASS, "uploadDevicesConfig onSuccess = " + commonBean.toString());
                    }

                    @Override
                    public void onDataCode(BaseResponse<Object> commonBean) {
                        LogAarUtil.e(TAG_CLASS, "uploadDevicesConfig onDataCode = " + commonBean.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogAarUtil.e(TAG_CLASS, "uploadDevicesConfig onError = " + e.toString());
                        e.printStackTrace();
                    }
                });
        addSubscription(subscribe);
    }


    /**
     * Two-step upload. The map asks the server for a signed target, and the file at path is then
     * sent to that signed URL with the returned content type. On success the UI gets the url from
     * the first response, not anything from the second.
     */
    public void uploadFileOss(HashMap<String, String> map, String path) {
        // Holds the URL captured in step one. A lambda can only capture effectively final locals,
        // and the atomic reference makes the value written on an io thread visible to the
        // main-thread subscriber.
        AtomicReference<String> imageUrl = new AtomicReference<>("");

        // The second observeOn(io) keeps flatMap, which opens the file and builds the next
        // request, off the main thread.
        Subscription subscribe = NetManager.getInstance()
                .create(UploadFileApi.class)
                .getSignedUrl(map)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(Schedulers.io())
                .flatMap(commonBeanBaseResponse -> {
                    // Proceeds only when errno is 1, data is present and path is non-empty. For
                    // example, errno 1 with an empty path falls to the failure branch and reports
                    // "1".
                    if (commonBeanBaseResponse.getError_info().getErrno() == 1 && commonBeanBaseResponse.getData() != null && !TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        // Stored before the second request starts, so the value is ready when its
                        // result arrives.
                        imageUrl.set(commonBeanBaseResponse.getData().getUrl());
                        // The content type from the server both sets the body's MediaType and is
                        // passed again to putFile, so both come from one value.
                        RequestBody requestFile = RequestBody.create(MediaType.parse(commonBeanBaseResponse.getData().getContentType()), file);
                        return NetManager.getInstance()
                                .create(UploadFileApi.class)
                                .putFile(commonBeanBaseResponse.getData().getSignedUrl(), commonBeanBaseResponse.getData().getContentType(), requestFile);
                    }
                    // This is posted to the main thread and reports the errno as
                    // text, e.g. "0".
                    String errno = String.valueOf(commonBeanBaseResponse.getError_info().getErrno());
                    // flatMap runs on an io thread here, which is why the UI call goes through a
                    // main-thread worker.
                    AndroidSchedulers.mainThread().createWorker().schedule(() -> getUiInterface().imageUploadOssFailed(errno));
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // Runs for each response to the second request. That response is ignored, and
                    // the URL saved in step one is reported.
                    getUiInterface().imageUploadOssSuc(imageUrl.get());
                }, throwable -> {
                    // Failures from either request land here as the throwable's localized message,
                    // which can be null.
                    getUiInterface().imageUploadOssFailed(throwable.getLocalizedMessage());
                });

        addSubscription(subscribe);
    }
}
