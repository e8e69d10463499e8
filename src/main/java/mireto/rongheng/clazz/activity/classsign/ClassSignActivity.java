/*
 * Shows a class sign-in screen with three parts: a calendar grid of a month with the user's signed
 * days marked, a ranking list of the class's sign-ins, and a button to sign in. initData sets up
 * the presenter's service before requesting both the ranking and the user's own sign-ins.
 * mySignResponse stores the signed days and rebuilds the calendar. lastMonth and nextMonth move
 * the shared calendar field and request that month's sign-ins again. The dates list is handed to
 * the calendar adapter and refilled in place by refreshCaledar.
 */
package mireto.rongheng.clazz.activity.classsign;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.adapter.ClassSignInCalendarAdapter;
import mireto.rongheng.clazz.adapter.ClassSignListAdapter;
import mireto.rongheng.clazz.entity.ClassMySignlIstEntity;
import mireto.rongheng.clazz.entity.ClassSignListEntity;
import mireto.rongheng.entity.DateUtilsEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.utils.Utils;

public class ClassSignActivity extends MVPBaseActivity<ClassSignContract.View,ClassSignPresenter> implements ClassSignContract.View {
    RecyclerView recyclerView,singList;
    private ClassSignListAdapter classSignListAdapter;
    ImageView ivShrink,tvTitle;
    TextView tvDay,tvTimeData,calendar_month_head;
    //日历
    private ClassSignInCalendarAdapter adapter;
    /**
     * Month being shown. lastMonth and nextMonth move it, and refreshCaledar works on a clone so
     * this field keeps its day of month.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Number of days between the Sunday that opens the grid and the 1st of the month, from 0 to 6;
     * it offsets signed days into dates.
     */
    private int weekday;
    /**
     * Day-of-month numbers the user signed in on, taken from the latest myClassClock response;
     * null until one arrives.
     */
    private List<Integer> clockList;
    private List<DateUtilsEntity> dates = new ArrayList<>();//数据的数组
    private ChangerDateOfAdapter changerDateOfAdapter;
    private boolean isOneWeek;
    private ClassMySignlIstEntity mySignlIstEntity;
    private int classId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_sign;
    }

    @Override
    protected void initData() {
        // fist must come first, because both requests below call through the service it creates.
        mPresenter.fist();
        classId = getIntent().getIntExtra("classId", 170);
        mPresenter.classClockRank(String.valueOf(classId), Utils.getCurrentTime_zqdgs());
        mPresenter.myClassClock(String.valueOf(classId), Utils.getCurrentTime_zqdgs());
        // Seven columns, one per weekday, so each row of dates is one Sunday-to-Saturday week.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 7);
        adapter = new ClassSignInCalendarAdapter(R.layout.recycler_view_item_tv, dates, this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        //当前时间星期
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // EEEE gives the full weekday name in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE");
        tvTimeData.setText(format.format(date));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shrink:
                // isOneWeek is true while a single week is shown. Tapping switches between the
                // one-week view (mode 1) and the six-week view (mode 0).
                if (!isOneWeek) {
                    // refreshCaledar sets isOneWeek itself, so the next tap takes the other
                    // branch.
                    ivShrink.setRotation(180f);
                    refreshCaledar(1);
                    adapter.notifyDataSetChanged();
                } else {
                    ivShrink.setRotation(360f);
                    refreshCaledar(0);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.bt_sign:
                //点击签到
                mPresenter.buttonSign(String.valueOf(classId));
                break;
        }
    }

    public void lastMonth(View v) {
        // Calendar.MONTH is zero-based, hence the +1. Moving back from January also rolls the year
        // back and gives month index 11, shown as 12月.
        calendar.add(Calendar.MONTH, -1);
        int years = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        calendar_month_head.setText(String.valueOf(years) + "年" + String.valueOf(month) + "月");
        // The listener registered through setChangerDatrOfAdapter is called here, so it must be
        // set before this button is tapped.
        changerDateOfAdapter.changerMonth(-1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = calendar.getTime();
        String format = sdf.format(time);
        // The dates list is not rebuilt here; refreshCaledar runs when this response reaches
        // mySignResponse.
        mPresenter.myClassClock(String.valueOf(classId),format);
    }

    public void nextMonth(View v) {
        // Mirror of lastMonth. Calendar.add rolls the year forward, so after December the month
        // index is 0, shown as 1月.
        calendar.add(Calendar.MONTH, 1);
        int years = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        calendar_month_head.setText(String.valueOf(years) + "年" + String.valueOf(month) + "月");
        changerDateOfAdapter.changerMonth(+1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time = calendar.getTime();
            String format = sdf.format(time);
        mPresenter.myClassClock(String.valueOf(classId),format);
    }

    /**
     * Refills dates starting on the Sunday on or before the 1st: mode 0 gives six weeks (42 cells)
     * and mode 1 gives the first week (7 cells). It then marks signed days. Example: if the 1st is
     * a Wednesday, DAY_OF_WEEK is 4 and weekday is 3, so the grid starts three days earlier and
     * signed day 5 is marked at index 3 - 1 + 5 = 7.
     */
    private void refreshCaledar(int mode) {
        //日历
        if (dates != null) {
            dates.clear();
        }
        //重制日历
        Calendar calendars = (Calendar) calendar.clone();
        calendars.set(Calendar.DAY_OF_MONTH, 1);//设置开始天为1号
        weekday = calendars.get(Calendar.DAY_OF_WEEK) - 1;
        calendars.add(Calendar.DAY_OF_MONTH, -weekday);
        int maxNumber;
        if (mode == 0) {
            maxNumber = 42;
            isOneWeek = false;
        } else {
            maxNumber = 7;
            isOneWeek = true;
        }
        while (dates.size() < maxNumber) {
            int yaer = calendars.get(Calendar.YEAR);
            int month = calendars.get(Calendar.MONTH);
            int day = calendars.get(Calendar.DAY_OF_MONTH);
            DateUtilsEntity utils = new DateUtilsEntity();
            utils.setYear(yaer);
            // Month is stored zero-based, as Calendar returns it.
            utils.setMonth(month);
            utils.setDay(day);
            dates.add(utils);
            calendars.add(Calendar.DAY_OF_MONTH, +1);
        }
        // Only cells matching a signed day get setThisMonth(true); the other cells keep the
        // entity's default.
        for (int j = 0; clockList != null && j < clockList.size(); j++) {
            int clockDay = clockList.get(j);
            if (mode == 1) {
                // In the one-week view only signed days that fall in the first seven cells are
                // marked; with weekday 3 that is days 1 to 4.
                if ((weekday - 1) + clockDay < 7) {
                    dates.get((weekday - 1) + clockDay).setThisMonth(true);
                }
            }
            if (mode == 0) {
                dates.get((weekday - 1) + clockDay).setThisMonth(true);
            }
        }
    }


    /**
     * Registers the listener that lastMonth and nextMonth notify when the month changes.
     */
    public void  setChangerDatrOfAdapter(ChangerDateOfAdapter changerDatrOfAdapter){
        this.changerDateOfAdapter = changerDatrOfAdapter;
    }

    @Override
    public void signResponse(ClassSignListEntity entity) {
        // Each response builds a new list adapter and sets it on singList, replacing any earlier
        // adapter along with its header.
        List<ClassSignListEntity.EntityBean.ClockListBean> clockList = entity.getEntity().getClockList();
        ClassSignListEntity.EntityBean.MyClockBean myClock = entity.getEntity().getMyClock();
        classSignListAdapter = new ClassSignListAdapter(this, R.layout.class_sign_list_adpater, clockList);
        singList.setLayoutManager(new LinearLayoutManager(this));
        singList.setAdapter(classSignListAdapter);
        // If the user has a sign-in of their own, a row of the list's layout is reused as a header
        // showing their picture, name, sign-in time and rank. Otherwise a separate layout becomes
        // the header.
        if (myClock!=null){
        View view = View.inflate(this, R.layout.class_sign_list_adpater, null);
        RelativeLayout rl = view.findViewById(R.id.rl_ranking);
        TextView tv_ranking = view.findViewById(R.id.tv_ranking);
        ImageView iv_ranking = view.findViewById(R.id.iv_ranking);
        ImageView iv_heard_ranking = view.findViewById(R.id.iv_heard_ranking);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_complete_name_ranking = view.findViewById(R.id.tv_complete_name_ranking);
        iv_ranking.setVisibility(View.INVISIBLE);
        rl.setVisibility(View.VISIBLE);
        // The picture path from the response is appended to a fixed host to form the image URL
        // given to GlidManageUtils.
        String imgUrl = "https://www.school.example" + myClock.getPicImg();
        GlidManageUtils.GlidUtils(this,imgUrl,iv_heard_ranking);
        tv_name.setText(myClock.getDisplayName());
        long addTime = myClock.getAddTime();
        // addTime is in milliseconds and is turned into text by Utils.getDateTimeFromMillisecond.
        tv_complete_name_ranking.setText(Utils.getDateTimeFromMillisecond(addTime));
        tv_ranking.setText(String.valueOf(myClock.getRank()));
        classSignListAdapter.addHeaderView(view);
        }else {
            View view = View.inflate(this, R.layout.class_sign_list_adpater2, null);
            classSignListAdapter.addHeaderView(view);
        }
    }

    @Override
    public void tost(String success,String msg) {
        //本地记签到天数自加
        if (TextUtils.equals(success,"false")){
            Log.e("签到","str:::" + success);
        }
        if (TextUtils.equals(success, "true")) {
             //这里拿本地变量记
             if (mySignlIstEntity != null) tvDay.setText(mySignlIstEntity.getEntity().getClockNum()+1 + "天");
            adapter.setNewDay(true);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg + "！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void mySignResponse(ClassMySignlIstEntity entity) {
        // Both the entity and its clock list are kept: tost reads the count from the entity, and
        // refreshCaledar reads the days.
        mySignlIstEntity = entity;
        clockList = entity.getEntity().getClockList();
        tvDay.setText(mySignlIstEntity.getEntity().getClockNum() + "天");
        // Mode 0 always returns the grid to the six-week view, whatever isOneWeek was before.
        refreshCaledar(0);
        int years = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        calendar_month_head.setText(String.valueOf(years) + "年" + String.valueOf(month) + "月");
        adapter.setNotifyDataSetChanged();
    }
}
