/*
 * Implements the conference layer over the native room library: requests go out through RoomJni
 * and VideoJni, and RoomJni's callbacks return into the On* methods, which update the shared
 * member and device registry in GlobalHolder and the flags in GlobalConfig before raising events.
 * A join starts in enter, which records the session and calls RoomQuickEnter; its answer arrives
 * in OnEnterRoom, or at once as a failure if sending failed, and goes through answerJoin to the
 * engine or straight to executeJoinRoomRequest, which publishes the local identity and starts
 * audio and possibly capture. exitRoom undoes that state, while executeExitRoom only drops a join
 * still waiting. The local mute flags sit under the instance lock and are read both when building
 * the join and when deciding whether to capture.
 */
package com.bribetix.api;

import android.content.Context;
import android.media.AudioManager;

import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.inter.TTTEnterConfCallBack;
import com.bribetix.jni.RoomJni;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.Conference;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.JNIResponse;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.User;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.DeviceUtils;
import com.bribetix.utils.PviewLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conference layer over the native room library (RoomJni): it sends the local user's
 * requests and turns the room's callbacks into member and device state (GlobalHolder) and
 * engine events. A join is answered through the engine (TTTEnterConfCallBack.joinRoomCallBack),
 * which drops answers for a room it no longer waits for, and comes back to
 * executeJoinRoomRequest.
 */
public class EnterConfApiImpl extends EnterConfApi implements RoomJni.RoomJniCallBack {

    private static final String TAG = "EnterConfApiImpl";

    /**
     * Single instance, created on the first getInstance call while holding the class lock.
     */
    private static EnterConfApiImpl holder;

    /**
     * Receives the same join, leave and room callbacks as this class, in the order the methods
     * below forward them, and answers the connection-state query.
     */
    private final EnterConfApiImplAssist mAssist = new EnterConfApiImplAssist();

    private Context mContext;
    private String mAppId;
    private DeviceUtils mDeviceUtils;
    /**
     * When null, join answers skip the engine and are applied at once by executeJoinRoomRequest.
     */
    private TTTEnterConfCallBack mTTTEnterConfCallBack;
    /**
     * Each use copies it into a local first, so a setter running on another thread cannot null it
     * between the null check and the call.
     */
    private ExternalVideoModuleCallback mIxdeTiaApiCallBack;

    private boolean mEnableChat;
    private boolean mEnableSignal;
    private boolean mLocalAudioMuted;
    /**
     * Starts true, so unless muteLocalVideo(false) is called the join asks for no video and
     * executeJoinRoomRequest does not start capture.
     */
    private boolean mLocalVideoMuted = true;
    /**
     * Second gate on sending: video goes out only while this is true and mLocalVideoMuted is
     * false, as localVideoMuted combines them.
     */
    private boolean mUploadLocalVideo = true;
    private boolean mAllRemoteVideoMuted;
    private boolean mDualVideoEnabled;
    private boolean mCrossRoomEnabled;

    /** The join in progress or done: user and room. */
    private long mSessionUid;
    /**
     * Cleared by executeExitRoom only when it still names the room being dropped, so a newer
     * join's room is left in place.
     */
    private long mSessionRoomId;

    private int mAudioCodec = 2, mAudioBitrate = 32, mAudioChannels = 1;
    private int mAudioScene;
    private int mAudioLevelInterval = Integer.MAX_VALUE;
    private int mReconnectTimeoutSeconds = 90;
    private final int[] mVideoMixerParams = new int[5];
    private final int[] mAudioMixerParams = new int[3];
    private final Map<String, String> mMixerBackgroundUrls = new HashMap<>();
    private final Map<String, List<String>> mMixedDevices = new HashMap<>();
    private String mLastSei;
    private String mRtmpUrl;
    private boolean mSpeakPermission;

    /**
     * Gateway enter timestamp from the latest OnEnterRoom, returned by lastGwToUeID.
     */
    private long mLastGwToUeID;
    /**
     * Wall-clock milliseconds at which enter last sent a join request.
     */
    private long mLastUeToGwID;
    /**
     * Raised on each OnDisconnected; neither teardown nor exitRoom resets it, so it counts across
     * sessions.
     */
    private long mSignalReconnectTimes;

    /**
     * Synchronized so two threads racing on first use cannot each create an instance.
     */
    public static synchronized EnterConfApiImpl getInstance() {
        if (holder == null) {
            holder = new EnterConfApiImpl();
        }
        return holder;
    }

    // ---------------------- set-up ----------------------

    @Override
    public synchronized void setup(String appId, Context context, boolean enableChat, int logLevel) {
        mAppId = appId;
        // A null context keeps the one from an earlier setup, and DeviceUtils is built only once,
        // from the first non-null context.
        if (context != null) {
            mContext = context;
            if (mDeviceUtils == null) {
                mDeviceUtils = new DeviceUtils(context);
            }
        }
        mEnableChat = enableChat;
        // Routes the native callbacks (OnEnterRoom, OnUserEnter and the rest) to this instance;
        // without it no join answer reaches the layer.
        RoomJni.getInstance().setCallBack(this);
    }

    @Override
    public synchronized void teardown() {
        // Zeroing the session room means a later executeExitRoom for an older room no longer
        // matches it.
        mSessionUid = 0;
        mSessionRoomId = 0;
        mEnableChat = false;
        mEnableSignal = false;
        mMixedDevices.clear();
        // Also clears the audio module's send counters, remote statistics and per-user mute
        // choices.
        ExternalAudioModuleImpl.getInstance().reset();
        ExternalVideoModuleImpl.getInstance().reset();
    }

    public void setTTTEnterConfCallBack(TTTEnterConfCallBack callBack) {
        mTTTEnterConfCallBack = callBack;
    }

    public void setmIxdeTiaApiCallBack(ExternalVideoModuleCallback callBack) {
        mIxdeTiaApiCallBack = callBack;
    }

    public String getmAppId() {
        return mAppId;
    }

    public Context getmContext() {
        return mContext;
    }

    public DeviceUtils getmDeviceUtils() {
        return mDeviceUtils;
    }

    public void enableChat() {
        mEnableChat = true;
    }

    public void enableSignal() {
        mEnableSignal = true;
    }

    @Override
    public void setServerAddress(String ip, int port) {
        RoomJni.getInstance().setServerAddress(ip, port);
    }

    /**
     * Delegates to the assist object, which is fed OnConnectServerResult and OnDisconnected below.
     */
    public int getConnectionState() {
        return mAssist.getmConnectionState();
    }

    /**
     * Atomic flag set by executeJoinRoomRequest on success and cleared by exitRoom.
     */
    public boolean isInRoom() {
        return GlobalConfig.mIsInRoom.get();
    }

    public long lastGwToUeID() {
        return mLastGwToUeID;
    }

    public long lastUeToGwID() {
        return mLastUeToGwID;
    }

    public long signalReconnectTimes() {
        return mSignalReconnectTimes;
    }

    // ---------------------- join and leave ----------------------

    /** Joins with video; the answer comes through OnEnterRoom. */
    public void enterRoom(String channelKey, long uid, long roomId, int role, String pushUrl) {
        enter(channelKey, uid, roomId, role, pushUrl, true);
    }

    /** Joins with audio only. */
    public void enterAudioRoom(String channelKey, long uid, long roomId, int role, String pushUrl) {
        enter(channelKey, uid, roomId, role, pushUrl, false);
    }

    private void enter(String channelKey, long uid, long roomId, int role, String pushUrl, boolean hasVideo) {
        boolean audioMuted, videoMuted;
        // Session and mute state are taken under the lock, but the native call below runs outside
        // it, so no native work happens while holding this object's monitor.
        synchronized (this) {
            mSessionUid = uid;
            mSessionRoomId = roomId;
            mLastUeToGwID = System.currentTimeMillis();
            audioMuted = mLocalAudioMuted;
            // Video counts as muted when either the mute flag is set or upload is off; with the
            // defaults (muted true, upload true) the join goes out with video muted.
            videoMuted = mLocalVideoMuted || !mUploadLocalVideo;
        }
        // Marks the join as started in the assist; the failure branch below undoes it with
        // leaveRoom.
        mAssist.enterRoom();
        PviewLog.rw_d(TAG, "enter -> room : " + roomId + " | uid : " + uid + " | role : " + role + " | video : " + hasVideo);
        boolean sent = RoomJni.getInstance().RoomQuickEnter(channelKey, uid, roomId, role, pushUrl, hasVideo,
                GlobalConfig.mIsRequireChair, GlobalConfig.mIsCreateVideoMixer, audioMuted, videoMuted);
        // If the request never left, the caller still gets exactly one answer: a failure response
        // for the same room and role, delivered through the same path as a native answer.
        if (!sent) {
            mAssist.leaveRoom();
            answerJoin(new JNIResponse(3), new Conference(roomId, role));
        }
    }

    private void answerJoin(JNIResponse response, Conference conf) {
        // Copied once so the null check and the call see the same callback; with one set, the
        // engine decides whether to apply the answer and calls executeJoinRoomRequest itself.
        TTTEnterConfCallBack callBack = mTTTEnterConfCallBack;
        if (callBack != null) {
            callBack.joinRoomCallBack(response, conf);
        } else {
            executeJoinRoomRequest(response, conf);
        }
    }

    /** Applies a join answer the engine accepted. */
    public void executeJoinRoomRequest(JNIResponse jniResponse, Conference conf) {
        // On failure only the logging-in flag is cleared and a channel error raised; the in-room
        // flag and the local ids are left unchanged.
        if (jniResponse.getResult() != JNIResponse.Result.SUCCESS) {
            PviewLog.rw_e(TAG, "join failed! room : " + conf.getId() + " | code : " + jniResponse.getCode());
            GlobalConfig.mIsLogining.set(false);
            GlobalHolder.getInstance().notifyCHChannelError(jniResponse.getCode());
            return;
        }
        long uid;
        synchronized (this) {
            // The uid comes from the session recorded by enter, since the answer carries only the
            // room id and role.
            uid = mSessionUid;
        }
        GlobalConfig.mLocalRoomID = conf.getId();
        GlobalConfig.mLocalUserID = uid;
        // Session key is room and uid joined by an underscore; room 1001 with uid 42 gives
        // "1001_42".
        GlobalConfig.mLocalSession = conf.getId() + "_" + uid;
        // Set before capture starts, so from here on applyLocalVideo acts on the capture when mute
        // or upload changes.
        GlobalConfig.mIsInRoom.set(true);
        GlobalConfig.mIsLogining.set(false);

        GlobalHolder globalHolder = GlobalHolder.getInstance();
        globalHolder.setJoinTime(System.currentTimeMillis());
        User self = new User(uid, conf.getRole());
        // The self entry takes the mute state chosen before the join, so the member list matches
        // what the join request sent.
        self.setAudioMuted(mLocalAudioMuted);
        globalHolder.addUser(self);

        if (mContext != null) {
            MyAudioApi.getInstance(mContext).startAudio();
        }
        ExternalVideoModuleCallback videoCallBack = mIxdeTiaApiCallBack;
        // Capture starts only with a video hook, video mode on, a role other than 3, and video
        // neither muted nor withheld from upload.
        if (videoCallBack != null && GlobalConfig.mIsEnableVideoMode && conf.getRole() != 3 && !localVideoMuted()) {
            videoCallBack.startCapture();
        }

        TTTEnterConfCallBack callBack = mTTTEnterConfCallBack;
        if (GlobalConfig.mIsNeedSetRole) {
            // The role was changed while the join was under way.
            GlobalConfig.mIsNeedSetRole = false;
            // The role is sent again only when it differs from the one the room granted;
            // resetClientRole runs in both cases.
            if (GlobalConfig.mLocalRole != conf.getRole()) {
                changeUserRole(GlobalConfig.mLocalRole);
            }
            if (callBack != null) {
                callBack.resetClientRole();
            }
        }
        // Anchor detection starts for every role except 1.
        if (callBack != null && conf.getRole() != 1) {
            callBack.startAnchorDetect();
        }
        PviewLog.rw_d(TAG, "join success! room : " + conf.getId() + " | uid : " + uid);
        globalHolder.notifyJoinChannelSuccess(String.valueOf(conf.getId()), uid);
    }

    /** Leaves the room the local user is in; the leave event carries the session's totals. */
    @Override
    public void exitRoom() {
        // Read first because it is zeroed at the end; RoomExit needs the room actually joined.
        long roomId = GlobalConfig.mLocalRoomID;
        RoomJni.getInstance().RoomExit(roomId);
        GlobalHolder globalHolder = GlobalHolder.getInstance();
        // Cleared before releaseRoom, so applyLocalVideo no longer starts or stops capture after
        // this point.
        GlobalConfig.mIsInRoom.set(false);
        mAssist.leaveRoom();
        releaseRoom();
        // The stats object is taken and queued before users are cleared and the join time reset,
        // so the leave event still sees this session.
        globalHolder.getWorkerThread().sendMessage(JniWorkerThread.ON_LEAVE_CHANNEL, new Object[]{globalHolder.getRtcStats()});
        globalHolder.clearUsers();
        globalHolder.setJoinTime(0);
        GlobalConfig.mLocalRoomID = 0;
    }

    /** Abandons a join that has not been answered yet. */
    public void executeExitRoom(long roomId) {
        RoomJni.getInstance().RoomExit(roomId);
        synchronized (this) {
            // A newer join's room is not touched; the native exit and assist leave still run for
            // the given id.
            if (mSessionRoomId == roomId) {
                mSessionRoomId = 0;
            }
        }
        mAssist.leaveRoom();
    }

    private void releaseRoom() {
        ExternalVideoModuleCallback videoCallBack = mIxdeTiaApiCallBack;
        if (videoCallBack != null) {
            // Capture is stopped only if running, then the hook hears the room is gone and every
            // render is closed through the "all" id.
            if (videoCallBack.isCapturing()) {
                videoCallBack.stopCapture();
            }
            videoCallBack.exitRoomListener();
            videoCallBack.closeVideoDeviceListener("all");
        }
        if (mContext != null) {
            MyAudioApi.getInstance(mContext).stopAudio();
        }
    }

    @Override
    public void renewChannelKey(String token) {
        RoomJni.getInstance().RoomRenewToken(token);
    }

    @Override
    public void changeUserRole(int role) {
        RoomJni.getInstance().RoomChangeMyRole(role);
    }

    @Override
    public void kickUser(long uid) {
        RoomJni.getInstance().RoomKickUser(uid);
    }

    // ---------------------- local media ----------------------

    @Override
    public void muteLocalAudio(boolean muted) {
        synchronized (this) {
            // The flag is kept here for the next join and the self entry, copied to GlobalConfig,
            // then sent to the room.
            mLocalAudioMuted = muted;
        }
        GlobalConfig.muteLocalAudioStream = muted;
        RoomJni.getInstance().RoomMuteLocalAudio(muted);
    }

    @Override
    public synchronized boolean localAudioMuted() {
        return mLocalAudioMuted;
    }

    @Override
    public void muteLocalVideo(boolean muted) {
        synchronized (this) {
            mLocalVideoMuted = muted;
        }
        applyLocalVideo();
    }

    @Override
    public synchronized boolean localVideoMuted() {
        return mLocalVideoMuted || !mUploadLocalVideo;
    }

    @Override
    public void uploadLocalVideo(boolean upload) {
        synchronized (this) {
            mUploadLocalVideo = upload;
        }
        applyLocalVideo();
    }

    /** Tells the room whether the local camera is sending, and starts or stops the capture to match. */
    private void applyLocalVideo() {
        // Both the mute and upload switches end here with the combined state; outside a room, or
        // with video mode off, only the room library is told and capture is left alone.
        boolean sending = !localVideoMuted();
        RoomJni.getInstance().RoomEnableLocalVideo(sending);
        ExternalVideoModuleCallback videoCallBack = mIxdeTiaApiCallBack;
        if (videoCallBack != null && GlobalConfig.mIsInRoom.get() && GlobalConfig.mIsEnableVideoMode) {
            if (sending && !videoCallBack.isCapturing()) {
                videoCallBack.startCapture();
            } else if (!sending && videoCallBack.isCapturing()) {
                videoCallBack.stopCapture();
            }
        }
    }

    @Override
    public void setSpeakerphoneOn(boolean speakerOn) {
        // Without a context from setup nothing changes and no route event is raised.
        if (mContext == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(speakerOn);
            // Route event value is 1 for speaker on and 2 for off.
            GlobalHolder.getInstance().notifyAudioRouteChanged(speakerOn ? 1 : 2);
        }
    }

    @Override
    public synchronized void useHighQualityAudio(boolean fullband) {
        if (fullband) {
            mAudioCodec = 1;
            mAudioBitrate = 64;
        } else {
            mAudioCodec = 2;
            mAudioBitrate = 32;
        }
    }

    public synchronized void setAudioQualityProfile(int codec, int bitrate, int channels) {
        mAudioCodec = codec;
        mAudioBitrate = bitrate;
        mAudioChannels = channels;
    }

    public synchronized void setAudioApplicationScene(int scene) {
        mAudioScene = scene;
    }

    @Override
    public synchronized void setAudioLevelReportInterval(int intervalMs) {
        mAudioLevelInterval = intervalMs;
    }

    @Override
    public void sendLyrics(String lyric) {
        PviewLog.d(TAG, "sendLyrics : " + lyric);
    }

    @Override
    public synchronized void enableDualVideoStream(boolean enabled) {
        mDualVideoEnabled = enabled;
        GlobalConfig.mIsEnableDual = enabled;
    }

    /** What the local user sent for speaking permission, for the room's report. */
    public synchronized void reportSpeakPermission(boolean enabled) {
        mSpeakPermission = enabled;
        GlobalConfig.mSpeakStatus = enabled ? 3 : 0;
    }

    public void reportVideoOpened(boolean enabled, long uid, String devId) {
        // Device ids unknown to the registry are ignored; only the big-stream flag is set.
        UserDeviceConfig device = GlobalHolder.getInstance().getUserDeviceByDeviceID(devId);
        if (device != null) {
            device.setmIsOpenBigVideo(enabled);
        }
    }

    public void reportVideoSettingParams(int width, int height, int fps, int bitrate) {
        PviewLog.d(TAG, "video settings : " + width + "x" + height + " | fps : " + fps + " | bitrate : " + bitrate);
    }

    // ---------------------- remote media ----------------------

    @Override
    public void openDeviceVideo(long uid, String devID) {
        optUserVideoDevice(uid, devID, true);
    }

    @Override
    public void closeDeviceVideo(long uid, String devID) {
        optUserVideoDevice(uid, devID, false);
    }

    /** Opens or closes one remote device; the low stream is taken when the user's stream type asks for it. */
    public void optUserVideoDevice(long uid, String devID, boolean open) {
        UserDeviceConfig device = GlobalHolder.getInstance().getUserDeviceByDeviceID(devID);
        String target = devID;
        boolean small = false;
        // The dual id is used only when the device is known, set to the low stream and has a
        // non-empty dual id; device "a" with dual "a_s" opens "a_s" and sets the small flag,
        // otherwise "a" itself with the big flag.
        if (device != null && device.getStreamType() == LocalSDKConstants.VIDEO_STREAM_LOW && device.getmDualDeviceID() != null
                && !device.getmDualDeviceID().isEmpty()) {
            target = device.getmDualDeviceID();
            small = true;
        }
        // An unknown device is still opened or closed natively under the given id; only the flag
        // update is skipped.
        if (device != null) {
            if (small) {
                device.setmIsOpenSmallVideo(open);
            } else {
                device.setmIsOpenBigVideo(open);
            }
        }
        if (open) {
            VideoJni.getInstance().VideoOpenDevice(uid, target);
        } else {
            VideoJni.getInstance().VideoCloseDevice(uid, target);
            // The render listener closed is the one for the id actually closed, which may be the
            // dual id.
            ExternalVideoModuleCallback videoCallBack = mIxdeTiaApiCallBack;
            if (videoCallBack != null) {
                videoCallBack.closeVideoDeviceListener(target);
            }
        }
    }

    @Override
    public void muteRemoteAudio(long uid, boolean muted) {
        ExternalAudioModuleImpl.getInstance().muteRemoteAudio(uid, muted);
    }

    @Override
    public void muteAllRemoteAudio(boolean muted) {
        ExternalAudioModuleImpl.getInstance().muteAllRemoteAudio(muted);
    }

    /** Closes every remote device that is open, or opens them again. */
    @Override
    public void muteAllRemoteVideo(boolean muted) {
        synchronized (this) {
            mAllRemoteVideoMuted = muted;
        }
        GlobalHolder globalHolder = GlobalHolder.getInstance();
        android.util.LongSparseArray<User> users = globalHolder.getUsers();
        // Walks every known user except the local one and re-applies only streams whose open flags
        // are set; the flags are not changed, so muting then unmuting reopens exactly what was
        // open.
        for (int i = 0; i < users.size(); i++) {
            long uid = users.keyAt(i);
            if (uid == GlobalConfig.mLocalUserID) {
                continue;
            }
            for (UserDeviceConfig device : globalHolder.getUserDevices(uid)) {
                if (device.ismIsOpenBigVideo()) {
                    if (muted) {
                        VideoJni.getInstance().VideoCloseDevice(uid, device.getmDeviceID());
                    } else {
                        VideoJni.getInstance().VideoOpenDevice(uid, device.getmDeviceID());
                    }
                }
                if (device.ismIsOpenSmallVideo()) {
                    if (muted) {
                        VideoJni.getInstance().VideoCloseDevice(uid, device.getmDualDeviceID());
                    } else {
                        VideoJni.getInstance().VideoOpenDevice(uid, device.getmDualDeviceID());
                    }
                }
            }
        }
    }

    // ---------------------- mixing and publishing ----------------------

    @Override
    public synchronized void setVideoMixerParams(int bitrate, int fps, int width, int height, int mode) {
        mVideoMixerParams[0] = bitrate;
        mVideoMixerParams[1] = fps;
        mVideoMixerParams[2] = width;
        mVideoMixerParams[3] = height;
        mVideoMixerParams[4] = mode;
    }

    @Override
    public synchronized void setAudioMixerParams(int bitrate, int samplerate, int channels) {
        mAudioMixerParams[0] = bitrate;
        mAudioMixerParams[1] = samplerate;
        mAudioMixerParams[2] = channels;
    }

    public synchronized void setVideoMixerBackgroundImgUrl(String url) {
        mMixerBackgroundUrls.put("", url);
    }

    public synchronized void setVideoMixerBackgroundImgUrl(String url, String streamUrl) {
        mMixerBackgroundUrls.put(streamUrl == null ? "" : streamUrl, url);
    }

    @Override
    public void closeMixerVideo(String devID) {
        // Closes the mixer device under the local room id, unlike remote devices, which are
        // addressed by their user's uid.
        VideoJni.getInstance().VideoCloseDevice(GlobalConfig.mLocalRoomID, devID);
        ExternalVideoModuleCallback videoCallBack = mIxdeTiaApiCallBack;
        if (videoCallBack != null) {
            videoCallBack.closeVideoDeviceListener(devID);
        }
    }

    /** Adds a device to (or takes it out of) the mixed stream of a publish url. */
    @Override
    public synchronized void mixGuestVideo(long uid, String devID, boolean mix, String streamUrl) {
        // A null url is folded into one default key so it can be looked up like any other url.
        String key = streamUrl == null ? "" : streamUrl;
        List<String> devices = mMixedDevices.get(key);
        if (devices == null) {
            devices = new ArrayList<>();
            mMixedDevices.put(key, devices);
        }
        // Removing first keeps each device at most once per url: mixing twice leaves one entry,
        // and unmixing an unknown device only leaves an empty list behind.
        devices.remove(devID);
        if (mix) {
            devices.add(devID);
        }
    }

    @Override
    public synchronized void setSei(String sei, String extInfos, String streamUrl) {
        mLastSei = sei;
    }

    @Override
    public synchronized void updateRtmpUrl(String rtmpUrl) {
        mRtmpUrl = rtmpUrl;
    }

    public void addPublishStreamUrl(String streamUrl) {
        mAssist.addPublishStreamUrl(streamUrl);
    }

    public void removePublishStreamUrl(String streamUrl) {
        mAssist.removePublishStreamUrl(streamUrl);
    }

    // ---------------------- other channels ----------------------

    @Override
    public void linkOtherAnchor(long otherAnchorSession, long otherAnchorUid) {
        PviewLog.d(TAG, "linkOtherAnchor : " + otherAnchorSession + " | " + otherAnchorUid);
    }

    @Override
    public void unlinkOtherAnchor(long otherAnchorSession, long otherAnchorUid, String devID) {
        // Runs the same path as the native unlink callback, so the assist handles a local unlink
        // and a reported one alike.
        OnAnchorUnlinked(otherAnchorSession, otherAnchorUid);
    }

    @Override
    public void subscribeOhterRoom(long roomId) {
        PviewLog.d(TAG, "subscribeOtherRoom : " + roomId);
    }

    @Override
    public void unSubscribeOtherRoom(long roomId) {
        PviewLog.d(TAG, "unSubscribeOtherRoom : " + roomId);
    }

    @Override
    public synchronized void enableCrossRoom(boolean enabled) {
        mCrossRoomEnabled = enabled;
    }

    @Override
    public synchronized void setReconnectTimeoutSeconds(int seconds) {
        mReconnectTimeoutSeconds = seconds;
    }

    // ---------------------- room callbacks ----------------------

    @Override
    public void OnConnectServerResult(int result, String gwIp) {
        mAssist.OnConnectServerResult(result, gwIp);
    }

    @Override
    public void OnEnterRoom(long nRoomID, int nJoinResult, int userRole, long enter_start_ts, int times_link_iploc, int times_link_gw,
                            long iploc_linked_ts, long gw_linked_ts, long iploc_send_ts, long gw_send_ts, long gw_enter_ts,
                            long gw_recv_proto_ts, String gwIp) {
        // Kept for lastGwToUeID before the answer is handled.
        mLastGwToUeID = gw_enter_ts;
        mAssist.OnEnterRoom(nRoomID, nJoinResult, userRole, enter_start_ts, times_link_iploc, times_link_gw, iploc_linked_ts,
                gw_linked_ts, iploc_send_ts, gw_send_ts, gw_enter_ts, gw_recv_proto_ts, gwIp);
        // Every native answer, success or failure, goes through answerJoin, as a failed send does.
        answerJoin(new JNIResponse(nJoinResult), new Conference(nRoomID, userRole));
    }

    @Override
    public void OnUserEnter(long nConfId, long nMemberId, String deviceInfo, int userRole, int nUserState, boolean hasVideo) {
        GlobalHolder globalHolder = GlobalHolder.getInstance();
        // The user is registered before the assist and the joined event, and devices already in
        // use then get one enable-video event each.
        globalHolder.addUser(new User(nMemberId, userRole));
        mAssist.OnUserEnter(nConfId, nMemberId, deviceInfo, userRole, nUserState, hasVideo);
        globalHolder.notifyUserJoined(nMemberId, userRole, hasVideo);
        for (UserDeviceConfig device : globalHolder.getUserDevices(nMemberId)) {
            if (device.isUse()) {
                globalHolder.notifyUserEnableVideo(nMemberId, device.getmDeviceID(), device.getVideoType(), true);
            }
        }
    }

    @Override
    public void OnUserExit(long nConfId, long nUserId, int nUserState) {
        GlobalHolder globalHolder = GlobalHolder.getInstance();
        // Render listeners are closed while the user's devices are still in the registry;
        // removeUser afterwards drops them.
        mAssist.OnUserExit(nConfId, nUserId, nUserState);
        ExternalVideoModuleCallback videoCallBack = mIxdeTiaApiCallBack;
        if (videoCallBack != null) {
            for (UserDeviceConfig device : globalHolder.getUserDevices(nUserId)) {
                videoCallBack.closeVideoDeviceListener(device.getmDeviceID());
            }
        }
        globalHolder.removeUser(nUserId);
        // Per-user statistics and individual mute choices in the audio module leave with the user.
        ExternalAudioModuleImpl.getInstance().removeRemoteStatistics(nUserId);
        ExternalVideoModuleImpl.getInstance().removeRemoteStatistics(nUserId);
        globalHolder.notifyUserOffline(nUserId, nUserState);
    }

    /** A user's devices changed; each new device, and each that started or stopped sending, is reported. */
    @Override
    public void OnUpdateVideoDev(long uid, String xmlData) {
        GlobalHolder globalHolder = GlobalHolder.getInstance();
        // Snapshot of each device's in-use flag, taken before the assist rewrites the registry.
        Map<String, Boolean> before = new HashMap<>();
        for (UserDeviceConfig device : globalHolder.getUserDevices(uid)) {
            before.put(device.getmDeviceID(), device.isUse());
        }
        mAssist.OnUpdateVideoDev(uid, xmlData);
        List<UserDeviceConfig> after = globalHolder.getUserDevices(uid);
        for (UserDeviceConfig device : after) {
            Boolean wasUsed = before.remove(device.getmDeviceID());
            // New devices and those whose flag flipped are reported; before {a:true, b:false} and
            // after {a:true, b:true, c:false} report b enabled and c disabled, while a stays
            // silent.
            if (wasUsed == null || wasUsed != device.isUse()) {
                globalHolder.notifyUserEnableVideo(uid, device.getmDeviceID(), device.getVideoType(), device.isUse());
            }
        }
        // Entries left in the snapshot are devices that vanished; only those that were in use get
        // a disable event, with video type 0.
        for (Map.Entry<String, Boolean> gone : before.entrySet()) {
            if (gone.getValue()) {
                globalHolder.notifyUserEnableVideo(uid, gone.getKey(), 0, false);
            }
        }
    }

    @Override
    public void OnUserMuteAudio(long uid, boolean muted) {
        GlobalHolder globalHolder = GlobalHolder.getInstance();
        User user = globalHolder.getUser(uid);
        // The mute event is raised even when the user is not in the registry.
        if (user != null) {
            user.setAudioMuted(muted);
        }
        globalHolder.notifyUserMuteAudio(uid, muted);
    }

    @Override
    public void OnUserRoleChanged(long uid, int role) {
        GlobalHolder globalHolder = GlobalHolder.getInstance();
        User user = globalHolder.getUser(uid);
        // The role-changed event is raised even when the user is not in the registry.
        if (user != null) {
            user.setUserIdentity(role);
        }
        globalHolder.notifyClientRoleChanged(uid, role);
    }

    @Override
    public void OnVideoMixerCreate(String mixerDevID, String outputUrl) {
        mAssist.OnVideoMixerCreate(mixerDevID, outputUrl, GlobalHolder.getInstance().getWorkerThread());
        GlobalHolder.getInstance().notifyVideoMixerCreated(mixerDevID);
    }

    @Override
    public void OnDisconnected(String errReason) {
        mSignalReconnectTimes++;
        mAssist.OnDisconnected(errReason);
        // The connection-lost event is raised only while in a room; the reconnect counter grows in
        // both cases.
        if (GlobalConfig.mIsInRoom.get()) {
            GlobalHolder.getInstance().notifyConnectionLost();
        }
    }

    @Override
    public void OnConfRefreshToken(String token, int code, int remain, int mask) {
        mAssist.OnConfRefreshToken(token, code, remain, mask);
    }

    @Override
    public void OnAnchorUnlinked(long nConfId, long nAnchor) {
        mAssist.OnAnchorUnlinked(nConfId, nAnchor);
    }
}
