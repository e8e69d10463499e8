/*
 * Runs the landscape large-class live room. It sets up the Zego and TTT SDKs, builds three tabs
 * (chat, courseware, people) and binds a WebSocket service. Each socket message is handed to
 * RoomMessageType, which calls back into the RoomSocketMsg methods here. Class start and end,
 * member joins and exits, mic connections and stream open or close events update ZegoStore and
 * drive ZegoLargeTool, which owns video layout, CDN or SDK playback and the board web page. The
 * activity uses two orders of events: the pager adapter is built only when the service connects,
 * and onDestroy stops the heartbeat first and destroys the SDK last.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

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
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.live.LargeClassStateActivity;
import com.ixdetia.educationroom.room.messagebean.BaseData;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.socket.Networks;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.room.socket.WsListener;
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
import com.ixdetia.educationroom.zegoLive.ZegoStore;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoSDK;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoSDKEventInterface;

import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ttt.ijk.media.player.IMediaPlayer;

/**
 * Implements the socket message, upload UI, large-class UI, JavaScript bridge and Zego event
 * callbacks, so each of those sources reports straight to this activity. Fragments are read by
 * fixed index everywhere: 0 is chat, 1 is courseware and 2 is people, matching the order built in
 * initFragment.
 */
public class ZegoLargeActivity extends BaseLiveActivityAar implements RoomSocketMsg, UploadFileUIInterface, LargeUiInterface, JsAndroidChangeInterface, ZegoSDKEventInterface {

    private static final String LOG_TAG = "ZegoLargeActivity";
    /**
     * Extra key shared by createIntent, which stores the CourseInfo, and initView, which reads it
     * back.
     */
    private static final String KEY_COURSE_INFO = "key_course_info";
    /**
     * Set when this user's mic connection is agreed. sendUploadDevices then sends the device
     * config once and clears it. A disconnect or refusal also clears it.
     */
    private boolean isUploadAddDevice = false;
    /**
     * Set by noticeState(2) so the non-WiFi tip appears at most once; netChange and
     * enterRoomSuccess both check it first.
     */
    private boolean isHasShowWifi = false;
    /**
     * Created lazily by getRoomLiveHelp and set to null in onDestroy after the room helper has
     * been exited.
     */
    private ZegoRoomLiveHelp mZegoRoomLiveHelp;
    private RelativeLayout video_root;
    /**
     * Window size captured on the first setTeacherVideoLayoutParams call while both are still 0;
     * the exit dialog uses two thirds of each.
     */
    private int mapWidth;
    private int mapHeight;
    private StandNetStatusView ping_state_root;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * Tab titles, kept in the same order as fragments so the adapter pairs index 0 with chat, 1
     * with courseware and 2 with people.
     */
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private X5WebView x5DocWebview;
    /**
     * Assigned only in initViewpager, which runs from onServiceConnected. The setPageTitle calls
     * in the callbacks depend on the service having bound first.
     */
    LargeClassPagerAdapter largeClassPagerAdapter;
    private RoomPresenter mPresenter;
    private UploadFilePresenter uploadFilePresenter;
    private CourseInfo mCourseInfo;
    private String mUserId;
    private String mTeacherId;
    private LinearLayout no_class_root;
    private TextView notice_tv;
    private ImageView to_invisible_bt;
    private ImageView largeclass_notice_img;
    private ImageView largeclass_lm_img;
    private String mNotice;
    private RelativeLayout notice_root;
    private ImageView notice_close_img;
    private ImageView large_mbtv_notice_num;
    private ImageView land_image_view_share;
    private ImageView live_close;
    private Gson gson = new Gson();
    private SignInRoomPipWindow signInRoomPipWindow;//签到弹框
    private ScreenShotPreviewPopWindow screenShotPreviewPopWindow;//截图按钮
    private ImageView video_loading_img;//连接视频loading

    private ImageView no_startclass_bg, mIvVideoZoom;
    private TextView no_startclass_tv;
    private ImageView no_teacher_class;
    private FrameLayout max_video_root_SDK; //sdk视频容器
    private FrameLayout max_video_root_cdn;
    private FrameLayout fl_group_video_view;
    private RelativeLayout rlLargeRootView;
    /**
     * Chat messages from senders whose UserInfo is not known yet, grouped by sender id. Created on
     * first need and flushed per id in getUserInfo.
     */
    private Map<String, List<ChatMessageBean>> mNoUserInfoMessageMap;
    /**
     * Slide-in and slide-out animations for the notice panel, each created on first use and then
     * reused.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private FrameLayout mFlFullVideoLayout;
    private RelativeLayout mRlFullScreenLayout;
    private ImageView ivLargeLoadWebView, ivLargeDownloadWebView;//重新加载板书
    private RecyclerView recyclerViewOtherVideo;//其他人屏幕分享显示
    private ZegoLargeTool zegoLargeTool;
    /**
     * Cancelled and set to null in onDestroy when it has been set.
     */
    private Subscription mUploadUserLongTimeSubscription;
    /**
     * Time of the last accepted hand raise. The raise filter in initListener lets a new click
     * through only when DateUtils.getTimeMillis() minus this value is greater than 10.
     */
    long currentTime = 0L;//上次举手时间

    /**
     * Forwards the lifecycle to the board web view so the page resumes with the activity; the null
     * check covers a missing view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (x5DocWebview != null) {
            x5DocWebview.onResume();
        }
    }


    /**
     * Pauses the board web view together with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (x5DocWebview != null) {
            x5DocWebview.onPause();
        }

    }

    /**
     * Set when this user's own mic connection is agreed. onPublisherStateSuccess uses it to
     * announce the camera stream and subscribe to the teacher only once, then clears it.
     */
    private boolean mFirstLocalVideo = false;//是否是第一次收到用户视频

    @Override
    protected void onDestroy() {
        // The join heartbeat stops first so no join message is sent while the room is being torn
        // down.
        zegoLargeTool.stopSendJoinRoom();//立即停止心跳
        if (video_loading_img != null) {
            video_loading_img.clearAnimation();
        }
        //用于解除首帧加载视频超时提示，避免退出房间提示
        DisConSocketView.getInstance().disDisposable(video_loading_img);
        // Video cleanup runs only when the helper was created. It stops the CDN player, clears
        // adapter videos, marks the SDK room as not entered and exits it before dropping the
        // reference.
        if (mZegoRoomLiveHelp != null) {
            zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());//清空大班视频
            zegoLargeTool.clearAdapterVideo();
            ZegoStore.getInstance().setEnterRoomSuccess(false);
            zegoLargeTool.roomHelpExit(getRoomLiveHelp());
            mZegoRoomLiveHelp = null;
        }
        if (x5DocWebview != null) {
            x5DocWebview.onWebViewStopClear();
        }
        if (mUploadUserLongTimeSubscription != null) {
            mUploadUserLongTimeSubscription.unsubscribe();
            mUploadUserLongTimeSubscription = null;
        }
        // The exit message is skipped when error() set roomError for the 104 or 105 codes, which
        // finish the activity themselves.
        if (!roomError) {
            SendUtils.sendExitRoomMessage(mUserId);
            roomError = false;
        }
        if (mPresenter != null) {
            mPresenter.unsubscribeTasks();
        }
        ping_state_root.unSubscribe();
        ping_state_root.unStopTimeHeart();
        // The shared ZegoStore holds room users, connected users, the teacher and the verify map.
        // Emptying them keeps the next room from seeing this room's people.
        ZegoStore.getInstance().removeAllRoomUsers();
        ZegoStore.getInstance().removeAllConnectedUsers();
        ZegoStore.getInstance().removeTeacherUserInfo();
        ZegoStore.getInstance().clearVerifyMap();
        // The service reference is kept in a static field, so it is detached from all listeners,
        // prepared for shutdown and cleared here. Without this the next room would reuse a stopped
        // socket.
        if (Constant.wsService != null) {
            Constant.wsService.removeAllListeners();
            Constant.wsService.prepareShutdown();
            Constant.wsService = null;
        }
        // Matches the bindService call in initView; stWsConnection must stay the same instance for
        // the unbind to succeed.
        unbindService(stWsConnection);
        LiveRoomTimer.getInstance().unsubscribeClassEndDelay();//注销延长课程定时器
        brokenWebSockets = false;
        RoomManager.getInstance().setRoomExit(mUserId);
        // The SDK is destroyed last, after every helper call above that still uses it.
        ZegoSDK.getInstance().destroySDK();
        super.onDestroy();
    }

    /**
     * 初始化viewpager 切换标题数据
     */
    private void initViewpager() {
        // With three pages, this limit keeps every tab fragment alive when switching, so the casts
        // on fragments.get(n) reach live fragments.
        viewpager.setOffscreenPageLimit(3);//至少缓存几个
        largeClassPagerAdapter = new LargeClassPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(largeClassPagerAdapter);
        // Tab labels come from the adapter's titles, so setPageTitle(2, ...) later renames the
        // people tab.
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // SOFT_INPUT_ADJUST_NOTHING stops the chat keyboard from resizing or panning the video and
        // board layout; the layout id is returned after that.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return R.layout.activity_largeclass_land;
    }

    @Override
    protected void findView() {
        rlLargeRootView = findViewById(R.id.rl_large_root_view);
        ping_state_root = findViewById(R.id.ping_state_root);
        video_root = findViewById(R.id.video_root);
        no_startclass_bg = findViewById(R.id.no_startclass_bg);
        max_video_root_SDK = findViewById(R.id.max_video_root_sdk);
        max_video_root_cdn = findViewById(R.id.max_video_root_cdn);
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
        largeclass_notice_img = findViewById(R.id.largeclass_notice_img);//公告
        large_mbtv_notice_num = findViewById(R.id.iv_ring_background);//公告未读消息
        land_image_view_share = findViewById(R.id.land_image_view_share);

        largeclass_lm_img = findViewById(R.id.largeclass_lm_img);//连麦
        notice_root = findViewById(R.id.notice_root);
        notice_tv = findViewById(R.id.notice_tv);
        notice_close_img = findViewById(R.id.notice_close_img);
        video_loading_img = findViewById(R.id.video_loading_img);
        live_close = findViewById(R.id.live_close);//退出房间
        mIvVideoZoom = findViewById(R.id.iv_video_zoom);
        ivLargeLoadWebView = findViewById(R.id.iv_large_load_web_view);
        recyclerViewOtherVideo = findViewById(R.id.recycler_view_other_video);
        //截图板书截图
        ivLargeDownloadWebView = findViewById(R.id.iv_large_download_web_view);
    }

    @Override
    protected void initView() {
        // The SDK gets this activity as its ZegoSDKEventInterface, so enterRoomSuccess, stream and
        // member events arrive here.
        ZegoSDK.getInstance().initZegoSDK(getApplication(),this);
        TTTSDK.init(getApplicationContext(), GlobalParams.getInstance().getAppId());
        mPresenter = new RoomPresenter(this);
        uploadFilePresenter = new UploadFilePresenter(this);
        signInRoomPipWindow = new SignInRoomPipWindow(this, this, this);
        screenShotPreviewPopWindow = new ScreenShotPreviewPopWindow(this, this, this);
        ScreenshotsUtils.getInstance().setmUploadFileUI(this);
        // Course info must be present: the teacher id, notice, share switch and CDN playback all
        // read from it.
        mCourseInfo = getIntent().getParcelableExtra(KEY_COURSE_INFO);
        mUserId = GlobalParams.getInstance().getUID();
        //视频布局相关封装到一起
        if (zegoLargeTool == null) {
            // The tool must exist before initFragment, which hands it the courseware fragment, and
            // before initListener, which registers its share window.
            zegoLargeTool = new ZegoLargeTool(this, getRoomLiveHelp(), recyclerViewOtherVideo, this);
        }
        mTeacherId = mCourseInfo.getTeacherId();
        mNotice = mCourseInfo.getNotice();
        if (mCourseInfo != null) {
            //分享 0 关闭
            if (0 == mCourseInfo.getConfig().getSwitchShare()) {
                land_image_view_share.setVisibility(View.GONE);
            } else {
                land_image_view_share.setVisibility(View.VISIBLE);
            }
        }
        //默认 4:3
        setTeacherVideoLayoutParams(RoomSharedStatus.getModeNormal(), 1.3334);
        // The notice dot shows only when the course has notice text; clicking the notice button
        // hides it.
        if (!TextUtils.isEmpty(mNotice)) {
            large_mbtv_notice_num.setVisibility(View.VISIBLE);
        } else {
            large_mbtv_notice_num.setVisibility(View.GONE);
        }
        StatusBarUtil.setTitleRelativeLayoutBar(this, ping_state_root);
        ping_state_root.setData(this, mCourseInfo);
        initFragment();
        // Binding starts the socket side. onServiceConnected then builds the pager and registers
        // notifyListener, so no room message or tab title update runs before this completes.
        bindService(WebSocketService.createIntent(this), stWsConnection, BIND_AUTO_CREATE);
        initListener();//初始化点击事件
        if (x5DocWebview != null) {
            x5DocWebview.setJavascriptInterface(this);
        }
        //w3c教师库重新加载板书 按钮
        RxView.clicks(ivLargeLoadWebView).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> x5DocWebview.localReload());
        //w3c教师库截图板书 按钮
        RxView.clicks(ivLargeDownloadWebView).throttleFirst(200, TimeUnit.MILLISECONDS).
                subscribe(aVoid -> zegoLargeTool.screenshotsView(x5DocWebview));
    }

    /**
     * 初始化fragment 切换页面
     */
    private void initFragment() {
        // The order of adds fixes the indices used everywhere else: chat 0, courseware 1, people
        // 2.
        fragments = new ArrayList<>();
        String mRoomId = GlobalParams.getInstance().getRoomId();
        ChatFragment chatFragment = new ChatFragment();
        // Chat needs the room id and this user's id.
        chatFragment.setDate(mRoomId, GlobalParams.getInstance().getUID());
        fragments.add(chatFragment);

        //申请课件 传自己
        ZegoCourseWareFragment coursewareFragment = new ZegoCourseWareFragment();
        // The courseware fragment gets this activity, and the tool keeps a reference so it can
        // fill the courseware page.
        coursewareFragment.setDate(this);
        zegoLargeTool.setCoursewareFragment(coursewareFragment);//课件UI 填充 页面
        fragments.add(coursewareFragment);

        PersonFragment personFragment = new PersonFragment();
        fragments.add(personFragment);
        //初始化tab标题
        titles = new ArrayList<>();
        // Titles follow the same order as the fragments; the people title is later rewritten with
        // a count, such as "人员(25)".
        titles.add("聊天");
        titles.add("课件");
        titles.add("人员");
    }

    /**
     * 获取 sdk
     */
    private ZegoRoomLiveHelp getRoomLiveHelp() {
        // Creates the helper on first use and returns the same instance until onDestroy clears it.
        if (mZegoRoomLiveHelp == null) {
            mZegoRoomLiveHelp = new ZegoRoomLiveHelp(this);
        }
        return mZegoRoomLiveHelp;
    }

    /**
     * 房间公告
     */
    private void roomNoticePopWindow() {
        if (mShowAction == null) {
            // Slides the panel in from one full width to the left (-1 of its own width) to its
            // place over 100 ms; it is built once and reused.
            mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    -1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            mShowAction.setDuration(100);
        }
        notice_root.startAnimation(mShowAction);
        notice_root.setVisibility(View.VISIBLE);
        // An empty notice still opens the panel, showing the placeholder text instead.
        notice_tv.setText(String.format("公告:%s", TextUtils.isEmpty(mNotice) ? "暂无公告" : mNotice));
    }

    /**
     * Remembers whether the board page or the video went full screen, so hiddenFullScreenLayout
     * restores the matching views.
     */
    private boolean mIsWebView;//是否是网页视频

    /**
     * 全屏展示网页或者视频
     *
     * @param isWebView true 网页 false 视频
     */

    public void showFullScreenLayout(boolean isWebView) {
        // Forces landscape and shows the full-screen layer. For the web page it shows the board
        // and its two buttons. For video it moves the group video into the full-screen container
        // and sizes it with the video mode and the last screen ratio.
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
            //只有视频
            zegoLargeTool.landscapeVideoView(fl_group_video_view, mFlFullVideoLayout);
            zegoLargeTool.setLandscapeVideoViewSize(RoomSharedStatus.getModeVideo(),
                    mScreenRatio, ping_state_root, mFlFullVideoLayout, this);
            mFlFullVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏全屏展示层
     */
    private void hiddenFullScreenLayout() {
        // Returns to portrait and hides the layer. The web branch empties the full-screen video
        // container. The video branch moves the views back into fl_group_video_view and resizes
        // them for portrait with the saved ratio.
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
            zegoLargeTool.portraitVideoView(fl_group_video_view, mFlFullVideoLayout);
            zegoLargeTool.setPortraitVideoViewSize(RoomSharedStatus.getModeVideo(),
                    mScreenRatio, fl_group_video_view, this);
            mFlFullVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 自己加入房间成功
     */
    @Override
    public void onUserSelfJoinRoom(JoinResDataBean joinBean, double screenRatio, List<UserInfo> users,
                                   List<UserInfo> connectedUsers) {
        LogAarUtil.v(LOG_TAG, " onUserSelfJoinRoom ");
        // The server has answered the join, so repeated join sending stops here.
        zegoLargeTool.stopSendJoinRoom();
        setClassOn(joinBean.getData().isClassOn());
        setTeacherVideoLayoutParams(joinBean.getData().getMode(), screenRatio);
        // A room-wide chat ban at join time is applied to this user at once.
        if (joinBean.getData().isChatAllBanned()) {
            setUserSpeak(mUserId, true);
        }
        // After a reconnect during class, only the connected-user list is restored. Otherwise the
        // full first-join setup runs: timers, board web page, duration and device uploads. That
        // includes a reconnect while class is off.
        if (brokenWebSockets && isClassOn()) {
            //断线重连后恢复连麦列表
            zegoLargeTool.largeBrokenWebConnectList(connectedUsers, this);
        } else {
            ping_state_root.startTimerAndSetState();
            zegoLargeTool.initWebView(x5DocWebview, ping_state_root);
            startUploadUserLongTime(mPresenter);
            sendUploadDevicesConfig(mPresenter);
        }
        // The user list and total count from the join reply seed the tool and the store before the
        // people tab is titled and refreshed.
        zegoLargeTool.onUserListJoinRoom(users, joinBean.getData().getUserNum(), connectedUsers);
        zegoLargeTool.multimediaJoinClass(joinBean);
        largeClassPagerAdapter.setPageTitle(2, "人员(" + joinBean.getData().getUserNum() + ")");
        PersonFragment personFragment = (PersonFragment) fragments.get(2);
        zegoLargeTool.updateUserList(personFragment);
        // Calling courseStart or courseLeave brings every class-state view into line with the join
        // reply.
        if (isClassOn()) {
            courseStart("");
        } else {
            courseLeave("");
        }
        ping_state_root.startTimeHeart();
        ping_state_root.setClassOn(isClassOn());
        // The class-time extension timer is started for this course; sendExtendClassTime later
        // cancels it.
        LiveRoomTimer.getInstance().extendClassTime(mCourseInfo, this);
    }

    /**
     * 上课
     */
    @Override
    public void courseStart(String data) {
        // Shows the zoom button, hides the not-started image and text, and tells courseware there
        // is a class. showVideo then chooses teacher video or the absent-teacher notice.
        setClassOn(true);
        mIvVideoZoom.setVisibility(View.VISIBLE);
        no_startclass_bg.setVisibility(View.GONE);
        no_startclass_tv.setVisibility(View.GONE);
        ((ZegoCourseWareFragment) fragments.get(1)).switchNoCourseware(false);
        ping_state_root.setClassOn(isClassOn());
        showVideo();
    }

    /**
     * 下课
     */
    @Override
    public void courseLeave(String data) {
        // Leaves full screen if it is showing and stops the loading spinner. Connected users go
        // back to the normal list, and both video containers and the media views are emptied. The
        // SDK room is exited and the video layout map cleared, with notice state 1 shown.
        setClassOn(false);
        mIvVideoZoom.setVisibility(View.GONE);
        ((ZegoCourseWareFragment) fragments.get(1)).switchNoCourseware(true);
        if (mRlFullScreenLayout.getVisibility() == View.VISIBLE) {
            hiddenFullScreenLayout();
        }
        ping_state_root.setClassOn(isClassOn());
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
        ZegoStore.getInstance().removeAllConnectUserToUserList();
        max_video_root_SDK.removeAllViews();
        max_video_root_cdn.removeAllViews();
        no_class_root.setVisibility(View.VISIBLE);
        no_teacher_class.setVisibility(View.GONE);
        noticeState(1);
        zegoLargeTool.removeMedia();
        zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());
        zegoLargeTool.removeVideoView(mUserId);
        zegoLargeTool.roomHelpExit(getRoomLiveHelp());
        ZegoStore.getInstance().getVideoRoomLayoutMapList().clear();
    }

    public static Intent createIntent(Context context, CourseInfo courseInfo) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start the room from a context that is not an
        // activity.
        Intent intent = new Intent(context, ZegoLargeActivity.class);
        intent.putExtra(KEY_COURSE_INFO, courseInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_PICK_IMAGE is the image pick. Only a returned content uri is uploaded.
        if (requestCode == ChatLayoutPopuWindow.REQUEST_CODE_PICK_IMAGE && data != null && data.getData() != null) {
            // 上传图片
            Uri uri = data.getData();
            if (uri != null) {
                // The picked image is uploaded through the tool together with the room presenter.
                zegoLargeTool.sendUploadOSSImage(this, uri, mPresenter);
            }
        }
    }


    /**
     * 直播间状态
     */
    private void noticeState(int state) {
        // Switches the placeholder shown over the video area. 0 means class is on but the teacher
        // is absent and shows a remote image. 1 means class has not started. 2 is the non-WiFi
        // tip. Any other value changes nothing.
        LogAarUtil.e(LOG_TAG, "noticeState = " + state);
        switch (state) {
            case 0:
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.VISIBLE);
                // Glide loads the remote absent-teacher image; the local not-started drawable is
                // the placeholder while loading and the fallback on error.
                Glide.with(this)
                        .load("http://static.example/res/tpl/default/img/jiaoyu.png")
                        .error(R.drawable.bg_not_started_1080)
                        .placeholder(R.drawable.bg_not_started_1080)//占位符图片：同加载缓冲图片
                        .into(no_teacher_class);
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
            case 2://wifi 提示
                no_class_root.setVisibility(View.VISIBLE);
                no_teacher_class.setVisibility(View.GONE);
                no_class_root.setBackgroundResource(R.drawable.bg_not_started_1080);
                no_startclass_tv.setVisibility(View.VISIBLE);
                no_startclass_bg.setVisibility(View.VISIBLE);
                no_startclass_bg.setImageResource(R.drawable.largeclass_no_wifi_network_img);
                // initListener matches this tip text, so tapping it calls showVideo and lets the
                // user keep watching on mobile data.
                no_startclass_tv.setText(getString(R.string.no_use_wifi_tip));
                // Marked so the tip is shown at most once in this activity.
                isHasShowWifi = true;
                break;
            default:
                break;
        }
    }

    /**
     * 退出直播间询问弹窗
     */
    private void exitRoomDialog() {
        MessageDialog exitDialog = new MessageDialog(this);
        // Sized at two thirds of the window measured in setTeacherVideoLayoutParams, for example
        // 1080 x 1920 gives 720 x 1280.
        exitDialog.setHeight((mapHeight * 2) / 3);
        exitDialog.setWidth((mapWidth * 2) / 3);
        exitDialog.setHint(R.string.room_prompt_message);
        exitDialog.setContent(R.string.exit_room_dialog);
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
        exitDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                // The onCancelClick path reports the early-leave reason, dismisses the dialog and
                // finishes the activity. onCommitClick only dismisses it.
                sendUploadUserLongTime(getResources().getString(R.string.live_early_refund), mPresenter);
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onCommitClick(MessageDialog mInstance) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        });
        exitDialog.show();
    }

    /**
     * 接收到了聊天消息
     */
    @Override
    public void receiveTextMessage(String data) {
        // TypeToken keeps the generic BaseData<ChatMessageBean> type so Gson can fill the nested
        // message.
        BaseData<ChatMessageBean> baseData = gson.fromJson(data, new TypeToken<BaseData<ChatMessageBean>>() {
        }.getType());
        // A message reaches the chat list only if its sender is known; otherwise
        // checkUserInfoExisted keeps it until getUserInfo flushes it.
        if (checkUserInfoExisted(baseData.getData().getUserId(), baseData.getData())) {
            ((ChatFragment) fragments.get(0)).addMessage(baseData.getData());
        }
    }

    /**
     * 检测用户信息是否存在，如果不存在就根据Id去查询
     *
     * @param userId 用户Id
     * @return 返回true表示存在用户信息，忽略就可以了
     */
    private boolean checkUserInfoExisted(String userId, ChatMessageBean message) {
        // A sender is known if found among room users, if they are the stored teacher, or if found
        // among connected users. A missing teacher record counts as no match.
        if (ZegoStore.getInstance().findUserById(userId) == null
                && (ZegoStore.getInstance().getTeacherUserInfo() == null
                || !ZegoStore.getInstance().getTeacherUserInfo().getId().equals(userId))
                && ZegoStore.getInstance().findConnectedUserById(userId) == null) {
            if (mNoUserInfoMessageMap == null) {
                mNoUserInfoMessageMap = new HashMap<>(10);
            }
            // Messages are appended in arrival order under the sender id. For example, two
            // messages from an unknown id make a list of two, and both are shown together once
            // that user's info arrives.
            if (mNoUserInfoMessageMap.containsKey(userId)) {
                mNoUserInfoMessageMap.get(userId).add(message);
            } else {
                List<ChatMessageBean> list = new ArrayList<>(100);
                list.add(message);
                mNoUserInfoMessageMap.put(userId, list);
            }
            // A lookup request is sent for every buffered message, so an unknown sender with three
            // messages triggers three requests.
            SendUtils.sendGetUserInfo(userId);
            return false;
        }
        return true;
    }

    /**
     * Updated only in onConfigurationChanged, so before any change it is 0 and
     * setTeacherVideoLayoutParams takes its portrait branch.
     */
    private int mOrientation;

    /**
     * 接收到其他人进入房间的情况
     * onMemberJoinRoom  成员进入
     */
    @Override
    public void onMemberJoinRoom(UserInfo userInfo) {
        LogAarUtil.i(LOG_TAG, " onMemberJoinRoom : " + userInfo.toString());
        addUserInfo(userInfo);
    }

    /**
     * 添加人员列表
     */
    private void addUserInfo(UserInfo userInfo) {
        // Sorts the user: the teacher goes to the teacher slot and a matching assistant id to the
        // assistant slot. A connected-state user is added to the connected list only if not
        // already there, and the count is raised. Anyone else becomes a room user.
        String assistantId = GlobalParams.getInstance().getAssistantId();
        if (mTeacherId.equals(userInfo.getId())) {//老师
            ZegoStore.getInstance().setTeacherUserInfo(userInfo);
        } else if (!TextUtils.isEmpty(assistantId) && assistantId.equals(userInfo.getId())) {//助理
            ZegoStore.getInstance().setAssistantUserInfo(userInfo);
        } else {
            if (RoomSharedStatus.getStateConnected().equals(userInfo.getState())) {//连麦
                UserInfo user = ZegoStore.getInstance().findConnectedUserById(userInfo.getId());
                if (user == null) {
                    ZegoStore.getInstance().addConnectedUser(userInfo);
                    ZegoStore.getInstance().addUserNum();
                }
            } else {
                ZegoStore.getInstance().addRoomUser(userInfo);
            }
        }
        // The people title and list update for every joiner, teacher and assistant included.
        largeClassPagerAdapter.setPageTitle(2, "人员(" + ZegoStore.getInstance().getUserNum() + ")");
        PersonFragment personFragment = (PersonFragment) fragments.get(2);
        personFragment.addUserItem(userInfo);
    }

    /**
     * 踢出房间
     *
     * @param userId 用户
     */
    @Override
    public void kickOutRoom(String userId) {
        onUserKickOutRoom(userId);
    }

    /**
     * 用户被踢出房间
     */
    private void onUserKickOutRoom(String userId) {
        LogAarUtil.i(LOG_TAG, " onUserKickOutRoom  : " + userId);
        // The store records the exit type before the self, teacher or other-user handling below.
        ZegoStore.getInstance().setUserExitSocketType(userId);
        // Being removed yourself reports the reason and opens the class state screen with KICK_OUT.
        if (mUserId.equals(userId)) {
            sendUploadUserLongTime(getResources().getString(R.string.live_being_kicked), mPresenter);
            zegoLargeTool.startClassStateActivity(this, LargeClassStateActivity.KICK_OUT, true);
        } else {
            // Teacher exit resets layout to normal 4:3, leaves landscape full screen, drops media
            // and clears teacher video. It then returns before the person list is touched.
            if (mTeacherId.equals(userId)) {
                ZegoStore.getInstance().removeTeacherUserInfo();
                setTeacherVideoLayoutParams(RoomSharedStatus.getModeNormal(), 1.3334);
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hiddenFullScreenLayout();
                }
                zegoLargeTool.removeMedia();
                teacherRomeVideoView();
                return;
            }
            // Other users are removed from the tool's video views and the store, then the people
            // title shows the store's new count.
            zegoLargeTool.onUserExitRoom(userId);
            largeClassPagerAdapter.setPageTitle(2, "人员(" + ZegoStore.getInstance().getUserNum() + ")");
            PersonFragment personFragment = (PersonFragment) fragments.get(2);
            personFragment.removeUserItem(userId);
        }
    }

    /**
     * 老师退出房间视频；
     */
    public void teacherRomeVideoView() {
        // With no connected users, the whole video area is cleared: both containers, the CDN
        // player and the SDK room if it was entered. Then notice 0 or 1 is shown by class state.
        // With connected users, only the teacher's view is removed by GlobalParams teacher id so
        // students keep the SDK room. A null list does nothing.
        List<UserInfo> connectedList = ZegoStore.getInstance().getConnectedUserList();
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if (connectedList != null) {
            if (connectedList.size() == 0) {
                max_video_root_cdn.removeAllViews();
                max_video_root_SDK.removeAllViews();
                //清空播放器sdk
                zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());
                if (ZegoStore.getInstance().isEnterRoomSuccess()) {
                    zegoLargeTool.roomHelpExit(getRoomLiveHelp());
                }
                if (isClassOn()) {
                    noticeState(0);
                } else {
                    noticeState(1);
                }
            } else {
                if (!TextUtils.isEmpty(teacherId)) {
                    zegoLargeTool.removeVideoView(teacherId);
                }
                max_video_root_SDK.removeAllViews();
            }
        }
    }

    /**
     * 收到首帧视频帧数据
     */
    @Override
    public void onFirstRemoteVideoFrame(String streamId) {
        // The first SDK frame for the stream arrived, so the tool drops that stream's CDN layout
        // and the spinner stops.
        zegoLargeTool.removeCDNVideoLayout(streamId, max_video_root_SDK, max_video_root_cdn);
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
    }

    /**
     * 拿到双路流url 播放老师cdn视频
     */
    private void setupTeacherVideo() {
        // Hides the no-class overlay. CDN playback starts only when the tool has no SDK video
        // room. When SDK video is already in use, this only hides the overlay.
        no_class_root.setVisibility(View.GONE);
        if (zegoLargeTool.disRoomOfSDKVideo() == null) {
            DisConSocketView.getInstance().startLoadingImg(getApplicationContext(), video_loading_img);
            zegoLargeTool.openTeacherCDNVideo(getRoomLiveHelp(), getApplicationContext(), mCourseInfo, max_video_root_cdn);
        }
    }

    /**
     * 设置老师的视频状态
     */
    private void showVideo() {
        if (isClassOn()) {
            List<UserInfo> connectedList = ZegoStore.getInstance().getConnectedUserList();
            UserInfo teacherInfo = ZegoStore.getInstance().getTeacherUserInfo();
            // During class, the absent-teacher notice needs a non-null empty connected list and no
            // teacher. For example, an absent teacher with one connected student still goes to
            // setupTeacherVideo.
            if (connectedList != null && connectedList.size() == 0 && teacherInfo == null) {
                max_video_root_SDK.removeAllViews();
                noticeState(0);
            } else {
                setupTeacherVideo();
            }
        } else {
            noticeState(1);
        }
    }

    /**
     * 用户连麦状态变化
     *
     * @param userId 同意连麦用户
     */
    @Override
    public void agreeConnectMic(String userId) {
        LogAarUtil.e(LOG_TAG, "agreeConnectMic userId =" + userId);
        // Mic agreements are ignored while class is off.
        if (isClassOn()) {
            ZegoStore.getInstance().addUserToConnectList(userId);
            PersonFragment personFragment = (PersonFragment) fragments.get(2);
            personFragment.updateConnectUser(userId);
            // For this user, flags the one-time publish announcement and device upload, then
            // switches the helper into connected mode.
            if (userId.equals(mUserId)) {
                mFirstLocalVideo = true;
                isUploadAddDevice = true;
                zegoLargeTool.setRoomConnect(getRoomLiveHelp());
            }
        }
    }

    /**
     * 中断连麦状态
     */
    @Override
    public void disConnectMic(String userId) {
        LogAarUtil.d(LOG_TAG, "interruptMic userId = " + userId);
        if (isClassOn()) {
            // For this user's own disconnect, the pending device upload is cancelled and showVideo
            // brings the teacher video back.
            zegoLargeTool.removeVideoView(userId);
            ZegoStore.getInstance().removeConnectUserToUserList(userId);
            PersonFragment personFragment = (PersonFragment) fragments.get(2);
            personFragment.updateUnConnectUser(userId);
            if (userId.equals(mUserId)) {
                isUploadAddDevice = false;
                showVideo();
            }
        }
    }

    @Override
    public void netChange(String channel, int type) {
        super.netChange(channel, type);
        LogAarUtil.i(LOG_TAG, "netChange = " + type);
        // Only type 2 acts here: off WiFi, the tip is shown once. Types 0 and 1 are handled by the
        // superclass call alone.
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (Networks.getNetWorkState(this) != ConnectivityManager.TYPE_WIFI && !isHasShowWifi) {
                    noticeState(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void enterRoomSuccess() {
        LogAarUtil.e(LOG_TAG, "enterRoomSuccess");
        //登录房间成功 开推流
        ZegoStore.getInstance().setEnterRoomSuccess(true);
        RoomManager.getInstance().setRoomEnterSuccess(mUserId);
        // During class with the teacher present, own video is started, after the non-WiFi tip if
        // needed. A missing teacher shows notice 0 and class off shows notice 1.
        if (isClassOn()) {
            if (ZegoStore.getInstance().getTeacherUserInfo() != null) {
                if (Networks.getNetWorkState(this) != ConnectivityManager.TYPE_WIFI && !isHasShowWifi) {
                    noticeState(2);
                }
                zegoLargeTool.startUserSelfVideo();
            } else {
                noticeState(0);
            }
        } else {
            noticeState(1);
        }
    }

    @Override
    public void enterRoomFail(int errorCode) {
        LogAarUtil.d(LOG_TAG, "enterRoomFail = " + errorCode);
        // Only the entered flag is reset; the error code is logged.
        ZegoStore.getInstance().setEnterRoomSuccess(false);
    }

    @Override
    public void onMemberZeGoExit(String currentRoomID, ArrayList<ZegoUser> userList) {
        //清楚视频map 视图
        for (int i = 0; i < userList.size(); i++) {
            ZegoUser userInfo = userList.get(i);
            String userid = userInfo.userID;
            LogAarUtil.d(LOG_TAG, "onMemberExit userid = " + userid);
            zegoLargeTool.removeUser(String.valueOf(userid));
        }
    }

    @Override
    public void onMemberZeGoEnter(String currentRoomID, ArrayList<ZegoUser> userList) {

    }

    @Override
    public void onRoomStreamEnter(String currentRoomID, ArrayList<ZegoStream> streamIDLists, boolean flag) {
        // Each stream is passed to the tool with its user id, stream id, the added or removed flag
        // and the current class state; the tool decides what to show.
        for (int i = 0; i < streamIDLists.size(); i++) {
            ZegoStream streamInfo = streamIDLists.get(i);
            String streamID = streamInfo.streamID;
            ZegoUser user = streamInfo.user;
            LogAarUtil.d(LOG_TAG, " onRoomStreamEnter uid : " + user.userID + " streamID : " + streamID + " enabled : " + flag);
            zegoLargeTool.onUserEnableVideoView(isClassOn(), user.userID, streamID, flag);
        }
    }

    @Override
    public void onPublisherStateSuccess(String streamID) {
        // On the first successful publish after this user's mic was agreed, the camera stream is
        // announced with the class id and the teacher stream is subscribed. The flag is then
        // cleared so later publish events do nothing.
        if (mFirstLocalVideo) {
            SendUtils.streamOpened(mUserId, mCourseInfo.getClass_id(), streamID, "camera");
            GlobalParams.getInstance().getTeacherId();
            zegoLargeTool.onStartTeacherRemoteVideo(getApplicationContext());//收到自己流就去订阅老师流
            mFirstLocalVideo = false;
        }
    }

    /**
     * 拒绝连麦信令接收
     */
    @Override
    public void refuseConnectMic(String userId) {
        // Refusals for other users are ignored; for this user, a toast shows and the pending
        // device upload is cancelled.
        if (mUserId.equals(userId)) {
            toastShort(R.string.refuse_connect_mic);
            isUploadAddDevice = false;
        }
    }

    /**
     * 房间人员列表
     * 去掉房间列表
     */
    @Override
    public void roomPersonnelList(String userList) {
    }

    /**
     * 房间白板填充
     */
    @Override
    public void roomDocConect(String data) {
    }

    /**
     * 退出页面
     */
    @Override
    public void onBackPressed() {
        exitRoomDialog();
    }


    /**
     * 禁言
     */
    @Override
    public void forbidUserSpeak(String userId) {
        setUserSpeak(userId, true);
    }

    /**
     * 取消禁言
     */
    @Override
    public void allowUserSpeak(String userId) {
        setUserSpeak(userId, false);
    }

    /**
     * 设置全员禁言
     */
    @Override
    public void forbidAllSpeak() {
        // Room-wide bans reuse this user's id so the self branch in setUserSpeak applies.
        setUserSpeak(mUserId, true);
    }

    /**
     * 取消全员禁言
     */
    @Override
    public void allowAllSpeak() {
        setUserSpeak(mUserId, false);
    }

    /**
     * 设置禁言
     *
     * @param userId 用户
     * @param isStop true 禁言 false 取消禁言
     */
    private void setUserSpeak(String userId, boolean isStop) {
        // Only bans aimed at this user change the UI: a toast shows on ban only, and the chat
        // input's banned state follows isStop.
        if (mUserId.equals(userId)) {
            if (isStop) {
                toastShort(R.string.live_banned);
            }
            ((ChatFragment) fragments.get(0)).setmBanned(isStop);
        }
    }

    /**
     * 奖杯
     */
    @Override
    public void trophyAward(String userId, int trophyCount) {

    }

    /**
     * 小红花
     */
    @Override
    public void safflowerCountReq(String userId, int safflowerCount) {
    }

    /**
     * 答题
     */
    @Override
    public void statrAnswer(String selectorOptions, String selectorCorrect,
                            String selectorState, String selectorId) {
    }

    /**
     * 统计答题人
     */
    @Override
    public void statisicsAnswer(String data) {
    }

    @Override
    public void whiteboardAccess(String userId) {
    }

    /**
     * 禁止用户使用白板
     *
     * @param userId userID
     */
    @Override
    public void cancelWhiteboardAccess(String userId) {
    }

    @Override
    public void videoStatusChanged(String userId, boolean isStop) {

    }

    /**
     * 语音 开启 关闭 设备状态
     */
    @Override
    public void audioStatusChanged(String userId, boolean isStop) {
        // This user's own audio is switched through the SDK helper. For others, the flag is set
        // only on users found in the room-user list.
        if (mUserId.equals(userId)) {
            getRoomLiveHelp().controlLocalAudio(isStop);
        } else {
            UserInfo userInfo = ZegoStore.getInstance().findUserById(userId);
            if (userInfo != null) {
                userInfo.setMicClosed(isStop);
            }
        }
    }

    /**
     * 直播间页面展示比例
     *
     * @param mode 模式
     */
    @Override
    public void modeChangeReq(String mode, double screenRatio) {
        // The server's mode and ratio resize the video the same way as at join time.
        setTeacherVideoLayoutParams(mode, screenRatio);
    }

    @Override
    public void error(int errorCode) {
        // Codes 104 and 105 show their toasts, report 2104 or 2105 to RoomManager, set roomError
        // so onDestroy skips the exit message, and finish. Other codes are only logged.
        if (errorCode == 104) {
            toastShort(getResources().getString(R.string.room_person_full));
            RoomManager.getInstance().setError(2104);
            roomError = true;
            finish();
        } else if (errorCode == 105) {
            toastShort(getResources().getString(R.string.already_in_the_classroom));
            RoomManager.getInstance().setError(2105);
            roomError = true;
            finish();
        } else {
            LogAarUtil.d(LOG_TAG, "RoomSocketMsg errorCode = " + errorCode);
        }
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        // Adds the user first so later messages pass checkUserInfoExisted. Then the buffered
        // messages for that id are removed from the map and shown in arrival order.
        addUserInfo(userInfo);
        if (mNoUserInfoMessageMap != null && mNoUserInfoMessageMap.containsKey(userInfo.getId())) {
            ((ChatFragment) fragments.get(0)).addAllMessage(mNoUserInfoMessageMap.remove(userInfo.getId()));
        }
    }

    @Override
    public void streamOpened(StreamSwitchBean bean) {
        // Every open, camera or share, is recorded in the tool's socket map before any playback.
        zegoLargeTool.addSockUserMap(bean.getUserId(), bean.getMediaId(), bean.getType(), true);
        // Teacher camera goes through showVideo. Another user's camera opens only when an SDK
        // video room exists, since CDN playback carries the teacher alone.
        if ("camera".equals(bean.getType())) {
            if (bean.getUserId().equals(mTeacherId)) {
                showVideo();//显示老师画面
            } else if (zegoLargeTool.disRoomOfSDKVideo() != null) {
                zegoLargeTool.openOtherUserVideo(bean.getUserId(), bean.getMediaId());
            }
        } else {//共享
            // Only the teacher's share is shown; landscape full screen is left first so the shared
            // media has the portrait layout.
            if (bean.getUserId().equals(mTeacherId)) {
                Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    hiddenFullScreenLayout();
                }
                zegoLargeTool.multimediaSock(bean);
            }
        }
    }

    @Override
    public void streamClosed(StreamSwitchBean bean) {
        // The close is recorded as not open before the tool stops the media.
        zegoLargeTool.addSockUserMap(bean.getUserId(), bean.getMediaId(), bean.getType(), false);
        zegoLargeTool.mediaSockStop(bean);
    }

    /**
     * 更新直播间人数
     *
     * @param userSize 直播间人数
     */
    @Override
    public void updateServiceNum(String userSize) {
        // An empty count is ignored. A non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(userSize)) {
            return;
        }
        int userNumSock = ZegoStore.getInstance().getUserNum();
        int userNumSocket = Integer.parseInt(userSize);
        // The title changes only when the socket count differs from the store. For example, store
        // 12 and socket "15" give "人员(15)", while the store keeps 12.
        if (userNumSock == userNumSocket) {
            return;
        }
        largeClassPagerAdapter.setPageTitle(2, "人员(" + userNumSocket + ")");
    }

    @Override
    public void sigInUserType(String singID, boolean enabled) {
        // The id is stored first because signInUserSuccess reads it back when reporting the
        // sign-in.
        GlobalParams.getInstance().setSignInId(singID);
        if (enabled) {
            signInRoomPipWindow.showPopWindow(rlLargeRootView);
        } else {
            signInRoomPipWindow.dismissPopWindow();
        }
    }

    @Override
    public void imageUploadSuccess(BaseResponse<UploadImageBean> uploadImageBeanBaseResponse) {
        sendImgMessage(uploadImageBeanBaseResponse.getData().getUrl());
    }

    private void sendImgMessage(String img) {
        // Type "2" marks an image message. It is added to the local chat with the server-adjusted
        // time before being sent, so the sender sees it at once.
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setContent(img);
        chatMessageBean.setType("2");
        chatMessageBean.setUserId(mUserId);
        chatMessageBean.setTime(GlobalParams.getInstance().getDifferenceTime());
        ((ChatFragment) fragments.get(0)).addMessage(chatMessageBean);
        SendUtils.sendTextMessage(mUserId, img, "2");
    }

    @Override
    public void imageUploadOssSuc(String filename) {
        sendImgMessage(filename);
    }

    @Override
    public void imageUploadOssFailed(String error) {
        LogAarUtil.d(LOG_TAG, String.format("imageUploadOssFailed error=%s", error));
    }

    @Override
    public void endCourse() {

    }

    @Override
    public void onUploadFailed(BaseResponse.ErrorInfoBean errorInfoBean) {

    }

    @Override
    public void onUploadScreenshotSuccess() {

    }

    @Override
    public void onUploadOssSuc(String objectKey) {
        sendUploadDevices(objectKey);
    }

    @Override
    public void onUploadOssFailed(String message) {
        LogAarUtil.d(LOG_TAG, String.format("onUploadOssFailed error=%s", message));
    }

    @Override
    public void onUploadSuccess(UploadImageBean bean) {
        sendUploadDevices(bean.getUrl());
    }

    private void sendUploadDevices(String filename) {
        // Each uploaded file goes to the supervisor upload. The device config follows only once,
        // after the first agreed mic connection.
        zegoLargeTool.uploadImageToSupervisor(filename, uploadFilePresenter);
        if (isUploadAddDevice) {
            //大班第一次连麦上传设备信息
            sendUploadDevicesConfig(mPresenter);
            isUploadAddDevice = false;
        }
    }

    /**
     * 显示键盘
     */
    @Override
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput opens the keyboard when hidden; HIDE_NOT_ALWAYS lets it close later
            // unless the user opened it explicitly.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard(View hide) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the given view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(hide.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The stored orientation is read by setTeacherVideoLayoutParams and onUserKickOutRoom. The
        // full-screen layer follows the rotation and the tool resizes videos to match.
        mOrientation = newConfig.orientation;
        Log.i(LOG_TAG, " newConfig : " + mOrientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mRlFullScreenLayout.setVisibility(View.VISIBLE);
        } else {
            //竖屏
            mRlFullScreenLayout.setVisibility(View.GONE);
        }
        zegoLargeTool.updateVideoView(mOrientation);
    }

    /**
     * 初始化控件点击事件
     */
    private void initListener() {
        // Every button uses throttleFirst(200 ms), so double taps run their action once.
        RxView.clicks(to_invisible_bt).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(v -> hiddenFullScreenLayout());
        //公告
        RxView.clicks(largeclass_notice_img).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(v -> {
            roomNoticePopWindow();
            large_mbtv_notice_num.setVisibility(View.GONE);
        });
        //分享
        RxView.clicks(land_image_view_share).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(v -> RoomManager.getInstance().showShareWindow(viewpager));
        //举手连麦，10秒后恢复按钮图片
        RxView.clicks(largeclass_lm_img).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(v -> {
                    if (!isClassOn()) {
                        toastShort("未开课,请上课后举手...");
                        return false;
                    }
                    boolean flag = DateUtils.getTimeMillis() - currentTime > 10;
                    if (!flag) {
                        toastShort("正在举手，请等待...");
                    }
                    return flag;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aVoid -> {
                    currentTime = DateUtils.getTimeMillis();
                    SendUtils.applyConnectMic(mTeacherId, mUserId);
                })
                .observeOn(Schedulers.io())
                .map(aVoid -> Observable.timer(10, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> largeclass_lm_img.setImageDrawable(
                                getResources().getDrawable(R.drawable.btn_class_up_normal))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> largeclass_lm_img.setImageDrawable(
                        getResources().getDrawable(R.drawable.btn_class_up_hover)));
        //关闭公告
        RxView.clicks(notice_close_img).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (mHiddenAction == null) {
                mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                mHiddenAction.setDuration(100);
            }
            notice_root.startAnimation(mHiddenAction);
            notice_root.setVisibility(View.GONE);
        });
        RxView.clicks(live_close).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(v -> exitRoomDialog());
        RxView.clicks(mIvVideoZoom).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(v -> showFullScreenLayout(false));
        //wifi 提示下点击继续观看
        RxView.clicks(no_startclass_tv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .filter(v -> "建议在WIFI状态下观看。".equals(no_startclass_tv.getText().toString()))
                .subscribe(v -> showVideo());
        zegoLargeTool.showShareWindow(this);
    }

    /**
     * socket 连接状态监听
     */
    private WsListener notifyListener = new WsListener() {

        //socket 连接成功
        @Override
        public void onSocketConnected() {
            zegoLargeTool.startSendJoinRoom(0, mCourseInfo);
        }

        @Override
        public void webSocketDiSuccessful() {
            //断线重连
            zegoLargeTool.startSendJoinRoom(1, mCourseInfo);
            // Set after the reconnect join starts, so the next onUserSelfJoinRoom takes its
            // restore branch.
            brokenWebSockets = true;
        }

        @Override
        public void handleData(String data, String seq_id) {
            //处理所有接收消息的地方
            WeakReference<ZegoLargeActivity> weakReference = new WeakReference<>(ZegoLargeActivity.this);
            RoomMessageType mRoomMessageType = new RoomMessageType(weakReference.get());
            mRoomMessageType.appendData(data, seq_id);
        }

        @Override
        public void webSocketDisIng() {
            zegoLargeTool.stopSendJoinRoom();

        }
    };

    /**
     * Stays true after a reconnect until onDestroy resets it.
     */
    private boolean brokenWebSockets = false;//是否是断线重连
    private ServiceConnection stWsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The pager is built here so the adapter exists before any socket message tries to
            // rename a tab. The first service instance is kept in Constant.wsService and is not
            // replaced if one is already set.
            WebSocketService sWebservice = ((WebSocketService.ServiceBinder) iBinder).getService();
            initViewpager();
            if (Constant.wsService == null) {
                Constant.wsService = sWebservice;
            }
            sWebservice.registerListener(notifyListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Losing the service ends the room: heartbeat stopped, error 2007 reported and the
            // activity finished.
            toastShort(getResources().getString(R.string.no_know_error));
            //强制停止发送心跳
            zegoLargeTool.stopSendJoinRoom();
            RoomManager.getInstance().setError(2007);
            finish();
        }
    };

    private boolean roomError = false;
    /**
     * Last ratio from join or mode change, reused when switching full screen on and off.
     */
    private double mScreenRatio = 1.3334;//页面比例

    /**
     * 设置布局 根据班型
     *
     * @param mode 模式
     */
    private void setTeacherVideoLayoutParams(String mode, double ratio) {
        // The mode is stored for everyone through RoomSharedStatus and the ratio is kept here. The
        // first call sizes video_root at window width by three quarters of it, using integer
        // division, for example 1440 wide gives 1080 high.
        RoomSharedStatus.getInstance().setRoomVideoMode(mode);
        mScreenRatio = ratio;
        if (mapWidth == 0 && mapHeight == 0) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) video_root.getLayoutParams();
            mapWidth = BaseTools.getWindowsWidth(this);
            mapHeight = BaseTools.getWindowsHeight(this);
            ll.width = mapWidth;
            ll.height = (mapWidth * 3) / 4;//默认宽高比 1.333 的摄像头 1.33 分享
            video_root.setLayoutParams(ll);
        }
        // Landscape sizes the full-screen container against the status bar view; otherwise
        // fl_group_video_view is sized for portrait.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            zegoLargeTool.setLandscapeVideoViewSize(mode, ratio, ping_state_root, mFlFullVideoLayout, this);
        } else {
            //竖屏
            zegoLargeTool.setPortraitVideoViewSize(mode, ratio, fl_group_video_view, this);
        }
    }


    @Override
    public void ijkVideoViewSuccess(RemoteVideoViewLayout viewRoomLayout) {
        //播放 CDN 成功
        Log.i(LOG_TAG, " ijkVideoViewSuccess : ");
        // CDN playback has started, so the SDK room and its container are dropped and the spinner
        // stops.
        zegoLargeTool.roomHelpExit(getRoomLiveHelp());
        max_video_root_SDK.removeAllViews();
        DisConSocketView.getInstance().stopLoadingImg(video_loading_img);
    }

    @Override
    public void ijkVideoViewError(IMediaPlayer player, int what, int extra) {
        //播放 CDN 失败
        Log.e(LOG_TAG, " ijkVideoViewError : ");
        //播放 CDN 失败也清空视图
        zegoLargeTool.stopIjkPlyerVieo(getRoomLiveHelp());
        setupTeacherVideo();
    }

    @Override
    public void sendExtendClassTime(String remainingSeconds) {
        LiveRoomTimer.getInstance().unsubscribeClassEndDelay();
        // Any extension message cancels the end delay timer. Only a remaining value of exactly "0"
        // exits, with CLASS_END.
        if (!TextUtils.isEmpty(remainingSeconds) &&
                remainingSeconds.equals("0")) {
            //退出直播间
            zegoLargeTool.startClassStateActivity(this, LargeClassStateActivity.CLASS_END, true);
        }
    }

    @Override
    public void rebootRoomExit(boolean roomExit) {

    }

    /**
     * 截屏是调用通知
     */
    @Override
    public void screenshotsSuccess(String path) {
        // Opens the preview popup over the root view for the saved screenshot path.
        screenShotPreviewPopWindow.showPopWindow(rlLargeRootView, path);
    }

    /**
     * 保存板书图片成功通知
     */
    @Override
    public void saveScreenshotPreview(boolean isWrite) {
        toastShort(isWrite ? "板书已保存到相册" : "板书保存失败");
    }

    @Override
    public void signInUserSuccess() {
        // Shows success, then reports the sign-in using the id stored by sigInUserType added to
        // the global parameter map.
        CustomTwoToast.makeCustomText(this,
                getResources().getString(R.string.room_sig_in_success), Toast.LENGTH_LONG).show();
        String signInId = GlobalParams.getInstance().getSignInId();
        HashMap<String, String> signInUserParam = GlobalParams.getInstance().getGlobalParams();
        signInUserParam.put("signInId", signInId);
        uploadFilePresenter.uploadSignInUser(signInUserParam);
    }

    @Override
    public void mediaVideoZoom(String userId, boolean isZoom) {
    }

    @Override
    public void parameterStrChange(String parameterStr) {
        //w3c 用 板书联动
        zegoLargeTool.updateLargeTextWebPage(parameterStr);
    }

    /**
     * w3c 老师端截图回调
     */
    @Override
    public void webViewTakeSnapshot(String imgDate) {
        // The snapshot data string from the page goes to the tool, which builds the screenshot
        // from it.
        zegoLargeTool.setWebViewBaseImage(this, imgDate);
    }
}
