/*
 * Runs a 60-second countdown on a verification-code button with RxJava. One shared instance,
 * created lazily by the holder class, subscribes to a one-second interval observed on the main
 * thread. On subscribe it greys out and disables the button, each tick writes the seconds left,
 * and on completion it re-enables the button with a resend label.
 */
package mireto.rongheng.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.flyco.roundview.RoundTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import mireto.rongheng.R;

/**
 * 验证码倒计时
 */

public class TimeCountUtil {

    /**
     * Starting value of the countdown; the take below lets count + 1 ticks through, so the label
     * runs from 60 down to 0.
     */
    private int count = 60;

    private TimeCountUtil() {
    }

    /**
     * The holder class is initialized only on the first getTimeCountUtil call, which gives lazy,
     * thread-safe creation of the single instance.
     */
    private static class GetTimeCountUtil {
        private final static TimeCountUtil instance = new TimeCountUtil();
    }

    public static TimeCountUtil getTimeCountUtil() {
        return GetTimeCountUtil.instance;
    }

    /**
     * 调用 说明
     * TimeCountUtil.getTimeCountUtil().observerTime(VerificationActivity.this,yzmButton);
     * 在文本框设置以下
     * android:layout_width="0dp"
     * android:layout_height="10dp"
     * android:layout_weight="1"
     * android:gravity="center"
     * android:textColor="@color/White"
     * android:textSize="@dimen/text_index"
     * android:background="@drawable/bt_validation"
     *
     * @param button 需要更改的按钮
     */
    public void observerTime(final Context context, final RoundTextView button) {
        // The first tick arrives at once with value 0, then one comes each second: tick 0 shows
        // 60, tick 60 shows 0, and onComplete follows about 60 seconds after the start.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            button.setClickable(false);
                            button.setBackgroundResource(R.drawable.button_hui);
                            button.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // aLong is the tick index starting at 0, so count - aLong is the number of
                        // seconds left.
                        button.setText("" + (count - aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "验证码有错误：" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        button.setText("重新获取");
                        button.setClickable(true);
                        button.setTextColor(ContextCompat.getColor(context, R.color.White));
                        button.setBackgroundResource(R.drawable.bt_validation);
                    }
                });
    }

}
