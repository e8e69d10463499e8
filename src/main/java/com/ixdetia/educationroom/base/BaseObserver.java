package com.ixdetia.educationroom.base;

import com.ixdetia.educationroom.Interface.BaseUIInterface;
import com.ixdetia.educationroom.util.LogAarUtil;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Sorts a server reply: errno 1, or a reply without error_info, goes to onSuccess; any other
 * errno goes to onDataCode. A failed request goes to onError, which tells the screen when
 * showError is set.
 */
public abstract class BaseObserver<T extends BaseResponse<?>> extends Subscriber<T> {

    private static final String TAG_CLASS = "BaseObserver";

    private final BaseUIInterface mUiInterface;
    private final boolean mShowError;

    /**
     * @param showError whether request failures are shown on the screen (start-up requests) or
     *                  only logged (in-room uploads)
     */
    public BaseObserver(BaseUIInterface uiInterface, boolean showError) {
        this.mUiInterface = uiInterface;
        this.mShowError = showError;
    }

    public abstract void onSuccess(T response);

    public abstract void onDataCode(T response);

    @Override
    public void onNext(T response) {
        if (response == null) {
            onError(new IllegalStateException("empty response"));
            return;
        }
        BaseResponse.ErrorInfoBean errorInfo = response.getError_info();
        if (errorInfo == null || errorInfo.getErrno() == 1) {
            onSuccess(response);
        } else {
            onDataCode(response);
        }
    }

    @Override
    public void onCompleted() {
        if (mUiInterface != null && mShowError) {
            mUiInterface.showLoadingComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogAarUtil.e(TAG_CLASS, "request failed: " + e);
        if (mUiInterface == null || !mShowError) {
            return;
        }
        if (e instanceof IOException || e instanceof HttpException) {
            mUiInterface.showNetworkException();
        } else {
            mUiInterface.showUnknownException();
        }
    }
}
