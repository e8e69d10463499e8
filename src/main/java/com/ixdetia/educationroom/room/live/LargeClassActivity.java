/*
 * Runs a live large-class room screen that joins a classroom over a bound WebSocketService and
 * shows the teacher's video, chat, courseware and people list. Socket events arrive through
 * notifyListener: connection drives join-room retries in largeClass2Copy, and raw payloads go to
 * RoomMessageType, which is built with this activity. Media events arrive from TTTSDK and
 * RoomLiveHelp through the SdkEventInterface callbacks. Room membership, connected users and the
 * teacher live in the RoomStore, GlobalParams and RoomSharedStatus singletons, so every method
 * reads and writes that shared state. The setup order is initView, then service connection, then
 * socket connection, then the join reply in onUserSelfJoinRoom, and onDestroy undoes all of it.
 */
package com.ixdetia.educationroom.room.live;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.Fragment.ChatFragment;
import com.ixdetia.educationroom.Fragment.CourseWareFragment;
import com.ixdetia.educationroom.Fragment.PersonFragment;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.Interface.LargeUiInterface;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.adapter.LargeClassPagerAdapter;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.bean.UploadImageBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.popupWindow.ChatLayoutPopuWindow;
import com.ixdetia.educationroom.popupWindow.ScreenShotPreviewPopWindow;
import com.ixdetia.educationroom.popupWindow.SignInRoomPipWindow;
import com.ixdetia.educationroom.room.BaseLiveActivityAar;
import com.ixdetia.educationroom.room.RoomMessageType;
import com.ixdetia.educationroom.room.RoomPresenter;
import com.ixdetia.educationroom.room.RoomSocketMsg;
import com.ixdetia.educationroom.room.UploadFilePresenter;
import com.ixdetia.educationroom.room.global.DisConSocketView;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.LargeClass2Copy;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.BaseData;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.socket.Networks;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.room.socket.WsListener;
import com.ixdetia.educationroom.tttSdk.RoomLiveHelp;
import com.ixdetia.educationroom.tttSdk.SdkEventInterface;
import com.ixdetia.educationroom.tttSdk.TTTSDK;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.CustomTwoToast;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.LiveRoomTimer;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.StatusBarUtil;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.weiget.MessageDialog;
import com.ixdetia.educationroom.weiget.StandNetStatusView;
import com.bribetix.bean.IxdeTiaFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import ttt.ijk.media.player.IMediaPlayer;

/**
 * @brief 大班播放activity
 */
public class LargeClassActivity extends BaseLiveActivityAar implements RoomSocketMsg, UploadFileUIInterface, LargeUiInterface, JsAndroidChangeInterface, SdkEventInterface {

    private static final String LOG_TAG = "LargeClassActivity";
    private RecyclerView recyclerViewOtherVideo;
    private FrameLayout max_video_root_SDK;//老师的视频SDK的根视频布局
    private FrameLayout max_video_root_cdn;//老师的视频CDN的根视频布局
    private StandNetStatusView ping_state_root;//上面的工具栏
    LargeClassPagerAdapter largeClassPagerAdapter;
    /**
     * Holds the pages in a fixed order: chat at index 0, courseware at 1 and people at 2. Many
     * methods cast fragments.get(0), get(1) and get(2) straight to those types, so initFragment
     * must keep this order.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    /**
     * Set to true when this user's mic connection is approved and cleared when it is refused or
     * dropped. The next device-image upload sees it, sends the device config once and then clears
     * it.
     */
    private boolean isUploadAddDevice = false;
    /**
     * Becomes true the first time noticeState(2) runs and is never reset here, so enterRoomSuccess
     * and netChange show the non-WiFi notice at most once per activity.
     */
    private boolean isHasShowWifi = false;
    private Gson gson = new Gson();
    private FrameLayout fl_group_video_view;
    private RelativeLayout video_root;
    private RelativeLayout rlLargeRootView;
    private RoomPresenter mPresenter;
    private UploadFilePresenter uploadFilePresenter;
    private ImageView live_close, no_startclass_bg, no_teacher_class, large_mbtv_notice_num, video_loading_img, land_image_view_share, largeclass_notice_img, largeclass_lm_img;
    private TextView no_startclass_tv;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private LinearLayout no_class_root;
    private RelativeLayout notice_root;
    private TextView notice_tv;
    private ImageView notice_close_img, ivLargeLoadWebView, ivLargeDownloadWebView;
    private CourseInfo mCourseInfo;
    private String mUserId, mTeacherId;
    private X5WebView x5DocWebview;
    private FrameLayout mFlFullVideoLayout;
    private RelativeLayout mRlFullScreenLayout;
    private ImageView to_invisible_bt, mIvVideoZoom;
    private String mNotice;
    private LargeClass2Copy largeClass2Copy;
    private SignInRoomPipWindow signInRoomPipWindow;
    /**
     * Marks that the socket went through webSocketDiSuccessful. While the class is on, the next
     * join reply then only restores the connected-user list instead of redoing first-time setup.
     * onDestroy resets it.
     */
    private boolean brokenWebSockets = false;
    /**
     * Time of the last accepted hand-raise tap, taken from DateUtils.getTimeMillis; the hand-raise
     * filter in initListener compares against it.
     */
    long currentTime = 0;
    private RoomLiveHelp mRoomLiveHelp;
    private Subscription mUploadUserLongTimeSubscription;
    private TranslateAnimation mShowAction, mHiddenAction;
    /**
     * Last orientation reported to onConfigurationChanged. It starts at 0, which is not
     * ORIENTATION_LANDSCAPE, so the portrait sizing paths are used until the first configuration
     * change.
     */
    private int mOrientation;
    private ScreenShotPreviewPopWindow screenShotPreviewPopWindow;
    /**
     * Remembers whether showFullScreenLayout put the web view or the video into full screen, so
     * hiddenFullScreenLayout restores the matching views.
     */
    private boolean mIsWebView;
    /**
     * Window size, captured once on the first setTeacherVideoLayoutParams call and 0 before that.
     * It also sizes the exit dialog.
     */
    private int mapWidth, mapHeight;
    /**
     * Chat messages from senders not yet found in RoomStore, keyed by user id. The map is created
     * lazily in checkUserInfoExisted, and getUserInfo flushes and removes an entry once that
     * user's details arrive.
     */
    private Map<String, List<ChatMessageBean>> mNoUserInfoMessageMap;

    private static final String KEY_COURSE_INFO = "key_course_info";//传递首页的课程

    /**
     * Socket callbacks registered on the service in onServiceConnected. They start and stop the
     * repeated join requests and pass each received payload on for parsing.
     */
    private WsListener notifyListener = new WsListener() {
        @Override
        public void onSocketConnected() {
            // First socket connection: start sending join requests with argument 0 for the current
            // course.
            largeClass2Copy.startSendJoinRoom(0, mCourseInfo);
        }

        @Override
        public void webSocketDiSuccessful() {
            // Same join loop with argument 1, and the flag makes onUserSelfJoinRoom take the
            // reconnect branch.
            largeClass2Copy.startSendJoinRoom(1, mCourseInfo);
            brokenWebSockets = true;
        }

        @Override
        public void handleData(String sData, String sSeqID) {
            WeakReference<LargeClassActivity> weakReference = new WeakReference<>(LargeClassActivity.this);
            // A new RoomMessageType is built for every payload, with this activity as its target,
            // and is given the raw data together with its sequence id.
            RoomMessageType roomMessageType = new RoomMessageType(weakReference.get());
            roomMessageType.appendData(sData, sSeqID);
        }

        @Override
        public void webSocketDisIng() {
            // Stops the join loop while the socket is dropping, so no join request is sent on a
            // dead connection.
            largeClass2Copy.stopSendJoinRoom();
        }
    };
    /**
     * Connection to WebSocketService, bound in initView. The pager is only built here, after
     * initFragment has already filled fragments and titles.
     */
    private ServiceConnection stWsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketService sWebservice = ((WebSocketService.ServiceBinder) service).getService();
            initViewpager();
            // Keeps the first service instance in the static Constant.wsService. onDestroy shuts
            // that instance down and clears it.
            if (Constant.wsService == null) {
                Constant.wsService = sWebservice;
            }
            // Without this registration no socket event reaches notifyListener and the room never
            // joins.
            sWebservice.registerListener(notifyListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // If the service goes away, the room cannot continue: toast, stop the join loop,
            // report error 2007 to RoomManager and close the screen.
            toastShort(getResources().getString(R.string.no_know_error));
            largeClass2Copy.stopSendJoinRoom();
            RoomManager.getInstance().setError(2007);
            finish();
        }
    };
    /**
     * Set for this user in agreeConnectMic. onFirstLocalVideoFrame then sends a single "camera"
     * streamOpened message and clears it, so later frames send nothing.
     */
    private boolean mFirstLocalVideo = false;
    /**
     * Set by error() for server codes 104 and 105 just before finish(), so onDestroy skips sending
     * the exit-room message.
     */
    private boolean roomError = false;

    /**
     * Forwards the lifecycle to the document web view so it resumes with the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != x5DocWebview) {
            x5DocWebview.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pauses the web view along with the activity.
        super.onPause();
        if (null != x5DocWebview) {
            x5DocWebview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The join loop is stopped first, so no join request goes out while the rest is torn down.
        largeClass2Copy.stopSendJoinRoom();
        if (null != video_loading_img) {
            video_loading_img.clearAnimation();
        }
        DisConSocketView.getInstance().disDisposable(video_loading_img);
        // Player and SDK teardown runs only if RoomLiveHelp was ever created. The enter-success
        // flag is cleared so teacherRomeVideoView no longer treats the SDK room as entered, and
        // the field is nulled so getRoomLiveHelp would build a new one.
        if (null != mRoomLiveHelp) {
            largeClass2Copy.stopIjkPlyerVieo(mRoomLiveHelp);
            largeClass2Copy.clearAdapterVideo();
            RoomStore.getInstance().setEnterRoomSuccess(false);
            mRoomLiveHelp.exitHelp();
            mRoomLiveHelp.exitReceiver();
            mRoomLiveHelp = null;
        }

        if (null != x5DocWebview) {
            x5DocWebview.onWebViewStopClear();
        }

        if (null != mUploadUserLongTimeSubscription) {
            mUploadUserLongTimeSubscription.unsubscribe();
            mUploadUserLongTimeSubscription = null;
        }
        // The exit-room message is sent only when the screen is not closing because the server
        // rejected the room (codes 104 or 105).
        if (!roomError) {
            SendUtils.sendExitRoomMessage(mUserId);
            roomError = false;
        }
        if (null != mPresenter) {
            mPresenter.unsubscribeTasks();
        }
        // Stops the status bar's subscriptions and heartbeat timer, which onUserSelfJoinRoom
        // started.
        ping_state_root.unSubscribe();
        ping_state_root.unStopTimeHeart();
        // RoomStore is a singleton, so its users, connected users, teacher and verify map are
        // cleared here; otherwise the next room would start with this room's people.
        RoomStore.getInstance().removeAllRoomUsers();
        RoomStore.getInstance().removeAllConnectedUsers();
        RoomStore.getInstance().removeTeacherUserInfo();
        RoomStore.getInstance().clearVerifyMap();
        // Removes listeners and shuts down the static service instance, then nulls it so the next
        // screen stores its own instance in onServiceConnected.
        if (null != Constant.wsService) {
            Constant.wsService.removeAllListeners();
            Constant.wsService.prepareShutdown();
            Constant.wsService = null;
        }

        // Unbinds the connection made in initView, then cancels the class-end delay and reports
        // the exit to RoomManager.
        unbindService(stWsConnection);
        LiveRoomTimer.getInstance().unsubscribeClassEndDelay();
        brokenWebSockets = false;
        RoomManager.getInstance().setRoomExit(mUserId);
        super.onDestroy();
    }

    /**
     * An offscreen limit of 3 keeps all three pages alive, so the fragments reached by index stay
     * attached while other tabs are shown.
     */
    private void initViewpager() {
        viewpager.setOffscreenPageLimit(3);
        largeClassPagerAdapter = new LargeClassPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(largeClassPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return R.layout.activity_largeclass_land;
    }

    @Override
    protected void findView() {
        rlLargeRootView = (RelativeLayout) findViewById(R.id.rl_large_root_view);
        ping_state_root = (StandNetStatusView) findViewById(R.id.ping_state_root);
        video_root = (RelativeLayout) findViewById(R.id.video_root);
        no_startclass_bg = (ImageView) findViewById(R.id.no_startclass_bg);
        max_video_root_SDK = (FrameLayout) findViewById(R.id.max_video_root_sdk);
        max_video_root_cdn = (FrameLayout) findViewById(R.id.max_video_root_cdn);
        fl_group_video_view = findViewById(R.id.fl_group_video_view);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        no_class_root = findViewById(R.id.no_class_root);
        no_teacher_class = findViewById(R.id.no_teacher_class);
        no_startclass_tv = findViewById(R.id.no_startclass_tv);
        x5DocWebview = findViewById(R.id.doc_webview);
        mFlFullVideoLayout = findViewById(R.id.fl_full_video_layout);
        mRlFullScreenLayout = findViewById(R.id.rl_full_screen_layout);
        to_invisible_bt = findViewById(R.id.to_invisible_bt);
        largeclass_notice_img = findViewById(R.id.largeclass_notice_img);
        large_mbtv_notice_num = findViewById(R.id.iv_ring_background);
        land_image_view_share = findViewById(R.id.land_image_view_share);
        largeclass_lm_img = findViewById(R.id.largeclass_lm_img);
        notice_root = findViewById(R.id.notice_root);
        notice_tv = findViewById(R.id.notice_tv);
        notice_close_img = findViewById(R.id.notice_close_img);
        video_loading_img = (ImageView) findViewById(R.id.video_loading_img);
        live_close = (ImageView) findViewById(R.id.live_close);
        mIvVideoZoom = findViewById(R.id.iv_video_zoom);
        ivLargeLoadWebView = findViewById(R.id.iv_large_load_web_view);
        recyclerViewOtherVideo = findViewById(R.id.recycler_view_other_video);
        ivLargeDownloadWebView = findViewById(R.id.iv_large_download_web_view);
    }

    @Override
    protected void initView() {
        TTTSDK.init(getApplicationContext(), GlobalParams.getInstance().getAppId(), this);
        mPresenter = new RoomPresenter(this);
        uploadFilePresenter = new UploadFilePresenter(this);
        signInRoomPipWindow = new SignInRoomPipWindow(this, this, this);
        //截屏工具
        screenShotPreviewPopWindow = new ScreenShotPreviewPopWindow(this, this, this);
        ScreenshotsUtils.getInstance().setmUploadFileUI(this);
        // Course passed in by createIntent under KEY_COURSE_INFO. The teacher id, notice and share
        // config are read from it.
        mCourseInfo = getIntent().getParcelableExtra(KEY_COURSE_INFO);
        mUserId = GlobalParams.getInstance().getUID();
        if (null == largeClass2Copy) {
            // Created only once; it shares the same RoomLiveHelp that getRoomLiveHelp returns.
            largeClass2Copy = new LargeClass2Copy(this, getRoomLiveHelp(), recyclerViewOtherVideo, this);
        }
        mTeacherId = mCourseInfo.getTeacherId();
        mNotice = mCourseInfo.getNotice();
        if (null != mCourseInfo) {
            // The share button is hidden only when the course config's switchShare is 0; any other
            // value shows it.
            if (mCourseInfo.getConfig().getSwitchShare() == 0) {
                land_image_view_share.setVisibility(View.GONE);
            } else {
                land_image_view_share.setVisibility(View.VISIBLE);
            }
        }
        // Starts in normal mode with ratio 1.3334 (about 4:3). This first call also fixes mapWidth
        // and mapHeight and sizes video_root.
        setTeacherVideoLayoutParams(RoomSharedStatus.getModeNormal(), 1.3334);
        // The notice badge shows only when a notice text exists. Tapping the notice icon hides it
        // again.
        if (!TextUtils.isEmpty(mNotice)) {
            large_mbtv_notice_num.setVisibility(View.VISIBLE);
        } else {
            large_mbtv_notice_num.setVisibility(View.GONE);
        }
        StatusBarUtil.setTitleRelativeLayoutBar(this, ping_state_root);
        ping_state_root.setData(this, mCourseInfo);
        initFragment();
        // BIND_AUTO_CREATE creates the service if needed. Setup continues asynchronously in
        // stWsConnection.onServiceConnected.
        bindService(WebSocketService.createIntent(this), stWsConnection, Context.BIND_AUTO_CREATE);
        initListener();
        if (null != x5DocWebview) {
            x5DocWebview.setJavascriptInterface(this);
        }
        // throttleFirst(200 ms) passes the first tap and drops further taps for 200 ms. One button
        // reloads the document page and the other takes a screenshot of it.
        RxView.clicks(ivLargeLoadWebView).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> x5DocWebview.localReload());
        RxView.clicks(ivLargeDownloadWebView).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> largeClass2Copy.screenshotsView(x5DocWebview));
    }

    /**
     * Builds the three pages and their tab titles in the index order the rest of the class relies
     * on. The people title at index 2 is later replaced with a count such as "人员(12)".
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        String roomId = GlobalParams.getInstance().getRoomId();
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setDate(roomId, GlobalParams.getInstance().getUID());
        fragments.add(chatFragment);
        CourseWareFragment coursewareFragment = new CourseWareFragment();
        coursewareFragment.setDate(this);
        largeClass2Copy.setCoursewareFragment(coursewareFragment);
        fragments.add(coursewareFragment);
        fragments.add(new PersonFragment());
        titles = new ArrayList<>();
        titles.add("聊天");
        titles.add("课件");
        titles.add("人员");
    }

    /**
     * TTT视频拉流初始化
     */
    private RoomLiveHelp getRoomLiveHelp() {
        if (null == mRoomLiveHelp) {
            mRoomLiveHelp = new RoomLiveHelp(this, this);
        }
        return mRoomLiveHelp;
    }

    /**
     * 公告框出现
     */
    private void roomNoticePopWindow() {
        // The slide-in animation is built once. It moves the view from one own width to the left
        // (-1 relative to self) to its place in 100 ms.
        if (null == mShowAction) {
            mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            mShowAction.setDuration(100);
        }
        notice_root.startAnimation(mShowAction);
        notice_root.setVisibility(View.VISIBLE);
        // An empty notice still opens the panel, but with placeholder text instead of the notice.
        notice_tv.setText(String.format("公告:%s", TextUtils.isEmpty(mNotice) ? "暂无公告" : mNotice));

    }

    //显示全屏布局的视频
    public void showFullScreenLayout(boolean isWebView) {
        mIsWebView = isWebView;
        mRlFullScreenLayout.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mIsWebView) {
            x5DocWebview.setVisibility(View.VISIBLE);
            ivLargeLoadWebView.setVisibility(View.VISIBLE);
            ivLargeDownloadWebView.setVisibility(View.VISIBLE);
            mFlFullVideoLayout.setVisibility(View.GONE);
        } else {
            x5DocWebview.setVisibility(View.GONE);
            ivLargeLoadWebView.setVisibility(View.GONE);
            ivLargeDownloadWebView.setVisibility(View.GONE);
            largeClass2Copy.landscapeVideoView(fl_group_video_view, mFlFullVideoLayout);
            largeClass2Copy.setLandscapeVideoViewSize(RoomSharedStatus.getModeVideo(), mScreenRatio, ping_state_root, mFlFullVideoLayout, this);
            mFlFullVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收起全屏布局
     */
    private void hiddenFullScreenLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mRlFullScreenLayout.setVisibility(View.GONE);
        if (mIsWebView) {
            x5DocWebview.setVisibility(View.VISIBLE);
            ivLargeLoadWebView.setVisibility(View.VISIBLE);
            ivLargeDownloadWebView.setVisibility(View.VISIBLE);
            mFlFullVideoLayout.removeAllViews();
            mFlFullVideoLayout.setVisibility(View.GONE);
        } else {
            x5DocWebview.setVisibility(View.GONE);
            ivLargeLoadWebView.setVisibility(View.GONE);
            ivLargeDownloadWebView.setVisibility(View.GONE);
            largeClass2Copy.portraitVideoView(fl_group_video_view, mFlFullVideoLayout);
            largeClass2Copy.setPortraitVideoViewSize(RoomSharedStatus.getModeVideo(), mScreenRatio, fl_group_video_view, this);
            mFlFullVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 房间状态
     *
     * @param joinBean       自身信息
     * @param users          房间内的用户
     * @param connectedUsers 房间内在连麦的用户
     */
    @Override
    public void onUserSelfJoinRoom(JoinResDataBean joinBean, double screenRatio, List<UserInfo> users, List<UserInfo> connectedUsers) {
        LogAarUtil.v(LOG_TAG, " onUserSelfJoinRoom ");
        largeClass2Copy.stopSendJoinRoom();
        setClassOn(joinBean.getData().isClassOn());
        setTeacherVideoLayoutParams(joinBean.getData().getMode(), screenRatio);
        if (joinBean.getData().isChatAllBanned()) {//判断全员禁言
            setUserSpeak(mUserId, true);
        }
        // After a reconnect while the class is on, only the connected users are restored. On a
        // first join, or when the class is off, the heartbeat, web view, stay-time upload and
        // device config are started.
        if (brokenWebSockets && isClassOn()) {
            largeClass2Copy.largeBrokenWebConnectList(connectedUsers, this);
        } else {
            ping_state_root.startTimerAndSetState();
            largeClass2Copy.initWebView(x5DocWebview, ping_state_root);
            startUploadUserLongTime(mPresenter);
            sendUploadDevicesConfig(mPresenter);
        }
        largeClass2Copy.onUserListJoinRoom(users, joinBean.getData().getUserNum(), connectedUsers);
        largeClass2Copy.multimediaJoinClass(joinBean);
        // The people tab title takes the server's user count, e.g. getUserNum() 12 gives "人员(12)".
        largeClassPagerAdapter.setPageTitle(2, "人员(" + joinBean.getData().getUserNum() + ")");
        PersonFragment personFragment = (PersonFragment) fragments.get(2);
        largeClass2Copy.updateUserList(personFragment);
        if (isClassOn()) {
            courseStart("");
        } else {
            courseLeave("");
        }
        ping_state_root.startTimeHeart();
        ping_state_root.setClassOn(isClassOn());
        // Schedules class-end handling from the course times. A later sendExtendClassTime reply
        // cancels that delay.
        LiveRoomTimer.getInstance().extendClassTime(mCourseInfo, this);
    }

    //上课
    @Override
    public void courseStart(String data) {
        setClassOn(true);
        mIvVideoZoom.setVisibility(View.VISIBLE);
        no_startclass_bg.setVisibility(View.GONE);
        no_startclass_tv.setVisibility(View.GONE);
        ((CourseWareFragment) fragments.get(1)).switchNoCourseware(false);
        ping_state_root.setClassOn(isClassOn());
        showVideo();
    }

    //下课
    @Override
    public void courseLeave(String data) {
        setClassOn(false);
        mIvVideoZoom.setVisibility(View.GONE);
        ((CourseWareFragment) fragments.get(1)).switchNoCourseware(true);
        if (mRlFullScreenLayout.getVisibility() == View.VISIBLE) {
            hiddenFullScreenLayout();
        }
        ping_state_root.setClassOn(isClassOn());
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
        RoomStore.getInstance().removeAllConnectUserToUserList();
        max_video_root_SDK.removeAllViews();
        max_video_root_cdn.removeAllViews();
        no_class_root.setVisibility(View.VISIBLE);
        no_teacher_class.setVisibility(View.GONE);
        noticeState(1);
        largeClass2Copy.removeMedia();
        largeClass2Copy.stopIjkPlyerVieo(getRoomLiveHelp());
        largeClass2Copy.removeVideoView(mUserId);
        largeClass2Copy.roomHelpExit(getRoomLiveHelp());
        RoomStore.getInstance().getVideoRoomLayoutMapList().clear();
    }

    /**
     * The dialog is two thirds of the window in each direction, e.g. a 1080x1920 window gives a
     * 720x1280 dialog.
     */
    private void exitRoomDialog() {
        MessageDialog exitDialog = new MessageDialog(this);
        exitDialog.setHeight(mapHeight * 2 / 3);
        exitDialog.setWidth(mapWidth * 2 / 3);
        exitDialog.setHint(R.string.room_prompt_message);
        exitDialog.setContent(R.string.exit_room_dialog);
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
        exitDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                // This callback leaves the room: it reports the stay time with the early-leave
                // reason, dismisses the dialog and finishes. onCommitClick below only dismisses.
                sendUploadUserLongTime(getResources().getString(R.string.live_early_refund), mPresenter);
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        });

        exitDialog.show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
     */
    public static Intent createIntent(Context mContext, CourseInfo courseInfo) {
        Intent intent = new Intent(mContext, LargeClassActivity.class);
        intent.putExtra(KEY_COURSE_INFO, courseInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_PICK_IMAGE returns a picked image; its Uri is uploaded and then sent as an image
        // message.
        if (requestCode == ChatLayoutPopuWindow.REQUEST_CODE_PICK_IMAGE && null != data && null != data.getData()) {
            Uri selectedUri = data.getData();
            if (null != selectedUri) {
                largeClass2Copy.sendUploadOSSImage(this, selectedUri, mPresenter);
            }
        }
    }

    /**
     * 老师视频画面的状态
     *
     * @param state 0 老师无视频, 1 未上课, 2 非WIFI网络提示
     */
    private void noticeState(int state) {
        LogAarUtil.e(LOG_TAG, "noticeState = " + state);
        switch (state) {
            case 0:
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.VISIBLE);
                // The teacher-absent image is loaded remotely. The local not-started drawable is
                // shown while it loads and if it fails.
                Glide.with(this).load("http://media-host.example/res/tpl/default/img/jiaoyu.png").error(R.drawable.bg_not_started_1080).placeholder(R.drawable.bg_not_started_1080).into(no_teacher_class);
                no_startclass_tv.setVisibility(View.GONE);
                no_startclass_bg.setVisibility(View.GONE);
                break;
            case 1:
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.GONE);
                no_class_root.setBackgroundResource(R.drawable.bg_not_started_1080);
                no_startclass_tv.setVisibility(View.VISIBLE);
                no_startclass_bg.setVisibility(View.VISIBLE);
                no_startclass_bg.setImageResource(R.drawable.no_start_class_img);
                no_startclass_tv.setText(getString(R.string.large_no_class));
                break;
            case 2:
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.GONE);
                //设置图片背景
                no_class_root.setBackgroundResource(R.drawable.bg_not_started_1080);
                no_startclass_tv.setVisibility(View.VISIBLE);
                no_startclass_bg.setVisibility(View.VISIBLE);
                no_startclass_bg.setImageResource(R.drawable.largeclass_no_wifi_network_img);
                no_startclass_tv.setText(getString(R.string.no_use_wifi_tip));
                // Recorded so the non-WiFi notice is not shown again by enterRoomSuccess or
                // netChange.
                isHasShowWifi = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveTextMessage(String data) {
        BaseData<ChatMessageBean> baseData = gson.fromJson(data, new TypeToken<BaseData<ChatMessageBean>>() {
        }.getType());
        if (checkUserInfoExisted(baseData.getData().getUserId(), baseData.getData())) {
            ((ChatFragment) fragments.get(0)).addMessage(baseData.getData());
        }
    }

    /**
     * 如果存在就展示否则缓存断联后的消息记录并发送消息从个人信息
     *
     * @param userId
     * @param message
     * @return
     */
    private boolean checkUserInfoExisted(String userId, ChatMessageBean message) {
        if (null == RoomStore.getInstance().findUserById(userId) &&
                (null == RoomStore.getInstance().getTeacherUserInfo() || !RoomStore.getInstance().getTeacherUserInfo().getId().equals(userId)) &&
                null == RoomStore.getInstance().findConnectedUserById(userId)) {
            //获取到没有的用户信息，保存聊天记录并请求用户详细信息
            if (null == mNoUserInfoMessageMap) {
                mNoUserInfoMessageMap = new HashMap<>(10);
            }
            if (mNoUserInfoMessageMap.containsKey(userId)) {
                mNoUserInfoMessageMap.get(userId).add(message);
            } else {
                List<ChatMessageBean> list = new ArrayList<>(100);
                list.add(message);
                mNoUserInfoMessageMap.put(userId, list);
            }
            SendUtils.sendGetUserInfo(userId);
            return false;
        }
        return true;
    }

    @Override
    public void onMemberJoinRoom(UserInfo userInfo) {
        LogAarUtil.i(LOG_TAG, " onMemberJoinRoom : " + userInfo.toString());
        addUserInfo(userInfo);
    }

    /**
     * Sorts a user into RoomStore as teacher, assistant, connected user or ordinary room user. A
     * connected user is added, and the count raised, only if not already there, so duplicate joins
     * do not inflate the count. In every case the people tab title is refreshed and the item is
     * passed to PersonFragment.
     */
    private void addUserInfo(UserInfo userInfo) {
        // 区分讲师和人员
        String assistantId = GlobalParams.getInstance().getAssistantId();
        if (mTeacherId.equals(userInfo.getId())) {
            RoomStore.getInstance().setTeacherUserInfo(userInfo);
        } else if (!TextUtils.isEmpty(assistantId) && assistantId.equals(userInfo.getId())) {
            RoomStore.getInstance().setAssistantUserInfo(userInfo);
        } else if (RoomSharedStatus.getStateConnected().equals(userInfo.getState())) {
            UserInfo connectedUserInfo = RoomStore.getInstance().findConnectedUserById(userInfo.getId());
            if (connectedUserInfo == null) {
                RoomStore.getInstance().addConnectedUser(userInfo);
                RoomStore.getInstance().addUserNum();
            }
        } else {
            RoomStore.getInstance().addRoomUser(userInfo);
        }

        largeClassPagerAdapter.setPageTitle(2, "人员(" + RoomStore.getInstance().getUserNum() + ")");
        PersonFragment personFragment = (PersonFragment) fragments.get(2);
        personFragment.addUserItem(userInfo);
    }

    @Override
    public void onMemberEnter(long userId, int identity) {
        //暂无数据
    }

    @Override
    public void onMemberExit(long userId) {
        LogAarUtil.d(LOG_TAG, "onMemberExit userid = " + userId);
        largeClass2Copy.removeUser(String.valueOf(userId));
    }

    @Override
    public void sendMessageResult(int resultType, String data) {
        //暂无数据
    }

    @Override
    public void kickOutRoom(String userId) {
        onUserKickOutRoom(userId);
    }

    private void onUserKickOutRoom(String userId) {
        LogAarUtil.i(LOG_TAG, " onUserKickOutRoom  : " + userId);
        // Records in RoomStore how this user left before the case-specific handling.
        RoomStore.getInstance().setUserExitSocketType(userId);
        // Kicking out this user reports the stay time with the kicked reason and opens the state
        // screen with KICK_OUT. Kicking out the teacher resets the layout to the normal 4:3 mode and
        // drops the teacher's media. Anyone else is only removed from the list.
        if (mUserId.equals(userId)) {// 如果踢出的是自己
            sendUploadUserLongTime(getResources().getString(R.string.live_being_kicked), mPresenter);
            largeClass2Copy.startClassStateActivity(this, LargeClassStateActivity.KICK_OUT, true);
        } else if (mTeacherId.equals(userId)) {
            RoomStore.getInstance().removeTeacherUserInfo();
            setTeacherVideoLayoutParams(RoomSharedStatus.getModeNormal(), 1.3334);
            // Full screen is left before the teacher's media is removed, so the layout is not left
            // showing a removed video.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                hiddenFullScreenLayout();
            }
            largeClass2Copy.removeMedia();
            teacherRomeVideoView();
        } else {
            largeClass2Copy.onUserExitRoom(userId);
            largeClassPagerAdapter.setPageTitle(2, "人员(" + RoomStore.getInstance().getUserNum() + ")");
            PersonFragment personFragment = (PersonFragment) fragments.get(2);
            personFragment.removeUserItem(userId);
        }
    }

    /**
     * When no users are connected, both video containers are cleared and the CDN player stopped.
     * The SDK room is exited only if it was entered, and the placeholder shows "no teacher" (0)
     * during class or "not started" (1) otherwise. When others are still connected, only the
     * teacher's view and the SDK container are cleared. A null list does nothing.
     */
    public void teacherRomeVideoView() {
        List<UserInfo> list = RoomStore.getInstance().getConnectedUserList();
        String teaId = GlobalParams.getInstance().getTeacherId();
        if (null != list) {
            if (list.size() == 0) {
                max_video_root_cdn.removeAllViews();
                max_video_root_SDK.removeAllViews();
                largeClass2Copy.stopIjkPlyerVieo(getRoomLiveHelp());
                if (RoomStore.getInstance().isEnterRoomSuccess()) {
                    largeClass2Copy.roomHelpExit(getRoomLiveHelp());
                }
                if (isClassOn()) {
                    noticeState(0);
                } else {
                    noticeState(1);
                }
            } else {//移除老师的视频
                if (!TextUtils.isEmpty(teaId)) {
                    largeClass2Copy.removeVideoView(teaId);
                }
                max_video_root_SDK.removeAllViews();
            }
        }
    }


    @Override
    public void onLocalVideoFrameCaptured(IxdeTiaFrame frame, int width, int height) {
        largeClass2Copy.uploadLargClassImage(this, frame.buf, width, height, uploadFilePresenter);
    }

    /**
     * 远端视频首帧解码回调
     */
    @Override
    public void onFirstRemoteVideoDecoded(long uid, String deviceID) {
        // Decode events without a device id are ignored.
        if (!TextUtils.isEmpty(deviceID)) {
            largeClass2Copy.onFirstRemoteVideoDecoded(getApplicationContext(), uid, deviceID);
        }
    }

    @Override
    public void enterRoomSuccess() {
        LogAarUtil.e(LOG_TAG, "enterRoomSuccess");
        RoomStore.getInstance().setEnterRoomSuccess(true);
        RoomManager.getInstance().setRoomEnterSuccess(mUserId);
        if (isClassOn()) {
            if (null == RoomStore.getInstance().getTeacherUserInfo()) {//老师不在
                noticeState(0);
            } else {
                if (Networks.getNetWorkState(this) != ConnectivityManager.TYPE_WIFI && !isHasShowWifi) {
                    noticeState(2);
                }
            }
        } else {
            noticeState(1);
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        if (mFirstLocalVideo) {
            SendUtils.streamOpened(mUserId, mCourseInfo.getClass_id(), mUserId, "camera");
            mFirstLocalVideo = false;
        }
    }


    @Override
    public void onVideoMixerCreated() {
        LogAarUtil.e(LOG_TAG, "onVideoMixerCreated");
    }

    //关闭摄像头，需要回调接口处理麦位
    @Override
    public void onUserEnableVideo(long uid, String deviceId, int videoType, boolean enabled) {
        LogAarUtil.d(LOG_TAG, " onUserEnableVideo uid : " + uid + " deviceID : " + deviceId + " videoType : " + videoType + " enabled : " + enabled);
        largeClass2Copy.onUserEnableVideoView(isClassOn(), uid, deviceId, videoType, enabled);
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, String deviceID, int width, int height) {
        largeClass2Copy.removeCDNVideoLayout(String.valueOf(uid), deviceID, max_video_root_SDK, max_video_root_cdn);
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
    }

    @Override
    public void onClientRoleChanged(long uid, int userRole) {
        //暂无数据
    }

    /**
     * Hides the placeholder. If largeClass2Copy reports no SDK video, it starts the spinner and
     * opens the teacher's CDN stream into max_video_root_cdn; otherwise nothing more is done here.
     */
    private void setupTeacherVideo() {
        no_class_root.setVisibility(View.GONE);
        if (null == largeClass2Copy.disRoomOfSDKVideo()) {
            //没有SDK视频时开启老师的CDN流
            DisConSocketView.getInstance().startLoadingImg(getApplicationContext(), video_loading_img);
            largeClass2Copy.openTeacherCDNVideo(getRoomLiveHelp(), getApplicationContext(), mCourseInfo, max_video_root_cdn);
        }
    }

    /**
     * During class with an empty connected list and no teacher, it clears the SDK container and
     * shows the no-teacher placeholder. If the teacher or any connected user exists, or the list
     * is null, it sets up teacher video. Outside class it shows the not-started placeholder.
     */
    private void showVideo() {
        if (isClassOn()) {
            List<UserInfo> list = RoomStore.getInstance().getConnectedUserList();
            UserInfo teaIfo = RoomStore.getInstance().getTeacherUserInfo();
            if (null != list && list.size() == 0 && null == teaIfo) {
                max_video_root_SDK.removeAllViews();
                noticeState(0);
            } else {
                setupTeacherVideo();
            }
        } else {
            noticeState(1);
        }
    }

    @Override
    public void agreeConnectMic(String userId) {
        LogAarUtil.e(LOG_TAG, "agreeConnectMic userId =" + userId);
        if (isClassOn()) {
            RoomStore.getInstance().addUserToConnectList(userId);
            PersonFragment personFragment = (PersonFragment) fragments.get(2);
            personFragment.updateConnectUser(userId);
            if (userId.equals(mUserId)) {
                mFirstLocalVideo = true;
                isUploadAddDevice = true;
                largeClass2Copy.setRoomConnect(getRoomLiveHelp());
            }
        }

    }

    @Override
    public void disConnectMic(String userId) {
        LogAarUtil.d(LOG_TAG, "interruptMic userId = " + userId);
        if (isClassOn()) {
            largeClass2Copy.removeVideoView(userId);
            RoomStore.getInstance().removeConnectUserToUserList(userId);
            PersonFragment personFragment = (PersonFragment) fragments.get(2);
            personFragment.updateUnConnectUser(userId);
            if (userId.equals(mUserId)) {
                isUploadAddDevice = false;
                //如果老师打开的流 自己看到老师的视频
                showVideo();
            }
        }
    }

    @Override
    public void netChange(String str, int state) {
        super.netChange(str, state);
        LogAarUtil.i(LOG_TAG, "netChange = " + state);
        if (state == 2 && Networks.getNetWorkState(this) != ConnectivityManager.TYPE_WIFI && !isHasShowWifi) {
            noticeState(2);
        }
    }

    @Override
    public void enterRoomFail(int error) {
        LogAarUtil.d(LOG_TAG, "enterRoomFail = " + error);
        RoomManager.getInstance().setError(2004);
    }

    @Override
    public void onDisconnected(int errorCode) {
        LogAarUtil.d(LOG_TAG, "onDisconnected = " + errorCode);
        RoomManager.getInstance().setError(2105);
        largeClass2Copy.startClassStateActivity(this, LargeClassStateActivity.DIS_CONNECT, true);
    }

    @Override
    public void refuseConnectMic(String userId) {
        if (mUserId.equals(userId)) {
            toastShort(R.string.refuse_connect_mic);
            isUploadAddDevice = false;
        }
    }

    @Override
    public void roomPersonnelList(String data) {
        //不用

    }

    @Override
    public void roomDocConect(String data) {
        //不用

    }

    @Override
    public void onBackPressed() {
        //返回退出教室
        exitRoomDialog();
    }

    @Override
    public void forbidUserSpeak(String userId) {
        setUserSpeak(userId, true);
    }

    @Override
    public void allowUserSpeak(String userId) {
        setUserSpeak(userId, false);
    }

    @Override
    public void forbidAllSpeak() {
        setUserSpeak(mUserId, true);
    }

    @Override
    public void allowAllSpeak() {
        setUserSpeak(mUserId, false);
    }

    /**
     * Only this user's chat is affected. The toast appears only when speaking is forbidden, and
     * the chat page's banned flag follows isStop.
     */
    private void setUserSpeak(String userId, boolean isStop) {
        if (mUserId.equals(userId)) {
            if (isStop) {
                toastShort(R.string.live_banned);
            }
            ((ChatFragment) fragments.get(0)).setmBanned(isStop);
        }
    }

    @Override
    public void trophyAward(String userId, int trophyCount) {
        //不用

    }

    @Override
    public void safflowerCountReq(String userId, int safflowerCount) {
        //不用

    }

    @Override
    public void statrAnswer(String selectorOptions, String selectorCorrect, String selectorState, String selectorId) {
        //不用

    }

    @Override
    public void statisicsAnswer(String data) {
        //不用

    }

    @Override
    public void whiteboardAccess(String userId) {
        //不用

    }

    @Override
    public void cancelWhiteboardAccess(String userId) {
        //不用

    }

    @Override
    public void videoStatusChanged(String userId, boolean camClosed) {
        //不用

    }


    @Override
    public void audioStatusChanged(String userId, boolean micClosed) {
        if (mUserId.equals(userId)) {
            getRoomLiveHelp().controlLocalAudio(micClosed);
        } else {
            UserInfo info = RoomStore.getInstance().findUserById(userId);
            if (null != info) {
                info.setMicClosed(micClosed);
            }
        }
    }

    @Override
    public void modeChangeReq(String mode, double screenRatio) {
        setTeacherVideoLayoutParams(mode, screenRatio);
    }

    @Override
    public void error(int code) {
        if (code == 104) {
            toastShort(getResources().getString(R.string.room_person_full));
            RoomManager.getInstance().setError(2104);
            roomError = true;
            finish();
        } else if (code == 105) {
            toastShort(getResources().getString(R.string.already_in_the_classroom));
            RoomManager.getInstance().setError(2105);
            roomError = true;
            finish();
        } else {
            LogAarUtil.d(LOG_TAG, "RoomSocketMsg errorCode = " + code);
        }
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        addUserInfo(userInfo);
        //处理断联用户聊天记录
        if (null != mNoUserInfoMessageMap && mNoUserInfoMessageMap.containsKey(userInfo.getId())) {
            ((ChatFragment) fragments.get(0)).addAllMessage(mNoUserInfoMessageMap.remove(userInfo.getId()));
        }

    }

    /**
     * 当打开视频流时候的回调
     *
     * @param bean
     */
    @Override
    public void streamOpened(StreamSwitchBean bean) {
        //添加到视频流
        largeClass2Copy.addSockUserMap(bean.getUserId(), bean.getMediaId(), bean.getType(), true);
        // A teacher camera goes through showVideo. Another user's camera is opened only while SDK
        // video is present. A non-camera stream from the teacher first leaves landscape full
        // screen, then is handled as multimedia. Any other non-camera stream is only recorded in
        // the map.
        if ("camera".equals(bean.getType())) {
            if (bean.getUserId().equals(mTeacherId)) {
                showVideo();
            } else {
                if (null != largeClass2Copy.disRoomOfSDKVideo()) {
                    largeClass2Copy.openOtherUserVideo(bean.getUserId(), bean.getMediaId());
                }
            }
        } else {//如果老师开多媒体流 横屏时收起全屏布局
            if (bean.getUserId().equals(mTeacherId)) {
                Configuration configuration = getResources().getConfiguration();
                // This checks the current resource configuration, not the cached mOrientation.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hiddenFullScreenLayout();
                }
                largeClass2Copy.multimediaSock(bean);
            }
        }
    }

    @Override
    public void streamClosed(StreamSwitchBean bean) {
        //操作流
        largeClass2Copy.addSockUserMap(bean.getUserId(), bean.getMediaId(), bean.getType(), false);
        // Every closed stream, whatever its type, is marked closed and then passed to
        // mediaSockStop.
        largeClass2Copy.mediaSockStop(bean);
    }

    @Override
    public void updateServiceNum(String userSize) {
        if (TextUtils.isEmpty(userSize)) {
            return;
        }
        int userNum = RoomStore.getInstance().getUserNum();
        int sockSize = Integer.parseInt(userSize);
        if (userNum == sockSize) {
            return;
        }
        largeClassPagerAdapter.setPageTitle(2, "人员(" + sockSize + ")");
    }

    @Override
    public void sigInUserType(String singID, boolean type) {
        // The id is stored before the popup is shown, because signInUserSuccess reads it back from
        // GlobalParams.
        GlobalParams.getInstance().setSignInId(singID);
        if (type) {
            signInRoomPipWindow.showPopWindow(rlLargeRootView);
        } else {
            signInRoomPipWindow.dismissPopWindow();
        }
    }

    @Override
    public void imageUploadSuccess(BaseResponse<UploadImageBean> uploadBean) {
        sendImgMessage(uploadBean.getData().getUrl());
    }

    /**
     * 发送图片消息
     *
     * @param url
     */
    private void sendImgMessage(String url) {
        // Type "2" marks an image message whose content is the URL. It is added to this user's
        // chat at once with GlobalParams' difference time, then sent over the socket with the same
        // type.
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setContent(url);
        chatMessageBean.setType("2");
        chatMessageBean.setUserId(mUserId);
        chatMessageBean.setTime(GlobalParams.getInstance().getDifferenceTime());
        ((ChatFragment) fragments.get(0)).addMessage(chatMessageBean);
        SendUtils.sendTextMessage(mUserId, url, "2");
    }

    @Override
    public void imageUploadOssSuc(String url) {
        sendImgMessage(url);
    }

    @Override
    public void imageUploadOssFailed(String error) {
        LogAarUtil.d(LOG_TAG, String.format("imageUploadOssFailed error=%s", error));
    }

    @Override
    public void endCourse() {
        //暂时不加

    }

    @Override
    public void onUploadFailed(BaseResponse.ErrorInfoBean errorInfoBean) {
        //不用

    }

    @Override
    public void onUploadScreenshotSuccess() {
    }

    /**
     * 上传头像推送到教师端---中转
     *
     * @param url
     */
    @Override
    public void onUploadOssSuc(String url) {
        sendUploadDevices(url);
    }

    @Override
    public void onUploadOssFailed(String error) {
        LogAarUtil.d(LOG_TAG, String.format("onUploadOssFailed error=%s", error));
    }

    @Override
    public void onUploadSuccess(UploadImageBean uploadImageBean) {
        sendUploadDevices(uploadImageBean.getUrl());
    }

    /**
     * The image URL always goes to largeClass2Copy for the supervisor. Device config is sent only
     * once after this user's mic approval, when isUploadAddDevice is true.
     */
    private void sendUploadDevices(String url) {
        largeClass2Copy.uploadImageToSupervisor(url, uploadFilePresenter);
        if (isUploadAddDevice) {
            sendUploadDevicesConfig(mPresenter);
            isUploadAddDevice = false;
        }
    }


    @Override
    public void showKeyboard() {
        // toggleSoftInput hides the keyboard if it is showing and shows it if it is not.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void hideKeyboard(View view) {
        // Hides the keyboard using the given view's window token, so the view must be attached to
        // a window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Caches the orientation that the teacher-kick and layout code read. The full-screen
        // container follows it, visible only in landscape, and largeClass2Copy re-lays out the
        // video views.
        mOrientation = newConfig.orientation;
        Log.i(LOG_TAG, " newConfig : " + mOrientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlFullScreenLayout.setVisibility(View.VISIBLE);
        } else {
            mRlFullScreenLayout.setVisibility(View.GONE);
        }
        largeClass2Copy.updateVideoView(mOrientation);
    }

    /**
     * Every button is throttled with throttleFirst(200 ms), so repeated taps within 200 ms are
     * dropped.
     */
    private void initListener() {
        //主动收起全屏布局的表格
        RxView.clicks(to_invisible_bt).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            hiddenFullScreenLayout();
        });
        RxView.clicks(largeclass_notice_img).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            roomNoticePopWindow();
            large_mbtv_notice_num.setVisibility(View.GONE);
        });
        RxView.clicks(land_image_view_share).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            RoomManager.getInstance().showShareWindow(viewpager);
        });
        // Hand raise: taps pass only during class and when enough time has passed since
        // currentTime; otherwise a toast explains why. An accepted tap records the time, sends the
        // request to the teacher and sets the raised icon. The map step starts a 10-second timer
        // that puts back the normal icon.
        RxView.clicks(largeclass_lm_img).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter((aVoid) -> {
                    if (!isClassOn()) {
                        toastShort("未开课,请上课后举手...");
                        return false;
                    }
                    boolean falg = DateUtils.getTimeMillis() - currentTime > 10;
                    if (!falg) {
                        toastShort("正在举手，请等待...");
                    }
                    return falg;

                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext((aVoid) -> {
                    currentTime = DateUtils.getTimeMillis();
                    SendUtils.applyConnectMic(mTeacherId, mUserId);
                }).observeOn(Schedulers.io())
                .map(new Func1<Void, Object>() {
                    @Override
                    public Object call(Void aVoid) {
                        // The timer's Subscription is the value passed to the final subscriber,
                        // which ignores it and only sets the raised icon.
                        return Observable.timer(10, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        largeclass_lm_img.setImageDrawable(getResources().getDrawable(R.drawable.btn_class_up_normal));
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        largeclass_lm_img.setImageDrawable(getResources().getDrawable(R.drawable.btn_class_up_hover));
                    }
                });
        //关闭通知框
        RxView.clicks(notice_close_img).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            if (null == mHiddenAction) {
                // The slide-out animation is built once and is the reverse of the slide-in: from
                // its place to one own width left in 100 ms.
                mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                        -1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
                mHiddenAction.setDuration(100);
            }
            notice_root.startAnimation(mHiddenAction);
            notice_root.setVisibility(View.GONE);
        });
        //退出房间
        RxView.clicks(live_close).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            exitRoomDialog();
        });
        //展开智能布局的视频全屏
        RxView.clicks(mIvVideoZoom).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            showFullScreenLayout(false);
        });
        // The placeholder text acts as a button only while it shows exactly this literal; a tap
        // then starts the video anyway through showVideo.
        RxView.clicks(no_startclass_tv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .filter(aVoid -> "建议在WIFI状态下观看。".equals(no_startclass_tv.getText().toString()))
                .subscribe((aVoid) -> {
                    showVideo();
                });
        // largeClass2Copy is given this activity to set up the share window.
        largeClass2Copy.showShareWindow(this);

    }

    /**
     * Width-to-height ratio of the teacher video. It is set by setTeacherVideoLayoutParams and
     * reused when switching to or from full screen.
     */
    private double mScreenRatio = 1.3334;

    /**
     * 老师摄像头预览画面
     *
     * @param mode
     * @param screenRatio
     */
    private void setTeacherVideoLayoutParams(String mode, double screenRatio) {
        // Saves the mode in RoomSharedStatus and the ratio in mScreenRatio, which the full-screen
        // methods read later.
        RoomSharedStatus.getInstance().setRoomVideoMode(mode);
        mScreenRatio = screenRatio;
        // Done only once, when both sizes are still 0: video_root gets the full window width and
        // three quarters of it as height, e.g. 1080 wide gives 810 high.
        if (mapWidth == 0 && mapHeight == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) video_root.getLayoutParams();
            mapWidth = BaseTools.getWindowsWidth(this);
            mapHeight = BaseTools.getWindowsHeight(this);
            layoutParams.width = mapWidth;
            layoutParams.height = mapWidth * 3 / 4;
            video_root.setLayoutParams(layoutParams);
        }

        // mOrientation selects the sizing: landscape sizes the full-screen layout below the status
        // bar, otherwise the portrait video group.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            largeClass2Copy.setLandscapeVideoViewSize(mode, screenRatio, ping_state_root, mFlFullVideoLayout, this);
        } else {
            largeClass2Copy.setPortraitVideoViewSize(mode, screenRatio, fl_group_video_view, this);
        }
    }

    @Override
    public void ijkVideoViewSuccess(RemoteVideoViewLayout viewRoomLayout) {
        Log.i(LOG_TAG, " ijkVideoViewSuccess : ");
        largeClass2Copy.roomHelpExit(getRoomLiveHelp());
        max_video_root_SDK.removeAllViews();
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
    }

    @Override
    public void ijkVideoViewError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.e(LOG_TAG, " ijkVideoViewError : ");
        largeClass2Copy.stopIjkPlyerVieo(getRoomLiveHelp());
        setupTeacherVideo();
    }

    @Override
    public void sendExtendClassTime(String message) {
        LiveRoomTimer.getInstance().unsubscribeClassEndDelay();
        // Any reply cancels the end-of-class delay. Only "0" opens the state screen with CLASS_END.
        if (!TextUtils.isEmpty(message) && message.equals("0")) {
            largeClass2Copy.startClassStateActivity(this, LargeClassStateActivity.CLASS_END, true);
        }

    }

    @Override
    public void rebootRoomExit(boolean roomExit) {
    }

    @Override
    public void screenshotsSuccess(String imagePath) {
        screenShotPreviewPopWindow.showPopWindow(rlLargeRootView, imagePath);
    }

    @Override
    public void saveScreenshotPreview(boolean isWrite) {//保存到相册
        toastShort(isWrite ? "板书已保存到相册" : "板书保存失败");
    }

    @Override
    public void signInUserSuccess() {
        CustomTwoToast.makeCustomText(this, getResources().getString(R.string.room_sig_in_success), Toast.LENGTH_LONG).show();
        String signInId = GlobalParams.getInstance().getSignInId();
        HashMap<String, String> hashMap = GlobalParams.getInstance().getGlobalParams();
        hashMap.put("signInId", signInId);
        uploadFilePresenter.uploadSignInUser(hashMap);
    }

    @Override
    public void mediaVideoZoom(String userID, boolean type) {
    }

    @Override
    public void parameterStrChange(String changeDate) {
        largeClass2Copy.updateLargeTextWebPage(changeDate);
    }

    @Override
    public void webViewTakeSnapshot(String dataUrl) {
        largeClass2Copy.setWebViewBaseImage(this, dataUrl);
    }
}
