/*
 * Uploads files, screenshots and sign-in records through UploadFileApi and reports results to
 * UploadFileUIInterface. Each method builds an RxJava 1 chain that calls the API on the io
 * scheduler, delivers results on the main thread and registers the Subscription with
 * BasePresenter. uploadFileOss first fetches a signed upload target, then sends the local file to
 * it, carrying the resulting URL across threads in an AtomicReference. The presenter keeps no
 * fields besides the log tag.
 */
package com.ixdetia.educationroom.room;

import android.text.TextUtils;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.api.UploadFileApi;
import com.ixdetia.educationroom.base.BaseObserver;
import com.ixdetia.educationroom.base.BasePresenter;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.UploadImageBean;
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

public class UploadFilePresenter extends BasePresenter<UploadFileUIInterface> {
    /**
     * A string literal rather than getSimpleName(), so renaming the class leaves the log tag
     * unchanged.
     */
    private static final String TAG_CLASS = "UploadFilePresenter";

    public UploadFilePresenter(UploadFileUIInterface uiInterface) {
        super(uiInterface);
    }

    /**
     * Unlike RoomPresenter.uploadFile, success passes only the unwrapped data, and onDataCode
     * forwards error_info to onUploadFailed.
     */
    public void uploadFile(Map<String, String> map) {
        Subscription subscribe = NetManager.getInstance().create(UploadFileApi.class)
                .uploadFile(map)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UploadImageBean>>(getUiInterface(), false) {
                    @Override
                    public void onSuccess(BaseResponse<UploadImageBean> commonBean) {
                        LogAarUtil.e(TAG_CLASS," uploadFile :  上传成功");
                        getUiInterface().onUploadSuccess(commonBean.getData());
                    }

                    @Override
                    public void onDataCode(BaseResponse<UploadImageBean> commonBean) {
                        LogAarUtil.e(TAG_CLASS,"上传失败: " + commonBean.getError_info());
                        getUiInterface().onUploadFailed(commonBean.getError_info());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super keeps BaseObserver's error handling. This method itself gives the
                        // UI no separate failure callback and only logs.
                        super.onError(e);
                        LogAarUtil.e(TAG_CLASS," onError ");
                    }
                });
        addSubscription(subscribe);
    }

    //上传截图接口
    public void uploadScreenshot(Map<String, String> map) {
        // Success notifies the UI with no payload. onDataCode only logs the text from
        // error_info.getError(), so the UI gets no callback in that case.
        Subscription subscribe = NetManager.getInstance().create(UploadFileApi.class)
                .uploadScreenshot(map)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface(), false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> commonBean) {
                        LogAarUtil.e(TAG_CLASS," uploadScreenshot :   上传成功" );
                        getUiInterface().onUploadScreenshotSuccess();
                    }

                    @Override
                    public void onDataCode(BaseResponse<Object> commonBean) {
                        LogAarUtil.e(TAG_CLASS,"上传截图失败: " + commonBean.getError_info().getError());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogAarUtil.e(TAG_CLASS," uploadScreenshot onError ");
                    }
                });
        addSubscription(subscribe);
    }


    /**
     * Same two-step flow as RoomPresenter.uploadFileOss, but it reports through onUploadOssSuc and
     * onUploadOssFailed.
     */
    public void uploadFileOss(HashMap<String, String> map, String path) {
        // An effectively final holder, so the flatMap lambda can set the URL on an io thread and
        // the main-thread subscriber can read it.
        AtomicReference<String> imageUrl = new AtomicReference<>("");

        // flatMap is moved onto an io thread because it opens the local file and creates the
        // second request.
        Subscription subscribe = NetManager.getInstance()
                .create(UploadFileApi.class)
                .getSignedUrl(map)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(Schedulers.io())
                .flatMap(commonBeanBaseResponse -> {
                    // All three conditions must hold. For example, errno 1 with null data skips
                    // the upload, and the failure callback receives "1".
                    if (commonBeanBaseResponse.getError_info().getErrno() == 1 && commonBeanBaseResponse.getData() != null && !TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        imageUrl.set(commonBeanBaseResponse.getData().getUrl());
                        RequestBody requestFile = RequestBody.create(MediaType.parse(commonBeanBaseResponse.getData().getContentType()), file);
                        return NetManager.getInstance()
                                .create(UploadFileApi.class)
                                .putFile(commonBeanBaseResponse.getData().getSignedUrl(), commonBeanBaseResponse.getData().getContentType(), requestFile);
                    }
                    // This is posted to the main thread. The UI receives the errno as text.
                    String errno = String.valueOf(commonBeanBaseResponse.getError_info().getErrno());
                    // The UI call is scheduled on a main-thread worker because this code runs on
                    // an io thread.
                    AndroidSchedulers.mainThread().createWorker().schedule(() -> getUiInterface().onUploadOssFailed(errno));
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // The response to the second request is not read; the URL captured from the
                    // signed-URL response is what the UI receives.
                    getUiInterface().onUploadOssSuc(imageUrl.get());
                }, throwable -> {
                    // Errors from either request arrive here; getLocalizedMessage may return null.
                    getUiInterface().onUploadOssFailed(throwable.getLocalizedMessage());
                });

        addSubscription(subscribe);
    }

    /**
     * Both callbacks are empty, so the UI is not told the outcome. Any reaction to errors comes
     * only from BaseObserver.
     */
    public void uploadSignInUser(Map<String, String> map) {
        Subscription subscribe = NetManager.getInstance().create(UploadFileApi.class)
                .uploadSignInUser(map)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface(), false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> commonBean) {
                    }

                    @Override
                    public void onDataCode(BaseResponse<Object> commonBean) {
                    }
                });
        // Registered with BasePresenter like the other requests, even though its result is not
        // used.
        addSubscription(subscribe);
    }

}
