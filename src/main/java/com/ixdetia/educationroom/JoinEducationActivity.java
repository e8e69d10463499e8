/*
 * Shows a loading screen that gathers what is needed to enter a live classroom, then starts the
 * matching room activity and closes itself. Launch arguments go from the intent into GlobalParams,
 * and once permissions are granted initPresenter starts a location request and a user-info request
 * through SplashPresenter, whose results come back through the SplashInterface callbacks. A
 * user-info success requests course info, and the location and course-info successes each call
 * getIpLocation, which asks for the room server once both are in. Four success flags, shared by
 * these callbacks and showProgress, drive a progress bar; when all four are set the bar reaches
 * 100 and gotoRoom picks the room by course type and SDK type.
 */
package com.ixdetia.educationroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdetia.educationroom.Interface.SplashInterface;
import com.ixdetia.educationroom.base.BaseActivityAar;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.LocationBean;
import com.ixdetia.educationroom.bean.ServerBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.SplashPresenter;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.room.live.StandardActivityTTT;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.EnterViewUtil;
import com.ixdetia.educationroom.util.InitWebView;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.PermissionUtils;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.Tools;
import com.ixdetia.educationroom.zegoLive.ZegoStandardActivity;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class JoinEducationActivity extends BaseActivityAar implements SplashInterface {

    /**
     * Extra keys that createIntent uses to pack the launch arguments and initView uses to read
     * them back, so both sides must use the same constants.
     */
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_SAFE_KEY = "KEY_SAFE_KEY";
    private static final String KEY_TIME_STAMP = "KEY_TIME_STAMP";
    private static final String KEY_EXPIRES_IN = "KEY_EXPIRES_IN";
    private static final String KEY_CLASS_ID = "KEY_CLASS_ID";
    private SplashPresenter mSplashPresenter;
    /**
     * These flags are set by the request callbacks and read by showProgress, where each set flag
     * raises the progress cap by 20, and gotoRoom also checks two of them. They start false and
     * are set back to false on failure.
     */
    private boolean isLocationSuccess = false;
    private boolean isCourseInfoSuccess = false;
    private boolean isGetUserInfoSuccess = false;
    private boolean isIpLocationSuccess = false;
    private Context mContext;
    private static String TAG_CLASS = JoinEducationActivity.class.getSimpleName();
    /**
     * Set by getCourseInfoSuccess and null until then, which is why getIpLocation and gotoRoom
     * check it for null first.
     */
    private CourseInfo mCourseInfo;
    private ProgressBar mProgressBar;
    private TextView mTvProgressNum;
    /**
     * Kept so the progress ticker can be stopped once it reaches 100 and in onDestroy.
     */
    private Subscription mSubscription;
    private TextView mTvStatusTip;
    private ImageView ivLoadIcon;
    /**
     * Selects the room view in gotoRoom. showProgress always passes AAR_VIDEO_VIEW_TWO, which is
     * the value that starts a room.
     */
    private static final String AAR_VIDEO_VIEW_ONE = "1";
    private static final String AAR_VIDEO_VIEW_TWO = "2";

    /**
     * expressIn is stored as a long extra, and initView reads it back with getLongExtra, which
     * defaults to 0 when the extra is absent.
     */
    public static Intent createIntent(Context context, String userId, String safeKey,
                                      String timeStamp, long expressIn, String classId) {
        Intent intent = new Intent(context, JoinEducationActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_SAFE_KEY, safeKey);
        intent.putExtra(KEY_TIME_STAMP, timeStamp);
        intent.putExtra(KEY_EXPIRES_IN, expressIn);
        intent.putExtra(KEY_CLASS_ID, classId);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_test_education;
    }

    @Override
    protected void findView() {
        mProgressBar = findViewById(R.id.pb_progress_bar);
        mTvProgressNum = findViewById(R.id.tv_progress_num);
        mTvStatusTip = findViewById(R.id.tv_status_tip);
        ivLoadIcon = findViewById(R.id.iv_load_icon);
        ImageView ivClose = findViewById(R.id.iv_close);
        // The close button ends the activity, and onDestroy then stops the progress ticker.
        ivClose.setOnClickListener(v -> finish());
        // Uses the loading drawable that the host app gave RoomManager, if one was set; otherwise
        // the layout's own image stays.
        if (RoomManager.getInstance().getLoadIngIcon() != null) {
            ivLoadIcon.setBackground(RoomManager.getInstance().getLoadIngIcon());
        }
    }

    @Override
    protected void initView() {
        mContext = JoinEducationActivity.this;
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Screen size and intent extras go into the shared GlobalParams singleton before any
        // request runs, because initPresenter builds its request parameters from
        // GlobalParams.getGlobalParams().
        GlobalParams.getInstance().setScreenWidth(screenWidth);
        GlobalParams.getInstance().setScreenHeight(screenHeight);
        GlobalParams.getInstance().setUID(getIntent().getStringExtra(KEY_USER_ID));
        GlobalParams.getInstance().setSafeKey(getIntent().getStringExtra(KEY_SAFE_KEY));
        GlobalParams.getInstance().setTimeStamp(getIntent().getStringExtra(KEY_TIME_STAMP));
        GlobalParams.getInstance().setExpires_in(getIntent().getLongExtra(KEY_EXPIRES_IN, 0));
        GlobalParams.getInstance().setRoomId(getIntent().getStringExtra(KEY_CLASS_ID));
        // If permissions are not all granted yet, loading waits here, and initPresenter is called
        // later from onRequestPermissionsResult or onActivityResult once PermissionUtils reports
        // success.
        boolean permissionInit = EnterViewUtil.create(JoinEducationActivity.this).permissionInit();
        if (permissionInit) {
            initPresenter();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionsResults = PermissionUtils.onRequestPermissionsResults(this, requestCode, permissions, grantResults);
        if (permissionsResults) {
            initPresenter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers permissions granted from a screen opened for a result; PermissionUtils decides
        // from the request code whether loading can start.
        boolean activityResults = PermissionUtils.onActivityResults(this, requestCode);
        if (activityResults) {
            initPresenter();
        }
    }

    private void initPresenter() {
        // Each call creates a new presenter and a new progress subscription, replacing the ones
        // held in the fields. The location and user-info requests start together, and course info
        // is requested only after user info arrives.
        mSplashPresenter = new SplashPresenter(JoinEducationActivity.this);
        InitWebView.getInstance().initView(getApplicationContext());
        mSplashPresenter.locationReqService();
        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
        mSplashPresenter.getUserInfo(params);
        showProgress();
    }

    private void showProgress() {
        // Emits 0, 1, 2 and so on every 50 ms, and map caps each value at 20 times (1 plus the
        // number of set flags), so the bar climbs and then stalls until more steps succeed. For
        // example, with user info and course info done, num is 3 and the value holds at 60. Only
        // when all four flags are set does the cap become 100, which takes about 100 ticks,
        // roughly 5 seconds.
        mSubscription = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                .map(aLong -> {
                    Integer i = aLong.intValue();
                    int num = 1;
                    if (isCourseInfoSuccess) {
                        num++;
                    }
                    if (isGetUserInfoSuccess) {
                        num++;
                    }
                    if (isIpLocationSuccess) {
                        num++;
                    }
                    if (isLocationSuccess) {
                        num++;
                    }
                    return i > (20 * num) ? (20 * num) : i;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(i -> {
                    if (i >= 0 && i < 25) {
                        mTvStatusTip.setText("获取用户信息...");
                    } else if (25 <= i && i < 50) {
                        mTvStatusTip.setText("获取课节信息...");
                    } else if (50 <= i && i < 75) {
                        mTvStatusTip.setText("获取直播间信息...");
                    } else {
                        mTvStatusTip.setText("获取服务器信息...");
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the chain shows the failure tip and closes the activity.
                        mTvStatusTip.setText("教室服务器连接失败，请重试");
                        finish();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The cap keeps values at or below 100, and this check also keeps the bar
                        // in range. The string resource is formatted with the number and a literal
                        // percent sign.
                        if (integer <= 100) {
                            mProgressBar.setProgress(integer);
                            String formatSchedule = String.format(getResources().getString(R.string.join_room_schedule), integer, "%");
                            mTvProgressNum.setText(formatSchedule);
                        }
                        // The value can reach 100 only when all four flags are set, so gotoRoom
                        // then always sees user info and server info as successful. Unsubscribing
                        // stops further ticks, so the room is started only once.
                        if(integer >= 100){
                            gotoRoom(mCourseInfo, AAR_VIDEO_VIEW_TWO);
                            mTvStatusTip.setText("教室服务器连接成功");
                            mSubscription.unsubscribe();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker so it does not keep updating views or call gotoRoom after the activity
        // is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }


    /**
     * Get the server address by requesting ip
     */
    private void getIpLocation() {
        // Both the location callback and the course-info callback call this, so the request goes
        // out when the second of the two arrives and both flags are true. It needs the location
        // host URL and the course's class id, and it sends that class id as both roomId and
        // classId.
        if (isCourseInfoSuccess && isLocationSuccess) {
            if (mCourseInfo != null) {
                HashMap<String, String> params = new HashMap<>(5);
                params.put("userId", GlobalParams.getInstance().getUID());
                params.put("roomId", mCourseInfo.getClass_id());
                params.put("ip", "");
                params.put("appId", GlobalParams.getInstance().getAppId());
                params.put("classId", mCourseInfo.getClass_id());
                mSplashPresenter.getServerConfigure(GlobalParams.getInstance().getiPLocationUrl(), params);
            }
        }
    }

    private void gotoRoom(CourseInfo courseInfo, String videoView) {
        // A null course info ends the loading screen with a toast instead of starting a room.
        if (courseInfo == null) {
            toastShort(getResources().getString(R.string.course_info_out_empty));
            finish();
            return;
        }

        // Type "0" starts a large class, "1" and "3" start a standard room, and "2" starts a trial
        // room that can be entered only before the class end time, with no grace period. Types
        // "0", "1" and "3" check entry through joinRoomType. The loading activity finishes
        // afterwards whether or not a room was started.
        if (isGetUserInfoSuccess && isIpLocationSuccess) {
            //大班直播
            if ("0".equals(courseInfo.getType())) {
                if (joinRoomType(courseInfo)) {
                    startLargeRoomStandard(courseInfo);
                }
            }
            else if ("1".equals(courseInfo.getType())) {
                if (joinRoomType(courseInfo)) {
                    if (AAR_VIDEO_VIEW_ONE.equals(videoView)) {

                    }else if(AAR_VIDEO_VIEW_TWO.equals(videoView)){
                        startRoomStandard(courseInfo);
                    }
                }
            }
            //直播体验
            else if ("2".equals(courseInfo.getType())) {
                long nCurrentTime = courseInfo.getNCurrentTime();
                // Long.parseLong throws NumberFormatException if the end-time string is not a
                // whole number.
                long classEndTime = Long.parseLong(mCourseInfo.getClass_etime());
                if (nCurrentTime < classEndTime) {
                    if (AAR_VIDEO_VIEW_ONE.equals(videoView)) {

                    }else if(AAR_VIDEO_VIEW_TWO.equals(videoView)){
                        startRoomStandard(courseInfo);
                    }
                } else {
                    toastShort(getResources().getString(R.string.live_experience_end_time));
                }
            }
            else if ("3".equals(courseInfo.getType())) {
                if (joinRoomType(courseInfo)) {
                    if (AAR_VIDEO_VIEW_TWO.equals(videoView)) {
                        startRoomStandard(courseInfo);
                    }
                }
            } else {
                toastShort("课程类型不存在");
            }

        }
        LogAarUtil.i(TAG_CLASS, " courseInfo : " + courseInfo.toString());
        finish();
    }

    private void startRoomStandard(CourseInfo courseInfo) {
        // An sdkType of 2 picks ZegoStandardActivity, and any other value picks
        // StandardActivityTTT; startLargeRoomStandard makes the same choice for large classes.
        if(courseInfo.getConfig().getSdkType() == 2){
            startActivity(ZegoStandardActivity.createIntent(JoinEducationActivity.this, courseInfo));
        }else {
            startActivity(StandardActivityTTT.createIntent(JoinEducationActivity.this, courseInfo));
        }
    }

    private void startLargeRoomStandard(CourseInfo courseInfo) {
        if(courseInfo.getConfig().getSdkType() == 2){
            startActivity(ZegoLargeActivity.createIntent(JoinEducationActivity.this, courseInfo));
        }else {
            startActivity(LargeClassActivity.createIntent(JoinEducationActivity.this, courseInfo));
        }
    }

    /**
     * Allows entry until 1200 past the end time, in the same units as class_etime and the course's
     * current time. For example, class_etime "5000" and a current time of 6100 give 6100 < 6200,
     * so entry is allowed. At 6200 or later it shows a toast and reports ERROR_CODE_COURSE_END to
     * the host through RoomManager.
     */
    private boolean joinRoomType(CourseInfo courseInfo) {
        long nCurrentTime = courseInfo.getNCurrentTime();
        long classEndTime = Long.parseLong(courseInfo.getClass_etime()) + 1200L;
        if (nCurrentTime < classEndTime) {
            return true;
        } else {
            toastShort(getResources().getString(R.string.class_end_time));
            RoomManager.getInstance().setError(RoomManager.ERROR_CODE_COURSE_END);
            return false;
        }
    }

    @Override
    public void locationSuccess(BaseResponse<LocationBean> locationBean) {
        // Stores the location result in the static Constant fields and in GlobalParams, where
        // later room code reads it. The share URL gets "/?code=" appended so a share code can be
        // added straight on. getIpLocation then sends the server request if course info has
        // already arrived.
        if (locationBean != null) {
            isLocationSuccess = true;
            LocationBean data = locationBean.getData();
            String hostHttp = data.getIpLocation().getHostHttp();
            Constant.iPLocationUrl = hostHttp;
            Constant.DocUrl = locationBean.getData().getDocsWbUrl();
            Constant.SDKVideo_url = locationBean.getData().getSdk().getHost();
            Constant.SDKVideo_port = locationBean.getData().getSdk().getPort();
            Constant.SERVER_CLAUSE_URL = locationBean.getData().getServerClause();
            Constant.SHARE_CLASS_ROOM_URL = locationBean.getData().getClassroomUrl() + "/?code=";
            Constant.OSS_SUPPORTED = locationBean.getData().getOssSupported();
            GlobalParams.getInstance().setiPLocationUrl(hostHttp);
            GlobalParams.getInstance().setVideoProfile(locationBean.getData().getVideoProfile().getDefaultX());
            getIpLocation();
            LogAarUtil.i(TAG_CLASS, " locationSuccess location : " + locationBean.toString());
        }
        LogAarUtil.i(TAG_CLASS, " locationSuccess isLocationSuccess : " + isLocationSuccess);
    }

    @Override
    public void getLocationError() {
        // A failed location lookup ends loading at once, because the server request needs the
        // location host URL.
        isLocationSuccess = false;
        LogAarUtil.i(TAG_CLASS, " getLocationError isLocationSuccess : " + isLocationSuccess);
        toastShort(R.string.msg_unknown_error);
        finish();
    }

    @Override
    public void showUnknownException() {
        LogAarUtil.i(TAG_CLASS, " showUnknownException ");
        toastShort(R.string.msg_unknown_error);
        finish();
    }

    @Override
    public void netChange(String why, int result) {
        // A result of 0 is treated as a lost connection and ends loading; other values are
        // ignored.
        if (result == 0) {
            toastShort(R.string.msg_operation_live_out);
            finish();
        }
    }

    @Override
    public void getCourseInfoSuccess(CourseInfo courseInfo) {
        // Copies course details into GlobalParams for the room activities. This includes the room
        // id, which replaces the class id taken from the intent.
        isCourseInfoSuccess = true;
        LogAarUtil.i(TAG_CLASS, " getCourseInfoSuccess isCourseInfoSuccess : " + isCourseInfoSuccess);
        mCourseInfo = courseInfo;
        GlobalParams.getInstance().setPushRtmp(courseInfo.getPush_rtmp());
        GlobalParams.getInstance().setPullRtmp(courseInfo.getPull_rtmp());
        GlobalParams.getInstance().setAppId(courseInfo.getAppId());
        GlobalParams.getInstance().setTeacherId(courseInfo.getTeacherId());
        GlobalParams.getInstance().setTeacherName(courseInfo.getTeacher_name());
        GlobalParams.getInstance().setAssistantId(courseInfo.getAssistantId());
        GlobalParams.getInstance().setmCourseInfo(courseInfo);
        GlobalParams.getInstance().setRoomId(courseInfo.getClass_id());
        GlobalParams.getInstance().setSdkType(courseInfo.getConfig().getSdkType());
        GlobalParams.getInstance().setSdkHost(courseInfo.getConfig().getSdk().getHost());
        GlobalParams.getInstance().setSdkPort(courseInfo.getConfig().getSdk().getPort());
        getIpLocation();
    }

    @Override
    public void getCourseInfoFailed(BaseResponse.ErrorInfoBean errorInfo) {
        isCourseInfoSuccess = false;
        LogAarUtil.i(TAG_CLASS, " getCourseInfoFailed isCourseInfoSuccess : " + isCourseInfoSuccess);
        // Error number 102 closes the screen. For other errors the screen stays open and the bar
        // stalls, because the course-info flag stays false. In both cases the message is shown and
        // the host is told through RoomManager, since finish does not return early.
        if (errorInfo.getErrno() == 102) {
            finish();
        }
        toastShort(errorInfo.getError());
        RoomManager.getInstance().setError(RoomManager.ERROR_CODE_COURSE_INFO_FAILED);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // A null user info leaves the flag unset and sends no course request, so the bar stalls at
        // its current cap.
        if (userInfo != null) {
            isGetUserInfoSuccess = true;
            LogAarUtil.i(TAG_CLASS, " getUserInfoSuccess isGetUserInfoSuccess : " + isGetUserInfoSuccess);
            GlobalParams.getInstance().setNickName(userInfo.getNickName());
            GlobalParams.getInstance().setAvatar(userInfo.getAvatar());
            HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
            // Course info is requested only after user info succeeds, using the same GlobalParams
            // parameters.
            mSplashPresenter.getCourseInfo(params);

        }
    }

    @Override
    public void getUserInfoFailed(BaseResponse.ErrorInfoBean errorInfoBean) {
        isGetUserInfoSuccess = false;
        LogAarUtil.i(TAG_CLASS, " getUserInfoFailed isGetUserInfoSuccess : " + isGetUserInfoSuccess);
        // Handled like getCourseInfoFailed: error 102 closes the screen, and other errors leave it
        // open with the bar stalled.
        if (errorInfoBean.getErrno() == 102) {
            finish();
        }
        toastShort(errorInfoBean.getError());
        RoomManager.getInstance().setError(RoomManager.ERROR_CODE_GET_USER_INFO_FAILED);
    }

    @Override
    public void getServerConfigureSuccess(ServerBean serverBean) {
        ServerBean.DataBean data = serverBean.getData();
        ServerBean.DataBean.RoomServerBean roomServer = data.getRoomServer();
        String host = roomServer.getHost();
        int port = roomServer.getPort();
        Constant.SOCKET_URL_IP = host;
        Constant.SOCKET_URL_PORT = port;
        Constant.SOCKET_URL = "ws://" + host + ":" + port;
        if (Tools.isNetworkAvailable(mContext)) {
            Constant.popupType = true;
            if (mCourseInfo == null) {
                toastShort(getResources().getString(R.string.msg_network_error));
                return;
            }
            isIpLocationSuccess = true;
        } else {
            toastShort(getResources().getString(R.string.msg_network_error));
            dismissLoadingDialog();
        }
        LogAarUtil.i(TAG_CLASS, " onSuccess isIpLocationSuccess : " + isIpLocationSuccess);
    }

    @Override
    public void getServerConfigureFailed(Throwable e) {
        // A failure ends loading and reports ERROR_CODE_GET_SERVER_INFO_FAILED to the host.
        isIpLocationSuccess = false;
        LogAarUtil.i(TAG_CLASS, " onError isIpLocationSuccess : " + isIpLocationSuccess);
        toastShort(e.getLocalizedMessage());
        RoomManager.getInstance().setError(RoomManager.ERROR_CODE_GET_SERVER_INFO_FAILED);
        finish();
    }
}
