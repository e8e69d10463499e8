package com.bribetix.library;

import com.bribetix.inter.RtmpPullModuleApiCallBack;
import com.bribetix.utils.PviewLog;

import java.util.Arrays;

/**
 * Report of one pull (ijk player) session: start, status changes, time to the first frame and
 * stop, each logged with the session's app id, url and session id and, while the session is
 * live, the player's current pull figures.
 */
public class RtmpPullReportLogger {

    private static final String TAG = "RtmpPullReport";

    public enum RtmpPushStatus {
        RTMP_PUSH_SUCCESS(0), RTMP_PUSH_FAILED(1);

        private final int value;

        RtmpPushStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String mAppId;
    private final String mUrl;
    private final String mSessionId;
    private RtmpPullModuleApiCallBack mCallBack;

    public RtmpPullReportLogger(String appId, String url, String sessionId, RtmpPullModuleApiCallBack callBack) {
        mAppId = appId;
        mUrl = url;
        mSessionId = sessionId;
        mCallBack = callBack;
    }

    public void reportStartPull() {
        report("startPull");
    }

    public void reportPullStatus(int status) {
        report("pullStatus " + status);
    }

    public void reportPullFirstFrame(int timeConsumeMs) {
        report("firstFrame " + timeConsumeMs + "ms");
    }

    public void reportStopPull() {
        report("stopPull");
    }

    /** Ends the session; later reports carry no pull figures. */
    public synchronized void Release() {
        mCallBack = null;
    }

    private synchronized void report(String event) {
        String status = "";
        if (mCallBack != null) {
            try {
                status = " | fps, vbr, abr, vdelay, adelay : " + Arrays.toString(mCallBack.getPullStatus());
            } catch (RuntimeException e) {
                status = "";
            }
        }
        PviewLog.d(TAG, event + " | appId : " + mAppId + " | url : " + mUrl + " | session : " + mSessionId + status);
    }
}
