/*
 * Runs one shared once-per-second counter and passes each tick value to the caller's IRxNext on
 * the main thread. Starting a new interval cancels the running one. The counter stops itself after
 * delivering tick 1800, on error, or on completion.
 */
package com.ixdetia.educationroom.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    /**
     * Static, so cancel() from any caller stops whichever interval was started last; onSubscribe
     * stores it.
     */
    private static Disposable mDisposable;

    public static void interval(final IRxNext next) {
        // Disposing the previous counter first keeps a single timer ticking.
        cancel();
        //开始计时任务,从0开始，每次增1
        Observable.interval(1, TimeUnit.SECONDS)
                //设置 subscribe 都在 IO 线程中进行
                .subscribeOn(Schedulers.io())
                //设置 Subscribe 都在主线程中回调。
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }


                    @Override
                    public void onNext(Long aLong) {
                        // With a null callback the ticks are ignored and the 1800 check is never
                        // reached, so the counter keeps running until cancel() is called.
                        if (null != next) {

                            next.doNext(aLong);
                            //计时到 1800 秒，关闭当前计时
                            if (aLong.longValue() == 1800L) {
                                cancel();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });

    }

    public static void cancel() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface IRxNext {
        void doNext(long aLong);
    }
}
