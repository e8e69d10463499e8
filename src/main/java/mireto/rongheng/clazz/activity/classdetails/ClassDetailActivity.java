/*
 * Shows one class's details and lets the user follow it or pay for it. initData registers for
 * events, asks the presenter to start and to load the class from the classId extra, and hides the
 * bottom input bar while the soft keyboard is up. When isIsok is true, showData builds two pages
 * (in_study, in_break) and a sign-in button; otherwise it builds one page and a price panel whose
 * state decides what btn_buy does. Bargain callbacks from ExtractCourseDetails close the progress
 * dialog, reload the details and open sharing or the purchase page. A buyClass event closes the
 * page one second later.
 */
package mireto.rongheng.clazz.activity.classdetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.extract.BargainInterface;
import mireto.rongheng.activity.extract.ExtractCourseDetails;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.adapter.FragmentViewPageAdapder;
import mireto.rongheng.clazz.activity.classsign.ClassSignActivity;
import mireto.rongheng.clazz.entity.ClassDetailEntity;
import mireto.rongheng.clazz.fragment.class_container.ClassContainerFragment;
import mireto.rongheng.entity.BargainingEntity;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.view.SoftKeyBoardListener;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.GlobalUtils;
import mireto.rongheng.utils.ShareUtil;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDetailActivity extends MVPBaseActivity<ClassDetailContract.View, ClassDetailPresenter> implements ClassDetailContract.View, ViewPager.OnPageChangeListener, BargainInterface, ClassContainerFragment.ShowOrHide {
    /**
     * The three modes of btn_buy; state starts at STATE_BUY and is changed only by showData on its
     * non-isIsok branch.
     */
    private static final int STATE_BUY = 1;
    private static final int STATE_BARGAIN = 2;
    private static final int STATE_CHECK_BARGAIN = 3;
    private int state = STATE_BUY;
    ImageView tvBack;
    TextView tvTitle;
    TextView tvTime;
    TextView tvSignNum;
    TextView tvEvaluateNum;
    TextView tvStudentNum;
    LinearLayout llHeader;
    TextView tvStudy;
    TextView tvClassBreak;
    LinearLayout llInfo;
    ViewPager vpContainer;
    LinearLayout llBottomIn;
    RelativeLayout rlBottomOut;
    TextView tvConsulting;
    Button btnBuy;
    TextView tvPrice;
    TextView tvOriginalPrice;
    ImageView ivClassSign;
    private String courseName;
    /**
     * Read from the intent with 0 as the default when the extra is absent; it is reused to reload
     * the details and passed on to the sign page.
     */
    private int classId;
    private ProgressDialog progressDialog;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Last value reported by isShow; onPageSelected uses it to decide whether the bottom bar shows
     * on page 1, with 0 meaning hide.
     */
    private int breakTabPosition;
    /**
     * Null until showData receives a successful result; the btn_buy branches, successBargaining
     * and buyFunction all read it.
     */
    private ClassDetailEntity classDetailEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onEventBuyFinish only runs while the
        // page exists.
        EventBus.getDefault().register(this);
        // first is called before getNetData; the contract declares both, and this is the order the
        // page uses.
        mPresenter.first();
       classId = getIntent().getIntExtra("classId", 0);
        progressDialog = new ProgressDialog(this);
        extractCourseDetails = new ExtractCourseDetails();
        mPresenter.getNetData(classId);
        // While the keyboard is open the bottom bar is hidden, and it returns when the keyboard
        // closes, whichever page is showing.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llBottomIn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                llBottomIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the page from the loaded details. On a failed result only the server message is
     * shown, and the views and the kept details are left as they were.
     */
    @Override
    public void showData(ClassDetailEntity classDetailEntity) {

        Log.e("TAG", "showData: " + classDetailEntity.isSuccess());
        if (!classDetailEntity.isSuccess()) {
            Toast.makeText(this, classDetailEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        this.classDetailEntity = classDetailEntity;
        ClassDetailEntity.EntityBean.CourseBean courseBean = classDetailEntity.getEntity().getCourse();
        //标题
        courseName = courseBean.getCourseName();
        tvTitle.setText(courseName);
        //时间
        tvTime.setText(Utils.timeToShort(courseBean.getLiveBeginTime()) + "~" + Utils.timeToShort(courseBean.getLiveEndTime()));
        //打卡数
        tvSignNum.setText("" + courseBean.getClockNum());
        //评论数
        tvEvaluateNum.setText("" + courseBean.getCommentNum());
        //学生数
        tvStudentNum.setText("" + courseBean.getCourseNum());
        // When isIsok is true the sign button and bottom bar appear and the price panel is hidden;
        // the else branch does the opposite.
        if (classDetailEntity.getEntity().isIsok()) {
            ivClassSign.setVisibility(View.VISIBLE);
            rlBottomOut.setVisibility(View.GONE);
            llBottomIn.setVisibility(View.VISIBLE);
            List<Fragment> fragmentList = new ArrayList<>();
            // 正在上课的Fragment
            ClassContainerFragment studyFragment = new ClassContainerFragment();
            Bundle studyBundle = new Bundle();
            // The type string tells each ClassContainerFragment which page it is, and each
            // fragment receives the whole details object.
            studyBundle.putString("type", "in_study");
            studyBundle.putSerializable("classDetailEntity", classDetailEntity);
            studyFragment.setArguments(studyBundle);
            // Index 0 is the in_study page and index 1 the in_break page; tv_study, tv_class_break
            // and onPageSelected rely on this order.
            fragmentList.add(0, studyFragment);
            // 下课的Fragment
            ClassContainerFragment breakFragment = new ClassContainerFragment();
            Bundle breakBundle = new Bundle();
            breakBundle.putString("type", "in_break");
            breakBundle.putSerializable("classDetailEntity", classDetailEntity);
            breakFragment.setArguments(breakBundle);
            fragmentList.add(1, breakFragment);
            // A limit of 2 keeps both pages alive while switching between them.
            vpContainer.setOffscreenPageLimit(2);
            vpContainer.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragmentList, null));

        } else {
            rlBottomOut.setVisibility(View.VISIBLE);
            llBottomIn.setVisibility(View.GONE);
            ivClassSign.setVisibility(View.GONE);
            tvPrice.setText("¥" + courseBean.getCurrentPrice());
            tvOriginalPrice.setText("原价：" + courseBean.getSourcePrice());
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            // The button mode follows the two bargain records: both present gives
            // STATE_CHECK_BARGAIN, only the activity record gives STATE_BARGAIN, and no activity
            // record gives STATE_BUY whatever the published record holds.
            if (classDetailEntity.getEntity().getBargainActivityDto() != null) {
                if (classDetailEntity.getEntity().getBargainPublishDto() != null) {
                    state = STATE_CHECK_BARGAIN;//查看我的砍价
                    btnBuy.setText("查看我的砍价");
                } else {
                    state = STATE_BARGAIN;//我要砍价
                    btnBuy.setText("我要砍价");
                }
            } else {
                state = STATE_BUY;
                btnBuy.setText("立即购买");
            }
            List<Fragment> fragmentList = new ArrayList<>();
            ClassContainerFragment containerFragment = new ClassContainerFragment();
            Bundle containerBundle = new Bundle();
            containerBundle.putString("type", "out");
            containerBundle.putSerializable("classDetailEntity", classDetailEntity);
            containerFragment.setArguments(containerBundle);
            fragmentList.add(containerFragment);
            vpContainer.setOffscreenPageLimit(1);
            vpContainer.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragmentList, null));

        }
        vpContainer.addOnPageChangeListener(this);


    }

    public void onViewClicked(View view) {
        Intent intentLogin;
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_study:
                vpContainer.setCurrentItem(0);
                break;
            case R.id.tv_class_break:
                vpContainer.setCurrentItem(1);
                break;
            case R.id.btn_buy:
                // An ID of 0 means no user is signed in, so the login page opens and the button's
                // mode is not acted on.
                if (Constants.ID == 0) {
                    intentLogin = new Intent(this, LoginPageActivity.class);
                    startActivity(intentLogin);
                    return;
                }
                switch (state) {
                    case STATE_BUY:
                        // A plain purchase carries no bargain, so the bargain id and amount are
                        // both 0.
                        buyFunction(0, 0.0);
                        break;
                    case STATE_BARGAIN:
                        // The progress dialog is closed later by successBargaining or
                        // cancelDialog, which the bargain dialog calls through BargainInterface.
                        showProgressDialog();
                        if (classDetailEntity.getEntity().getBargainActivityDto() != null&&classDetailEntity.getEntity().getBargainPublishDto()==null) {

                         int   id = classDetailEntity.getEntity().getBargainActivityDto().getId();
                                // A first bargain starts from the activity record's id, while
                                // checking an existing one uses the published record's id; both
                                // calls pass the activity record.
                                extractCourseDetails.bargainingDialog("firstBargaining", ClassDetailActivity.this, id,classDetailEntity.getEntity().getBargainActivityDto());

                        }
                        break;
                    case STATE_CHECK_BARGAIN:
                        showProgressDialog();
                        if (classDetailEntity.getEntity().getBargainActivityDto() != null&&classDetailEntity.getEntity().getBargainPublishDto()!=null) {
                              int id = classDetailEntity.getEntity().getBargainPublishDto().getId();
                            extractCourseDetails.bargainingDialog("bargaining", ClassDetailActivity.this, id,classDetailEntity.getEntity().getBargainActivityDto());
                        }
                        break;
                }

                break;
            case R.id.tv_consulting:
                GlobalUtils.startAdvisory(this);
                break;
            case R.id.iv_class_sign:
                Intent intentSign = new Intent(this, ClassSignActivity.class);
                intentSign.putExtra("classId", classId);
                startActivity(intentSign);
                break;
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Recolors the two tab labels for the chosen page; page 0 always shows the bottom bar, and
     * page 1 shows it only when breakTabPosition is not 0.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                tvStudy.setTextColor(getResources().getColor(R.color.White));
                tvStudy.setBackgroundColor(getResources().getColor(R.color.color_53));
                tvClassBreak.setTextColor(getResources().getColor(R.color.color_53));
                tvClassBreak.setBackgroundColor(getResources().getColor(R.color.White));
                llBottomIn.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStudy.setTextColor(getResources().getColor(R.color.color_53));
                tvStudy.setBackgroundColor(getResources().getColor(R.color.White));
                tvClassBreak.setTextColor(getResources().getColor(R.color.White));
                tvClassBreak.setBackgroundColor(getResources().getColor(R.color.color_53));
                if(breakTabPosition==0){
                    llBottomIn.setVisibility(View.GONE);
                }else{
                    llBottomIn.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void successBargaining(BargainingEntity.EntityBean bargainPublish) {
        exitProgressDialog();
        // Reloading after a bargain lets showData see the published record and switch the button
        // to STATE_CHECK_BARGAIN.
        mPresenter.getNetData(classId);
        if (bargainPublish != null&&classDetailEntity.getEntity().getCourse()!=null) {
            // Sharing needs both the published bargain and the course; the logo URL is the
            // course's logo path appended to a fixed host.
            ShareUtil.getShareInstance(this).setTitle(classDetailEntity.getEntity().getCourse().getCourseName())
                    .setContent(bargainPublish.getShareInfo())
                    .setLogoUrl("https://www.eduhost.example"+classDetailEntity.getEntity().getCourse().getLogo())
                    .setUrl(bargainPublish.getBargainShareUrl())
                    .build();

        }
    }

    /**
     * 取消dialog
     */
    @Override
    public void cancelDialog() {
        exitProgressDialog();
    }

    /**
     * Builds the order for CourseBuyActivity from the course in classDetailEntity plus the given
     * bargain id and amount; STATE_BUY passes 0 and 0.0.
     */
    @Override
    public void buyFunction(int id, double bargainSumMoney) {
        BuyDataCourseAndClassEntity buyDataCourseAndClassEntity = new BuyDataCourseAndClassEntity();
        buyDataCourseAndClassEntity.setType("CLASS_BUY");
        BuyDataCourseAndClassEntity.FirstBuyBean firstBuyBean = new BuyDataCourseAndClassEntity.FirstBuyBean();
        firstBuyBean.setCourseId(classDetailEntity.getEntity().getCourse().getCourseId());
        firstBuyBean.setCourseName(classDetailEntity.getEntity().getCourse().getCourseName());
        firstBuyBean.setCurrentPrice(classDetailEntity.getEntity().getCourse().getCurrentPrice());
        firstBuyBean.setLogo(classDetailEntity.getEntity().getCourse().getLogo());
        firstBuyBean.setBargain(id);
        firstBuyBean.setBargainSumMoney(bargainSumMoney);
        firstBuyBean.setTypePay("COURSE");

        // Teacher names are joined with commas and null entries are skipped: names A and B give s
        // = "A,B," and the last pass trims it to "A,B". An empty list sets the name to "", and a
        // missing list leaves it unset.
        if (classDetailEntity.getEntity().getTeacherList() != null) {
            int size = classDetailEntity.getEntity().getTeacherList().size();
            ArrayList<String> string = new ArrayList<>();
            String s = "";
            String substring = "";
            for (int i = 0; i < size; i++) {

                if (classDetailEntity.getEntity().getTeacherList().get(i) != null) {
                    String name = classDetailEntity.getEntity().getTeacherList().get(i).getName();
                    string.add(name);
                }
            }
            for (int i = 0; i < string.size(); i++) {

                s = s + string.get(i) + ",";
                if (i == string.size() - 1) {
                    substring = s.substring(0, s.length() - 1);
                }
            }
            firstBuyBean.setTeacherName(substring);
        }
        buyDataCourseAndClassEntity.setFirstBuyBean(firstBuyBean);
        Intent intent = new Intent();
        intent.setClass(this, CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BuyBean", buyDataCourseAndClassEntity);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 购买完成后延时关闭页面
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBuyFinish(MessageEvent message) {
        // Only events of type buyClass close the page; all others are ignored.
        if (TextUtils.equals(message.type, "buyClass")) {

            // A separate thread waits 1000 ms and then calls finish from that thread, so the main
            // thread is not held during the delay.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1000);
                        ClassDetailActivity.this.finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }.start();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void isShow(int i) {
        // Called by a ClassContainerFragment through ShowOrHide; the value is kept so
        // onPageSelected can reapply it when page 1 is selected again, and 0 hides the bottom bar.
        this.breakTabPosition = i;
        if(i==0){
            llBottomIn.setVisibility(View.GONE);
        }else{
            llBottomIn.setVisibility(View.VISIBLE);
        }
    }
}
