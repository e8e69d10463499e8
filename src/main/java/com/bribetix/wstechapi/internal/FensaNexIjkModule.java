/*
 * Drives one shared IJK media player that pulls a stream in an audio-only or a video mode, in
 * response to numbered module events passed to receiveVideoModuleEvent. An init event loads the
 * native libraries and builds the player for the chosen mode. A join event starts playback of the
 * given name and creates a fresh RtmpPullReportLogger. A leave event stops the player and releases
 * that logger, and the mode recorded at init decides which player join and leave act on. Player
 * callbacks pass volume levels to handleVolumeLevel, forward changed SEI payloads to GlobalHolder,
 * and report first-frame time and errors through the current logger.
 */
package com.bribetix.wstechapi.internal;

import android.content.Context;
import android.text.TextUtils;

import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.inter.RtmpPullModuleApiCallBack;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.RtmpPullReportLogger;
import com.bribetix.utils.PviewLog;
import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttt.ijk.media.exo.tttextra.OnInfoListener;
import ttt.ijk.media.exo.tttextra.OnVoluemeReportCallBack;
import ttt.ijk.media.exo.tttextra.RtmpPullStatusBean;
import ttt.ijk.media.exo.widget.media.IjkAudioPlayer;
import ttt.ijk.media.exo.widget.media.IjkVideoView;
import ttt.ijk.media.player.IMediaPlayer;
import ttt.ijk.media.player.IjkMediaPlayer;

/**
 * 拉流模块功能接口实现类
 */
public class FensaNexIjkModule implements RtmpPullModuleApiCallBack {

    private IjkVideoView mIjkVideoView;
    private RtmpPullReportLogger mRtmpPullReportLogger;
    private IjkAudioPlayer mIjkAudioPlayer;
    /**
     * 0 selects the audio player and 1 the video view; because the default is 0, a join or leave
     * before any init takes the audio branch.
     */
    private int mInitType;

    /**
     * Length of the last forwarded SEI "pos" array, used to drop repeated SEI payloads;
     * leaveChannel resets it to 0.
     */
    private int mLastPosLen;
    private String mFinallyName;

    /**
     * Set when a join succeeds; the first-frame report measures from this moment.
     */
    private long mStartPullTime;

    private FensaNexIjkModule() {
    }

    private static FensaNexIjkModule holder;

    /**
     * Creates the single instance on first use, checking again under the class lock so that two
     * first callers cannot both construct one.
     */
    public static FensaNexIjkModule getInstance() {
        if (holder == null) {
            synchronized (FensaNexIjkModule.class) {
                if (holder == null) {
                    holder = new FensaNexIjkModule();
                }
            }
        }
        return holder;
    }

    /**
     * Builds the audio player before recording mode 0, and returns 0 in every case.
     */
    private int initAudio(Context mContext) {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer_ttt.so");
        initAudioPlayer(mContext);
        mInitType = 0;
        return 0;
    }

    private int initVideo(Context mContext) {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer_ttt.so");
        initVideoPlayer(mContext);
        mInitType = 1;
        return 0;
    }

    /**
     * Returns -4 when the player for the current mode has not been built, otherwise 0. The audio
     * player takes the name as a channel name, while the video view takes it as a playback path.
     */
    private int joinChannel(String finallyName) {
        mFinallyName = finallyName;
        if (mInitType == 0) { // 音频选路
            if (mIjkAudioPlayer == null) {
                return -4;
            }
            mIjkAudioPlayer.setChannelName(mFinallyName);
            mIjkAudioPlayer.start();
        } else { // 标清选路
            if (mIjkVideoView == null) {
                return -4;
            }
            PviewLog.d("ijkplayer joinChannel mIjkVideoView is not null....");
            mIjkVideoView.setAspectRatio(1);
            mIjkVideoView.setVideoPath(finallyName);
            mIjkVideoView.start();
        }
        return 0;
    }

    /**
     * Returns the existing view when there is one; otherwise builds it through initVideoPlayer,
     * which leaves mInitType unchanged.
     */
    private IjkVideoView createVideoView(Context mContext) {
        if (mIjkVideoView == null) {
            PviewLog.d("ijkplayer createVideoView initVideoPlayer....");
            initVideoPlayer(mContext);
        }
        return mIjkVideoView;
    }

    private int leaveChannel() {
        if (mInitType == 0) { // 音频选路
            if (mIjkAudioPlayer != null) {
                mIjkAudioPlayer.stopPlayback();
                mIjkAudioPlayer.release(true);
                IjkMediaPlayer.native_profileEnd();
                GlobalConfig.mIsInPullRoom = false;
            }
        } else {
            if (mIjkVideoView != null) {
                PviewLog.d("ijkplayer leaveChannel mIjkVideoView is not null....");
                mIjkVideoView.stopPlayback();
                mIjkVideoView.release(true);
                mIjkVideoView.stopBackgroundPlay();
                GlobalConfig.mIsInPullRoom = false;
            }
        }
        // Resetting the SEI length lets the next session's first non-empty "pos" array count as a
        // change.
        mLastPosLen = 0;
        return 0;
    }

    private void initVideoPlayer(Context mContext) {
        mIjkVideoView = new IjkVideoView(mContext);

        mIjkVideoView.setOnVoluemeReportCallBack(new OnVoluemeReportCallBack() {
            @Override
            public boolean onVolume(IMediaPlayer mp, HashMap<Long, Double> volumeLevelMap) {
                return handleVolumeLevel(volumeLevelMap);
            }
        });

        mIjkVideoView.setOnVideoSeiReportCallBack(new IjkVideoView.OnVideoSeiReportCallBack() {
            @Override
            public void onH264SeiReport(String seis) {
                // Backslashes are removed before parsing, so an escaped JSON payload such as
                // {\"pos\":[...]} becomes parseable.
                String sei = seis.replace("\\", "");
                PviewLog.i("onH264SeiReport-> sei : " + sei);

                JSONObject obj;
                try {
                    obj = new JSONObject(sei);
                    JSONArray pos = obj.getJSONArray("pos");
                    if (pos == null || TextUtils.isEmpty(pos.toString())) {
                        return;
                    }

                    int posLen = pos.length();
                    PviewLog.i("onH264SeiReport-> mLastPosLen : " + mLastPosLen + " | posLen : " + posLen);
                    // Only a change in array length is forwarded: for successive lengths 2, 2 and
                    // 3, the first and third payloads reach GlobalHolder. A missing "pos" key
                    // throws JSONException, which is caught below.
                    if (mLastPosLen == posLen) {
                        return;
                    }
                    mLastPosLen = posLen;

                    GlobalHolder.getInstance().notifyCHIJKSei(obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mIjkVideoView.setOnLogReportListener(new OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // 3: first video frame rendered
                if (what == 3) {
                    if (mRtmpPullReportLogger != null) {
                        // Elapsed milliseconds since the successful join, narrowed to int.
                        int timeConsume = (int) (System.currentTimeMillis() - mStartPullTime);
                        mRtmpPullReportLogger.reportPullFirstFrame(timeConsume);
                    }
                }

                return false;
            }
        });

        mIjkVideoView.setOnLogReportErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mRtmpPullReportLogger != null) {
                    // Every player error is reported to the current logger as a failed status;
                    // returning false leaves the error to the player's other handling.
                    mRtmpPullReportLogger.reportPullStatus(RtmpPullReportLogger.RtmpPushStatus.RTMP_PUSH_FAILED.getValue());
                }
                return false;
            }
        });
    }

    private void initAudioPlayer(Context mContext) {
        mIjkAudioPlayer = new IjkAudioPlayer(mContext);
        mIjkAudioPlayer.setOnVoluemeReportCallBack(new OnVoluemeReportCallBack() {
            @Override
            public boolean onVolume(IMediaPlayer mp, HashMap<Long, Double> volumeLevelMap) {
                return handleVolumeLevel(volumeLevelMap);
            }
        });
    }

    /**
     * Returns false for an empty map and true otherwise; each entry is only converted and logged.
     */
    private boolean handleVolumeLevel(HashMap<Long, Double> volumeLevelMap) {
        // 接口内部说明有数据，但是长度为0的时候，就跳出不处理。
        if (volumeLevelMap.size() <= 0) {
            return false;
        }

        GlobalHolder.getInstance().getWorkerThread();
        Set<Map.Entry<Long, Double>> entries = volumeLevelMap.entrySet();
        for (Map.Entry<Long, Double> entry : entries) {
            Long mUuid = entry.getKey();
            Double volume = entry.getValue();

            // Scales a level in the range 0 to 1 onto 0 to 9, rounding to nearest through the +0.5
            // and the int cast: 0.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
            double convertValue = (double) volume / 1.0f * 9 + 0.5;
            int convertResult = (int) convertValue;

            PviewLog.wf("onVolume Original value: " + volume + " | Convert value : " + convertValue + " | finally value : " + convertResult);
        }

        return true;
    }

    /**
     * Returns null for a null config or an unmatched eventType. The objs layout depends on the
     * event: init is [int mode, Context], join is [String name], create is [Context], and leave
     * uses none.
     */
    Object receiveVideoModuleEvent(TTTLocalModuleConfig moduleConfig) {
        if (moduleConfig == null) {
            return null;
        }

        Object object = null;
        switch (moduleConfig.eventType) {
            case 0: // player init
                int initType = (int) moduleConfig.objs[0];
                Context mContext = (Context) moduleConfig.objs[1];
                if (initType == 0) { // 音频初始化
                    object = initAudio(mContext);
                } else {
                    // Any init type other than 0 builds the video player.
                    object = initVideo(mContext);
                }

                break;

            case 1: // player join
                String finallyName = (String) moduleConfig.objs[0];
                int join_result = joinChannel(finallyName);

                // The logger is replaced only after a successful join, so a -4 result keeps any
                // earlier logger.
                if (join_result == 0) {
                    if (mRtmpPullReportLogger != null) {
                        mRtmpPullReportLogger.Release();
                    }
                    // Each join gets a new random session id, and this module is passed as the
                    // logger's pull-status callback.
                    mRtmpPullReportLogger = new RtmpPullReportLogger(EnterConfApiImpl.getInstance().getmAppId(), finallyName
                            , UUID.randomUUID().toString(), this);
                    mRtmpPullReportLogger.reportStartPull();
                    mRtmpPullReportLogger.reportPullStatus(RtmpPullReportLogger.RtmpPushStatus.RTMP_PUSH_SUCCESS.getValue());

                    // Taken after the start and success reports, so the first-frame time excludes
                    // them.
                    mStartPullTime = System.currentTimeMillis();
                }
                object = join_result;
                break;

            case 3: // video view create
                Context mContexts = (Context) moduleConfig.objs[0];
                object = createVideoView(mContexts);
                break;

            case 2: // player leave
                int leave_channel = leaveChannel();
                // The stop is reported after the player has been torn down, and the logger is then
                // nulled so the player callbacks stop reporting.
                if (mRtmpPullReportLogger != null) {
                    mRtmpPullReportLogger.reportStopPull();
                    mRtmpPullReportLogger.Release();
                    mRtmpPullReportLogger = null;
                }
                object = leave_channel;

                break;
        }
        return object;
    }

    @Override
    public Object[] getPullStatus() {
        // The fixed order is video fps, video bitrate, audio bitrate, video delay, audio delay;
        // the two delays are boxed as Long and the rest as Integer.
        Object[] result = new Object[5];
        int videoFps = 0;
        int videoBitrate = 0;
        int audioBitrate = 0;
        long videoRtt = 0;
        long audioRtt = 0;

        RtmpPullStatusBean mPullStatusValues = mIjkVideoView.getPullStatusBean();
        // When the view has no status bean, all five values stay 0.
        if (mPullStatusValues != null) {
            videoFps = mPullStatusValues.mVideoFps;
            videoBitrate = mPullStatusValues.mVideoBitrate;
            audioBitrate = mPullStatusValues.mAudioBitrate;
            videoRtt = mPullStatusValues.mVideoDelay;
            audioRtt = mPullStatusValues.mAudioDelay;
        }

        result[0] = videoFps;
        result[1] = videoBitrate;
        result[2] = audioBitrate;
        result[3] = videoRtt;
        result[4] = audioRtt;
        return result;
    }
}
