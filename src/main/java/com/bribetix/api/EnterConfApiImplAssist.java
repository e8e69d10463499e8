/*
 * Tracks a conference session's numeric connection state and the set of stream URLs being
 * published, in response to native callbacks. Connection callbacks map their result codes to
 * states through setmConnectionState, which notifies GlobalHolder. User enter, exit, anchor-unlink
 * and device-update callbacks look up or refresh the user's device records in GlobalHolder and
 * report default device ids to VideoJni. Two separate locks guard the state value and the URL
 * list. OnVideoMixerCreate matches a mixer output against the URLs registered through
 * addPublishStreamUrl.
 */
package com.bribetix.api;

import android.text.TextUtils;

import com.bribetix.jni.VideoJni;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.User;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.utils.XMLParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class EnterConfApiImplAssist {

    private static final String TAG = EnterConfApiImplAssist.class.getSimpleName();

    /**
     * Guards mConnectionState; setmConnectionState notifies while holding it, so listeners see
     * changes in the order they were set, and reentrancy lets a listener on the same thread call
     * getmConnectionState without deadlocking.
     */
    private Lock mConnectStateLock = new ReentrantLock();
    private int mConnectionState;
    private Lock mPublishStreamLock = new ReentrantLock();
    /**
     * May hold duplicates, since add does not check for them, and remove drops only the first
     * matching entry.
     */
    private List<String> mPushStreamUrls = new ArrayList<>();

    int getmConnectionState() {
        mConnectStateLock.lock();
        try {
            return mConnectionState;
        } finally {
            mConnectStateLock.unlock();
        }
    }

    /**
     * States set in this class are 1 after leaving or on failure, 2 on enterRoom, 3 on success and
     * 4 on disconnect. For example, OnDisconnected after leaving the room (mIsInRoom false)
     * returns early, so the state stays 1 and no notification is sent.
     */
    void setmConnectionState(int mConnectionState) {
        mConnectStateLock.lock();
        try {
            // Disconnect states (4, 5) are ignored while not in a room
            if (!GlobalConfig.mIsInRoom.get() && (mConnectionState == 4 || mConnectionState == 5)) {
                PviewLog.w("mConnectionState : " + mConnectionState);
                return;
            }
            // Assigned before notifying, so a listener that reads the getter sees the new value.
            this.mConnectionState = mConnectionState;
            GlobalHolder.getInstance().notifyConnectStatusChanged(mConnectionState);
            PviewLog.d("mConnectionState : " + mConnectionState);
        } finally {
            mConnectStateLock.unlock();
        }
    }

    void enterRoom() {
        setmConnectionState(2);
    }

    void leaveRoom() {
        setmConnectionState(1);
    }

    void OnConnectServerResult(int result, String gwIp) {
        // A result of 0 moves to state 3; any other value, including negative ones, moves to 1.
        if (result == 0) {
            setmConnectionState(3);
        } else {
            setmConnectionState(1);
        }
    }

    void OnConfRefreshToken(String token, int code, int remain, int mask) {
        // Only a nonzero code changes the state; a successful refresh leaves it as it is.
        if (code != 0) {
            setmConnectionState(1);
        }
    }

    void OnEnterRoom(long nRoomID, int nJoinResult, int userRole, long enter_start_ts, int times_link_iploc, int times_link_gw, long iploc_linked_ts, long gw_linked_ts, long iploc_send_ts, long gw_send_ts, long gw_enter_ts, long gw_recv_proto_ts, String gwIp) {
        // Only nJoinResult decides the state: 0 gives 3, anything else gives 1.
        if (nJoinResult == 0) {
            setmConnectionState(3);
        } else {
            setmConnectionState(1);
        }
    }

    void OnUserExit(long nConfId, long nUserId, int nUserState) {
        // Reports the user's default device id to VideoJni with false; nothing is sent when no
        // device is recorded or its id is empty.
        UserDeviceConfig userDefaultDevice = GlobalHolder.getInstance().getUserDefaultDevice(nUserId);
        if (userDefaultDevice != null) {
            String mDeviceID = userDefaultDevice.getmDeviceID();
            if (!TextUtils.isEmpty(mDeviceID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(mDeviceID, false);
            }
        }
    }

    void OnDisconnected(String errReason) {
        setmConnectionState(4);
    }

    void OnAnchorUnlinked(long nConfId, long nAnchor) {
        // Same handling as OnUserExit, applied to the unlinked anchor's default device.
        UserDeviceConfig userDefaultDevice = GlobalHolder.getInstance().getUserDefaultDevice(nAnchor);
        if (userDefaultDevice != null) {
            String mDeviceID = userDefaultDevice.getmDeviceID();
            if (!TextUtils.isEmpty(mDeviceID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(mDeviceID, false);
            }
        }
    }

    void OnUserEnter(long nConfId, long nMemberId, String deviceInfo, int userRole, int nUserState, boolean hasVideo) {
        // Devices are refreshed from deviceInfo first, so the default lookup below sees the newly
        // described devices.
        initUserDevices("OnUserEnter", nMemberId, deviceInfo);

        UserDeviceConfig userDefaultDevice = GlobalHolder.getInstance().getUserDefaultDevice(nMemberId);
        if (userDefaultDevice != null) {
            String deviceID = userDefaultDevice.getmDeviceID();
            if (!TextUtils.isEmpty(deviceID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(deviceID, true);
            }
        }
    }

    void OnUpdateVideoDev(long uid, String xmlData) {
        // The old id is captured before initUserDevices replaces the records and is normalized to
        // "", so the equals check below is null-safe. For example, old "camA" and new "camB" send
        // false for camA and true for camB; an unchanged id sends nothing; no old device and new
        // "camA" sends only true for camA.
        String oldDevID = "";
        UserDeviceConfig oldUserDefaultDevice = GlobalHolder.getInstance().getUserDefaultDevice(uid);
        if (oldUserDefaultDevice != null) {
            oldDevID = oldUserDefaultDevice.getmDeviceID();
            if (oldDevID == null) {
                oldDevID = "";
            }
        }

        initUserDevices("OnUpdateVideoDev", uid, xmlData);

        UserDeviceConfig userDefaultDevice = GlobalHolder.getInstance().getUserDefaultDevice(uid);
        if (userDefaultDevice != null) {
            String deviceID = userDefaultDevice.getmDeviceID();
            if (!oldDevID.equals(deviceID)) {
                if (!TextUtils.isEmpty(oldDevID)) {
                    VideoJni.getInstance().VideoUpdateDefaultDevice(oldDevID, false);
                }

                if (!TextUtils.isEmpty(deviceID)) {
                    VideoJni.getInstance().VideoUpdateDefaultDevice(deviceID, true);
                }
            }
        }
    }

    public void OnVideoMixerCreate(String mixerDevID, String outputUrl, JniWorkerThread mJniWorkerThread) {
        mPublishStreamLock.lock();
        try {
            // Each registered URL equal to outputUrl triggers the work, so a URL added twice is
            // mixed and reported twice. Holding the lock keeps the list from changing during the
            // loop.
            for (int i = 0; i < mPushStreamUrls.size(); i++) {
                final String stream = mPushStreamUrls.get(i);
                if (stream.equals(outputUrl)) {
                    EnterConfApiImpl.getInstance().mixGuestVideo(GlobalConfig.mLocalUserID, String.valueOf(GlobalConfig.mLocalUserID), true, outputUrl);
                    PviewLog.d("MULTI_STREAM", "OnVideoMixerCreate -> update stream url : " + outputUrl);

                    // Unless mBranch is BRANCH_CLIENT_MOMO, ON_STREAM_PUBLISHED is posted to the
                    // worker thread with the URL and true.
                    if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        mJniWorkerThread.sendMessage(JniWorkerThread.ON_STREAM_PUBLISHED, new Object[]{outputUrl, true});
                    }
                }
            }
        } finally {
            mPublishStreamLock.unlock();
        }
    }

    /**
     * Parses the XML into device configs and passes them to GlobalHolder.updateUserDevice,
     * returning that call's result. When parsing yields null, it logs, leaves GlobalHolder
     * untouched and returns null. The per-device logging and the missing-default check run only
     * when the user is known.
     */
    private List<UserDeviceConfig> initUserDevices(String method, long uid, String xmlData) {
        List<UserDeviceConfig> userDeviceConfigs = XMLParseUtils.inflateUserDeviceConfig(uid, xmlData);
        if (userDeviceConfigs != null) {
            List<UserDeviceConfig> deviceUpdateBeans = GlobalHolder.getInstance().updateUserDevice(uid, userDeviceConfigs);

            User user = GlobalHolder.getInstance().getUser(uid);
            if (user != null) {
                boolean mIsExistDefDevice = false;
                for (int i = 0; i < deviceUpdateBeans.size(); i++) {
                    UserDeviceConfig tempUdc = deviceUpdateBeans.get(i);
                    if (tempUdc != null) {
                        PviewLog.d(TAG, method + " initUserDevices -> update device, id : " + tempUdc.getUerID() + " | devID : " + tempUdc.getmDeviceID() + " | inuse : " + tempUdc.isUse() + " | isDef : " + tempUdc.ismIsDef());
                        if (tempUdc.ismIsDef()) {
                            mIsExistDefDevice = true;
                        }
                    }
                }

                // Only logs; a device list without a default entry is still stored and returned.
                if (!mIsExistDefDevice) {
                    PviewLog.e(TAG, method + " initUserDevices , not find def device!, xml : " + xmlData);
                }
            } else {
                PviewLog.d(TAG, method + " initUserDevices , user is null! , xml : " + xmlData);
            }

            return deviceUpdateBeans;
        } else {
            PviewLog.e(TAG, method + " initUserDevices parse xml get null! , xml : " + xmlData);
        }

        return null;
    }

    void addPublishStreamUrl(String streamUrl) {
        mPublishStreamLock.lock();
        try {
            mPushStreamUrls.add(streamUrl);
            PviewLog.d("MULTI_STREAM", "addPublishStreamUrl -> add stream url : " + streamUrl);
        } finally {
            mPublishStreamLock.unlock();
        }
    }

    void removePublishStreamUrl(String streamUrl) {
        mPublishStreamLock.lock();
        try {
            mPushStreamUrls.remove(streamUrl);
            PviewLog.d("MULTI_STREAM", "removePublishStreamUrl -> remove stream url : " + streamUrl);
        } finally {
            mPublishStreamLock.unlock();
        }
    }

    ArrayList<String> getPublishStreamUrls() {
        mPublishStreamLock.lock();
        try {
            PviewLog.d("MULTI_STREAM", "getPublishStreamUrls -> url size : " + mPushStreamUrls.size());
            // Returns a copy, so callers can iterate without holding the lock, and changes to the
            // copy do not alter the registered list.
            return new ArrayList<>(mPushStreamUrls);
        } finally {
            mPublishStreamLock.unlock();
        }
    }
}
