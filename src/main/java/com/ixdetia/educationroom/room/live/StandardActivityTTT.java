/*
 * Runs a live classroom screen. It reads a CourseInfo from its launch intent and builds the bottom
 * tool grid, a sliding right-hand panel that holds chat, personnel or whiteboard, and the answer
 * pop-ups. It then starts the TTT live SDK and binds to WebSocketService. Socket payloads pass
 * through RoomMessageType to the RoomSocketMsg callbacks, and SDK events arrive through
 * SdkEventInterface. Both kinds are forwarded to StandardRemoteManager, Standard2Copy, RoomStore
 * and the right-hand layouts, while the class-on flag, mirrored into RoomSharedStatus, decides
 * which views show. Captured camera frames become uploaded screenshots, and destroyCloseRoom tears
 * everything down in one pass when the activity is destroyed.
 */
package com.ixdetia.educationroom.room.live;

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
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.global.StandardRemoteManager;
import com.ixdetia.educationroom.room.messagebean.BaseData;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.room.socket.WsListener;
import com.ixdetia.educationroom.room.viewtool.LiveToolAdapter;
import com.ixdetia.educationroom.room.viewtool.LiveToolBean;
import com.ixdetia.educationroom.room.viewtool.floatwin.FloatingWindow;
import com.ixdetia.educationroom.tttSdk.RoomLiveHelp;
import com.ixdetia.educationroom.tttSdk.SdkEventInterface;
import com.ixdetia.educationroom.tttSdk.TTTSDK;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.CustomTwoToast;
import com.ixdetia.educationroom.util.ImagePathUtil;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.ScreenshotsUtils;
import com.ixdetia.educationroom.util.SendUtils;
import com.ixdetia.educationroom.util.Standard2Copy;
import com.ixdetia.educationroom.util.StatusBarUtil;
import com.ixdetia.educationroom.util.Tools;
import com.ixdetia.educationroom.weiget.StandNetStatusView;
import com.ixdetia.educationroom.weiget.StandardRelativeLayout;
import com.ixdetia.educationroom.weiget.SurfaceViewAnimation;
import com.bribetix.bean.IxdeTiaFrame;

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

public class StandardActivityTTT extends BaseLiveActivityAar
        implements RoomSocketMsg, UploadFileUIInterface, JsAndroidChangeInterface, SdkEventInterface {

    private static final String TAG_CLASS = "StandardActivityTwo";
    /**
     * Extra key that createIntent writes and findView reads back with getParcelableExtra, so the
     * CourseInfo travels as a Parcelable.
     */
    private static final String KEY_COURSE_INFO = "key_course_info";
    /**
     * Builds the launch intent. FLAG_ACTIVITY_NEW_TASK lets the caller start this screen from a
     * context that is not an Activity, such as the application context.
     */
    public static Intent createIntent(Context context, CourseInfo courseInfo) {

        Intent intent = new Intent(context, StandardActivityTTT.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_COURSE_INFO,courseInfo);

        return intent;

    }

    private Context mContext;

    private CourseInfo courseInfo;

    private AnswerStartPopWindow answerStartPopWindow;

    private AnswerEndPopWindow answerEndPopWindow;

    private FrameLayout rightFrameLayout;

    private RecyclerView rvLiveToolView;

    private LiveToolAdapter mLiveToolAdapter;

    private List<LiveToolBean> mToolList;

    private RightChatLayout rightChatLayout;

    private RightWhiteboardLayout rightWhiteboardLayout;

    private RightPersonnelLayout rightPersonnelLayout;

    private StandardRemoteManager mRemoteManager2;

    private StandardRelativeLayout standardMainView;

    private RoomPresenter mPresenter;

    private ContentRootLayout mFlContentRoot;

    /**
     * Display height in pixels, taken from the default display's metrics in findView.
     */
    private int mapHeight;

    private Gson sGson = new Gson();

    private Subscription mUploadUserLongTimeSubscription;

    /**
     * These three listeners are created when the field is initialised, so they already exist when
     * initView and trophyAward attach them.
     */
    ButtonToolOnClickListener buttonToolOnClickListener = new ButtonToolOnClickListener();

    CloseOnClickListener mCloseOnCLickListener = new CloseOnClickListener();

    AnimCupOnFrameListener animCupOnFrameListener = new AnimCupOnFrameListener();

    /**
     * Set when the socket reports a successful reconnect. While it is true and class is on,
     * onUserSelfJoinRoom only restores the video views instead of running the full start sequence.
     * courseLeave clears it, and error code 105 picks its toast from it.
     */
    private boolean brokenWebSockets = false;

    /**
     * Armed in agreeConnectMic when this user's own mic connection is accepted during class.
     * Consumed by sendUploadDevices after the next screenshot upload succeeds, and cleared by
     * disConnectMic.
     */
    private boolean isUploadAddDevice = false;

    /**
     * Set by error() just before finish, so that destroyCloseRoom skips sending the exit-room
     * message for a join the server already rejected.
     */
    private boolean roomError = false;

    /**
     * Guards the trophy animation so that only one SurfaceViewAnimation runs at a time.
     * trophyAward clears it when an animation starts, and AnimCupOnFrameListener.onStop sets it
     * again.
     */
    private boolean isgiftend = true;

    /**
     * Cleared in finish(), so the onStop that follows a deliberate exit never opens the floating
     * window.
     */
    private boolean createFloatWindow = true;

    private View inToolView, perView, chatView, webToolLayout, idAnimationCup;

    private Standard2Copy standard2Copy;

    private RoomLiveHelp mRoomLiveHelp;

    private RelativeLayout videoModeRootView, normalModeRootView, mRlStudentVideoView,
            rlScreenVideoView, llTrophyPersonel, rlRoomAhowAnim, rlDragVideoView;

    private ImageView ivIconScreentovideo, ivIconClose, ivRefreshWebView, ivDownloadWebView;

    /**
     * Frame resource ids for the trophy animation, loaded once in initView from
     * R.array.trophy_first.
     */
    private int[] mFramesTrophy;

    private SurfaceViewAnimation sufAnimCup;

    private LinearLayout llAnimationFilling;

    private TextView tvTrophyNum, mtvGifNum,tvWebTotalPage;

    private StandNetStatusView inNetworkView;

    private FloatingWindow mFloatingWindow;

    private SignInRoomPipWindow signInRoomPipWindow;

    private RebootRoomPopWindow rebootRoomPopWindow;


    private ScreenShotPreviewPopWindow screenShotPreviewPopWindow;

    /**
     * Socket listener that initView's service binding registers with the service. destroyCloseRoom
     * drops the reference and removes all listeners from the service.
     */
    private WsListener notifyListener = new WsListener() {
        @Override
        public void onSocketConnected() {
            // Once the socket is up, starts sending the join request with mode 0, the same mode
            // used when the binding finds an already open socket.
            standard2Copy.startSendJoinRoom(0,courseInfo);
        }

        @Override
        public void webSocketDiSuccessful() {
            // After a reconnect, the join sender is reset and restarted with mode 1.
            // brokenWebSockets is marked so the server's join reply takes the rejoin path.
            standard2Copy.setSendJoinRooms(false);
            standard2Copy.startSendJoinRoom(1, courseInfo);
            brokenWebSockets = true;
        }

        @Override
        public void handleData(String sData, String sSeqID) {
            // Each payload, together with its sequence id, goes to a fresh RoomMessageType built
            // around this activity.
            WeakReference<StandardActivityTTT> weakReference = new WeakReference<>(StandardActivityTTT.this);
            RoomMessageType msgType = new RoomMessageType(weakReference.get());
            msgType.appendData(sData, sSeqID);
        }

        @Override
        public void webSocketDisIng() {
            LogAarUtil.i(TAG_CLASS, " webSocketDisIng : 断线重连中...");
            // Stops the pending join sending while the socket is reconnecting;
            // webSocketDiSuccessful restarts it.
            standard2Copy.stopSendJoinRoom();
        }
    };

    /**
     * Bound with BIND_AUTO_CREATE at the end of initView and unbound in destroyCloseRoom.
     */
    private ServiceConnection stWsConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WebSocketService sWebservice = ((WebSocketService.ServiceBinder) service).getService();
            // The first service instance is kept in the static Constant.wsService, and later
            // bindings leave an existing one in place. destroyCloseRoom shuts it down and sets it
            // back to null.
            if (Constant.wsService == null) {
                Constant.wsService = sWebservice;
            }
            // When the socket is already open at bind time, the join sending starts here instead
            // of waiting for onSocketConnected.
            if (sWebservice != null && sWebservice.webSocket != null && sWebservice.webSocket.isOpen()) {
                standard2Copy.startSendJoinRoom(0,courseInfo);
            }
            if (sWebservice != null) {
                sWebservice.registerListener(notifyListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service shows an error toast, stops the join sending, records code 2007
            // with RoomManager and offers the reboot pop-up.
            toastShort(getResources().getString(R.string.no_know_error));
            standard2Copy.stopSendJoinRoom();
            RoomManager.getInstance().setError(2007);
            rebootRoomPopWindow.showPopWindow(standardMainView);
        }
    };

    /**
     * Holds the most recent decoded camera frame. It is recycled before each new frame is decoded
     * into a new bitmap.
     */
    private Bitmap videoBitmap;

    /**
     * The first captured frame only clears this flag and is not uploaded. Every later frame is
     * decoded and uploaded.
     */
    private boolean isFirstUploadImage = true;

    private UploadFilePresenter mUploadFilePresenter;

    @Override
    public void netChange(String message, int state) {
        toastShort(message);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_standard_two_land;
    }


    @Override
    protected void findView() {

        // Takes the CourseInfo that createIntent put into the intent.
        courseInfo=getIntent().getParcelableExtra(KEY_COURSE_INFO);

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


        // Reads the real display metrics to capture the screen height in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mapHeight=dm.heightPixels;

        mFlContentRoot=findViewById(R.id.fl_content_root);

        rlDragVideoView = findViewById(R.id.rl_drag_video_view);
        ivDownloadWebView = findViewById(R.id.iv_download_web_view);

        // throttleFirst passes one click and then ignores clicks for one second. For example, taps
        // at 0.0 s, 0.4 s and 1.2 s reload the page twice, at 0.0 s and 1.2 s.
        RxView.clicks(ivRefreshWebView).throttleFirst(1,TimeUnit.SECONDS).subscribe(aVoid -> {
            mFlContentRoot.reloadWebView();
        });

        RxView.clicks(ivDownloadWebView).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Asks JsWebChangeAndroid for a snapshot of the X5 web view, passing the string
                // argument "0.92".
                JsWebChangeAndroid.getInstance().setWebTakeSnapshot(mFlContentRoot.getX5WebView(),"0.92");
            }
        });
    }

    @Override
    protected void initView() {
        //控制软键盘
        mContext = StandardActivityTTT.this;

        // Keeps the soft keyboard hidden on entry, and lets the window resize when it opens, so
        // the chat input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //初始化直播SDK
        TTTSDK.init(getApplicationContext(),GlobalParams.getInstance().getAppId(),this);

        mRoomLiveHelp = new RoomLiveHelp(this,this);

        mPresenter = new RoomPresenter(this);

        // StandardRemoteManager receives every video container and RoomLiveHelp. Standard2Copy is
        // built after it, because it takes both of these objects.
        mRemoteManager2 = new StandardRemoteManager(this, this, mRlStudentVideoView, normalModeRootView
                , inNetworkView, videoModeRootView, mRoomLiveHelp,rlDragVideoView);

        standard2Copy = new Standard2Copy(this,mRoomLiveHelp,mRemoteManager2);

        mRemoteManager2.setmContentRootLayout(mFlContentRoot);

        mRemoteManager2.setmIvContentZoom(ivIconScreentovideo);

        mUploadFilePresenter = new UploadFilePresenter(this);

        // The pop-ups are created before bindService, because onServiceDisconnected and the SDK
        // failure callbacks show rebootRoomPopWindow.
        rebootRoomPopWindow = new RebootRoomPopWindow(mContext,this,this);

        signInRoomPipWindow = new SignInRoomPipWindow(mContext,this,this);

        screenShotPreviewPopWindow = new ScreenShotPreviewPopWindow(mContext,this,this);

        initListener();
        //初始化工具栏 聊天 人员 白板
        initButtonToolView();

        initRightView();

        ScreenUtils.setButtonToolHeight(this, inToolView);

        StatusBarUtil.setTitleRelativeLayoutBar(this, inNetworkView);

        ScreenUtils.setVideoWidth(this, normalModeRootView);

        ScreenshotsUtils.getInstance().setmUploadFileUI(this);

        inNetworkView();

        ivIconClose.setOnClickListener(mCloseOnCLickListener);

        // Binding comes after the listeners and helpers exist, because the connection callback
        // calls standard2Copy and registers notifyListener.
        bindService(WebSocketService.createIntent(this), stWsConnection, BIND_AUTO_CREATE);

        standard2Copy.setTvTrophyNum(tvTrophyNum);
        standard2Copy.setMtvGifNum(mtvGifNum);

        mFramesTrophy = standard2Copy.getData(R.array.trophy_first);
        mRemoteManager2.setRlScreenVideoView(rlScreenVideoView);

        // A floating window is created up front. onStop builds a new one only if this reference is
        // null.
        mFloatingWindow=new FloatingWindow(this,standardMainView,courseInfo);

        mRemoteManager2.setWebChangeJsAndroid(this);

        //加入房间前开始心跳
        inNetworkView.startTimeHeart();

    }
    /**
     * Fills the network status bar with the course data, skipping the step when no CourseInfo
     * arrived with the intent.
     */
    private void inNetworkView() {
        if (courseInfo != null) {
            inNetworkView.setData(this,courseInfo);
        }
    }

    /**
     * 右侧聊天 白板 人员布局
     */
    private void initRightView() {
        // The right-hand container wraps its content and is aligned to the parent's right edge. It
        // is brought to the front so the chat, personnel or whiteboard panel swapped into it
        // overlays the video and content.
        rightFrameLayout = new FrameLayout(this);
        standard2Copy.setRightFrameLayout(rightFrameLayout);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        standardMainView.addView(rightFrameLayout, lp);
        standardMainView.bringChildToFront(rightFrameLayout);
        standardMainView.setRightFrameLayout(rightFrameLayout);

        // rightFrameLayout must exist before these calls, because the personnel and whiteboard
        // layouts receive it in their constructors.
        perView = initPersonnelLayout();

        chatView = initChatLayout();

        webToolLayout = initWhiteboardLayout();
        /***
         * 答题抢答 答题结果
         */
        initAnswerPopWindow();

        initAnswerEndPopWindow();

    }

    /**
     * 工具栏
     */
    private void initButtonToolView() {

        // Tool items come from two parallel resource arrays. Index i gives the id, the icon from
        // live_button_tool_normal and the name from live_button_tool_name, and the name array sets
        // the count. A missing icon entry becomes resource id 0.
        mToolList = new ArrayList<>();

        // Seven tools fit in one grid row; any further items wrap to the next row.
        rvLiveToolView.setLayoutManager(new GridLayoutManager(this, 7));

        TypedArray iconNormal = getResources().obtainTypedArray(R.array.live_button_tool_normal);

        String[] sIconNormal = getResources().getStringArray(R.array.live_button_tool_name);

        for (int i = 0; i < sIconNormal.length; i++) {
            mToolList.add(new LiveToolBean(i, iconNormal.getResourceId(i, 0), sIconNormal[i]));
        }

        // The TypedArray is recycled once all icon ids have been read, as the framework requires.
        iconNormal.recycle();

        mLiveToolAdapter = new LiveToolAdapter(this, mToolList, rvLiveToolView);

        rvLiveToolView.setAdapter(mLiveToolAdapter);

        mLiveToolAdapter.setButtonOnClickListener(buttonToolOnClickListener);

        standard2Copy.setmLiveToolAdapter(mLiveToolAdapter);
        //默认隐藏
        mLiveToolAdapter.goneIconItem("reversal");
        mLiveToolAdapter.goneIconItem("camera");
        mLiveToolAdapter.goneIconItem("microphone");

    }

    @Override
    public void onBackPressed() {
        // When the right panel's first child is visible, back slides the panel out and is
        // consumed. When the panel is empty or hidden, back opens the exit-room dialog.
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
        if(mFlContentRoot!=null){
            mFlContentRoot.onResume();
        }
        // Coming back to the foreground removes any floating window shown while the activity was
        // stopped.
        if (mFloatingWindow != null) mFloatingWindow.closeFloatWindow();
    }

    @Override
    protected void onStop() {

        // A floating window appears only when the screen is stopped without finishing, class is
        // on, and RoomStore still holds the teacher. It is checked before super.onStop.
        if (createFloatWindow
                && isClassOn() && RoomStore.getInstance().findTeacherById(GlobalParams.getInstance().getTeacherId())) {

            if (mFloatingWindow == null) {
                mFloatingWindow = new FloatingWindow(this, standardMainView, courseInfo);
                // A newly built window checks its permission before the delayed show. The window
                // built in initView is checked later, in onUserSelfJoinRoom.
                mFloatingWindow.checkPermission();
            }
            mFloatingWindow.showFloatWindowDelay();
        }
        super.onStop();
        if(mFlContentRoot!=null){
            mFlContentRoot.onPause();
        }
    }

    @Override
    public void finish() {
        // Cleared before super.finish, so the onStop that follows finish sees false and skips the
        // floating window.
        createFloatWindow = false;

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The content root is torn down first. destroyCloseRoom then releases sockets, SDK and
        // views, and RoomManager is told this UID left.
        mFlContentRoot.onDestroy();
        super.onDestroy();
        destroyCloseRoom();
        String uid = GlobalParams.getInstance().getUID();
        RoomManager.getInstance().setRoomExit(uid);
    }

    /**
     * 退出房间，关闭连接，停止计时
     */
    private void destroyCloseRoom() {

        // Answer pop-ups are closed first, so no window outlives the activity.
        answerPopWindowDismiss();

        resultrPopWindowDismiss();

        // Sends the user's time-in-room report with the live_early_refund text through the room
        // presenter.
        sendUploadUserLongTime(getResources().getString(R.string.live_early_refund), mPresenter);

        standard2Copy.stopSendJoinRoom();

        standard2Copy.clearMapTrophy();

        standard2Copy.unsubscribeClassEndDelay();

        // Sends the exit message only when the join was not rejected through error().
        if (!roomError) {
            SendUtils.sendExitRoomMessage(GlobalParams.getInstance().getUID());
            roomError = false;
        }
        if (notifyListener != null) {
            notifyListener = null;
        }
        // Listeners are removed and the service is told to shut down before unbinding. Clearing
        // the static reference lets the next room store a fresh service.
        if (Constant.wsService != null) {
            Constant.wsService.removeAllListeners();
            Constant.wsService.prepareShutdown();
            Constant.wsService = null;
        }
        if (mUploadUserLongTimeSubscription != null) {
            mUploadUserLongTimeSubscription.unsubscribe();
            mUploadUserLongTimeSubscription = null;
        }
        if (stWsConnection != null) {
            unbindService(stWsConnection);
        }

        /**
         * 弹窗取消
         */
        if (rightChatLayout != null) {
            rightChatLayout.closeChatPopuWindow();
        }

        // Stops the network view's subscription and the heartbeat started in initView.
        inNetworkView.unSubscribe();
        inNetworkView.unStopTimeHeart();

        RoomStore.getInstance().clearVerifyMap();
        /**
         * 移除视频
         */
        mRemoteManager2.endLiveRemoveAll();
        /**
         * 退出
         */
        mRoomLiveHelp.exitHelp();

        mRoomLiveHelp.exitReceiver();

        if (mFloatingWindow != null) {
            mFloatingWindow.closeFloatWindow();
        }
    }


    @Override
    public void parameterStrChange(String changeDate) {
        Log.e(TAG_CLASS, " parameterStrChange :  " + changeDate);
        RoomAuxiliary.getInstance().setWebTextView(getApplicationContext(),isClassOn(), changeDate
                , tvWebTotalPage, ivRefreshWebView);
    }

    @Override
    public void webViewTakeSnapshot(String dataUrl) {
        // The data URL from the web view is passed on to Standard2Copy together with this context.
        standard2Copy.setWebViewBaseImage(mContext,dataUrl);
    }


    /**
     * The SDK accepted this user. Its own UID is registered in the SDK user map with type 0,
     * enabled.
     */
    @Override
    public void enterRoomSuccess() {

        LogAarUtil.i(TAG_CLASS, "  enterRoomSuccess 进入房间成功  ");

        String uid = GlobalParams.getInstance().getUID();

        RoomManager.getInstance().setRoomEnterSuccess(uid);

        mRemoteManager2.addSdkUserMap(uid, uid, 0, true);
    }

    @Override
    public void enterRoomFail(int error) {
        LogAarUtil.d(TAG_CLASS, "  enterRoomFailue 进入房间失败  " + error);
        // Records code 2005 and offers the reboot pop-up, through which the user can rejoin or
        // exit.
        RoomManager.getInstance().setError(2005);
        rebootRoomPopWindow.showPopWindow(standardMainView);

    }

    @Override
    public void onDisconnected(int errorCode) {
        LogAarUtil.i(TAG_CLASS, "  onDisconnected 直播中断线  " + errorCode);

        // The SDK's own error code is recorded unchanged, then the reboot pop-up is shown.
        RoomManager.getInstance().setError(errorCode);
        rebootRoomPopWindow.showPopWindow(standardMainView);
    }

    @Override
    public void onMemberExit(long userId) {

        Log.i(TAG_CLASS, " onMemberExit : " + userId);

        mRemoteManager2.kickOutRoom(String.valueOf(userId));

        RoomStore.getInstance().setUserExitSDKType(String.valueOf(userId));

        userExitRoom(String.valueOf(userId));
    }

    @Override
    public void onMemberEnter(long userId, int identity) {

        LogAarUtil.i(TAG_CLASS, "onMemberEnter userid =" + userId
                + "   self userid = " + GlobalParams.getInstance().getUID() +
                " teacherid = " + GlobalParams.getInstance().getTeacherId());
        // Only the teacher entering during class matters here. It restores the teacher's video in
        // a visible floating window.
        if (isClassOn() && GlobalParams.getInstance().getTeacherId().equals(String.valueOf(userId))) {
            if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
                mFloatingWindow.showTeacherVideo();
            }
        }

    }

    @Override
    public void sendMessageResult(int resultType, String data) {

    }

    @Override
    public void onLocalVideoFrameCaptured(IxdeTiaFrame frame,int mWidth,int mHeight) {
        uploadImage(frame.buf,mWidth,mHeight);
    }


    /**
     * Captured frames are turned into screenshots. A null buffer is ignored, and the first frame
     * is skipped.
     */
    private void uploadImage(byte[] buf,int mWidth,int mHeight) {

        if (buf == null) {
            return ;
        }
        if (isFirstUploadImage) {
            isFirstUploadImage = false;
        } else {

            if (videoBitmap != null) {
                videoBitmap.recycle();
                videoBitmap = null;
            }
            // An ARGB_4444 bitmap takes 2 bytes per pixel, so the buffer must hold at least
            // width*height*2 bytes for copyPixelsFromBuffer. For example, 640x480 needs 614400
            // bytes.
            videoBitmap = Bitmap.createBitmap(mWidth,mHeight, Bitmap.Config.ARGB_4444);
            ByteBuffer mSoftDecodeBuffer = ByteBuffer.wrap(buf);
            videoBitmap.copyPixelsFromBuffer(mSoftDecodeBuffer);

            // In OSS mode the file name is built from the difference time; a time of 1234 gives
            // android_edu_1234.jpg. saveBitmap runs on the calling thread when just() is built,
            // and the resulting path reaches uploadFileOss on the main thread.
            if (Constant.OSS_SUPPORTED == 1) {
                HashMap<String, String> params = new HashMap<>(6);
                params.put("UID", GlobalParams.getInstance().getUID());
                params.put("safeKey", GlobalParams.getInstance().getSafeKey());
                String time = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
                params.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
                params.put("type", "screenshot");
                params.put("fileName", String.format("android_edu_%s.jpg", time));
                params.put("classId", GlobalParams.getInstance().getRoomId());
                Observable.just(ImagePathUtil.saveBitmap(this, videoBitmap)).
                        onBackpressureDrop().
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(path -> mUploadFilePresenter.uploadFileOss(params, path),
                                error -> LogAarUtil.e(TAG_CLASS, String.format("saveBitmap error=%s", error)));

            } else {
                // Without OSS support, the bitmap is sent inline as Base64 through upload().
                String base64Image = ImagePathUtil.bitmapToBase64(videoBitmap);
                upload(base64Image, GlobalParams.getInstance().getRoomId());
            }
        }
    }

    /**
     * Adds the screenshot type, the image and the class id to GlobalParams' shared parameter map.
     * The presenter is created here if it does not exist yet.
     */
    public void upload(String base64Image, String roomId) {

        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
        params.put("type", "screenshot");
        params.put("imgBase64", base64Image);
        params.put("classId", roomId);
        if (mUploadFilePresenter == null) {
            mUploadFilePresenter = new UploadFilePresenter(this);
        }
        mUploadFilePresenter.uploadFile(params);

    }
    @Override
    public void onFirstRemoteVideoDecoded(long uid, String deviceID) {

    }

    /**
     * Armed by agreeConnectMic for this user during class. The next first local video frame then
     * sends one camera streamOpened message and clears the flag.
     */
    private boolean mFirstLocalVideo = false;

    @Override
    public void onFirstLocalVideoFrame() {
        if (mFirstLocalVideo) {
            String uid = GlobalParams.getInstance().getUID();
            SendUtils.streamOpened(uid, courseInfo.getClass_id(), uid, "camera");
            mFirstLocalVideo = false;
        }
    }

    @Override
    public void onVideoMixerCreated() {

    }

    @Override
    public void onUserEnableVideo(long uid, String deviceId, int videoType, boolean enabled) {
        LogAarUtil.i(TAG_CLASS, " onUserEnableVideo uid : " + uid + " deviceID : "
                + deviceId  + " videoType : " + videoType + " enabled : " + enabled);

        // Every SDK video state change is forwarded as is, with the UID converted to a string, for
        // StandardRemoteManager to track.
        mRemoteManager2.addSdkUserMap(String.valueOf(uid), deviceId, videoType, enabled);
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, String deviceId, int width, int height) {
        LogAarUtil.w(TAG_CLASS, " onFirstRemoteVideoFrame : " + uid);
    }

    @Override
    public void onClientRoleChanged(long uid, int userRole) {

        Log.i(TAG_CLASS, " onClientRoleChanged " + uid + " userRole : " + userRole);

        String userId = GlobalParams.getInstance().getUID();

        // Only this user's own role change is stored. Role value 2 also registers this user's
        // camera in the socket user map.
        if (userId.equals(String.valueOf(uid))) {

            GlobalParams.getInstance().setSdkRole(userRole);

            if (userRole == 2) {
                mRemoteManager2.addSockUserMap(userId, userId, "camera", true);
            }
        }
    }

    @Override
    public void endCourse() {
        LogAarUtil.i(TAG_CLASS, "  endCourse :  体验结束 ");
        toastShort(getResources().getString(R.string.live_experience_end_time));
        // Records code 2201 and closes the screen after the experience-end toast.
        RoomManager.getInstance().setError(2201);
        finish();
    }

    @Override
    public void receiveTextMessage(String data) {

        // TypeToken keeps the generic ChatMessageBean type, which a plain class literal would lose
        // to erasure.
        BaseData<ChatMessageBean> baseData = sGson.fromJson(data,new TypeToken<BaseData<ChatMessageBean>>() {}.getType());

        if(rightChatLayout != null) rightChatLayout.showChatList(baseData.getData());

        // A red dot marks the chat tool unless the chat panel is the one shown. For example, with
        // the personnel panel open, or an empty panel, the dot is set.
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
    public void onUserSelfJoinRoom(JoinResDataBean joinBean, double screenRatio, List<UserInfo> users,
                                   List<UserInfo> connectedUsers) {

        // The class-on flag is copied into RoomSharedStatus so other components read the same
        // value.
        setClassOn(joinBean.getData().isClassOn());

        RoomSharedStatus.getInstance().setmClassOn(isClassOn());

        if (joinBean.getData().isChatAllBanned()) {
            forbidUserSpeak(GlobalParams.getInstance().getUID());
        }

        mFloatingWindow.checkPermission();

        // The join was answered, so the repeated join sending stops here.
        standard2Copy.stopSendJoinRoom();

        standard2Copy.setToolAdapter(users, mLiveToolAdapter);
        //禁言 是否在会中
        if (isClassOn() && !users.isEmpty()) {

            for (UserInfo userInfo : users) {
                if (GlobalParams.getInstance().getUID().equals(userInfo.getId())) {
                    if (userInfo.isChatBanned()) {
                        forbidUserSpeak(GlobalParams.getInstance().getUID());
                        break;
                    }
                }
            }
        }

        mRemoteManager2.setRoomUsers(users, joinBean.getData().getUserNum(), connectedUsers);

        mRemoteManager2.setMode(joinBean.getData().getMode(), screenRatio);

        // The screen/video toggle shows while media video plays. Otherwise it shows only in screen
        // mode.
        if (mFlContentRoot.isOpenMediaPlayer() && mFlContentRoot.isVideo()) {
            ivIconScreentovideo.setVisibility(View.VISIBLE);
        } else {
            int visibility = joinBean.getData().getMode().equals(RoomSharedStatus.getModeScreen()) ? View.VISIBLE : View.GONE;
            ivIconScreentovideo.setVisibility(visibility);
        }

        mRemoteManager2.joinSockUser(joinBean);

        rightPersonnelLayout.refreshStudentUserList(RoomStore.getInstance().getRoomUserList());

        rightPersonnelLayout.refreshAdapterUserList(RoomStore.getInstance().getRoomUserList());

        // A rejoin after a socket break during class only restores the videos. Otherwise the
        // timer, class-time extension, time-in-room report, device config and join entry all
        // start.
        if (brokenWebSockets && isClassOn()) {
            mRemoteManager2.brokenWebSocketsVideoView();
        } else {

            inNetworkView.startTimerAndSetState();

            standard2Copy.extendClassTime(courseInfo, this);

            startUploadUserLongTime(mPresenter);

            sendUploadDevicesConfig(mPresenter);

            standard2Copy.joinRoomEnter(courseInfo.getType());
        }

        String media = joinBean.getData().getStreamMedia();

        // No stream media in the reply means any player still open is stale, so it is closed.
        if (TextUtils.isEmpty(media) && mFlContentRoot.isOpenMediaPlayer()) {
            mFlContentRoot.closeMediaPlayer();
        }

        setCourseStartLayout(isClassOn(), joinBean.getData().getMode());
    }

    @Override
    public void onMemberJoinRoom(UserInfo userInfo) {
        LogAarUtil.d(TAG_CLASS, "onMemberJoinRoom  userInfo =" + userInfo.getId());

        // A user joining over the socket is passed to the video manager and added to the personnel
        // list.
        mRemoteManager2.onSoKetMemberJoinRoom(userInfo);

        rightPersonnelLayout.addmemberJoin(userInfo);
    }

    @Override
    public void kickOutRoom(String userId) {
        // This is the socket-side exit: it marks the exit in RoomStore, removes the video, then
        // applies the shared exit handling.
        RoomStore.getInstance().setUserExitSocketType(userId);

        mRemoteManager2.kickOutRoom(userId);

        userExitRoom(userId);
    }

    /**
     * If the teacher leaves, media closes and the floating window is either closed or only hides
     * the teacher video, depending on whether this user was connected. If this user leaves, the
     * screen finishes. Other students are only removed from the list.
     */
    private void userExitRoom(String userId) {

        rightPersonnelLayout.kickOutUser(userId);

        if (courseInfo.getTeacherId().equals(userId)) {

            mRemoteManager2.closeMediaPlayer();

            boolean userConnectedPre = mRemoteManager2.getUserConnectedPre(GlobalParams.getInstance().getUID());

            if (!userConnectedPre) {

                if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
                    mFloatingWindow.closeFloatWindow();
                }

            } else {
                if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
                    mFloatingWindow.hiddenTeacherVideo();
                }
            }


        } else {
            String uid = GlobalParams.getInstance().getUID();
            if (!TextUtils.isEmpty(uid) && uid.equals(userId)) {
                finish();
            }
        }
    }

    @Override
    public void agreeConnectMic(String userId) {

        LogAarUtil.d(TAG_CLASS, "agreeConnectMic  userId =" + userId);

        // Marks the user as mic-connected and refreshes that user's row in the personnel list.
        mRemoteManager2.statusConnectedMic(userId, RoomSharedStatus.getStateConnected());

        rightPersonnelLayout.updateConnect(userId);

        // Both flags are armed only for this user and only during class. One drives the camera
        // streamOpened message, the other the device-config upload.
        if (isClassOn()) {

            if (GlobalParams.getInstance().getUID().equals(userId)) {
                mFirstLocalVideo=true;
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

        // Marks the socket exit, removes that user's video and sets the mic status back with the
        // normal-mode value.
        RoomStore.getInstance().setUserExitSocketType(userId);

        mRemoteManager2.removeVideoViewLayout(userId);

        mRemoteManager2.statusConnectedMic(userId, RoomSharedStatus.getModeNormal());

        // For this user, a pending device-config upload is cancelled and the local video is hidden
        // in the floating window.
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
        // Only a ban aimed at this user has an effect. It locks the chat input and closes the chat
        // pop-up.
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

    /**
     * Room-wide bans and allows are applied to this user through the single-user handlers.
     */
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

        // The stored room video mode is used, so a modeChangeReq received before class already
        // decides the layout.
        setClassOn(true);

        RoomSharedStatus.getInstance().setmClassOn(isClassOn());

        String roomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();

        mRemoteManager2.startClass();

        setCourseStartLayout(isClassOn(), roomVideoMode);

        if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
            mFloatingWindow.showTeacherVideo();
        }
    }

    /**
     * During class, the download icon shows only in normal mode, and an empty mode leaves it
     * unchanged. Outside class, both icons are hidden. The page counter, network view and bottom
     * tools are always refreshed.
     */
    private void setCourseStartLayout(boolean classOnType, String roomVideoMode) {
        if (classOnType) {
            mFlContentRoot.courseStart();
            if (!TextUtils.isEmpty(roomVideoMode)) {
                if (!roomVideoMode.equals(RoomSharedStatus.getModeNormal())) {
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

        RoomAuxiliary.getInstance().setWebTotalVisibility(isClassOn(), tvWebTotalPage, ivRefreshWebView);
        inNetworkView.setClassOn(isClassOn());
        standard2Copy.setBottomToolView(this,roomVideoMode, normalModeRootView, inToolView);
    }

    @Override
    public void courseLeave(String data) {

        setClassOn(false);

        RoomSharedStatus.getInstance().setmClassOn(isClassOn());

        // Cleared so the next join reply runs the full start sequence.
        brokenWebSockets = false;

        mRemoteManager2.stopClass();

        // The open side panel is closed and the layout goes back to normal mode for the break
        // between classes.
        standard2Copy.closeRightFrameLayout(rightFrameLayout);

        setCourseStartLayout(isClassOn(), RoomSharedStatus.getModeNormal());


        if (mFloatingWindow != null && mFloatingWindow.isShowFloatWindow()) {
            mFloatingWindow.gotoRoom();
        }
    }

    @Override
    public void trophyAward(String userId, int trophyCount) {

        // The trophy count is stored even while the floating window is showing.
        RoomStore.getInstance().setCupNumUserId(userId, trophyCount);

        if (mFloatingWindow == null || !mFloatingWindow.isShowFloatWindow()) {

            // Only one cup animation plays at a time. Awards arriving meanwhile still reach
            // addTrophyList and the filling animation.
            if (isgiftend) {
                isgiftend = false;
                sufAnimCup = new SurfaceViewAnimation(StandardActivityTTT.this);
                idAnimationCup.setVisibility(View.VISIBLE);
                llTrophyPersonel.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // The cup view is a square half the window height. A height of 1080 gives 540x540,
                // and a reported 0 falls back to 480, giving 240x240.
                int windowsHeight = BaseTools.getWindowsHeight(StandardActivityTTT.this);
                if (windowsHeight == 0) windowsHeight = 480;
                params.width = windowsHeight / 2;
                params.height = windowsHeight / 2;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlRoomAhowAnim.addView(sufAnimCup, params);
                sufAnimCup.setOnFrameFinisedListener(animCupOnFrameListener);
                sufAnimCup.setActivity(StandardActivityTTT.this);
                sufAnimCup.setBitmapResoursID(mFramesTrophy);
                sufAnimCup.start();
            }

            standard2Copy.addTrophyList(userId);

            standard2Copy.start(llAnimationFilling, userId);
        }

        // The personnel row's cup count is refreshed even when the animation is skipped.
        rightPersonnelLayout.updateCup(userId);

    }

    @Override
    public void statrAnswer(String selectorOptions, String selectorCorrect, String selectorState, String selectorId) {

        // Any answer event first closes the chat pop-up so it cannot cover the answer window.
        if (rightChatLayout != null) {
            rightChatLayout.closeChatPopuWindow();
        }

        // For published, the option count is the length of the options string; "ABCD" gives four
        // choices. For ended, the user's solution is shown with the correct answer. For
        // inactivated, both windows close, and other states change nothing else.
        if ("published".equals(selectorState)) {
            resultrPopWindowDismiss();
            if (answerStartPopWindow != null) {
                answerStartPopWindow.showAnswerLayout(selectorOptions.length(), standardMainView);
            }
        } else if ("ended".equals(selectorState)) {
            answerPopWindowDismiss();
            if (answerEndPopWindow != null && answerStartPopWindow != null) {
                answerEndPopWindow.showResultePopWindow(standardMainView);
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

    /**
     * 接收白板权限
     *
     * @param userId
     */
    @Override
    public void whiteboardAccess(String userId) {

        // The whiteboard is unmuted for any user. Only this user in normal mode also gets the
        // whiteboard tool and a reset panel.
        mRemoteManager2.muteWhiteBoard(userId, true);
        String classMode = RoomSharedStatus.getInstance().getRoomVideoMode();
        LogAarUtil.i(TAG_CLASS, " mode : " + classMode);
        if (GlobalParams.getInstance().getUID().equals(userId) && classMode.equals(RoomSharedStatus.getModeNormal())) {

            mLiveToolAdapter.setAddLiveToolItem("whiteboard");
            if (rightWhiteboardLayout != null) rightWhiteboardLayout.defaultWite();
        }
    }

    /**
     * 取消白板权限
     *
     * @param userId
     */
    @Override
    public void cancelWhiteboardAccess(String userId) {
        // The whiteboard is muted for any user. This user also loses the whiteboard tool, and
        // Standard2Copy drops the whiteboard state.
        mRemoteManager2.muteWhiteBoard(userId, false);
        if (GlobalParams.getInstance().getUID().equals(userId)) {
            mLiveToolAdapter.goneIconItem("whiteboard");
            standard2Copy.cancelWhiteTool();
        }
    }

    @Override
    public void videoStatusChanged(String userId, boolean camClosed) {
        mRemoteManager2.videoStatusChanged(userId, camClosed);
        rightPersonnelLayout.updateCamera(userId, camClosed);
    }

    @Override
    public void audioStatusChanged(String userId, boolean micClosed) {
        mRemoteManager2.audioStatusChanged(userId, micClosed);
        if (GlobalParams.getInstance().getUID().equals(userId)) {
            // A mic change aimed at this user also toggles local audio capture in the SDK.
            mRoomLiveHelp.controlLocalAudio(micClosed);
        }
        rightPersonnelLayout.updateMic(userId, micClosed);
    }

    @Override
    public void modeChangeReq(String mode, double screenRatio) {

        // The mode is stored even when class is off, so courseStart picks it up later. The video
        // layout switches only during class.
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

    private void setModeType(String videoMode, double screenRatio) {

        // While media is playing the views keep their layout. The new mode stays stored in
        // RoomSharedStatus.
        if (mFlContentRoot.isOpenMediaPlayer()) {
            return;
        }
        final int visibility = videoMode.equals(RoomSharedStatus.getModeScreen()) ? View.VISIBLE : View.GONE;

        ivIconScreentovideo.setVisibility(visibility);

        mRemoteManager2.onModeChange(videoMode, screenRatio);

        standard2Copy.setBottomToolView(this,videoMode, normalModeRootView, inToolView);

    }

    @Override
    public void error(int code) {

        // Code 104 records 2104 and code 105 records 2105. Both set roomError and finish; other
        // codes are ignored.
        if (code == 104) {
            toastShort(getResources().getString(R.string.room_person_full));
            RoomManager.getInstance().setError(2104);
            roomError = true;
            finish();
        } else if (code == 105) {
            // The message depends on whether the 105 came after a socket reconnect.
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
    public void streamOpened(StreamSwitchBean bean) {

        // Stream open and close both update the socket user map, with the enabled flag true or
        // false.
        mRemoteManager2.addSockUserMap(bean.getUserId(), bean.getMediaId(), bean.getType(), true);

    }

    @Override
    public void streamClosed(StreamSwitchBean bean) {

        mRemoteManager2.addSockUserMap(bean.getUserId(), bean.getMediaId(), bean.getType(), false);

        // When the teacher closes a mediaVideo or mediaAudio stream, the media player is closed as
        // well.
        if (bean.getUserId().equals(courseInfo.getTeacherId())) {
            if ("mediaVideo".equals(bean.getType()) || "mediaAudio".equals(bean.getType())) {
                mRemoteManager2.closeMediaPlayer();
            }
        }
    }

    @Override
    public void updateServiceNum(String userSize) {
        if (rightPersonnelLayout != null)
            rightPersonnelLayout.updateSockNum(userSize);
    }

    @Override
    public void sigInUserType(String singID, boolean type) {

        if (rightChatLayout != null) {
            rightChatLayout.closeChatPopuWindow();
        }
        // The sign-in id is stored so signInUserSuccess can send it with the sign-in upload later.
        GlobalParams.getInstance().setSignInId(singID);
        if (type) {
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
     * The image URL is shown locally in the chat list and then sent over the socket as type "2".
     */
    private void sendImgMessage(String url) {
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setContent(url);
        chatMessageBean.setType("2");
        chatMessageBean.setUserId(GlobalParams.getInstance().getUID());
        chatMessageBean.setTime(GlobalParams.getInstance().getDifferenceTime());
        rightChatLayout.showChatList(chatMessageBean);

        SendUtils.sendTextMessage(GlobalParams.getInstance().getUID(), url, "2");
    }

    @Override
    public void imageUploadOssSuc(String url) {
        sendImgMessage(url);
    }

    @Override
    public void imageUploadOssFailed(String error) {
        LogAarUtil.e(TAG_CLASS, String.format("imageUploadOssFailed error=%s", error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is passed on as this activity's own result.
        if (resultCode == RESULT_OK) {

            setResult(RESULT_OK);
        }

        switch (requestCode) {
            case ChatLayoutPopuWindow.REQUEST_CODE_PICK_IMAGE:
                // A banned user cannot send a picked image; the toast is shown and nothing is
                // uploaded.
                if(rightChatLayout.isBanned()){
                    toastShort(R.string.live_banned);
                    return;
                }
                if (data != null && data.getData() != null) {
                    Uri selectedUri = data.getData();
                    String imagePath = ImagePathUtil.getImageAbsolutePath(this, selectedUri);
                    if (selectedUri != null) {
                        // Chat images go through mPresenter, not mUploadFilePresenter, with type
                        // chat and the course's class id. In OSS mode the file path is sent;
                        // otherwise the decoded bitmap is sent as Base64.
                        if (Constant.OSS_SUPPORTED == 1) {
                            HashMap<String, String> params = new HashMap<>(6);
                            params.put("UID", GlobalParams.getInstance().getUID());
                            params.put("safeKey", GlobalParams.getInstance().getSafeKey());
                            String time = String.valueOf(GlobalParams.getInstance().getDifferenceTime());
                            params.put("timeStamp", GlobalParams.getInstance().getTimeStamp());
                            params.put("type", "chat");
                            params.put("fileName", String.format("android_edu_%s.jpg", time));
                            params.put("classId", courseInfo.getClass_id());
                            mPresenter.uploadFileOss(params, imagePath);
                        } else {
                            HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();

                            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                            String base64Image = ImagePathUtil.bitmapToBase64(bitmap);
                            params.put("type", "chat");
                            params.put("imgBase64", base64Image);
                            params.put("classId", courseInfo.getClass_id());
                            mPresenter.uploadFile(params);
                        }
                        LogAarUtil.i(TAG_CLASS, "上传图片路径 : " + imagePath);
                    }
                }
                break;
        }
    }

    @Override
    public void onUploadSuccess(UploadImageBean uploadImageBean) {
        sendUploadDevices(uploadImageBean.getUrl());
    }

    /**
     * Takes the URL of an uploaded screenshot; an empty URL stops here. The URL is stored in
     * RoomStore and reported with the room id.
     */
    private void sendUploadDevices(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RoomStore.getInstance().setScreensHotUrl(url);

        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
        params.put("classId", GlobalParams.getInstance().getRoomId());
        params.put("screenshot", url);

        if (mUploadFilePresenter != null) {
            mUploadFilePresenter.uploadScreenshot(params);
        }

        // The device config is sent once, after a screenshot upload that follows this user's own
        // accepted mic connection, and only if Standard2Copy's device check allows it.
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
    public void onUploadOssFailed(String error) {
        LogAarUtil.e(TAG_CLASS, String.format("onUploadOssFailed error=%s", error));
    }

    @Override
    public void sendExtendClassTime(String message) {
        // The class-end delay is cancelled before leaving, so it cannot fire after the screen is
        // gone.
        standard2Copy.unsubscribeClassEndDelay();
        toastShort(message);
        finish();
    }

    @Override
    public void rebootRoomExit(boolean roomExit) {

        finish();

        // roomExit false relaunches the join screen with the stored credentials after this activity
        // finishes. roomExit true only exits.
        if (!roomExit) {
            Intent intent = JoinEducationActivity.createIntent(this
                    , GlobalParams.getInstance().getUID()
                    , GlobalParams.getInstance().getSafeKey()
                    , GlobalParams.getInstance().getTimeStamp()
                    , GlobalParams.getInstance().getExpires_in()
                    , GlobalParams.getInstance().getRoomId());
            startActivity(intent);
        }
    }

    @Override
    public void screenshotsSuccess(String imagePath) {
        // A captured screenshot path opens the preview pop-up over the main view.
        screenShotPreviewPopWindow.showPopWindow(standardMainView, imagePath);
    }

    @Override
    public void saveScreenshotPreview(boolean isWrite) {
        toastShort(isWrite ? "板书已保存到相册" : "板书保存失败");
    }

    /**
     * Shows the success toast, then uploads the sign-in using the id stored by sigInUserType.
     */
    @Override
    public void signInUserSuccess() {
        CustomTwoToast.makeCustomText(mContext, getResources().getString(R.string.room_sig_in_success), Toast.LENGTH_LONG).show();
        String signInId = GlobalParams.getInstance().getSignInId();
        HashMap<String, String> globalParams = GlobalParams.getInstance().getGlobalParams();
        globalParams.put("signInId", signInId);
        mUploadFilePresenter.uploadSignInUser(globalParams);
    }

    @Override
    public void mediaVideoZoom(String userID, boolean type) {
        mRemoteManager2.setZoomMediaVideoView(userID, type);
    }

    /**
     * Handles tool clicks, keyed by icon name. Each panel click empties the right container, adds
     * the chosen view with its ScreenUtils size and slides it in. The reversal, camera and
     * microphone entries do nothing here.
     */
    class ButtonToolOnClickListener implements LiveToolAdapter.LiveButtonToolOnClickListener {

        @Override
        public void buttonToolOnClick(LiveToolBean liveToolBean) {
            LogAarUtil.i(TAG_CLASS, liveToolBean.getIconName());
            switch (liveToolBean.getIconName()) {
                case "raise":

                    // Raising a hand is ignored outside class.
                    if (!isClassOn()) {
                        return;
                    }

                    standard2Copy.updateHandIcon(true, mToolList);
                    break;
                case "unRaise":
                    toastShort("正在举手...");
                    break;
                case "chat":

                    // Opening the chat clears the unread red dot set by receiveTextMessage.
                    mLiveToolAdapter.updateRedItem(false);

                    rightFrameLayout.removeAllViews();

                    rightFrameLayout.addView(chatView, ScreenUtils.getChatView(mContext));

                    Tools.rightTranslateAnimation(rightFrameLayout, true);

                    break;
                case "reversal":

                    break;
                case "personnel":

                    rightFrameLayout.removeAllViews();

                    rightFrameLayout.addView(perView, ScreenUtils.getPersonnelView(mContext));

                    Tools.rightTranslateAnimation(rightFrameLayout, true);

                    break;
                case "whiteboard":

                    // The whiteboard opens only during class and only while no media is playing.
                    if (!isClassOn()) return;

                    if (mFlContentRoot.isOpenMediaPlayer()) {
                        toastShort("多媒体播放中，暂不能使用画板。");
                        return;
                    }

                    rightFrameLayout.removeAllViews();

                    rightFrameLayout.addView(webToolLayout, ScreenUtils.getWhiteToolView(mContext));

                    Tools.rightTranslateAnimation(rightFrameLayout, true);

                    break;
                case "camera":

                    break;
                case "microphone":

                    break;

            }
        }
    }

    //结束按钮
    class CloseOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The close button opens the same exit dialog as back with no panel open.
            if (standard2Copy != null)
                standard2Copy.exitRoomDialog(StandardActivityTTT.this);
        }

    }

    //礼物动画帧监听器
    class AnimCupOnFrameListener implements SurfaceViewAnimation.OnFrameFinishedListener {

        @Override
        public void onStart() {

        }

        /**
         * When the cup animation ends, its view is removed, the shared trophy map is cleared and
         * the overlay hidden, and the gate is reopened for the next award.
         */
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

    /**
     * 这里初始化几个必须的监听器
     */
    private void initListener() {

        // A two-second throttle means repeated taps toggle the view only once. While media plays,
        // the button switches the player between full and normal and hides or shows the tool bar.
        // Otherwise it swaps screen and video using isScreen.
        RxView.clicks(ivIconScreentovideo).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            /**
             * 若播放多媒体 则切换多媒体全屏
             */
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
                /**
                 * 视频 屏幕切换 逻辑
                 */
                if (mRemoteManager2 != null) {
                    if (mRemoteManager2.isScreen) {
                        mRemoteManager2.setLocalScreenToVideo(RoomSharedStatus.getModeScreen());
                        ivIconScreentovideo.setImageDrawable(getResources().getDrawable(R.drawable.largeclass_doc_to_small_select));
                    } else {
                        mRemoteManager2.setLocalScreenToVideo(RoomSharedStatus.getModeVideo());
                        ivIconScreentovideo.setImageDrawable(getResources().getDrawable(R.drawable.courseware_screen_select));
                    }
                }
            }
        });
    }

    /**
     * The panels are created lazily, once each, and handed to Standard2Copy so it can act on them.
     */
    private LinearLayout initWhiteboardLayout() {

        if (rightWhiteboardLayout == null) {
            rightWhiteboardLayout = new RightWhiteboardLayout(this,
                    rightFrameLayout,mFlContentRoot.getX5WebView());

            standard2Copy.setRightWhiteboardLayout(rightWhiteboardLayout);
        }
        return rightWhiteboardLayout;
    }

    private View initPersonnelLayout() {

        if (rightPersonnelLayout == null) {

            rightPersonnelLayout = new RightPersonnelLayout(this, rightFrameLayout);
        }

        standard2Copy.setmRightPersonnelLayout(rightPersonnelLayout);

        return rightPersonnelLayout;
    }

    /**
     * The chat panel receives this activity twice, once for each of two roles its constructor
     * takes, and is tagged "0x1".
     */
    private View initChatLayout() {
        if (rightChatLayout == null) {
            rightChatLayout = new RightChatLayout(this, this);
            rightChatLayout.setTag("0x1");
        }
        return rightChatLayout;
    }

    /**
     * The answer pop-ups are built with the application context, not the activity.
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

    @Override
    public void safflowerCountReq(String userId, int safflowerCount) {
        RoomStore.getInstance().setSafflowerNum(userId, safflowerCount);
        rightPersonnelLayout.updateCup(userId);
    }


}
