/*
 * Base presenter that keeps the attached view, a Gson instance and a list of request
 * subscriptions. attachView must run before setRequestData, since attachView creates that list.
 * detachView unsubscribes everything in the list and drops the view. setRequestData runs a request
 * on the io scheduler, delivers it on the main thread, toasts failures and passes successful JSON
 * text to a listener. observe supplies only the threading, for subclasses that subscribe
 * themselves.
 */
package mireto.rongheng.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    protected V mView;
    protected Gson gson;

    private List<Subscription> listSubscription;

    @Override
    public void attachView(V view) {
        this.mView = view;
        // Attaching again replaces the list without unsubscribing what the old list held.
        this.listSubscription = new ArrayList<>();
        gson = new Gson();
    }

    @Override
    public void detachView() {
        if (listSubscription != null) {
            for (Subscription subscription : listSubscription) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            // With the list set to null, a later setRequestData call fails at listSubscription.add
            // until attachView runs again.
            listSubscription = null;
        }
        mView = null;
    }

    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void setRequestData(Observable<Object> retrofit) {
        // No dialog and no listener, so the response is only checked for a false success flag.
        setRequestData(retrofit, false, null);
    }

    protected void setRequestData(Observable<Object> retrofit, OnResponseBodyListener listener) {
        // Passing a listener also shows the loading dialog.
        setRequestData(retrofit, true, listener);
    }

    protected void setRequestData(final Observable<Object> retrofit, boolean isDialogShow, final OnResponseBodyListener listener) {
        if (isDialogShow) {
            DialogUtil.showLoadingDialog(mView.getContext());
        }
        Subscription subscription = retrofit.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is cancelled on every outcome, whether or not it was shown.
                        DialogUtil.cancelLoadingDialog();
                        LogUtil.e("TAG", " onError " + e);
                        ToastUtil.showShort("网络请求失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        DialogUtil.cancelLoadingDialog();
                        String data = gson.toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            boolean success = jsonObject.getBoolean("success");
                            // For {"success":false,"message":"x"} the toast shows x and the
                            // listener is skipped. For {"success":true} the listener gets the JSON
                            // text. If success is missing, the JSONException is only logged and
                            // the listener still runs.
                            if (!success) {
                                String msg = jsonObject.getString("message");
                                ToastUtil.showShort(msg);
                                return;
                            }

                        } catch (JSONException e) {
                            LogUtil.e("BasePresenterImpl -> 解析出错" + e);
                        }
                        if (listener != null) {
                            listener.onRequestBodyListener(data);
                        }
                    }
                });
        // The subscription is tracked so detachView can cancel it.
        listSubscription.add(subscription);
    }

    public interface OnResponseBodyListener {
        void onRequestBodyListener(String data);

    }
}
