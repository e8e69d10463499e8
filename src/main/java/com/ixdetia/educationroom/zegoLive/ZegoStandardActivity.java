/*
 * Runs the student side of a live classroom, joining a room over a WebSocket service and a Zego
 * audio/video SDK and reacting to events from both. Room messages come back as RoomSocketMsg
 * callbacks, and SDK user and stream events come back as ZegoSDKEventInterface callbacks. Both are
 * handed to ZegoRemoteManager for the video views and to ZegoStandardTool for the bottom tools,
 * trophies and exit flow. Upload results arrive through UploadFileUIInterface, and web-content
 * events arrive through JsAndroidChangeInterface. State is shared through the class-on flag
 * (mirrored into RoomSharedStatus), the ZegoStore and GlobalParams singletons and the static
 * Constant.wsService. initView relies on views looked up in findView, so findView must run first.
 */
package com.ixdetia.educationroom.zegoLive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.bean.UploadImageBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.popupWindow.AnswerEndPopWindow;
import com.ixdetia.educationroom.popupWindow.AnswerStartPopWindow;
import com.ixdetia.educationroom.popupWindow.ChatLayoutPopuWindow;
import com.ixdetia.educationroom.popupWindow.RebootRoomPopWindow;
import com.ixdetia.educationroom.popupWindow.ScreenShotPreviewPopWindow;
import com.ixdetia.educationroom.popupWindow.SignInRoomPipWindow;
import com.ixdetia.educationroom.room.BaseLiveActivityAar;
import com.ixdetia.educationroom.room.RoomMessageType;
import com.ixdetia.educationroom.room.RoomPresenter;
import com.ixdetia.educationroom.room.RoomSocketMsg;
import com.ixdetia.educationroom.room.UploadFilePresenter;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomAuxiliary;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.live.ContentRootLayout;
import com.ixdetia.educationroom.room.live.RightChatLayout;
import com.ixdetia.educationroom.room.live.RightPersonnelLayout;
import com.ixdetia.educationroom.room.live.RightWhiteboardLayout;
import com.ixdetia.educationroom.room.messagebean.BaseData;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.room.socket.WsListener;
import com.ixdetia.educationroom.room.viewtool.LiveToolAdapter;
import com.ixdetia.educationroom.room.viewtool.LiveToolBean;
import com.ixdetia.educationroom.room.viewtool.floatwin.FloatingWindow;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.CustomTwoToast;
import com.ixdetia.educationroom.util.ImagePathUtil;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.StatusBarUtil;
import com.ixdetia.educationroom.util.Tools;
import com.ixdetia.educationroom.weiget.StandNetStatusView;
import com.ixdetia.educationroom.weiget.StandardRelativeLayout;
import com.ixdetia.educationroom.weiget.SurfaceViewAnimation;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoSDK;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoSDKEventInterface;

import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity implements four callback interfaces so that the socket message parser, the Zego SDK
 * wrapper, the upload presenters and the web bridge can all report back to it directly.
 */
public class ZegoStandardActivity extends BaseLiveActivityAar implements RoomSocketMsg, UploadFileUIInterface, JsAndroidChangeInterface, ZegoSDKEventInterface {
    /**
     * Extra key for the parcelable CourseInfo, written by createIntent and read back in findView.
     */
    private static final String KEY_COURSE_INFO = "key_course_info";
    private static final String TAG_CLASS = "ZegoStandardActivity";
    private LinearLayout llAnimationFilling;
    private RelativeLayout llTrophyPersonel;
    private RelativeLayout rlRoomAhowAnim;
    private View idAnimationCup;
    private TextView tvWebTotalPage;
    private TextView tvTrophyNum;
    private TextView mtvGifNum;
    private View inToolView;
    private ImageView ivIconClose;
    private RecyclerView rvLiveToolView;
    private StandNetStatusView inNetworkView;
    private ScreenShotPreviewPopWindow screenShotPreviewPopWindow;
    private View perView, chatView;
    private RebootRoomPopWindow rebootRoomPopWindow;
    private List<LiveToolBean> mToolList;
    private LinearLayout webToolLayout;
    private int mapHeight;
    private ImageView ivRefreshWebView;
    private UploadFilePresenter mUploadFilePresenter;
    private AnswerStartPopWindow answerStartPopWindow;
    private AnswerEndPopWindow answerEndPopWindow;
    private SurfaceViewAnimation sufAnimCup;
    private FrameLayout rightFrameLayout;
    private RightChatLayout rightChatLayout;
    private RightPersonnelLayout rightPersonnelLayout;
    private RightWhiteboardLayout rightWhiteboardLayout;
    private LiveToolAdapter mLiveToolAdapter;
    private ImageView ivIconScreentovideo;
    private SignInRoomPipWindow signInRoomPipWindow;
    private StandardRelativeLayout standardMainView;
    private RelativeLayout normalModeRootView;
    private RelativeLayout mRlStudentVideoView;
    private RelativeLayout rlScreenVideoView;
    private RelativeLayout videoModeRootView;
    private ContentRootLayout mFlContentRoot;
    private RelativeLayout rlDragVideoView;
    private FloatingWindow mFloatingWindow;

    private ImageView ivDownloadWebView;

    /**
     * Used only to parse incoming chat payloads in receiveTextMessage.
     */
    private Gson sGson = new Gson();

    /**
     * This one helper instance is passed to both ZegoRemoteManager and ZegoStandardTool, so both
     * act on the same Zego room session.
     */
    private ZegoRoomLiveHelp mRoomLiveHelpZego;
    private RoomPresenter mPresenter;
    private ZegoRemoteManager mRemoteManagerZego;
    private ZegoStandardTool standard2Copy;

    private CourseInfo courseInfo;
    private Context mContext;
    ButtonToolOnClickListener buttonToolOnClickListener = new ButtonToolOnClickListener();
    CloseOnClickListener mCloseOnCLickListener = new CloseOnClickListener();
    AnimCupOnFrameListener animCupOnFrameListener = new AnimCupOnFrameListener();

    /**
     * Set when the socket reconnects after dropping. The next onUserSelfJoinRoom then only
     * restores the video views instead of restarting the timers and uploads. It also changes the
     * message shown for error 105, and courseLeave clears it.
     */
    private boolean brokenWebSockets = false;
    private boolean isUploadAddDevice = false;
    /**
     * Set by error() just before finish, so destroyCloseRoom skips sending the exit-room message
     * for a rejected join.
     */
    private boolean roomError = false;
    /**
     * True while no trophy animation is running. trophyAward clears it when it starts one, and
     * AnimCupOnFrameListener.onStop sets it back.
     */
    private boolean isgiftend = true;

    /**
     * 获取 Intent
     */
    public static Intent createIntent(Context mContext, CourseInfo courseInfo) {
        Intent i = new Intent(mContext, ZegoStandardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(KEY_COURSE_INFO, courseInfo);
        return i;
    }

    @Override
    public void netChange(String tag, int type) {
        toastShort(tag);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_standard_two_land;
    }

    @Override
    protected void findView() {
        // The course info may be null if the extra is missing. inNetworkView checks for that, but
        // destroyCloseRoom, userExitRoom and the upload paths call into it directly, so callers
        // must always supply it.
        courseInfo = getIntent().getParcelableExtra(KEY_COURSE_INFO);
        inToolView = findViewById(R.id.in_tool_view);
        rvLiveToolView = findViewById(R.id.rv_live_tool_view);
        inNetworkView = findViewById(R.id.in_network_view);
        normalModeRootView = findViewById(R.id.normal_mode_root_view);
        standardMainView = findViewById(R.id.rl_activity_standard_two_view);
        mRlStudentVideoView = findViewById(R.id.rl_student_video_view);
        rlScreenVideoView = findViewById(R.id.rl_screen_video_view);
        videoModeRootView = findViewById(R.id.video_mode_root_view);
        ivIconScreentovideo = findViewById(R.id.iv_icon_screen_video);
        ivIconClose = findViewById(R.id.iv_icon_close);
        idAnimationCup = findViewById(R.id.id_animation_cup);
        llTrophyPersonel = findViewById(R.id.ll_trophy_personel);
        rlRoomAhowAnim = findViewById(R.id.room_live_show_anim_layout);
        llAnimationFilling = findViewById(R.id.ll_animation_filling);
        tvTrophyNum = findViewById(R.id.tv_trophy_num);
        mtvGifNum = findViewById(R.id.mtv_gif_num);
        tvWebTotalPage = findViewById(R.id.tv_web_total_page);
        ivRefreshWebView = findViewById(R.id.iv_refresh_web_view);

        // Reads the real display height in pixels from the default display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mapHeight = dm.heightPixels;
        mFlContentRoot = findViewById(R.id.fl_content_root);

        rlDragVideoView = findViewById(R.id.rl_drag_video_view);

        ivDownloadWebView = findViewById(R.id.iv_download_web_view);
        // throttleFirst passes only the first tap in each one-second window, so rapid taps trigger
        // a single reload.
        RxView.clicks(ivRefreshWebView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> mFlContentRoot.reloadWebView());
        RxView.clicks(ivDownloadWebView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Asks the web content for a snapshot at quality "0.92". The resulting data URL
                // comes back later through webViewTakeSnapshot.
                JsWebChangeAndroid
                        .getInstance()
                        .setWebTakeSnapshot(mFlContentRoot.getX5WebView(), "0.92");
            }
        });
    }

    @Override
    protected void initView() {

        mContext = this;
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so inputs stay visible.
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The SDK is initialised with this activity as its event listener before any helper that
        // talks to the room is constructed.
        ZegoSDK.getInstance().initZegoSDK(getApplication(), this);
        mRoomLiveHelpZego = new ZegoRoomLiveHelp(this);
        mPresenter = new RoomPresenter(this);
        // The remote manager receives every container it will place video views into, plus the
        // shared SDK helper.
        mRemoteManagerZego = new ZegoRemoteManager(this, this,
                mRlStudentVideoView, normalModeRootView, inNetworkView,
                videoModeRootView, mRoomLiveHelpZego, rlDragVideoView);
        standard2Copy = new ZegoStandardTool(this, mRoomLiveHelpZego);
        mRemoteManagerZego.setmContentRootLayout(mFlContentRoot);
        mRemoteManagerZego.setmIvContentZoom(ivIconScreentovideo);

        mUploadFilePresenter = new UploadFilePresenter(this);
        rebootRoomPopWindow = new RebootRoomPopWindow(mContext, this, this);
        signInRoomPipWindow = new SignInRoomPipWindow(mContext, this, this);
        screenShotPreviewPopWindow = new ScreenShotPreviewPopWindow(mContext, this, this);
        //设置监听
        initListener();

        //初始化底部按钮
        initButtonToolView();
        // Must run after standard2Copy and mFlContentRoot exist, because the right panels hand
        // references to the tool and read the content web view.
        initRightView();

        ScreenUtils.setButtonToolHeight((Activity) mContext, inToolView);
        StatusBarUtil.setTitleRelativeLayoutBar(this, inNetworkView);
        ScreenUtils.setVideoWidth((Activity) mContext, normalModeRootView);

        // Registers this activity so screenshot results reach screenshotsSuccess and
        // saveScreenshotPreview.
        ScreenshotsUtils.getInstance().setmUploadFileUI(this);

        inNetworkView();
        ivIconClose.setOnClickListener(mCloseOnCLickListener);

        //绑定WebSocket
        bindService(WebSocketService.createIntent(this), stWsConnection, Context.BIND_AUTO_CREATE);

        standard2Copy.setTvTrophyNum(tvTrophyNum);
        standard2Copy.setMtvGifNum(mtvGifNum);

        // Frame resource ids for the trophy animation, passed to each SurfaceViewAnimation that
        // trophyAward creates.
        mFramesTrophy = standard2Copy.getData(R.array.trophy_first);
        mRemoteManagerZego.setRlScreenVideoView(rlScreenVideoView);
        // Created up front; onStop recreates it only if it has become null.
        mFloatingWindow = new FloatingWindow(this, standardMainView, courseInfo);

        mRemoteManagerZego.setWebChangeJsAndroid(this);

        // Starts the status bar's heartbeat timer, which destroyCloseRoom stops again.
        inNetworkView.startTimeHeart();

    }

    //初始化 课程信息
    private void inNetworkView() {
        if (courseInfo != null) {
            inNetworkView.setData(this, courseInfo);
        }
    }

    /**
     * Creates the personnel panel once and reuses it afterwards, but hands it to the tool on every
     * call.
     */
    private View initPersonnelLayout() {
        if (rightPersonnelLayout == null) {
            rightPersonnelLayout = new RightPersonnelLayout(this, rightFrameLayout);
        }
        standard2Copy.setmRightPersonnelLayout(rightPersonnelLayout);
        return rightPersonnelLayout;
    }

    /**
     * The chat panel is built once and tagged "0x1". It receives this activity twice, as context
     * and as callback.
     */
    private View initChatLayout() {
        if (rightChatLayout == null) {
            rightChatLayout = new RightChatLayout(this, this);
            rightChatLayout.setTag("0x1");
        }
        return rightChatLayout;
    }

    /**
     * The whiteboard panel draws over the content web view, so mFlContentRoot must already be
     * found.
     */
    private LinearLayout initWhiteboardLayout() {
        if (rightWhiteboardLayout == null) {
            rightWhiteboardLayout = new RightWhiteboardLayout(this, rightFrameLayout, mFlContentRoot.getX5WebView());
            standard2Copy.setRightWhiteboardLayout(rightWhiteboardLayout);
        }
        return rightWhiteboardLayout;
    }

    /**
     * One right-aligned FrameLayout hosts a single side panel at a time. ButtonToolOnClickListener
     * swaps its child, and onBackPressed and receiveTextMessage inspect child 0.
     */
    private void initRightView() {
        rightFrameLayout = new FrameLayout(this);
        standard2Copy.setRightFrameLayout(rightFrameLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        standardMainView.addView(rightFrameLayout, lp);
        // Bringing it to the front lets the sliding panel overlay the video and content views
        // added earlier in the layout.
        standardMainView.bringChildToFront(rightFrameLayout);
        standardMainView.setRightFrameLayout(rightFrameLayout);

        perView = initPersonnelLayout();
        chatView = initChatLayout();
        webToolLayout = initWhiteboardLayout();
        initAnswerPopWindow();
        initAnswerEndPopWindow();
    }

    /**
     * Uses the application context rather than the activity, and is created once.
     */
    private PopupWindow initAnswerPopWindow() {
        if (answerStartPopWindow == null) {
            answerStartPopWindow = new AnswerStartPopWindow(getApplicationContext(), this);
        }
        return answerStartPopWindow;
    }

    private PopupWindow initAnswerEndPopWindow() {
        if (answerEndPopWindow == null) {
            answerEndPopWindow = new AnswerEndPopWindow(getApplicationContext());
        }
        return answerEndPopWindow;
    }

    /**
     * 初始化按钮工具view
     */
    private void initButtonToolView() {
        // Builds one LiveToolBean per entry of live_button_tool_name, pairing each with the icon
        // at the same index in live_button_tool_normal. For example, index 2 takes the third name
        // and the third icon. Missing icons fall back to id 0. The grid shows seven items per row.
        mToolList = new ArrayList<>();
        rvLiveToolView.setLayoutManager(new GridLayoutManager(this, 7));
        TypedArray iconNormal = getResources().obtainTypedArray(R.array.live_button_tool_normal);
        String[] sIconNormal = getResources().getStringArray(R.array.live_button_tool_name);
        for (int i = 0; i < sIconNormal.length; i++) {
            mToolList.add(new LiveToolBean(i, iconNormal.getResourceId(i, 0), sIconNormal[i]));
        }
        // TypedArray instances are pooled, so it is recycled once all resource ids have been read.
        iconNormal.recycle();
        mLiveToolAdapter = new LiveToolAdapter(this, mToolList, rvLiveToolView);
        rvLiveToolView.setAdapter(mLiveToolAdapter);
        mLiveToolAdapter.setButtonOnClickListener(buttonToolOnClickListener);
        standard2Copy.setmLiveToolAdapter(mLiveToolAdapter);

        // Items are hidden by icon name. The matching click cases below do nothing, so these tools
        // never act.
        mLiveToolAdapter.goneIconItem("reversal");
        mLiveToolAdapter.goneIconItem("camera");
        mLiveToolAdapter.goneIconItem("microphone");

    }

    private int[] mFramesTrophy;

    @Override
    public void onBackPressed() {
        // Back first closes a visible side panel with the slide-out animation. Only when no panel
        // is showing does it open the exit-room dialog.
        if (rightFrameLayout != null) {
            View childAt = rightFrameLayout.getChildAt(0);
            if (childAt != null) {
                int visibility = childAt.getVisibility();
                if (visibility == View.VISIBLE) {
                    Tools.rightTranslateAnimation(rightFrameLayout, false);
                    return;
                }
            }
        }
        standard2Copy.exitRoomDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFlContentRoot != null) {
            mFlContentRoot.onResume();
        }

        // Returning to the foreground removes any floating window that onStop showed.
        if (mFloatingWindow != null) {
            mFloatingWindow.closeFloatWindow();
        }

    }

    /**
     * Cleared in finish, so the onStop that follows a deliberate exit does not pop up a floating
     * window.
     */
    private boolean createFloatWindow = true;

    @Override
    protected void onStop() {
        // A floating window is shown only when the class is running and the teacher is present in
        // ZegoStore. Permission is checked only when a new window has to be created here.
        if (createFloatWindow && isClassOn() &&
                ZegoStore.getInstance().findTeacherById(GlobalParams.getInstance().getTeacherId())) {
            if (mFloatingWindow == null) {
                mFloatingWindow = new FloatingWindow(this, standardMainView, courseInfo);
                mFloatingWindow.checkPermission();
            }
            mFloatingWindow.showFloatWindowDelay();
        }
        super.onStop();
        if (mFlContentRoot != null) {
            mFlContentRoot.onPause();
        }
    }

    @Override
    public void finish() {
        createFloatWindow = false;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Content is torn down first. destroyCloseRoom then uses the SDK helper, so destroySDK
        // comes last, after the room exit has been reported to RoomManager.
        mFlContentRoot.onDestroy();
        super.onDestroy();
        destroyCloseRoom();
        String uid = GlobalParams.getInstance().getUID();
        RoomManager.getInstance().setRoomExit(uid);
        ZegoSDK.getInstance().destroySDK();
    }

    private Subscription mUploadUserLongTimeSubscription;

    /**
     * Closes answer popups, reports the stay time, stops the join and trophy loops, leaves the
     * socket and the SDK room, and releases views. Later steps assume initView completed, since
     * several fields are used without null checks.
     */
    private void destroyCloseRoom() {

        answerPopWindowDismiss();
        resultrPopWindowDismiss();

        // Hands the early-refund string and the presenter to the base class's stay-time report
        // before the socket is shut down.
        sendUploadUserLongTime(getResources().getString(R.string.live_early_refund), mPresenter);

        standard2Copy.stopSendJoinRoom();
        standard2Copy.clearMapTrophy();
        standard2Copy.unsubscribeClassEndDelay();

        if (!roomError) {
            SendUtils.sendExitRoomMessage(GlobalParams.getInstance().getUID());
            roomError = false;
        }
        if (notifyListener != null) {
            notifyListener = null;
        }
        // The service is a static shared reference. Its listeners are cleared and it is nulled, so
        // a later instance's onServiceConnected stores its own service.
        if (Constant.wsService != null) {
            Constant.wsService.removeAllListeners();
            Constant.wsService.prepareShutdown();
            Constant.wsService = null;
        }

        if (null != mUploadUserLongTimeSubscription) {
            mUploadUserLongTimeSubscription.unsubscribe();
            mUploadUserLongTimeSubscription = null;
        }
        if (stWsConnection != null) {
            unbindService(stWsConnection);
        }

        if (rightChatLayout != null) {
            rightChatLayout.closeChatPopuWindow();
        }

        inNetworkView.unSubscribe();
        inNetworkView.unStopTimeHeart();
        // Clears ZegoStore's verify map and removes all remote views before the SDK room is exited
        // with the class id.
        ZegoStore.getInstance().clearVerifyMap();
        mRemoteManagerZego.endLiveRemoveAll();
        mRoomLiveHelpZego.exitHelp(courseInfo.getClass_id());

        if (mFloatingWindow != null) {
            mFloatingWindow.closeFloatWindow();
        }
    }

    @Override
    public void parameterStrChange(String changeDate) {
        Log.e(TAG_CLASS, " parameterStrChange :  " + changeDate);
        RoomAuxiliary.getInstance().setWebTextView(getApplicationContext(),
                isClassOn(), changeDate, tvWebTotalPage, ivRefreshWebView);
    }

    @Override
    public void webViewTakeSnapshot(String dataUrl) {
        standard2Copy.setWebViewBaseImage(mContext, dataUrl);
    }

    @Override
    public void enterRoomSuccess() {
        Log.i(TAG_CLASS, "  enterRoomSuccess 进入房间成功  ");
        String uid = GlobalParams.getInstance().getUID();
        RoomManager.getInstance().setRoomEnterSuccess(uid);
        mRemoteManagerZego.addSdkUserMapUpdate(uid, uid, true);
    }

    @Override
    public void enterRoomFail(int errorCode) {
        LogAarUtil.d(TAG_CLASS, "  enterRoomFailue 退出房间  " + errorCode);
    }

    @Override
    public void onMemberZeGoExit(String roomID, ArrayList<ZegoUser> userList) {
        for (int i = 0; i < userList.size(); i++) {
            ZegoUser zegoUser = userList.get(i);
            String userID = zegoUser.userID;
            Log.i(TAG_CLASS, " onMemberZeGoExit : " + userID);
            mRemoteManagerZego.kickOutRoom(String.valueOf(userID));
            ZegoStore.getInstance().setUserExitSDKType(userID);
            userExitRoom(userID);
        }
    }

    @Override
    public void onMemberZeGoEnter(String roomID, ArrayList<ZegoUser> userList) {
        for (int i = 0; i < userList.size(); i++) {
            ZegoUser zegoUser = userList.get(i);
            String userID = zegoUser.userID;

            LogAarUtil.i(TAG_CLASS, "onMemberZeGoEnter userid =" + userID + "   self userid = " +
                    GlobalParams.getInstance().getUID() + " teacherid = " + GlobalParams.getInstance().getTeacherId());
            if (isClassOn() && GlobalParams.getInstance().getTeacherId().equals(userID)) {
                if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
                    mFloatingWindow.showTeacherVideo();
                }
            }
        }
    }

    @Override
    public void onRoomStreamEnter(String roomID, ArrayList<ZegoStream> streamList, boolean add) {
        for (int i = 0; i < streamList.size(); i++) {
            ZegoStream zegoStream = streamList.get(i);
            String streamID = zegoStream.streamID;
            ZegoUser zegoUser = zegoStream.user;
            mRemoteManagerZego.addSdkUserMapUpdate(zegoUser.userID, streamID, add);
        }
    }

    /**
     * Raised in agreeConnectMic for this user and consumed by the first successful publish, so
     * streamOpened with type "camera" is sent once per granted connection.
     */
    private boolean mFirstLocalVideo = false;

    @Override
    public void onPublisherStateSuccess(String streamID) {
        if (mFirstLocalVideo) {
            String userId = GlobalParams.getInstance().getUID();
            SendUtils.streamOpened(userId, courseInfo.getClass_id(), streamID, "camera");
            mFirstLocalVideo = false;
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(String userID) {

    }

    /**
     * Bridges the bound service to this activity and is passed to unbindService on teardown.
     */
    private ServiceConnection stWsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketService.ServiceBinder binder = (WebSocketService.ServiceBinder) service;
            WebSocketService sWebservice = binder.getService();
            // Keeps any service already stored in the shared static field and does not replace it.
            if (Constant.wsService == null) {
                Constant.wsService = sWebservice;
            }

            // If the socket is already open, join starts immediately with 0. Otherwise
            // notifyListener.onSocketConnected starts it once the socket connects.
            if (sWebservice != null && sWebservice.webSocket != null && sWebservice.webSocket.isOpen()) {
                standard2Copy.startSendJoinRoom(0, courseInfo);
            }
            if (sWebservice != null) {
                sWebservice.registerListener(notifyListener);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            toastShort(getResources().getString(R.string.no_know_error));
            standard2Copy.stopSendJoinRoom();
            RoomManager.getInstance().setError(2007);
            rebootRoomPopWindow.showPopWindow(standardMainView);
        }
    };

    /**
     * Receives socket lifecycle events and raw messages from WebSocketService, registered in
     * onServiceConnected.
     */
    private WsListener notifyListener = new WsListener() {
        @Override
        public void onSocketConnected() {
            standard2Copy.startSendJoinRoom(0, courseInfo);
        }

        @Override
        public void webSocketDiSuccessful() {
            // After a reconnect, the join flag is reset and joining restarts with 1 instead of 0.
            // The activity is marked as reconnected so onUserSelfJoinRoom only restores the views.
            standard2Copy.setSendJoinRooms(false);
            standard2Copy.startSendJoinRoom(1, courseInfo);
            brokenWebSockets = true;
        }

        @Override
        public void handleData(String data, String sSeqID) {
            WeakReference<ZegoStandardActivity> weakReferenceAct = new WeakReference<>(ZegoStandardActivity.this);
            RoomMessageType roomMessageType = new RoomMessageType(weakReferenceAct.get());
            roomMessageType.appendData(data, sSeqID);
        }

        @Override
        public void webSocketDisIng() {
            LogAarUtil.i(TAG_CLASS, " webSocketDisIng : 断线重连中...");
            standard2Copy.stopSendJoinRoom();
        }
    };

    private boolean isFirstUploadImage = true;


    private void uploadImage(byte[] data, int width, int height) {
        if (data == null) {
            return;
        }
        if (isFirstUploadImage) {
            isFirstUploadImage = false;
        } else {
            if (videoBitmap != null) {
                videoBitmap.recycle();
                videoBitmap = null;
            }
            videoBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            ByteBuffer mSoftDecodeBuffer = ByteBuffer.wrap(data);
            videoBitmap.copyPixelsFromBuffer(mSoftDecodeBuffer);

            if (Constant.OSS_SUPPORTED == 1) {
                HashMap<String, String> globalParams = new HashMap<>(6);
                globalParams.put("UID", GlobalParams.getInstance().getUID());
                globalParams.put("safeKey", GlobalParams.getInstance().getSafeKey());
                String time = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
                globalParams.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
                globalParams.put("type", "screenshot");
                globalParams.put("fileName", String.format("android_edu_%s.jpg", time));
                globalParams.put("classId", GlobalParams.getInstance().getRoomId());

                Observable.just(ImagePathUtil.saveBitmap(this, videoBitmap))
                        .onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ossPath -> {
                            mUploadFilePresenter.uploadFileOss(globalParams, ossPath);
                        }, (error) -> {
                            LogAarUtil.e(TAG_CLASS, String.format("saveBitmap error=%s", error));
                        });
            } else {
                String base64 = ImagePathUtil.bitmapToBase64(videoBitmap);
                upload(base64, GlobalParams.getInstance().getRoomId());
            }

        }
    }

    /**
     * Adds the screenshot fields to the map returned by GlobalParams and uploads it as base64. The
     * presenter is created here if it is still missing.
     */
    public void upload(String base64Image, String classId) {
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        globalParams.put("type", "screenshot");
        globalParams.put("imgBase64", base64Image);
        globalParams.put("classId", classId);
        if (mUploadFilePresenter == null) {
            this.mUploadFilePresenter = new UploadFilePresenter(this);
        }
        mUploadFilePresenter.uploadFile(globalParams);
    }

    private Bitmap videoBitmap;

    @Override
    public void endCourse() {
        LogAarUtil.i(TAG_CLASS, "  endCourse :  体验结束 ");
        toastShort(getResources().getString(R.string.live_experience_end_time));
        RoomManager.getInstance().setError(2201);
        finish();
    }

    @Override
    public void receiveTextMessage(String data) {
        BaseData<ChatMessageBean> sBaseDate = sGson.fromJson(data,
                new TypeToken<BaseData<ChatMessageBean>>() {
                }.getType());
        if (rightChatLayout != null) {
            rightChatLayout.showChatList(sBaseDate.getData());
        }

        // The chat button gets a red dot when the side frame is empty or holds another panel. Only
        // which child is present is checked, not whether the frame is slid out.
        if (rightFrameLayout != null) {
            View childAt = rightFrameLayout.getChildAt(0);
            if (childAt != null) {
                if (childAt != rightChatLayout) {
                    mLiveToolAdapter.updateRedItem(true);
                }
            } else {
                mLiveToolAdapter.updateRedItem(true);
            }
        }
    }

    @Override
    public void onUserSelfJoinRoom(JoinResDataBean userSelfJoinRoom, double screenRatio, List<UserInfo> socketUsers, List<UserInfo> uploadStreamUsers) {
        // The server's class-on flag becomes the local flag and is mirrored into RoomSharedStatus
        // for other components.
        setClassOn(userSelfJoinRoom.getData().isClassOn());
        RoomSharedStatus.getInstance().setmClassOn(isClassOn());
        if (userSelfJoinRoom.getData().isChatAllBanned()) {
            forbidUserSpeak(GlobalParams.getInstance().getUID());
        }
        mFloatingWindow.checkPermission();
        // The join has been answered, so the tool stops resending it.
        standard2Copy.stopSendJoinRoom();
        standard2Copy.setToolAdapter(socketUsers, mLiveToolAdapter);

        // Scans for this user's own entry and applies a personal chat ban, stopping at the first
        // match.
        if (isClassOn() && !socketUsers.isEmpty()) {
            for (UserInfo userInfo :
                    socketUsers) {
                if (GlobalParams.getInstance().getUID().equals(userInfo.getId()) && userInfo.isChatBanned()) {
                    forbidUserSpeak(GlobalParams.getInstance().getUID());
                    break;
                }
            }
        }
        // The manager must hold the users and mode before joinSockUser and the personnel refresh
        // below read from ZegoStore.
        mRemoteManagerZego.setRoomUsers(socketUsers, userSelfJoinRoom.getData().getUserNum(), uploadStreamUsers);
        mRemoteManagerZego.setMode(userSelfJoinRoom.getData().getMode(), screenRatio);

        // With an open media player showing video, the zoom icon is always shown. Otherwise it
        // appears only in screen mode.
        if (mFlContentRoot.isOpenMediaPlayer() && mFlContentRoot.isVideo()) {
            ivIconScreentovideo.setVisibility(View.VISIBLE);
        } else {
            ivIconScreentovideo.setVisibility(userSelfJoinRoom.getData().getMode().equals(RoomSharedStatus.getModeScreen())
                    ? View.VISIBLE : View.GONE);
        }
        mRemoteManagerZego.joinSockUser(userSelfJoinRoom);

        rightPersonnelLayout.refreshStudentUserList(ZegoStore.getInstance().getRoomUserList());
        rightPersonnelLayout.refreshAdapterUserList(ZegoStore.getInstance().getRoomUserList());
        // After a socket reconnect during class only the video views are rebuilt. On a first join,
        // or out of class, the timers, class extension, stay-time and device reports and the
        // tool's enter step all run.
        if (brokenWebSockets && isClassOn()) {
            mRemoteManagerZego.brokenWebSocketsVideoView();
        } else {
            inNetworkView.startTimerAndSetState();
            standard2Copy.extendClassTime(courseInfo, this);
            startUploadUserLongTime(mPresenter);
            sendUploadDevicesConfig(mPresenter);
            standard2Copy.joinRoomEnter(courseInfo.getType());
        }
        // An empty stream-media field means nothing is playing, so a locally open media player is
        // closed.
        String streamMedia = userSelfJoinRoom.getData().getStreamMedia();
        if (TextUtils.isEmpty(streamMedia)) {
            if (mFlContentRoot.isOpenMediaPlayer()) {
                mFlContentRoot.closeMediaPlayer();
            }
        }
        setCourseStartLayout(isClassOn(), userSelfJoinRoom.getData().getMode());
    }

    @Override
    public void onMemberJoinRoom(UserInfo membreJoinRoom) {
        LogAarUtil.d(TAG_CLASS, "onMemberJoinRoom  userInfo =" + membreJoinRoom.getId());
        mRemoteManagerZego.onSoKetMemberJoinRoom(membreJoinRoom);
        rightPersonnelLayout.addmemberJoin(membreJoinRoom);
    }

    @Override
    public void kickOutRoom(String userId) {
        ZegoStore.getInstance().setUserExitSocketType(userId);
        mRemoteManagerZego.kickOutRoom(userId);
        userExitRoom(userId);
    }

    /**
     * When the teacher leaves, the media player closes. The floating window is closed if this user
     * is not connected, and only hides the teacher's video if the user is. If any other user id
     * equals this user's own uid, the activity finishes.
     */
    private void userExitRoom(String userId) {
        rightPersonnelLayout.kickOutUser(userId);
        if (courseInfo.getTeacherId().equals(userId)) {
            mRemoteManagerZego.closeMediaPlayer();
            if (!mRemoteManagerZego.getUserConnectedPre(GlobalParams.getInstance().getUID())) {
                if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
                    mFloatingWindow.closeFloatWindow();
                }
            }else {
                if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
                    mFloatingWindow.hiddenTeacherVideo();
                }
            }
        } else {
            String uid = GlobalParams.getInstance().getUID();
            if (!TextUtils.isEmpty(uid)) {
                if (uid.equals(userId)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void agreeConnectMic(String userId) {
        LogAarUtil.d(TAG_CLASS, "agreeConnectMic  userId =" + userId);
        // mFirstLocalVideo and isUploadAddDevice are raised only for this user, and
        // sendUploadDevices uses isUploadAddDevice up after the next screenshot upload.
        mRemoteManagerZego.statusConnectedMic(userId, RoomSharedStatus.getStateConnected());
        rightPersonnelLayout.updateConnect(userId);
        if (isClassOn()) {
            if (GlobalParams.getInstance().getUID().equals(userId)) {
                mFirstLocalVideo = true;
                isUploadAddDevice = true;
            }
        }
    }

    @Override
    public void refuseConnectMic(String userId) {
        LogAarUtil.d(TAG_CLASS, "refuseConnectMic userid = " + userId);

    }

    @Override
    public void roomPersonnelList(String data) {

    }

    @Override
    public void roomDocConect(String data) {

    }

    @Override
    public void disConnectMic(String userId) {
        LogAarUtil.d(TAG_CLASS, "interruptMic  userId =" + userId);
        ZegoStore.getInstance().setUserExitSocketType(userId);
        mRemoteManagerZego.removeVideoViewLayout(userId);
        mRemoteManagerZego.statusConnectedMic(userId, RoomSharedStatus.getModeNormal());
        if (userId.equals(GlobalParams.getInstance().getUID())) {
            isUploadAddDevice = false;
            if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
                mFloatingWindow.hiddenLocalVideo();
            }
        }
        rightPersonnelLayout.updateConnect(userId);
    }

    @Override
    public void forbidUserSpeak(String userId) {
        if (userId.equals(GlobalParams.getInstance().getUID())) {
            toastShort(getResources().getString(R.string.live_banned));
            if (rightChatLayout != null) {
                rightChatLayout.setBanned(true);
                rightChatLayout.closeChatPopuWindow();
            }
        }
    }

    @Override
    public void allowUserSpeak(String userId) {
        if (userId.equals(GlobalParams.getInstance().getUID())) {
            toastShort(getResources().getString(R.string.live_banned_false));
            rightChatLayout.setBanned(false);
        }
    }

    @Override
    public void forbidAllSpeak() {
        forbidUserSpeak(GlobalParams.getInstance().getUID());
    }

    @Override
    public void allowAllSpeak() {
        allowUserSpeak(GlobalParams.getInstance().getUID());
    }

    @Override
    public void courseStart(String data) {
        setClassOn(true);
        RoomSharedStatus.getInstance().setmClassOn(isClassOn());
        String modeVideo = RoomSharedStatus.getInstance().getRoomVideoMode();
        mRemoteManagerZego.startClass();
        setCourseStartLayout(isClassOn(), modeVideo);
        if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
            mFloatingWindow.showTeacherVideo();
        }
    }

    /**
     * In class, the download icon is shown only in normal mode; an empty mode leaves it unchanged.
     * Out of class, both the zoom and download icons are hidden.
     */
    private void setCourseStartLayout(boolean classOn, String modeVideo) {
        if (classOn) {
            mFlContentRoot.courseStart();
            if (!TextUtils.isEmpty(modeVideo)) {
                if (!modeVideo.equals(RoomSharedStatus.getModeNormal())) {
                    ivDownloadWebView.setVisibility(View.GONE);
                } else {
                    ivDownloadWebView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mFlContentRoot.courseLeave();
            ivIconScreentovideo.setVisibility(View.GONE);
            ivDownloadWebView.setVisibility(View.GONE);
        }
        RoomAuxiliary
                .getInstance().setWebTotalVisibility(isClassOn(), tvWebTotalPage, ivRefreshWebView);
        inNetworkView.setClassOn(isClassOn());
        standard2Copy.setBottomToolView(this, modeVideo, normalModeRootView, inToolView);
    }

    @Override
    public void courseLeave(String data) {
        setClassOn(false);
        RoomSharedStatus.getInstance().setmClassOn(isClassOn());
        brokenWebSockets = false;
        mRemoteManagerZego.stopClass();
        standard2Copy.closeRightFrameLayout(rightFrameLayout);
        setCourseStartLayout(isClassOn(), RoomSharedStatus.getModeNormal());
        if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
            mFloatingWindow.gotoRoom();
        }
    }

    @Override
    public void trophyAward(String userId, int cupCount) {
        ZegoStore.getInstance().setCupNumUserId(userId, cupCount);

        if (mFloatingWindow == null || !mFloatingWindow.isShowFloatWindow()) {
            if (isgiftend) {
                isgiftend = false;
                this.sufAnimCup = new SurfaceViewAnimation(ZegoStandardActivity.this);

                idAnimationCup.setVisibility(View.VISIBLE);
                llTrophyPersonel.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                int windowsHeight = BaseTools.getWindowsHeight(this);
                if (windowsHeight == 0) {
                    windowsHeight = (480);
                }
                relParams.width = windowsHeight / 2;
                relParams.height = windowsHeight / 2;
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlRoomAhowAnim.addView(sufAnimCup, relParams);
                sufAnimCup.setOnFrameFinisedListener(animCupOnFrameListener);
                sufAnimCup.setActivity(this);
                sufAnimCup.setBitmapResoursID(mFramesTrophy);
                sufAnimCup.start();
            }
            // Every award is queued and animated by the tool, even while the cup animation from an
            // earlier award is still playing.
            standard2Copy.addTrophyList(userId);
            standard2Copy.start(llAnimationFilling, userId);
        }
        rightPersonnelLayout.updateCup(userId);

    }

    @Override
    public void safflowerCountReq(String userId, int safflowerCount) {
        ZegoStore.getInstance().setSafflowerNum(userId, safflowerCount);
        rightPersonnelLayout.updateCup(userId);
    }

    @Override
    public void statrAnswer(String selectorOptions, String selectorCorrect, String selectorState, String selectorId) {
        if (rightChatLayout != null) {
            rightChatLayout.closeChatPopuWindow();
        }
        if ("published".equals(selectorState)) {
            resultrPopWindowDismiss();
            if (answerStartPopWindow != null) {
                // The option count is the length of the options string, so "ABCD" asks for four
                // choices.
                answerStartPopWindow.showAnswerLayout(selectorOptions.length(), standardMainView);
            }

        } else if ("ended".equals(selectorState)) {
            answerPopWindowDismiss();
            if (answerEndPopWindow != null && answerStartPopWindow != null) {
                answerEndPopWindow.showResultePopWindow(standardMainView);
                // The result shows this user's chosen answers from the start popup next to the
                // correct ones, and is skipped when nothing was chosen.
                StringBuilder answerSolution = answerStartPopWindow.getAnswerSolution();
                if (answerSolution != null) {
                    answerEndPopWindow.setAnswerText(getApplicationContext(), answerSolution, selectorCorrect);
                }
            }

        } else if ("inactivated".equals(selectorState)) {
            resultrPopWindowDismiss();
            answerPopWindowDismiss();
        }
    }

    private void answerPopWindowDismiss() {
        if (answerStartPopWindow != null) {
            answerStartPopWindow.answerPopWindowDismiss();
        }
    }

    private void resultrPopWindowDismiss() {
        if (answerEndPopWindow != null) {
            answerEndPopWindow.resultrPopWindowDismiss();
        }
    }

    @Override
    public void statisicsAnswer(String data) {

    }

    @Override
    public void whiteboardAccess(String userId) {
        mRemoteManagerZego.muteWhiteBoard(userId, true);
        String mode = RoomSharedStatus.getInstance().getRoomVideoMode();
        LogAarUtil.i(TAG_CLASS, " mode : " + mode);
        if (GlobalParams.getInstance().getUID().equals(userId)) {
            if (mode.equals(RoomSharedStatus.getModeNormal())) {
                mLiveToolAdapter.setAddLiveToolItem("whiteboard");
                if (rightWhiteboardLayout != null) {
                    rightWhiteboardLayout.defaultWite();
                }
            }
        }
    }

    @Override
    public void cancelWhiteboardAccess(String userId) {
        mRemoteManagerZego.muteWhiteBoard(userId, false);
        if (GlobalParams.getInstance().getUID().equals(userId)) {
            mLiveToolAdapter.goneIconItem("whiteboard");
            standard2Copy.cancelWhiteTool();
        }
    }

    @Override
    public void videoStatusChanged(String userId, boolean camClosed) {
        mRemoteManagerZego.videoStatusChanged(userId, camClosed);
        rightPersonnelLayout.updateCamera(userId, camClosed);
    }

    @Override
    public void audioStatusChanged(String userId, boolean micClosed) {
        mRemoteManagerZego.audioStatusChanged(userId, micClosed);
        if (GlobalParams.getInstance().getUID().equals(userId)) {
            mRoomLiveHelpZego.controlLocalAudio(micClosed);
        }
        rightPersonnelLayout.updateMic(userId, micClosed);
    }

    @Override
    public void modeChangeReq(String mode, double screenRatio) {
        RoomSharedStatus.getInstance().setRoomVideoMode(mode);
        RoomAuxiliary.getInstance().setWebTotalVisibility(isClassOn(), tvWebTotalPage, ivRefreshWebView);
        if (!mode.equals(RoomSharedStatus.getModeNormal())) {
            ivDownloadWebView.setVisibility(View.GONE);
        } else {
            ivDownloadWebView.setVisibility(View.VISIBLE);
        }
        if (isClassOn()) {
            setModeType(mode, screenRatio);
        }
    }

    private void setModeType(String mode, double screenRatio) {
        // Mode changes are ignored while the media player is open, so the player keeps its layout.
        if (!mFlContentRoot.isOpenMediaPlayer()) {
            ivIconScreentovideo.setVisibility(mode.equals(RoomSharedStatus.getModeScreen()) ? View.VISIBLE : View.GONE);
            mRemoteManagerZego.onModeChange(mode, screenRatio);
            standard2Copy.setBottomToolView(this, mode, normalModeRootView, inToolView);
        }
    }

    @Override
    public void error(int errorCode) {
        if (errorCode == 104) {
            toastShort(getResources().getString(R.string.room_person_full));
            RoomManager.getInstance().setError(2104);
            roomError = true;
            finish();
        } else if (errorCode == 105) {
            if (brokenWebSockets) {
                toastShort(getResources().getString(R.string.msg_operation_live_out));
            } else {
                toastShort(getResources().getString(R.string.already_in_the_classroom));
            }
            RoomManager.getInstance().setError(2105);
            roomError = true;
            finish();
        }
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {

    }

    @Override
    public void streamOpened(StreamSwitchBean openedBean) {
        mRemoteManagerZego.addSockUserMap(openedBean.getUserId(), openedBean.getMediaId(), openedBean.getType(), true);

    }

    @Override
    public void streamClosed(StreamSwitchBean closedBean) {
        mRemoteManagerZego.addSockUserMap(closedBean.getUserId(), closedBean.getMediaId(), closedBean.getType(), false);
    }

    @Override
    public void updateServiceNum(String userSize) {
        if (rightPersonnelLayout != null) {
            rightPersonnelLayout.updateSockNum(userSize);
        }

    }

    @Override
    public void sigInUserType(String signInId, boolean state) {

        if (rightChatLayout != null) {
            rightChatLayout.closeChatPopuWindow();
        }
        GlobalParams.getInstance().setSignInId(signInId);
        if (state) {
            signInRoomPipWindow.showPopWindow(standardMainView);
        } else {
            signInRoomPipWindow.dismissPopWindow();
        }
    }

    @Override
    public void imageUploadSuccess(BaseResponse<UploadImageBean> uploadBean) {
        sendImgMessage(uploadBean.getData().getUrl());
    }

    /**
     * Type "2" marks an image message. It is shown in the local chat list right away, then sent
     * over the socket with this user's id.
     */
    private void sendImgMessage(String imgUrl) {
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setContent(imgUrl);
        chatMessageBean.setType("2");
        chatMessageBean.setUserId(GlobalParams.getInstance().getUID());
        chatMessageBean.setTime(GlobalParams.getInstance().getDifferenceTime());
        rightChatLayout.showChatList(chatMessageBean);
        SendUtils.sendTextMessage(GlobalParams.getInstance().getUID(), imgUrl, "2");
    }

    @Override
    public void imageUploadOssSuc(String imageUrl) {
        sendImgMessage(imageUrl);
    }

    @Override
    public void imageUploadOssFailed(String msg) {
        LogAarUtil.e(TAG_CLASS, String.format("imageUploadOssFailed error=%s", msg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
        }
        if (requestCode == ChatLayoutPopuWindow.REQUEST_CODE_PICK_IMAGE) {
            if (rightChatLayout.isBanned()) {
                toastShort(R.string.live_banned);
                return;
            }

            if (data != null && data.getData() != null) {

                Uri uri = data.getData();
                String imageAbsolutePath = ImagePathUtil.getImageAbsolutePath(this, uri);
                if (uri != null) {
                    if (Constant.OSS_SUPPORTED == 1) {
                        HashMap<String, String> globalParams = new HashMap<>(6);
                        globalParams.put("UID", GlobalParams.getInstance().getUID());
                        globalParams.put("safeKey", GlobalParams.getInstance().getSafeKey());
                        // The file name comes from the server time difference; for example 12345
                        // gives "android_edu_12345.jpg".
                        String time = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
                        globalParams.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
                        globalParams.put("type", "chat");
                        globalParams.put("fileName", String.format("android_edu_%s.jpg", time));
                        globalParams.put("classId", courseInfo.getClass_id());
                        mPresenter.uploadFileOss(globalParams, imageAbsolutePath);
                    } else {
                        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
                        Bitmap bitmap = BitmapFactory.decodeFile(imageAbsolutePath);
                        String base64 = ImagePathUtil.bitmapToBase64(bitmap);
                        globalParams.put("type", "chat");
                        globalParams.put("imgBase64", base64);
                        globalParams.put("classId", courseInfo.getClass_id());
                        mPresenter.uploadFile(globalParams);
                    }
                    LogAarUtil.i(TAG_CLASS, "上传图片路径 : " + imageAbsolutePath);
                }
            }
        }
    }

    @Override
    public void onUploadSuccess(UploadImageBean uploadImageBean) {
        sendUploadDevices(uploadImageBean.getUrl());
    }

    /**
     * Empty URLs are ignored. Otherwise the URL is stored in ZegoStore and reported as the
     * screenshot. The device configuration is sent once after a granted connection, if the tool
     * allows it.
     */
    private void sendUploadDevices(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ZegoStore.getInstance().setScreensHotUrl(url);
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        globalParams.put("classId", GlobalParams.getInstance().getRoomId());
        globalParams.put("screenshot", url);

        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.uploadScreenshot(globalParams);
        }

        if (isUploadAddDevice && standard2Copy.getDevicesType()) {
            sendUploadDevicesConfig(mPresenter);
            isUploadAddDevice = false;
        }
    }

    @Override
    public void onUploadFailed(BaseResponse.ErrorInfoBean errorInfoBean) {

    }

    @Override
    public void onUploadScreenshotSuccess() {

    }

    @Override
    public void onUploadOssSuc(String url) {
        sendUploadDevices(url);
    }

    @Override
    public void onUploadOssFailed(String msg) {
        LogAarUtil.e(TAG_CLASS, String.format("onUploadOssFailed error=%s", msg));
    }

    @Override
    public void sendExtendClassTime(String data) {
        standard2Copy.unsubscribeClassEndDelay();
        toastShort(data);
        finish();
    }

    @Override
    public void rebootRoomExit(boolean roomExit) {
        finish();
        if (!roomExit) {
            Intent intent = JoinEducationActivity.createIntent(this,
                    GlobalParams.getInstance().getUID(),
                    GlobalParams.getInstance().getSafeKey(),
                    GlobalParams.getInstance().getTimeStamp(),
                    GlobalParams.getInstance().getExpires_in(),
                    GlobalParams.getInstance().getRoomId());
            startActivity(intent);
        }
    }

    /**
     * Cleans up after the trophy animation: stops it, clears its views and the queued trophies,
     * and sets isgiftend so the next award can animate.
     */
    class AnimCupOnFrameListener implements SurfaceViewAnimation.OnFrameFinishedListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            sufAnimCup.stop();
            isgiftend = true;
            rlRoomAhowAnim.removeAllViews();
            standard2Copy.clearMapTrophy();
            llTrophyPersonel.setVisibility(View.GONE);
            idAnimationCup.setVisibility(View.GONE);
            sufAnimCup = null;
        }
    }

    @Override
    public void screenshotsSuccess(String screenImagePath) {
        screenShotPreviewPopWindow.showPopWindow(standardMainView, screenImagePath);
    }

    @Override
    public void saveScreenshotPreview(boolean isWrite) {
        toastShort(isWrite ? "板书已保存到相册" : "板书保存失败");
    }

    @Override
    public void signInUserSuccess() {
        CustomTwoToast.makeCustomText(mContext, getResources().getString(R.string.room_sig_in_success), Toast.LENGTH_LONG).show();
        String signInId = GlobalParams.getInstance().getSignInId();
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        globalParams.put("signInId", signInId);
        mUploadFilePresenter.uploadSignInUser(globalParams);
    }

    @Override
    public void mediaVideoZoom(String streamId, boolean isFullScreen) {
        mRemoteManagerZego.setZoomMediaVideoView(streamId,isFullScreen);
    }

    /**
     * Routes bottom-tool taps by icon name. Chat, personnel and whiteboard replace the single side
     * panel and slide it in, and chat also clears the red dot. Whiteboard needs class on and no
     * open media player. Raise needs class on, and unRaise only tells the user a raise is pending.
     */
    class ButtonToolOnClickListener implements LiveToolAdapter.LiveButtonToolOnClickListener {
        @Override
        public void buttonToolOnClick(LiveToolBean liveToolBean) {
            LogAarUtil.i(TAG_CLASS, liveToolBean.getIconName());
            switch (liveToolBean.getIconName()) {
                case "chat":
                    mLiveToolAdapter.updateRedItem(false);
                    rightFrameLayout.removeAllViews();
                    rightFrameLayout.addView(chatView, ScreenUtils.getChatView(mContext));
                    Tools.rightTranslateAnimation(rightFrameLayout, true);
                    break;
                case "personnel":
                    rightFrameLayout.removeAllViews();
                    rightFrameLayout.addView(perView, ScreenUtils.getPersonnelView(mContext));
                    Tools.rightTranslateAnimation(rightFrameLayout, true);
                    break;
                case "camera":

                    break;
                case "microphone":

                    break;
                case "whiteboard":
                    if (!isClassOn()) {
                        return;
                    }
                    if (mFlContentRoot.isOpenMediaPlayer()) {
                        toastShort("多媒体播放中，暂不能使用画板。");
                        return;
                    }
                    rightFrameLayout.removeAllViews();
                    rightFrameLayout.addView(webToolLayout, ScreenUtils.getWhiteToolView(mContext));
                    Tools.rightTranslateAnimation(rightFrameLayout, true);
                    break;
                case "raise":
                    if (!isClassOn()) {
                        return;
                    }
                    standard2Copy.updateHandIcon(true, mToolList);
                    break;
                case "unRaise":
                    toastShort("正在举手...");
                    break;
                case "reversal":
                    break;
                default:
                    break;
            }

        }
    }

    class CloseOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (standard2Copy != null) {
                standard2Copy.exitRoomDialog(ZegoStandardActivity.this);
            }
        }
    }

    /**
     * Taps are throttled to one per two seconds. With a media player open, a tap toggles it
     * between full and normal size and hides or shows the bottom tools. Otherwise, isScreen on the
     * remote manager picks screen or video mode for the local view, and the icon is swapped to
     * match.
     */
    private void initListener() {
        RxView.clicks(ivIconScreentovideo).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (mFlContentRoot.isOpenMediaPlayer()) {
                if (mFlContentRoot.isMediaPlayerFull()) {
                    mFlContentRoot.setMediaPlayerFull(false);
                    inToolView.setVisibility(View.VISIBLE);
                    ivIconScreentovideo.setImageDrawable(getResources().getDrawable(R.drawable.courseware_screen_select));
                } else {
                    mFlContentRoot.setMediaPlayerFull(true);
                    inToolView.setVisibility(View.GONE);
                    ivIconScreentovideo.setImageDrawable(getResources().getDrawable(R.drawable.largeclass_doc_to_small_select));
                }
                mFlContentRoot.updateContentSize();
            } else {
                if (mRemoteManagerZego != null) {
                    if (mRemoteManagerZego.isScreen) {
                        mRemoteManagerZego.setLocalScreenToVideo(RoomSharedStatus.getModeScreen());
                        ivIconScreentovideo.setImageDrawable(getResources().getDrawable(R.drawable.largeclass_doc_to_small_select));
                    } else {
                        mRemoteManagerZego.setLocalScreenToVideo(RoomSharedStatus.getModeVideo());
                        ivIconScreentovideo.setImageDrawable(getResources().getDrawable(R.drawable.courseware_screen_select));
                    }
                }
            }

        });
    }
}
