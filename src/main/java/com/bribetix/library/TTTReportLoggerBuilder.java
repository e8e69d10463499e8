/*
 * Turns the SDK's audio, video, device and system statistics into snapshots and sends batches of
 * them as a heartbeat JSON string. collectClientJsonLog is the producer. Each call fills one
 * InfoBean through the build* helpers and appends it to a bounded queue. Between calls it keeps
 * the last send totals and per-user receive baselines, so it can report per-interval deltas.
 * reportClientJsonLog is the consumer: it drains up to a given number of snapshots, serializes
 * them through initJsonString and the add* helpers, and tells the ReportLogger when no audio or
 * video seems to be leaving the device. A separate MyCpuCalc thread, started by startCpuCalc and
 * stopped by clearResource, parses top output into an app CPU share that the system section
 * copies.
 */
package com.bribetix.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.bribetix.api.EnterConfApi;
import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalAudioModuleImpl;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.api.ExternalVideoModuleImpl;
import com.bribetix.jni.NativeInitializer;
import com.bribetix.utils.DeviceUtils;
import com.bribetix.utils.MyMathUtils;
import com.bribetix.utils.PviewLog;
import com.bribetix.utils.ReportLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue, the send baselines and the per-user receive baselines all live on the instance. The
 * instantaneous values therefore only cover one interval when successive collect calls go to the
 * same instance.
 */
public class TTTReportLoggerBuilder {

    private static final String TAG = TTTReportLoggerBuilder.class.getSimpleName();

    /**
     * Decimal places passed to MyMathUtils.formatNumberDecimal for the CPU share computed in
     * MyCpuCalc. The build helpers pass the literal 3 for their own values.
     */
    private static final int LEFT_DECIMAL_NUM = 3;
    /**
     * Supplied at construction and may be null. It gives the server addresses for
     * buildMediaServerInfo, gates buildAecParamsInfo, and receives ReportNoAVDataSend. It is
     * separate from the rl argument of collectClientJsonLog, which supplies the reconnect maps.
     */
    private ReportLogger mReportLogger;

    /**
     * Snapshots waiting to be reported, oldest at the head. collectClientJsonLog trims it to at
     * most 31 entries and reportClientJsonLog polls from the head. The concurrent queue tolerates
     * those two being called from different threads.
     */
    private ConcurrentLinkedQueue<InfoBean> mLogCaches = new ConcurrentLinkedQueue<>();

    /**
     * Per remote user id: the received byte total and the stall count seen in the previous round.
     * They are the baselines for that user's bitrate and stall increment in the next round.
     * syncLastCacheData drops users who are missing from the newest statistics.
     */
    private LongSparseArray<LastCacheData> mLastAudioCaches = new LongSparseArray<>();
    /**
     * Local video and audio send totals from the previous round. Zero means no baseline yet, so
     * the instantaneous value for that round stays 0.
     */
    private long mLastVideoSendDataSize;
    private long mLastAudioSendDataSize;

    /**
     * Latest app CPU share, written by the MyCpuCalc thread. buildSystemEnviroment copies it into
     * the snapshot on API 26 and above. It stays 0 until the thread parses a matching row.
     */
    private double mAppUseCpu;
    private MyCpuCalc mMyCpuCalc;

    /**
     * Guards the AEC copy in buildAecParamsInfo; nothing in this class changes it from true.
     */
    private boolean need_report_aec = true;

    /**
     * reportLogger may be null. Every helper that uses it checks first, logging and skipping its
     * section, and the no-data callback is skipped too.
     */
    public TTTReportLoggerBuilder(ReportLogger reportLogger) {
        this.mReportLogger = reportLogger;
    }

    /**
     * Starts the top parser on its own thread only on API 24 (N) and above. Below that mMyCpuCalc
     * stays null, clearResource does nothing, and mAppUseCpu stays 0.
     */
    public void startCpuCalc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMyCpuCalc = new MyCpuCalc();
            new Thread(mMyCpuCalc).start();
        }
    }

    /**
     * Only raises the stop flag. The worker notices it after its next readLine returns, then
     * destroys the top process and closes the reader in its finally block.
     */
    public void clearResource() {
        if (mMyCpuCalc != null) {
            mMyCpuCalc.stop();
        }
    }

    /**
     * Starts top once and scans its output for this process's row, turning a CPU column into a
     * share stored in mAppUseCpu. The column used depends on the API level: index 8 on 26 and
     * above, index 4 below it.
     */
    class MyCpuCalc implements Runnable {

        private Process mCpuProc;
        private BufferedReader mReader;
        /**
         * volatile so that a flag set by stop() on another thread is seen by the read loop.
         */
        private volatile boolean mIsStop;

        @Override
        public void run() {
            int pid = android.os.Process.myPid();
            StringBuilder mStringBuilder = null;
            String str1 = "top";
            try {
                // top runs with no arguments, so the column positions used below are those of the
                // device's own top output.
                mCpuProc = Runtime.getRuntime().exec(str1);
                mReader = new BufferedReader(new InputStreamReader(mCpuProc.getInputStream()), 1024);
                mStringBuilder = new StringBuilder();
                String line;
                // The stop flag is only checked after a line arrives, so a quiet top keeps the
                // thread blocked here. The loop also ends at end of stream.
                while ((line = mReader.readLine()) != null && !mIsStop) {
                    // A line counts when its first column, the PID column, equals the pid.
                    if (line.trim().startsWith(String.valueOf(pid) + " ")) {
                        // Splitting on single spaces leaves empty tokens for runs of blanks and
                        // for leading blanks. Only the non-empty tokens are rejoined with commas,
                        // so the second split gives stable column indexes. For example "1234  app
                        // 12%" becomes "1234,app,12%," and then [1234, app, 12%].
                        String[] temp = line.split(" ");
                        for (String temp1 : temp) {
                            if (!TextUtils.isEmpty(temp1)) {
                                mStringBuilder.append(temp1);
                                mStringBuilder.append(",");
                            }
                        }
                        String toString = mStringBuilder.toString();

                        String[] tempArr = toString.split(",");
                        int mTotalCpu = 0;
                        // On API 26 and above, column 8 is divided by the core count times 100.
                        // With 8 cores a reading of 150 gives 150 / 800 = 0.1875 before
                        // formatting.
                        if (Build.VERSION.SDK_INT >= 26) {
                            int mNumberOfCPUCores = DeviceUtils.getNumberOfCPUCores();
                            // A zero core count would make the divisor zero. Instead of computing,
                            // break leaves the loop for good, the finally block tears down top,
                            // and mAppUseCpu keeps its last value.
                            if (mNumberOfCPUCores == 0) {
                                PviewLog.w("log watch -> cpu infos, get core num failed!");
                                break;
                            }

                            mTotalCpu = mNumberOfCPUCores * 100;
                            mAppUseCpu = Double.parseDouble(tempArr[8]) / mTotalCpu;
                            mAppUseCpu = MyMathUtils.formatNumberDecimal(LEFT_DECIMAL_NUM, mAppUseCpu);
                        } else {
                            // Below API 26, column 4 carries a percent sign. The text before "%"
                            // is divided by 100, so "12%" gives 0.12.
                            String mAppCpuStr = tempArr[4];
                            String[] mAppStrArr = mAppCpuStr.split("%");
                            mAppUseCpu = Float.parseFloat(mAppStrArr[0]) / 100;
                            mAppUseCpu = MyMathUtils.formatNumberDecimal(LEFT_DECIMAL_NUM, mAppUseCpu);
                        }

                        PviewLog.d("log watch -> cpu infos mAppUseCpu : " + mAppUseCpu
                                + " | mTotalCpu : " + mTotalCpu
                                + " | os version : " + Build.VERSION.SDK_INT
                                + " | Thread id : " + Thread.currentThread().getId()
                                + " | Thread size : " + Thread.activeCount());

                        // Empties the builder so the next matching row starts fresh. Without this,
                        // later rows would be appended and indexes 4 and 8 would keep reading this
                        // first row.
                        mStringBuilder.delete(0, mStringBuilder.length());
                    }
                }
            } catch (Exception e) {
                // A row with too few columns, a non-numeric column, or a failure to start top
                // lands here and ends the thread; mAppUseCpu keeps its last value.
                PviewLog.e("log watch -> MyCpuCalc Exception : " + e.getLocalizedMessage());
            } finally {
                // Runs on normal end, stop, break and exception alike. The process is destroyed
                // first, then the reader is closed.
                if (mCpuProc != null) {
                    mCpuProc.destroy();
                    mCpuProc = null;
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void stop() {
            mIsStop = true;
        }

    }

    /**
     * Reflects over the declared fields of the class named by tClass and sets each negative long
     * or double field of obj to 0. int, float and String fields are left as they are. A wrong
     * class name only logs ClassNotFoundException and leaves obj unchanged. An access failure
     * stops the scan at that field. Example: a V_SENT_Instantaneous of -6000 becomes 0.
     */
    private void checkNumber(String tClass, Object obj) {
        try {
            Class<?> aClass = Class.forName(tClass);
            Field[] declaredFields = aClass.getDeclaredFields();
            for (Field temp : declaredFields) {
                Class<?> type = temp.getType();
                if (type == long.class) {
                    long l = temp.getLong(obj);
                    if (l < 0) {
                        temp.setLong(obj, 0);
                    }
                } else if (type == double.class) {
                    double g = temp.getDouble(obj);
                    if (g < 0) {
                        temp.setDouble(obj, 0);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            PviewLog.e("log watch -> checkNumber IllegalAccessException : " + e.getLocalizedMessage());
        } catch (ClassNotFoundException e) {
            PviewLog.e("log watch -> checkNumber ClassNotFoundException : " + e.getLocalizedMessage());
        }
    }

    /**
     * Builds one snapshot and appends it to mLogCaches. If either media module singleton or
     * GlobalHolder is null, nothing is recorded and no baseline moves. sTime is the interval given
     * to the bitrate helper for the byte deltas. The statistics arguments may each be null. rl
     * must not be null, because the audio step reads its reconnect map unconditionally.
     */
    public void collectClientJsonLog(int sTime, String appId, String anchorId, long userId,
                                     String connectId, ReportLogger rl,
                                     LongSparseArray<ExternalAudioModule.AudioStatistics> remoteAudioStatistics,
                                     ExternalVideoModule.LocalVideoStatistics localVideoStatistics,
                                     LongSparseArray<ExternalVideoModule.VideoStatistics> remoteVideoStatistics) {

        ExternalVideoModuleImpl mVideoModule = (ExternalVideoModuleImpl) ExternalVideoModule.getInstance();
        ExternalAudioModuleImpl mAudioModule = (ExternalAudioModuleImpl) ExternalAudioModule.getInstance();
        GlobalHolder mGlobalHolder = GlobalHolder.getInstance();
        if (mVideoModule == null || mAudioModule == null || mGlobalHolder == null) {
            return;
        }

        InfoBean mInfoBean = new InfoBean();
        mInfoBean.mAPPID = appId;
        // The anchorId argument is stored as the room id, written as roomId. The local session
        // goes into mAnchorID, which addRootObj writes as sessionId.
        mInfoBean.mRoomID = anchorId;
        mInfoBean.mAnchorID = GlobalConfig.mLocalSession;
        mInfoBean.mUserID = String.valueOf(userId);
        mInfoBean.mConnectID = connectId;

        // Local roles 1, 2 and 3 pass through unchanged; any other value, including an unset one,
        // is reported as 4.
        int role = 4;
        if (1 == GlobalConfig.mLocalRole) {
            role = 1;
        } else if (2 == GlobalConfig.mLocalRole) {
            role = 2;
        } else if (3 == GlobalConfig.mLocalRole) {
            role = 3;
        }
        mInfoBean.mRoleType = String.valueOf(role);

        mInfoBean.mLogTime = String.valueOf(System.currentTimeMillis());
        // Signalling ids and the reconnect count are read from the conference API at collection
        // time, not at report time.
        mInfoBean.mGwToUeId = ((EnterConfApiImpl) EnterConfApi.getInstance()).lastGwToUeID();
        mInfoBean.mUeToGwId = ((EnterConfApiImpl) EnterConfApi.getInstance()).lastUeToGwID();
        mInfoBean.mSignalReconnectTimes = (int) ((EnterConfApiImpl) EnterConfApi.getInstance()).signalReconnectTimes();

        mInfoBean.mEquipInfo.mSDKVersion = NativeInitializer.getIntance().getVersion();
        // Maps the phone network constant to the report code: WIFI 0, 3G 1, 4G 2, 5G 3, and
        // anything else 4. That keeps it inside the 0-4 range noted on the netType key.
        int net_type;
        if (GlobalConfig.mPhoneNetType == LocalSDKConstants.PHONE_NETWORK_3G) {
            net_type = 1;
        } else if (GlobalConfig.mPhoneNetType == LocalSDKConstants.PHONE_NETWORK_4G) {
            net_type = 2;
        } else if (GlobalConfig.mPhoneNetType == LocalSDKConstants.PHONE_NETWORK_5G) {
            net_type = 3;
        } else if (GlobalConfig.mPhoneNetType == LocalSDKConstants.PHONE_NETWORK_WIFI) {
            net_type = 0;
        } else {
            net_type = 4;
        }

        mInfoBean.mEquipInfo.mNetType = String.valueOf(net_type);
        mInfoBean.mEquipInfo.mEquipModel = "Android_" + Build.MODEL;
        // 0 only when the activity state equals TTT_ACTIVITY_SHOW; every other state is reported
        // as background.
        mInfoBean.mEquipInfo.inBackground = (GlobalConfig.mIsActivityBackground == LocalSDKConstants.TTT_ACTIVITY_SHOW) ? 0 : 1;
        mInfoBean.mEquipInfo.systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        mInfoBean.mEquipInfo.publicVersion = "3T_Native_SDK_for_Android_V2.9.6_Full";
        mInfoBean.mEquipInfo.inRoom = ((EnterConfApiImpl) EnterConfApi.getInstance()).isInRoom() ? 1 : 0;
        mInfoBean.mEquipInfo.inBgRet = GlobalConfig.mInitActivityBackgroundResult;

        // May be null for a user with no default device; buildLocalSendInfos then reports an empty
        // device id.
        UserDeviceConfig mLocalDeviceConfig = mGlobalHolder.getUserDefaultDevice(userId);
        PviewLog.wfd(TAG, "log watch, begin ------------------------------------");

        // Each builder clears and refills its own part of the fresh bean, so their order does not
        // change the result. The two local send builders also advance the stored send totals. The
        // remote audio builder prunes and updates the per-user baselines.
        buildLocalSendInfos(mInfoBean, mVideoModule, mLocalDeviceConfig, rl, localVideoStatistics);
        // 拉流相关
        buildRemoteVideoInfos(mInfoBean, mVideoModule, remoteVideoStatistics);
        // 推流相关
        buildLocalAudioSendInfos(mInfoBean, sTime, mAudioModule, rl);
        // 拉流相关
        buildRemoteAudioInfos(mInfoBean, sTime, mAudioModule, remoteAudioStatistics);

        buildSystemEnviroment(mInfoBean);
        buildMediaServerInfo(mInfoBean);
        buildAecParamsInfo(mInfoBean);

        // 移除最早的记录
        if (mLogCaches.size() > 30) {
            mLogCaches.poll();
        }
        mLogCaches.add(mInfoBean);
        PviewLog.wfd(TAG, "log watch, end ------------------------------------ size ： " + mLogCaches.size());
    }

    /**
     * Removes up to reportNum snapshots from the head of the cache and returns them as
     * "event=sdkHeartbeat [ ... ]". With reportNum of 0 or less, or an empty cache, the array is
     * empty. Snapshots are removed when polled, even if their JSON later fails. As a side effect
     * it may call ReportNoAVDataSend on the constructor's ReportLogger.
     */
    public String reportClientJsonLog(int reportNum) {

        PviewLog.d("log watch -> reportClientJsonLog reportNum size : " + reportNum);
        JSONArray mJSONArray = new JSONArray();

        // Both flags start true. Only a polled snapshot that sent more than 5 bytes in its
        // interval clears one. A call that polls nothing therefore counts as no audio and no
        // video, unless the local stream is muted.
        boolean mIsAudioNoSend = true;
        boolean mIsVideoNoSend = true;
        // Loops reportNum times instead of until the queue is empty, so a short queue just gives
        // fewer entries.
        for (int i = 0; i < reportNum; i++) {

            InfoBean poll = mLogCaches.poll();
            if (poll != null) {
                // get(0) finds an entry because buildLocalAudioSendInfos adds exactly one per
                // snapshot. The video send list is empty when local video statistics were null,
                // hence the check before reading it.
                AudioInfo.AudioSendInfo mAudioSendInfo = poll.mAudioInfo.mAudioSendList.get(0);
                VideoInfo.VideoSendInfo mVideoSendInfo = poll.mVideoInfo.mVideoSendList.isEmpty()
                        ? null : poll.mVideoInfo.mVideoSendList.get(0);
                // A snapshot with 4 bytes sent leaves the flag set; one with 6 clears it for the
                // whole batch. The value is read before checkNumber runs.
                if (mAudioSendInfo.mSendASENT_INSTANTANEOUS > 5) {
                    mIsAudioNoSend = false;
                }
                if (mVideoSendInfo != null && mVideoSendInfo.V_SENT_Instantaneous > 5) {
                    mIsVideoNoSend = false;
                }

                JSONObject initJsonString = null;
                try {
                    initJsonString = initJsonString(poll);

                } catch (JSONException e) {
                    PviewLog.d(TAG, "log watch -> initJsonString Exception happend! msg : " + e.getLocalizedMessage());
                }
                mJSONArray.put(initJsonString);
            }
        }
        // A muted local stream clears its flag, so muting never triggers the no-data report for
        // that medium.
        EnterConfApiImpl instance = EnterConfApiImpl.getInstance();
        if (instance.localAudioMuted()) {
            mIsAudioNoSend = false;
        }
        if (instance.localVideoMuted()) {
            mIsVideoNoSend = false;
        }

        // When mBranch equals the branch constant tested here, either flag triggers the callback.
        // Elsewhere the video flag counts only while video mode is enabled. Both flags are passed
        // as computed, so with video mode off an audio trigger may still carry a true video flag.
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
            if (mIsAudioNoSend || mIsVideoNoSend) {
                if (mReportLogger != null) {
                    mReportLogger.ReportNoAVDataSend(mIsAudioNoSend, mIsVideoNoSend);
                }
            }
        } else {
            if (mIsAudioNoSend || (GlobalConfig.mIsEnableVideoMode && mIsVideoNoSend)) {
                if (mReportLogger != null) {
                    mReportLogger.ReportNoAVDataSend(mIsAudioNoSend, mIsVideoNoSend);
                }
            }
        }


        String reportString = null;
        try {
            // The fixed prefix and one space come before the serialized array, for example
            // "event=sdkHeartbeat [{...},{...}]".
            reportString = "event=sdkHeartbeat " + mJSONArray.toString();
        } catch (Exception e) {
            PviewLog.d(TAG, "log watch -> Exception happend! msg : " + e.getLocalizedMessage());
        }
        return reportString;
    }

    /**
     * Fills at most one local video send entry. With null local statistics the list stays empty
     * and mLastVideoSendDataSize does not move, so the next delta covers every interval since the
     * last non-null round.
     */
    private void buildLocalSendInfos(InfoBean mInfoBean, ExternalVideoModuleImpl mVideoModule,
                                     UserDeviceConfig mLocalDeviceConfig, ReportLogger rl,
                                     ExternalVideoModule.LocalVideoStatistics localStats) {
        List<VideoInfo.VideoSendInfo> mVideoSendList = mInfoBean.mVideoInfo.mVideoSendList;
        mVideoSendList.clear();

        if (localStats == null) {
            PviewLog.w("log watch -> video upload, src info obj is null!");
            return;
        } else {
            PviewLog.wfd(TAG, "log watch, video upload, src info obj : " + localStats.toString());
        }

        // Read once so that the same total feeds V_SENT, the instantaneous delta and the new
        // baseline.
        long totalSendBytes = mVideoModule.getTotalSendBytes();
        // 统计推送消息
        VideoInfo.VideoSendInfo mVideoSendInfoObj = mInfoBean.mVideoInfo.new VideoSendInfo();
        if (mLocalDeviceConfig != null) {
            mVideoSendInfoObj.mDeviceID = mLocalDeviceConfig.getmDeviceID();
        } else {
            // An empty id rather than null, so the DEVID key is written.
            mVideoSendInfoObj.mDeviceID = "";
        }
        mVideoSendInfoObj.V_SSRC = localStats.V_SSRC; // SSRC
        // Bitrates are divided by 1024 and rounded: a V_VBR of 512000 gives 500, and 1500 gives
        // round(1.46) = 1.
        mVideoSendInfoObj.mVBR = Math.round(localStats.V_VBR / 1024.0f); // 视频码率
        mVideoSendInfoObj.mRBR = Math.round(localStats.V_RBR / 1024.0f); // 备用码率
        mVideoSendInfoObj.mFPS = localStats.V_FPS; // 帧率
        mVideoSendInfoObj.mSendBytes = localStats.V_SENDBYTES; // 发送数据包总大小
        mVideoSendInfoObj.mSendFrames = localStats.V_SENDCOUNT; // 发送数据包总个数
        // The raw loss value is divided by 255 and formatted to 3 decimals; a raw 51 gives 0.2.
        mVideoSendInfoObj.mSendLostFrames = (float) MyMathUtils.formatNumberDecimal(
                3, localStats.V_SENDFRACTIONLOST / 255.0);
        mVideoSendInfoObj.mRTT = localStats.V_RTT;// rtt
        mVideoSendInfoObj.V_BUF = mVideoModule.getBufferDuration(); // 缓冲时长
        mVideoSendInfoObj.V_RECV = mVideoModule.getTotalRecvBytes(); // 连接后的总数据接收大小
        mVideoSendInfoObj.V_SENT = totalSendBytes; // 连接后的总数据发送大小
        mVideoSendInfoObj.V_LOSS = mVideoModule.getflowCtrlBytes(); // 流控字节数
        // 视频编码失败信息 int
        mVideoSendInfoObj.V_ENCERROR = 0; // 暂无
        mVideoSendInfoObj.V_ENC = mVideoModule.getEncodeDataSize(); // 编码后的数据总大小
        // 视频重连信息
        mVideoSendInfoObj.V_RECONNECT = new ArrayList<>();
        // Map<String, Integer> 重连的key和重连次数
        if (rl.videoReconnect.size() > 0) {
            // Each reconnect map entry becomes one VReconnect. addVideoInfoObj writes them back as
            // name/count properties of the V_RECONNECT object. An empty map gives an empty list,
            // written as {}.
            Set<Map.Entry<String, Integer>> entrySet = rl.videoReconnect.entrySet();
            for (Iterator<Map.Entry<String, Integer>> it = entrySet.iterator(); it.hasNext(); ) {
                Map.Entry<String, Integer> entry = it.next();
                VReconnect mReconnectInfo = new VReconnect();
                mReconnectInfo.mKey = entry.getKey();
                int mValue = entry.getValue();
                mReconnectInfo.mValue = mValue;
                mVideoSendInfoObj.V_RECONNECT.add(mReconnectInfo);
            }
        }
        mVideoSendInfoObj.V_MUTED = EnterConfApi.getInstance().localVideoMuted() ? 1 : 0; // 本地视频Mute状态
        // 最新的码率，除以 1024 后上报
        ArrayList<ExternalVideoModuleImpl.VideoDynamicParam> videoDynamicParamHistory =
                mVideoModule.getVideoDynamicParamHistory();
        // Only the newest history entry counts. Its bitrate is integer-divided by 1024 and floored
        // at 0: 800000 gives 781 and a negative value gives 0. A null or empty history also gives
        // 0.
        if (videoDynamicParamHistory != null && videoDynamicParamHistory.size() > 0) {
            ExternalVideoModuleImpl.VideoDynamicParam mVideoDynamicParam =
                    videoDynamicParamHistory.get(videoDynamicParamHistory.size() - 1);
            int bit_rate = mVideoDynamicParam.bitrate / 1024;
            mVideoSendInfoObj.V_DYNAMICS = Math.max(bit_rate, 0);
        } else {
            mVideoSendInfoObj.V_DYNAMICS = 0;
        }
        mVideoSendInfoObj.V_QP = mVideoModule.getLastSliceQp(); // 最新编码使用的QP值
        mVideoSendInfoObj.mSFPS = localStats.V_SFPS; // 发送帧率

        // 本地视频权限状态
        mVideoSendInfoObj.mSendV_AUTH = permissionCheck(Manifest.permission.CAMERA);

        // 采集到视频总帧数, 视频第一次采集时的总帧数
        mVideoSendInfoObj.V_CapFrames = GlobalConfig.mVideoCapFramsFirst;
        // 采集数据时丢弃的总帧数
        mVideoSendInfoObj.V_CapDropFrames = GlobalConfig.mVideoCapFramsDrop;
        // 编码后的总帧数
        mVideoSendInfoObj.V_EncFrames = GlobalConfig.mVideoCapFramsEncoded;
        // 接收数据错误次数
        mVideoSendInfoObj.V_RECVERROR = mVideoModule.getRecvDataErrorTimes();
        // 采集状态
        mVideoSendInfoObj.V_CAP_STAT = mVideoModule.isCapturing() ? 1 : 0;
        // 采集到视频总帧数, 视频第三次采集时的总帧数
        mVideoSendInfoObj.V_ENC_RECV = GlobalConfig.mVideoCapFramsThird;
        mVideoSendInfoObj.V_EncIFrames = GlobalConfig.mVideoCapFramsEncoded;
        // V_RPixel joins the read type and its time as "type_time". Type 1 with a time of 5 gives
        // "1_5", type 2 uses the PBO timing, and any other type gives an empty string.
        if (GlobalConfig.mVideoReadPixelType == 1) {
            mVideoSendInfoObj.V_RPixel = "1_" + GlobalConfig.mVideoReadPixelSpendTime;
        } else if (GlobalConfig.mVideoReadPixelType == 2) {
            mVideoSendInfoObj.V_RPixel = "2_" + GlobalConfig.mVideoReadPixelSpendTimePBO;
        } else {
            mVideoSendInfoObj.V_RPixel = "";
        }

        mVideoSendInfoObj.V_PREVIEW = GlobalConfig.mLocalVideoPreview;

        // On the first round the baseline is 0 and the delta keeps its default of 0. A smaller
        // total than last time gives a negative delta, e.g. 4000 after 10000 gives -6000.
        // checkNumber turns that into 0 when the snapshot is serialized, but reportClientJsonLog
        // sees -6000, which is not above 5.
        if (mLastVideoSendDataSize != 0) {
            mVideoSendInfoObj.V_SENT_Instantaneous = totalSendBytes - mLastVideoSendDataSize;
        }

        PviewLog.wfd(TAG, "log watch, video upload, send info obj : " + mVideoSendInfoObj.toString());
        // Advanced after the delta so that the next round measures from this total.
        mLastVideoSendDataSize = totalSendBytes;
        mVideoSendList.add(mVideoSendInfoObj);
    }

    /**
     * Adds one receive entry per non-null value in the sparse array, keyed by remote user id. A
     * null array leaves the list empty, and a null value is logged and skipped. No per-user
     * baseline is kept here, so every field is copied or scaled from the current statistics.
     */
    private void buildRemoteVideoInfos(InfoBean mInfoBean, ExternalVideoModule mVideoModule,
                                       LongSparseArray<ExternalVideoModule.VideoStatistics> remoteVideoStatisticsArray) {
        List<VideoInfo.VideoRecvInfo> mVideoRecvList = mInfoBean.mVideoInfo.mVideoRecvList;
        mVideoRecvList.clear();
        if (remoteVideoStatisticsArray == null) {
            PviewLog.w("log watch -> video download, src infos obj is null!");
            return;
        }
        ExternalVideoModule.VideoStatistics remoteVideoStatistics;
        long userid;
        for (int i = 0; i < remoteVideoStatisticsArray.size(); i++) {
            remoteVideoStatistics = remoteVideoStatisticsArray.valueAt(i);
            userid = remoteVideoStatisticsArray.keyAt(i);

            PviewLog.wfd(TAG, "log watch, video download, src info obj, id : " + userid
                    + " | obj : " + (remoteVideoStatistics == null ? "null" : remoteVideoStatistics.toString()));

            if (remoteVideoStatistics == null) {
                continue;
            }
            VideoInfo.VideoRecvInfo mVideoRecvInfoObj = mInfoBean.mVideoInfo.new VideoRecvInfo();
            mVideoRecvInfoObj.mUid = String.valueOf(userid); // 对方的UID
            mVideoRecvInfoObj.mDeviceID = remoteVideoStatistics.devId; // 对方的设备ID
            mVideoRecvInfoObj.SSRC = remoteVideoStatistics.ssrc; // SSRC
            mVideoRecvInfoObj.mFPS = remoteVideoStatistics.recvFramerate; // 实时接收帧率
            mVideoRecvInfoObj.mWidth = remoteVideoStatistics.width; // 视频宽度
            mVideoRecvInfoObj.mHeight = remoteVideoStatistics.height; // 视频高度
            // Same divide-by-1024 rounding as the local bitrates; the two loss fields below use
            // the same divide-by-255 formatting.
            mVideoRecvInfoObj.mVBR = Math.round(remoteVideoStatistics.recvBitrate / 1024.0f); // 实时接收VBR
            mVideoRecvInfoObj.mRecvBytes = remoteVideoStatistics.recvSize; // 接收数据总大小
            mVideoRecvInfoObj.mRecvCount = remoteVideoStatistics.recvPkts; // 接收数据包总个数
            mVideoRecvInfoObj.mLostBytesRate = (float) MyMathUtils.formatNumberDecimal(
                    3, remoteVideoStatistics.lostRate / 255.0);// 丢包率 %
            mVideoRecvInfoObj.mRTT = remoteVideoStatistics.rtt; // rtt ms
            mVideoRecvInfoObj.mJitter = remoteVideoStatistics.jitter; // 抖动
            mVideoRecvInfoObj.mRdelay = remoteVideoStatistics
                    .rDelay;
            mVideoRecvInfoObj.mLostDelay = remoteVideoStatistics
                    .lostDelay;
            mVideoRecvInfoObj.V_RDELAY_FRACTION = remoteVideoStatistics.rDelayFraction;
            mVideoRecvInfoObj.V_LOSTDELAY_FRACTION = remoteVideoStatistics.lostDelayFraction;
            mVideoRecvInfoObj.mRecvFrames = remoteVideoStatistics
                    .recvFrames; // 接收到的完整帧个数
            mVideoRecvInfoObj.mRecvLostFrames = remoteVideoStatistics
                    .lostFrames; // 丢失的完整帧个数
            mVideoRecvInfoObj.mDelayMS = remoteVideoStatistics.delayMS; // 延迟毫秒 ms
            // Stall time is the sum of the two delay counters: rDelay 120 and lostDelay 80 give
            // 200.
            mVideoRecvInfoObj.mCarton = remoteVideoStatistics.rDelay + remoteVideoStatistics.lostDelay; // 卡顿时长
            mVideoRecvInfoObj.mBuffer = remoteVideoStatistics.bufferDuration; // buffer时长
            mVideoRecvInfoObj.mFractionLost = (float) MyMathUtils.formatNumberDecimal(
                    3, remoteVideoStatistics.fractionLost / 255.0); // 丢包率
            // Mute state comes from GlobalHolder, not from the statistics object.
            mVideoRecvInfoObj.mMute = GlobalHolder.getInstance().isVideoMuted(userid) ? 1 : 0;
            mVideoRecvInfoObj.mAvDiff = remoteVideoStatistics.av_sync_diff; // 音视频同步时间
            mVideoRecvInfoObj.mRecvVTARGET_VBR = remoteVideoStatistics.v_targetvbr; // 目标码率

            PviewLog.wfd(TAG, "log watch, video download, send info obj, id : " + userid
                    + " | obj : " + mVideoRecvInfoObj.toString());
            mVideoRecvList.add(mVideoRecvInfoObj);
        }
    }

    /**
     * Always adds exactly one audio send entry, even with null local statistics. In that case
     * SSRC, RTT, encode size, loss and the echo fields keep their default 0, and an mReportType of
     * 0 keeps the echo keys out of the JSON. The send-byte delta feeds A_BR, A_SENT_INS and the
     * no-data check in reportClientJsonLog.
     */
    private void buildLocalAudioSendInfos(InfoBean mInfoBean, int sTime, ExternalAudioModuleImpl mAudioModule,
                                          ReportLogger rl) {
        List<AudioInfo.AudioSendInfo> mAudioSendList = mInfoBean.mAudioInfo.mAudioSendList;
        mAudioSendList.clear();
        AudioInfo.AudioSendInfo mAudioSendInfoObj = mInfoBean.mAudioInfo.new AudioSendInfo();
        ExternalAudioModule.LocalAudioStatistics localStats = mAudioModule.getLocalAudioStatistics();
        if (localStats != null) {
            PviewLog.wfd(TAG, "log watch, audio upload, src info obj : " + localStats.toString());
        } else {
            PviewLog.wfd(TAG, "log watch, audio upload, src info obj is null!");
        }
        ExternalAudioModuleImpl.LocalAudioLevelSum mLSpeechInputLevelSum = mAudioModule.getlSpeechInputLevelSum();
        long captureDataSzie = mAudioModule.getCaptureDataSzie();
        long totalSendBytes = mAudioModule.getTotalSendBytes();

        int mSendASENT_INSTANTANEOUS = 0;
        // The byte delta is narrowed to int. On the first round, with no baseline, it stays 0, so
        // A_BR is computed from 0 bytes.
        if (mLastAudioSendDataSize != 0) {
            mSendASENT_INSTANTANEOUS = (int) (totalSendBytes - mLastAudioSendDataSize);
        }
        //本地音频码率，单位kbps
        mAudioSendInfoObj.mSendABR = (int) MyMathUtils.formatedSpeedKbps(mSendASENT_INSTANTANEOUS, sTime);
        //音频推流标识
        if (localStats != null) {
            mAudioSendInfoObj.mSendASSRC = localStats.ssrc;
        }
        // The backup bitrate is always reported as 0.
        mAudioSendInfoObj.mSendARBR = 0;
        if (localStats != null) {
            //本地音频推流rtt,毫秒
            mAudioSendInfoObj.mSendARTT = localStats.rttMs;
        }
        //本地音频mute状态
        mAudioSendInfoObj.mSendAMUTED = EnterConfApi.getInstance().localAudioMuted() ? 1 : 0;
        //采集到音频总数据量
        mAudioSendInfoObj.mSendACAP = captureDataSzie;
        //编码后的总数据量
        if (localStats != null) {
            mAudioSendInfoObj.mSendAENC = localStats.encodeDataSize;
            //丢包率
            mAudioSendInfoObj.mSendAFRACTION_LOST = (float) MyMathUtils.formatNumberDecimal(
                    3, localStats.fractionLost / 255.0);

            // These echo-path values are copied only when local statistics exist. addAudioInfoObj
            // writes them only when mReportType is 1.
            mAudioSendInfoObj.mReportType = localStats.reportType;
            mAudioSendInfoObj.mErl = localStats.erl;
            mAudioSendInfoObj.mErle = localStats.eRle;
            mAudioSendInfoObj.mANlp = localStats.aNlp;

            mAudioSendInfoObj.mDelayMedian = localStats.delayMedian;
            mAudioSendInfoObj.mDelayStd = localStats.delayStd;
            mAudioSendInfoObj.mFractionPoorDelays = localStats.fractionPoorDelays;
        }
        //连接后的总数据接收大小
        mAudioSendInfoObj.mSendARECV = mAudioModule.getTotalRecvBytes();
        //连接后的总数据发送大小
        mAudioSendInfoObj.mSendASENT = totalSendBytes;
        // 音频重连次数,Map<String, Integer> 重连的key和重连次数
        mAudioSendInfoObj.mSendARECONNECT = new ArrayList<>();
        // Same conversion as the video reconnect map: one AReconnect per entry, written back as
        // properties of the A_RECONNECT object.
        if (rl.audioReconnect.size() > 0) {
            Set<Map.Entry<String, Integer>> entrySet = rl.audioReconnect.entrySet();
            for (Iterator<Map.Entry<String, Integer>> it = entrySet.iterator(); it.hasNext(); ) {
                Map.Entry<String, Integer> entry = it.next();
                AReconnect mSendARECONNECT = new AReconnect();
                mSendARECONNECT.mKey = entry.getKey();
                int mValue = entry.getValue();
                mSendARECONNECT.mValue = mValue;
                mAudioSendInfoObj.mSendARECONNECT.add(mSendARECONNECT);
            }
        }

        // 接收数据错误次数
        mAudioSendInfoObj.mSendARECV_ERROR = mAudioModule.getUserErrorTimes();
        //接收数据错误最多次数的UID
        mAudioSendInfoObj.mSendAMAX_ERROR_UID = mAudioModule.getMaxErrorUserid();
        //接收数据错误总时长
        mAudioSendInfoObj.mSendARECV_ERROR_TIME = mAudioModule.getDataErrorTimes();
        //接收数据包为静音的总数
        mAudioSendInfoObj.mSendAMUTE_FRAME = mAudioModule.getSizeOfMuteAudioPlayed();
        //是否全部Mute
        mAudioSendInfoObj.mSendAMUTE_ALL = mAudioModule.IsAllRemoteAudioMuted() ? 1 : 0;
        //所有采集和接收到的音频值（16位）的绝对值的累加和
        mAudioSendInfoObj.mSendALEVEL_SUM = mLSpeechInputLevelSum.levelSum;
        //处理前（NS降噪、AudioAGC）的所有采集和接收到的音频值（16位）的绝对值的累加和
        mAudioSendInfoObj.mSendAPRE_LEVEL_SUM = mLSpeechInputLevelSum.preLevelSum;
        //麦克风音量
        mAudioSendInfoObj.mSendAMIC_VOL = mAudioModule.GetMicVolumeScale();
        //音频采集状态
        mAudioSendInfoObj.mSendACAP_STAT = mAudioModule.isCapturing() ? 1 : 0;
        //是否正在说话
        mAudioSendInfoObj.mSendASPEAKING = GlobalConfig.mSpeakStatus == 3 ? 1 : 0;
        //服务器实际给的码率
        mAudioSendInfoObj.mSendABITRATE = GlobalConfig.mServerAudioBitrate;
        //录音权限状态
        mAudioSendInfoObj.mSendA_AUTH = permissionCheck(Manifest.permission.RECORD_AUDIO);
        //处理后的音频值绝对值的累加和
        mAudioSendInfoObj.mSendAAFTER_LEVEL_SUM = mLSpeechInputLevelSum.afterLevelSum;
        //当前发言人列表
        StringBuilder mStringBuilder = new StringBuilder();
        ArrayList<Long> speakers = mAudioModule.getSpeakers();
        // Each id is followed by a comma, and brackets wrap a non-empty list: ids 1001 and 1002
        // give "[1001,1002,]". A null or empty list gives an empty string.
        if (speakers != null) {
            if (speakers.size() > 0) {
                mStringBuilder.append("[");
            }
            for (Long temp : speakers) {
                mStringBuilder.append(temp);
                mStringBuilder.append(",");
            }
            if (speakers.size() > 0) {
                mStringBuilder.append("]");
            }
        }
        mAudioSendInfoObj.mSendASPEAKS = mStringBuilder.toString();
        //是否录制混音
        mAudioSendInfoObj.mSendAREC_MIXING = mAudioModule.RecordMixing() ? 1 : 0;
        //是否正在播放混音
        mAudioSendInfoObj.mSendAPLAY_MIXING = mAudioModule.PlayMixing() ? 1 : 0;
        //文件是否正在播放
        mAudioSendInfoObj.mSendAFILE_PLAYING = mAudioModule.FilePlaying() ? 1 : 0;

        // Kept as an int, which checkNumber does not touch, so a negative delta reaches A_SENT_INS
        // unchanged.
        mAudioSendInfoObj.mSendASENT_INSTANTANEOUS = mSendASENT_INSTANTANEOUS;

        // 音频焦点状态
        mAudioSendInfoObj.mSendAUDIO_FOCUS = GlobalConfig.mLocalAudioFocus;
        PviewLog.wfd(TAG, "log watch, audio upload, send info obj : " + mAudioSendInfoObj.toString());
        // Advanced after the delta, as with video, but on every call, since this builder has no
        // early return.
        mLastAudioSendDataSize = totalSendBytes;
        mAudioSendList.add(mAudioSendInfoObj);
    }

    /**
     * Adds one receive entry per remote user with non-null statistics. The bitrate and the stall
     * increment are deltas against mLastAudioCaches; the rest is copied or scaled from the current
     * statistics. The loss rate here is divided by 16384 rather than 255, so a raw 8192 gives 0.5.
     * A user listed with null statistics keeps its old baseline, because the pruning compares keys
     * only.
     */
    private void buildRemoteAudioInfos(InfoBean mInfoBean, int sTime, ExternalAudioModuleImpl mAudioModule,
                                       LongSparseArray<ExternalAudioModule.AudioStatistics> remoteAudioStatistics) {
        long userId;
        ExternalAudioModule.AudioStatistics remoteStats;
        List<AudioInfo.AudioRecvInfo> mAudioRecvList = mInfoBean.mAudioInfo.mAudioRecvList;
        mAudioRecvList.clear();
        if (remoteAudioStatistics == null) {
            PviewLog.w("log watch -> audio download, src info objs is null!");
            return;
        }

        // Runs before the loop so that baselines of departed users are gone. A user who leaves and
        // later returns is treated as new, with bitrate 0 and stall increment 0 on its first round
        // back.
        syncLastCacheData(remoteAudioStatistics);

        for (int i = 0; i < remoteAudioStatistics.size(); i++) {
            remoteStats = remoteAudioStatistics.valueAt(i);
            userId = remoteAudioStatistics.keyAt(i);

            if (remoteStats == null) {
                PviewLog.w("log watch -> audio download, src info obj is null! id : " + userId);
                continue;
            }

            PviewLog.wfd(TAG, "log watch, audio download, src info obj, id : " + userId
                    + " | obj : " + remoteStats.toString());


            // Current received total; it becomes this user's byte baseline at the end of the
            // iteration.
            long mRemoteAudioRecvDatas = remoteStats.recvLength;

            AudioInfo.AudioRecvInfo mAudioRecvInfoObj = mInfoBean.mAudioInfo.new AudioRecvInfo();
            // 远端音频标识对象ID
            mAudioRecvInfoObj.mRecvAUID = String.valueOf(userId);

            // A user seen for the first time gets a cache entry whose stall baseline is its
            // current count, so its first increment is 0. Its byte baseline is 0, so its first
            // bitrate is left at 0.
            long mLastAudioRecvDatas = 0;
            LastCacheData mAudioLastCacheData = mLastAudioCaches.get(userId);
            if (mAudioLastCacheData != null) {
                mLastAudioRecvDatas = mAudioLastCacheData.mLastAudioRecvDatas;
            } else {
                mAudioLastCacheData = new LastCacheData();
                mAudioLastCacheData.mLastAudioRecvCartons = remoteStats.cartonCount;
                mLastAudioCaches.put(userId, mAudioLastCacheData);
            }

            // Skipped while the byte baseline is 0, which also covers a user whose last recorded
            // total was 0. Example: 20000 bytes last round and 45000 now pass 25000 and sTime to
            // formatedSpeedKbps.
            if (mLastAudioRecvDatas != 0) { // 远端音频接收码率，单位kbps
                float audioRecvBiterate = MyMathUtils.formatedSpeedKbps(mRemoteAudioRecvDatas - mLastAudioRecvDatas, sTime);
                mAudioRecvInfoObj.mRecvABR = (int) audioRecvBiterate;
            }

            // 推流标识
            mAudioRecvInfoObj.mRecvASSRC = remoteStats.ssrc;
            // 接收数据总大小
            mAudioRecvInfoObj.mRecvARECV = remoteStats.recvLength;
            // 数据包丢包率
            mAudioRecvInfoObj.mRecvALOST_RATE = (float) MyMathUtils.formatNumberDecimal(
                    3, remoteStats.lossRate / 16384.0);

            // 音频可播放时长
            mAudioRecvInfoObj.mRecvABUFFER_DURATION = remoteStats.bufferDuration;

            // 卡顿时长
            mAudioRecvInfoObj.mRecvACARTON = remoteStats.cartonMs;
            // 卡顿时长差值
            mAudioRecvInfoObj.mRecvACARTON_DIFF = remoteStats.cartonMsDiff;
            // 总卡顿次数
            mAudioRecvInfoObj.mRecvACARTON_COUNT = remoteStats.cartonCount;

            // 丢包率
            mAudioRecvInfoObj.mRecvACARTON_COUNT_LOST = (float) MyMathUtils.formatNumberDecimal(
                    3, remoteStats.fractionLost / 255.0);
            // rtt rtt(检测该包时的延迟，单位是毫秒) Ms
            mAudioRecvInfoObj.mRecvARTT = remoteStats.rttMs;
            // 延迟
            mAudioRecvInfoObj.mRecvADELAY = remoteStats.delayMs;
            // 该通道音频数据包解码后大小
            mAudioRecvInfoObj.mRecvADECODE_LENGTH = remoteStats.decodedLength;
            // 音频抖动间隔，固定为 0
            mAudioRecvInfoObj.mRecvAAVJMS = 0;
            // 音频最大抖动间隔
            mAudioRecvInfoObj.mRecvAMAX_JMS = 0;
            // 丢弃的数据包
            mAudioRecvInfoObj.mRecvADISCARDED_PKTS = 0;
            // 该远端用户播放音量
            mAudioRecvInfoObj.mRecvAVOLUME = mAudioModule.GetRemoteVolumeScale(userId);
            // 远端用是否被本地Mute
            mAudioRecvInfoObj.mRecvAMUTED_BY_SELF = mAudioModule.RemoteAudioMutedByMyself(userId) ? 1 : 0;
            // 接收数据量，累加多通道的音量
            mAudioRecvInfoObj.mRecvALEVEL_SUM = mAudioModule.GetRemoteLevelRangeSum(userId);
            // 远端用是否被远端Mute
            mAudioRecvInfoObj.mRecvAMUTED = GlobalHolder.getInstance().isAudioMuted(userId) ? 1 : 0;
            // Each remote user keeps its own stall count baseline, set on the user's first sample
            // and moved every round, so the value is the increment over one interval.
            mAudioRecvInfoObj.mRecvA_LOSTDELAY_FRACTION = (remoteStats.cartonCount - mAudioLastCacheData.mLastAudioRecvCartons);
            mAudioLastCacheData.mLastAudioRecvCartons = remoteStats.cartonCount;

            mAudioRecvInfoObj.mRecvAEXPAND_COUNT = remoteStats.expandCount;
            mAudioRecvInfoObj.mRecvAEXPAND_CARTON = remoteStats.expandCartonCount;

            PviewLog.wfd(TAG, "log watch, audio download, send info obj, id : " + userId
                    + " | obj : " + mAudioRecvInfoObj.toString());
            // Stored last so that the bitrate above was measured against the previous round's
            // total.
            mAudioLastCacheData.mLastAudioRecvDatas = mRemoteAudioRecvDatas;
            mAudioRecvList.add(mAudioRecvInfoObj);
        }
    }

    /**
     * Fills the system section from the DeviceUtils held by the conference API; if that is null
     * the section keeps its zero defaults. RAM and CPU values are formatted to 3 decimals.
     */
    private void buildSystemEnviroment(InfoBean mInfoBean) {
        DeviceUtils mDeviceUtils = EnterConfApiImpl.getInstance().getmDeviceUtils();
        if (mDeviceUtils == null) {
            return;
        }
        float sysRamTotal = mDeviceUtils.getUsedPercentValue();
        if (sysRamTotal != 0) {
            mInfoBean.mSystemEnvironment.mSysRam = (float) MyMathUtils.formatNumberDecimal(
                    3, sysRamTotal);
        } else {
            mInfoBean.mSystemEnvironment.mSysRam = 0;
        }
        mInfoBean.mSystemEnvironment.mSysRam = (float) MyMathUtils.formatNumberDecimal(3, sysRamTotal);
        mInfoBean.mSystemEnvironment.mAppRam = (long) mDeviceUtils.getAppUsedTotalMemory();
        float mTotalCpu = mDeviceUtils.getTotalCpuRate();
        mInfoBean.mSystemEnvironment.mSysCpu = (float) MyMathUtils.formatNumberDecimal(3, mTotalCpu);
        float mProcessCpu = mDeviceUtils.getAppProcessCpuRate();
        mInfoBean.mSystemEnvironment.mAppCpu = (float) MyMathUtils.formatNumberDecimal(3, mProcessCpu);
        // Copies the share computed by the MyCpuCalc thread, on the same API 26 boundary the
        // thread uses for its column choice.
        if (Build.VERSION.SDK_INT >= 26) {
            mInfoBean.mSystemEnvironment.mAppCpu_test = (float) mAppUseCpu;
        }

        PviewLog.wfd(TAG, "log watch, system info : " + mInfoBean.mSystemEnvironment.toString());
    }

    /**
     * Copies the audio and video server address, port and id from the constructor's ReportLogger
     * at collection time. The report therefore shows the servers as they were when the snapshot
     * was taken.
     */
    private void buildMediaServerInfo(InfoBean mInfoBean) {
        if (mReportLogger == null) {
            PviewLog.e("log watch -> media info, ReportLogger is null!");
            return;
        }

        mInfoBean.mMediaServerInfo.mAudioIp = mReportLogger.audio_ip;
        mInfoBean.mMediaServerInfo.mAudioPort = mReportLogger.audio_port;
        mInfoBean.mMediaServerInfo.mAudioID = mReportLogger.audio_server_id;
        mInfoBean.mMediaServerInfo.mVideoIp = mReportLogger.video_ip;
        mInfoBean.mMediaServerInfo.mVideoPort = mReportLogger.video_port;
        mInfoBean.mMediaServerInfo.mVideoID = mReportLogger.video_server_id;

        PviewLog.wfd(TAG, "log watch, media info : " + mInfoBean.mMediaServerInfo.toString());
    }

    /**
     * Copies echo-canceller parameters only when the audio module reports valid stats. The delay
     * metrics are added only if that second query also returns an object. Otherwise
     * mAecParamsInfo.valid stays false and addAecParamsInfo writes nothing.
     */
    private void buildAecParamsInfo(InfoBean mInfoBean) {
        if(mReportLogger == null){
            PviewLog.e("log watch -> aec info, mReportLogger is null!");
            return;
        }

        if (need_report_aec){
            ExternalAudioModule.AecParams aecStats = ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).getAecStats();
            ExternalAudioModule.AecDelayMetrics delayMetrics = ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).getAecDelayMetrics();

            if(aecStats != null && aecStats.valid) {
                mInfoBean.mAecParamsInfo.valid = aecStats.valid;
                mInfoBean.mAecParamsInfo.open_delay_estimate = aecStats.open_delay_estimate;
                mInfoBean.mAecParamsInfo.model = aecStats.model;
                mInfoBean.mAecParamsInfo.voip_play = aecStats.voip_play;
                mInfoBean.mAecParamsInfo.voip_record = aecStats.voip_record;
                mInfoBean.mAecParamsInfo.pre_offset = aecStats.pre_offset;
                mInfoBean.mAecParamsInfo.offset = aecStats.offset;
                mInfoBean.mAecParamsInfo.delay_estimate = aecStats.delay_estimate;

                if(delayMetrics != null) {
                    mInfoBean.mAecParamsInfo.delay_median = delayMetrics.delay_median;
                    mInfoBean.mAecParamsInfo.delay_std = delayMetrics.delay_std;
                    mInfoBean.mAecParamsInfo.fraction_poor_delays = delayMetrics.fraction_poor_delays;
                }

                PviewLog.wfd(TAG, "log watch, aec info : " + mInfoBean.mAecParamsInfo.toString());
            }

        }
    }


    /**
     * Removes baselines of users missing from the latest statistics by comparing keys, a nested
     * scan of cache size times statistics size. Removals are collected first and applied
     * afterwards, since removing while walking the sparse array by index could shift the indexes
     * being walked.
     */
    private void syncLastCacheData(LongSparseArray<ExternalAudioModule.AudioStatistics> audioStatisticsList) {
        List<Long> mDeletes = new ArrayList<>();
        for (int i = 0; i < mLastAudioCaches.size(); i++) {
            boolean mIsExist = false;
            long targetUid = mLastAudioCaches.keyAt(i);
            for (int k = 0; k < audioStatisticsList.size(); k++) { // 在新的统计列表中查找这个userId
                long tempUid = audioStatisticsList.keyAt(k);
                if (tempUid == targetUid) {
                    mIsExist = true;
                    break;
                }
            }

            if (!mIsExist) {
                mDeletes.add(targetUid); // 得到需要删除的数据对象
            }
        }

        // Removing a key that is not present has no effect, so the order of the collected ids does
        // not matter.
        for (int i = 0; i < mDeletes.size(); i++) {
            mLastAudioCaches.remove(mDeletes.get(i));
        }
    }

    /**
     * Builds one snapshot's JSON object, section by section. A JSONException from any section
     * aborts that snapshot and is caught in reportClientJsonLog. The video and audio sections also
     * call checkNumber, which rewrites negative long and double fields of the snapshot in place.
     */
    private JSONObject initJsonString(InfoBean bean) throws JSONException {

        JSONObject rootObj = new JSONObject();
        addRootObj(bean, rootObj);
        addEquipInfoObj(bean, rootObj);
        addVideoInfoObj(bean, rootObj);
        addAudioInfoObj(bean, rootObj);
        addSysEnviroment(bean, rootObj);
        addMediaServerInfo(bean, rootObj);
        addAecParamsInfo(bean, rootObj);

        return rootObj;
    }

    /**
     * Top-level identifiers, all copied as collected; mSignalReconnectTimes was narrowed to int in
     * collectClientJsonLog.
     */
    private void addRootObj(InfoBean bean, JSONObject rootObj) throws JSONException {
        rootObj.put("appId", bean.mAPPID); // appid
        rootObj.put("roomId", bean.mRoomID); // roomId
        rootObj.put("sessionId", bean.mAnchorID); // sessionId
        rootObj.put("userId", bean.mUserID); // userId
        rootObj.put("connectionId", bean.mConnectID);// connectId
        rootObj.put("roleType", bean.mRoleType);// 角色类型
        rootObj.put("logTime", bean.mLogTime);    // 日志时间
        rootObj.put("gwToUeId", bean.mGwToUeId); // 服务器下发的gwToUeId
        rootObj.put("ueToGwId", bean.mUeToGwId); // 本地生成的ueToGwId
        rootObj.put("signalReconnectTimes", bean.mSignalReconnectTimes); // 信令重连次数
    }

    /**
     * equipInfo is attached to the root before it is filled; the root keeps the same object, so
     * the later puts appear in the output.
     */
    private void addEquipInfoObj(InfoBean bean, JSONObject rootObj) throws JSONException {
        JSONObject equipInfo = new JSONObject();
        rootObj.put("equipInfo", equipInfo);
        equipInfo.put("sdkVersion", bean.mEquipInfo.mSDKVersion);// sdk版本
        equipInfo.put("netType", bean.mEquipInfo.mNetType);  // 网络类型， 取值范围0-4
        equipInfo.put("equipModel", bean.mEquipInfo.mEquipModel); // 终端机型“Android_nexus”：Android平台上的nexus机型
        equipInfo.put("inBackground", bean.mEquipInfo.inBackground); // 是否在后台
        equipInfo.put("systemVersion", bean.mEquipInfo.systemVersion); // android系统版本
        equipInfo.put("publicVersion", bean.mEquipInfo.publicVersion); // 公共版本号
    }

    /**
     * Writes V_SENT as an array of local send entries, zero or one, and V_RECV as an array of
     * remote entries. Each entry's negative long fields are first clamped through checkNumber.
     */
    private void addVideoInfoObj(InfoBean bean, JSONObject rootObj) throws JSONException {
        JSONObject videoInfo = new JSONObject();
        rootObj.put("videoInfo", videoInfo);

        JSONArray videoSendInfo = new JSONArray();
        videoInfo.put("V_SENT", videoSendInfo);
        List<VideoInfo.VideoSendInfo> mVideoSendInfoList = bean.mVideoInfo.mVideoSendList;
        VideoInfo.VideoSendInfo tempInfo;
        for (int i = 0; i < mVideoSendInfoList.size(); i++) {
            JSONObject localVideoSendOne = new JSONObject();
            tempInfo = mVideoSendInfoList.get(i);
            // This string must match the nested class's binary name. If it drifts, checkNumber
            // only logs, and negative values reach the JSON unclamped.
            checkNumber("com.bribetix.library.TTTReportLoggerBuilder$VideoInfo$VideoSendInfo", tempInfo);

            localVideoSendOne.put("DEVID", tempInfo.mDeviceID);  // 设备ID
            localVideoSendOne.put("V_SSRC", tempInfo.V_SSRC); // 推流唯一标识
            localVideoSendOne.put("V_VBR", tempInfo.mVBR); // 码率
            localVideoSendOne.put("V_RBR", tempInfo.mRBR); // 码率
            localVideoSendOne.put("V_FPS", tempInfo.mFPS); // 帧率
            localVideoSendOne.put("V_SENDBYTES", tempInfo.mSendBytes); // 发送数据总大小
            localVideoSendOne.put("V_SENDCOUNT", tempInfo.mSendFrames); // 发送数据包总个数
            localVideoSendOne.put("V_SENDFRACTIONLOST", tempInfo.mSendLostFrames); // 发包丢包率
            localVideoSendOne.put("V_RTT", tempInfo.mRTT);
            localVideoSendOne.put("V_BUF", tempInfo.V_BUF); // 缓冲时长
            localVideoSendOne.put("V_RECV", tempInfo.V_RECV); // 接收数据总大小
            localVideoSendOne.put("V_SENT", tempInfo.V_SENT); // 发送数据总大小
            localVideoSendOne.put("V_LOSS", tempInfo.V_LOSS); // 流控字节数
            localVideoSendOne.put("V_ENCERROR", tempInfo.V_ENCERROR); // 编码失败时的错误值，int
            localVideoSendOne.put("V_ENC", tempInfo.V_ENC); // 编码后的数据包总大小
            JSONObject vreconnect = new JSONObject();
            localVideoSendOne.put("V_RECONNECT", vreconnect); // 视频重连次数
            // Each pair becomes a property named by its key with the count as value, e.g. a pair
            // ("k", 2) becomes {"k":2}.
            for (VReconnect vReconnect : tempInfo.V_RECONNECT) {
                vreconnect.put(vReconnect.mKey, vReconnect.mValue); // 视频重连次数
            }
            localVideoSendOne.put("V_MUTED", tempInfo.V_MUTED); // 是否视频MUTE 本地视频Mute状态
            localVideoSendOne.put("V_DYNAMICS", tempInfo.V_DYNAMICS); // 动态码率
            localVideoSendOne.put("V_QP", tempInfo.V_QP); // 编码使用的QP
            localVideoSendOne.put("V_SFPS", tempInfo.mSFPS); // 推流帧率
            localVideoSendOne.put("V_SFPS", tempInfo.mSFPS); // 推流帧率

            localVideoSendOne.put("V_AUTH", tempInfo.mSendV_AUTH); // 本地视频权限状态 int
            localVideoSendOne.put("V_CapFrames", tempInfo.V_CapFrames); // 采集到视频总帧数
            localVideoSendOne.put("V_CapDropFrames", tempInfo.V_CapDropFrames); // 采集数据时丢弃的总帧数
            localVideoSendOne.put("V_EncFrames", tempInfo.V_EncFrames); // 编码后的总帧数
            localVideoSendOne.put("V_RECVERROR", tempInfo.V_RECVERROR); // 接收数据错误总次数 int
            localVideoSendOne.put("V_CAP_STAT", tempInfo.V_CAP_STAT); // 采集状态 int
            localVideoSendOne.put("V_ENC_RECV", tempInfo.V_ENC_RECV); // 采集到视频总帧数
            localVideoSendOne.put("V_EncIFrames", tempInfo.V_EncIFrames);
            localVideoSendOne.put("V_RPixel", tempInfo.V_RPixel); // 读取GPU像素耗时, 1_5^2_10
            localVideoSendOne.put("V_PREVIEW", tempInfo.V_PREVIEW); // 视频预览状态
            localVideoSendOne.put("V_SENT_INS", tempInfo.V_SENT_Instantaneous);
            videoSendInfo.put(localVideoSendOne);
        }

        // Built the same way as V_SENT, with one object per remote user in the order of the
        // statistics array.
        JSONArray videoRecvInfo = new JSONArray();
        videoInfo.put("V_RECV", videoRecvInfo);
        List<VideoInfo.VideoRecvInfo> mVideoRecvInfoList = bean.mVideoInfo.mVideoRecvList;
        VideoInfo.VideoRecvInfo tempInfo2;
        for (int i = 0; i < mVideoRecvInfoList.size(); i++) {
            JSONObject remoteVideoRecvInfo = new JSONObject();
            tempInfo2 = mVideoRecvInfoList.get(i);
            // Read before checkNumber. mAvDiff is an int, so the clamp would leave it alone either
            // way, and a negative sync difference is written as is.
            long avdiff = tempInfo2.mAvDiff;
            checkNumber("com.bribetix.library.TTTReportLoggerBuilder$VideoInfo$VideoRecvInfo", tempInfo2);

            remoteVideoRecvInfo.put("RECVUID", tempInfo2.mUid); // 远端对象ID
            remoteVideoRecvInfo.put("RECVID", tempInfo2.mDeviceID); // 远端设备ID
            remoteVideoRecvInfo.put("SSRC", tempInfo2.SSRC); // 远端推流唯一标志
            remoteVideoRecvInfo.put("V_FPS", tempInfo2.mFPS); // 远端推流帧率
            remoteVideoRecvInfo.put("V_WIDTH", tempInfo2.mWidth); // 视频宽度
            remoteVideoRecvInfo.put("V_HEIGHT", tempInfo2.mHeight); // 视频高度
            remoteVideoRecvInfo.put("V_RECVBR", tempInfo2.mVBR);
            remoteVideoRecvInfo.put("V_RECVBYTES", tempInfo2.mRecvBytes); // 接收数据总大小
            remoteVideoRecvInfo.put("V_RECVCOUNT", tempInfo2.mRecvCount); // 接收数据总包数 个数
            remoteVideoRecvInfo.put("V_LOSTRATE", tempInfo2.mLostBytesRate); // 丢包率 %
            remoteVideoRecvInfo.put("V_RTT", tempInfo2.mRTT);
            remoteVideoRecvInfo.put("V_JITTER", tempInfo2.mJitter);
            remoteVideoRecvInfo.put("V_RDELAY", tempInfo2.mRdelay);
            remoteVideoRecvInfo.put("V_LOSTDELAY", tempInfo2.mLostDelay);
            remoteVideoRecvInfo.put("V_RDELAY_FRACTION", tempInfo2.V_RDELAY_FRACTION); // rdelayed
            remoteVideoRecvInfo.put("V_LOSTDELAY_FRACTION", tempInfo2.V_LOSTDELAY_FRACTION); // lostdelayed

            remoteVideoRecvInfo.put("V_RECVFRAMECOUNT", tempInfo2.mRecvFrames); // 解码完成帧个数
            remoteVideoRecvInfo.put("V_LOSTFRAMECOUNT", tempInfo2.mRecvLostFrames); // 丢帧个数
            remoteVideoRecvInfo.put("V_DELAY", tempInfo2.mDelayMS); // 延迟 ms
            remoteVideoRecvInfo.put("V_CARTON", tempInfo2.mCarton); // 视频卡顿时长
            remoteVideoRecvInfo.put("V_BUF", tempInfo2.mBuffer); // buffer时长
            remoteVideoRecvInfo.put("V_FRACTIONLOST", tempInfo2.mFractionLost); // 丢包率
            remoteVideoRecvInfo.put("V_MUTED", tempInfo2.mMute); // 是否Mute
            remoteVideoRecvInfo.put("AVDiff", avdiff); // 音视频同步时长
            remoteVideoRecvInfo.put("V_TARGETVBR", tempInfo2.mRecvVTARGET_VBR); // 当前设置的码率
            videoRecvInfo.put(remoteVideoRecvInfo);
        }
    }

    /**
     * A_SENT is a single object built from the one audio send entry, not an array like V_SENT; it
     * would be {} if the list were empty. A_RECV is an array with one object per remote user.
     */
    private void addAudioInfoObj(InfoBean bean, JSONObject rootObj) throws JSONException {
        JSONObject audioInfo = new JSONObject();
        rootObj.put("audioInfo", audioInfo);

        JSONObject audioSendInfo = new JSONObject();
        audioInfo.put("A_SENT", audioSendInfo);

        // 只有一个推流
        AudioInfo.AudioSendInfo tempInfo;
        List<AudioInfo.AudioSendInfo> mAudioSendInfoList = bean.mAudioInfo.mAudioSendList;
        if (mAudioSendInfoList.size() > 0) {
            tempInfo = mAudioSendInfoList.get(0);
            checkNumber("com.bribetix.library.TTTReportLoggerBuilder$AudioInfo$AudioSendInfo", tempInfo);

            audioSendInfo.put("A_BR", tempInfo.mSendABR); // 音频码率
            audioSendInfo.put("A_SSRC", tempInfo.mSendASSRC); // 音频推流标识
            audioSendInfo.put("A_RBR", tempInfo.mSendARBR); // 音频推流备用码率
            audioSendInfo.put("A_RTT", tempInfo.mSendARTT); // 音频推流rtt ms
            audioSendInfo.put("A_MUTED", tempInfo.mSendAMUTED); // 音频mute状态
            audioSendInfo.put("A_CAP", tempInfo.mSendACAP); // 采集到音频总数据量
            audioSendInfo.put("A_ENC", tempInfo.mSendAENC); // 编码后的总数据量
            audioSendInfo.put("A_FRACTIONLOST", tempInfo.mSendAFRACTION_LOST); // 丢包率
            audioSendInfo.put("A_RECV", tempInfo.mSendARECV); // 连接后的总数据接收大小
            audioSendInfo.put("A_SENT", tempInfo.mSendASENT); // 连接后的总数据发送大小
            // 音频重连次数,Map<String, Integer> 重连的key和重连次数
            JSONObject areconnect = new JSONObject();
            audioSendInfo.put("A_RECONNECT", areconnect);
            // Each pair becomes a property of A_RECONNECT named by its key, the same scheme as
            // V_RECONNECT.
            for (AReconnect aReconnect : tempInfo.mSendARECONNECT) {
                areconnect.put(aReconnect.mKey, aReconnect.mValue);
            }

            audioSendInfo.put("A_RECVERROR", tempInfo.mSendARECV_ERROR); // 音频接收错误次数
            audioSendInfo.put("A_MAXERRORUID", tempInfo.mSendAMAX_ERROR_UID); // 最大数据错误次数UID
            audioSendInfo.put("A_RECVERRORTIME", tempInfo.mSendARECV_ERROR_TIME); // 接收数据错误总时长
            audioSendInfo.put("A_MUTEFRAME", tempInfo.mSendAMUTE_FRAME); // 接收数据包为静音的总数
            audioSendInfo.put("A_MUTEALL", tempInfo.mSendAMUTE_ALL); // 是否全部Mute
            audioSendInfo.put("A_LEVELSUM", tempInfo.mSendALEVEL_SUM); // 数据量绝对值的累加和
            audioSendInfo.put("A_PRELEVELSUM", tempInfo.mSendAPRE_LEVEL_SUM); // NS降噪前数据量绝对值的累加和
            audioSendInfo.put("A_MIC_VOL", tempInfo.mSendAMIC_VOL); // 麦克风音量
            audioSendInfo.put("A_CAP_STAT", tempInfo.mSendACAP_STAT); // 音频采集状态
            audioSendInfo.put("A_SPEAKING", tempInfo.mSendASPEAKING); // 是否正在说话
            audioSendInfo.put("A_BITRATE", tempInfo.mSendABITRATE); // 服务器实际给的码率bitrate
            audioSendInfo.put("A_AUTH", tempInfo.mSendA_AUTH); // 本地音频录音权限状态
            audioSendInfo.put("A_AFTERLEVELSUM", tempInfo.mSendAAFTER_LEVEL_SUM); // 数据量绝对值累加和
            audioSendInfo.put("A_SPEAKS", tempInfo.mSendASPEAKS); // 当前发言人userId

            audioSendInfo.put("A_REC_MIXING", tempInfo.mSendAREC_MIXING); // 是否录制混音流
            audioSendInfo.put("A_PLAY_MIXING", tempInfo.mSendAPLAY_MIXING); // 是在插播音频状态
            audioSendInfo.put("A_FILE_PLAYING", tempInfo.mSendAFILE_PLAYING); // 是否文件正在播放
            audioSendInfo.put("A_SENT_INS", tempInfo.mSendASENT_INSTANTANEOUS); // 音频实时发送字节

            audioSendInfo.put("A_FOCUS", tempInfo.mSendAUDIO_FOCUS); // 是否获得音频焦点

            // reportType 为 1 时上报回声消除统计
            if (tempInfo.mReportType == 1) {
                audioSendInfo.put("A_ERL", tempInfo.mErl); // 回声回返损失 dB
                audioSendInfo.put("A_ERLE", tempInfo.mErle); // 回声回返附加损失 dB
                audioSendInfo.put("A_ANLP", tempInfo.mANlp); // 每个处理块的平均非线性处理增益
                audioSendInfo.put("A_DLYMED", tempInfo.mDelayMedian); // 所有报告中延迟统计的中位数 ms
                audioSendInfo.put("A_DLYDIVA", tempInfo.mDelayStd); // 延迟变量 ms
                audioSendInfo.put("A_POORDLYFRAC", tempInfo.mFractionPoorDelays); // 延迟较差的比例
            }
        }

        JSONArray audioRecvInfo = new JSONArray();
        audioInfo.put("A_RECV", audioRecvInfo);
        List<AudioInfo.AudioRecvInfo> mAudioRecvInfoList = bean.mAudioInfo.mAudioRecvList;
        AudioInfo.AudioRecvInfo tempInfo2;
        // One object per remote user, after the same checkNumber clamp of negative long fields.
        for (int i = 0; i < mAudioRecvInfoList.size(); i++) {
            JSONObject remoteAudioRecvInfo = new JSONObject();
            tempInfo2 = mAudioRecvInfoList.get(i);
            checkNumber("com.bribetix.library.TTTReportLoggerBuilder$AudioInfo$AudioRecvInfo", tempInfo2);

            remoteAudioRecvInfo.put("RECVUID", tempInfo2.mRecvAUID); // 接收数据包的用户UID
            remoteAudioRecvInfo.put("A_RECVBR", tempInfo2.mRecvABR); // 远端音频接收码率，单位kbps
            remoteAudioRecvInfo.put("A_SSRC", tempInfo2.mRecvASSRC);// 推流标识
            remoteAudioRecvInfo.put("A_RECVBYTES", tempInfo2.mRecvARECV); // 接收数据总大小
            remoteAudioRecvInfo.put("A_LOSTRATE", tempInfo2.mRecvALOST_RATE);// 丢包率 %
            remoteAudioRecvInfo.put("A_BUFFERDURATION", tempInfo2.mRecvABUFFER_DURATION); // 音频可播放时长
            remoteAudioRecvInfo.put("A_RCARTON", tempInfo2.mRecvACARTON); // 卡顿时长
            remoteAudioRecvInfo.put("A_RCARTON_DIFF", tempInfo2.mRecvACARTON_DIFF); // 卡顿时长差值
            remoteAudioRecvInfo.put("A_RCARTONCOUNT", tempInfo2.mRecvACARTON_COUNT); // 总卡顿次数
            remoteAudioRecvInfo.put("A_RECVFRACTIONLOST", tempInfo2.mRecvACARTON_COUNT_LOST); // 丢包率
            remoteAudioRecvInfo.put("A_RTT", tempInfo2.mRecvARTT); // rtt，单位是毫秒
            remoteAudioRecvInfo.put("A_DELAY", tempInfo2.mRecvADELAY); // 延迟
            remoteAudioRecvInfo.put("A_DECODELENGTH", tempInfo2.mRecvADECODE_LENGTH);
            remoteAudioRecvInfo.put("A_AVJMS", tempInfo2.mRecvAAVJMS); // 音频抖动间隔
            remoteAudioRecvInfo.put("A_MAXJMS", tempInfo2.mRecvAMAX_JMS); // 音频最大抖动间隔
            remoteAudioRecvInfo.put("A_DISCARDEDPKTS", tempInfo2.mRecvADISCARDED_PKTS); // 丢弃的数据包
            remoteAudioRecvInfo.put("A_VOLUME", tempInfo2.mRecvAVOLUME); // 该远端用户播放音量
            remoteAudioRecvInfo.put("A_MUTEDBYSELF", tempInfo2.mRecvAMUTED_BY_SELF); // 远端用是否被本地Mute
            remoteAudioRecvInfo.put("A_LEVELSUM", tempInfo2.mRecvALEVEL_SUM); // 接收数据量，累加多通道的音量
            remoteAudioRecvInfo.put("A_MUTE", tempInfo2.mRecvAMUTED); // 是否Mute
            remoteAudioRecvInfo.put("A_LOSTDELAY_FRACTION", tempInfo2.mRecvA_LOSTDELAY_FRACTION);
            remoteAudioRecvInfo.put("A_EXPAND_CARTON", tempInfo2.mRecvAEXPAND_CARTON);
            remoteAudioRecvInfo.put("A_EXPAND_COUNT", tempInfo2.mRecvAEXPAND_COUNT);
            audioRecvInfo.put(remoteAudioRecvInfo);
        }

    }

    /**
     * Writes mSysCpu, mAppCpu, mSysRam and mAppRam of the system section.
     */
    private void addSysEnviroment(InfoBean bean, JSONObject rootObj) throws JSONException {
        JSONObject systemEnvironments = new JSONObject();
        rootObj.put("systemEnvironments", systemEnvironments);
        systemEnvironments.put("sysCpu", bean.mSystemEnvironment.mSysCpu); // 系统CPU使用率
        systemEnvironments.put("appCpu", bean.mSystemEnvironment.mAppCpu); // 系统应用cpu使用率
        systemEnvironments.put("sysRam", bean.mSystemEnvironment.mSysRam); // 系统总内存比例
        systemEnvironments.put("appRam", bean.mSystemEnvironment.mAppRam); // 该应用占用内存
    }

    /**
     * Values are those copied from the ReportLogger when the snapshot was collected.
     */
    private void addMediaServerInfo(InfoBean bean, JSONObject rootObj) throws JSONException {
        JSONObject mediaServerInfos = new JSONObject();
        rootObj.put("mediaServerInfo", mediaServerInfos);
        mediaServerInfos.put("aIp", bean.mMediaServerInfo.mAudioIp);
        mediaServerInfos.put("aPort", bean.mMediaServerInfo.mAudioPort);
        mediaServerInfos.put("aSid", bean.mMediaServerInfo.mAudioID);
        mediaServerInfos.put("vIp", bean.mMediaServerInfo.mVideoIp);
        mediaServerInfos.put("vPort", bean.mMediaServerInfo.mVideoPort);
        mediaServerInfos.put("vSid", bean.mMediaServerInfo.mVideoID);
    }

    /**
     * The whole aecParamsInfo key is omitted unless buildAecParamsInfo copied valid stats. The
     * delay fields stay 0 when the delay metrics were null.
     */
    private void addAecParamsInfo(InfoBean bean, JSONObject rootObj) throws JSONException {
        if(bean.mAecParamsInfo.valid) {
            JSONObject mediaServerInfos = new JSONObject();
            rootObj.put("aecParamsInfo", mediaServerInfos);
            mediaServerInfos.put("ODE", bean.mAecParamsInfo.open_delay_estimate);
            mediaServerInfos.put("VP", bean.mAecParamsInfo.voip_play);
            mediaServerInfos.put("VR", bean.mAecParamsInfo.voip_record);
            mediaServerInfos.put("PO", bean.mAecParamsInfo.pre_offset);
            mediaServerInfos.put("O", bean.mAecParamsInfo.offset);
            mediaServerInfos.put("DE", bean.mAecParamsInfo.delay_estimate);
            mediaServerInfos.put("DM", bean.mAecParamsInfo.delay_median);
            mediaServerInfos.put("DS", bean.mAecParamsInfo.delay_std);
            mediaServerInfos.put("FPD", bean.mAecParamsInfo.fraction_poor_delays);
        }
    }

    /**
     * Returns TTT_PERMISSION_LOW_VERSION whenever runtime permissions do not apply or cannot be
     * checked: no context, a device below API 23, or an app targeting below 23. Otherwise it asks
     * the context, mapping PERMISSION_DENIED to TTT_PERMISSION_DENIED and any other result to
     * TTT_PERMISSION_GRANTED. It is used for the camera and microphone fields.
     */
    private int permissionCheck(String permission_type) {
        int permission_status = LocalSDKConstants.TTT_PERMISSION_LOW_VERSION;
        Context mContext = EnterConfApiImpl.getInstance().getmContext();
        if (mContext == null) {
            return permission_status;
        }

        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT < 23) {
            permission_status = LocalSDKConstants.TTT_PERMISSION_LOW_VERSION;
        } else if (targetSdkVersion < 23) {
            permission_status = LocalSDKConstants.TTT_PERMISSION_LOW_VERSION;
        } else if (mContext.checkSelfPermission(permission_type) == PackageManager.PERMISSION_DENIED) {
            permission_status = LocalSDKConstants.TTT_PERMISSION_DENIED;
        } else {
            permission_status = LocalSDKConstants.TTT_PERMISSION_GRANTED;
        }

        return permission_status;
    }


    /**
     * Per-user baselines held in mLastAudioCaches between rounds: the last received byte total and
     * the last stall count.
     */
    private static class LastCacheData {
        long mLastAudioRecvDatas;
        int mLastAudioRecvCartons;
    }

    /**
     * Static nested class, so InfoBean creates it directly, unlike AudioInfo and VideoInfo.
     */
    public static class EquipInfo {
        String mSDKVersion; // sdk版本
        String mNetType; // 网络类型， 取值范围0-4
        String mEquipModel; // 终端机型“Android_nexus”：Android平台上的nexus机型
        int inBackground; // 是否在后台
        String systemVersion; // android系统版本
        String publicVersion; // 公共版本号
        int inRoom;
        int inBgRet;
    }

    /**
     * Non-static inner class, so its entry classes are created as mAudioInfo.new AudioSendInfo().
     * The send list holds exactly one entry per snapshot, and the receive list one per remote user
     * with statistics.
     */
    public class AudioInfo {
        List<AudioSendInfo> mAudioSendList;
        List<AudioRecvInfo> mAudioRecvList;

        public AudioInfo() {
            mAudioSendList = new ArrayList<>();
            mAudioRecvList = new ArrayList<>();
        }

        /**
         * Local audio send values for one interval. Its binary name is passed as a string to
         * checkNumber, so renaming or moving it needs that string changed too.
         */
        class AudioSendInfo {
            int mSendABR; // 音频码率
            long mSendASSRC; // 音频推流标识
            int mSendARBR; // 音频推流备用码率
            int mSendARTT; // 音频推流rtt ms
            int mSendAMUTED; // 音频mute状态
            long mSendACAP; // 采集到音频总数据量
            long mSendAENC; // 编码后的总数据量
            float mSendAFRACTION_LOST; // 丢包率
            long mSendARECV; // 连接后的总数据接收大小
            long mSendASENT; // 连接后的总数据发送大小
            List<AReconnect> mSendARECONNECT; // 音频重连次数 重连信息
            int mSendARECV_ERROR; // 音频接收错误次数
            long mSendAMAX_ERROR_UID; // 最大数据错误次数UID
            int mSendARECV_ERROR_TIME; // 接收数据错误总时长
            int mSendAMUTE_FRAME; // 接收数据包为静音的总数
            int mSendAMUTE_ALL; // 是否全部Mute
            int mSendALEVEL_SUM; // 数据量绝对值的累加和
            int mSendAPRE_LEVEL_SUM; // NS降噪前数据量绝对值的累加和
            float mSendAMIC_VOL; // 麦克风音量
            int mSendACAP_STAT; // 音频采集状态
            int mSendASPEAKING; // 是否正在说话
            int mSendABITRATE; // 服务器实际给的码率bitrate
            int mSendA_AUTH; // 本地音频录音权限状态
            int mSendAAFTER_LEVEL_SUM; // 数据量绝对值累加和
            String mSendASPEAKS; // 当前发言人userId
            int mSendAREC_MIXING; // 是否录制混音流
            int mSendAPLAY_MIXING; // 是在插播音频状态
            int mSendAFILE_PLAYING; // 是否文件正在播放
            /**
             * Send-byte delta over one interval. reportClientJsonLog compares it with 5, and as an
             * int it is never clamped by checkNumber.
             */
            int mSendASENT_INSTANTANEOUS;
            int mSendAUDIO_FOCUS; // 是否获得音频焦点

            /**
             * Only the value 1 makes addAudioInfoObj write the echo fields below; it stays 0
             * without local statistics.
             */
            int mReportType;
            int mErl; // 回声回返损失 dB
            int mErle; // 回声回返附加损失 dB
            int mANlp; // 每个处理块的平均非线性处理增益
            int mDelayMedian; // 所有报告中延迟统计的中位数 ms
            int mDelayStd; // 延迟变量 ms
            float mFractionPoorDelays; // 延迟较差的比例

            /**
             * Used only in log lines. It leaves out the echo fields, and the JSON is built
             * separately by addAudioInfoObj, so changing this text does not change the report.
             */
            @Override
            public String toString() {
                return "AudioSendInfo{" +
                        "mSendABR=" + mSendABR +
                        ", mSendASSRC=" + mSendASSRC +
                        ", mSendARBR=" + mSendARBR +
                        ", mSendARTT=" + mSendARTT +
                        ", mSendAMUTED=" + mSendAMUTED +
                        ", mSendACAP=" + mSendACAP +
                        ", mSendAENC=" + mSendAENC +
                        ", mSendAFRACTION_LOST=" + mSendAFRACTION_LOST +
                        ", mSendARECV=" + mSendARECV +
                        ", mSendASENT=" + mSendASENT +
                        ", mSendARECONNECT=" + mSendARECONNECT +
                        ", mSendARECV_ERROR=" + mSendARECV_ERROR +
                        ", mSendAMAX_ERROR_UID=" + mSendAMAX_ERROR_UID +
                        ", mSendARECV_ERROR_TIME=" + mSendARECV_ERROR_TIME +
                        ", mSendAMUTE_FRAME=" + mSendAMUTE_FRAME +
                        ", mSendAMUTE_ALL=" + mSendAMUTE_ALL +
                        ", mSendALEVEL_SUM=" + mSendALEVEL_SUM +
                        ", mSendAPRE_LEVEL_SUM=" + mSendAPRE_LEVEL_SUM +
                        ", mSendAMIC_VOL=" + mSendAMIC_VOL +
                        ", mSendACAP_STAT=" + mSendACAP_STAT +
                        ", mSendASPEAKING=" + mSendASPEAKING +
                        ", mSendABITRATE=" + mSendABITRATE +
                        ", mSendA_AUTH=" + mSendA_AUTH +
                        ", mSendAAFTER_LEVEL_SUM=" + mSendAAFTER_LEVEL_SUM +
                        ", mSendASPEAKS='" + mSendASPEAKS + '\'' +
                        ", mSendAREC_MIXING=" + mSendAREC_MIXING +
                        ", mSendAPLAY_MIXING=" + mSendAPLAY_MIXING +
                        ", mSendAFILE_PLAYING=" + mSendAFILE_PLAYING +
                        ", mSendASENT_INSTANTANEOUS=" + mSendASENT_INSTANTANEOUS +
                        ", mSendAUDIO_FOCUS=" + mSendAUDIO_FOCUS +
                        '}';
            }
        }

        /**
         * One remote user's audio receive values. Like the send class, its binary name is repeated
         * as a string in addAudioInfoObj for checkNumber.
         */
        class AudioRecvInfo {
            String mRecvAUID; // 接收数据包的用户UID
            int mRecvABR; // 远端音频接收码率，单位kbps
            long mRecvASSRC; // 推流标识
            long mRecvARECV; // 接收数据总大小
            float mRecvALOST_RATE; // 丢包率 %
            int mRecvABUFFER_DURATION; // 音频可播放时长
            int mRecvACARTON;// 卡顿时长
            int mRecvACARTON_DIFF;// 卡顿时长差值
            int mRecvACARTON_COUNT;// 总卡顿次数
            float mRecvACARTON_COUNT_LOST;// 丢包率
            int mRecvARTT; // rtt，单位是毫秒
            int mRecvADELAY; // 延迟
            long mRecvADECODE_LENGTH; // 解码后数据大小
            int mRecvAAVJMS;
            int mRecvAMAX_JMS; // 最大抖动间隔
            int mRecvADISCARDED_PKTS; // 丢弃的数据包
            float mRecvAVOLUME; // 该远端用户播放音量
            int mRecvAMUTED_BY_SELF; // 远端用是否被本地Mute
            int mRecvALEVEL_SUM; // 接收数据量，累加多通道的音量
            int mRecvAMUTED; // 是否Mute
            int mRecvA_LOSTDELAY_FRACTION; // 卡顿次数增量

            int mRecvAEXPAND_COUNT;
            int mRecvAEXPAND_CARTON;

            @Override
            public String toString() {
                return "AudioRecvInfo{" +
                        "mRecvAUID='" + mRecvAUID + '\'' +
                        ", mRecvABR=" + mRecvABR +
                        ", mRecvASSRC=" + mRecvASSRC +
                        ", mRecvARECV=" + mRecvARECV +
                        ", mRecvALOST_RATE=" + mRecvALOST_RATE +
                        ", mRecvABUFFER_DURATION=" + mRecvABUFFER_DURATION +
                        ", mRecvACARTON=" + mRecvACARTON +
                        ", mRecvACARTON_COUNT=" + mRecvACARTON_COUNT +
                        ", mRecvACARTON_COUNT_LOST=" + mRecvACARTON_COUNT_LOST +
                        ", mRecvARTT=" + mRecvARTT +
                        ", mRecvADELAY=" + mRecvADELAY +
                        ", mRecvADECODE_LENGTH=" + mRecvADECODE_LENGTH +
                        ", mRecvAAVJMS=" + mRecvAAVJMS +
                        ", mRecvAMAX_JMS=" + mRecvAMAX_JMS +
                        ", mRecvADISCARDED_PKTS=" + mRecvADISCARDED_PKTS +
                        ", mRecvAVOLUME=" + mRecvAVOLUME +
                        ", mRecvAMUTED_BY_SELF=" + mRecvAMUTED_BY_SELF +
                        ", mRecvALEVEL_SUM=" + mRecvALEVEL_SUM +
                        ", mRecvAMUTED=" + mRecvAMUTED +
                        ", mRecvA_LOSTDELAY_FRACTION=" + mRecvA_LOSTDELAY_FRACTION +
                        ", mRecvACARTON_DIFF=" + mRecvACARTON_DIFF +
                        ", mRecvAEXPAND_CARTON=" + mRecvAEXPAND_CARTON +
                        ", mRecvAEXPAND_COUNT=" + mRecvAEXPAND_COUNT +
                        '}';
            }
        }
    }

    /**
     * Non-static inner class holding the local video send list, which has zero or one entry, and
     * one receive entry per remote user with statistics.
     */
    public class VideoInfo {
        List<VideoSendInfo> mVideoSendList;
        List<VideoRecvInfo> mVideoRecvList;

        public VideoInfo() {
            mVideoSendList = new ArrayList<>();
            mVideoRecvList = new ArrayList<>();
        }

        /**
         * Local video send values for one interval. Its long fields are clamped to 0 by
         * checkNumber during serialization if negative.
         */
        public class VideoSendInfo {
            String mDeviceID; // 设备ID
            int V_SSRC; // 推流唯一标识
            int mVBR; // 码率
            int mRBR; // 码率
            int mFPS; // 帧率
            long mSendBytes; // 发送数据总大小
            int mSendFrames; // 发送数据包总个数
            float mSendLostFrames; // 发包丢包率
            int mRTT;
            int V_BUF; // 缓冲时长
            long V_RECV; // 接收数据总大小
            long V_SENT; // 发送数据总大小
            int V_LOSS; // 流控字节数
            int V_ENCERROR; // 编码失败时的错误值，int
            long V_ENC; // 编码后的数据包总大小
            List<VReconnect> V_RECONNECT; // 视频重连次数
            int V_MUTED; // 是否视频MUTE 本地视频Mute状态
            int V_DYNAMICS; // 动态码率
            int V_QP; // 编码使用的QP
            int mSFPS; // 推流帧率
            int mSendV_AUTH; // 本地视频权限状态
            int V_CapFrames; // 采集到视频总帧数
            int V_CapDropFrames; // 采集数据时丢弃的总帧数
            int V_EncFrames; // 编码后的总帧数
            int V_RECVERROR; // 接收数据错误次数
            int V_CAP_STAT; // 采集状态
            int V_ENC_RECV; // 采集到视频总帧数
            int V_EncIFrames;

            String V_RPixel; // 读取GPU像素耗时

            int V_PREVIEW; // 视频预览状态
            /**
             * A long, so checkNumber sets a negative delta to 0 before it is written as
             * V_SENT_INS.
             */
            long V_SENT_Instantaneous; // 两次统计间的发送数据量

            /**
             * Used only in log lines; the JSON comes from addVideoInfoObj.
             */
            @Override
            public String toString() {
                return "VideoSendInfo{" +
                        "mDeviceID='" + mDeviceID + '\'' +
                        ", V_SSRC=" + V_SSRC +
                        ", mVBR=" + mVBR +
                        ", mRBR=" + mRBR +
                        ", mFPS=" + mFPS +
                        ", mSendBytes=" + mSendBytes +
                        ", mSendFrames=" + mSendFrames +
                        ", mSendLostFrames=" + mSendLostFrames +
                        ", mRTT=" + mRTT +
                        ", V_BUF=" + V_BUF +
                        ", V_RECV=" + V_RECV +
                        ", V_SENT=" + V_SENT +
                        ", V_LOSS=" + V_LOSS +
                        ", V_ENCERROR=" + V_ENCERROR +
                        ", V_ENC=" + V_ENC +
                        ", V_RECONNECT=" + V_RECONNECT +
                        ", V_MUTED=" + V_MUTED +
                        ", V_DYNAMICS=" + V_DYNAMICS +
                        ", V_QP=" + V_QP +
                        ", mSFPS=" + mSFPS +
                        ", mSendV_AUTH=" + mSendV_AUTH +
                        ", V_CapFrames=" + V_CapFrames +
                        ", V_CapDropFrames=" + V_CapDropFrames +
                        ", V_EncFrames=" + V_EncFrames +
                        ", V_RECVERROR=" + V_RECVERROR +
                        ", V_CAP_STAT=" + V_CAP_STAT +
                        ", V_ENC_RECV=" + V_ENC_RECV +
                        ", V_EncIFrames=" + V_EncIFrames +
                        ", V_RPixel=" + V_RPixel +
                        ", V_PREVIEW=" + V_PREVIEW +
                        ", V_SENT_Instantaneous=" + V_SENT_Instantaneous +
                        '}';
            }
        }

        /**
         * One remote user's video receive values. Only mRecvBytes is a long, so it is the one
         * field checkNumber can clamp.
         */
        public class VideoRecvInfo {
            String mUid; // 远端对象ID
            String mDeviceID; // 远端设备ID
            int SSRC; // 远端推流唯一标志
            int mFPS; // 远端推流帧率
            int mWidth; // 视频宽度
            int mHeight; // 视频高度
            int mVBR;
            long mRecvBytes; // 接收数据总大小
            int mRecvCount; // 接收数据总包数 个数
            float mLostBytesRate; // 丢包率 %
            int mRTT;
            int mJitter;
            int mRdelay;
            int mLostDelay;
            int V_RDELAY_FRACTION; // rdelay fraction
            int V_LOSTDELAY_FRACTION; // lostdelay fraction
            int mRecvFrames; // 解码完成帧个数
            int mRecvLostFrames; // 丢帧个数
            int mDelayMS; // 延迟，ms
            int mCarton; // 卡顿时长
            int mBuffer; // buffer时长
            float mFractionLost; // 丢包率
            int mMute; // 是否Mute
            int mAvDiff; // 音视频同步差值
            int mRecvVTARGET_VBR; // 目标码率

            @Override
            public String toString() {
                return "VideoRecvInfo{" +
                        "mUid='" + mUid + '\'' +
                        ", mDeviceID='" + mDeviceID + '\'' +
                        ", SSRC=" + SSRC +
                        ", mFPS=" + mFPS +
                        ", mWidth=" + mWidth +
                        ", mHeight=" + mHeight +
                        ", mVBR=" + mVBR +
                        ", mRecvBytes=" + mRecvBytes +
                        ", mRecvCount=" + mRecvCount +
                        ", mLostBytesRate=" + mLostBytesRate +
                        ", mRTT=" + mRTT +
                        ", mJitter=" + mJitter +
                        ", mRdelay=" + mRdelay +
                        ", mLostDelay=" + mLostDelay +
                        ", V_RDELAY_FRACTION=" + V_RDELAY_FRACTION +
                        ", V_LOSTDELAY_FRACTION=" + V_LOSTDELAY_FRACTION +
                        ", mRecvFrames=" + mRecvFrames +
                        ", mRecvLostFrames=" + mRecvLostFrames +
                        ", mDelayMS=" + mDelayMS +
                        ", mCarton=" + mCarton +
                        ", mBuffer=" + mBuffer +
                        ", mFractionLost=" + mFractionLost +
                        ", mMute=" + mMute +
                        ", mAvDiff=" + mAvDiff +
                        ", mRecvVTARGET_VBR=" + mRecvVTARGET_VBR +
                        '}';
            }
        }
    }

    /**
     * One key/count pair from the ReportLogger's video reconnect map.
     */
    private static class VReconnect {
        String mKey;
        int mValue;

        @Override
        public String toString() {
            return "VReconnect{" +
                    "mKey='" + mKey + '\'' +
                    ", mValue=" + mValue +
                    '}';
        }
    }

    /**
     * One key/count pair from the ReportLogger's audio reconnect map.
     */
    private static class AReconnect {
        String mKey;
        int mValue;

        @Override
        public String toString() {

            return "AReconnect{" +
                    "mKey='" + mKey + '\'' +
                    ", mValue=" + mValue +
                    '}';
        }
    }

    /**
     * Server addresses copied from the ReportLogger when a snapshot is collected; the fields stay
     * null or 0 when there was no ReportLogger.
     */
    private static class MediaServerInfo {
        String mAudioIp;
        int mAudioPort;
        String mAudioID;
        String mVideoIp;
        int mVideoPort;
        String mVideoID;

        @Override
        public String toString() {
            return "{" +
                    "mAudioIp='" + mAudioIp + '\'' +
                    ", mAudioPort=" + mAudioPort +
                    ", mAudioID='" + mAudioID + '\'' +
                    ", mVideoIp='" + mVideoIp + '\'' +
                    ", mVideoPort=" + mVideoPort +
                    ", mVideoID='" + mVideoID + '\'' +
                    '}';
        }
    }

    /**
     * valid starts false. Only a valid copy from buildAecParamsInfo makes the aecParamsInfo key
     * appear.
     */
    private static class AecParamsInfo {
        /******************aec***************/
        public boolean valid;
        public int open_delay_estimate; // 是否开启延迟估算
        public String model; // 手机的型号
        public int voip_play; // 播放声卡模式
        public int voip_record; //采集声卡模式
        public int pre_offset; //预偏移，回声路径固定的部分
        public int offset; //回声路径固定部分，接近真实回声路径
        public int delay_estimate; // 回声路径的延迟时间 检测远端人声到本地麦克风中回声的延时

        // 回声路径延迟的自检指标
        public int delay_median; // 所有报告中延迟统计的中位数
        public int delay_std; // 延迟变量
        public double fraction_poor_delays; // 延迟较差的比例

        @Override
        public String toString() {
            return "{" +
                    "valid=" + valid +
                    ", open_delay_estimate=" + open_delay_estimate +
                    ", model='" + model + '\'' +
                    ", voip_play=" + voip_play +
                    ", voip_record=" + voip_record +
                    ", pre_offset=" + pre_offset +
                    ", offset=" + offset +
                    ", delay_estimate=" + delay_estimate +
                    ", delay_median=" + delay_median +
                    ", delay_std=" + delay_std +
                    ", fraction_poor_delays=" + fraction_poor_delays +
                    '}';
        }
    }

    /**
     * CPU and RAM values for one snapshot, formatted to 3 decimals where buildSystemEnviroment
     * formats them.
     */
    private static class SystemEnvironment {
        float mSysCpu; // 系统CPU使用率
        float mAppCpu; // 系统应用cpu使用率
        float mSysRam; // 系统总内存比例
        float mAppRam; // 该应用占用内存
        int mErrorReason;
        float mAppCpu_test; // 系统应用cpu使用率

        @Override
        public String toString() {
            return "SystemEnvironment{" +
                    "mSysCpu=" + mSysCpu +
                    ", mAppCpu=" + mAppCpu +
                    ", mSysRam=" + mSysRam +
                    ", mAppRam=" + mAppRam +
                    '}';
        }
    }

    /**
     * One collection round. It is created and filled by collectClientJsonLog, queued in
     * mLogCaches, and read once when reportClientJsonLog polls and serializes it.
     */
    public class InfoBean {
        EquipInfo mEquipInfo;
        VideoInfo mVideoInfo;
        AudioInfo mAudioInfo;
        String mRoomID; // roomId
        SystemEnvironment mSystemEnvironment;
        String mAPPID; // appid
        String mAnchorID; // sessionId
        String mUserID; // userId
        String mConnectID;// connectId
        String mRoleType;// 角色类型
        String mLogTime;    // 日志时间
        MediaServerInfo mMediaServerInfo;
        long mGwToUeId; // 服务器下发的gwToUeId
        long mUeToGwId; // 本地生成的ueToGwId
        int mSignalReconnectTimes;
        AecParamsInfo mAecParamsInfo;

        /**
         * Creates every section up front, so the build and add helpers can write into them without
         * null checks.
         */
        public InfoBean() {
            mEquipInfo = new EquipInfo();
            mVideoInfo = new VideoInfo();
            mAudioInfo = new AudioInfo();
            mSystemEnvironment = new SystemEnvironment();
            mMediaServerInfo = new MediaServerInfo();
            mAecParamsInfo = new AecParamsInfo();
        }
    }
}
