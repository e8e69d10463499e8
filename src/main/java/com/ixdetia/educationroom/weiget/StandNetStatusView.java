/*
 * Shows live network quality and class timing in an inflated landscape layout. setData keeps the
 * course info, creates a PingUtil that reports back to this view and fills the course name.
 * startTimeHeart pings the socket host on a timer; the pingLineLost, pingLineDelay and pingHttpDis
 * callbacks write loss and delay, store them in RoomStore and recolour the view.
 * startTimerAndSetState runs a one-second clock on the shared GlobalParams counter to switch the
 * class label and elapsed time. Both timers run until unStopTimeHeart and unSubscribe dispose
 * them, and setData must come before either starts.
 */
package com.ixdetia.educationroom.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.Interface.RoomInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.PingUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 横屏网络信号状态View
 */
public class StandNetStatusView extends RelativeLayout implements RoomInterface {

    private ImageView networkStautsExcellentIv;
    private TextView network_stauts_ms_tv;
    private TextView network_stauts_percentage_tv;
    private TextView network_stauts_op_tv;
    private TextView network_stauts_course_name;
    private TextView network_stauts_classes_tv;
    private TextView network_stauts_time_tv;
    private LinearLayout llPacketPercentage;
    private LinearLayout llStautsType;
    private boolean classOn;
    private CourseInfo mCourseInfo;
    private Disposable pingTimeNetStatus;
    private PingUtil mPingUtil;
    private Disposable startTimerAndSetStateSubscribe;
    private static String TAG_LOG = StandNetStatusView.class.getSimpleName();
    private Context mContext;
    /**
     * Last parsed delay; the rating itself reads the delay back from RoomStore instead.
     */
    private long intDelay;


    public StandNetStatusView(Context context) {
        this(context, null);
    }

    public StandNetStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates into this layout, so every child view is looked up from it; the one-argument
        // constructor delegates here.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_network_status_land, this);
        networkStautsExcellentIv = (ImageView) view.findViewById(R.id.network_stauts_excellent_iv);
        network_stauts_ms_tv = (TextView) view.findViewById(R.id.network_stauts_ms_tv);
        network_stauts_percentage_tv = (TextView) view.findViewById(R.id.network_stauts_percentage_tv);
        network_stauts_op_tv = (TextView) view.findViewById(R.id.network_stauts_op_tv);
        network_stauts_course_name = (TextView) view.findViewById(R.id.network_stauts_course_name);
        network_stauts_classes_tv = (TextView) view.findViewById(R.id.network_stauts_classes_tv);
        network_stauts_time_tv = (TextView) view.findViewById(R.id.network_stauts_time_tv);
        llPacketPercentage = (LinearLayout) view.findViewById(R.id.ll_packet_percentage);
        llStautsType = (LinearLayout) view.findViewById(R.id.ll_stauts_type);
    }

    public StandNetStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClassOn(boolean classOn) {
        this.classOn = classOn;
    }

    public void setData(Activity activity, CourseInfo courseInfo) {
        mCourseInfo = courseInfo;
        mPingUtil = new PingUtil(this, activity);
        setCourseName(courseInfo);
    }

    private void setCourseName(CourseInfo mCourseInfo) {
        if (mCourseInfo != null) {
            String type = mCourseInfo.getType();
            if (!TextUtils.isEmpty(type)) {
                // Type "1" formats course and class name through the string resource; types "2"
                // and "3" show the class name alone; any other non-empty type leaves the text as
                // it was.
                if (type.equals("1")) {
                    String className = String.format(mContext.getResources().getString(R.string.room_class_name), mCourseInfo.getCourse_name(), mCourseInfo.getClass_name());
                    network_stauts_course_name.setText(className);
                }else if (type.equals("2")) {
                    network_stauts_course_name.setText(mCourseInfo.getClass_name());
                }else if (type.equals("3")) {
                    network_stauts_course_name.setText(mCourseInfo.getClass_name());
                } else if (type.equals("0")) {
                    // Type "0" hides the loss and status rows and caps the name at 15 characters
                    // through the length filter.
                    llPacketPercentage.setVisibility(GONE);
                    llStautsType.setVisibility(GONE);
                    network_stauts_course_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    network_stauts_course_name.setText(mCourseInfo.getCourse_name());
                }
            }
        }
    }

    //开始ping
    public void startTimeHeart() {
        // A second start does nothing while a timer is held; the first ping fires after 5 seconds,
        // then every 20 seconds, and ticks that arrive while one is still being handled are
        // dropped.
        if (pingTimeNetStatus == null) {
            pingTimeNetStatus = Flowable.interval(5, 20, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(longData -> {
                        if (!TextUtils.isEmpty(Constant.SOCKET_URL_IP)) {
                            // Needs setData to have run, since mPingUtil is created there; no ping
                            // is sent while the host address is empty, so the view keeps its last
                            // values.
                            mPingUtil.pingHttp("4", "64", "1", Constant.SOCKET_URL_IP);
                        }
                    });
        }
    }

    public void unStopTimeHeart() {
        // Clearing the field after disposing lets startTimeHeart build a new timer later.
        if (pingTimeNetStatus != null && !pingTimeNetStatus.isDisposed()) {
            pingTimeNetStatus.dispose();
            pingTimeNetStatus = null;
        }
    }

    public void unSubscribe() {
        if (startTimerAndSetStateSubscribe != null && !startTimerAndSetStateSubscribe.isDisposed()) {
            startTimerAndSetStateSubscribe.dispose();
            startTimerAndSetStateSubscribe = null;
        }
    }

    @Override
    public void pingLineLost(String lineLost) {

        // Stays 0 when the text has neither an error marker nor a percent sign.
        String lineLosts = "0";
        // Output mentioning errors or duplicates, or containing a comma, is rated at a fixed 50,
        // which getNetStatusLoss places in the poor band.
        if (lineLost.contains("errors")
                || lineLost.contains("duplicates")
                || lineLost.contains(",")
        ) {
            lineLosts = "50";
        }else if (lineLost.contains("%")) {
            // Keeps everything before the first percent sign, e.g. "12%" gives "12" and shows
            // "12%"; a percent sign at index 0 keeps the default 0.
            int indexOfss = lineLost.indexOf("%");
            int i = lineLost.trim().length();
            if (i > 0) {
                if (indexOfss > 0) {
                    lineLosts = lineLost.substring(0, indexOfss);
                }
            }
        }
        String netLine = lineLosts.trim() + "%";
        network_stauts_percentage_tv.setText(netLine);
        // setNetStatusType parses this stored value rather than the text, so it has to be a whole
        // number.
        RoomStore.getInstance().setPacketLossRate(lineLosts.trim());
        setNetStatusType();
    }

    @Override
    public void pingLineDelay(String delay) {
        // The delay must be a whole number; a non-numeric value throws here before anything is
        // shown or stored.
        intDelay = Long.parseLong(delay.trim());
        RoomStore.getInstance().setNetworkDelay(delay.trim());
        String delays = delay.trim() + "ms";
        network_stauts_ms_tv.setText(delays);
        setNetStatusType();
    }

    @Override
    public void pingHttpDis() {
        // A broken connection is shown and stored as 100% loss and 1000ms delay, so any later
        // rating also lands on poor; the view goes red directly without setNetStatusType.
        LogAarUtil.e(TAG_LOG," 本地连接中断");
        network_stauts_percentage_tv.setText("100%");
        RoomStore.getInstance().setPacketLossRate("100");
        network_stauts_ms_tv.setText("1000ms");
        RoomStore.getInstance().setNetworkDelay("1000");
        netDifference();
    }

    /**
     * This and the following loading and exception callbacks do nothing, and both dialog getters
     * return null.
     */
    @Override
    public void showNetworkException() {

    }

    @Override
    public void showUnknownException() {

    }

    @Override
    public void showDataException(String msg) {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public Dialog showLoadingDialog(Context context) {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    private void setNetStatusType() {
        String lossRate = RoomStore.getInstance().getPacketLossRate();
        String networkDelay = RoomStore.getInstance().getNetworkDelay();
        // Rates only once both loss and delay are stored, so the first callback alone does not
        // change colours.
        if (!TextUtils.isEmpty(lossRate) && !TextUtils.isEmpty(networkDelay)) {
            int lossRateInt = Integer.parseInt(lossRate);
            int netWorkDelayInt = Integer.parseInt(networkDelay);
            int statusLoss = getNetStatusLoss(lossRateInt);
            int statusDelay = getNetStatusDelay(netWorkDelayInt);
            // Delay sets the ceiling: excellent delay allows any rating by loss, good delay gives
            // good or poor, poor delay is always poor. E.g. 80ms with 20% loss gives statusDelay 0
            // and statusLoss 1, so good; 150ms with 5% loss is also good.
            switch (statusDelay) {
                case 0: //优
                    if (statusLoss == 0) { //优
                        netInternet();
                    }else if (statusLoss == 1) { //良
                        netGeneral();
                    }else {
                        netDifference();
                    }
                    break;
                case 1:  //良
                    if (statusLoss == 0 || statusLoss == 1) { //优和良
                        netGeneral();
                    }else {
                        netDifference();
                    }
                    break;
                default:
                    netDifference();
                    break;
            }
        }
    }

    /**
     * Bands: below 10 excellent, 10 to 49 good, 50 and above poor.
     */
    private int getNetStatusLoss(int lost) {
        if (lost < 10) { //优
            return 0;
        }else if (lost >= 10 && lost < 50) {  //良
            return 1;
        }else { //差
            return 2;
        }
    }

    /**
     * Bands: below 100 excellent, 100 to 199 good, 200 and above poor.
     */
    private int getNetStatusDelay(long delay) {
        if (delay < 100) { //优
            return 0;
        }else if (delay >= 100 && delay < 200) {  //良
            return 1;
        }else { //差
            return 2;
        }
    }

    //差 红色
    private void netDifference() {
        // Each rating method sets the same four things: the icon, the colour of the loss, delay
        // and status texts, and the status wording.
        networkStautsExcellentIv.setBackground(getResources().getDrawable(R.drawable.living_network_stauts_difference_icon));
        network_stauts_percentage_tv.setTextColor(getResources().getColor(R.color.color_FF3B30));
        network_stauts_ms_tv.setTextColor(getResources().getColor(R.color.color_FF3B30));
        network_stauts_op_tv.setTextColor(getResources().getColor(R.color.color_FF3B30));
        network_stauts_op_tv.setText(getResources().getString(R.string.room_poor_network_status));
    }

    //良 黄色
    private void netGeneral() {
        networkStautsExcellentIv.setBackground(getResources().getDrawable(R.drawable.living_network_stauts_general_icon));
        network_stauts_percentage_tv.setTextColor(getResources().getColor(R.color.color_FFB500));
        network_stauts_ms_tv.setTextColor(getResources().getColor(R.color.color_FFB500));
        network_stauts_op_tv.setTextColor(getResources().getColor(R.color.color_FFB500));
        network_stauts_op_tv.setText(getResources().getString(R.string.room_good_network_status));
    }

    //优 绿色
    private void netInternet() {
        networkStautsExcellentIv.setBackground(getResources().getDrawable(R.drawable.living_network_stauts_excellent_icon));
        network_stauts_percentage_tv.setTextColor(getResources().getColor(R.color.color_43EB73));
        network_stauts_ms_tv.setTextColor(getResources().getColor(R.color.color_43EB73));
        network_stauts_op_tv.setTextColor(getResources().getColor(R.color.color_43EB73));
        network_stauts_op_tv.setText(getResources().getString(R.string.room_excellent_network_status));
    }

    public void startTimerAndSetState() {
        // Disposes any earlier clock first, so only one ticks and the shared counter advances by
        // one per second.
        unSubscribe();
        // Starts at once and ticks every second; setData must have run, as mCourseInfo is read on
        // every tick.
        startTimerAndSetStateSubscribe =  Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) // 被观察者在io线程进行
                .observeOn(AndroidSchedulers.mainThread()) // 观察者在UI线程
                .filter(aLong -> {
                    // Each tick adds 1 to the GlobalParams counter and compares it with the class
                    // begin and end times parsed from the course info, so those must be numbers on
                    // the same scale.
                    long differenceTime = GlobalParams.getInstance().getDifferenceTime();
                    long intTime = differenceTime + 1;
                    GlobalParams.getInstance().setDifferenceTime(intTime);
                    // Before the begin time the label shows the pre-class text and the time is
                    // hidden; these ticks never pass the filter.
                    if (intTime < Long.parseLong(mCourseInfo.getClass_btime())) {
                        if (!"预课中".equals(network_stauts_classes_tv.getText().toString().trim())) {
                            network_stauts_classes_tv.setText("预课中");
                            network_stauts_time_tv.setVisibility(GONE);
                        }
                    } else if (intTime >= Long.parseLong(mCourseInfo.getClass_btime()) && intTime <= Long.parseLong(mCourseInfo.getClass_etime())) {
                        if (!"已开课".equals(network_stauts_classes_tv.getText().toString().trim())) {
                            network_stauts_classes_tv.setText("已开课:");
                            network_stauts_time_tv.setVisibility(VISIBLE);
                            return true;
                        }
                    } else if (intTime > Long.parseLong(mCourseInfo.getClass_etime()) && intTime < (Long.parseLong(mCourseInfo.getClass_etime()) + 1200)) {
                        if (!"已完成".equals(network_stauts_classes_tv.getText().toString().trim())) {
                            network_stauts_classes_tv.setText("已完成:");
                            network_stauts_time_tv.setVisibility(VISIBLE);
                            return true;
                        }
                    }
                    return false;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    long differenceTime = GlobalParams.getInstance().getDifferenceTime();
                    CharSequence format;
                    // Type "3" formats the counter itself; other types format the time since begin
                    // multiplied by 1000, e.g. counter 1065 and begin 1000 give 65, passed as
                    // 65000.
                    if (mCourseInfo.getType().equals("3")) {
                       format = DateUtils.getDateToToday(differenceTime);
                    }else {
                        long btime = Long.parseLong(mCourseInfo.getClass_btime());
                        long intBTime = differenceTime - btime;
                        format = DateUtils.getDateToToday(intBTime * 1000L);
                    }
                    network_stauts_time_tv.setText(format.toString());
                }, throwable -> LogAarUtil.e(TAG_LOG, " startTimerAndSetState : " + throwable));
    }

}
