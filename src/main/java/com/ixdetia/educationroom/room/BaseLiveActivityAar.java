/*
 * Base for live classroom screens: it keeps the screen on while the activity lives and reports the
 * student's online time and device checks to the server through a RoomPresenter.
 * startUploadUserLongTime runs sendUploadUserLongTime at once and then every configured number of
 * seconds. Each run refills one shared UserLongTimeBean from GlobalParams and RoomStore before
 * handing it to the presenter, and onDestroy stops that schedule. sendUploadDevicesConfig writes
 * camera, speaker, microphone and network JSON into the global parameter map and uploads it in one
 * call, while the class-on flag decides whether online time is counted.
 */
package com.ixdetia.educationroom.room;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.base.BaseActivityAar;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.CamaraBean;
import com.ixdetia.educationroom.bean.MicrophoneBean;
import com.ixdetia.educationroom.bean.NetworkBean;
import com.ixdetia.educationroom.bean.SpeakerBean;
import com.ixdetia.educationroom.bean.UploadImageBean;
import com.ixdetia.educationroom.bean.UserLongTimeBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.LogAarUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseLiveActivityAar extends BaseActivityAar implements RoomUIinterface {

    /**
     * Set through setClassOn; while it is false every time report carries an online time of 0.
     */
    private boolean classOn;
    /**
     * Becomes true on the first report made while class is on, and nothing in this class resets
     * it, so only that first report sends 0.
     */
    private boolean reportingStatus;
    /**
     * Cached by getVersionNumber; if the package lookup fails it keeps its last value, which
     * starts as null.
     */
    private String versionName;
    private Context mContext;
    private static String TAG_LOG = "BaseLiveActivityAar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getVersionNumber reads the package manager through this reference, so it must be set
        // before any upload runs.
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created once rather than per upload: every report reuses and overwrites this one bean.
        userTimeBean = new UserLongTimeBean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Disposing the timer here stops ticks that would otherwise keep calling the presenter
        // after the screen is destroyed.
        endTimeSubscription();
    }

    /**
     * 打开键盘
     *
     */
    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's current visibility, so this opens the keyboard
            // only when it is currently hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭键盘
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed for the window that the given view's token belongs to.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private Disposable uploadUserTimeDisposable;
    private UserLongTimeBean userTimeBean;

    /***
     * 上传用户在线时长数据
     * @param remark 备注
     */
    protected synchronized void sendUploadUserLongTime(String remark, RoomPresenter presenter) {
        // The method is synchronized because every caller fills the same userTimeBean, so
        // overlapping calls could otherwise mix their fields.
        long differenceTime = GlobalParams.getInstance().getDifferenceTime();
        int uploadLongTime = GlobalParams.getInstance().getStartUploadLongTime();

        String connected = "0";
        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
        String uid = params.get("UID");
        String safeKey = params.get("safeKey");
        String sTime = params.get("timeStamp");
        // A non-empty timeStamp parameter takes precedence over the GlobalParams difference time;
        // a non-numeric value makes Long.parseLong throw NumberFormatException.
        long timeStamp = differenceTime;
        if (!TextUtils.isEmpty(sTime)) {
            timeStamp = Long.parseLong(sTime);
        }

        String classId = GlobalParams.getInstance().getRoomId();
        String userId = GlobalParams.getInstance().getUID();
        // connected becomes "1" only when RoomStore holds a video layout list for the current user
        // id.
        if (!TextUtils.isEmpty(userId)) {
            List<RemoteVideoViewLayout> videoLayoutMapList = RoomStore.getInstance().getVideoLayoutMapList(userId);
            if (videoLayoutMapList != null) {
                connected = "1";
            }
        }
        String networkDelay = RoomStore.getInstance().getNetworkDelay();
        String packetLossRate = RoomStore.getInstance().getPacketLossRate();

        // The loss resource is formatted with the rate and a literal "%" passed as a second
        // argument, and the delay resource with the delay alone.
        String packetLoss = String.format(getResources().getString(R.string.room_net_loss_state), packetLossRate, "%");
        String netWork = String.format(getResources().getString(R.string.room_net_work_state), networkDelay);

        userTimeBean.setUid(uid);
        userTimeBean.setSafeKey(safeKey);
        userTimeBean.setTimeStamp(timeStamp);
        userTimeBean.setClassId(classId);

        // Example with an interval of 30: the tick at 0 s while class is on sends 0 and sets
        // reportingStatus, and the tick at 30 s sends 30. Any tick while class is off sends 0.
        if (isClassOn()) {
            if (!reportingStatus) {
                userTimeBean.setOnlineTime(0);
                reportingStatus = true;
            } else {
                userTimeBean.setOnlineTime(uploadLongTime);
            }
        } else {
            userTimeBean.setOnlineTime(0);
        }
        userTimeBean.setRemark(remark);
        userTimeBean.setConnected(connected);
        userTimeBean.setNetworkDelay(netWork);
        userTimeBean.setPacketLossRate(packetLoss);

        String time = String.valueOf(differenceTime);
        // The operating-system field reads "android <release> <brand> <model>_<formatted
        // time>_<app version>".
        String deviceType = getDeviceType() + "_" + DateUtils.getDateToStringLong(time) + "_" + getVersionNumber();
        userTimeBean.setOperatingSystem(deviceType);
        LogAarUtil.i(TAG_LOG, " sendUploadUserLongTime onlineTime : " + userTimeBean.toString());
        // The same bean instance goes to the presenter every time, and the next call overwrites
        // its fields.
        presenter.uploadUserLongTime(userTimeBean);

    }

    /***
     * 开启事件订阅
     */
    protected void startUploadUserLongTime(RoomPresenter presenter) {
        int uploadLongTime = GlobalParams.getInstance().getStartUploadLongTime();
        // An initial delay of 0 fires the first upload immediately, then one every uploadLongTime
        // seconds. Ticks that arrive while the consumer is busy are dropped, and the upload runs
        // on the main thread. Only the latest Disposable is kept for endTimeSubscription to
        // dispose.
        uploadUserTimeDisposable = Flowable.interval(0, uploadLongTime, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sendUploadUserLongTime("", presenter);
                    }

                });
    }


    /***
     * 结束事件订阅
     */
    private void endTimeSubscription() {
        // Nulling the field after disposing makes repeated calls do nothing.
        if (uploadUserTimeDisposable != null && !uploadUserTimeDisposable.isDisposed()) {
            uploadUserTimeDisposable.dispose();
            uploadUserTimeDisposable = null;
        }
    }

    /***
     * 上传用户设备的配置数据
     */
    protected void sendUploadDevicesConfig(RoomPresenter roomPresenter) {
        // Built once so all four check records share the same check time string.
        String differenceTime = "" + GlobalParams.getInstance().getDifferenceTime();
        String networkDelay = RoomStore.getInstance().getNetworkDelay();
        String packetLossRate = RoomStore.getInstance().getPacketLossRate();
        String screensUrl = RoomStore.getInstance().getScreensHotUrl();
        String userDevice = getDeviceType();
        // The device description serves both as the device in use and as the only entry of each
        // device list.
        ArrayList<String> userDeviceList = new ArrayList<>();
        userDeviceList.add(userDevice);
        // The four JSON blocks are put into this map under camera, speaker, microphone and
        // network, replacing any earlier values there, and the whole map is what gets uploaded.
        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();

        CamaraBean camaraBean = new CamaraBean();
        // Every check result is reported as 1; no check is run here.
        camaraBean.setCheckResult(1);
        camaraBean.setCheckTime(differenceTime);
        // A null or empty screenshot URL is stored as an empty string, so the field is never null
        // in the JSON.
        if (TextUtils.isEmpty(screensUrl)) {
            camaraBean.setScreenshot("");
        } else {
            camaraBean.setScreenshot(screensUrl);
        }
        camaraBean.setUseCameraDevice(userDevice);
        camaraBean.setCameraDeviceList(userDeviceList);
        params.put("camera", mGson.toJson(camaraBean));

        SpeakerBean speakerBean = new SpeakerBean();
        speakerBean.setCheckResult(1);
        speakerBean.setCheckTime(differenceTime);
        speakerBean.setUseSpeakerDevice(userDevice);
        speakerBean.setSpeakerDeviceList(userDeviceList);
        params.put("speaker", mGson.toJson(speakerBean));

        MicrophoneBean microphoneBean = new MicrophoneBean();
        microphoneBean.setCheckResult(1);
        microphoneBean.setCheckTime(differenceTime);
        microphoneBean.setUseMicDevice(userDevice);
        microphoneBean.setMicDeviceList(userDeviceList);
        microphoneBean.setAudioFileUrl("");
        params.put("microphone", mGson.toJson(microphoneBean));

        NetworkBean networkBean = new NetworkBean();
        networkBean.setOperatingSystem(userDevice + " " + Build.VERSION.SDK_INT);
        networkBean.setServer(Constant.BaseUrl);
        networkBean.setBrowser("");
        networkBean.setKernelVersion("");
        networkBean.setScreenPlugin(0);
        networkBean.setClientIp("");
        networkBean.setMacAddress("");
        networkBean.setNetworkDelay(networkDelay);
        networkBean.setPacketLossRate(packetLossRate);
        String userId = GlobalParams.getInstance().getUID();
        // The client version reads "<formatted time>_<user id>_<app version>".
        networkBean.setClientVersion(DateUtils.getDateToStringLong(differenceTime) + "_" + userId + "_" + getVersionNumber());
        params.put("network", mGson.toJson(networkBean));

        roomPresenter.uploadDevicesConfig(params);
    }

    /**
     * Initialised with the instance, so it exists before sendUploadDevicesConfig first uses it.
     */
    private Gson mGson = new Gson();

    private String getVersionNumber() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Looked up again on each call rather than cached up front.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static String getDeviceType() {
        String model = android.os.Build.MODEL;
        String brand = android.os.Build.BRAND;
        String version = android.os.Build.VERSION.RELEASE;
        // Example: release 10, brand "brandA" and model "M1" give "android 10 brandA M1".
        return "android " + version + " " + brand + " " + model;
    }

    public boolean isClassOn() {
        return classOn;
    }

    public void setClassOn(boolean classOn) {
        this.classOn = classOn;
    }

    /**
     * Subclasses supply how the lesson ends; nothing in this class calls it.
     */
    public abstract void endCourse();

    @Override
    public void onLocalVoiceInteractionStarted() {

    }

    @Override
    public void imageUploadSuccess(BaseResponse<UploadImageBean> response) {

    }
}
