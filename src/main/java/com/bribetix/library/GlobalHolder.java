/*
 * One process-wide instance keeps the channel's members and each member's video device list, both
 * keyed by user id and guarded by the instance's monitor, and hands out copies so callers can walk
 * them without the lock. Each notify method packs an event code and its boxed arguments into an
 * Object array, and dispatchEvent later casts them back by position, so the order and types posted
 * must match the casts there. The listener is read once into a local per call, so the null check
 * and the call always use the same object even if it is replaced in between.
 */
package com.bribetix.library;

import android.util.LongSparseArray;

import com.bribetix.api.ExternalAudioModuleImpl;
import com.bribetix.api.ExternalVideoModuleImpl;
import com.bribetix.api.JniWorkerThread;
import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.expansion.TTTCoreApiExpansionCallBackImpl;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.inter.FensaNexEngineEventInter;
import com.bribetix.expansion.inter.FensaNexEngineEventInterQM;
import com.bribetix.expansion.inter.TTTInterfaceTestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the channel's members and their video devices, and hands every engine event to the
 * event handler. Events go through the JniWorkerThread one after the other, in the order they
 * were notified; the PCM reports, whose result the audio path waits for, are called directly.
 */
public class GlobalHolder {

    /**
     * Created lazily by getInstance, under the class lock.
     */
    private static GlobalHolder holder;

    /**
     * volatile so a listener set on one thread is seen by the event thread and the audio threads
     * without taking the lock.
     */
    private volatile FensaNexEngineEventInter mCommunicationHelper;
    private TTTInterfaceTestCallBack mTTTInterfaceTestCallBack;
    private TTTCoreApiExpansionCallBackImpl mTTTCoreApiExpansionCallBack;
    /**
     * Made by initSdk on first need; getWorkerThread calls initSdk first, so post never gets null
     * back.
     */
    private JniWorkerThread mWorkerThread;
    /**
     * final and kept for the process; handleReportLogInvoked appends to it, and getReportLogger
     * reads from it.
     */
    private final ReportLoggerImpl mReportLogger = new ReportLoggerImpl();

    /**
     * Both maps are guarded by this, and removeUser and clearUsers drop entries from both, so a
     * user's devices disappear together with the user.
     */
    private final LongSparseArray<User> mUsers = new LongSparseArray<>();
    private final LongSparseArray<List<UserDeviceConfig>> mUserDevices = new LongSparseArray<>();
    /**
     * The empty string means no mixer; setVideoMixerDeviceID stores null as the empty string, so
     * the getter never returns null.
     */
    private String mVideoMixerDeviceID = "";
    /**
     * Millis of the join, 0 until setJoinTime is called; getRtcStats reports a duration of 0 while
     * it is 0.
     */
    private long mJoinTime;

    /**
     * Synchronized on the class, so two first calls racing still create one instance.
     */
    public static synchronized GlobalHolder getInstance() {
        if (holder == null) {
            holder = new GlobalHolder();
        }
        return holder;
    }

    /** Starts the event thread. */
    public synchronized void initSdk() {
        // Repeated calls keep the thread already made.
        if (mWorkerThread == null) {
            mWorkerThread = new JniWorkerThread();
        }
    }

    public synchronized JniWorkerThread getWorkerThread() {
        initSdk();
        return mWorkerThread;
    }

    public void setCommunicationHelper(FensaNexEngineEventInter helper) {
        mCommunicationHelper = helper;
    }

    public FensaNexEngineEventInter getCommunicationHelper() {
        return mCommunicationHelper;
    }

    public void setTTTInterfaceTestCallBack(TTTInterfaceTestCallBack callBack) {
        mTTTInterfaceTestCallBack = callBack;
    }

    public TTTInterfaceTestCallBack getTTTInterfaceTestCallBack() {
        return mTTTInterfaceTestCallBack;
    }

    public void setmTTTCoreApiExpansionCallBack(TTTCoreApiExpansionCallBackImpl callBack) {
        mTTTCoreApiExpansionCallBack = callBack;
    }

    public TTTCoreApiExpansionCallBackImpl getmTTTCoreApiExpansionCallBack() {
        return mTTTCoreApiExpansionCallBack;
    }

    public void handleReportLogInvoked(int type, ReportLoggerImpl.EventBean eventBean) {
        mReportLogger.addEvent(type, eventBean);
    }

    public ReportLoggerImpl getReportLogger() {
        return mReportLogger;
    }

    // ---------------------- members ----------------------

    public synchronized void addUser(User user) {
        // put replaces an entry with the same id and leaves that user's devices as they are.
        mUsers.put(user.getUserID(), user);
    }

    public synchronized void removeUser(long uid) {
        mUsers.remove(uid);
        mUserDevices.remove(uid);
    }

    public synchronized User getUser(long uid) {
        return mUsers.get(uid);
    }

    /** A copy of the members, keyed by user id. */
    public synchronized LongSparseArray<User> getUsers() {
        // The array is new, but the User objects in it are the ones held here.
        return mUsers.clone();
    }

    /** Forgets every member and device, and the mixer. */
    public synchronized void clearUsers() {
        mUsers.clear();
        mUserDevices.clear();
        mVideoMixerDeviceID = "";
    }

    /** Replaces the user's devices with the given list, and returns it. */
    public synchronized List<UserDeviceConfig> updateUserDevice(long uid, List<UserDeviceConfig> devices) {
        List<UserDeviceConfig> old = mUserDevices.get(uid);
        // The caller's list is copied, so later changes to that list do not alter the table,
        // though the device objects inside are shared.
        List<UserDeviceConfig> updated = new ArrayList<>(devices);
        // What the local side opened, and the stream chosen, carry over to a device that stays.
        if (old != null) {
            for (UserDeviceConfig newDev : updated) {
                for (UserDeviceConfig oldDev : old) {
                    // Matching is by device id; an old device with a null id never matches.
                    // Example: old list [A with big video open and stream 160402], new list [A, B]
                    // gives A big video open and stream 160402, while B keeps its own values, and
                    // any device missing from the new list is dropped.
                    if (oldDev.getmDeviceID() != null && oldDev.getmDeviceID().equals(newDev.getmDeviceID())) {
                        newDev.setmIsOpenBigVideo(oldDev.ismIsOpenBigVideo());
                        newDev.setmIsOpenSmallVideo(oldDev.ismIsOpenSmallVideo());
                        newDev.setStreamType(oldDev.getStreamType());
                    }
                }
            }
        }
        mUserDevices.put(uid, updated);
        return updated;
    }

    public synchronized List<UserDeviceConfig> getUserDevices(long uid) {
        List<UserDeviceConfig> devices = mUserDevices.get(uid);
        // Never null: an unknown user gives a new empty list, and a known one gives a copy.
        return devices == null ? new ArrayList<UserDeviceConfig>() : new ArrayList<>(devices);
    }

    /** The user's default device, or the first one when none is marked default, or null. */
    public synchronized UserDeviceConfig getUserDefaultDevice(long uid) {
        List<UserDeviceConfig> devices = mUserDevices.get(uid);
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        // Example: devices [X, Y marked default] returns Y; [X, Y] with none marked returns X.
        for (UserDeviceConfig device : devices) {
            if (device.ismIsDef()) {
                return device;
            }
        }
        return devices.get(0);
    }

    public synchronized UserDeviceConfig getUserDeviceByDeviceID(String devID) {
        if (devID == null) {
            return null;
        }
        // Walks every user's list in key order and returns the first device whose primary or dual
        // id equals devID.
        for (int i = 0; i < mUserDevices.size(); i++) {
            for (UserDeviceConfig device : mUserDevices.valueAt(i)) {
                if (devID.equals(device.getmDeviceID()) || devID.equals(device.getmDualDeviceID())) {
                    return device;
                }
            }
        }
        return null;
    }

    /** The owner of the device, or 0. */
    public synchronized long getUserByDeviceID(String devID) {
        UserDeviceConfig device = getUserDeviceByDeviceID(devID);
        // Goes through getUserDeviceByDeviceID, so a dual-stream id also finds its owner.
        return device == null ? 0 : device.getUerID();
    }

    /** Sets the stream (160401 high, 160402 low) of the user's default device. */
    public synchronized boolean updateDeviceStreamType(long uid, int streamType) {
        // Only the default device, or the first one when none is marked, changes; false means the
        // user has no devices.
        UserDeviceConfig device = getUserDefaultDevice(uid);
        if (device == null) {
            return false;
        }
        device.setStreamType(streamType);
        return true;
    }

    public synchronized boolean isAudioMuted(long uid) {
        User user = mUsers.get(uid);
        // An unknown user counts as not muted.
        return user != null && user.isAudioMuted();
    }

    /** True when none of the user's devices is sending. */
    public synchronized boolean isVideoMuted(long uid) {
        // An unknown user or an empty list falls through to true, as no device was found in use.
        List<UserDeviceConfig> devices = mUserDevices.get(uid);
        if (devices != null) {
            for (UserDeviceConfig device : devices) {
                if (device.isUse()) {
                    return false;
                }
            }
        }
        return true;
    }

    public synchronized String getVideoMixerDeviceID() {
        return mVideoMixerDeviceID;
    }

    public synchronized void setVideoMixerDeviceID(String devID) {
        mVideoMixerDeviceID = devID == null ? "" : devID;
    }

    public synchronized void setJoinTime(long millis) {
        mJoinTime = millis;
    }

    /** Totals of the current session. */
    public RtcStats getRtcStats() {
        // The byte totals come from the audio and video modules outside this lock; only the join
        // time and member count are read under it.
        RtcStats stats = new RtcStats();
        ExternalAudioModuleImpl audio = ExternalAudioModuleImpl.getInstance();
        ExternalVideoModuleImpl video = ExternalVideoModuleImpl.getInstance();
        stats.txAudioBytes = audio.getTotalSendBytes();
        stats.rxAudioBytes = audio.getTotalRecvBytes();
        stats.txVideoBytes = video.getTotalSendBytes();
        stats.rxVideoBytes = video.getTotalRecvBytes();
        stats.txBytes = stats.txAudioBytes + stats.txVideoBytes;
        stats.rxBytes = stats.rxAudioBytes + stats.rxVideoBytes;
        synchronized (this) {
            // Whole seconds, truncated: a join at 10000 ms read at 75500 ms gives 65500 / 1000 =
            // 65.
            stats.totalDuration = mJoinTime == 0 ? 0 : (int) ((System.currentTimeMillis() - mJoinTime) / 1000);
            stats.users = mUsers.size();
        }
        return stats;
    }

    // ---------------------- events ----------------------

    private void post(int what, Object... objs) {
        // Every notify method goes through here, and each argument is boxed into objs, e.g. a long
        // uid becomes a Long, which is the type dispatchEvent casts back.
        getWorkerThread().sendMessage(what, objs);
    }

    public void notifyCHChannelError(int errorType) {
        post(JniWorkerThread.ON_ERROR, errorType);
    }

    public void notifyJoinChannelSuccess(String channel, long uid) {
        post(JniWorkerThread.ON_JOIN_CHANNEL_SUCCESS, channel, uid);
    }

    public void notifyLeaveChannel(RtcStats stats) {
        post(JniWorkerThread.ON_LEAVE_CHANNEL, stats);
    }

    public void notifyUserJoined(long uid, int identity, boolean hasVideo) {
        post(JniWorkerThread.ON_USER_JOINED, uid, identity, hasVideo);
    }

    public void notifyUserOffline(long uid, int reason) {
        post(JniWorkerThread.ON_USER_OFFLINE, uid, reason);
    }

    public void notifyClientRoleChanged(long uid, int role) {
        post(JniWorkerThread.ON_CLIENT_ROLE_CHANGED, uid, role);
    }

    public void notifyUserEnableVideo(long uid, String devId, int videoType, boolean enabled) {
        post(JniWorkerThread.ON_USER_ENABLE_VIDEO, uid, devId, videoType, enabled);
    }

    public void notifyUserMuteAudio(long uid, boolean muted) {
        post(JniWorkerThread.ON_USER_MUTE_AUDIO, uid, muted);
    }

    public void notifyFirstLocalVideoFrame(int width, int height) {
        post(JniWorkerThread.ON_FIRST_LOCAL_VIDEO_FRAME, width, height);
    }

    public void notifyFirstRemoteVideoFrame(long uid, String devId, int width, int height) {
        post(JniWorkerThread.ON_FIRST_REMOTE_VIDEO_FRAME, uid, devId, width, height);
    }

    public void notifyFirstRemoteVideoDecoded(long uid, String devId, int width, int height) {
        post(JniWorkerThread.ON_FIRST_REMOTE_VIDEO_DECODED, uid, devId, width, height);
    }

    public void notifyLocalVideoFrameCaptured(IxdeTiaFrame frame, int width, int height) {
        post(JniWorkerThread.ON_LOCAL_VIDEO_FRAME_CAPTURED, frame, width, height);
    }

    public void notifyVideoMixerCreated(String devId) {
        // The id is stored before the event is queued, so when the listener's onVideoMixerCreated
        // runs, getVideoMixerDeviceID already returns the new id.
        setVideoMixerDeviceID(devId);
        post(JniWorkerThread.ON_VIDEO_MIXER_CREATED);
    }

    public void notifyConnectionLost() {
        post(JniWorkerThread.ON_CONNECTION_LOST);
    }

    public void notifyConnectStatusChanged(int state) {
        post(JniWorkerThread.ON_CONNECTION_STATE_CHANGED, state);
    }

    public void notifyStreamPublished(String url, boolean success) {
        post(JniWorkerThread.ON_STREAM_PUBLISHED, url, success);
    }

    public void notifyCHIJKSei(String sei) {
        post(JniWorkerThread.ON_SET_SEI, sei);
    }

    public void notifyAKamaiServerID(String serverId, String reason) {
        post(JniWorkerThread.ON_AKAMAI_SERVER_ID, serverId, reason);
    }

    public void notifyAudioRouteChanged(int route) {
        post(JniWorkerThread.ON_AUDIO_ROUTE_CHANGED, route);
    }

    public void notifyAudioStartPlayListener(boolean started) {
        // A false report queues nothing.
        if (started) {
            post(JniWorkerThread.ON_AUDIO_PLAY_STARTED);
        }
    }

    public void notifyAudioMixingPlayFinish() {
        post(JniWorkerThread.ON_AUDIO_MIXING_FINISHED);
    }

    public void notifyPlayEffectFinish(int soundId) {
        post(JniWorkerThread.ON_AUDIO_EFFECT_FINISHED, soundId);
    }

    public void notifyAudioCaptureStop() {
        post(JniWorkerThread.ON_AUDIO_CAPTURE_STOPPED);
    }

    public void notifyAudioDataToWrite(byte[] data) {
        // The cast makes the byte array a single element of objs, read back in dispatchEvent as
        // o[0].
        post(JniWorkerThread.ON_AUDIO_DATA_TO_WRITE, (Object) data);
    }

    public void notifyVideoBufferStart() {
        post(JniWorkerThread.ON_BUFFERING_START);
    }

    public void notifyVideoBufferEnd() {
        post(JniWorkerThread.ON_BUFFERING_END);
    }

    public void notifyVideoRequestIFrame() {
        post(JniWorkerThread.ON_REQUEST_I_FRAME);
    }

    public void notifyVideoEncParams(int bitrate, int fps) {
        // The new bitrate and fps are recorded in the video module right away, before the listener
        // hears of them on the event thread.
        ExternalVideoModuleImpl.getInstance().addVideoDynamicParam(bitrate, fps);
        post(JniWorkerThread.ON_CHANGE_ENC_PARAM, bitrate, fps);
    }

    public void notifyVideoConnectFailed(long uid) {
        post(JniWorkerThread.ON_VIDEO_CONNECT_FAILED, uid);
    }

    /**
     * Returns the same array it was given, so any change the listener writes into it in place is
     * what the audio path gets back.
     */
    public byte[] notifyLocalAudioData(byte[] data, int size, int sampleRate, int channels) {
        FensaNexEngineEventInter helper = mCommunicationHelper;
        if (helper != null) {
            helper.onRecordAudioFrame(data, size, sampleRate, channels);
        }
        return data;
    }

    public byte[] notifyRemoteAudioData(byte[] data, int size, int sampleRate, int channels) {
        FensaNexEngineEventInter helper = mCommunicationHelper;
        if (helper != null) {
            helper.onPlaybackAudioFrame(data, size, sampleRate, channels);
        }
        return data;
    }

    public byte[] notifyLocalAndRemoteAudioData(byte[] data, int size, int sampleRate, int channels) {
        FensaNexEngineEventInter helper = mCommunicationHelper;
        if (helper != null) {
            helper.onMixedAudioFrame(data, size, sampleRate, channels);
        }
        return data;
    }

    /** Runs one queued event on the event thread. */
    public void dispatchEvent(int what, Object[] o) {
        // With no listener, the event is dropped and is not kept for a later listener.
        FensaNexEngineEventInter h = mCommunicationHelper;
        if (h == null) {
            return;
        }
        // Only a FensaNexEngineEventInterQM listener gets the user-joined video flag and the
        // buffering, I-frame, encoder-parameter and video-connect events; for a plain listener
        // those last five are dropped.
        FensaNexEngineEventInterQM qm = h instanceof FensaNexEngineEventInterQM ? (FensaNexEngineEventInterQM) h : null;
        switch (what) {
            case JniWorkerThread.ON_ERROR:
                h.onError((Integer) o[0]);
                break;
            case JniWorkerThread.ON_JOIN_CHANNEL_SUCCESS:
                h.onJoinChannelSuccess((String) o[0], (Long) o[1]);
                break;
            case JniWorkerThread.ON_LEAVE_CHANNEL:
                h.onLeaveChannel((RtcStats) o[0]);
                break;
            case JniWorkerThread.ON_USER_JOINED:
                if (qm != null) {
                    // The QM variant also receives hasVideo; a plain listener gets only uid and
                    // identity.
                    qm.onUserJoined((Long) o[0], (Integer) o[1], (Boolean) o[2]);
                } else {
                    h.onUserJoined((Long) o[0], (Integer) o[1]);
                }
                break;
            case JniWorkerThread.ON_USER_OFFLINE:
                h.onUserOffline((Long) o[0], (Integer) o[1]);
                break;
            case JniWorkerThread.ON_CLIENT_ROLE_CHANGED:
                h.onClientRoleChanged((Long) o[0], (Integer) o[1]);
                break;
            case JniWorkerThread.ON_USER_ENABLE_VIDEO:
                h.onUserEnableVideo((Long) o[0], (String) o[1], (Integer) o[2], (Boolean) o[3]);
                break;
            case JniWorkerThread.ON_USER_MUTE_AUDIO:
                h.onUserMuteAudio((Long) o[0], (Boolean) o[1]);
                break;
            case JniWorkerThread.ON_FIRST_LOCAL_VIDEO_FRAME:
                h.onFirstLocalVideoFrame((Integer) o[0], (Integer) o[1]);
                break;
            case JniWorkerThread.ON_FIRST_REMOTE_VIDEO_FRAME:
                h.onFirstRemoteVideoFrame((Long) o[0], (String) o[1], (Integer) o[2], (Integer) o[3]);
                break;
            case JniWorkerThread.ON_FIRST_REMOTE_VIDEO_DECODED:
                h.onFirstRemoteVideoDecoded((Long) o[0], (String) o[1], (Integer) o[2], (Integer) o[3]);
                break;
            case JniWorkerThread.ON_LOCAL_VIDEO_FRAME_CAPTURED:
                h.onLocalVideoFrameCaptured((IxdeTiaFrame) o[0], (Integer) o[1], (Integer) o[2]);
                break;
            case JniWorkerThread.ON_VIDEO_MIXER_CREATED:
                h.onVideoMixerCreated();
                break;
            case JniWorkerThread.ON_CONNECTION_LOST:
                h.onConnectionLost();
                break;
            case JniWorkerThread.ON_CONNECTION_STATE_CHANGED:
                h.onConnectionStateChanged((Integer) o[0]);
                break;
            case JniWorkerThread.ON_STREAM_PUBLISHED:
                h.onStreamPublished((String) o[0], (Boolean) o[1]);
                break;
            case JniWorkerThread.ON_SET_SEI:
                h.onSetSEI((String) o[0]);
                break;
            case JniWorkerThread.ON_AKAMAI_SERVER_ID:
                h.onAkamaiServerID((String) o[0], (String) o[1]);
                break;
            case JniWorkerThread.ON_AUDIO_ROUTE_CHANGED:
                h.onAudioRouteChanged((Integer) o[0]);
                break;
            case JniWorkerThread.ON_AUDIO_PLAY_STARTED:
                h.onAudioPlayStarted();
                break;
            case JniWorkerThread.ON_AUDIO_MIXING_FINISHED:
                h.onAudioMixingFinished();
                break;
            case JniWorkerThread.ON_AUDIO_EFFECT_FINISHED:
                h.onAudioEffectFinished((Integer) o[0]);
                break;
            case JniWorkerThread.ON_AUDIO_CAPTURE_STOPPED:
                h.onAudioCaptureStopped();
                break;
            case JniWorkerThread.ON_AUDIO_DATA_TO_WRITE:
                h.onAudioDataToWrite((byte[]) o[0]);
                break;
            case JniWorkerThread.ON_BUFFERING_START:
                if (qm != null) {
                    qm.onBufferingStart();
                }
                break;
            case JniWorkerThread.ON_BUFFERING_END:
                if (qm != null) {
                    qm.onBufferingEnd();
                }
                break;
            case JniWorkerThread.ON_REQUEST_I_FRAME:
                if (qm != null) {
                    qm.onRequestIFrame();
                }
                break;
            case JniWorkerThread.ON_CHANGE_ENC_PARAM:
                if (qm != null) {
                    qm.onChangeEncParam((Integer) o[0], (Integer) o[1]);
                }
                break;
            case JniWorkerThread.ON_VIDEO_CONNECT_FAILED:
                if (qm != null) {
                    qm.onVideoConnectFailed((Long) o[0]);
                }
                // A code that matches no case is ignored.
                break;
        }
    }
}
