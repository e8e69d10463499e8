package com.bribetix.wstechapi.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.azx.myandroidscreenrecordandcrop.ScreenCapture;
import com.azx.myandroidscreenrecordandcrop.ScreenEncoderConfig;
import com.bribetix.api.EnterConfApi;
import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.api.ExternalVideoModuleImpl;
import com.bribetix.api.JniWorkerThread;
import com.bribetix.audiocore.AudioEffect;
import com.bribetix.audiocore.AudioEncoder;
import com.bribetix.audiocore.AudioFileMixCallback;
import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.audiocore.MyAudioApiImpl;
import com.bribetix.audiocore.utils.AssertUtils;
import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.expansion.TTTAudioApiExpansionImpl;
import com.bribetix.expansion.TTTCoreApiExpansionCallBackImpl;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.expansion.inter.TTTInterfaceTestCallBack;
import com.bribetix.expansion.inter.FensaNexEngineEventInter;
import com.bribetix.inter.TTTEnterConfCallBack;
import com.bribetix.jni.NativeInitializer;
import com.bribetix.jni.NetTestJni;
import com.bribetix.jni.RoomJni;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.Conference;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.InstantRequest;
import com.bribetix.library.JNIResponse;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.ReportLoggerImpl;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.HttpUtil;
import com.bribetix.utils.LogFileHelper;
import com.bribetix.utils.LogRecorder;
import com.bribetix.utils.MyFileUtils;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.EncoderEngine;
import com.bribetix.videocore.LocaSurfaceView;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.wstechapi.IAudioEffectManager;
import com.bribetix.wstechapi.FensaNexEngine;
import com.bribetix.wstechapi.FensaNexEngineEventHandler;
import com.bribetix.wstechapi.FensaNexEngineExtend;
import com.bribetix.wstechapi.custom.CustomXiaoYun;
import com.bribetix.wstechapi.inter.TTTInterSyncHepler;
import com.bribetix.wstechapi.model.CustomFuncHandler;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.TTTLocalModuleConfig;
import com.bribetix.wstechapi.model.IxdeTiaMixerCanvas;
import com.bribetix.wstechapi.model.VideoCanvas;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * {@link FensaNexEngine} 的具体实现类。
 */
public class FensaNexEngineImpl extends FensaNexEngine implements TTTInterfaceTestCallBack, IAudioEffectManager,
        AudioFileMixCallback {

    private static final String TAG = FensaNexEngineImpl.class.getSimpleName();
    /**
     * Compared exactly against Build.MODEL; a listed model makes isTextureEncodeSupported return
     * false whatever the API level, which in turn keeps setExternalVideoSource from asking for
     * texture input.
     */
    private static final String[] H264_HW_BLACKLIST = { "SAMSUNG-SGH-I337", "Nexus 7", "Nexus 4", "P6-C00", "HM 2A", "XT105", "XT109", "XT1060" };

    /**
     * Held by tryRecordScreen, startRecordScreen, startRecordScreenAndSave and stopScreenCapture,
     * so creating, starting and tearing down mScreenCapture cannot interleave between threads;
     * realStartRecordScreen runs while the caller still holds it.
     */
    private Lock mRecorderLock = new ReentrantLock();

    /**
     * Created once by initWorkerThread during construction and handed a callback that routes its
     * video events back into handleVideoModule; leaveChannel calls reset on it after leaving an
     * entered room.
     */
    private WorkerThread mWorkerThread;
    /**
     * Built lazily by tryRecordScreen from the Activity passed to it and set to null by
     * stopScreenCapture; realStartRecordScreen returns -6 while it is null, so tryRecordScreen has
     * to run before either start method.
     */
    private ScreenCapture mScreenCapture;
    /**
     * Non-null while an AAC recording from startAudioRecording is active; a second start returns
     * -5 until the stop callback clears this field.
     */
    private AudioEncoder mAudioEncoder;
    /**
     * Mode of the latest realStartRecordScreen call, true for sharing and false for saving to a
     * file; the projection-ready listener reads it to decide which GlobalConfig flag to raise.
     */
    private boolean screenShared;

    /**
     * Filled by setExternalAudioSource when it enables external input and set back to 0 when it
     * disables it; pushExternalAudioFrame returns -5 while either value is 0.
     */
    private int mExternalAudioSampleRate;
    private int mExternalAudioChannels;
    /**
     * -1 means no mixer size has been given. setVideoMixerParams stores the size, and
     * setVideoCompositingLayout then uses it for the SEI canvas instead of the layout's own size.
     * leaveChannel restores -1 after leaving an entered room.
     */
    private int mVideoMixerWidth = -1, mVideoMixerHeight = -1;

    /**
     * Local capture report format. enableAudioDataReport and setRecordingAudioFrameParameters pass
     * mLocalAudioPerCall * 2 as the size, so the default 960 becomes 1920 with 48000 and 1; 960
     * samples at 48000 Hz cover 20 ms.
     */
    private int mLocalAudioSampleRate = 48000;
    private int mLocalAudioChannel = 1;
    private int mLocalAudioPerCall = 960;

    /**
     * Playback report format, used the same way as the local one: startPlayMix gets
     * mRemoteAudioPerCall * 2 (1920 by default), 48000 and 1.
     */
    private int mRemoteAudioSampleRate = 48000;
    private int mRemoteAudioChannel = 1;
    private int mRemoteAudioPerCall = 960;

    /**
     * Mixed local and remote report format; startRemoteAndLocalMix gets mMixAudioPerCall * 2 (1920
     * by default) with the stored rate and channel count.
     */
    private int mMixAudioSampleRate = 48000;
    private int mMixAudioChannel = 1;
    private int mMixAudioPerCall = 960;

    /**
     * Directory of the last setLogFile call that started a recorder; setLogFilter re-runs
     * setLogFile with it and returns -6 while it is still null or empty.
     */
    private String mCacheLogPath;
    /**
     * Stored by every setLogFile call that passes path validation, including calls made while the
     * filter level is off.
     */
    private String mLastLogFilePath;
    /**
     * Wraps the logcat capture; setLogFile stops any earlier instance before starting a new one,
     * and setLogFilter with LOG_FILTER_OFF stops it and drops it.
     */
    private LogRecorder mLogRecorder;

    /**
     * Key, name and uid of the join in progress; joinRealChannel compares all three to reject a
     * repeated request, and leaveChannel resets them to empty strings and 0.
     */
    private String mCurrentLoginChanelKey;
    private String mCurrentLoginChannelName;
    private long mCurrentLoginUserID;
    /**
     * Numeric room ID of the latest join request, or 0. A new join uses it to exit the older room
     * first, leaveChannel uses it to exit a room that was requested but never entered, and
     * executeJoinRoom drops success responses for any other room.
     */
    private long mCurrentLoginChannel;

    /**
     * Codec and bitrate last accepted by setPreferAudioCodec; leaveChannel restores 2 and 32.
     * realStartRecordScreen reads both to decide whether saving a recording is allowed.
     */
    private int audioCodecType = 2, audioCodecBitrate = 32;

    /**
     * Used for system services, the audio singleton and file paths; reinitialize can replace it.
     */
    private Context mContext;
    /**
     * SEI packet built by setVideoCompositingLayout when mIsNeedInsert is true. Read through
     * getmInsertBytes, and cleared by the insertH264Content callback and by layouts sent through
     * setSei.
     */
    private byte[] mInsertBytes;
    /**
     * When true, setVideoCompositingLayout packs the SEI JSON into mInsertBytes through video
     * events 21 and 22 instead of passing it to setSei.
     */
    private boolean mIsNeedInsert;

    /**
     * Mixing progress in seconds, written by OnReportPlayoutSeconds and OnReportFileDuration,
     * zeroed by stopAudioMixing, and returned unchanged by the two getters.
     */
    public int mCurrentAudioMixingPosition, mCurrentAudioMixingDuration;

    /**
     * Runs the callback of each wrapped API call and returns its result; FensaNexEngineExtendImpl
     * is built over the same instance.
     */
    private TTTInterSyncHeplerImpl mTTTInterSyncHeplerImpl;
    private InterUnitTest mInterUnitTest = new InterUnitTest();
    /**
     * Passed to EnterConfApi.setup by the constructor and again by every join, so a value set by
     * reinitialize reaches the room layer only at the next join.
     */
    private String mAppID;

    /**
     * enableLocalSpeaking and openRemoteVideo forward to customXiaoYun, and openDualVideo checks
     * that it is present; setParameters validates and applies its keys through customFuncHandler.
     */
    private CustomXiaoYun customXiaoYun = new CustomXiaoYun();
    private CustomFuncHandler customFuncHandler = new CustomFuncHandler();

    private FensaNexEngineExtend mFensaNexEngineExtend;

    /**
     * Mixer settings taken from configPublisher; when non-null, joinRealChannel passes them to
     * EnterConfApi before entering the room.
     */
    private PublisherConfiguration.VideoMixerParams videoMixerParams;

    /**
     * 初始化 SDK 的各个模块和回调
     *
     * @param context       上下文
     * @param mAPPID        应用的 AppID
     * @param callbackhdr   全局事件回调
     */
    public FensaNexEngineImpl(Context context, String mAPPID, FensaNexEngineEventInter callbackhdr) {
        mContext = context;
        mAppID = mAPPID;

        //初始化实现的同步接口
        mTTTInterSyncHeplerImpl = new TTTInterSyncHeplerImpl();
        //初始化扩展类
        mFensaNexEngineExtend = new FensaNexEngineExtendImpl(mTTTInterSyncHeplerImpl);

        // The SDK is marked initialised before GlobalHolder.initSdk and before the module wiring
        // below, which depends on the holder being ready.
        GlobalConfig.mIsInited.set(true);
        GlobalHolder.getInstance().initSdk();

        // First setup with chat off and level 5; each join repeats setup with its own chat flag
        // and the current log filter level.
        EnterConfApi.getInstance().setup(mAPPID, mContext, false, 5);

        //外部音频模块与音频引擎互相挂接
        ExternalAudioModule externalAudioModule = ExternalAudioModule.getInstance();
        MyAudioApi audioApi = MyAudioApi.getInstance(context);//获取单例的音频模块
        // Connects the two modules both ways: the external module reports into the audio engine,
        // and the engine uses the external module as one of its audio senders.
        externalAudioModule.setExternalAudioModuleCallback(audioApi);
        audioApi.addAudioSender(externalAudioModule);

        audioApi.setAudioFileMixCallback(this);//添加混音文件的状态回调

        //声音核心扩展
        TTTAudioApiExpansionImpl apiCallBackInter = new TTTAudioApiExpansionImpl();
        audioApi.setmTTTAudioeApiExpansion(apiCallBackInter);

        TTTCoreApiExpansionCallBackImpl apiCoreCallBackInter = new TTTCoreApiExpansionCallBackImpl();
        GlobalHolder.getInstance().setmTTTCoreApiExpansionCallBack(apiCoreCallBackInter);

        //初始化视频模块、RTMP模块、IJK模块
        handleVideoModule(0);
        // handleRTMPModule sends video event 20 before it passes event 0 to the RTMP module; the
        // IJK module's event 0 below receives 1 and the context.
        handleRTMPModule(new TTTLocalModuleConfig(0, new Object[0]));
        handleIJKModule(new TTTLocalModuleConfig(0, new Object[] { 1, context }));

        // Started after the module setup above, so video events from the worker thread find the
        // modules already set up.
        initWorkerThread();//初始化工作线程

        //事件转发实现
        GlobalHolder.getInstance().setCommunicationHelper(callbackhdr);

        final boolean finalIsAPTEnable = GlobalConfig.mVersaModuleEnabled;
        // Room-layer callbacks. A role reset re-applies GlobalConfig.mLocalRole through
        // setClientRole, which returns at once if the role has not changed. Event 24 goes to the
        // video module, and join responses are passed to executeJoinRoom.
        EnterConfApiImpl.getInstance().setTTTEnterConfCallBack(new TTTEnterConfCallBack() {

            @Override
            public void resetClientRole() {
                setClientRole(GlobalConfig.mLocalRole);

            }

            @Override
            public void startAnchorDetect() {
                handleVideoModule(new TTTLocalModuleConfig(24, new Object[0]));
            }

            @Override
            public void insertH264Content(boolean isNeed) {
                // Clears any SEI packet built by setVideoCompositingLayout, whatever flag is
                // passed.
                mInsertBytes = null;
            }

            @Override
            public void joinRoomCallBack(JNIResponse jniResponse, Conference conf) {
                executeJoinRoom(jniResponse, conf);
            }

        });

        GlobalHolder.getInstance().setTTTInterfaceTestCallBack(this);

        // Sets the PBO flag from the GLES version the device declares; if the activity service is
        // missing, the flag keeps its previous value.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ConfigurationInfo deviceConfigurationInfo = activityManager.getDeviceConfigurationInfo();
            int requiredEsVersion = deviceConfigurationInfo.reqGlEsVersion;
            PviewLog.e("GLES VERSION : " + deviceConfigurationInfo.reqGlEsVersion);
            // GLES 3.0 及以上支持 PBO
            if (196608 <= requiredEsVersion) {
                // reqGlEsVersion holds the major version in its upper 16 bits, so 3.0 reads as 3
                // << 16 = 196608; a 2.0 device reports 131072 and leaves the flag unset.
                GlobalConfig.mIsSupportPBO = true;
            }
        }
        PviewLog.d("Local SDK Version : 2.9.6(2020_05_17)");
    }

    /**
     * Replaces the context, app ID and event handler only; the audio wiring, module setup and
     * worker thread from the constructor stay as they are.
     */
    public void reinitialize(final Context context, String mAppID, FensaNexEngineEventInter callbackhdr) {
        mContext = context;
        this.mAppID = mAppID;
        //设置沟通器
        GlobalHolder.getInstance().setCommunicationHelper(callbackhdr);

    }

    public void doDestroy() {

    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Package-private reader for the SEI packet; null when none has been built or after it was
     * cleared.
     */
    byte[] getmInsertBytes() {
        return mInsertBytes;
    }

    /**
     * Does nothing if a thread already exists. Otherwise it starts the thread and returns only
     * after waitForReady, so the thread is running before the constructor goes on.
     */
    private void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread();
            mWorkerThread.setmWorkThreadEventCallBack(new WorkerThread.WorkThreadEventCallBack() {

                @Override
                public Object workHandleVideoModule(int eventType) {
                    return handleVideoModule(eventType);
                }

                @Override
                public void workHandleVideoModule(TTTLocalModuleConfig mTTTLocalModuleConfig) {
                    handleVideoModule(mTTTLocalModuleConfig);
                }

            });
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    /**
     * Asks the worker to exit and joins it, blocking the caller until the thread ends. An
     * interrupt during the join is only printed, and the field is still cleared. Being
     * synchronized keeps two callers from exiting the same thread.
     */
    private synchronized void deInitWorkerThread() {
        if (mWorkerThread == null) {
            return;
        }

        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mWorkerThread = null;
    }

    /**
     * Both overloads are synchronized on the engine, so video events from API calls and from the
     * worker thread are handled one at a time; the type of the returned object depends on the
     * event, and callers cast it to Integer or Boolean.
     */
    synchronized Object handleVideoModule(TTTLocalModuleConfig mTTTLocalModuleConfig) {
        return IxdeTiaModule.getInstance().receiveVideoModuleEvent(mTTTLocalModuleConfig);
    }

    synchronized Object handleVideoModule(int eventType) {
        return IxdeTiaModule.getInstance().receiveVideoModuleEvent(eventType);
    }

    private Object handleRTMPModule(TTTLocalModuleConfig mTTTLocalModuleConfig) {
        // Event 0 sends video event 20 before the RTMP module receives it; every other event goes
        // straight to the RTMP module.
        if (mTTTLocalModuleConfig.eventType == 0) {
            handleVideoModule(new TTTLocalModuleConfig(20, new Object[0]));
        }
        return TTTRtmpModule.getInstance().receiveRtmpModuleEvent(mTTTLocalModuleConfig);
    }

    private Object handleIJKModule(TTTLocalModuleConfig mTTTLocalModuleConfig) {
        return FensaNexIjkModule.getInstance().receiveVideoModuleEvent(mTTTLocalModuleConfig);
    }

    /** 设置事件回调*/
    @Override
    public void setFensaNexEngineEventHandler(FensaNexEngineEventHandler callbackhdr) {
        //设置沟通器
        GlobalHolder.getInstance().setCommunicationHelper(callbackhdr);
    }
    //region 房间内的模块操作
    /**设置房间模式*/
    @Override
    public int setChannelProfile(final int mode) {
        // The mode is stored in a global that setClientRole and joinRealChannel read, so it must
        // be set before them; the report event is built even for modes that are rejected.
        return mTTTInterSyncHeplerImpl.executeInter("setChannelProfile mode : " + mode, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setChannelProfile", mode);
                // Only modes 0, 1 and 2 are accepted; 3 gives -5 and leaves the stored mode
                // unchanged.
                if (mode != 0 && mode != 1 && mode != 2) {
                    return -5;
                }

                GlobalConfig.mCurrentChannelMode = mode;
                PviewLog.d(TAG, "setChannelProfile real mode : " + mode);
                return 0;
            }

        });
    }
    /**设置客户端角色*/
    @Override
    public int setClientRole(final int role) {
        return mTTTInterSyncHeplerImpl.executeInter("setClientRole role : " + role, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setClientRole", role);
                // Only roles 1, 2 and 3 are accepted; anything else gives -5.
                if (role != 1 && role != 3 && role != 2) {
                    return -5;
                }

                // An unchanged role returns 0 before the mode checks, so repeating role 1 succeeds
                // even when the mode is no longer 1.
                if (GlobalConfig.mLocalRole == role) {
                    PviewLog.e("setClientRole -> same role : " + role);
                    return 0;
                }

                // Role 1 needs channel mode 1; mode 0 or 2 with role 1 gives -4.
                if (GlobalConfig.mCurrentChannelMode != 1 && role == 1) {
                    PviewLog.w("setClientRole -> Only live mode can set the anchor role...");
                    return -4;
                }

                // In mode 1 inside a room, a change to role 1 is refused; since the same-role case
                // returned above, this blocks only a switch from role 2 or 3.
                if (GlobalConfig.mCurrentChannelMode == 1 && GlobalConfig.mIsInRoom.get()
                        && role == 1) {
                    PviewLog.w("setClientRole -> The current role is already the anchor...");
                    return -4;
                }

                // A login in progress is flagged so the role can be applied once login ends; the
                // role is still stored below.
                if (GlobalConfig.mIsLogining.get()) {
                    GlobalConfig.mIsNeedSetRole = true;
                }

                EnterConfApi mEnterConfApi = EnterConfApi.getInstance();
                // Role 1 is only stored locally. Roles 3 and 2 are stored and, inside a room, also
                // sent to the room through changeUserRole.
                if (role == 1) {
                    GlobalConfig.mLocalRole = 1;
                } else {
                    if (role == 3) {
                        GlobalConfig.mLocalRole = 3;

                        if (GlobalConfig.mIsInRoom.get()) {
                            mEnterConfApi.changeUserRole(3);
                        }
                    } else {
                        GlobalConfig.mLocalRole = 2;
                        if (GlobalConfig.mIsInRoom.get()) {
                            mEnterConfApi.changeUserRole(2);
                        }
                    }
                }

                PviewLog.d("setClientRole : " + GlobalConfig.mLocalRole + " | in room : " + (GlobalConfig.mIsInRoom.get() ? "true" : "false") + " | " +
                        "mIsLogining : " + GlobalConfig.mIsLogining.get() + "| audio muted : " + GlobalConfig.muteLocalAudioStream);
                return 0;
            }

        });
    }
    /**
     * 更新token
     * */
    @Override
    public int renewToken(final String token) {
        return mTTTInterSyncHeplerImpl.executeInter("renewToken", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("renewToken", token);
                // An empty or null token gives -5, and a call outside a room gives -4; only then
                // is the key sent with renewChannelKey.
                if (TextUtils.isEmpty(token)) {
                    return -5;
                }

                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                EnterConfApi.getInstance().renewChannelKey(token);
                return 0;
            }
        });
    }

    /**
     * 开启视频模式
     */
    @Override
    public int enableVideo() {
        return mTTTInterSyncHeplerImpl.executeInter("enableVideo", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableVideo");
                // Turns the video mode flag on and sends video event 3 with true. Local video is
                // unmuted unless the role is 3, and inside a room event 5 with true follows. Until
                // this runs, startPreview, stopPreview and setupLocalVideo return -4.
                GlobalConfig.mIsEnableVideoMode = true;
                handleVideoModule(new TTTLocalModuleConfig(3, new Object[] { true }));
                if (GlobalConfig.mLocalRole != 3) {
                    EnterConfApi.getInstance().muteLocalVideo(false);
                }

                if (GlobalConfig.mIsInRoom.get()) {
                    handleVideoModule(new TTTLocalModuleConfig(5, new Object[] { true }));
                }
                return 0;
            }

        });
    }

    /**
     * 关闭视频模式
     */
    @Override
    public int disableVideo() {
        return mTTTInterSyncHeplerImpl.executeInter("disableVideo", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("disableVideo");
                // Works like enableVideo with false, except that local video is muted for every
                // role.
                GlobalConfig.mIsEnableVideoMode = false;
                handleVideoModule(new TTTLocalModuleConfig(3, new Object[] { false }));
                EnterConfApi.getInstance().muteLocalVideo(true);

                if (GlobalConfig.mIsInRoom.get()) {
                    handleVideoModule(new TTTLocalModuleConfig(5, new Object[] { false }));
                }
                return 0;
            }

        });
    }

    //进入/离开房间
    /**
     * 加入房间
     */
    @Override
    public int joinChannel(final String channelKey, final String channelName, final long optionalUid) {
        return mTTTInterSyncHeplerImpl.executeInter("joinChannel channelName : " + channelName + " | optionalUid : "
                + optionalUid + " | branch : " + GlobalConfig.mBranch, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // The join runs inside the sync helper with chat and signalling both off.
                return joinRealChannel(channelKey, channelName, optionalUid, false, false);
            }
        });
    }

    /**
     * Checks the state and the arguments, records the pending login, exits any earlier requested
     * room, re-runs setup with the mixer settings, and then asks for a video or audio room. A
     * return of 0 only means the request was sent; the outcome arrives through joinRoomCallBack
     * and executeJoinRoom.
     */
    private int joinRealChannel(String channelKey, String channelName, long optionalUid, boolean isEnableChat, boolean isEnableSignal) {

        if (GlobalConfig.mCurrentChannelMode != 0 && GlobalConfig.mCurrentChannelMode !=
                1 && GlobalConfig.mCurrentChannelMode != 2) {
            PviewLog.rw_e(TAG, "joinChannel -> Channel mode is error! " + GlobalConfig.mCurrentChannelMode);
            return -5;
        }

        // A null key becomes empty, so the branch check and the duplicate check below compare
        // plain strings.
        if (channelKey == null) {
            channelKey = "";
        }

        // 该分支必须携带令牌
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_KLKJ && TextUtils.isEmpty(channelKey)) {
            // On BRANCH_CLIENT_KLKJ an empty key returns -5 before any state changes.
            return -5;
        }


        EnterConfApiImpl mEnterConfApiImpl = EnterConfApiImpl.getInstance();
        // The name is parsed as a long room ID below, so it must be non-empty digits only: "1234"
        // passes, while "12a" or "" give -5 and also notifyCHChannelError(1).
        if (TextUtils.isEmpty(channelName) || !TextUtils.isDigitsOnly(channelName)) {
            PviewLog.rw_e(TAG, "joinChannel -> Channel name is error! " + channelName);
            GlobalHolder.getInstance().notifyCHChannelError(1);
            return -5;
        }

        // Already inside a room gives -3; leaveChannel has to come first.
        if (GlobalConfig.mIsInRoom.get()) {
            PviewLog.rw_e(TAG, "joinChannel -> Already in room! " + channelName + " | current room id : " + GlobalConfig.mLocalRoomID);
            return -3;
        }

        PviewLog.rw_d(TAG, "joinChannel -> channelName : " + channelName + " | optionalUid : " + optionalUid);

        PviewLog.rw_d(TAG, "joinChannel -> mCurrentLoginChannelName : " + mCurrentLoginChannelName
                + " | mCurrentLoginUserID : " + mCurrentLoginUserID + " | mIsInPullRoom : " + GlobalConfig.mIsInPullRoom);

        // The same key, name and uid while a login is in progress give -3. Changing any one of
        // them lets the join go on, and the older request is then exited below.
        if (GlobalConfig.mIsLogining.get() && compareString(mCurrentLoginChanelKey, channelKey) && compareString(mCurrentLoginChannelName, channelName)
                && optionalUid == mCurrentLoginUserID) {
            PviewLog.rw_e(TAG, "joinChannel -> Already joining room!");
            return -3;
        }

        // Stored before the default key is substituted below, so an empty key is remembered as
        // empty and still matches an empty key in the next duplicate check.
        mCurrentLoginChanelKey = channelKey;
        mCurrentLoginChannelName = channelName;
        mCurrentLoginUserID = optionalUid;

        // Set before the request is sent; leaveChannel clears it, and setClientRole reads it to
        // defer role changes.
        GlobalConfig.mIsLogining.set(true);

        if (isEnableChat) {
            EnterConfApiImpl.getInstance().enableChat();
        }

        if (isEnableSignal) {
            EnterConfApiImpl.getInstance().enableSignal();
        }

        // 强制退出房间
        if (mCurrentLoginChannel != 0) {
            // An earlier request that was never left is exited by its room ID before the new ID is
            // recorded.
            mEnterConfApiImpl.executeExitRoom(mCurrentLoginChannel);
            mCurrentLoginChannel = 0;
        }

        // 标记加入房间的tag
        mCurrentLoginChannel = Long.parseLong(channelName);

        // 只有直播模式下的主播才使用推流地址
        String pushUrl = GlobalConfig.mPushUrl;
        // Mode 1 with role 1 keeps GlobalConfig.mPushUrl; mode 1 with role 2, or mode 0 with role
        // 1, sends an empty URL.
        if (GlobalConfig.mCurrentChannelMode != 1 || GlobalConfig.mLocalRole != 1) {
            pushUrl = "";
        }

        // Mode 1 sets both the chair flag and the mixer-creation flag, and modes 0 and 2 clear
        // them, so both flags follow the latest join.
        if (GlobalConfig.mCurrentChannelMode == 1) {
            GlobalConfig.mIsRequireChair = true;
            GlobalConfig.mIsCreateVideoMixer = true;
        } else {
            GlobalConfig.mIsRequireChair = false;
            GlobalConfig.mIsCreateVideoMixer = false;
        }

        PviewLog.rw_d(TAG, "joinChannel -> Begin request join rooom, mPushUrl : " + pushUrl + " | role : " + GlobalConfig.mLocalRole + " | " +
                "mIsEnableVideoMode : " + GlobalConfig.mIsEnableVideoMode);

        if (TextUtils.isEmpty(channelKey)){
        channelKey = "VGhpcyBpcyBhbiBpbnZhbGlkIHRva2Vu77yB"; // 没有令牌时使用默认值
        }
        // Setup runs again on every join with the current app ID, the chat flag and the log filter
        // level; this is how a value set by reinitialize reaches the room layer.
        EnterConfApi.getInstance().setup(mAppID, mContext, isEnableChat, GlobalConfig.mLogFilterLevel);

        // On this branch the external video buffer is capped at 4000 and the audio engine switches
        // to external PCM before entering the room.
        if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_QUANMIN) {
            ExternalVideoModuleImpl.getInstance().setMaxBufferDuration(4000);
            MyAudioApi.getInstance(mContext).useExtPcm(true, false);
        }

        if (videoMixerParams != null) {
            EnterConfApi.getInstance().setVideoMixerParams(videoMixerParams.mVideoMixerBitrate, videoMixerParams.mVideoMixerFps, videoMixerParams.mVideoMixerWidth,
                    videoMixerParams.mVideoMixerHeight, videoMixerParams.mVideoMixerHighQualityMode);
        }


        // 进入房间
        if (GlobalConfig.mIsEnableVideoMode) {
            // Video mode chooses enterRoom and audio-only mode chooses enterAudioRoom; both get
            // the same key, uid, parsed room ID, role and push URL.
            mEnterConfApiImpl.enterRoom(channelKey, optionalUid, Long.parseLong(channelName), GlobalConfig.mLocalRole, pushUrl);
        } else {
            mEnterConfApiImpl.enterAudioRoom(channelKey, optionalUid, Long.parseLong(channelName), GlobalConfig.mLocalRole, pushUrl);
        }
        return 0;
    }

    /**离开房间 */
    @Override
    public int leaveChannel() {
        return mTTTInterSyncHeplerImpl.executeInter("leaveChannel", new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Reported with type 3; every other call uses the default type 5.
                buildReportLogAndSend(3, "leaveChannel");
                PviewLog.rw_d(TAG, "leaveChannel mIsInPullRoom : " + GlobalConfig.mIsInPullRoom + " | mIsInRoom : " + GlobalConfig.mIsInRoom.get() +
                        " | mCurrentLoginChannel : " + mCurrentLoginChannel);

                long timemills = System.currentTimeMillis();

                // Pending instant requests of type 501 are cancelled before any exit.
                InstantRequest.getInstance().cannelTaskByType(501);

                // Outside a room, a request that was sent but not finished still reports traffic
                // stats through ON_LEAVE_CHANNEL and exits its room by ID. Inside a room, a normal
                // exitRoom runs, the mixer size goes back to -1 and the worker thread is reset.
                if (!GlobalConfig.mIsInRoom.get()) {
                    if (mCurrentLoginChannel != 0) {
                        //退出的时候上报一次流量
                        RtcStats mRtcStats = GlobalHolder.getInstance().getRtcStats();
                        JniWorkerThread mJniWorkerThread = GlobalHolder.getInstance().getWorkerThread();
                        mJniWorkerThread.sendMessage(JniWorkerThread.ON_LEAVE_CHANNEL, new Object[] { mRtcStats });
                        EnterConfApiImpl.getInstance().executeExitRoom(mCurrentLoginChannel);
                    }
                    PviewLog.rw_e(TAG, "leaveChannel mIsInRoom is false!");
                } else {
                    EnterConfApi.getInstance().exitRoom();
                    mVideoMixerWidth = -1;
                    mVideoMixerHeight = -1;
                    mWorkerThread.reset();
                }

                // Both paths tear down the room API and stop external video capture. The method
                // returns 0 even when no join was ever made.
                EnterConfApi.getInstance().teardown();
                EncoderEngine.getInstance().stopExterVideoCapture();

                // Clearing the login fields and restoring codec 2 at 32 means the next join and
                // realStartRecordScreen's save check start from the defaults.
                mCurrentLoginChannel = 0;
                mCurrentLoginChanelKey = "";
                mCurrentLoginChannelName = "";
                mCurrentLoginUserID = 0;
                audioCodecType = 2;
                audioCodecBitrate = 32;

                GlobalConfig.mIsLogining.set(false);
                PviewLog.rw_d(TAG, "leaveChannel execute over!");
                return 0;
            }

        });
    }


    //endregion

    /**
     * 是否开启本地视频采集功能
     * @param enabled
     * @return
     */
    @Override
    public int enableLocalVideo(final boolean enabled) {
        // Needs video mode on and a role other than 3, otherwise -4; enabled true unmutes local
        // video and false mutes it.
        return mTTTInterSyncHeplerImpl.executeInter("enableLocalVideo enabled : " + enabled, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableLocalVideo", enabled);
                if (!GlobalConfig.mIsEnableVideoMode) {
                    return -4;
                }

                if (GlobalConfig.mLocalRole == 3) {
                    return -4;
                }

                if (enabled) {
                    EnterConfApi.getInstance().muteLocalVideo(false);
                } else {
                    EnterConfApi.getInstance().muteLocalVideo(true);
                }
                return 0;
            }
        });
    }

    /**
     * 开启本地视频预览
     */
    @Override
    public int startPreview() {
        return mTTTInterSyncHeplerImpl.executeInter("startPreview", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("startPreview");
                if (!GlobalConfig.mIsEnableVideoMode) {
                    return -4;
                }

                // Sends the same event 3 with true that enableVideo sends and returns the module's
                // Integer result; a null result becomes -6.
                Object objResult = handleVideoModule(new TTTLocalModuleConfig(3, new Object[] { true }));
                if (objResult != null) {
                    return (Integer) objResult;
                } else {
                    return -6;
                }
            }

        });
    }

    /**
     * 停止本地视频预览
     */
    @Override
    public int stopPreview() {
        return mTTTInterSyncHeplerImpl.executeInter("stopPreview", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("stopPreview");
                if (!GlobalConfig.mIsEnableVideoMode) {
                    return -4;
                }
                // Sends event 3 with false and returns the module's Integer result, or -6 when it
                // is null.
                Object objResult = handleVideoModule(new TTTLocalModuleConfig(3, new Object[] { false }));
                if (objResult != null) {
                    return (Integer) objResult;
                } else {
                    return -6;
                }
            }

        });
    }

    /**
     * 设置日志文件输出位置
     */
    @Override
    public int setLogFile(final String logSavePath) {
        // The report event is built before the sync helper runs, so it is recorded even when the
        // path is rejected.
        buildReportLogAndSend("setLogFile", logSavePath);
        return mTTTInterSyncHeplerImpl.executeInter("setLogFile mLogPath : " + logSavePath, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Any exception, such as one from creating the output file or starting the
                // recorder, is logged and turns into -6.
                try {
                    if (TextUtils.isEmpty(logSavePath)) {
                        return -5;
                    }
                    File logDirPath = new File(logSavePath);
                    // An existing regular file gives -5. A missing directory is created with
                    // mkdirs, and if that fails the result is also -5.
                    if (logDirPath.isFile()) {
                        PviewLog.i("setLogFile -> Receive File not Dir! " + logSavePath);
                        return -5;
                    }

                    if (!logDirPath.exists()) {
                        boolean isCreateDir = logDirPath.mkdirs();
                        if (!isCreateDir) {
                            PviewLog.i("setLogFile -> Create Dir Failed! " + logSavePath);
                            return -5;
                        }
                    }

                    // Stored before the level switch, so even a call made while logging is off
                    // remembers the directory.
                    mLastLogFilePath = logSavePath;

                    String filter = "";
                    switch (GlobalConfig.mLogFilterLevel) {
                        // LOG_FILTER_OFF turns log capture off. It returns before any recorder is started
                        // or mCacheLogPath is written, but after mLastLogFilePath is stored. An
                        // unknown level leaves the filter empty, so logcat runs with no level
                        // filter.
                        case LocalSDKConstants.LOG_FILTER_OFF:
                            return 0;
                        case LocalSDKConstants.LOG_FILTER_DEBUG:
                            filter = "*:d";
                            break;
                        case LocalSDKConstants.LOG_FILTER_INFO:
                            filter = "*:i";
                            break;
                        case LocalSDKConstants.LOG_FILTER_ERROR:
                            filter = "*:e";
                            break;
                        case LocalSDKConstants.LOG_FILTER_WARNING:
                            filter = "*:w";
                            break;
                    }

                    // For example, LOG_FILTER_INFO gives "logcat *:i -b system -b main -v time".
                    String filterCmd = "logcat " + filter + " -b system -b main -v time";
                    PviewLog.i("setLogFile -> Cache mLogPath : " + logSavePath);
                    mCacheLogPath = logSavePath;
                    LogFileHelper.getInstance().initLogSaveDirPath(logSavePath);

                    // Only one recorder runs: the old one is stopped before a new output file is
                    // opened under the directory.
                    if (mLogRecorder != null) {
                        mLogRecorder.stop();
                        mLogRecorder = null;
                    }
                    File outputFile = LogFileHelper.getInstance().getUserSystemNewWritingFile(mContext);
                    mLogRecorder = new LogRecorder(mContext);
                    mLogRecorder.setCmdString(filterCmd);
                    mLogRecorder.start(outputFile);

                } catch (Exception e) {
                    PviewLog.e("setLogFile exception -> " + e.getLocalizedMessage());
                    return -6;
                }

                return 0;
            }

        });
    }

    /**
     * 设置日志输出过滤
     */
    @Override
    public int setLogFilter(final int logFilter) {
        return mTTTInterSyncHeplerImpl.executeInter("setLogFilter logLevel : " + logFilter, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setLogFilter", logFilter);
                // Stored globally first, so the setLogFile call below builds its logcat filter
                // from the new level.
                GlobalConfig.mLogFilterLevel = logFilter;
                // 更改日志打印的等级
                PviewLog.PRINT_FAST_MSG = logFilter == LocalSDKConstants.LOG_FILTER_DEBUG;

                // Mapping to the native level: LOG_FILTER_DEBUG and unknown values give 5, LOG_FILTER_INFO
                // gives 4, LOG_FILTER_WARNING 3, LOG_FILTER_ERROR 2 and LOG_FILTER_OFF 0.
                int level = 5;
                if (logFilter == LocalSDKConstants.LOG_FILTER_INFO) {
                    level = 4;
                } else if (logFilter == LocalSDKConstants.LOG_FILTER_WARNING) {
                    level = 3;
                } else if (logFilter == LocalSDKConstants.LOG_FILTER_ERROR) {
                    level = 2;
                } else if (logFilter == LocalSDKConstants.LOG_FILTER_OFF) {
                    level = 0;
                }
                // The native log level is changed for every value, including LOG_FILTER_OFF and
                // unknown values.
                NativeInitializer.getIntance().setLogLevel(level);
                // LOG_FILTER_OFF stops the capture and returns 0 but keeps mCacheLogPath, so a
                // later level other than off can restart capture into the same directory.
                if (logFilter == LocalSDKConstants.LOG_FILTER_OFF) {
                    if (mLogRecorder != null) {
                        mLogRecorder.stop();
                        mLogRecorder = null;
                    }
                    return 0;
                }

                // Other levels restart the capture through setLogFile on the cached directory; if
                // no directory is cached, the native level still changes but the result is -6.
                if (!TextUtils.isEmpty(mCacheLogPath)) {
                    setLogFile(mCacheLogPath);
                    return 0;
                } else {
                    return -6;
                }

            }
        });
    }

    /**
     * 配置本地展示视频窗口
     */
    @Override
    public int setupLocalVideo(final VideoCanvas canvas, final int activityOrientation) {
        return mTTTInterSyncHeplerImpl.executeInter("setupLocalVideo canvas : " + (canvas == null ? "null" : canvas.toString()) + " | " +
                        "activityOrientation : " + activityOrientation,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("setupLocalVideo", canvas == null ? "null" : canvas.toString(), activityOrientation);
                        // A null canvas gives -5 and video mode off gives -4. Otherwise event 7
                        // receives the surface, the orientation, the watermark position and the
                        // show mode, and its Integer result is returned, with null mapped to -6.
                        if (canvas == null) {
                            return -5;
                        }

                        if (!GlobalConfig.mIsEnableVideoMode) {
                            return -4;
                        }

                        Object objResult = handleVideoModule(new TTTLocalModuleConfig(7, new Object[] { canvas.getSurface(),
                                activityOrientation, canvas.getmWaterMarkPosition(), canvas.getShowMode() }));
                        if (objResult != null) {
                            return (Integer) objResult;
                        } else {
                            return -6;
                        }
                    }

                });
    }

    /**
     * 配置远端展示视频窗口
     */
    @Override
    public int setupRemoteVideo(final VideoCanvas canvas) {
        return mTTTInterSyncHeplerImpl.executeInter("setupRemoteVideo canvas : " + (canvas == null ? "null" : canvas.toString()), new TTTInterSyncHepler() {

            @Override
            public int run() {

                buildReportLogAndSend("setupRemoteVideo", canvas == null ? "null" : canvas.toString());
                if (canvas == null) {
                    // A null canvas gives -1 here, while setupLocalVideo returns -5 for the same
                    // case.
                    return -1;
                }

                if (!GlobalConfig.mIsEnableVideoMode) {
                    return -4;
                }

                long uid = canvas.getUserID();
                String devID = canvas.getDeviceID();

                // Without a device ID, the user's default device is used and event 8 is sent
                // directly. With an explicit ID, openDeviceVideo runs first, followed by the same
                // event 8; a missing default device gives -6.
                if (TextUtils.isEmpty(devID)) {
                    UserDeviceConfig mUserDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(canvas.getUserID());
                    if (mUserDeviceConfig == null) {
                        PviewLog.funEmptyError("RemoteView setupRemoteVideo", "UserDeviceConfig", String.valueOf(canvas.getUserID()));
                        return -6;
                    }

                    devID = mUserDeviceConfig.getmDeviceID();
                    PviewLog.d("RemoteView setupRemoteVideo 1 start open user video , id : " + uid + " | devID : " + devID);

                    Object objResult = handleVideoModule(new TTTLocalModuleConfig(8, new Object[] { canvas.getSurface(),
                            canvas.getUserID(), devID, canvas.getShowMode() }));
                    if (objResult != null) {
                        return (Integer) objResult;
                    } else {
                        return -6;
                    }
                } else {
                    PviewLog.d("RemoteView setupRemoteVideo 1 start open user video , id : " + uid + " | devID : " + devID);
                    // 打开指定设备的视频
                    EnterConfApi.getInstance().openDeviceVideo(uid, devID);

                    Object objResult = handleVideoModule(new TTTLocalModuleConfig(8, new Object[] { canvas.getSurface(),
                            canvas.getUserID(), devID, canvas.getShowMode() }));
                    if (objResult != null) {
                        return (Integer) objResult;
                    } else {
                        return -6;
                    }
                }
            }

        });
    }

    /**
     * 配置混合流展示视频窗口
     */
    @Override
    public int setupRemoteVideoMixer(final IxdeTiaMixerCanvas canvas) {
        return mTTTInterSyncHeplerImpl.executeInter("setupRemoteVideoMixer", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setupRemoteVideoMixer", canvas == null ? "null" : canvas.toString());
                // Needs a canvas with a device ID (-5) and a mixer switched on through
                // enableVideoMixer (-6).
                if (canvas == null || TextUtils.isEmpty(canvas.getDevId())) {
                    return -5;
                }

                if (!GlobalConfig.mIsEnableVideoMixer.get()) {
                    return -6;
                }

                // Opening sends event 25 with the surface, show mode and device ID; closing calls
                // closeMixerVideo for that device only.
                if (canvas.isOpenMixVideo()) {
                    handleVideoModule(new TTTLocalModuleConfig(25, new Object[] { canvas.getSurface(),
                            canvas.getShowMode(), canvas.getDevId() }));
                } else {
                    EnterConfApi.getInstance().closeMixerVideo(canvas.getDevId());
                }

                return 0;
            }

        });
    }

    /**
     * 切换前后摄像头
     */
    @Override
    public int switchCamera() {
        // Not wrapped in the sync helper, so it runs directly on the caller's thread; the
        // video-mode check and the cast of the event 9 result match the wrapped calls.
        buildReportLogAndSend("switchCamera");
        if (!GlobalConfig.mIsEnableVideoMode) {
            return -4;
        }

        Object objResult = handleVideoModule(new TTTLocalModuleConfig(9, new Object[0]));
        if (objResult != null) {
            return (Integer) objResult;
        } else {
            return -6;
        }
    }

    /**
     * 设置视频编码profile
     */
    @Override
    public int setVideoProfile(final int profile, final boolean swapWidthAndHeight) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoProfile profile : " + profile + " | swapWidthAndHeight : " + swapWidthAndHeight,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("setVideoProfile", profile, swapWidthAndHeight);
                        // Profile and swap flag go to event 10 unchecked; the module's result is
                        // ignored, so every profile returns 0.
                        handleVideoModule(new TTTLocalModuleConfig(10, new Object[] { profile,
                                swapWidthAndHeight }));
                        return 0;
                    }

                });
    }

    /**
     * 设置视频编码属性，分辨率不超过 1920*1080，帧率不超过 30
     */
    @Override
    public int setVideoProfile(final int width, final int height, final int frameRate, final int bitRate) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoProfile width : " + width + " | height : " + height + " | frameRate : " + frameRate + " | " +
                "bitRate : " + bitRate,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("setVideoProfile", width, height, frameRate, bitRate);
                        // Any value of zero or below gives -5.
                        if (width <= 0 || height <= 0 || frameRate <= 0 || bitRate <= 0) {
                            return -5;
                        }

                        // The pixel area is capped, not each side: 1080x1920 passes, since
                        // 2,073,600 equals the cap, while 1920x1088 (2,088,960) fails. A frame
                        // rate above 30 also gives -5.
                        if (width * height > 1920 * 1080 || frameRate > 30) {
                            return -5;
                        }

                        handleVideoModule(new TTTLocalModuleConfig(11, new Object[] { width, height, frameRate,
                                bitRate }));
                        return 0;
                    }

                });
    }

    /** 打开/关闭扬声器*/
    @Override
    public int setEnableSpeakerphone(final boolean isOpenSpeaker) {
        return mTTTInterSyncHeplerImpl.executeInter("setEnableSpeakerphone isOpenSpeaker : " + isOpenSpeaker, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setEnableSpeakerphone", isOpenSpeaker);
                // The flag is passed on with no room check; isSpeakerphoneEnabled reads the system
                // AudioManager instead of any value stored here.
                EnterConfApi.getInstance().setSpeakerphoneOn(isOpenSpeaker);
                return 0;
            }

        });
    }

    /** 判断扬声器是否开启*/
    @Override
    public boolean isSpeakerphoneEnabled() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isSpeakerphoneEnabled", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("isSpeakerphoneEnabled");
                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    return audioManager.isSpeakerphoneOn();
                } else {
                    // Reports true when the audio service cannot be obtained.
                    return true;
                }
            }

        });
    }

    /**
     * 停止/恢复发送本地音频流
     * */
    @Override
    public int muteLocalAudioStream(final boolean muted) {
        return mTTTInterSyncHeplerImpl.executeInter("muteLocalAudioStream muted : " + muted, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("muteLocalAudioStream", muted);
                // Role 3 may mute but gets -4 when it tries to unmute.
                if (!muted && GlobalConfig.mLocalRole == 3) {
                    return -4;
                }
                EnterConfApi.getInstance().muteLocalAudio(muted);
                return 0;
            }

        });
    }

    /**
     * 停止/重新开始 接收和播放指定的音频流
     */
    @Override
    public int muteRemoteAudioStream(final long uid, final boolean muted) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteAudioStream uid : " + uid + " | muted : " + muted,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("muteRemoteAudioStream", uid, muted);
                        EnterConfApi.getInstance().muteRemoteAudio(uid, muted);
                        return 0;
                    }

                });
    }

    /**
     * 停止/重新开始 接收和显示指定的视频流
     */
    @Override
    public int muteRemoteVideoStream(final long uid, final boolean muted) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteVideoStream uid : " + uid + " | muted : " + muted, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("muteRemoteVideoStream", uid, muted);

                EnterConfApi mEnterConfApi = EnterConfApi.getInstance();
                // Works only on the user's default device, closing its video when muted and
                // opening it when not; a user without a default device gives -4.
                UserDeviceConfig userDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(uid);
                if (userDeviceConfig != null) {
                    if (muted) {
                        mEnterConfApi.closeDeviceVideo(uid, userDeviceConfig.getmDeviceID());
                    } else {
                        mEnterConfApi.openDeviceVideo(uid, userDeviceConfig.getmDeviceID());
                    }
                    return 0;
                }
                return -4;
            }

        });
    }

    /**
     * 停止/重新开始接收指定远端设备的视频
     */
    @Override
    public int muteRemoteVideoStream(final long uid, final String deviceID, final boolean muted) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteVideoStream uid : " + uid + " | deviceID : " + deviceID + " | muted : " + muted, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("muteRemoteVideoStream", uid, TextUtils.isEmpty(deviceID) ? "null" : deviceID, muted);
                EnterConfApi mEnterConfApi = EnterConfApi.getInstance();
                // The device is looked up by ID alone, and the uid is only passed on to the open
                // or close call; an unknown ID gives -4.
                UserDeviceConfig userDeviceConfig = GlobalHolder.getInstance().getUserDeviceByDeviceID(deviceID);

                if (userDeviceConfig != null) {
                    if (muted) {
                        mEnterConfApi.closeDeviceVideo(uid, userDeviceConfig.getmDeviceID());
                    } else {
                        mEnterConfApi.openDeviceVideo(uid, userDeviceConfig.getmDeviceID());
                    }
                    return 0;
                }
                return -4;
            }

        });
    }

    /** 停止或开启所有远端音频流的接收和播放 */
    @Override
    public int muteAllRemoteAudioStreams(final boolean muted) {
        return mTTTInterSyncHeplerImpl.executeInter("muteAllRemoteAudioStreams muted : " + muted, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("muteAllRemoteAudioStreams", muted);
                EnterConfApi.getInstance().muteAllRemoteAudio(muted);
                return 0;
            }

        });
    }

    /**
     * 停止或开启所有远端视频流的接收和显示
     */
    @Override
    public int muteAllRemoteVideoStreams(final boolean muted) {
        return mTTTInterSyncHeplerImpl.executeInter("muteAllRemoteVideoStreams muted : " + muted, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("muteAllRemoteVideoStreams", muted);
                EnterConfApi.getInstance().muteAllRemoteVideo(muted);
                return 0;
            }

        });
    }

    /**
     * 设置默认的音频路由是否为扬声器
     */
    @Override
    public int setDefaultAudioRouteToSpeakerphone(final boolean defaultToSpeaker) {
        buildReportLogAndSend("setDefaultAudioRouteToSpeakerphone", defaultToSpeaker);
        // Accepted only before joining, otherwise -4; the route is stored as 1 for the speaker and
        // 2 for anything else.
        if (GlobalConfig.mIsInRoom.get()) {
            return -4;
        }
        GlobalConfig.mDefaultAudioRoute = defaultToSpeaker ? 1 : 2;
        return 0;
    }

    /**
     * 连麦另外一个主播
     */
    @Override
    public int linkOtherAnchor(long otherAnchorSession, long otherAnchorUid) {
        buildReportLogAndSend("linkOtherAnchor", otherAnchorSession, otherAnchorUid);
        // Forwarded without a state check or the sync helper, and always returns 0;
        // unlinkOtherAnchor below works the same way.
        EnterConfApi.getInstance().linkOtherAnchor(otherAnchorSession, otherAnchorUid);
        return 0;
    }

    /**
     * 停止连麦另外一个主播
     */
    @Override
    public int unlinkOtherAnchor(long otherAnchorSession, long otherAnchorUid, String devID) {
        buildReportLogAndSend("unlinkOtherAnchor", otherAnchorSession, otherAnchorUid, TextUtils.isEmpty(devID) ? "null" : devID);
        EnterConfApi.getInstance().unlinkOtherAnchor(otherAnchorSession, otherAnchorUid, devID);
        return 0;
    }

    /**
     * 订阅其他房间
     */
    @Override
    public int subscribeOtherChannel(final long otheranchorSession) {
        return mTTTInterSyncHeplerImpl.executeInter("subscribeOtherChannel channelID : " + otheranchorSession, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("subscribeOtherChannel", otheranchorSession);
                // Outside a room the result is -6, not the -4 used by most state checks; the same
                // applies to unSubscribeOtherChannel.
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -6;
                }

                EnterConfApi.getInstance().subscribeOhterRoom(otheranchorSession);
                return 0;
            }

        });
    }

    /**
     * 取消订阅其他房间
     */
    @Override
    public int unSubscribeOtherChannel(final long otheranchorSession) {
        return mTTTInterSyncHeplerImpl.executeInter("unSubscribeOtherRoom channelID : " + otheranchorSession, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("unSubscribeOtherChannel", otheranchorSession);
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -6;
                }

                EnterConfApi.getInstance().unSubscribeOtherRoom(otheranchorSession);
                return 0;
            }

        });
    }

    /**
     * 设置是否使用高音质
     */
    @Override
    public int setHighQualityAudioParameters(final boolean fullband) {
        return mTTTInterSyncHeplerImpl.executeInter("setHighQualityAudioParameters enable : " + fullband, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setHighQualityAudioParameters", fullband);
                // Accepted only before joining; inside a room the result is -4.
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }
                EnterConfApi.getInstance().useHighQualityAudio(fullband);
                return 0;
            }

        });
    }

    /**
     * 停止音频采集和播放
     **/
    @Override
    public int stopAudioPlayAndRecord(final boolean stop) {
        return mTTTInterSyncHeplerImpl.executeInter("stopAudioPlayAndRecord stop : " + stop, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("stopAudioPlayAndRecord", stop);
                // Works only inside a room. stop pauses capture and playback together through
                // pauseAudio, while enableLocalAudio pauses capture only.
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                if (stop) {
                    MyAudioApiImpl.getInstance(mContext).pauseAudio();
                } else {
                    MyAudioApiImpl.getInstance(mContext).resumeAudio();
                }
                return 0;
            }

        });
    }

    /**
     * 设置混合流视频参数
     */
    @Override
    public int setVideoMixerParams(final int bitrate, final int fps, final int width, final int height, final int type) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoMixerParams bitrate : " + bitrate + " | fps : " + fps + " | width : " + width + " | height : " + height + " |" +
                " " +
                "mode : " + type, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setVideoMixerParams", bitrate, fps, width, height);
                // All four values must be positive, and type must be one of the two accepted
                // codes. On success, width and height are kept for the SEI canvas: 640 by 360 here
                // makes setVideoCompositingLayout write w 640 and h 360 whatever the layout's own
                // size.
                if (bitrate <= 0 || fps <= 0 || width <= 0 || height <= 0) {
                    return -5;
                }

                if (type != 160601 && type != 160602) {
                    return -5;
                }

                mVideoMixerWidth = width;
                mVideoMixerHeight = height;

                EnterConfApi.getInstance().setVideoMixerParams(bitrate, fps, width, height, type);
                return 0;
            }
        });
    }

    @Override
    public int setAudioMixerParams(final int bitrate, final int samplerate, final int channels) {
        return mTTTInterSyncHeplerImpl.executeInter("setAudioMixerParams bitrate : " + bitrate + " | samplerate : " + samplerate + " | channels : " + channels,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("setAudioMixerParams", bitrate, samplerate, channels);
                        // Channels must be 1 or 2; bitrate and sample rate only have to be
                        // positive.
                        if (bitrate <= 0 || samplerate <= 0 || channels <= 0 || channels >= 3) {
                            return -5;
                        }
                        EnterConfApi.getInstance().setAudioMixerParams(bitrate, samplerate, channels);
                        return 0;
                    }

                });
    }

    /**
     * 设置混合流布局，生成 SEI 信息
     */
    @Override
    public int setVideoCompositingLayout(final VideoCompositingLayout layout) {
        buildReportLogAndSend("setVideoCompositingLayout", layout == null ? "null" : layout.toString());
        // A null layout is rejected before the helper runs, because the log string below calls
        // layout.toString().
        if (layout == null) {
            return -5;
        }

        return mTTTInterSyncHeplerImpl.executeInter("setVideoCompositingLayout layout : " + layout.toString(), new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Builds the SEI JSON with mid, pos, ts, ver and a canvas object holding w, h and
                // bgrgb. Every non-local device is mixed into the stream, and the JSON is then
                // either packed into mInsertBytes or sent with setSei.
                EnterConfApiImpl mEnterConfApi = EnterConfApiImpl.getInstance();
                VideoCompositingLayout.Region regions[] = layout.regions;
                // Only role 1, or any role on BRANCH_CLIENT_YQ, may set a layout; everyone else
                // gets -5.
                if (!(GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_YQ || GlobalConfig.mLocalRole == 1)) {
                    return -5;
                }

                // A null or empty regions array falls through to the -5 at the end.
                if (regions != null && regions.length > 0) {
                    try {
                        // The local default device ID is written as mid, and each region is
                        // compared with it below to decide whether to mix it in.
                        UserDeviceConfig mLocalDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(GlobalConfig.mLocalUserID);
                        if (mLocalDeviceConfig == null) {
                            PviewLog.e("SEI -> setVideoCompositingLayout error! < " + GlobalConfig.mLocalUserID + " > Get local device obj is null!");
                            return -6;
                        }

                        String localDevID = mLocalDeviceConfig.getmDeviceID();
                        if (TextUtils.isEmpty(localDevID)) {
                            PviewLog.e("SEI -> setVideoCompositingLayout error! < " + GlobalConfig.mLocalUserID + " > Get local device id is null!");
                            return -6;
                        }

                        JSONObject jo = new JSONObject();
                        // 本地设备ID
                        jo.put("mid", localDevID);

                        JSONArray pos = new JSONArray();
                        for (VideoCompositingLayout.Region tempRegion : regions) {
                            // Null entries are skipped without an error and add no pos entry.
                            if (tempRegion == null) {
                                continue;
                            }

                            JSONObject tempPosJsonObject = new JSONObject();

                            String tempDeviceID;

                            // A region without a device ID is resolved to its user's default
                            // device, and a given ID must belong to a known device. Any failed
                            // lookup ends the whole call with -4, possibly after earlier regions
                            // were already mixed in.
                            if (TextUtils.isEmpty(tempRegion.mDeviceID)) {
                                UserDeviceConfig mDefDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(tempRegion.mUserID);
                                if (mDefDeviceConfig == null) {
                                    PviewLog.e("SEI -> setVideoCompositingLayout error! < " + tempRegion.mUserID + " > 获取此用户ID对应默认的设备ID是空的!");
                                    return -4;
                                }

                                String tempDeviceID2 = mDefDeviceConfig.getmDeviceID();
                                if (TextUtils.isEmpty(tempDeviceID2)) {
                                    PviewLog.e("SEI -> setVideoCompositingLayout error! < " + tempRegion.mUserID + " > 从UserDeviceConfig获取此用户ID对应默认的设备ID是空的!");
                                    return -4;
                                }

                                tempDeviceID = mDefDeviceConfig.getmDeviceID();

                            } else {
                                UserDeviceConfig mDefDeviceConfig = GlobalHolder.getInstance().getUserDeviceByDeviceID(tempRegion.mDeviceID);

                                if (mDefDeviceConfig == null) {
                                    PviewLog.e("SEI -> setVideoCompositingLayout error! < " + tempRegion.mUserID + " > 获取此用户设备ID对应UserDeviceConfig是空的!");
                                    return -4;
                                }

                                tempDeviceID = tempRegion.mDeviceID;
                            }

                            // Each region whose device is not the local one is mixed into the
                            // stream at layout.mStreamUrl; the local device only gets a position
                            // entry.
                            if (!localDevID.equals(tempDeviceID)) {
                                mEnterConfApi.mixGuestVideo(tempRegion.mUserID, tempDeviceID, true, layout.mStreamUrl);
                                PviewLog.i("SEI -> RtmpAddVideo uid : " + tempRegion.mUserID + " | device id : " + tempDeviceID);
                            }

                            // id：设备ID
                            tempPosJsonObject.put("id", tempDeviceID);

                            int zorde = tempRegion.zOrder;

                            // Coordinates and z-order are copied as given. On
                            // BRANCH_CLIENT_QUANMIN each entry also carries slotIndex, and isVideo
                            // as 1 or 0.
                            tempPosJsonObject.put("z", zorde);
                            tempPosJsonObject.put("x", tempRegion.x);
                            tempPosJsonObject.put("y", tempRegion.y);
                            tempPosJsonObject.put("w", tempRegion.width);
                            tempPosJsonObject.put("h", tempRegion.height);
                            if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_QUANMIN) {
                                tempPosJsonObject.put("slotIndex", tempRegion.slotIndex);
                                tempPosJsonObject.put("isVideo", tempRegion.isVideo ? 1 : 0);
                            }
                            pos.put(tempPosJsonObject);
                        }

                        ExternalVideoModuleImpl mExternalVideoModuleImpl = (ExternalVideoModuleImpl) ExternalVideoModule.getInstance();

                        // A zero canvas side is filled from the encoder size, which writes into
                        // the caller's layout object; if no size is available, the zeros stay.
                        if (layout.mCanvasWidth == 0 || layout.mCanvasHeight == 0) {
                            int sizes[] = mExternalVideoModuleImpl.getEncodeSize();
                            if (sizes != null) {
                                layout.mCanvasWidth = sizes[0];
                                layout.mCanvasHeight = sizes[1];
                            } else {
                                PviewLog.w("SEI -> getEncodeSize is null!");
                            }
                        }

                        jo.put("pos", pos);

                        long tempSEITime = System.currentTimeMillis();
                        jo.put("ts", tempSEITime);
                        jo.put("ver", "20161227");

                        JSONObject canvasJsonObject = new JSONObject();

                        // Mixer dimensions from setVideoMixerParams win over the layout's: a 720
                        // by 1280 mixer with a 360 by 640 layout writes w 720 and h 1280.
                        if (mVideoMixerWidth != -1 && mVideoMixerHeight != -1) {
                            canvasJsonObject.put("w", mVideoMixerWidth);
                            canvasJsonObject.put("h", mVideoMixerHeight);
                        } else {
                            canvasJsonObject.put("w", layout.mCanvasWidth);
                            canvasJsonObject.put("h", layout.mCanvasHeight);
                        }

                        JSONArray bgrgb = new JSONArray();
                        // The first three backgroundColor entries become the bgrgb array in index
                        // order.
                        bgrgb.put(layout.backgroundColor[0]).put(layout.backgroundColor[1]).put(layout.backgroundColor[2]);

                        canvasJsonObject.put("bgrgb", bgrgb);

                        jo.put("canvas", canvasJsonObject);
                        String deviceInfo = jo.toString();

                        // Event 21 gets the JSON byte length and returns the packet size; a buffer
                        // of that size is allocated and filled by event 22. A null size result or
                        // a failed encoding leaves mInsertBytes null.
                        if (mIsNeedInsert) {
                            byte[] seiBytes = null;
                            try {
                                seiBytes = deviceInfo.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            if (seiBytes != null) {
                                PviewLog.d("insertH264Content watcher : Get sei content : " + deviceInfo);
                                Object objResult = handleVideoModule(new TTTLocalModuleConfig(21, new Object[] {
                                        seiBytes.length }));
                                int sei_len = 0;
                                if (objResult != null) {
                                    sei_len = (Integer) objResult;

                                    mInsertBytes = new byte[sei_len];
                                    objResult = handleVideoModule(new TTTLocalModuleConfig(22, new Object[] { mInsertBytes,
                                            seiBytes}));
                                    PviewLog.d("insertH264Content watcher : SeiPacket Over!");
                                } else {
                                    mInsertBytes = null;
                                    PviewLog.d("insertH264Content watcher : SeiPacket failed!");
                                }
                            } else {
                                mInsertBytes = null;
                                PviewLog.d("insertH264Content watcher : Get sei content failed !!: " + deviceInfo);
                            }
                        } else {
                            // The setSei path clears any earlier packet and sends the JSON with
                            // the layout's extra info and stream URL.
                            mInsertBytes = null;
                            mEnterConfApi.setSei(deviceInfo, layout.mExtInfos, layout.mStreamUrl);
                        }

                    } catch (JSONException e) {
                        // A JSON error gives -6; the -4 and -6 returns above leave from inside the
                        // same try block.
                        return -6;
                    }
                    return 0;
                }

                return -5;
            }

        });
    }

    /**
     * 开启/关闭音频音量提示
     */
    @Override
    public int enableAudioVolumeIndication(final int interval, final int smooth) {
        return mTTTInterSyncHeplerImpl.executeInter("enableAudioVolumeIndication interval : " + interval, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableAudioVolumeIndication", interval, smooth);
                // Zero or a negative interval becomes Integer.MAX_VALUE (2147483647) instead of
                // being rejected; smooth only goes into the report event.
                int finallyInterval = interval;
                if (interval <= 0) {
                    finallyInterval = Integer.MAX_VALUE;
                }

                EnterConfApi.getInstance().setAudioLevelReportInterval(finallyInterval);
                return 0;
            }

        });
    }

    @Override
    public int startAudioMixing(final String filePath, final boolean loopback, final boolean replace, final int cycle) {
        return mTTTInterSyncHeplerImpl.executeInter("startAudioMixing filePath : " + filePath + " | loopback : " + loopback + " | replace : " + replace + " | cycle : " + cycle,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("startAudioMixing", filePath, loopback, replace, cycle);
                        // cycle must be positive or exactly -1, so 0 or -2 give -5; an empty or
                        // null path gives -5 as well.
                        if (TextUtils.isEmpty(filePath) || (cycle <= 0 && cycle != -1)) {
                            return -5;
                        }

                        String playFilePath = filePath;
                        // A path that transformToPath recognises goes through transformToFile with
                        // the context, and the result is played instead; if it comes back empty
                        // the result is -5. Any other path is played as given.
                        String tarPath = AssertUtils.transformToPath(filePath);
                        if (!TextUtils.isEmpty(tarPath)) {
                            tarPath = AssertUtils.transformToFile(mContext, tarPath);
                            if (TextUtils.isEmpty(tarPath)) {
                                return -5;
                            }
                            playFilePath = tarPath;
                        }

                        int tempCycle = cycle;
                        // -1 is passed to the mixer as Integer.MAX_VALUE cycles; a positive count
                        // is passed unchanged.
                        if (cycle == -1) {
                            tempCycle = Integer.MAX_VALUE;
                        }

                        boolean result = MyAudioApi.getInstance(mContext).startAudioFileMixing(playFilePath, loopback, tempCycle);
                        if (result) {
                            // After a successful start, replace sets the solo volume scale to 0.0
                            // and otherwise to 1.0, so every start resets any level set by
                            // adjustAudioMixingSoloVolume.
                            if (replace) {
                                MyAudioApi.getInstance(mContext).adjustAudioSoloVolumeScale(0.0f);
                            } else {
                                MyAudioApi.getInstance(mContext).adjustAudioSoloVolumeScale(1.0f);
                            }
                        }

                        // A failed start returns -4.
                        return result ? 0 : -4;
                    }

                });
    }

    @Override
    public int stopAudioMixing() {
        return mTTTInterSyncHeplerImpl.executeInter("stopAudioMixing invoked!", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("stopAudioMixing");
                MyAudioApi.getInstance(mContext).stopAudioFileMixing();
                // Progress is zeroed, so both getters read 0 until the mixer reports again.
                mCurrentAudioMixingPosition = 0;
                mCurrentAudioMixingDuration = 0;
                return 0;
            }

        });
    }

    @Override
    public int pauseAudioMixing() {
        return mTTTInterSyncHeplerImpl.executeInter("pauseAudioMixing invoked!", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("pauseAudioMixing");
                MyAudioApi.getInstance(mContext).pauseAudioFileMix();
                return 0;
            }

        });
    }

    @Override
    public int resumeAudioMixing() {
        return mTTTInterSyncHeplerImpl.executeInter("resumeAudioMixing invoked!", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("resumeAudioMixing");
                MyAudioApi.getInstance(mContext).resumeAudioFileMix();
                return 0;
            }

        });
    }

    @Override
    public int getAudioMixingDuration() {
        // Seconds from the last OnReportFileDuration; 0 before any report and after
        // stopAudioMixing.
        return mCurrentAudioMixingDuration;
    }

    /**
     * 踢出房间里的指定用户
     */
    @Override
    public boolean kickChannelUser(final long uid) {
        buildReportLogAndSend("kickChannelUser", uid);
        // Kicking the local user returns false at once. Otherwise the kick runs through the helper
        // and true is returned whatever the helper gives back.
        if (uid == GlobalConfig.mLocalUserID) {
            return false;
        }

        mTTTInterSyncHeplerImpl.executeInter("kickChannelUser uid : " + uid, new TTTInterSyncHepler() {

            @Override
            public int run() {
                EnterConfApi.getInstance().kickUser(uid);
                return 0;
            }

        });

        return true;
    }

    /**
     * 禁止/允许指定用户发言
     */
    @Override
    public int muteRemoteSpeaking(final long uid, final boolean mute) {
        return mTTTInterSyncHeplerImpl.executeInter("muteRemoteSpeaking uid : " + uid + " | muted : " + mute, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("muteRemoteSpeaking", uid, mute);
                // Only role 1 in mode 1 inside a room may do this, otherwise -4; the permission
                // call passes 1 as its third argument when muting and 3 when unmuting.
                if (GlobalConfig.mIsInRoom.get() && GlobalConfig.mCurrentChannelMode == 1 && GlobalConfig.mLocalRole ==
                        1) {
                    if (mute) {
                        RoomJni.getInstance().RoomGrantPermission(uid, 1, 1);
                    } else {
                        RoomJni.getInstance().RoomGrantPermission(uid, 1, 3);
                    }
                    return 0;
                } else {
                    return -4;
                }
            }

        });
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return mCurrentAudioMixingPosition;
    }

    @Override
    public int setAudioMixingPosition(long pos) {
        // Divided by 1000 and truncated before seeking: 5500 becomes 5 and 999 becomes 0. Runs
        // without the sync helper or a report event.
        int position = (int) (pos / 1000);
        MyAudioApi.getInstance(null).seekAudioFileTo(position);
        return 0;
    }

    @Override
    public int enableLocalAudio(final boolean enabled) {
        return mTTTInterSyncHeplerImpl.executeInter("enableLocalAudio enabled : " + enabled, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableLocalAudio", enabled);
                // Works only inside a room; only the recording side is paused or resumed.
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                } else {
                    if (enabled) {
                        MyAudioApiImpl.getInstance(mContext).pauseRecordOnly(false);
                    } else {
                        MyAudioApiImpl.getInstance(mContext).pauseRecordOnly(true);
                    }
                }

                return 0;
            }

        });
    }

    @Override
    public boolean isTextureEncodeSupported() {
        // Listed models give false; any other model gives true only at API level 19 or above
        // (SDK_INT > 18).
        List<String> exceptionModels = Arrays.asList(H264_HW_BLACKLIST);
        if (exceptionModels.contains(android.os.Build.MODEL)) {
            PviewLog.w("DeviceUtils", "Model: " + android.os.Build.MODEL + " has black listed H.264 encoder.");
            return false;
        }
        return Build.VERSION.SDK_INT > 18;
    }

    @Override
    public int setExternalVideoSource(final boolean enable, final boolean useTexture, final boolean pushMode) {
        return mTTTInterSyncHeplerImpl.executeInter("setExternalVideoSource enable : " + enable + " | useTexture : " + useTexture + " | pushMode : " + pushMode,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("setExternalVideoSource", enable, useTexture);
                        // Texture input is requested only when the call enables the source, asks
                        // for textures and the device passes isTextureEncodeSupported; otherwise
                        // capture starts with false. pushMode is only logged, and disabling always
                        // gives 0.
                        boolean isAble = enable && useTexture && isTextureEncodeSupported();
                        boolean result;
                        if (enable) {
                            result = EncoderEngine.getInstance().startExterVideoCapture(isAble);
                        } else {
                            EncoderEngine.getInstance().stopExterVideoCapture();
                            result = true;
                        }
                        return result ? 0 : -6;
                    }

                });
    }

    @Override
    public boolean pushExternalVideoFrame(IxdeTiaFrame frame) {
        // Returns false unless video mode is on and the engine is inside a room. Event 12 gets the
        // frame and the context, and its Boolean result is returned, with null mapped to false;
        // this runs on the caller's thread without the helper.
        if (GlobalConfig.mIsEnableVideoMode && GlobalConfig.mIsInRoom.get()) {
            Object objResult = handleVideoModule(new TTTLocalModuleConfig(12, new Object[] { frame, mContext }));
            if (objResult != null) {
                return (Boolean) objResult;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int setExternalAudioSource(final boolean enable, final int sampleRate, final int channels) {
        return mTTTInterSyncHeplerImpl.executeInter("setExternalAudioSource enable : " + enable + " | sampleRate : " + sampleRate + " | channels : " + channels,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("setExternalAudioSource", enable, sampleRate, channels);
                        // Accepted only before joining. Channels must be 1 or 2, while the sample
                        // rate is not checked.
                        if (GlobalConfig.mIsInRoom.get()) {
                            return -4;
                        }

                        if (channels != 1 && channels != 2) {
                            return -5;
                        }

                        // Enabling stores the rate and channels and switches the engine to
                        // external PCM; disabling sets both to 0, so pushExternalAudioFrame
                        // rejects later frames.
                        GlobalConfig.mExternalAudioSource = enable;
                        if (GlobalConfig.mExternalAudioSource) {
                            mExternalAudioSampleRate = sampleRate;
                            mExternalAudioChannels = channels;
                            ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).useExtPcm(true, false);
                        } else {
                            mExternalAudioSampleRate = 0;
                            mExternalAudioChannels = 0;
                            ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).useExtPcm(false, false);
                        }
                        return 0;
                    }

                });
    }

    @Override
    public int pushExternalAudioFrame(byte[] data) {
        PviewLog.wf("FensaNexEngine -> pushExternalAudioFrame : " + GlobalConfig.mExternalAudioSource + " | " + (data == null ? "null" : data.length) + " | "
                + mExternalAudioSampleRate + " | " + mExternalAudioChannels);
        // A null buffer or an unconfigured source gives -5. A configured frame is pushed only
        // while the global flag is on, with the stored rate and channels; the buffer length is not
        // compared with them.
        if (data == null || mExternalAudioSampleRate == 0 || mExternalAudioChannels == 0) {
            return -5;
        }
        if (GlobalConfig.mExternalAudioSource) {
            ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).PushRecordData(data, mExternalAudioSampleRate, mExternalAudioChannels);
        }
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingVolume volume : " + volume, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingVolume", volume);
                // 0 to 100 maps linearly to 0.0 to 1.0, so 35 gives 0.35; values outside that
                // range give -5.
                if (volume < 0 || volume > 100) {
                    return -5;
                }
                float targetVol = volume / (float) 100;
                MyAudioApi.getInstance(mContext).adjustAudioFileVolumeScale(targetVol);
                return 0;
            }

        });
    }

    /**
     * 调整伴奏本地播放的音量
     */
    @Override
    public int adjustAudioMixingPlayoutVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingPlayoutVolume volume : " + volume, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingPlayoutVolume", volume);
                if (volume < 0 || volume > 100) {
                    return -5;
                }
                // Same 0 to 100 scale as adjustAudioMixingVolume. The division runs in float and
                // is widened to double, so 35 passes the float value nearest 0.35.
                double targetVol = volume / (float) 100;
                ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).setAudioFilePlayoutTrackVol(targetVol);
                return 0;
            }

        });
    }

    /**
     * 调整伴奏发送到远端的音量
     */
    @Override
    public int adjustAudioMixingPublishVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingPublishVolume volume : " + volume, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingPublishVolume", volume);
                if (volume < 0 || volume > 100) {
                    return -5;
                }
                // Same scaling as the playout volume, applied to the copy of the file audio that
                // is published.
                double targetVol = volume / (float) 100;
                ((MyAudioApiImpl) MyAudioApi.getInstance(mContext)).setAudioFilePublishTrackVol(targetVol);
                return 0;
            }

        });
    }

    @Override
    public int configPublisher(final PublisherConfiguration config) {
        return mTTTInterSyncHeplerImpl.executeInter("configPublisher url : " + (config == null ? "null" : config.toString()), new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("configPublisher", config == null ? "null" : config.toString());
                if (config == null) {
                    return -5;
                }
                // Push URL, pure-audio flag and mixer settings are kept for the next join; the
                // push URL is sent only when joining in mode 1 as role 1.
                GlobalConfig.mPushUrl = config.getPushUrl();
                GlobalConfig.mIsPureAudio = config.ismPureAudio();
                videoMixerParams = config.getVideoMixerParams();
                return 0;
            }

        });
    }

    @Override
    public int addPublishStreamUrl(final String url, final boolean transcodingEnabled) {
        return mTTTInterSyncHeplerImpl.executeInter("addPublishStreamUrl url : " + url + " | transcodingEnabled : " + transcodingEnabled, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("addPublishStreamUrl", url, transcodingEnabled);
                // A null URL is sent as an empty string; transcodingEnabled goes only into the log
                // and the report event.
                String realUrl = "";
                if (url != null) {
                    realUrl = url;
                }

                EnterConfApiImpl.getInstance().addPublishStreamUrl(realUrl);
                return 0;
            }

        });
    }

    @Override
    public int removePublishStreamUrl(final String url) {
        return mTTTInterSyncHeplerImpl.executeInter("removePublishStreamUrl url : " + url, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("removePublishStreamUrl", url);
                String realUrl = "";
                if (url != null) {
                    realUrl = url;
                }

                EnterConfApiImpl.getInstance().removePublishStreamUrl(realUrl);
                return 0;
            }

        });
    }

    @Override
    public void reportTestString(String testInfo) {
    }

    @Override
    public IAudioEffectManager getAudioEffectManager() {
        // The engine itself implements IAudioEffectManager, so the effect calls below run on this
        // same object.
        return this;
    }

    @Override
    public int enableAudioEffect(final boolean enabled, final int effectType) {
        return mTTTInterSyncHeplerImpl.executeInter("enableAudioEffect enabled : " + enabled + " | effectType : " + effectType, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableAudioEffect", enabled, effectType);
                if (enabled) {
                    // Enabling sets the effect processor up again at 48000 Hz mono before choosing
                    // the type; disabling only switches it off and leaves the chosen type in
                    // place.
                    AudioEffect.getInstance().setup(48000, 1);
                    AudioEffect.getInstance().chooseEffectType(effectType);
                    AudioEffect.getInstance().enableAudioEffect(true);
                } else {
                    AudioEffect.getInstance().enableAudioEffect(false);
                }
                return 0;
            }

        });
    }

    @Override
    public int uploadLocalVideo(final boolean uploading) {
        return mTTTInterSyncHeplerImpl.executeInter("uploadLocalVideo uploadVideo : " + uploading, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Needs to be inside a room (-4) and a known local default device (-6).
                if (!GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                UserDeviceConfig mDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(GlobalConfig.mLocalUserID);
                if (mDeviceConfig == null) {
                    return -6;
                }

                EnterConfApi.getInstance().uploadLocalVideo(uploading);
                return 0;
            }

        });
    }

    @Override
    public int setParameters(final String key, final String params) {
        return mTTTInterSyncHeplerImpl.executeInter("setParameters key : " + key + " | params : " + params, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setParameters", key, params);

                // Both strings must be non-empty and the key known to customFuncHandler, otherwise
                // -5; a failure while processing gives -6.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(params)) {
                    return -5;
                }

                boolean result = customFuncHandler.checkKeyExist(key);
                if (!result) {
                    return -5;
                }

                result = customFuncHandler.processParams(key, params);
                return result ? 0 : -6;
            }

        });
    }

    @Override
    public int enableLocalSpeaking(final boolean enabled) {
        return mTTTInterSyncHeplerImpl.executeInter("enableLocalSpeaking enabled : " + enabled, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Role 3 gets -5 here, while muteLocalAudioStream uses -4 for the same role.
                if (GlobalConfig.mLocalRole == 3) {
                    return -5;
                }

                if (customXiaoYun != null) {
                    customXiaoYun.enableLocalSpeaking(enabled);
                }
                return 0;
            }

        });
    }

    @Override
    public int openRemoteVideo(final boolean open, final long uid, final String devId) {
        return mTTTInterSyncHeplerImpl.executeInter("openRemoteVideo enabled : " + open, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // A uid of zero or below, or an empty device ID, gives -5 before customXiaoYun is
                // called.
                if (uid <= 0 || TextUtils.isEmpty(devId)) {
                    return -5;
                }

                if (customXiaoYun != null) {
                    customXiaoYun.openRemoteVideo(open, uid, devId);
                }
                return 0;
            }

        });
    }

    @Override
    public int openDualVideo(final boolean open, final long uid, final int streamType) {
        return mTTTInterSyncHeplerImpl.executeInter("openDualVideo enabled : " + open + " | uid : " + uid + " | streamType : " + streamType, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Checks run in order: a positive uid, a known user, a default device, a
                // customXiaoYun instance, and non-empty main and dual device IDs. The stream type
                // is updated next, and -6 covers every failure after the uid check.
                if (uid <= 0) {
                    PviewLog.d(TAG, "openDualVideo -> uid is zero!");
                    return -5;
                }

                if (GlobalHolder.getInstance().getUser(uid) == null) {
                    PviewLog.d(TAG, "openDualVideo -> User is null!");
                    return -6;
                }

                UserDeviceConfig userDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(uid);
                if (userDeviceConfig == null) {
                    PviewLog.d(TAG, "openDualVideo -> UserDeviceConfig is null!");
                    return -6;
                }

                CustomXiaoYun tempXu = customXiaoYun;
                if (tempXu == null) {
                    return -6;
                }

                String devID = userDeviceConfig.getmDeviceID();
                String dualDevId = userDeviceConfig.getmDualDeviceID();
                if (TextUtils.isEmpty(devID) || TextUtils.isEmpty(dualDevId)) {
                    PviewLog.d(TAG, "openDualVideo -> devId is empty!");
                    return -6;
                }

                // The stream type is stored before the video call, and optUserVideoDevice then
                // gets the main device ID rather than the dual one.
                boolean result = GlobalHolder.getInstance().updateDeviceStreamType(uid, streamType);
                if (!result) {
                    return -6;
                }

                ((EnterConfApiImpl) EnterConfApi.getInstance()).optUserVideoDevice(uid, devID, open);

                return 0;
            }

        });
    }

    @Override
    public int setDualVideoProfile(final int width, final int height, final int fps, final int bitrate) {
        return mTTTInterSyncHeplerImpl.executeInter("setDualVideoProfile width : " + width + " | height : " + height, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setDualVideoProfile", width, height, fps, bitrate);
                // bitrate is multiplied by 1000 before it reaches the encoder, so 300 becomes
                // 300000, and the argument order changes to width, height, bitrate, fps.
                LocaSurfaceView.getInstance().setDualEncoderParams(width, height, bitrate * 1000, fps);
                return 0;
            }

        });
    }

    // ---------------------- 屏幕分享 ---------------
    @Override
    public int tryRecordScreen(final Activity mActivity) {
        buildReportLogAndSend("tryRecordScreen");
        if (mActivity == null) {
            return -5;
        }

        // From Android 10 (Q) on, only BRANCH_CLIENT_XIAOYUN and BRANCH_CLIENT_TY may capture, and
        // below Lollipop capture is refused; realStartRecordScreen repeats both checks.
        if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_XIAOYUN && GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_TY && Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.Q) {
            return -6;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return -6;
        }

        try {
            // The lock is taken inside the try block, so the finally block always releases it,
            // including on the early returns below.
            mRecorderLock.lock();
            // One ScreenCapture is used per session, built from the first Activity passed; later
            // calls reuse it until stopScreenCapture drops it.
            if (mScreenCapture == null) {
                mScreenCapture = new ScreenCapture(mActivity);
            }

            // While projecting or recording, the call returns 0 without registering the listeners
            // again.
            if (mScreenCapture.isProjecting() || mScreenCapture.isRecording()) {
                return 0;
            }

            PviewLog.screen_d(TAG, "tryRecordScreen invoked! mActivity : " + mActivity);
            // When the projection is ready, a share raises mIsScreenRecordShare and switches the
            // local default media type to 1, and a saved recording raises mIsScreenRecording; the
            // choice follows screenShared at the time the listener runs.
            mScreenCapture.setMediaProjectionReadyListener(new ScreenCapture.OnMediaProjectionReadyListener() {

                @Override
                public void onMediaProjectionReady(MediaProjection mediaProjection) {
                    PviewLog.screen_d(TAG, "onMediaProjectionReady invoked!");

                    if (screenShared) {
                        GlobalConfig.mIsScreenRecordShare.set(true);
                        VideoJni.getInstance().VideoChangeDefaultMediaType(String.valueOf(GlobalConfig.mLocalUserID), 1);
                    } else {
                        GlobalConfig.mIsScreenRecording.set(true);
                    }
                }

            });

            mScreenCapture.setRecordCallback(new ScreenCapture.RecordCallback() {

                @Override
                public String onRecordMoveFile(String inPath) {
                    // The finished file is moved under DCIM, and the callback returns the path
                    // that moveVideoFileToDCIM gives back.
                    return MyFileUtils.moveVideoFileToDCIM(mContext, inPath);
                }

                @Override
                public void onRecordSuccess(String fileName, long duration) {
                    // Success and failure both clear mIsScreenRecording, so
                    // isScreenRecording-style flags drop once the recorder ends.
                    GlobalConfig.mIsScreenRecording.set(false);
                    PviewLog.screen_d(TAG, "Screen record over! filePath : " + fileName + " | duration : " + duration);
                }

                @Override
                public void onRecordFailed(String error, long duration) {
                    GlobalConfig.mIsScreenRecording.set(false);
                    PviewLog.screen_e(TAG, "Screen record failed! errorMsg : " + error + " | duration : " + duration);
                }

                @Override
                public void onRecordedDurationChanged(long timePos) {
                    PviewLog.screen_d(TAG, "Screen record progress ...timePos : " + timePos);
                }

            });

            // -6 when the capture request cannot be made; true only means the request was issued.
            boolean result = mScreenCapture.requestScreenCapture();
            if (!result) {
                return -6;
            }
        } finally {
            mRecorderLock.unlock();
        }
        return 0;
    }

    @Override
    public int startRecordScreen(final Intent data, final ScreenRecordConfig mConfig) {
        buildReportLogAndSend("startRecordScreen", mConfig == null ? "null" : mConfig.toString());
        if (mConfig == null) {
            return -5;
        }

        try {
            mRecorderLock.lock();
            PviewLog.screen_d(TAG, "startRecordScreen invoked! mConfig : " + mConfig.toString());
            // Share mode; startRecordScreenAndSave passes false to the same method, and both keep
            // the lock until it returns.
            return realStartRecordScreen(true, data, mConfig);
        } finally {
            mRecorderLock.unlock();
        }
    }

    @Override
    public int startRecordScreenAndSave(final Intent data, final ScreenRecordConfig mConfig) {
        buildReportLogAndSend("startRecordScreenAndSave", mConfig == null ? "null" : mConfig.toString());
        if (mConfig == null) {
            return -5;
        }

        try {
            mRecorderLock.lock();
            PviewLog.screen_d(TAG, "startRecordScreenAndSave invoked! mConfig : " + mConfig.toString());
            return realStartRecordScreen(false, data, mConfig);
        } finally {
            mRecorderLock.unlock();
        }
    }

    @Override
    public int stopScreenCapture() {
        buildReportLogAndSend("stopScreenCapture");
        try {
            mRecorderLock.lock();

            PviewLog.screen_d(TAG, "stopScreenCapture invoked!");
            // Below Lollipop the result is -4, while tryRecordScreen returns -6 for the same case.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return -4;
            }

            // The recorder is detached before projection stops, and the object is then dropped, so
            // the next tryRecordScreen builds a fresh one.
            if (mScreenCapture != null) {
                mScreenCapture.detachRecorder();
                mScreenCapture.stopProjection();
                mScreenCapture = null;
                // A share that was active switches the local default media type back to 0 before
                // the share flag is cleared.
                if (GlobalConfig.mIsScreenRecordShare.get()) {
                    VideoJni.getInstance().VideoChangeDefaultMediaType(String.valueOf(GlobalConfig.mLocalUserID), 0);
                }
                GlobalConfig.mIsScreenRecordShare.set(false);
            }
        } finally {
            mRecorderLock.unlock();
        }

        return 0;
    }

    @Override
    public boolean isScreenRecording() {
        // Reads the capture object directly, without taking mRecorderLock.
        return mScreenCapture != null && mScreenCapture.isRecording();
    }

    //region RTMP模块
    @Override
    public int startRtmpPublish(final String rtmpUrl) {
        return mTTTInterSyncHeplerImpl.executeInter("startRtmpPublish rtmpUrl : " + rtmpUrl, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("startRtmpPublish", rtmpUrl);
                // An empty URL gives -5. Otherwise event 1 carries the URL, and its Integer result
                // is returned, with null mapped to -4.
                if (TextUtils.isEmpty(rtmpUrl)) {
                    return -5;
                }

                Object objResult = handleRTMPModule(new TTTLocalModuleConfig(1, new Object[] { rtmpUrl }));
                if (objResult != null) {
                    return (Integer) objResult;
                } else {
                    return -4;
                }
            }

        });
    }

    @Override
    public int stopRtmpPublish() {
        return mTTTInterSyncHeplerImpl.executeInter("stopRtmpPublish", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("stopRtmpPublish");
                // Event 2 is sent with a null argument array; a null result gives -4.
                Object objResult = handleRTMPModule(new TTTLocalModuleConfig(2, null));
                if (objResult != null) {
                    return (Integer) objResult;
                } else {
                    return -4;
                }
            }

        });
    }

    @Override
    public int pauseRtmpPublish() {
        return mTTTInterSyncHeplerImpl.executeInter("pauseRtmpPublish", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("pauseRtmpPublish");
                // Pause sends event 3 with true, and resume below sends event 4 with false; in
                // both cases a null result gives -4.
                Object objResult = handleRTMPModule(new TTTLocalModuleConfig(3, new Object[] { true }));
                if (objResult != null) {
                    return (Integer) objResult;
                } else {
                    return -4;
                }
            }

        });
    }

    @Override
    public int resumeRtmpPublish() {
        return mTTTInterSyncHeplerImpl.executeInter("resumeRtmpPublish", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("resumeRtmpPublish");
                Object objResult = handleRTMPModule(new TTTLocalModuleConfig(4, new Object[] { false }));
                if (objResult != null) {
                    return (Integer) objResult;
                } else {
                    return -4;
                }
            }

        });
    }
//endregion

    @Override
    public int enableAudioEarBack(final boolean isEnable) {
        return mTTTInterSyncHeplerImpl.executeInter("enableAudioEarBack enableEarsBack : " + isEnable, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableAudioEarBack", isEnable);
                MyAudioApi.getInstance(null).enableEarsBack(isEnable);
                return 0;
            }

        });
    }

    @Override
    public int setAudioEarBackVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("setAudioEarBackVolume volume : " + volume, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setAudioEarBackVolume", volume);
                ((MyAudioApiImpl) MyAudioApi.getInstance(null)).setAudioEarbackVol(volume);
                return 0;
            }

        });
    }

    @Override
    public int insertH264SeiContent(final String content) {
        return mTTTInterSyncHeplerImpl.executeInter("insertH264SeiContent content : " + content, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Only null is rejected; an empty string is still sent as event 15.
                if (content == null) {
                    return -5;
                }

                handleVideoModule(new TTTLocalModuleConfig(15, new Object[] { content }));
                return 0;
            }

        });
    }

    @Override
    public int enableDualStreamMode(final boolean enabled) {
        return mTTTInterSyncHeplerImpl.executeInter("enableDualStreamMode isEnable : " + enabled, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableDualStreamMode", enabled);
                EnterConfApi.getInstance().enableDualVideoStream(enabled);
                return 0;
            }

        });
    }

    @Override
    public int setRemoteVideoStream(final long uid, final int streamType) {
        return mTTTInterSyncHeplerImpl.executeInter("setRemoteVideoStream uid : " + uid + " | steamType : " + streamType, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setRemoteVideoStream", uid, streamType);

                // The stream type must be VIDEO_STREAM_HIGH or VIDEO_STREAM_LOW, and dual mode must be enabled,
                // otherwise -3. The type is stored first, then openDeviceVideo is called on the
                // default device.
                if (streamType != LocalSDKConstants.VIDEO_STREAM_HIGH && streamType != LocalSDKConstants.VIDEO_STREAM_LOW) {
                    return -5;
                }

                if (!GlobalConfig.mIsEnableDual) {
                    return -3;
                }

                // The type is stored before the device lookup, so a -6 caused by a missing default
                // device still leaves the new type recorded.
                boolean result = GlobalHolder.getInstance().updateDeviceStreamType(uid, streamType);
                if (!result) {
                    return -6;
                }

                UserDeviceConfig mDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(uid);
                if (mDeviceConfig == null || TextUtils.isEmpty(mDeviceConfig.getmDeviceID())) {
                    return -6;
                }

                String devID = mDeviceConfig.getmDeviceID();
                EnterConfApi.getInstance().openDeviceVideo(uid, devID);

                PviewLog.d("DUAL_WATCH", "setRemoteVideoStream -> updateDeviceStreamType result : " + result);
                return 0;
            }

        });
    }

    @Override
    public int setRemoteDefaultVideoStreamType(final int streamType) {
        return mTTTInterSyncHeplerImpl.executeInter("setRemoteDefaultVideoStreamType streamType : " + streamType, new TTTInterSyncHepler() {

            @Override
            public int run() {
                // Valid values are VIDEO_STREAM_HIGH and VIDEO_STREAM_LOW, changed only before joining.
                if (streamType != LocalSDKConstants.VIDEO_STREAM_HIGH && streamType != LocalSDKConstants.VIDEO_STREAM_LOW) {
                    return -5;
                }

                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                PviewLog.d("DUAL_WATCH", "setRemoteDefaultVideoStreamType -> : " + streamType);
                // Read by code that handles dual streams after joining, which is why changes
                // inside a room give -4.
                GlobalConfig.mDualDefStream = streamType;

                return 0;
            }

        });
    }

    @Override
    public void setServerIp(final String ip, final int port) {
        // The boolean the helper returns is discarded; empty IPs are reported as "null" but still
        // passed to setServerAddress.
        mTTTInterSyncHeplerImpl.executeInterBool("setServerIp", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("setServerIp", TextUtils.isEmpty(ip) ? "null" : ip, port);
                EnterConfApi.getInstance().setServerAddress(ip, port);
                return true;
            }

        });
    }

    @Override
    public void setVideoMirrored(final boolean isMirror, final boolean isVerticalMirrored) {
        mTTTInterSyncHeplerImpl.executeInterBool("setVideoMirrored", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("setVideoMirrored", isMirror, isVerticalMirrored);
                // Both flags are stored first, because updateLocalPreviewMirror reads them from
                // GlobalConfig.
                GlobalConfig.mIsMirror = isMirror;
                GlobalConfig.mIsVerticalMirror = isVerticalMirrored;
                LocaSurfaceView.getInstance().updateLocalPreviewMirror();
                return true;
            }

        });
    }

    @Override
    public boolean isCameraZoomSupported() {
        // inspectCameraFunction gets 1 for zoom, 2 for torch, 3 for focus, 4 for exposure position
        // and 5 for face auto-focus in the checks that follow.
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraZoomSupported", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraZoomSupported");
                return LocaSurfaceView.getInstance().inspectCameraFunction(1);
            }

        });
    }

    @Override
    public boolean isCameraTorchSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraTorchSupported", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraTorchSupported");
                return LocaSurfaceView.getInstance().inspectCameraFunction(2);
            }

        });
    }

    @Override
    public boolean isCameraFocusSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraFocusSupported", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraFocusSupported");
                return LocaSurfaceView.getInstance().inspectCameraFunction(3);
            }

        });
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraExposurePositionSupported", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraExposurePositionSupported");
                return LocaSurfaceView.getInstance().inspectCameraFunction(4);
            }

        });
    }

    @Override
    public boolean setCameraZoomFactor(final int factor) {
        return mTTTInterSyncHeplerImpl.executeInterBool("setCameraZoomFactor, factor : " + factor, new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("setCameraZoomFactor", factor);
                // Zoom is applied only after check 1 passes; without support the result is false
                // and setCameraZoom is not called.
                boolean isSupport = LocaSurfaceView.getInstance().inspectCameraFunction(1);
                if (isSupport) {
                    return LocaSurfaceView.getInstance().setCameraZoom(factor);
                }
                return false;
            }
        });
    }

    @Override
    public int getCameraMaxZoomFactor() {
        return mTTTInterSyncHeplerImpl.executeInter("getCameraMaxZoomFactor", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("getCameraMaxZoomFactor");
                return LocaSurfaceView.getInstance().getCameraMaxZoom();
            }

        });
    }

    @Override
    public boolean setCameraTorchOn(final boolean isOn) {
        return mTTTInterSyncHeplerImpl.executeInterBool("setCameraTorchOn", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("setCameraTorchOn", isOn);
                // The torch changes only after check 2 passes; otherwise the result is false.
                boolean isSupport = LocaSurfaceView.getInstance().inspectCameraFunction(2);
                if (isSupport) {
                    return LocaSurfaceView.getInstance().switchFlash(isOn);
                }
                return false;
            }
        });
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return mTTTInterSyncHeplerImpl.executeInterBool("isCameraAutoFocusFaceModeSupported", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("isCameraAutoFocusFaceModeSupported");
                return LocaSurfaceView.getInstance().inspectCameraFunction(5);
            }

        });
    }

    @Override
    public void setRemoteVideoMirrored(final boolean isMirror) {
        mTTTInterSyncHeplerImpl.executeInterBool("setRemoteVideoMirrored", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                buildReportLogAndSend("setRemoteVideoMirrored", isMirror);
                // Only stored; nothing here updates remote views that are already showing.
                GlobalConfig.mIsRemoteVideoMirror = isMirror;
                return true;
            }

        });
    }

    @Override
    public void enableAudioDataReport(final boolean isLocalEable, final boolean isRemoteEnable) {
        mTTTInterSyncHeplerImpl.executeInter("enableAudioDataReport isLocalEable : " + isLocalEable + " | isRemoteEnable : " + isRemoteEnable,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("enableAudioDataReport", isLocalEable, isRemoteEnable);
                        if (isLocalEable) {
                            // Local and remote reports are switched separately, each using the
                            // size from its set*AudioFrameParameters call times two; with defaults
                            // that is 1920 at 48000 Hz mono.
                            MyAudioApi.getInstance(mContext).startRecordMix(mLocalAudioPerCall * 2, mLocalAudioSampleRate, mLocalAudioChannel);
                        } else {
                            MyAudioApi.getInstance(mContext).stopRecordMix();
                        }

                        if (isRemoteEnable) {
                            MyAudioApi.getInstance(mContext).startPlayMix(mRemoteAudioPerCall * 2, mRemoteAudioSampleRate, mRemoteAudioChannel);
                        } else {
                            MyAudioApi.getInstance(mContext).stopPlayMix();
                        }

                        return 0;
                    }

                });
    }

    @Override
    public void enableMixAudioDataReport(final boolean enabled) {
        mTTTInterSyncHeplerImpl.executeInter("enableMixAudioDataReport enabled : " + enabled, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableMixAudioDataReport", enabled);
                if (enabled) {
                    MyAudioApi.getInstance(mContext).startRemoteAndLocalMix(mMixAudioPerCall * 2, mMixAudioSampleRate, mMixAudioChannel);
                } else {
                    MyAudioApi.getInstance(mContext).stopRemoteAndLocalMix();
                }
                return 0;
            }

        });
    }

    @Override
    public int setRecordingAudioFrameParameters(final int sampleRate, final int channel, final int samplesPerCall) {
        return mTTTInterSyncHeplerImpl.executeInter("setRecordingAudioFrameParameters sampleRate : " + sampleRate + " | channel : " + channel + " | " +
                "samplesPerCall : " + samplesPerCall, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setRecordingAudioFrameParameters", sampleRate, channel, samplesPerCall);
                // Stored without a check; inside a room the local mix is stopped and started again
                // so the new size applies at once.
                mLocalAudioSampleRate = sampleRate;
                mLocalAudioChannel = channel;
                mLocalAudioPerCall = samplesPerCall;

                if (GlobalConfig.mIsInRoom.get()) {
                    MyAudioApi.getInstance(mContext).stopRecordMix();
                    MyAudioApi.getInstance(mContext).startRecordMix(mLocalAudioPerCall * 2, mLocalAudioSampleRate, mLocalAudioChannel);
                }

                return 0;
            }

        });
    }

    @Override
    public int setPlaybackAudioFrameParameters(final int sampleRate, final int channel, final int samplesPerCall) {
        return mTTTInterSyncHeplerImpl.executeInter("setPlaybackAudioFrameParameters sampleRate : " + sampleRate + " | channel : " + channel + " | " +
                "samplesPerCall : " +
                samplesPerCall, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setPlaybackAudioFrameParameters", sampleRate, channel, samplesPerCall);
                // Same as the recording parameters, for the playback report.
                mRemoteAudioSampleRate = sampleRate;
                mRemoteAudioChannel = channel;
                mRemoteAudioPerCall = samplesPerCall;

                if (GlobalConfig.mIsInRoom.get()) {
                    MyAudioApi.getInstance(mContext).stopPlayMix();
                    MyAudioApi.getInstance(mContext).startPlayMix(mRemoteAudioPerCall * 2, mRemoteAudioSampleRate, mRemoteAudioChannel);
                }

                return 0;
            }

        });
    }

    @Override
    public int setMixedAudioFrameParameters(final int sampleRate, final int channel, final int samplesPerCall) {
        return mTTTInterSyncHeplerImpl.executeInter("setMixedAudioFrameParameters sampleRate : " + sampleRate + " | channel : " + channel + " | samplesPerCall : " + samplesPerCall,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("setMixedAudioFrameParameters", sampleRate, channel, samplesPerCall);
                        // Same as the recording parameters, for the mixed report.
                        mMixAudioSampleRate = sampleRate;
                        mMixAudioChannel = channel;
                        mMixAudioPerCall = samplesPerCall;

                        if (GlobalConfig.mIsInRoom.get()) {
                            MyAudioApi.getInstance(mContext).stopRemoteAndLocalMix();
                            MyAudioApi.getInstance(mContext).startRemoteAndLocalMix(mMixAudioPerCall * 2, mMixAudioSampleRate, mMixAudioChannel);
                        }

                        return 0;
                    }

                });
    }

    @Override
    public int enableLastmileTest() {
        buildReportLogAndSend("enableLastmileTest");
        // The test starts and stops through NetTestJni directly, without the sync helper; both
        // calls always return 0.
        NetTestJni.getInstance().StartTest();
        return 0;
    }

    @Override
    public int disableLastmileTest() {
        buildReportLogAndSend("disableLastmileTest");
        NetTestJni.getInstance().StopTest();
        return 0;
    }

    @Override
    public int setBeautyFaceStatus(boolean isEnable, float beautifyLevel, float brightLevel) {
        buildReportLogAndSend("setBeautyFaceStatus", isEnable, beautifyLevel, brightLevel);

        // Both levels must lie in 0.0 to 1.0 inclusive, otherwise -5. The result is what
        // setmIsEnableBeautify returns, and the two levels are set whatever that result is.
        if (beautifyLevel < 0.0f || beautifyLevel > 1.0f) {
            return -5;
        }

        if (brightLevel < 0.0f || brightLevel > 1.0f) {
            return -5;
        }

        LocaSurfaceView mLocaSurfaceView = LocaSurfaceView.getInstance();
        int result = mLocaSurfaceView.setmIsEnableBeautify(isEnable);
        mLocaSurfaceView.setmBeautifyLevel(beautifyLevel);
        mLocaSurfaceView.setmBrightLevel(brightLevel);

        return result;
    }

    @Override
    public int enableCustomVideoBackgroundImage(final boolean isEnable) {
        return mTTTInterSyncHeplerImpl.executeInter("enableCustomVideoBackgroundImage enabled : " + isEnable, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableCustomVideoBackgroundImage", isEnable);
                // Accepted only before joining and only when the versa module is on, otherwise -4.
                if (GlobalConfig.mIsInRoom.get() || !GlobalConfig.mVersaModuleEnabled) {
                    return -4;
                }
                LocaSurfaceView.getInstance().setVersaEnabled(isEnable);
                return 0;
            }

        });
    }

    @Override
    public int setVideoBackgroundImage(Bitmap bitmap, int mode) {
        // Has no room check, unlike enableCustomVideoBackgroundImage; the bitmap and mode are
        // passed as given.
        if (!GlobalConfig.mVersaModuleEnabled) {
            return -4;
        }
        LocaSurfaceView.getInstance().setVersaBitmap(bitmap, mode);
        return 0;
    }

    @Override
    public int setVideoMixerBackgroundImgUrl(final String url) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoMixerBackgroundImgUrl url : " + url, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setVideoMixerBackgroundImgUrl", url);
                EnterConfApiImpl.getInstance().setVideoMixerBackgroundImgUrl(url);
                return 0;
            }

        });
    }

    @Override
    public int setVideoMixerBackgroundImgUrl(final String url, final String streamUrl) {
        return mTTTInterSyncHeplerImpl.executeInter("setVideoMixerBackgroundImgUrl url : " + url + " | streamUrl : " + streamUrl, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setVideoMixerBackgroundImgUrl", url, streamUrl);
                EnterConfApiImpl.getInstance().setVideoMixerBackgroundImgUrl(url, streamUrl);
                return 0;
            }

        });
    }

    @Override
    public int getAkamai(String mAppID, String channel) {
        final GlobalHolder mGlobalHolder = GlobalHolder.getInstance();
        String url = "http://tempa.example:18000/live/record/queryserverid?appid=" + mAppID + "&roomid=" + channel;
        // Sends an asynchronous GET with a 5000 ms timeout and returns 0 at once; the server ID
        // arrives later through notifyAKamaiServerID.
        HttpUtil.doGetAsyn(url, 5000, new HttpUtil.CallBack("") {

            @Override
            public void onRequestComplete(String result) {
                PviewLog.d("getAkamai -> Get server json : " + result);
                try {
                    // The reply must hold string fields reason and serverid; a parse error is
                    // reported with an empty ID and the error text.
                    JSONObject jsonObject = new JSONObject(result);
                    String reason = jsonObject.getString("reason");
                    String serverid = jsonObject.getString("serverid");
                    mGlobalHolder.notifyAKamaiServerID(serverid, reason);

                } catch (JSONException e) {
                    mGlobalHolder.notifyAKamaiServerID("", e.getLocalizedMessage());
                }
            }

            @Override
            public void onRequestError(String msg) {
                // A failed request also reports an empty ID, with the error message as the reason.
                mGlobalHolder.notifyAKamaiServerID("", msg);
            }
        });

        return 0;
    }

    @Override
    public int getCameraFace() {
        return mTTTInterSyncHeplerImpl.executeInter("getCameraFace", new TTTInterSyncHepler() {

            @Override
            public int run() {
                MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
                // -4 when there is no video config; otherwise the config's camera face value is
                // returned.
                if (videoConfig == null) {
                    return -4;
                }
                return videoConfig.getCameraFace();
            }

        });
    }

    @Override
    public int getConnectionState() {
        return mTTTInterSyncHeplerImpl.executeInter("getConnectionState", new TTTInterSyncHepler() {

            @Override
            public int run() {
                return EnterConfApiImpl.getInstance().getConnectionState();
            }

        });
    }

    @Override
    public int startAudioRecording(final String filePath, final int quality) {
        return mTTTInterSyncHeplerImpl.executeInter("startAudioRecording", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("startAudioRecording", TextUtils.isEmpty(filePath) ? "null" : filePath, quality);
                // The path must end in "aac" (case-sensitive, so "x.aac" passes and "x.AAC" does
                // not), its parent directory must already exist, and no recording may be active;
                // every failure gives -5.
                if (TextUtils.isEmpty(filePath)) {
                    return -5;
                }

                if (!filePath.endsWith("aac")) {
                    return -5;
                }

                File file = new File(filePath);
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    return -5;
                }

                if (mAudioEncoder != null) {
                    return -5;
                }
                mAudioEncoder = new AudioEncoder(filePath, quality);
                mAudioEncoder.startReocrding();
                return 0;
            }

        });
    }

    @Override
    public int stopAudioRecording() {
        return mTTTInterSyncHeplerImpl.executeInter("stopAudioRecording", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("stopAudioRecording");
                if (mAudioEncoder != null) {
                    // The field is cleared only when the encoder reports that stopping has
                    // finished, so a start in between still gets -5.
                    mAudioEncoder.stopRecording(new AudioEncoder.AudioEncodeCallBack() {

                        @Override
                        public void onAudioRecordStopFinish() {
                            mAudioEncoder = null;
                        }

                    });
                }
                return 0;
            }

        });
    }

    @Override
    public int sendAudioLyric(final String lyric) {
        return mTTTInterSyncHeplerImpl.executeInter("sendAudioLyric lyric : " + lyric, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("sendAudioLyric", TextUtils.isEmpty(lyric) ? "null" : lyric);
                EnterConfApi.getInstance().sendLyrics(lyric);
                return 0;
            }

        });
    }

    @Override
    public int setAudioApplicationScene(final int scene) {
        return mTTTInterSyncHeplerImpl.executeInter("setAudioApplicationScene scene : " + scene, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setAudioApplicationScene", scene);
                // Accepted only before joining, otherwise -4.
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }
                EnterConfApiImpl.getInstance().setAudioApplicationScene(scene);
                return 0;
            }

        });
    }

    @Override
    public int enableVideoMixer(final boolean enable) {
        return mTTTInterSyncHeplerImpl.executeInter("enableVideoMixer enable : " + enable, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableVideoMixer", enable);
                // The flag is stored at once; inside a room the local video upload is also
                // switched to match. setupRemoteVideoMixer checks this flag.
                GlobalConfig.mIsEnableVideoMixer.set(enable);
                if (GlobalConfig.mIsInRoom.get()) {
                    EnterConfApi mEnterConfApi = EnterConfApi.getInstance();
                    if (enable) {
                        mEnterConfApi.uploadLocalVideo(true);
                    } else {
                        mEnterConfApi.uploadLocalVideo(false);
                    }
                }
                return 0;
            }

        });
    }

    @Override
    public int setPreferAudioCodec(final int codec, final int bitrate, final int channel) {
        return mTTTInterSyncHeplerImpl.executeInter("setPreferAudioCodec codecType : " + codec + " | bitrate : " + bitrate, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setPreferAudioCodec", codec, bitrate, channel);

                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                // Each codec has its own bitrate range: codec 1 allows 48 to 128, codec 2 allows
                // 16 to 32 and codec 4 allows 16 to 128, and channels must be 1 or 2. Codec 2 at
                // 48 gives -5, while codec 1 at 48 passes.
                if (codec != 1 && codec != 2 && codec != 4) {
                    return -5;
                }

                if (codec == 1 && (bitrate < 48 || bitrate > 128)) {
                    return -5;
                }

                if (codec == 2 && (bitrate < 16 || bitrate > 32)) {
                    return -5;
                }

                if (codec == 4 && (bitrate < 16 || bitrate > 128)) {
                    return -5;
                }

                if (channel != 1 && channel != 2) {
                    return -5;
                }

                // The accepted pair is also what realStartRecordScreen checks before saving a
                // recording.
                audioCodecType = codec;
                audioCodecBitrate = bitrate;

                ((EnterConfApiImpl) EnterConfApi.getInstance()).setAudioQualityProfile(codec, bitrate, channel);
                return 0;
            }

        });
    }

    @Override
    public int adjustAudioMixingSoloVolume(final int volume) {
        return mTTTInterSyncHeplerImpl.executeInter("adjustAudioMixingSoloVolume volume : " + volume, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("adjustAudioMixingSoloVolume", volume);
                // 0 to 500 maps to a scale of 0.0 to 5.0, so 250 gives 2.5; this is wider than the
                // 0 to 100 range of the other mixing volumes.
                if (volume < 0 || volume > 500) {
                    return -5;
                }
                float targetVol = volume / (float) 100;
                MyAudioApi.getInstance(mContext).adjustAudioSoloVolumeScale(targetVol);
                return 0;
            }

        });
    }

    /**
     * 开启/关闭跨房间流支持
     */
    @Override
    public void enableCrossRoom(final boolean enabled) {
        mTTTInterSyncHeplerImpl.executeInter("enableCrossRoom enabled : " + enabled, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("enableCrossRoom", enabled);
                EnterConfApi.getInstance().enableCrossRoom(enabled);
                return 0;
            }

        });
    }

    /**
     * 设置信令超时时间，最小 20 秒
     */
    @Override
    public int setSignalTimeout(final int timeout) {
        return mTTTInterSyncHeplerImpl.executeInter("setSignalTimeout timeout : " + timeout, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("setSignalTimeout", timeout);
                if (GlobalConfig.mIsInRoom.get()) {
                    return -4;
                }

                int tarTimeout = timeout;
                // Values below 20 are raised to 20 rather than rejected, so 5 becomes 20 and 30
                // stays 30; accepted only before joining.
                if (timeout < 20) {
                    tarTimeout = 20;
                }

                EnterConfApi.getInstance().setReconnectTimeoutSeconds(tarTimeout);
                return 0;
            }

        });
    }

    /**
     * 更新RTMP推送地址
     */
    @Override
    public int updateRtmpUrl(final String rtmpUrl) {
        return mTTTInterSyncHeplerImpl.executeInter("updateRtmpUrl rtmpUrl : " + rtmpUrl, new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("updateRtmpUrl", rtmpUrl);
                EnterConfApi.getInstance().updateRtmpUrl(rtmpUrl);
                return 0;
            }

        });
    }

    @Override
    public double getEffectsVolume() {
        // The engine works on a 0 to 1 scale, and this getter and the two setters below convert by
        // 100: an engine value of 0.8 reads as 80, and setEffectsVolume(50) stores 0.5. No range
        // check is made.
        return MyAudioApi.getInstance(null).getEffectsVolume() * 100;
    }

    @Override
    public int setEffectsVolume(double volume) {
        volume = volume / 100;
        MyAudioApi.getInstance(null).setEffectsVolume(volume);
        return 0;
    }

    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        volume = volume / 100;
        MyAudioApi.getInstance(null).setVolumeOfEffect(soundId, volume);
        return 0;
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        buildReportLogAndSend("playEffect", soundId, TextUtils.isEmpty(filePath) ? "null" : filePath, loopCount, pitch, pan, gain, publish);
        // Rejects an empty path, loopCount below -1, pitch outside 0.5 to 2.0 and gain outside 0
        // to 100. pan goes into the report event but is not passed to the engine.
        if (TextUtils.isEmpty(filePath) || loopCount < -1 || pitch < 0.5 || pitch > 2.0 || gain < 0 || gain > 100) {
            return -5;
        }

        String playFilePath = filePath;
        // Paths are resolved the same way as in startAudioMixing, and a failed transform gives -5.
        String tarPath = AssertUtils.transformToPath(filePath);
        if (!TextUtils.isEmpty(tarPath)) {
            tarPath = AssertUtils.transformToFile(mContext, tarPath);
            if (TextUtils.isEmpty(tarPath)) {
                return -5;
            }
            playFilePath = tarPath;
        }

        int tempCycle = loopCount;
        // -1 becomes Integer.MAX_VALUE loops, and 0 passes through unchanged.
        if (loopCount == -1) {
            tempCycle = Integer.MAX_VALUE;
        }

        // gain 0 to 100 becomes 0.0 to 1.0, so 75 gives 0.75.
        gain = gain / 100;
        // The engine's last argument gets the inverse of publish, so publish true passes false; a
        // false result gives -6.
        boolean result = MyAudioApi.getInstance(null).playEffect(soundId, playFilePath, tempCycle, pitch, gain, !publish);
        PviewLog.ped(TAG, "playEffect -> soundId : " + soundId + " | pitch : " + pitch + " | localGain : " + gain + " | result : " + result);
        return !result ? -6 : 0;
    }

    @Override
    public int stopEffect(int soundId) {
        buildReportLogAndSend("stopEffect", soundId);
        MyAudioApi.getInstance(null).stopEffect(soundId);
        PviewLog.ped(TAG, "stopEffect -> soundId : " + soundId);
        return 0;
    }

    @Override
    public int stopAllEffects() {
        buildReportLogAndSend("stopAllEffects");
        MyAudioApi.getInstance(null).stopAllEffect();
        PviewLog.ped(TAG, "stopAllEffects -> ...");
        return 0;
    }

    @Override
    public int pauseEffect(int soundId) {
        buildReportLogAndSend("pauseEffect", soundId);
        MyAudioApi.getInstance(null).pauseEffect(soundId);
        return 0;
    }

    @Override
    public int pauseAllEffects() {
        buildReportLogAndSend("pauseAllEffects");
        MyAudioApi.getInstance(null).pauseAllEffect();
        return 0;
    }

    @Override
    public int resumeEffect(int soundId) {
        buildReportLogAndSend("resumeEffect", soundId);
        MyAudioApi.getInstance(null).resumeEffect(soundId);
        return 0;
    }

    @Override
    public int resumeAllEffects() {
        buildReportLogAndSend("resumeAllEffects");
        MyAudioApi.getInstance(null).resumeAllEffect();
        return 0;
    }

    @Override
    public int startIjkPlayer(final String pullAddress, final boolean mIsNormalPull) {
        return mTTTInterSyncHeplerImpl.executeInter("startIjkPlayer pullAddress : " + pullAddress + " | mIsNormalPull : " + mIsNormalPull,
                new TTTInterSyncHepler() {

                    @Override
                    public int run() {
                        buildReportLogAndSend("startIjkPlayer", TextUtils.isEmpty(pullAddress) ? "null" : pullAddress, mIsNormalPull);
                        // -3 while a pull is already active.
                        if (GlobalConfig.mIsInPullRoom) {
                            return -3;
                        }

                        // For a pull that is not normal, the external video flag is set and
                        // capture starts with true before the player; a failed start gives -6
                        // before mIsInPullRoom changes.
                        if(!mIsNormalPull){
                            GlobalConfig.mExternalVideoSource = true;
                            boolean result = EncoderEngine.getInstance().startExterVideoCapture(true);
                            if (!result){
                                return -6;
                            }
                        }

                        GlobalConfig.mIsInPullRoom = true;
                        // The pull flag is set before event 1 runs. A 0 result from the module
                        // also puts the system audio mode to MODE_NORMAL, and a null result counts
                        // as 0.
                        Object objResult = handleIJKModule(new TTTLocalModuleConfig(1, new Object[] { pullAddress }));
                        if (objResult != null) {
                            int result = (Integer) objResult;
                            if (result == 0){
                                AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                                if (mAudioManager != null){
                                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                                }
                            }

                            return result;
                        } else {
                            return 0;
                        }
                    }

                });
    }

    @Override
    public int stopIjkPlayer() {
        return mTTTInterSyncHeplerImpl.executeInter("stopIjkPlayer", new TTTInterSyncHepler() {

            @Override
            public int run() {
                buildReportLogAndSend("stopIjkPlayer");
                // Only with a pull active: external video capture stops and event 2 runs, and its
                // Integer result is returned; with a null result or no pull the return is 0.
                if (GlobalConfig.mIsInPullRoom) {
                    EncoderEngine.getInstance().stopExterVideoCapture();
                    Object objResult = handleIJKModule(new TTTLocalModuleConfig(2, new Object[0]));
                    if (objResult != null) {
                        return (Integer) objResult;
                    }
                }
                return 0;
            }

        });
    }

    @Override
    public IjkVideoView CreateIjkRendererView(final Context context) {
        buildReportLogAndSend("CreateIjkRendererView");
        return (IjkVideoView) mTTTInterSyncHeplerImpl.executeInterObj("CreateIjkRendererView", new TTTInterSyncHepler() {

            @Override
            public Object runObj() {
                // Event 3 builds the view. Every frame the view reports is wrapped as format 12,
                // with the width used as the stride, and handed to startDecodeVideoFrame.
                Object objResult = handleIJKModule(new TTTLocalModuleConfig(3, new Object[] { context }));
                if (objResult != null) {
                    final IjkVideoView mIjkVideoView = (IjkVideoView) objResult;
                    //设置视频数据回调
                    mIjkVideoView.setOnKtvVideoDataCallBack(new IjkVideoView.OnKtvVideoDataCallBack() {

                        @Override
                        public void onVideoDataReport(byte[] data, int width, int height) {
                            //推送视频数据给远端
                            IxdeTiaFrame frame = new IxdeTiaFrame();
                            frame.format = 12;
                            frame.buf = data;
                            frame.stride = width;
                            frame.height = height;
                            EncoderEngine.getInstance().startDecodeVideoFrame(frame);
                        }

                    });


                    return mIjkVideoView;
                } else {
                    return null;
                }

            }

        });
    }

    @Override
    public FensaNexEngineExtend getFensaNexEngineExtend() {
        return mFensaNexEngineExtend;
    }

    /**
     * Equality that allows null: two nulls match and one null does not, so (null, "") is false and
     * ("", "") is true.
     */
    private boolean compareString(String str1, String str2) {
        if ((str1 == null && str2 == null) || (str1 != null && str1.equals(str2))) {
            return true;
        }
        return false;
    }

    @Override
    public void OnAudioDecoderStatus(AudioFileMixStatus status) {

    }

    @Override
    public void OnReportFileDuration(int seconds) {
        // Stores the duration the mixer reports, in seconds, for getAudioMixingDuration.
        mCurrentAudioMixingDuration = seconds;
    }

    @Override
    public void OnReportPlayoutSeconds(int seconds) {
        // Stores the playout position the mixer reports, in seconds, for
        // getAudioMixingCurrentPosition.
        mCurrentAudioMixingPosition = seconds;
    }

    @Override
    public void OnReportPlayoutError() {

    }

    @Override
    public void OnBufferingBegin() {

    }

    @Override
    public void OnBufferingEnd() {

    }

    public void onInitResult(boolean success) {

    }

    private void executeJoinRoom(final JNIResponse jniResponse, final Conference conf) {
        // A success for a room other than mCurrentLoginChannel, such as after a newer join or
        // after leaveChannel set it to 0, is dropped. Every failure response is passed on to
        // executeJoinRoomRequest.
        mTTTInterSyncHeplerImpl.executeInterBool("", new TTTInterSyncHepler() {

            @Override
            public boolean runBool() {
                if (jniResponse.getResult() == JNIResponse.Result.SUCCESS) {
                    if (mCurrentLoginChannel != conf.getId()) {
                        PviewLog.rw_e(TAG, "executeJoinRoom failed! mCurrentLoginChannel : " + mCurrentLoginChannel + " | conf id: " + conf.getId());
                        return false;
                    }
                }

                ((EnterConfApiImpl) EnterConfApi.getInstance()).executeJoinRoomRequest(jniResponse, conf);
                return true;
            }

        });
    }

    private int realStartRecordScreen(boolean isShare, Intent data, ScreenRecordConfig mConfig) {

        // Repeats tryRecordScreen's platform and branch checks, because the start methods can be
        // called on their own.
        if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_XIAOYUN && GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_TY && Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.Q) {
            return -6;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return -6;
        }

        // Saving needs codec 1 or a bitrate of at least 48: the defaults 2 and 32 give -6, while
        // codec 4 at 64 passes. Sharing skips this check.
        if (!isShare && audioCodecType != 1 && audioCodecBitrate < 48) {
            return -6;
        }

        if (mScreenCapture == null) {
            return -6;
        }

        // Set before projection starts, so the ready listener sees the mode of this call.
        screenShared = isShare;

        File inRecordFile = null;
        // Only a saved recording gets an output file; a share passes null into the encoder config.
        if (!isShare) {
            inRecordFile = getScreenRecordSaveFile();
            if (inRecordFile == null) {
                return -4;
            }
        }

        ScreenEncoderConfig mScreenEncoderConfig = new ScreenEncoderConfig(inRecordFile, mConfig.mRecordWidth, mConfig.mRecordHeight, mConfig.mRecordBitRate,
                mConfig.mRecordFrameRate, mConfig.mRecordIFrameInterval);

        // The projection starts from the Intent the caller passes; a failure gives -6 and leaves
        // screenShared changed.
        boolean projectionResult = mScreenCapture.startProjection(data, mScreenEncoderConfig);
        if (!projectionResult) {
            return -6;
        }

        // Below Q the recorder is attached here and the share or record flag is raised on success.
        // On Q and later neither step happens here, and only the projection-ready listener sets
        // the flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            boolean attachResult = mScreenCapture.attachRecorder(mScreenEncoderConfig);
            if (!attachResult) {
                return -6;
            } else {
                if (isShare) {
                    GlobalConfig.mIsScreenRecordShare.set(true);
                    VideoJni.getInstance().VideoChangeDefaultMediaType(String.valueOf(GlobalConfig.mLocalUserID), 1);
                } else {
                    GlobalConfig.mIsScreenRecording.set(true);
                }
            }
        }

        return 0;
    }

    private File getScreenRecordSaveFile() {
        File rootDir = null;
        // Below Q files go to the public DCIM directory, and from Q on to the app's external files
        // directory. A missing directory gives null, which realStartRecordScreen turns into -4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (rootDir == null) {
                return null;
            }

        } else {
            rootDir = mContext.getExternalFilesDir(null);
            if (rootDir == null) {
                return null;
            }
        }

        String systemImagePath = rootDir.getAbsolutePath();
        // The name is the current millisecond count followed by ".temp".
        File inRecordFile = new File(systemImagePath, System.currentTimeMillis() + ".temp");
        PviewLog.screen_d(TAG, "System Image Path : " + systemImagePath);
        return inRecordFile;
    }

    private void buildReportLogAndSend(String funName, Object... objs) {
        // Default report type 5; only leaveChannel passes 3 to the overload below.
        buildReportLogAndSend(5, funName, objs);
    }

    private void buildReportLogAndSend(int type, String funName, Object... objs) {
        // Each event is stamped at call time and carries the function name and the raw argument
        // array; GlobalHolder decides how to handle it by type.
        ReportLoggerImpl.EventBean mEventBean = new ReportLoggerImpl.EventBean();
        mEventBean.timestamp = System.currentTimeMillis();
        mEventBean.funName = funName;
        mEventBean.objs = objs;
        GlobalHolder.getInstance().handleReportLogInvoked(type, mEventBean);
    }

}
