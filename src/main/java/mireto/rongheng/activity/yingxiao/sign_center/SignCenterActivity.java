/*
 * Shows the sign-in center: the cached avatar and name, a month calendar marking signed days, the
 * points total, and the daily and newcomer point task lists. initData wires the views and asks the
 * presenter for the points overview, which arrives in signCeneterListData. The calendar's change
 * callback records the shown month, and onNetData then fetches that month's sign records, which
 * getSignData applies to the sign button and the calendar. A sign press goes through the presenter
 * to mySignResponse, which refetches the month. Task taps open other screens through
 * start_Activity, and any activity result reloads the points overview.
 */
package mireto.rongheng.activity.yingxiao.sign_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.hzw.zwcalendar.ZWCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.mepage.DistributionActivity;
import mireto.rongheng.activity.mepage.meclazz.MeClassActivity;
import mireto.rongheng.activity.mepage.mecourse.MeCourseActivity;
import mireto.rongheng.activity.mepage.metest.MeTestActivity;
import mireto.rongheng.activity.mepage.personalsetting.HideImageActivity;
import mireto.rongheng.activity.yingxiao.exchange_record.ExchangeRecordActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.IntegralMallActivity;
import mireto.rongheng.activity.yingxiao.jifen_detail.JiFenDetialActivity;
import mireto.rongheng.activity.yingxiao.sign_center.entity.SignCenterListEntity;
import mireto.rongheng.adapter.JifenSingAdapter;
import mireto.rongheng.adapter.NewTaskAdapter;
import mireto.rongheng.clazz.entity.ClassMySignlIstEntity;
import mireto.rongheng.entity.UserAcountEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.CircleImageView;
import mireto.rongheng.view.NoRecycleView;
import mireto.rongheng.view.NoScrollListView;

import org.greenrobot.eventbus.EventBus;

public class SignCenterActivity extends MVPBaseActivity<SignCenterContract.View, SignCenterPresenter> implements SignCenterContract.View, BaseQuickAdapter.OnItemChildClickListener, JifenSingAdapter.OnListItemClickListener {
    @BindView(R.id.user_head_img)
    CircleImageView userHeadImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.tv_calendar_today)
    TextView tvCalendarToday;
    @BindView(R.id.tv_calendar_show)
    TextView tvCalendarShow;
    @BindView(R.id.calendar_view)
    ZWCalendarView calendarView;

    @BindView(R.id.sign_sv)
    ScrollView signSv;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    @BindView(R.id.btn_sgn)
    RoundTextView btn_sgn;
    @BindView(R.id.rv_sign_jifen)
    RecyclerView lv_newshou;
    @BindView(R.id.lv_sign_jifen)
    NoScrollListView listView;
    @BindView(R.id.tip_tv)
    TextView tipsTv;
    @BindView(R.id.tv_today_allget)
    TextView tv_today_allget;
    @BindView(R.id.iv_title)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.ll_mall)
    RoundLinearLayout llMall;


    /**
     * Sign-in state from the latest records response; getSignData overwrites it before styling the
     * button.
     */
    private boolean isSign = true;
    private LinearLayout ivDownLl;
    private ImageView ivDown;
    /**
     * The month as two digits, e.g. 3 becomes "03", used to build nowYearMonth.
     */
    private String months = null;
    private View footView;
    private NewTaskAdapter newTaskAdapter;
    private JifenSingAdapter jifenSingAdapter;
    private List<SignCenterListEntity.EntityBean.IntrgralInfoBean.DayJobBean> dayJobBeanList;
    private List<SignCenterListEntity.EntityBean.IntrgralInfoBean.NoviceJobBean> noviceJobBeanList;
    /**
     * Year and two-digit month joined by "-", set by both calendar callbacks; getSignData puts it
     * in front of each signed day to build the calendar keys.
     */
    private String nowYearMonth;
    private TextView tv_more;
    /**
     * Zero-based month as Calendar.MONTH uses it, so the calendar's 1-based month is stored minus
     * one; together with currentYear it picks the month that onNetData and getSignData work on.
     */
    private int currentMonths ;
    private int currentYear ;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_center;
    }

    @Override
    protected void initData() {
        dayJobBeanList = new ArrayList<>();
        noviceJobBeanList = new ArrayList<>();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("签到中心");
        // The avatar URL is a fixed host followed by the cached user_icon path; Glide shows
        // head_img while loading and on error.
        String imgurl = "https://www.sign-app.example" + SPCacheUtils.getString(this, "user_icon");
        String userName = SPCacheUtils.getString(this, "user_name");
        userNameTv.setText(userName);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.head_img)
                .error(R.drawable.head_img);
        GlidManageUtils.GlidUtils(getContext(), imgurl, userHeadImg, options);
        // Seeded with today's month so that onNetData has a valid month before the calendar
        // reports a change.
        Calendar instans = Calendar.getInstance();
        currentMonths = instans.get(Calendar.MONTH);
        currentYear = instans.get(Calendar.YEAR);
        calendarView.setSelectListener(new ZWCalendarView.SelectListener() {
            // The calendar passes a 1-based month: for month 3 this sets months to "03", shows
            // "year 年 3 月" and stores currentMonths as 2. The records fetch is then posted through
            // runOnUiThread, so the presenter's loading dialog starts on the main thread.
            @Override
            public void change(int year, int month) {
                if (month < 10) {
                    months = String.valueOf(0) + month;
                } else {
                    months = String.valueOf(month);
                }
                nowYearMonth = year + "-" + months;
                //当前日期
                tvCalendarShow.setText(String.format("%s 年 %s 月", year, month));
                currentYear = year;
                currentMonths = month-1 ;
                //请求网络
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求签到记录的数据
                        onNetData();
                    }
                });

            }

            // A tapped day only updates nowYearMonth; it does not refetch, and it does not move
            // currentYear or currentMonths.
            @Override
            public void select(int year, int month, int day, int week) {
                if (month < 10) {
                    months = String.valueOf(0) + month;
                } else {
                    months = String.valueOf(month);
                }
                nowYearMonth = year + "-" + months;

            }
        });

        tvCalendarShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.backToday();
            }
        });

        // The footer holds the expand/collapse control; its views must be looked up before
        // initEvent, which attaches the click listener to ivDownLl.
        footView = getLayoutInflater().inflate(R.layout.view_foot, null);
        ivDownLl = footView.findViewById(R.id.iv_down_ll);
        ivDown = footView.findViewById(R.id.iv_down);
        tv_more = footView.findViewById(R.id.tv_more);
        initEvent();
        // The footer is added before setAdapter, as older ListView versions require.
        listView.addFooterView(footView);
        ivDown.setImageDrawable(getResources().getDrawable(R.drawable.me_more));

        jifenSingAdapter = new JifenSingAdapter(SignCenterActivity.this, new ArrayList<>());
        listView.setAdapter(jifenSingAdapter);

        //新人任务
        NoRecycleView myRecycleview = new NoRecycleView(this);
        // Serves as the newcomer list's layout manager with scrolling turned off, so only the
        // page's ScrollView scrolls.
        myRecycleview.setOrientation(LinearLayoutManager.VERTICAL);
        myRecycleview.setScrollEnabled(false);
        // The adapter starts on noviceJobBeanList, the same list that signCeneterListData later
        // clears and refills.
        newTaskAdapter = new NewTaskAdapter(R.layout.item_sign_jifen, noviceJobBeanList);
        lv_newshou.setLayoutManager(myRecycleview);
        lv_newshou.setAdapter(newTaskAdapter);
        newTaskAdapter.setOnItemChildClickListener(this);
        jifenSingAdapter.setItemClickListener(this);
        setListViewHeightBasedOnChildren(listView);
        // Only the points overview is requested here; month sign records come from onNetData,
        // which runs from the calendar's change callback and after a sign press.
        onNewSignData();

    }

    private void onNewSignData() {
        //请求积分首页的数据
        mPresenter.getSignCenterListData();
    }

    /**
     * Builds the first day of the tracked month, e.g. currentMonths 2 gives the 1st of March in
     * currentYear. It formats that day with Utils.getCurrentTime_zqdgs and sends it as the query
     * time.
     */
    private void onNetData() {
        //请求网络
        Calendar calendar = Calendar.getInstance();
        calendar.set(currentYear, currentMonths, 1);
        Date start = calendar.getTime();
        Log.e("TAG", "onNetData: 查询时间 " + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH )+1) + "月");
        String startTime = Utils.getCurrentTime_zqdgs(start);
        mPresenter.getSignCenterData(startTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Month navigation is left to the calendar view; the sign button only calls the presenter, and
     * the screen updates when the reply reaches mySignResponse.
     */
    @OnClick({R.id.iv_back, R.id.tv_today_allget, R.id.calendar_next, R.id.calendar_previous, R.id.tv_calendar_today, R.id.btn_sgn,R.id.jifen_tv,R.id.jifen_tv_show,R.id.right_img,R.id.ll_mall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // These three ids all open the points detail screen.
            case R.id.jifen_tv_show:
            case R.id.jifen_tv:
            case R.id.right_img:
                JiFenDetialActivity.startActivity(this);
                break;
            case R.id.calendar_next:
                calendarView.showNextMonth();
                break;
            case R.id.calendar_previous:
                calendarView.showPreviousMonth();
                break;
            case R.id.tv_calendar_today:
                calendarView.backToday();
                break;
            case R.id.btn_sgn:
                mPresenter.getBtn_sign();
                break;
            case R.id.ll_mall:
                startActivity(new Intent(SignCenterActivity.this, IntegralMallActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * An adapter count of 3 is taken as the collapsed state: a tap then asks for
     * dayJobBeanList.size() rows and labels the control "收起" (collapse). Any other count goes back
     * to 3 rows labelled "展开" (expand). The list height is recomputed each time because the list
     * sits inside the ScrollView.
     */
    private void initEvent() {
        ivDownLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jifenSingAdapter.getCount() == 3) {
                    jifenSingAdapter.addItemNum(dayJobBeanList.size());
                    ivDown.setImageDrawable(getResources().getDrawable(R.drawable.me_more));
                    setListViewHeightBasedOnChildren(listView);
                    tv_more.setText("收起");
                    jifenSingAdapter.notifyDataSetChanged();
                } else {
                    tv_more.setText("展开");
                    jifenSingAdapter.addItemNum(3);
                    ivDown.setImageDrawable(getResources().getDrawable(R.drawable.me_more));
                    setListViewHeightBasedOnChildren(listView);
                    jifenSingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Both lists are cleared first, so a repeat load such as the one after onActivityResult
     * replaces rows instead of appending them.
     */
    @Override
    public void signCeneterListData(SignCenterListEntity.EntityBean bean) {
        dayJobBeanList.clear();
        noviceJobBeanList.clear();
        jifenTv.setText(bean.getUserIntegral() + "");
        tv_today_allget.setText("今日已获得" + bean.getUserIntegralTody() + "积分");
        // Only daily tasks whose open flag is "ON" are listed.
        List<SignCenterListEntity.EntityBean.IntrgralInfoBean.DayJobBean> dayJob = bean.getIntrgralInfo().getDayJob();
        for (SignCenterListEntity.EntityBean.IntrgralInfoBean.DayJobBean dayJobBean : dayJob) {
            if ("ON".equals(dayJobBean.getOpen())) {
                dayJobBeanList.add(dayJobBean);
            }
        }
        List<SignCenterListEntity.EntityBean.IntrgralInfoBean.NoviceJobBean> noviceJob = bean.getIntrgralInfo().getNoviceJob();
        // Newcomer tasks are limited to the open task with id "13", the only id that
        // onItemChildClick handles.
        for (SignCenterListEntity.EntityBean.IntrgralInfoBean.NoviceJobBean noviceJobBean : noviceJob) {
            if ("ON".equals(noviceJobBean.getOpen()) && "13".equals(noviceJobBean.getId())) {
                noviceJobBeanList.add(noviceJobBean);
            }
        }
        newTaskAdapter.setNewData(noviceJobBeanList);
        jifenSingAdapter.refresh(dayJobBeanList);
        // The total is cached under "myJiFen" and posted on EventBus with the tag "myjifen", so
        // other subscribers can show the new figure.
        SPCacheUtils.putString(this,"myJiFen",bean.getUserIntegral() + "");
        EventBus.getDefault().post(new MessageEvent(bean.getUserIntegral() + "","myjifen"));
    }

    @Override
    public void getSignData(ClassMySignlIstEntity.EntityBean signlIstEntity) {
        // isClock picks the button state: signed shows "已签到" in white on the already-signed
        // background, otherwise "立即签到" in orange on white.
        isSign = signlIstEntity.isIsClock();
        if (isSign) {
            btn_sgn.setText("已签到");
            btn_sgn.setTextColor(getResources().getColor(R.color.white));
            btn_sgn.setBackgroundResource(R.drawable.bg_round_conner_already_sign_r11);
        } else {
            btn_sgn.setText("立即签到");
            btn_sgn.setTextColor(getResources().getColor(R.color.yellow_FF771F));
            btn_sgn.setBackgroundResource(R.drawable.bg_round_conner_white_r11);
        }
        Calendar instans = Calendar.getInstance();
        instans.set(currentYear, currentMonths, 1);
        int mMaxDay = 0;
        mMaxDay = instans.getActualMaximum(Calendar.DATE);
        instans.set(Calendar.DATE, mMaxDay);
        int today = instans.get(Calendar.DAY_OF_MONTH);
        // With no sign-ins this month the method returns before setSignRecords, so the calendar
        // receives no new records.
        if (signlIstEntity.getClockNum() < 1) {
            return;
        }
        HashMap<String, Boolean> map = new HashMap<>();
        List<Integer> clocklist = signlIstEntity.getClockList();
        for (Integer i : clocklist) {
            // Each key is nowYearMonth plus the unpadded day, e.g. a month ending "-03" and day 5
            // give a key ending "-03-5".
            String dataStr = nowYearMonth + "-" + i;
            map.put(dataStr, true);
        }
        calendarView.setSignRecords(map);
    }

    /**
     * isSucceed is not checked: the month's records are refetched either way, while the points
     * total is left as it is.
     */
    @Override
    public void mySignResponse(boolean isSucceed) {

        // 刷新签到记录
        onNetData();
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadingDialog(this);

    }

    @Override
    public void dismissDialog() {
        DialogUtil.cancelLoadingDialog();
    }

    /**
     * The tapped newcomer task's id picks the target; only "13" opens a screen, HideImageActivity
     * with the cached profile.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        String s = newTaskAdapter.getItem(i).getId();
        switch (s) {
            case "13":
                start_Activity(HideImageActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter's item id is the task id. Ids 2 and 5 reopen MainActivity and close this screen,
     * 7 and 8 share one target, 9 scrolls the page to the top, and unknown ids do nothing.
     */
    @Override
    public void onListItemClick(View v, int position) {
        int id = (int) jifenSingAdapter.getItemId(position);
        Log.e("TAG", "onListItemClick: " + id);
        //按积分任务 id 跳转
        switch (id) {
            case 1:
                start_Activity(MeCourseActivity.class, false);
                break;
            case 2:
                start_Activity(MainActivity.class, true);
                break;
            case 3:
                start_Activity(MeClassActivity.class, false);
                break;
            case 4:
                start_Activity(ExchangeRecordActivity.class, false);
                break;
            case 5:
                start_Activity(MainActivity.class, true);
                break;
            case 6:
                start_Activity(MeTestActivity.class, false);
                break;

            case 7:
            case 8:
                start_Activity(DistributionActivity.class, false);
                break;
            case 9:
                signSv.smoothScrollTo(0,0);
                break;
            default:
                break;

        }
    }

    /**
     * Opens c. When finishThis is true this screen finishes. Otherwise it waits for a result under request
     * code 1001, so onActivityResult reloads the points.
     */
    public void start_Activity(Class c, boolean finishThis) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        Log.e("TAG", "start_Activity: ");
        // MeCourseActivity receives the extra "mecourse" set to 1.
        if (c == MeCourseActivity.class) {
            intent.putExtra("mecourse", 1);
        } else if (c == HideImageActivity.class) {
            // HideImageActivity receives a UserBean built from the cached profile fields; isNull
            // turns empty or "null" strings into real nulls.
            Bundle bundle = new Bundle();
            UserAcountEntity.EntityBean.UserBean user = new UserAcountEntity.EntityBean.UserBean();
            user.setUserId(Constants.ID);
            user.setPicImg(isNull(SPCacheUtils.getString(this, "user_icon")));
            user.setUserName(isNull(SPCacheUtils.getString(this, "user_name")));
            user.setMobile(isNull(SPCacheUtils.getString(this, "user_mobile")));
            user.setEmail(isNull(SPCacheUtils.getString(this, "user_emil")));
            bundle.putSerializable("hideImage", user);
            intent.putExtras(bundle);
        }
        if (finishThis) {
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent,1001);
        }

    }

    /**
     * Reloads the points overview for every request and result code, not only 1001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onNewSignData();
    }

    /**
     * Returns null for null, "" or the text "null", and the value unchanged otherwise. The equals
     * calls are made on the literals, so a null argument reaches the last check without throwing.
     */
    private String isNull(String spCacheUtils) {
        if ("".equals(spCacheUtils) || "null".equals(spCacheUtils) || spCacheUtils == null) {
            return null;
        }
        return spCacheUtils;
    }

}
