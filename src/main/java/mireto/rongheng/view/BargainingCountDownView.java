/*
 * Compound view that shows an hours:minutes:seconds countdown in three TextViews and drives it
 * with a CountDownTimer subclass. setCountDown(h, m, s) writes zero-padded text and builds the
 * timer from the total milliseconds. start runs it once. pause(true) saves the shown text and
 * cancels, and pause(false) rebuilds the timer from that saved text. Ticks always rewrite seconds,
 * but minutes and hours only at rollovers, so their starting text must come from setCountDown. An
 * optional OnTimeChangeListener can format each field, and finishing posts a "BargainCountDown"
 * MessageEvent on the default EventBus.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import mireto.rongheng.R;
import mireto.rongheng.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BargainingCountDownView extends LinearLayout {

    /**
     * Timer created by either setCountDown overload; start, pause and cancel call it directly, so
     * a setCountDown call must come first.
     */
    private MyCount mc;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_sec;
    private TextView tv_divider1,tv_divider2;
    private OnTimeChangeListener onTimeChangeListener;

    /**
     * Unlike the two-argument constructor, this one and the one-argument constructor inflate
     * nothing, so the TextView fields stay null.
     */
    public BargainingCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private String hour;
    private String min;
    private String sec;
    /**
     * Tracks whether mc is running, so repeated start or resume calls do not restart it and cancel
     * only acts on a live timer.
     */
    private Boolean isStarted = false;






    public BargainingCountDownView(Context context) {
        super(context);
    }

    public BargainingCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.bargainingcountdown,this);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_min = (TextView) findViewById(R.id.tv_min);
        tv_sec = (TextView) findViewById(R.id.tv_sec);
        tv_divider1 = (TextView) findViewById(R.id.tv_divider1);
        tv_divider2 = (TextView) findViewById(R.id.tv_divider2);

    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    /**
     * Builds a timer only when none exists, so a second call is ignored; the TextViews keep
     * whatever text they had.
     */
    public void setCountDown(long time, long interval) {
        if (mc == null) {
            mc = new MyCount(time, interval);
        }
    }

    /**
     * Values up to 9 get a leading zero, e.g. (1, 5, 30) shows "01", "05", "30". A new timer
     * always replaces mc.
     */
    public void setCountDown(long hour, long min, long sec) {
        if(hour<=9){
            tv_hour.setText("0"+hour);
        }else{
            tv_hour.setText(""+hour);
        }
        if(min<=9){
            tv_min.setText("0"+min);
        }else{
            tv_min.setText(""+min);
        }
        if(sec<=9){
            tv_sec.setText("0"+sec);
        }else{
            tv_sec.setText(""+sec);
        }
        // For (1, 5, 30): 3,600,000 + 300,000 + 30,000 = 3,930,000 ms, ticking every 1000 ms.
        long millionSeconds =hour*60*60*1000 +min*60*1000 + sec*1000;//总共的毫秒数

        mc = new MyCount(millionSeconds,1000);
    }

    public void start() {

        if(!isStarted){
            isStarted = true;
            mc.start();

        }
    }

    /**
     * true pauses a running timer and false resumes a stopped one; any other combination does
     * nothing.
     */
    public void pause(boolean isBoolean) {

        if (isBoolean) {
            if (isStarted) {
                hour = tv_hour.getText().toString();
                min = tv_min.getText().toString();
                sec = tv_sec.getText().toString();
                mc.cancel();
                isStarted = false;
            }
        } else {
            if (!isStarted) {
                isStarted = true;
                // Resuming needs hour/min/sec text saved by an earlier pause(true) or getCountDown
                // call, and that text must parse as a number. Padded text such as "05" parses to
                // 5.
                setCountDown(Long.parseLong(hour), Long.parseLong(min), Long.parseLong(sec));
                mc.start();
            }
        }
    }
    /**
     * Reads the displayed text, e.g. "01,05,30", and also overwrites the saved fields that
     * pause(false) resumes from.
     */
    public String getCountDown(){
        hour = tv_hour.getText().toString();
        min = tv_min.getText().toString();
        sec = tv_sec.getText().toString();
        return hour+","+min+","+sec;
    }
    public void cancel() {

        if (isStarted) {
            Log.i("TAG",""+isStarted);
            mc.cancel();
            isStarted = false;

        }
    }
    public void setTextSize(float Size){
        tv_hour.setTextSize(Size);
        tv_min.setTextSize(Size);
        tv_sec.setTextSize(Size);
        tv_divider1.setTextSize(Size);
        tv_divider2.setTextSize(Size);


    }

    /**
     * Its own sec/min/hour fields shadow the outer ones and only hold the listener's latest
     * formatted strings.
     */
    class MyCount extends CountDownTimer {
        private String sec = null;
        private String min = null;
        private String hour = null;

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=60000 表示1分钟
         * @param countDownInterval 表示 间隔 毫秒
         *                          例如 countDownInterval=60 表示每隔60毫秒调用一次onTick()
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Log.i("TAG",".......倒计时结束啦。。。。。。。。。。");
            EventBus.getDefault().post(new MessageEvent("","BargainCountDown"));
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (onTimeChangeListener != null
                    && ((sec = onTimeChangeListener.onSecChange(millisUntilFinished
                    / 1000 % 60)) != null)) {
                tv_sec.setText(sec);
            } else {
                tv_sec.setText(millisUntilFinished / 1000 % 60 + "");
            }
            // Minutes change only on a tick where seconds read 59, right after crossing a minute
            // boundary. Between those ticks tv_min keeps its earlier text.
            if (millisUntilFinished / 1000 % 60 == 59) {
                if (onTimeChangeListener != null
                        && ((min = onTimeChangeListener
                        .onMinChange(millisUntilFinished / 1000 % 3600 / 60)) != null)) {
                    tv_min.setText(min);

                } else {
                    tv_min.setText(millisUntilFinished / 1000 % 3600 / 60 + "");

                }
            }
            // Hours are rewritten only when minutes and seconds both read 59.
            if (millisUntilFinished / 1000 % 3600 / 60 == 59
                    && (millisUntilFinished / 1000 % 60 == 59)) {
                if (onTimeChangeListener != null
                        && ((hour = onTimeChangeListener
                        .onHourChange(millisUntilFinished / 1000 / 3600)) != null)) {
                    tv_hour.setText(hour);

                } else {
                    tv_hour.setText(millisUntilFinished / 1000 / 3600 + "");

                }
            }
        }

    }

    /**
     * Each method gets the raw field value. Returning null makes onTick show the plain number
     * instead.
     */
    public interface OnTimeChangeListener {
        String onSecChange(long sec);

        String onMinChange(long min);

        String onHourChange(long hour);
    }


}
