package com.ixdetia.educationroom.base;

import com.ixdetia.educationroom.Interface.BaseUIInterface;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the screen a presenter reports to and the requests it has running, so they can all be
 * cancelled together.
 */
public class BasePresenter<T extends BaseUIInterface> {

    private final T mUiInterface;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePresenter(T uiInterface) {
        this.mUiInterface = uiInterface;
    }

    public T getUiInterface() {
        return mUiInterface;
    }

    protected void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    /**
     * Cancels every request still running.
     */
    public void unsubscribeTasks() {
        mSubscriptions.unsubscribe();
    }
}
