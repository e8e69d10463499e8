/*
 * Shows one course, live class or package: its cover, title, favorite state, price and purchase
 * bar, three tabbed fragments, an embedded video player and a comment box. Details come from one
 * of two places. A JSON string passed in the intent is parsed with Gson and rendered at once;
 * otherwise the presenter fetches the course by id and calls back getNetInitData. getNetInitData
 * stores the shared entity field, which bottomState, the click handlers, buyFunction and playback
 * all read, so those paths expect it to be set first. EventBus events from other screens start
 * playback (PalyEvent) or trigger a refresh or bargain update (MessageEvent). When either player
 * fragment finishes, progress is reported through the presenter using CourseId and kpointId.
 */
package mireto.rongheng.activity.coursedetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.MyApplication;
import mireto.rongheng.R;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.coupon.CouponHomeActivity;
import mireto.rongheng.activity.coursedownload.CourseDownloadActivity;
import mireto.rongheng.activity.extract.BargainInterface;
import mireto.rongheng.activity.extract.ExtractCourseDetails;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.adapter.FragmentViewPageAdapder;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.BargainingEntity;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.fragment.course.CourseIntroduceFragment;
import mireto.rongheng.fragment.course.CourseKpointFragment;
import mireto.rongheng.fragment.course.coursecatalog.CourseCatalogFragment;
import mireto.rongheng.fragment.course.coursecomments.CourseCommentsFragment;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.EventBus.PalyEvent;
import mireto.rongheng.utils.GlobalUtils;
import mireto.rongheng.utils.HtmlUtil;
import mireto.rongheng.utils.NSKUtils;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.ShareUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.MyRatingBar;
import mireto.rongheng.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */


public class CourseDetailsActivity extends MVPBaseActivity<CourseDetailsContract.View, CourseDetailsPresenter> implements CourseDetailsContract.View,
        NSKUtils.NskStandardResultUrlListener, NSKUtils.NskHDResultUrlListener,
        BargainInterface, ShareUtil.OnShareInterfaceListener,
        PlayVideo96keFragment.VideoComplete {

    /**
     * Views below are bound by id with ButterKnife; the cover helpers and onEvent null-check some
     * of them before use.
     */
    @BindView(R.id.collect_course_picture)
    ImageView courseImage;
    @BindView(R.id.collect_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.collect_course_data)
    TextView tvCourseData;
    @BindView(R.id.collect_course_purchase)
    TextView tvPurchase;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    /**
     * Cover layer bound to the same id that replaceFragment later uses as the player container.
     */
    @BindView(R.id.fl_course_video)
    ImageView layerImage;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.course_details_tv)
    TextView tvTitle;
    @BindView(R.id.title_hide)
    TitleBar title_hide;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.rlBottomCourse)
    RelativeLayout rlBottomCourse;
    /**
     * Rating box that replaces the purchase bar while the last (comments) tab is selected.
     */
    @BindView(R.id.rl_box)
    RelativeLayout rlScore;
    @BindView(R.id.tv_lingjuan)
    TextView tvLingJuan;
    @BindView(R.id.rtComments)
    MyRatingBar rtComments;
    @BindView(R.id.btScore)
    Button btScore;
    @BindView(R.id.rtScore)
    MyRatingBar rtScore;
    /**
     * Comment input row, shown by the bt_score click and hidden again by hideInput.
     */
    @BindView(R.id.rlCourseComment1)
    LinearLayout rlCourseComment1;
    @BindView(R.id.etComments)
    EditText etComments;
    @BindView(R.id.btComments)
    Button btComments;
    /**
     * Grey backdrop behind the comment input; tapping it calls hideInput.
     */
    @BindView(R.id.bg_comment)
    View bgComment;
    @BindView(R.id.rl_coupons)
    RelativeLayout rlCoupons;
    @BindView(R.id.tv_course_price_event)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_sour_price)
    TextView tvCourseSourPrice;

    /**
     * Reused for login and download navigation by calling setClass on it before each
     * startActivity.
     */
    private Intent intent;                                //启动activity
    /**
     * Holds the opposite of the server's favorite flag once getNetInitData runs: true means the
     * course is not a favorite, so the next tap adds it.
     */
    private boolean isCollection = true;
    /**
     * CourseId comes from the "key_free" extra or the parsed JSON; kpointId is set by each
     * PalyEvent and sent with completion reports.
     */
    private String CourseId, kpointId;
    private List<Fragment> arrayViewPageFragment;
    private List<String> titleGathe;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseCatalogFragment courseDirectoryFragment;
    private CourseKpointFragment courseKpointFragment;
    /**
     * Purchase flag cached by bottomState; the playVideostart click reads this copy instead of the
     * entity.
     */
    private boolean isok;
    private CourseCommentsFragment courseCommentsFragment;
    /**
     * Video id or URL carried by the latest PalyEvent.
     */
    private String EvBusurl;

    private ExtractCourseDetails extractCourseDetails;
    private ProgressDialog progressBar;
    /**
     * Current course payload. It is null until getNetInitData runs, and several handlers
     * dereference it without a check.
     */
    private CoursePlayEntity.EntityBean entity;
    /**
     * Set only after getNetInitData confirms the course is non-null, which is why the favorite and
     * bargain-share paths test it.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    private DisplayMetrics displayMetrics;
    private PlayVideoBaiJiaYunFragment newPlayVideoBaiJiaYunFragment;
    private PlayVideo96keFragment newPlayVideo96keFragment;
    /**
     * Player kind from the latest PalyEvent ("LOCALVIDEO", "96koo" or "baijiayun"); the back key
     * and orientation handling branch on it.
     */
    private String type = "";//播放视频的类型
    /**
     * One of the TYPE_ constants. It starts from the "key_zhibo" extra and is overwritten by
     * titleShow from the course's sell type.
     */
    private String keyLive;//判断直播回放
    private int screenWidth = 0;
    private boolean wifi;
    /**
     * Parsed with Boolean.valueOf, so only the text "true" (any case) locks the player's seek bar.
     */
    private boolean isLock;
    /**
     * "BARGAINING" only when bottomState finds a bargain activity on an unpurchased paid course;
     * otherwise empty.
     */
    private String BARGAININGSTATE = "";
    private static final String TAG = "TAG";
    /**
     * These values are compared with the course sell type and passed as the "key_zhibo" extra.
     */
    public static final String TYPE_COURSE = "COURSE";
    public static final String TYPE_LIVE = "LIVE";
    public static final String TYPE_PACKAGE = "PACKAGE";
    private static final String COURSE_DATA = "COURSE_DATA";


    /**
     * Any packageType other than TYPE_LIVE is stored as TYPE_COURSE, so "PACKAGE" becomes "COURSE"
     * here and only titleShow can later set TYPE_PACKAGE.
     */
    public static void startCourseDetailsActivity(Context mContext, String courseId, String packageType) {
        Intent intent = new Intent(mContext, CourseDetailsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("key_free", courseId);
        mBundle.putString("key_zhibo", TextUtils.equals(packageType, TYPE_LIVE) ? TYPE_LIVE : TYPE_COURSE);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /**
     * Passes a serialized CoursePlayEntity under COURSE_DATA; initData renders it directly instead
     * of fetching details by id.
     */
    public static void startCourseDetailsActivity(Context mContext, String couresData) {
        Intent intent = new Intent(mContext, CourseDetailsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString(COURSE_DATA, couresData);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    @Override
    public void on96KComplete() {
        //96k播放完成，上传播放进度
        mPresenter.courseComplete(CourseId, kpointId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details2;
    }


    @Override
    protected void initData() {
        // The presenter is started and EventBus is registered before the network check, so both
        // happen even when initData returns early.
        mPresenter.first();
        EventBus.getDefault().register(this);
        intent = new Intent();
        wifi = SPCacheUtils.getBoolean(this, "wifi");
        int netWorkState = NetUtil.getNetWorkState(this);
        if (netWorkState == NetUtil.NETWORK_NONE) {
            // Returning here skips loading, the page listener and the comment button, and leaves
            // extractCourseDetails null.
            Utils.setToast(this, "请您连接网络");
            return;
        }
        extractCourseDetails = new ExtractCourseDetails();

        //拿到依附这个activity上的intent对象
        Intent intent = getIntent();
        CourseId = intent.getStringExtra("key_free");
        keyLive = intent.getStringExtra("key_zhibo");
        String courseData = intent.getStringExtra(COURSE_DATA);
        // This local shadows the entity field; the field is only set inside getNetInitData.
        CoursePlayEntity entity = null;
        if (!TextUtils.isEmpty(courseData)) {
            entity = new Gson().fromJson(courseData, CoursePlayEntity.class);
        }
        // When JSON data was passed, its course id replaces any "key_free" value, and the page
        // renders with no details request.
        if (entity != null) {
            // Concatenating with "" turns the numeric course id into the String form the presenter
            // calls use.
            CourseId = "" + entity.getEntity().getCourse().getCourseId();
            getNetInitData(entity.getEntity());

        }
        // Without JSON data, the presenter loads the course by the "key_free" id and later calls
        // getNetInitData.
        if (entity == null) {
            mPresenter.getNetInitData(this, CourseId);
        }
        viewpageFragment.addOnPageChangeListener(new MyaddOnPageChangeListener());
        Comments();
    }

    /**
     * Wires the send button. An empty text shows a toast, a visitor who is not logged in goes to
     * the login screen, and otherwise the text, rating and a type code (3 or 2, chosen by
     * comparing keyLive with TYPE_LIVE) go to the presenter.
     */
    private void Comments() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The star value is read and shown as a toast before any validation, so it appears
                // even when the text is empty.
                float ratingNum = rtComments.getSelectStarValue();
                ToastUtil.showShort(ratingNum + "颗星");
                String etCommentstext = etComments.getText().toString();
                // Only the length is checked, so whitespace-only text is still sent.
                if (etCommentstext.length() > 0) {
                    // A user id above zero counts as logged in; the click handlers below instead
                    // test for exactly zero.
                    if (Constants.ID > 0) {
                        mPresenter.CommentsPresenter(CourseId, etCommentstext, String.valueOf(keyLive == TYPE_LIVE ? 3 : 2), etComments, ratingNum);
                        // The text was already captured above, so hideInput clearing the field
                        // does not affect what is sent.
                        hideInput();
                    } else {
                        Intent intent = new Intent(CourseDetailsActivity.this, LoginPageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.setToast("评论内容不能为空");
                }
            }
        });
    }


    /**
     * Receives every MessageEvent (onEvent below also receives them); each type is checked by its
     * own if, so one event can match only its own block.
     */
    @Subscribe(priority = 100)
    public void onEventMainThreadbottom(MessageEvent messageevent) {

        // Marks the course as owned locally with price 0 and a marker value, so bottomState takes
        // its purchased branch and hides the price. This needs entity to be loaded already.
        if (TextUtils.equals(messageevent.type, "immediately")) {//立即购买
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0);
            entity.getCourse().setBargaining("EventBusBargaining");//手动设置一个砍价的返回值
            bottomState();
        }

        // After a payment or a login, the course is fetched again so that ownership and prices
        // refresh.
        if (TextUtils.equals(messageevent.type, "payzf") || TextUtils.equals(messageevent.type, "Login")) {

            mPresenter.getNetInitData(this, CourseId);
        }

        // The bargain countdown is forwarded to the ExtractCourseDetails helper created in
        // initData.
        if (messageevent.type.equals(("BargainCountDown"))) {
            extractCourseDetails.onBargaining();
        }

        // The button text changes at once; the refetch then runs bottomState again, which sets the
        // text from the new data.
        if (messageevent.type.equals(("Bargain"))) {
            mPresenter.getNetInitData(this, CourseId);
            btCourseBuy.setText("查看我的砍价");
        }


        if (TextUtils.equals(messageevent.type, "chongxin_wifi")) {


        }

        if (TextUtils.equals(messageevent.type, "no_gongzuo_wifi")) {
            Utils.setToast(this, "您确定要在移动网络下播放");

        }

        if (TextUtils.equals(messageevent.type, "no_net")) {
            Utils.setToast(this, "没有网络");

        }

    }

    /**
     * 播放视频是 获得上个fragment传递的数据
     *
     * @param palyEvent
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void PalyEvent(PalyEvent palyEvent) {
        // type and url are stored before the empty check, so even an unplayable event changes what
        // onKeyDown and onConfigurationChanged see.
        type = palyEvent.type;
        EvBusurl = palyEvent.vidAndurl;

        String message = palyEvent.message;
        // No url: the placeholder cover is shown, the layer hidden and a toast raised; no player
        // is touched.
        if (TextUtils.isEmpty(EvBusurl)) {
            courseImage.setImageResource(R.drawable.placeholder);
            layerImage.setVisibility(View.GONE);
            Toast.makeText(this, "该视频暂时不能播放", Toast.LENGTH_SHORT).show();
            return;
        }
        // Local files skip url resolution: the other player is stopped and the path goes straight
        // to the 96k fragment through nskStandardResultUrl.
        if (TextUtils.equals(type, "LOCALVIDEO")) {
            if (newPlayVideoBaiJiaYunFragment != null) {
                newPlayVideoBaiJiaYunFragment.stopPlay();
            }
            Log.e(TAG, "PalyEvent: 本地播放 " + palyEvent.PartnerId);
            kpointId = palyEvent.token;
            isLock = Boolean.valueOf(palyEvent.PartnerId);
            nskHDResultUrl(EvBusurl);
            nskStandardResultUrl(EvBusurl);
        } else if (TextUtils.equals(type, "96koo")) {
            if (TextUtils.equals(message, "96k播放")) {
                if (newPlayVideoBaiJiaYunFragment != null) {
                    newPlayVideoBaiJiaYunFragment.stopPlay();
                }
                kpointId = palyEvent.token;
                Log.e(TAG, "PalyEvent: 96k播放 " + palyEvent.PartnerId);
                isLock = Boolean.valueOf(palyEvent.PartnerId);
                NSKUtils.getInstance().setNskStandardResultUrlListener(this, EvBusurl);
            } else if (TextUtils.equals(message, "96k音频播放")) {
                nskHDResultUrl(EvBusurl);
                nskStandardResultUrl(EvBusurl);
            }

        } else if (TextUtils.equals(type, "baijiayun")) {
            // Pauses any GSY-managed playback before this player takes over the video area.
            GSYVideoManager.onPause();
            String token = palyEvent.token;
            String partnerId = palyEvent.PartnerId.split("-")[0];
            kpointId = palyEvent.PartnerId.split("-")[1];
            Log.e(TAG, "PalyEvent 百家云: " + palyEvent.PartnerId.split("-")[2]);
            isLock = Boolean.valueOf(palyEvent.PartnerId.split("-")[2]);

            // The course name for the player title requires entity to be loaded.
            String title = entity.getCourse().getCourseName();
            // The fragment is created once with its arguments; later events put it back in the
            // container and call playVideo with the new values.
            if (newPlayVideoBaiJiaYunFragment == null) {
                newPlayVideoBaiJiaYunFragment = PlayVideoBaiJiaYunFragment.newInstance(title, token, EvBusurl, partnerId);
                newPlayVideoBaiJiaYunFragment.setPlayListener(mPlayListener);
                replaceFragment(R.id.fl_course_video, newPlayVideoBaiJiaYunFragment);

            } else {
                replaceFragment(R.id.fl_course_video, newPlayVideoBaiJiaYunFragment);
                newPlayVideoBaiJiaYunFragment.playVideo(title, EvBusurl, token, partnerId);
            }
            newPlayVideoBaiJiaYunFragment.isLockSeekBar(isLock);
        }
    }

    /**
     * Player callbacks: the cover is hidden on play, restored with a toast on error, and on
     * completion it is restored and the lesson is reported through the presenter.
     */
    private PlayVideoBaiJiaYunFragment.PlayListenerWrapper mPlayListener = new PlayVideoBaiJiaYunFragment.PlayListenerWrapper() {
        @Override
        public void onVideoInfoInitialized(BJPlayerView playerView, HttpException e) {
            super.onVideoInfoInitialized(playerView, e);
        }

        @Override
        public void onPlay(BJPlayerView playerView) {
            super.onPlay(playerView);
            hideVideoCover();
        }

        @Override
        public void onError(BJPlayerView playerView, int errorType) {
            super.onError(playerView, errorType);
            showVideoError();
            ToastUtil.showShort("视频不存在");
        }

        @Override
        public void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem) {
            super.onPlayCompleted(playerView, videoItem, sectionItem);
            showVideoCover();
            mPresenter.courseComplete(CourseId, kpointId);
        }
    };

    /**
     * The null checks let these cover helpers run even when a bound view is absent.
     */
    private void hideVideoCover() {
        if (courseImage != null)
            courseImage.setVisibility(View.GONE);
        if (layerImage != null)
            layerImage.setVisibility(View.GONE);
    }

    /**
     * showVideoCover and showVideoError make the same visibility changes: cover image shown, layer
     * hidden.
     */
    private void showVideoCover() {
        if (courseImage != null)
            courseImage.setVisibility(View.VISIBLE);
        if (layerImage != null)
            layerImage.setVisibility(View.GONE);
    }

    private void showVideoError() {
        if (courseImage != null)
            courseImage.setVisibility(View.VISIBLE);
        if (layerImage != null)
            layerImage.setVisibility(View.GONE);
    }

    /**
     * This is called only for changes the activity declares it handles. For the baijiayun player,
     * landscape hides the title bar and purchase bar for full-screen video and portrait restores
     * them; other types leave the layout unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (TextUtils.equals(type, "baijiayun")) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                title_hide.setVisibility(View.GONE);
                rlBottomCourse.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                title_hide.setVisibility(View.VISIBLE);
                rlBottomCourse.setVisibility(View.VISIBLE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {

            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling depends on which player was used last; with no PalyEvent yet, type is
        // empty and the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (TextUtils.equals(type, "96koo") || TextUtils.equals(type, "LOCALVIDEO")) {
                if (newPlayVideo96keFragment != null) {
                    // The 96k fragment is told about back first; if the GSY player was full
                    // screen, backFromWindowFull leaves full screen and the activity stays open.
                    newPlayVideo96keFragment.onKeyDown96();
                }
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return false;
                }
                // Otherwise the activity finishes with custom animations, then still falls through
                // to super.onKeyDown below.
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            } else if (TextUtils.equals(type, "baijiayun")) {

                // The baijiayun view gets the key first. Only when it does not consume it does the
                // default handling run; a null fragment also returns false, so back is ignored.
                if (newPlayVideoBaiJiaYunFragment != null && !newPlayVideoBaiJiaYunFragment.getBaiJiavideoView().onBackPressed()) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void getNetInitData(CoursePlayEntity.EntityBean entity) {
        // The field is assigned before the null-course check, so a response without a course still
        // replaces entity.
        this.entity = entity;

        if (this.entity.getCourse() == null) {
            Log.e(TAG, "测试数据  ->  entity is null" + entity);
            return;
        }
        /**
         * 头显示标题
         */
        titleShow();
        /**
         * 收藏
         */
        boolean isCollection = entity.isIsFavorites();
        // Stored inverted for the favorite click handler; for example, a favorite course gives
        // isCollection false, so the next tap removes it.
        this.isCollection = !isCollection;
        if (ivCollection != null) {
            ivCollection.setImageResource(isCollection ? R.drawable.collect_click : R.drawable.collect);
        }

        Course = entity.getCourse();
        String logo = Course.getLogo();

        if (courseImage != null) {
            // Glide loads the cover with the application context, so the request is not tied to
            // this activity's lifecycle; the logo path is appended to a fixed host prefix.
            Glide.with(MyApplication.getApplication()).load("https://www.course-site.example" + logo).into(courseImage);
        }
        bottomState();
        // Every successful fetch (including refreshes after payment, login or bargaining) rebuilds
        // the tab fragments and adapter.
        addFragmentArray();
    }



    @Override
    public void showLoading() {
        // One dialog is created lazily and reused by each later showLoading call.
        if (progressBar == null) {
            progressBar = new ProgressDialog(this);
        }
        Utils.showProgressDialog(progressBar);
    }

    @Override
    public void hideLoading() {
        if (progressBar != null) {

            Utils.exitProgressDialog(progressBar);
        }
    }

    /**
     * Presenter callback that only updates the icon; the isCollection flag was already flipped in
     * the click handler.
     */
    @Override
    public void setCollection(boolean isCollection) {
        ivCollection.setImageResource(isCollection ? R.drawable.collect_click : R.drawable.collect);
    }

    @OnClick({R.id.iv_back, R.id.ib_information, R.id.iv_share, R.id.iv_download, R.id.iv_collection, R.id.bt_course_buy, R.id.playVideostart, R.id.bt_score, R.id.tv_lingjuan, R.id.bg_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_course_buy://立即购买按钮
                // Every action in this switch that needs an account first checks for a user id of
                // zero and opens login instead.
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);

                } else {
                    // Not owned with an active bargain opens the bargain dialog: the first bargain
                    // uses the activity id, and a later one uses the existing publish id. Not
                    // owned without a bargain goes to buyFunction, and owned plays the free video.
                    boolean isok = entity.getisIsok();//获取是否购买
                    if (!isok) { //无课程
                        if (BARGAININGSTATE.equals("BARGAINING")) {//是否有砍价
                            if (entity.getBargainActivityDto() != null) {//是否有砍价活动
                                // The loading dialog opened here is closed by cancelDialog or
                                // successBargaining, which are callbacks from the bargain helper.
                                showLoading();
                                if (entity.getBargainPublishDto() == null) {

                                    final int id = entity.getBargainActivityDto().getId();
                                    extractCourseDetails.bargainingDialog("firstBargaining", this, id, entity.getBargainActivityDto());

                                } else if (entity.getBargainPublishDto() != null) {

                                    int id = entity.getBargainPublishDto().getId();
                                    extractCourseDetails.bargainingDialog("bargaining", this, id, entity.getBargainActivityDto());
                                }
                            }
                        } else {//点击立即购买
                            // Zero for both arguments marks a plain purchase with no bargain
                            // amount.
                            buyFunction(0, 0);

                        }

                    } else {//有课程
                        CourseAndLivePlayUtils.getNewCourseAndLivePlayUtils().setUrlPlay(this, String.valueOf(entity.getFreeVideoId()));

                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);

                } else {
                    if (entity != null) {
                        Log.e(TAG, "onViewClicked: 开始分享");
                        // Sharing uses the course name, the course description with HTML tags
                        // removed, the logo and the share url from the server.
                        ShareUtil.getShareInstance(CourseDetailsActivity.this)
                                .setTitle(entity.getCourse().getCourseName())
                                .setContent(HtmlUtil.delHTMLTag(entity.getCourse().getContext()))
                                .setLogoUrl("https://www.course-site.example" + entity.getCourse().getLogo())
                                .setUrl(entity.getShareUrl())
                                .Build(this);

                    }

                }
                break;


            case R.id.ib_information:
                GlobalUtils.startAdvisory(this);
                break;

            case R.id.iv_download:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);

                } else {
                    boolean b = entity.getisIsok();
                    double currentPrice = entity.getCourse().getCurrentPrice();
                    // Download is allowed when owned or when the price is exactly 0; otherwise the
                    // tap does nothing.
                    if (b || currentPrice==0) {//有课程
                        intent.setClass(this, CourseDownloadActivity.class);
                        intent.putExtra("course_download", CourseId);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.iv_collection://收藏

                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (Course != null) {
                    // The flag is flipped before the request, and the presenter receives the icon
                    // view to update it.
                    if (isCollection) {
                        isCollection = false;
                        mPresenter.sendCollention(this, Course.getCourseId(), ivCollection);

                    } else {
                        isCollection = true;
                        mPresenter.sendNoCollection(this, Course.getCourseId(), ivCollection);
                    }
                }
                break;
            case R.id.playVideostart:
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);

                } else {
                    // Uses the isok copy from bottomState, which is false until the first data
                    // load.
                    if (isok) {//有课程
                        CourseAndLivePlayUtils.getNewCourseAndLivePlayUtils().setUrlPlay(this, String.valueOf(entity.getFreeVideoId()));
                    } else {
                        Utils.setToast(this, "您需要购买课程");
                    }
                }
                break;

            case R.id.tv_lingjuan:
                startActivity(new Intent(this, CouponHomeActivity.class));
                break;
            case R.id.bt_score:   //课程评论 弹buttom键盘弹窗
                // Opens the comment row and keyboard; hideInput later collapses the row again.
                if (rlCourseComment1.getVisibility() == View.GONE) {
                    rlCourseComment1.setVisibility(View.VISIBLE);
                }

                showInput();
                break;
            case R.id.bg_comment://点击灰色区域背景

                hideInput();
                break;

        }
    }


    /**
     * 底部的购买状态和点击事件
     */
    private void bottomState() {
        // Runs after each data load and after the "immediately" event, so every view it touches
        // must be reset in each branch.
        btCourseBuy.setVisibility(View.VISIBLE);
        isok = entity.getisIsok();
        double currentPrice = entity.getCourse().getCurrentPrice();
        double sourcePrice = entity.getCourse().getSourcePrice();
        // The unpurchased branch runs only for a nonzero price; a free course, like an owned one,
        // takes the else branch and shows the watch label.
        if (currentPrice != 0 && !isok) {//未购买课程
            //立即购买

            if (entity.getBargainActivityDto() != null) {
                BARGAININGSTATE = "BARGAINING";//传递砍价的状态
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.VISIBLE);
                if (entity.getBargainPublishDto() != null) {
                    btCourseBuy.setText("查看我的砍价");
                } else {
                    btCourseBuy.setText("我要砍价");
                }
                // The low price is printed as is, while the original price is truncated to an int;
                // for example 99.9 shows as "99".
                tvCoursePrice.setText("底价:￥" + String.valueOf(entity.getBargainActivityDto().getLowPrice()));
                tvCourseSourPrice.setText("原价:" + String.valueOf((int) (entity.getBargainActivityDto().getOriginalPrice())));
                tvCourseSourPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                BARGAININGSTATE = "";
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.VISIBLE);
                // sourcePrice is a double, so 100 shows as "100.0".
                tvCourseSourPrice.setText("原价:" + sourcePrice);
                btCourseBuy.setText("立即购买");
                tvCoursePrice.setText("￥" + String.valueOf(currentPrice));
                // The download icon is hidden only for a paid, unpurchased course without a
                // bargain.
                ivDownload.setVisibility(View.GONE);
            }


        } else {//购买课程

            BARGAININGSTATE = "";
            btCourseBuy.setText("立即观看");
            // The marker set by the "immediately" event hides the price, since the 0 written there
            // is not a real free price.
            if (TextUtils.equals(entity.getCourse().getBargaining(), "EventBusBargaining")) {//是否是EvBus发的0元值(立即购买)
                tvCoursePrice.setVisibility(View.GONE);

            } else if (currentPrice == 0) {
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.GONE);
                tvCoursePrice.setTextColor(ContextCompat.getColor(this, R.color.color_09));
                tvCoursePrice.setText("免费");
            } else {
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setText("原价:" + sourcePrice);
                tvCourseSourPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvCoursePrice.setText("￥" + String.valueOf(currentPrice));
            }

            // Applied in both owned-state cases.
            tvCoursePrice.setPadding(0, 10, 0, 0);
        }

    }

    /**
     * 布局中ViewPage的三个Fragment
     * viewPage的内容配置
     */

    private void addFragmentArray() {
        //课程名字
        tvCourseTitle.setText(entity.getCourse().getCourseName());

        // A lose type of 1 shows validity as days after purchase, 0 shows the end date, and any
        // other value leaves the previous text.
        int loseTime = entity.getCourse().getLoseType();

        if (loseTime == 1) {
            tvCourseData.setText("购买后" + entity.getCourse().getLoseTime() + "天");
        } else if (loseTime == 0) {
            tvCourseData.setText(entity.getCourse().getEndTime());
        }

        //购买人数
        tvPurchase.setText(String.valueOf(entity.getCourse().getPageBuycount()) + "人");
        //只是用来展示的数据
        titleGathe = new ArrayList<>();
        // Tab titles use the package wording only when titleShow set keyLive to TYPE_PACKAGE.
        titleGathe.add(TextUtils.equals(keyLive, TYPE_PACKAGE) ? "套餐介绍" : "介绍");
        titleGathe.add(TextUtils.equals(keyLive, TYPE_PACKAGE) ? "套餐目录" : "目录");
        titleGathe.add(TextUtils.equals(keyLive, TYPE_PACKAGE) ? "套餐评价" : "评价");

        arrayViewPageFragment = new ArrayList<>();
        courseIntroduceFragment = new CourseIntroduceFragment();

        Bundle courseIntroduceBundle = new Bundle();

        // The introduction tab receives the whole entity as a Serializable argument.
        if (CourseId != null) {
            courseIntroduceBundle.putSerializable("courseIntroduceID", entity);
        }

        courseIntroduceFragment.setArguments(courseIntroduceBundle);


        // Courses and live classes get the catalog tab, whose isCanWatch flag is true when the
        // course is owned or costs exactly 0; packages get the kpoint tab instead.
        if (!TextUtils.equals(keyLive, TYPE_PACKAGE)) {//不是套餐
            courseDirectoryFragment = new CourseCatalogFragment();

            Bundle coursedirectoryBundle = new Bundle();

            if (CourseId != null) {
                coursedirectoryBundle.putString("coursedirectoryID", CourseId);
                coursedirectoryBundle.putSerializable("directorySerializable", entity);
                coursedirectoryBundle.putBoolean("isCanWatch", entity.getisIsok() || entity.getCourse().getCurrentPrice() == 0);

            }
            courseDirectoryFragment.setArguments(coursedirectoryBundle);
        } else { //是套餐
            courseKpointFragment = new CourseKpointFragment();
            Bundle coursedirectoryBundle = new Bundle();

            if (CourseId != null) {
                coursedirectoryBundle.putString("coursedirectoryID", CourseId);
                coursedirectoryBundle.putSerializable("directorySerializable", entity);

            }
            courseKpointFragment.setArguments(coursedirectoryBundle);

        }

        courseCommentsFragment = new CourseCommentsFragment();
        Bundle courseCommentsFragmentBundle = new Bundle();
        courseCommentsFragmentBundle.putString("courseComments", CourseId);
        // The comments tab gets type 3 for live and 2 otherwise, the same codes the send button
        // uses.
        courseCommentsFragmentBundle.putInt("type", TextUtils.equals(keyLive, TYPE_LIVE) ? 3 : 2);//传评论类型  直播为3 其他为2
        courseCommentsFragment.setArguments(courseCommentsFragmentBundle);

        arrayViewPageFragment.add(courseIntroduceFragment);
        // The middle slot depends on keyLive, so it always holds the fragment created in the
        // matching branch above.
        arrayViewPageFragment.add(TextUtils.equals(keyLive, TYPE_PACKAGE) ? courseKpointFragment : courseDirectoryFragment);
        arrayViewPageFragment.add(courseCommentsFragment);

        // The offscreen limit equals the tab count (3), so no tab is destroyed while swiping.
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, titleGathe));
        courseTablayout.setupWithViewPager(viewpageFragment);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);

        // Child 0 of a TabLayout is its tab strip; dividers are drawn between the tabs.
        LinearLayout linearLayout = (LinearLayout) courseTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(CourseDetailsActivity.this,
                R.drawable.layout_divider_vertical));
    }

    /**
     * 传题过来的值然后判断是直播还是课程
     */

    private void titleShow() {
        // Maps the server sell type to keyLive and the header title; unknown types count as a
        // course. The sell type must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (entity.getCourse().getSellType()) {
            case TYPE_PACKAGE:

                tvTitle.setText("套餐详情");
                keyLive = TYPE_PACKAGE;
                break;
            case TYPE_LIVE:
                keyLive = TYPE_LIVE;
                tvTitle.setText("直播详情");
                break;
            default:
                keyLive = TYPE_COURSE;
                tvTitle.setText("课程详情");
                break;

        }
        // The header icons become visible only once data has loaded.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivDownload.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
    }


    private class MyaddOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The last page is the comments tab, so the purchase bar is swapped for the rating box
            // there and restored on the other tabs.
            if (position == arrayViewPageFragment.size() - 1) {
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

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * 课程购买的接口
     */
    @Override
    public void successBargaining(BargainingEntity.EntityBean bargainPublish) {
        // The refetch updates the bargain button; a share sheet for the bargain link opens only
        // when both the result and the course are present.
        hideLoading();
        mPresenter.getNetInitData(this, CourseId);
        if (bargainPublish != null && Course != null) {
            ShareUtil.getShareInstance(this)
                    .setTitle(Course.getCourseName())
                    .setContent(bargainPublish.getShareInfo())
                    .setLogoUrl("https://www.course-site.example" + Course.getLogo())
                    .setUrl(bargainPublish.getBargainShareUrl())
                    .Build(this);
        }
    }


    @Override
    public void cancelDialog() {
        // Assumes showLoading created the dialog, which the bargain click does before opening the
        // dialog.
        Utils.exitProgressDialog(progressBar);
    }

    @Override
    public void buyFunction(int isbargain, double bargainSumMoney) {
        // Builds the order data for CourseBuyActivity from the loaded course and the bargain
        // arguments.
        BuyDataCourseAndClassEntity buyDataCourseAndClassEntity = new BuyDataCourseAndClassEntity();
        buyDataCourseAndClassEntity.setType("COURSE_BUY");
        BuyDataCourseAndClassEntity.FirstBuyBean firstBuyBean = new BuyDataCourseAndClassEntity.FirstBuyBean();
        firstBuyBean.setCourseId(entity.getCourse().getCourseId());
        firstBuyBean.setCourseName(entity.getCourse().getCourseName());
        firstBuyBean.setCurrentPrice(entity.getCourse().getCurrentPrice());
        firstBuyBean.setLogo(entity.getCourse().getLogo());
        firstBuyBean.setBargain(isbargain);//是否是砍价
        firstBuyBean.setBargainSumMoney(bargainSumMoney);//砍到的价格
        firstBuyBean.setTypePay("COURSE");
        // Null teacher entries are skipped and the names are joined with commas; the last pass
        // removes the trailing comma, so ["A", null, "B"] gives "A,B" and an empty list gives "".
        int size = entity.getTeacherList().size();
        String teacher = "";
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (entity.getTeacherList().get(i) != null) {
                String name = entity.getTeacherList().get(i).getName();
                strings.add(name);
            }
        }
        for (int i = 0; i < strings.size(); i++) {
            teacher = teacher + strings.get(i) + ",";
            if (i == strings.size() - 1) {
                teacher = teacher.substring(0, teacher.length() - 1);
            }
        }
        firstBuyBean.setTeacherName(teacher);
        buyDataCourseAndClassEntity.setFirstBuyBean(firstBuyBean);
        Intent intent = new Intent();
        intent.setClass(this, CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        // The whole order object travels as a Serializable extra under "BuyBean".
        bundle.putSerializable("BuyBean", buyDataCourseAndClassEntity);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 平板的视频地址
     *
     * @param url
     */
    @Override
    public void nskStandardResultUrl(String url) {

        // Like the other player, the 96k fragment is created once and later reused with a new url.
        // The completion callback and seek lock are set again on every call, so each url uses the
        // current isLock.
        if (newPlayVideo96keFragment == null) {
            newPlayVideo96keFragment = PlayVideo96keFragment.getNewPlayVideo96keFragment(entity.getCourse().getCourseName(), url, "");
            replaceFragment(R.id.fl_course_video, newPlayVideo96keFragment);
        } else {
            replaceFragment(R.id.fl_course_video, newPlayVideo96keFragment);
            newPlayVideo96keFragment.startVideo(this, entity.getCourse().getCourseName(), url);

        }

        newPlayVideo96keFragment.set96KVideoComplete(this);
        newPlayVideo96keFragment.isLockSeekBar(isLock);
        // The cover is hidden as soon as playback is requested, not when the player reports play.
        hideVideoCover();
    }

    /**
     * 高清的视频地址
     *
     * @param url
     */
    @Override
    public void nskHDResultUrl(String url) {

    }

    @Override
    public void Succes(String string) {
        // Only a successful share is reported to the presenter; the failure and cancel callbacks
        // below only log.
        Log.e(TAG, "Succes: 分享成功");
        mPresenter.shareCourseComplete();
    }

    @Override
    public void Error(String string) {
        Log.e(TAG, "Error: 分享失败");
    }

    @Override
    public void onCancel(String string) {
        Log.e(TAG, "onCancel: 取消分享");
    }




    /**************************************课程评论****************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {


        // Runs on the main thread; the null check skips events that arrive while rtScore is not
        // bound.
        if (rtScore == null) {
            return;
        }

        if (TextUtils.equals("scoreVisible", messageEvent.type)) {
            // A message of exactly "true" hides the score button, and any other value shows it.
            if (TextUtils.equals("true", messageEvent.message)) {
                btScore.setVisibility(View.GONE);
            } else {
                btScore.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (TextUtils.equals("ratingScore", messageEvent.type)) {
            // The message must parse as a float, or Float.valueOf throws NumberFormatException.
            rtScore.setStar(Float.valueOf(messageEvent.message));
            return;
        }
    }

    //显示灰色背景并弹出软键盘
    public void showInput() {


        // The backdrop is shown first so that a tap outside the input can dismiss it; focus is
        // requested before showSoftInput so the keyboard attaches to this field.
        bgComment.setVisibility(View.VISIBLE);
        etComments.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etComments, InputMethodManager.SHOW_IMPLICIT);


    }


    //隐藏键盘和灰色背景
    protected void hideInput() {
        // Collapses the row, clears any typed text and removes the backdrop.
        if (rlCourseComment1.getVisibility() == View.VISIBLE) {
            rlCourseComment1.setVisibility(View.GONE);
        }

        etComments.setText("");
        bgComment.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, so the keyboard is
        // hidden only when there is a window token.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


}
