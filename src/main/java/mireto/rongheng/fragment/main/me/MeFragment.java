package mireto.rongheng.fragment.main.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.mepage.DistributionActivity;
import mireto.rongheng.activity.mepage.MyOrderActivity;
import mireto.rongheng.activity.mepage.associator.AssociatorActivity;
import mireto.rongheng.activity.mepage.feedback.FeedbackActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.meaccount.MeAccountActivity;
import mireto.rongheng.activity.mepage.meclazz.MeClassActivity;
import mireto.rongheng.activity.mepage.mecoupons.MeCouponsActivity;
import mireto.rongheng.activity.mepage.mecourse.MeCourseActivity;
import mireto.rongheng.activity.mepage.memessage.MeMessageActivity;
import mireto.rongheng.activity.mepage.metest.MeTestActivity;
import mireto.rongheng.activity.mepage.metestrecord.MeTestRecordActivity;
import mireto.rongheng.activity.mepage.mycollection.MyCollectionActivity;
import mireto.rongheng.activity.mepage.mycoursecard.MyCourseCardActivity;
import mireto.rongheng.activity.mepage.personalsetting.HideImageActivity;
import mireto.rongheng.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import mireto.rongheng.activity.mepage.systemset.SystemSetActivity;
import mireto.rongheng.activity.mepage.testerrortopic.TestErrorTopicActivity;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.entity.UserAcountEntity;
import mireto.rongheng.fragment.main.DownloadFragment;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.UserInfo;
import mireto.rongheng.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 * The "me" tab: the signed-in user (from SharedPreferences, then refreshed from the server) or a
 * login entry, the unread message count, and the entries to the user's pages. Entries whose server
 * switch (set by the splash) is off are hidden. Pages that need a user open the login page while
 * nobody is signed in.
 */
public class MeFragment extends MVPBaseFragment<MeContract.View, MePresenter> implements MeContract.View {

    @BindView(R.id.ll_me_user)
    LinearLayout llMeUser;
    @BindView(R.id.iv_me_icon)
    CircleImageView ivMeIcon;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.tv_me_info)
    TextView tvMeInfo;
    @BindView(R.id.rl_me_message)
    RelativeLayout rlMeMessage;
    @BindView(R.id.tv_me_message_num)
    TextView tvMeMessageNum;
    @BindView(R.id.tv_me_course)
    TextView tvMeCourse;
    @BindView(R.id.tv_me_live)
    TextView tvMeLive;
    @BindView(R.id.tv_me_class)
    TextView tvMeClass;
    @BindView(R.id.tv_me_download)
    TextView tvMeDownload;
    @BindView(R.id.tv_me_collection)
    TextView tvMeCollection;
    @BindView(R.id.tv_me_group_exam)
    TextView tvMeGroupExam;
    @BindView(R.id.tv_me_exam)
    TextView tvMeExam;
    @BindView(R.id.tv_me_test_record)
    TextView tvMeTestRecord;
    @BindView(R.id.tv_me_error)
    TextView tvMeError;
    @BindView(R.id.tv_me_order)
    TextView tvMeOrder;
    @BindView(R.id.tv_me_coupon)
    TextView tvMeCoupon;
    @BindView(R.id.tv_me_member)
    TextView tvMeMember;
    @BindView(R.id.tv_me_account)
    TextView tvMeAccount;
    @BindView(R.id.tv_me_card)
    TextView tvMeCard;
    @BindView(R.id.tv_me_invite)
    TextView tvMeInvite;
    @BindView(R.id.tv_me_feedback)
    TextView tvMeFeedback;
    @BindView(R.id.tv_me_privacy)
    TextView tvMePrivacy;
    @BindView(R.id.tv_me_setting)
    TextView tvMeSetting;

    /**
     * The profile last loaded from the server; null until it arrives, and after logging out.
     */
    private UserAcountEntity.EntityBean.UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        mPresenter.Frist();
        // Login, profile and logout events arrive sticky, so the tab also catches those posted
        // before it was first shown.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity hides and shows the tabs; coming back may follow a login or new switches.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void refresh() {
        showSwitches();
        showUser();
        if (Constants.ID != 0) {
            mPresenter.getUserInfo();
            mPresenter.getUnReadNum();
        }
    }

    /**
     * Hides the entries whose server switch is not "ON".
     */
    private void showSwitches() {
        SwitchEntity.EntityBean switches = new Gson().fromJson(SPCacheUtils.getString(getContext(), UserInfo.SWICH_BEAN), SwitchEntity.EntityBean.class);
        String classGrade = switches == null ? null : switches.getClassGrade();
        tvMeLive.setVisibility(isOn(Constants.LIVES));
        tvMeClass.setVisibility(isOn(classGrade));
        tvMeGroupExam.setVisibility(isOn(Constants.EXAM));
        tvMeExam.setVisibility(isOn(Constants.EXAM));
        tvMeTestRecord.setVisibility(isOn(Constants.EXAM));
        tvMeError.setVisibility(isOn(Constants.EXAM));
        tvMeCoupon.setVisibility(isOn(Constants.COUPONOK));
        tvMeMember.setVisibility(isOn(Constants.MEMBERS));
        tvMeAccount.setVisibility(isOn(Constants.ACCOUNT));
        tvMeCard.setVisibility(isOn(Constants.CARDSERVER));
        tvMeInvite.setVisibility(isOn(Constants.INVITE));
    }

    private static int isOn(String value) {
        return TextUtils.equals(value, "ON") ? View.VISIBLE : View.GONE;
    }

    /**
     * The user as stored at login, or the login entry.
     */
    private void showUser() {
        if (Constants.ID == 0) {
            user = null;
            tvMeName.setText("登录/注册");
            tvMeInfo.setText("登录后查看更多内容");
            ivMeIcon.setImageResource(R.drawable.head_img);
            tvMeMessageNum.setVisibility(View.GONE);
            return;
        }
        String name = stored(UserInfo.USER_NAME);
        String mobile = stored(UserInfo.USER_MOBILE);
        tvMeName.setText(name == null ? "" : name);
        tvMeInfo.setText(mobile == null ? (stored(UserInfo.USER_EMIL) == null ? "" : stored(UserInfo.USER_EMIL)) : mobile);
        showIcon(stored(UserInfo.USER_ICON));
    }

    private void showIcon(String picImg) {
        if (picImg == null) {
            ivMeIcon.setImageResource(R.drawable.head_img);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.head_img).error(R.drawable.head_img);
            Glide.with(this).load(Constants.server("https://www.app-host.example") + picImg).apply(options).into(ivMeIcon);
        }
    }

    /**
     * A stored string, or null for "", "null" (how a missing value was written) or none.
     */
    private String stored(String key) {
        return value(SPCacheUtils.getString(getContext(), key));
    }

    private static String value(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s) ? null : s;
    }

    @Override
    public void onUserInfo(UserAcountEntity.EntityBean.UserBean user) {
        if (Constants.ID == 0) {
            return;
        }
        this.user = user;
        String name = value(user.getDisplayName()) != null ? user.getDisplayName() : user.getUserName();
        // Kept so the other screens that read the user from SharedPreferences see the same.
        SPCacheUtils.putString(getContext(), UserInfo.USER_NAME, name);
        SPCacheUtils.putString(getContext(), UserInfo.USER_ICON, user.getPicImg());
        SPCacheUtils.putString(getContext(), UserInfo.USER_MOBILE, user.getMobile());
        SPCacheUtils.putString(getContext(), UserInfo.USER_EMIL, user.getEmail());
        showUser();
    }

    @Override
    public void onUnReadNum(int unReadNum) {
        if (unReadNum > 0 && Constants.ID != 0) {
            tvMeMessageNum.setVisibility(View.VISIBLE);
            tvMeMessageNum.setText(String.valueOf(unReadNum));
        } else {
            tvMeMessageNum.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (TextUtils.equals(event.type, "Login") || TextUtils.equals(event.type, "Hide")) {
            refresh();
        } else if (TextUtils.equals(event.type, "MyTitleNum")) {
            tvMeMessageNum.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_me_user, R.id.rl_me_message, R.id.tv_me_course, R.id.tv_me_live, R.id.tv_me_class, R.id.tv_me_download, R.id.tv_me_collection, R.id.tv_me_exam, R.id.tv_me_test_record, R.id.tv_me_error, R.id.tv_me_order, R.id.tv_me_coupon, R.id.tv_me_member, R.id.tv_me_account, R.id.tv_me_card, R.id.tv_me_invite, R.id.tv_me_feedback, R.id.tv_me_privacy, R.id.tv_me_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_me_download:
                ((MainActivity) getActivity()).jumpToFragment(new DownloadFragment());
                return;
            case R.id.tv_me_privacy:
                startActivity(new Intent(getActivity(), PrivacyProtocolActivity.class));
                return;
            case R.id.tv_me_setting:
                startActivity(new Intent(getActivity(), SystemSetActivity.class));
                return;
        }
        // Everything below belongs to a user.
        if (Constants.ID == 0) {
            startActivity(new Intent(getActivity(), LoginPageActivity.class));
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_me_user:
                intent.setClass(getActivity(), HideImageActivity.class);
                intent.putExtra("route", 1);
                intent.putExtra("hideImage", user != null ? user : storedUser());
                break;
            case R.id.rl_me_message:
                intent.setClass(getActivity(), MeMessageActivity.class);
                break;
            case R.id.tv_me_course:
                intent.setClass(getActivity(), MeCourseActivity.class);
                intent.putExtra("mecourse", 1);
                break;
            case R.id.tv_me_live:
                intent.setClass(getActivity(), MeCourseActivity.class);
                intent.putExtra("mecourse", 2);
                break;
            case R.id.tv_me_class:
                intent.setClass(getActivity(), MeClassActivity.class);
                break;
            case R.id.tv_me_collection:
                intent.setClass(getActivity(), MyCollectionActivity.class);
                break;
            case R.id.tv_me_exam:
                intent.setClass(getActivity(), MeTestActivity.class);
                break;
            case R.id.tv_me_test_record:
                intent.setClass(getActivity(), MeTestRecordActivity.class);
                break;
            case R.id.tv_me_error:
                intent.setClass(getActivity(), TestErrorTopicActivity.class);
                break;
            case R.id.tv_me_order:
                intent.setClass(getActivity(), MyOrderActivity.class);
                break;
            case R.id.tv_me_coupon:
                intent.setClass(getActivity(), MeCouponsActivity.class);
                break;
            case R.id.tv_me_member:
                intent.setClass(getActivity(), AssociatorActivity.class);
                break;
            case R.id.tv_me_account:
                intent.setClass(getActivity(), MeAccountActivity.class);
                break;
            case R.id.tv_me_card:
                intent.setClass(getActivity(), MyCourseCardActivity.class);
                break;
            case R.id.tv_me_invite:
                intent.setClass(getActivity(), DistributionActivity.class);
                break;
            case R.id.tv_me_feedback:
                intent.setClass(getActivity(), FeedbackActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * The profile as stored at login, for the profile page before the server's has arrived.
     */
    private UserAcountEntity.EntityBean.UserBean storedUser() {
        UserAcountEntity.EntityBean.UserBean stored = new UserAcountEntity.EntityBean.UserBean();
        stored.setUserId(Constants.ID);
        stored.setPicImg(stored(UserInfo.USER_ICON));
        stored.setUserName(stored(UserInfo.USER_NAME));
        stored.setMobile(stored(UserInfo.USER_MOBILE));
        stored.setEmail(stored(UserInfo.USER_EMIL));
        return stored;
    }
}
