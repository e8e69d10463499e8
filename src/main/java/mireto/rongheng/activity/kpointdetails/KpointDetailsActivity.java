/*
 * Shows a course package's detail screen: it reads the course id from the launching intent, asks
 * the presenter to load the course, and when parseData receives the result it fills the cover, the
 * bottom price and buy bar, and a three-tab pager for introduction, catalog and comments. The
 * bottom bar switches between a bargaining mode and a plain purchase mode, depending on whether
 * the loaded entity carries a bargain activity. The buy button then either opens the bargaining
 * dialog or builds a purchase bundle for CourseBuyActivity. The fields entity, Course and
 * BARGAININGSTATE are set by parseData and bottomState and read by the click handlers, so those
 * handlers depend on a load having completed. EventBus events reload the course after bargaining,
 * payment or login and update the comment rating UI; registration in initData is paired with
 * unregistration in onDestroy.
 */
package mireto.rongheng.activity.kpointdetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.extract.BargainInterface;
import mireto.rongheng.activity.extract.ExtractCourseDetails;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.adapter.FragmentViewPageAdapder;
import mireto.rongheng.entity.BargainingEntity;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.fragment.course.CourseIntroduceFragment;
import mireto.rongheng.fragment.course.CourseKpointFragment;
import mireto.rongheng.fragment.course.coursecomments.CourseCommentsFragment;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.GlobalUtils;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.ShareUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.MyRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐详情
 */
public class KpointDetailsActivity extends MVPBaseActivity<KpointDetailsContract.View, KpointDetailsPresenter> implements KpointDetailsContract.View, ViewPager.OnPageChangeListener, BargainInterface {
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.rl_course_comment1)
    LinearLayout rlCourseComment1;
    @BindView(R.id.course_image)
    ImageView courseImage;
    @BindView(R.id.tv_course111)
    TextView tvCourse111;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.details_tablayout)
    TabLayout detailsTablayout;
    @BindView(R.id.rt_score)
    MyRatingBar rtScore;
    @BindView(R.id.bt_score)
    Button btScore;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.bg_comment)
    View bgComment;


    /**
     * Tab titles, index-aligned with arrayViewPageFragment; the adapter pairs each title with the
     * fragment at the same position.
     */
    private List<String> titleGathe;
    /**
     * Latest loaded course payload, replaced on every parseData; bottomState, buyFunction, the
     * click handlers and the fragment arguments all read it.
     */
    private CoursePlayEntity.EntityBean entity;
    /**
     * Course of the loaded entity; it stays null until the first load, which is why the collection
     * and share branches check it before use.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    private List<Fragment> arrayViewPageFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    /**
     * Course id string from the "key_free" intent extra; getStringExtra gives null when the extra
     * is absent, and addFragmentPage checks for that before filling fragment arguments.
     */
    private String key_free; //id
    private CourseKpointFragment courseKpointFragment;
    private CourseCommentsFragment courseCommentsFragment;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * One dialog reference shared by page loading and bargaining; the buy button replaces it with
     * a new instance, so each exitProgressDialog call closes whichever dialog was created last.
     */
    private ProgressDialog progressBar;
    /**
     * "BARGAINING" when the loaded entity has a bargain activity, otherwise empty; only
     * bottomState sets it. The empty initial value lets the equals check in the buy handler run
     * before any load.
     */
    private String BARGAININGSTATE = "";//砍价的判定
    /**
     * True means the next tap sends a collect request, false means it sends an uncollect request;
     * it starts as true whatever the server state is.
     */
    private boolean isCollection = true;//收藏
    @BindView(R.id.rating_bar)
    MyRatingBar ratingBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kpoint_details;
    }

    @Override
    protected void initData() {
        // getStringExtra is read before getNetInitData and addFragmentPage, which both use
        // key_free.
        key_free = getIntent().getStringExtra("key_free");
        //EventBus
        EventBus.getDefault().register(this);
        mPresenter.First();
        extractCourseDetails = new ExtractCourseDetails();
        // The dialog must exist before getNetInitData, because that method shows it when a request
        // is sent.
        progressBar = new ProgressDialog(this);

        getNetInitData();
        // Page changes drive onPageSelected, which swaps the bottom purchase bar and the comment
        // score bar.
        viewpageFragment.addOnPageChangeListener(this);
        setTitleHide();
        // Wires the comment send button once; submission reads the rating bar and text field at
        // click time.
        Comments();
    }

    private void getNetInitData() {
        // NETWORK_NONE means no network. The dialog is shown only when a request is really sent, and
        // parseData or getNetError dismiss it.
        if (NetUtil.getNetWorkState(this) == NetUtil.NETWORK_NONE) {
            Utils.setToast(this, "请您连接网络");
        } else {
            Log.e("TAG", "为了分享而献身==" + "https://www.course-platform.example/webapp/front/couinfo?courseId=" + key_free + "&userId=" + Constants.ID);
            Utils.showProgressDialog(progressBar); //开启
            // The outcome comes back through parseData on success or getNetError on failure, and
            // both close the dialog.
            mPresenter.getNetInitData(this, key_free);
        }
    }


    @OnClick({R.id.iv_back, R.id.bt_score, R.id.ib_information, R.id.bg_comment, R.id.iv_share, R.id.iv_collection, R.id.bt_course_buy})
    public void onViewClicked(View view) {
        // One Intent is shared by every branch that redirects a logged-out user to
        // LoginPageActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bg_comment:
                hideInput();
                break;
            case R.id.bt_course_buy:
                if (Constants.ID == 0) {
                    // 用户未登录
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // Bargaining mode: with no BargainPublishDto the user has not started a
                    // bargain, so "firstBargaining" is opened with the activity id; otherwise
                    // "bargaining" is opened with the publish id. cancelDialog and
                    // successBargaining close the fresh dialog.
                    if (BARGAININGSTATE.equals("BARGAINING")) {
                        if (entity.getBargainActivityDto() != null) {
                            progressBar = new ProgressDialog(this);
                            Utils.showProgressDialog(progressBar); //开启
                            if (entity.getBargainPublishDto() == null) {
                                int id = entity.getBargainActivityDto().getId();
                                extractCourseDetails.bargainingDialog("firstBargaining", this, id, entity.getBargainActivityDto());
                            } else if (entity.getBargainPublishDto() != null) {
                                int id = entity.getBargainPublishDto().getId();
                                extractCourseDetails.bargainingDialog("bargaining", this, id, entity.getBargainActivityDto());
                            }
                        }
                    } else {
                        // Plain purchase path: bargain flag 0 and bargain amount 0 are passed into
                        // the purchase bundle.
                        buyFunction(0, 0);
                    }
                }
                break;
            case R.id.bt_score:
                //评论
                if (rlCourseComment1.getVisibility() == View.GONE) {
                    rlCourseComment1.setVisibility(View.VISIBLE);
                }
                showInput();
                break;
            case R.id.iv_collection:
                //收藏
                if (Constants.ID == 0) {
                    // 用户未登录
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (Course != null) {
                    // The flag flips before the request is sent, so each tap alternates between
                    // collect and uncollect whatever the response; ivCollection goes to the
                    // presenter along with the course id.
                    if (isCollection) {
                        isCollection = false;
                        mPresenter.sendCollention(this, Course.getCourseId(), ivCollection);
                    } else {
                        isCollection = true;
                        mPresenter.sendNoCollection(this, Course.getCourseId(), ivCollection);
                    }
                }
                break;
            case R.id.iv_share:
                //分享
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.ID == 0) {
                            // 用户未登录
                            intent.setClass(KpointDetailsActivity.this, LoginPageActivity.class);
                            KpointDetailsActivity.this.startActivity(intent);
                        } else {
                            // Share data comes from the loaded entity: course name as title,
                            // context as body, logo path after the site host, and the entity's
                            // share URL.
                            if (Course != null) {
                                ShareUtil
                                        .getShareInstance(KpointDetailsActivity.this)
                                        .setTitle(entity.getCourse().getCourseName())//标题
                                        .setContent(entity.getCourse().getContext())
                                        .setLogoUrl("https://www.course-platform.example" + entity.getCourse().getLogo())
                                        .setUrl(entity.getShareUrl())// 可以分享的地址
                                        .build();
                            }
                        }
                    }
                });
                break;
            case R.id.ib_information:
                GlobalUtils.startAdvisory(this);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void parseData(CoursePlayEntity coursePlayEntity) {
        //数据解析
        Utils.exitProgressDialog(progressBar); //关闭
        entity = coursePlayEntity.getEntity();

        Course = coursePlayEntity.getEntity().getCourse();
        String logo = Course.getLogo();
        //加载课程封面
        Glide.with(this).load("https://www.course-platform.example" + logo).into(courseImage);
        // bottomState runs before addFragmentPage, and every reload rebuilds the fragments and
        // adapter from the new entity.
        bottomState();
        addFragmentPage();
    }

    private void Comments() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The star value is read when the button is pressed; comment type "2" matches the
                // type 2 given to the comments fragment in addFragmentPage.
                float value = ratingBar.getSelectStarValue();
                String etCommentstext = etComments.getText().toString();
                // Empty text gives a toast and no request; non-empty text with Constants.ID above
                // 0 submits, otherwise login opens.
                if (etCommentstext.length() > 0) {
                    if (Constants.ID > 0) {
                        //已经登陆
                        mPresenter.getComments(KpointDetailsActivity.this, key_free, etCommentstext, "2", value);
                        // hideInput clears the field and hides the bar right away;
                        // parseDataComments clears the field again once the comment is accepted.
                        hideInput();
                    } else {
                        Intent intent = new Intent(MyApplication.mContext, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.setToast(MyApplication.mContext, "评论内容不能为空");
                }
            }
        });
    }

    /**
     * 底部的状态
     */
    private void bottomState() {
        // Each reload starts with the button visible, and the branches below hide it only where
        // needed.
        btCourseBuy.setVisibility(View.VISIBLE);
        if (entity.getBargainActivityDto() != null) {
            // This flag switches the buy button into its bargaining branch in onViewClicked.
            BARGAININGSTATE = "BARGAINING";
            llBargaining.setVisibility(View.VISIBLE);
            tvCourse111.setVisibility(View.GONE);
            tvCoursePrice.setVisibility(View.GONE);

            if (entity.getisIsok()) {
                // 2 已经购买(验证课程状态)
                btCourseBuy.setVisibility(View.GONE);
            } else if (entity.getBargainPublishDto() != null) {
//             1.不是第一次进来的
                btCourseBuy.setText("查看我的砍价");
            } else {
//            0.第一次进来
                btCourseBuy.setText("我要砍价");
            }
            tvOriginalPrice.setText(String.valueOf(entity.getBargainActivityDto().getOriginalPrice()));
            tvFloorPrice.setText(String.valueOf(entity.getBargainActivityDto().getLowPrice()));
        } else {
            // Reset so that a reload without a bargain activity drops back to plain purchase mode.
            BARGAININGSTATE = "";
            llBargaining.setVisibility(View.GONE);
            tvCourse111.setVisibility(View.VISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            btCourseBuy.setText("立即购买");
            boolean isok = entity.getisIsok();
            double currentPrice = entity.getCourse().getCurrentPrice();
            // Example: currentPrice 0 hides the button and shows "免费"; currentPrice 49.9 with isok
            // true hides the button but still shows "49.9".
            if (currentPrice == 0 || isok) {
                btCourseBuy.setVisibility(View.GONE);
            }
            if (currentPrice == 0) {
                tvCourse111.setVisibility(View.GONE);
                tvCoursePrice.setTextColor(ContextCompat.getColor(MyApplication.mContext, R.color.color_09));
                tvCoursePrice.setText("免费");
                tvCoursePrice.setPadding(0, 10, 0, 0);
                tvCoursePrice.setTextSize(Utils.px2dp(35));
            } else {
                tvCourse111.setVisibility(View.VISIBLE);
                tvCoursePrice.setText(String.valueOf(currentPrice));
            }
        }
    }

    private void addFragmentPage() {
        // Rebuilt on each parseData, so titles and fragments always match the latest entity.
        titleGathe = new ArrayList<>();
        titleGathe.add("套餐介绍");
        titleGathe.add("套餐目录");
        titleGathe.add("套餐评论");

        arrayViewPageFragment = new ArrayList<>();
        //套餐介绍
        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle bundleIntroduce = new Bundle();
        // The entity is only attached when a course id was supplied in the intent.
        if (key_free != null) {
            bundleIntroduce.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(bundleIntroduce);

        //套餐目录
        courseKpointFragment = new CourseKpointFragment();
        Bundle bundleDirectory = new Bundle();
        if (key_free != null) {
            bundleDirectory.putString("coursedirectoryID", key_free);
            bundleDirectory.putSerializable("directorySerializable", entity);
        }
        courseKpointFragment.setArguments(bundleDirectory);

        //套餐评论
        courseCommentsFragment = new CourseCommentsFragment();
        Bundle bundleComments = new Bundle();
        // The comments fragment always gets the id and type 2, even when key_free is null.
        bundleComments.putString("courseComments", key_free);
        bundleComments.putInt("type", 2);
        courseCommentsFragment.setArguments(bundleComments);

        arrayViewPageFragment.add(courseIntroduceFragment);
        arrayViewPageFragment.add(courseKpointFragment);
        arrayViewPageFragment.add(courseCommentsFragment);

        // The limit equals the page count (3), so every tab stays alive and switching tabs does
        // not recreate fragments.
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, titleGathe));
        detailsTablayout.setupWithViewPager(viewpageFragment);
        GlobalUtils.setIndicator(detailsTablayout, 35, 35);
        detailsTablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void getNetError(String error) {
        // On failure only the dialog is closed; the screen keeps whatever it showed before.
        Utils.exitProgressDialog(progressBar); //关闭
    }

    @Override
    public void parseDataComments() {
        // After a comment is accepted the field is cleared, the keyboard hidden, and a
        // "shuaxin"/"comments" event posted for subscribers to refresh the comment list.
        etComments.setText("");
        InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
        EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));
    }

    @Override
    public void successBargaining(BargainingEntity.EntityBean bargainPublish) {
        // The reload refreshes the bottom bar, for example to "查看我的砍价"; then the share sheet opens
        // with the bargain share text and URL.
        Utils.exitProgressDialog(progressBar); //关闭
        getNetInitData();
        //分享
        if (bargainPublish != null && Course != null) {
            ShareUtil
                    .getShareInstance(this)
                    .setTitle(Course.getCourseName())//标题
                    .setContent(bargainPublish.getShareInfo())
                    .setLogoUrl("https://www.course-platform.example" + Course.getLogo())
                    .setUrl(bargainPublish.getBargainShareUrl())// 可以分享的地址
                    .build();
        }
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvbusBargaining(MessageEvent messageEvent) {
        Log.i("TAg", "砍价的EventBus");
        // The type checks are independent: "BargainCountDown" goes to the bargaining helper, while
        // "Bargain", "payzf" and "Login" each reload the course.
        if (messageEvent.type.equals("BargainCountDown")) {
            extractCourseDetails.onBargaining();
        }
        if (messageEvent.type.equals("Bargain")) {
            //砍价刷新数据
            getNetInitData();
        }
        if (TextUtils.equals(messageEvent.type, "payzf") || TextUtils.equals(messageEvent.type, "Login")) {
            //刷新界面
            getNetInitData();
        }
    }


    @Override
    public void cancelDialog() {
        // Closes the dialog opened by the buy button.
        Utils.exitProgressDialog(progressBar); //关闭
    }

    @Override
    public void buyFunction(int bargain, double bargainSumMoney) {
        // Builds the purchase payload from the loaded entity, so entity must be non-null when this
        // runs.
        BuyDataCourseAndClassEntity buyDataCourseAndClassEntity = new BuyDataCourseAndClassEntity();
        buyDataCourseAndClassEntity.setType("COURSE_BUY");//课程
        BuyDataCourseAndClassEntity.FirstBuyBean firstBuyBean = new BuyDataCourseAndClassEntity.FirstBuyBean();
        firstBuyBean.setCourseId(entity.getCourse().getCourseId());//课程Id
        firstBuyBean.setCourseName(entity.getCourse().getCourseName());//课程名称
        firstBuyBean.setCurrentPrice(entity.getCourse().getCurrentPrice());//课程现在的价格
        firstBuyBean.setLogo(entity.getCourse().getLogo());//背景图
        firstBuyBean.setBargain(bargain);//砍价
        firstBuyBean.setBargainSumMoney(bargainSumMoney);//砍价金额
        firstBuyBean.setTypePay("COURSE");//课程的类型
//                老师的名字
        int size = entity.getTeacherList().size();
        ArrayList<String> strings = new ArrayList<>();
        String str = "";
        String ss = "";
        for (int i = 0; i < size; i++) {
            if (entity.getTeacherList().get(i) != null) {
                String names = entity.getTeacherList().get(i).getName();
                strings.add(names);
            }
        }
        for (int i = 0; i < strings.size(); i++) {
            str += strings.get(i) + ",";
            if (i == (strings.size() - 1)) {
                ss = str.substring(0, str.length() - 1);
            }
        }
        Log.i("TAG", "老师的人名：" + ss);
        firstBuyBean.setTeacherName(ss);
//               课程老师的名称
        buyDataCourseAndClassEntity.setFirstBuyBean(firstBuyBean);
        Intent intent = new Intent();
        intent.setClass(KpointDetailsActivity.this, CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        // CourseBuyActivity receives the payload under the key "BuyBean".
        bundle.putSerializable("BuyBean", buyDataCourseAndClassEntity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
//        1.进入详细只展示底部购买
//        2.最后一个评论的时候，只展示底部评论
        if (position == (arrayViewPageFragment.size() - 1)) {
            rlBottomCourse.setVisibility(View.GONE);
            rlScore.setVisibility(View.VISIBLE);
        } else {
            if (rlScore.getVisibility() == View.VISIBLE) {
                rlScore.setVisibility(View.GONE);
            }
            if (rlBottomCourse.getVisibility() == View.GONE) {
                rlBottomCourse.setVisibility(View.VISIBLE);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageBean) {
        // A message of "true" hides the score button; any other message shows it.
        if (TextUtils.equals("scoreVisible", messageBean.type)) {
            if (TextUtils.equals("true", messageBean.message)) {
                btScore.setVisibility(View.GONE);
            } else {
                btScore.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("ratingScore", messageBean.type)) {
            //更新总评价
            rtScore.setStar(Float.valueOf(messageBean.message));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 设置标题栏的的显示隐藏
     */
    private void setTitleHide() {
        // Shows back, share and collection icons and sets the title text.
        ivBack.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
        tvCenter.setText("课程详情");
        tvCenter.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示输入法
     */
    public void showInput() {
        // bgComment is the overlay behind the comment bar; tapping it calls hideInput through the
        // bg_comment case.
        bgComment.setVisibility(View.VISIBLE);
        rlCourseComment1.setVisibility(View.VISIBLE);
        etComments.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it; requestFocus above gives the
        // field focus first.
        imm.showSoftInput(etComments, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法键盘
     */
    protected void hideInput() {
        bgComment.setVisibility(View.GONE);
        if (rlCourseComment1.getVisibility() == View.VISIBLE) {
            rlCourseComment1.setVisibility(View.GONE);
        }
        // Clearing the text means an unsent draft is lost whenever the comment bar is dismissed.
        etComments.setText("");
        rlCourseComment1.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet, so the keyboard is
        // hidden only when a token is available.
        View v = getWindow().peekDecorView();
        if (v != null) {
            IBinder windowToken = v.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
