/*
 * Shows the detail screen for one exam paper and routes the user to buying, bargaining,
 * practising, timed exams or results from it. Data arrives either as JSON in the launching intent
 * or from the presenter by paper id, and every load goes through showData, which stores entity,
 * queryPaper and the paper lists and then calls initBottomButton, DisplayData and addBottom in
 * that order. initBottomButton picks the main button's label from login, purchase, VIP, sell type
 * and clock state, and onViewClicked later reads that same label text back to decide what a click
 * does in timed exams. EventBus messages for payment, login and "next_do_it" trigger a fresh load,
 * so the button state is rebuilt after those events.
 */
package mireto.rongheng.test.activity.testdetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.buynowtwo.ExaminationBuyActivity;
import mireto.rongheng.activity.extract.BargainInterface;
import mireto.rongheng.activity.extract.ExtractCourseDetails;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.yingxiao.count_down_test.CountdownActivity;
import mireto.rongheng.entity.BaoMingEntity;
import mireto.rongheng.entity.BargainingEntity;
import mireto.rongheng.entity.LikeEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.activity.passthrough.PassThroughActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.activity.practise_order.PractiseOrderActivity;
import mireto.rongheng.test.activity.result.ResultActivity;
import mireto.rongheng.test.activity.testdetails.fragment.TestDetilOneFragment;
import mireto.rongheng.test.activity.testdetails.fragment.TestDetilThreeFragment;
import mireto.rongheng.test.activity.testdetails.fragment.TestDetilTwoFragment;
import mireto.rongheng.test.adapter.TestContentAdapter;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.test.extract.TestExtractClass;
import mireto.rongheng.test.utlis.TestUtlis;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.GlobalUtils;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.ShareUtil;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试详情
 */
public class TestDetailsActivity extends MVPBaseActivity<TestDetailsContract.View, TestDetailsPresenter> implements TestDetailsContract.View, BargainInterface {
    /**
     * Bundle key for the paper details as a JSON string; when present, initData parses it instead
     * of loading from the network.
     */
    public static final String TEST_DETAILS_DATA = "TEST_DETAILS_DATA";
    /**
     * Bundle key for the paper id; initData reads it with a default of 0 when absent.
     */
    public static final String TEST_DETAILS_ID = "TEST_DETAILS_ID";
    private TestDetailsEntity testDetailsEntity;
    private ProgressDialog progressBar;
    private ProgressDialog progressDialog;
    private TestContentAdapter testContentAdapter;
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;
    private List<TestDetailsEntity.EntityBean.PaperListBean> paperList;
    private Intent getIntent;
    ImageView ibInformationTest;
    TextView tvCenter;
    ImageView ivBack;
    ImageView ivCollection;
    ImageView ivShare;
    TextView tvExaminationType;
    TextView tvExaminationTime;
    TextView tvTestTime;
    TextView tvExaminationBuy;
    TextView tvExaminationDifficult;
    TextView tvExaminationNumber;
    TextView tvExaminationTimushu;
    TextView tvExaminationName;
    TextView testTitleContent;
    Button btTestLast;
    Button btTestRandom;
    Button btTestBuy;
    TextView tvTestPrice;
    ViewPager m_vp;
    TabLayout tabLayout;
    //砍价面板相关
    LinearLayout llBargaining;
    TextView tvOriginalPrice;
    TextView tvFloorPrice;
    private ExtractCourseDetails extractCourseDetails;
    private TestExtractClass testExtractClass;
    private List<String> testStringName;
    private List<Fragment> fragments;
    /**
     * True means the paper is currently not collected, so the next collection click adds it;
     * showData resets it from the server's favorite flag.
     */
    private boolean isCollection = true;
    /**
     * Set to "BARGAINING" by initBottomButton when an unbought paper has a bargain activity; the
     * buy click then opens the bargain dialog instead of the purchase page.
     */
    private String BARGAININGSTATE = "";
    private String SETSHARE = "false";
    /**
     * Attempt counter mirrored from SharedPreferences under "TestDoNumber" and compared with
     * lastPaperRecord after each start click.
     */
    private int doNumber = 0;
    private boolean baoMingSuccess;//是否报名
    private String sellType;
    /**
     * Filled only by initBottomButton for bought papers that are not passThrough; while it stays 0
     * the attempt limit check after a click is skipped.
     */
    private int lastPaperRecord;
    /**
     * Paper id from the intent, reused for every reload, practice launch and enrolment request.
     */
    private int memberPaperId;
    private TestDetailsEntity.EntityBean.QueryPaperBean queryPaper;
    private TestDetailsEntity.EntityBean entity;
    /**
     * Set by DisplayData; "byDay" switches off the start/end time logic for timed exams.
     */
    String validityType;
    private String validityData;
    /**
     * "1" makes initBottomButton label examPaper buttons "继续做题"; set by onEventNextDoIt from the
     * message text.
     */
    private String nextDoIt = "0";
    private boolean tagFlag = false;
    private String string = "";
    /**
     * First background the buy button had, kept so a timed paper can be re-enabled with its normal
     * look after a grey "disabled" drawable was applied.
     */
    private Drawable btTestBuyBackground;

    /**
     * Index last selected by refreshContent2NavigationFlag; a call with the same index does
     * nothing.
     */
    private int lastTagIndex = 0;//上一次的菜单下标

    /**
     * Launches this screen with a paper id and optional JSON; pass null or an empty string to make
     * it fetch by id.
     */
    public static void startActivity(Activity cxt, int id, String testData) {
        Intent intent = new Intent(cxt, TestDetailsActivity.class);
        Bundle b = new Bundle();
        b.putString(TEST_DETAILS_DATA, testData);
        b.putInt(TEST_DETAILS_ID, id);
        intent.putExtras(b);
        cxt.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_details;
    }

    @Override
    protected void initData() {
        // Created before any load so showProgressDialog and the bargain flow always have a dialog
        // to show.
        progressDialog = new ProgressDialog(this);
        mPresenter.frist();
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("考试详情");
        ivShare.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
        getIntent = getIntent();
        // Falls back to 0 when the caller gave no id, and that 0 is then used for network loads.
        memberPaperId = getIntent.getIntExtra(TEST_DETAILS_ID, 0);
        String testString = getIntent.getStringExtra(TEST_DETAILS_DATA);
        extractCourseDetails = new ExtractCourseDetails();
        testExtractClass = new TestExtractClass();
        // Registered here and unregistered in onDestroy; both subscriber methods on MessageEvent
        // receive every posted MessageEvent.
        EventBus.getDefault().register(this);

        // Intent JSON takes priority over a network request; if parsing throws, the exception is
        // ignored and nothing is loaded.
        if (!TextUtils.isEmpty(testString)) {
            try {
                TestDetailsEntity testDetailsEntity = new Gson().fromJson(testString, TestDetailsEntity.class);
                showData(testDetailsEntity);
            } catch (Exception e) {
            }
        } else {
            //按试卷id获取数据
            mPresenter.getNetData(memberPaperId);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!string.equals("")) {
            getIntent = getIntent();
            memberPaperId = getIntent.getIntExtra(TEST_DETAILS_ID, 0);
            extractCourseDetails = new ExtractCourseDetails();
            testExtractClass = new TestExtractClass();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals(sellType, "examTimed")) {
            mPresenter.getNetData(memberPaperId);
        }

    }

    //订阅方法，接受支付成功、登录等发送的消息
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent message) {
        // Payment, login and "next_do_it" events all trigger a full reload, which rebuilds the
        // price, button labels and tabs through showData; this handler has priority 100, so
        // EventBus calls it before onEventNextDoIt for the same event.
        if (TextUtils.equals(message.type, "payzf") || TextUtils.equals(message.type, "Login")) {
            //刷新购买按钮状态
            mPresenter.getNetData(memberPaperId);
        } else if (TextUtils.equals(message.type, "next_do_it")) {
            //刷新购买按钮状态
            mPresenter.getNetData(memberPaperId);
        }

    }

    /**
     * 接受随机做题消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeEntity message) {
        // Only a LikeEntity flagged as "again" reopens ordered practice, passing the id as a
        // string and again=1.
        if (message.isAgain()) {
            Intent intent = new Intent();
            intent.putExtra("id", "" + memberPaperId);
            intent.putExtra("type", "Practise");
            intent.putExtra("again", 1);
            intent.setClass(this, PractiseOrderActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Click dispatcher for the toolbar and bottom buttons; most branches treat Constants.ID == 0
     * as logged out and send the user to the login page before doing anything else.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ib_information_test:
                //启动咨询
                GlobalUtils.startAdvisory(TestDetailsActivity.this);
                break;
            //分享
            case R.id.iv_share:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // Share and purchase need a loaded entity; until showData has run, clicks are
                    // ignored.
                    if (entity == null) {
                        return;
                    }
                    // Uses the paper name as both title and content, with the paper's share URL.
                    ShareUtil.getShareInstance(this).setTitle(entity.getQueryPaper().getName())
                            .setContent(entity.getQueryPaper().getName())
                            .setUrl(entity.getQueryPaper().getShareUrl())
                            .setLogoUrl("")
                            .build();
                }

                break;
            //收藏
            case R.id.iv_collection:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    if (queryPaper == null) {
                        return;
                    }
                    // The flag is flipped before the request, so the next click sends the opposite
                    // call whatever the result of this one.
                    if (isCollection) {
                        isCollection = false;
                        //调用收藏
                        testExtractClass.TestCollention(this, queryPaper.getId(), ivCollection);
                    } else {
                        isCollection = true;
                        //调用取消收藏
                        testExtractClass.TestNoCollection(this, queryPaper.getId(), ivCollection);
                    }
                }
                break;

            //购买
            case R.id.bt_test_buy:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    if (entity == null) {
                        return;
                    }

                    //判断是否购买
                    boolean isOk = entity.isIsOk();
                    //如果未购买,立即购买
                    if (!isOk) {
                        if (BARGAININGSTATE.equals("BARGAINING")) {
                            if (entity.getBargainActivityDto() == null) {
                                return;
                            }
                            // The dialog is shown before the bargain dialog opens and is dismissed
                            // through the successBargaining or cancelDialog callbacks.
                            progressBar = progressDialog;
                            Utils.showProgressDialog(progressBar);
                            //如果没有发起过 砍价事件
                            if (entity.getBargainPublishDto() == null) {
                                int goodId = entity.getBargainActivityDto().getId();
                                extractCourseDetails.bargainingDialog("firstBargaining", this, goodId, entity.getBargainActivityDto());

                            } else if (entity.getBargainPublishDto() != null) {
                                int goodId = entity.getBargainPublishDto().getId();
                                extractCourseDetails.bargainingDialog("bargaining", this, goodId, entity.getBargainActivityDto());
                            }
                        } else {
                            buyFunction(0, 0);
                        }
                        // Leaves the switch so an unbought click never reaches the attempt counter
                        // below.
                        break;
                    } else { //刷题
                        // Captured once here and compared with start time plus delay in the timed
                        // branch further down.
                        long endTime = new Date().getTime();
                        //如果是通关模式
                        if (TextUtils.equals(sellType, "passThrough")) {
                            if (queryPaper.getQstCount() > 0) {
                                intent.setClass(this, PassThroughActivity.class);
                                intent.putExtra("id", memberPaperId);
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, "该试卷没有试题", Toast.LENGTH_SHORT).show();
                            }
                            //如果是套餐
                        } else if (TextUtils.equals(sellType, "examPackage")) {
                            // Opens the first contained paper through the adapter and returns
                            // before the counter update; this expects paperList to hold at least
                            // one entry.
                            testContentAdapter.ContentItemlistener(paperList.get(0).getSellType(), 0);
                            return;
                            //如果是模拟做题
                        } else if (TextUtils.equals(sellType, "practiceQuestion")) {
                            if (queryPaper.getQstCount() > 0) {
                                intent.setClass(this, PractiseOrderActivity.class);
                                intent.putExtra("id", "" + memberPaperId);
                                intent.putExtra("type", "Practise");
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, "该试卷没有试题", Toast.LENGTH_SHORT).show();
                            }

                            //如果是试卷
                        } else if (TextUtils.equals(sellType, "examPaper")) {
                            if (queryPaper.getQstCount() > 0) {
                                // Ordinary papers load their question data through the presenter
                                // with no mode argument, while timed exams pass "timed".
                                mPresenter.getTestDetailsData(this, memberPaperId, null);
                            } else {
                                Toast.makeText(this, "该试卷没有试题", Toast.LENGTH_SHORT).show();
                            }

                        } else if (TextUtils.equals(sellType, "examTimed")) {
                            if (queryPaper.getQstCount() > 0) {
                                // For timed exams the action is chosen by comparing the label text
                                // set in initBottomButton or showBaoMingMessage, so any label
                                // change must be made in both places.
                                if (btTestBuy.getText().toString().equals("立即做题")) {
                                    //是否按天
                                    boolean isHasDay = TextUtils.equals("byDay", validityType);
                                    String startExamTime = queryPaper.getStartExamTime();
                                    String endExamTime = queryPaper.getEndExamTime();
                                    long startLongTime = Utils.dateTimeMsLong(startExamTime);
                                    long endLongTime = Utils.dateTimeMsLong(endExamTime);
                                    double delayTime = queryPaper.getDelayTime();
                                    double delayTimeLong = delayTime * 60;
                                    long startedTime = new Date().getTime();

                                    // Only fixed-date timed exams act on "立即做题"; byDay papers do
                                    // nothing here.
                                    if (!isHasDay) {
                                        //考试尚未开始,进入倒计时页面
                                        if (startLongTime >= startedTime) {
                                            String address = queryPaper.getAddress();
                                            intent.setClass(this, CountdownActivity.class);
                                            intent.putExtra("time", startExamTime);
                                            intent.putExtra("name", queryPaper.getName());
                                            intent.putExtra("number", entity.getDoPaperRecordNum());
                                            intent.putExtra("address", address);
                                            intent.putExtra("endExamTime", endExamTime);
                                            intent.putExtra("id", memberPaperId);
                                            String userName = SPCacheUtils.getString(this, "user_name");
                                            String userImage = SPCacheUtils.getString(this, "user_icon");
                                            intent.putExtra("userName", userName);
                                            intent.putExtra("userImg", userImage);
                                            startActivity(intent);
                                            //如果小于结束时间而且已报名,刷新数据,跳转页面
                                        } else if (startedTime < endLongTime && entity.isEnroll()) {
                                            mPresenter.getTestDetailsData(this, memberPaperId, "timed");
                                        } else if (endTime < (startLongTime + delayTimeLong) && entity.isEnroll()) {
                                            mPresenter.getTestDetailsData(this, memberPaperId, "timed");
                                        }
                                    }
                                } else if (btTestBuy.getText().toString().equals("查看结果")) {

                                    //判断是否登录
                                    if (Constants.ID == 0) {
                                        intent.setClass(this, LoginPageActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (entity.getLastPaperRecord() == 0) {
                                            Log.i("TAG", "结果，数据为空");
                                            Toast.makeText(this, "没有考试结果", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        intent.setClass(this, ResultActivity.class);
                                        intent.putExtra("paperId", String.valueOf(entity.getLastPaperRecord()));
                                        startActivity(intent);
                                    }
                                } else if (btTestBuy.getText().toString().equals("立即报名")) {
                                    //发送报名
                                    mPresenter.baoming(memberPaperId);
                                }
                            } else {
                                Toast.makeText(this, "该试卷没有试题", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }

                    // One SharedPreferences key holds the count for every paper; it rises by one
                    // for each bought click that reaches here, except examPackage, which returned
                    // earlier.
                    doNumber = SPCacheUtils.getInt(this, "TestDoNumber", 0);
                    doNumber++;
                    SPCacheUtils.putInt(this, "TestDoNumber", doNumber);

                    //已做题后,如果做题次数增一后,如果大于可做次数
                    if (lastPaperRecord < doNumber && lastPaperRecord != 0) {
                        btTestBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui));
                        btTestBuy.setEnabled(false);
                        btTestBuy.setText("可做次数已满");
                    }
                }
                break;

            //随机
            case R.id.bt_test_random:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // Random practice always asks for 30 questions and passes the id as an int,
                    // unlike ordered practice, which passes it as a string.
                    intent.setClass(this, PractiseActivity.class);
                    intent.putExtra("questionsNum", 30);
                    intent.putExtra("id", memberPaperId);
                    intent.putExtra("type", "Practise");
                    startActivity(intent);
                }
                break;
            //最近
            case R.id.bt_test_last:
                //判断是否登录
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // A last record id of 0 means nothing to show, so the click is ignored.
                    if (entity.getLastPaperRecord() == 0) {
                        Log.i("TAG", "上次结果，数据为空");
                        return;
                    } else {
                        Log.i("TAG", "上次结果，数据为空=" + entity.getLastPaperRecord());
                    }
                    intent.setClass(this, ResultActivity.class);
                    intent.putExtra("paperId", String.valueOf(entity.getLastPaperRecord()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showData(TestDetailsEntity testDetailsEntity) {
        // The order matters: entity and queryPaper must be stored before the three render calls,
        // all of which read them. initBottomButton runs before DisplayData, so validityType holds
        // the value from the previous load at that point, or null on the first.
        entity = testDetailsEntity.getEntity();
        queryPaper = entity.getQueryPaper();
        recommendPaperList = entity.getRecommendPaperList();
        paperList = entity.getPaperList();
        // The adapter is rebuilt on each load with the current purchase and VIP state; the
        // examPackage click later uses it to open the first contained paper.
        testContentAdapter = new TestContentAdapter(this, paperList, entity.isHasVip(), entity.isIsOk());
        initBottomButton();
        //赋值
        DisplayData();
        //底部内容区
        addBottom(entity);
        boolean isCollect = entity.isIsFavorites();

        // A favorited paper shows the filled icon and clears isCollection, so the next click
        // removes it from favorites.
        if (isCollect) {
            isCollection = false;
            ivCollection.setImageResource(R.drawable.collect_click);
        } else {
            isCollection = true;
            if (ivCollection != null) {
                ivCollection.setImageResource(R.drawable.collect);
            }
        }

    }

    /**
     * 报名完成，提示用户
     *
     * @param baoMingEntity 返回的信息
     */
    @Override
    public void showBaoMingMessage(BaoMingEntity baoMingEntity) {
        // On success the label becomes "立即做题", so the next click on a timed exam goes through the
        // start time checks; on failure the server's message is shown and the label stays.
        baoMingSuccess = baoMingEntity.isSuccess();
        if (baoMingEntity.isSuccess()) {
            btTestBuy.setText("立即做题");
        } else {
            Toast.makeText(this, baoMingEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化底部按钮，包含购买，砍价等
     */
    private void initBottomButton() {
        //判断是否购买
        boolean isOk = entity.isIsOk();
        //判断是否是会员
        boolean isHasVip = entity.isHasVip();
        // A non-null paper record makes the "最近" button visible for paper types that support it.
        TestDetailsEntity.EntityBean.PaperRecordBean paperRecord = entity.getPaperRecord();

        TestDetailsEntity.EntityBean.QueryPaperBean queryPaper = entity.getQueryPaper();
        // Reads the field queryPaper set by showData, not the local variable of the same name
        // above; both come from the same entity.
        sellType = this.queryPaper.getSellType();
        // Logged-out users get only a toast, and every button keeps whatever state it had before.
        if (Constants.ID > 0) {
            //如果未购买,立即购买
            if (isOk == false && isHasVip == false) {
                //如果有砍价活动
                if (entity.getBargainActivityDto() != null) {
                    // Example: with original price 99.9 and low price 50.0 the panel shows "99"
                    // and "50", because both are cast to int before display.
                    BARGAININGSTATE = "BARGAINING";
                    llBargaining.setVisibility(View.VISIBLE);
                    tvTestPrice.setVisibility(View.GONE);
                    //如果有砍价参数
                    if (entity.getBargainPublishDto() != null) {
                        // An existing published bargain means the user already started one, so the
                        // label offers to view it instead of starting.
                        btTestBuy.setText("查看砍价");
                    } else {
                        btTestBuy.setText("我要砍价");
                    }
                    tvOriginalPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getOriginalPrice()));
                    tvFloorPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getLowPrice()));
                    tvTestPrice.setText("¥ " + entity.getQueryPaper().getSellingPrice());

                } else {
                    tvTestPrice.setVisibility(View.VISIBLE);
                    llBargaining.setVisibility(View.GONE);
                    tvTestPrice.setText("¥ " + queryPaper.getSellingPrice());
                    btTestBuy.setText("立即购买");
                }
            } else { //刷题
                // Bought or VIP papers: the price line shows "免费" for price 0.0, "VIP免费" for VIP
                // users, and otherwise the price.
                tvTestPrice.setVisibility(View.VISIBLE);
                double sellingPrice = queryPaper.getSellingPrice();
                if (0.0 == sellingPrice) {
                    tvTestPrice.setTextColor(ContextCompat.getColor(this, R.color.color_09));
                    tvTestPrice.setText("免费");
                } else if (isHasVip) {
                    tvTestPrice.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                    tvTestPrice.setText("VIP免费");
                } else {
                    tvTestPrice.setText("¥" + String.valueOf(queryPaper.getSellingPrice()));
                }
                if (TextUtils.equals(sellType, "passThrough")) {
                    btTestLast.setVisibility(View.GONE);
                } else {
                    // Stored for the attempt check in onViewClicked; the "最近" button appears only
                    // when a last record exists and the paper is not practiceQuestion.
                    lastPaperRecord = entity.getLastPaperRecord();
                    if (lastPaperRecord > 0) {
                        if (TextUtils.equals(entity.getQueryPaper().getSellType(), "practiceQuestion")) {
                            btTestLast.setVisibility(View.GONE);
                        } else {
                            btTestLast.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btTestLast.setVisibility(View.GONE);
                    }
                }
                if (TextUtils.equals(sellType, "examPaper")) {
                    String buttonTitle = entity.getQueryPaper().getButtonTitle();
                    int joinFrequency = entity.getJoinFrequency();
                    int doPaperRecordNum = entity.getDoPaperRecordNum();

                    // The label is set here and again after the limit check below; the limit check
                    // may replace it with "可做次数已满" and return early.
                    if (TextUtils.equals(nextDoIt, "1")) {
                        if (paperRecord == null) {
                            btTestBuy.setText("继续做题");
                            //如果上次做过题,继续做题,待最近按钮
                        } else {
                            btTestLast.setVisibility(View.VISIBLE);
                            btTestBuy.setText("继续做题");
                        }
                    } else {
                        if (paperRecord == null) {
                            btTestBuy.setText(buttonTitle);
                        } else {
                            btTestLast.setVisibility(View.VISIBLE);
                            btTestBuy.setText(buttonTitle);
                        }
                    }
                    // A joinFrequency of 0 means unlimited (DisplayData shows "无限次"); example:
                    // joinFrequency 3 with 3 or more done records disables the button.
                    if (joinFrequency > 0 && (joinFrequency == doPaperRecordNum || doPaperRecordNum > joinFrequency)) {
                        btTestBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui));
                        btTestBuy.setEnabled(false);
                        btTestBuy.setText("可做次数已满");
                        return;
                    } else {
                        if (TextUtils.equals(nextDoIt, "1")) {
                            if (paperRecord == null) {
                                btTestBuy.setText("继续做题");
                                //如果上次做过题,继续做题,待最近按钮
                            } else {
                                btTestLast.setVisibility(View.VISIBLE);
                                btTestBuy.setText("继续做题");
                            }
                        } else {
                            if (paperRecord == null) {
                                btTestBuy.setText(buttonTitle);
                            } else {
                                btTestLast.setVisibility(View.VISIBLE);
                                btTestBuy.setText(buttonTitle);
                            }
                        }
                    }
                } else if (TextUtils.equals(sellType, "passThrough")) {
                    btTestBuy.setText("立即闯关");
                } else if (TextUtils.equals(sellType, "practiceQuestion")) {
                    btTestRandom.setVisibility(View.VISIBLE);
                    btTestBuy.setText("顺序做题");
                } else if (TextUtils.equals(sellType, "examTimed")) {
                    Log.e("TAG", "开始做题的数据类型=:" + sellType);
                    // Caches the original background once, so later reloads can undo the grey
                    // drawable set when the button was disabled.
                    if (btTestBuyBackground == null) {
                        btTestBuyBackground = btTestBuy.getBackground();
                    }
                    btTestBuy.setBackground(btTestBuyBackground);
                    btTestBuy.setEnabled(true);
                    //是否按天
                    boolean isHasDay = TextUtils.equals("byDay", validityType);
                    String startExamTime = queryPaper.getStartExamTime();
                    //结束时间
                    String endExamTime = queryPaper.getEndExamTime();
                    long startLongTime = Utils.dateTimeMsLong(startExamTime);
                    long endLongTime = Utils.dateTimeMsLong(endExamTime);
                    double delayTime = queryPaper.getDelayTime();
                    //延迟考试时间
                    double delayTimeLong = delayTime * 1000 * 60;
                    long endTime = new Date().getTime();
                    int candoPaperRecordNum = entity.getRemainderDoPaperRecordNum();
                    //特殊判断当已经现在的可做次数已满直接提示可做次数已满
                    if (candoPaperRecordNum == 0) {
                        btTestBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui));
                        btTestBuy.setEnabled(false);
                        btTestBuy.setText("可做次数已满");
                    } else if (!isHasDay) {
                        //考试尚未开始
                        if (startLongTime >= endTime) {
                            //如果已经参加报名了
                            if (entity.isEnroll()) {
                                btTestBuy.setText("立即做题");
                            } else {
                                btTestBuy.setText("立即报名");
                            }

                            //如果小于结束时间而且已报名
                        } else if (endTime < endLongTime && entity.isEnroll()) {
                            String timeType = queryPaper.getTimeType();
                            // Between start and end, a "TimeSlot" paper can be entered at any
                            // time, while other papers lock once start plus delay has passed;
                            // example: start 9:00, delay 10 min, now 9:15 gives the disabled
                            // "正在考试".
                            if (timeType.equals("TimeSlot")) {
                                btTestBuy.setText("立即做题");
                            } else {
                                if (endTime > (startLongTime + delayTimeLong)) {
                                    btTestBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui));
                                    btTestBuy.setEnabled(false);
                                    btTestBuy.setText("正在考试");
                                } else {
                                    btTestBuy.setText("立即做题");
                                }

                            }
                        } else if (endTime > endLongTime && entity.isEnroll()) {
                            btTestBuy.setText("查看结果");
                        } else if (endTime < (startLongTime + delayTimeLong) && entity.isEnroll()) {
                            btTestBuy.setText("立即做题");
                        } else if (endTime > (startLongTime + delayTimeLong) && entity.isEnroll()) {
                            btTestBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui));
                            btTestBuy.setEnabled(false);
                            btTestBuy.setText("正在考试");
                        } else {
                            // Users who are not enrolled after the start time land here, with the
                            // button disabled.
                            btTestBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui));
                            btTestBuy.setEnabled(false);
                            btTestBuy.setText("正在考试");
                        }
                    }

                    // The "最近" button is always hidden for timed exams, whatever the earlier
                    // branches set.
                    btTestLast.setVisibility(View.GONE);
                } else {
                    String buttonTitle = entity.getQueryPaper().getButtonTitle();
                    if (paperRecord == null) {
                        btTestLast.setVisibility(View.GONE);
                    } else {
                        btTestLast.setVisibility(View.VISIBLE);
                    }
                    // Other types, such as examPackage, use the server's button title and fall
                    // back to "立即做题" when it is null or empty.
                    if (buttonTitle == null || buttonTitle.isEmpty()) {
                        btTestBuy.setText("立即做题");
                    } else {
                        btTestBuy.setText(buttonTitle);
                    }

                }
            }
        } else {
            Utils.setToast(this, "请登录做题");
        }
    }


    /**
     * 初始化资料
     */
    private void DisplayData() {
        // Sets sellType again from the same queryPaper, so the tab setup in addBottom, which runs
        // next, sees the current type.
        sellType = queryPaper.getSellType();
        String sellTypeString = TestUtlis.Selltype(sellType);

        tvExaminationType.setText(sellTypeString);
        String level = queryPaper.getLevel();
        String levelTest = "";
        // Unknown or null level values leave the difficulty text empty.
        if (TextUtils.equals(level, "simple")) {
            levelTest = "简单";
        } else if (TextUtils.equals(level, "commonly")) {
            levelTest = "中等";
        } else if (TextUtils.equals(level, "difficulty")) {
            levelTest = "困难";
        }
        tvExaminationDifficult.setText(levelTest);
        validityType = queryPaper.getValidityType();
        validityData = queryPaper.getValidityData();
        // byDay papers show a day count such as "共30天"; other papers show the validity value as a
        // deadline.
        if (TextUtils.equals(validityType, "byDay")) {
            tvTestTime.setText("总天数");
            tvExaminationTime.setText("共" + validityData + "天");
        } else {
            tvTestTime.setText("截止日期");
            tvExaminationTime.setText(validityData);
        }
        tvExaminationBuy.setText(queryPaper.getVirtualSell() + "人");
        //如果是试卷
        if (TextUtils.equals(sellType, "examPaper")) {
            int joinFrequency = queryPaper.getJoinFrequency();
            if (joinFrequency == 0) {
                tvExaminationNumber.setText("无限次");
            } else {
                tvExaminationNumber.setText(joinFrequency + "次");
            }
        } else if (TextUtils.equals(sellType, "examTimed")) {
            int joinFrequency = queryPaper.getJoinFrequency();
            if (joinFrequency == 0) {
                tvExaminationNumber.setText("无限次");
            } else {
                tvExaminationNumber.setText(joinFrequency + "次");
            }
        } else {
            tvExaminationNumber.setText("无限次");
        }
        tvExaminationTimushu.setText(queryPaper.getQstCount() + "题");

        tvExaminationName.setText(queryPaper.getSubjectName());
        testTitleContent.setText(queryPaper.getName());
    }

    private void addBottom(TestDetailsEntity.EntityBean entity) {

        // Tabs are rebuilt on every load; the old title list is cleared and dropped before new
        // ones are made.
        if (testStringName != null) {
            testStringName.clear();
            testStringName = null;
            Log.e("TAG", "=testStringName为空=");
        }

        testStringName = new ArrayList<>();
        fragments = new ArrayList<>();
        testStringName.add("介绍");
        // Titles and fragments are added in pairs, so the same index gives a page and its tab
        // title: 3 tabs for examPackage, 2 for all others.
        fragments.add(new TestDetilOneFragment(entity));
        //如果是套餐的话增加包含内容
        if (TextUtils.equals(sellType, "examPackage")) {
            testStringName.add("包含内容");
            fragments.add(new TestDetilTwoFragment(entity));

        }
        testStringName.add("最新同学");
        fragments.add(new TestDetilThreeFragment(entity));

        // A new adapter on each load replaces the old pages with fragments built from the current
        // entity.
        m_vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return testStringName.get(position);
            }
        });


        GlobalUtils.setIndicator(tabLayout, 30, 30);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Runs after the adapter is set, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(m_vp);

    }

    /**
     * 刷新联动菜单栏的选中状态
     *
     * @param currentTagIndex 当前选中的菜单下标
     */
    private void refreshContent2NavigationFlag(int currentTagIndex) {
        LogUtil.e("currentTagIndex===" + currentTagIndex + "  tagFlag==" + tagFlag);
        // Acts only when the index changes and tagFlag is true; it moves the tab indicator,
        // selects the tab and records the index so repeated calls with the same index are skipped.
        if (lastTagIndex != currentTagIndex) {
            if (tagFlag) {
                //上面标签菜单的联动效果
                tabLayout.setScrollPosition(currentTagIndex, 0f, true);
                tabLayout.getTabAt(currentTagIndex).select();
                lastTagIndex = currentTagIndex;
            }
        }
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData, so a finished screen stops receiving payment,
        // login and practice events.
        EventBus.getDefault().unregister(this);
        if (testStringName != null) {
            testStringName.clear();
        }
        super.onDestroy();
    }

    @Override
    public void successBargaining(BargainingEntity.EntityBean bargainPublish) {
        //刷新数据
        exitProgressDialog();
        mPresenter.getNetData(memberPaperId);
        entity.getQueryPaper();
        if (bargainPublish != null) {
            if (entity != null) {
                // Shares the bargain link with the paper title and the share text from the bargain
                // result, so others can help lower the price.
                ShareUtil.getShareInstance(this).setTitle(entity.getQueryPaper().getTitle())
                        .setContent(bargainPublish.getShareInfo())
                        .setUrl(bargainPublish.getBargainShareUrl())
                        .setLogoUrl("")
                        .build();
            }

        }

    }

    @Override
    public void cancelDialog() {
        // Bargain dialog closed without a result; only the progress dialog needs dismissing.
        exitProgressDialog();
    }

    @Override
    public void buyFunction(int nextbargain, double bargainSumMoney) {
        // Opens the payment page with the whole queryPaper, a bargain flag and bargain sum, and
        // type "Test"; a plain purchase calls it with 0 and 0.
        Intent intent = new Intent();
        intent.setClass(this, ExaminationBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_test_entity", queryPaper);
        bundle.putInt("bargain", nextbargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("type_pay", "Test");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNextDoIt(MessageEvent message) {
        // Only examPaper reacts, and it receives every MessageEvent together with the
        // higher-priority handler above; nextDoIt is stored so the reload that handler starts
        // keeps "继续做题" or "立即做题" when initBottomButton runs again.
        if (TextUtils.equals(sellType, "examPaper")) {
            if (message.message.equals("0")) {
                nextDoIt = "0";
                btTestBuy.setText("立即做题");
            } else if (message.message.equals("1")) {
                nextDoIt = "1";
                btTestBuy.setText("继续做题");
            }
        }
    }

}
