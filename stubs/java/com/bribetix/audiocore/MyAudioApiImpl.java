/* Stand-in for the native audio engine of the FensaNex (3T) RTC SDK: capture, playout, echo
 * cancelling, file mixing and effects live in the SDK's native library. There is no microphone
 * or speaker path here: capture and playout are states; PCM pushed by the application is handed
 * to the transport as it is; the mixed file and the effects play through MediaPlayer, and their
 * length, progress and end are reported to the SDK as the engine reports them. */
package com.bribetix.audiocore;

import android.content.Context;
import android.media.MediaPlayer;

import com.bribetix.api.ExternalAudioModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyAudioApiImpl extends MyAudioApi {

    private final Context mContext;
    private ExternalAudioModule mSender;
    private AudioFileMixCallback mFileMixCallback;
    private TTTAudioeApiExpansionCallBack mExpansion;

    private boolean mStarted, mPaused, mRecordPaused, mExtPcm, mEarsBack;
    private boolean mRecordMix, mPlayMix, mRemoteAndLocalMix;
    private int mEarbackVol = 100;

    private MediaPlayer mFilePlayer;
    private Timer mProgressTimer;
    private int mFileCyclesLeft;
    private float mFileVolume = 1f, mSoloVolume = 1f;
    private double mFilePlayoutVol = 1, mFilePublishVol = 1;

    private final Map<Integer, MediaPlayer> mEffects = new HashMap<>();
    private final Map<Integer, Double> mEffectVolumes = new HashMap<>();
    private double mEffectsVolume = 1;

    MyAudioApiImpl(Context context) {
        mContext = context;
    }

    @Override
    public void addAudioSender(ExternalAudioModule sender) {
        mSender = sender;
    }

    @Override
    public void setAudioFileMixCallback(AudioFileMixCallback callback) {
        mFileMixCallback = callback;
    }

    @Override
    public void setmTTTAudioeApiExpansion(TTTAudioeApiExpansionCallBack callBack) {
        mExpansion = callBack;
    }

    @Override
    public synchronized void startAudio() {
        mStarted = true;
        mPaused = false;
        mRecordPaused = false;
    }

    @Override
    public synchronized void stopAudio() {
        mStarted = false;
        stopAudioFileMixing();
        stopAllEffect();
    }

    @Override
    public synchronized void pauseAudio() {
        mPaused = true;
    }

    @Override
    public synchronized void resumeAudio() {
        mPaused = false;
    }

    @Override
    public synchronized void pauseRecordOnly(boolean pause) {
        mRecordPaused = pause;
    }

    @Override
    public synchronized boolean isCapturing() {
        return mStarted && !mPaused && !mRecordPaused;
    }

    @Override
    public synchronized void useExtPcm(boolean enable, boolean mixWithMic) {
        mExtPcm = enable;
    }

    /** PCM from the application replaces the microphone. */
    public void PushRecordData(byte[] data, int sampleRate, int channels) {
        TTTAudioeApiExpansionCallBack expansion;
        ExternalAudioModule sender;
        synchronized (this) {
            if (!mExtPcm || !isCapturing()) {
                return;
            }
            expansion = mRecordMix ? mExpansion : null;
            sender = mSender;
        }
        byte[] pcm = data;
        if (expansion != null) {
            byte[] processed = expansion.onRecordPCMDataProccessed(data, 0, data.length, sampleRate, channels == 2);
            if (processed != null) {
                pcm = processed;
            }
        }
        if (sender != null) {
            sender.pushEncodedAudioData(pcm);
        }
    }

    @Override
    public void enableEarsBack(boolean enable) {
        mEarsBack = enable;
    }

    public void setAudioEarbackVol(int volume) {
        mEarbackVol = volume;
    }

    // ---------------- mixed audio file ----------------

    @Override
    public synchronized boolean startAudioFileMixing(String filePath, boolean loopback, int cycle) {
        stopAudioFileMixing();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (Exception e) {
            player.release();
            if (mFileMixCallback != null) {
                mFileMixCallback.OnAudioDecoderStatus(AudioFileMixCallback.AudioFileMixStatus.DECODE_ERROR);
            }
            return false;
        }
        mFilePlayer = player;
        mFileCyclesLeft = cycle;
        applyFileVolume();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onFileCycleEnd(mp);
            }
        });
        if (mFileMixCallback != null) {
            mFileMixCallback.OnAudioDecoderStatus(AudioFileMixCallback.AudioFileMixStatus.DECODE_START);
            mFileMixCallback.OnReportFileDuration(player.getDuration() / 1000);
        }
        player.start();
        mProgressTimer = new Timer("AudioFileMixProgress", true);
        mProgressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                reportFilePosition();
            }
        }, 1000, 1000);
        return true;
    }

    private synchronized void onFileCycleEnd(MediaPlayer mp) {
        if (mp != mFilePlayer) {
            return;
        }
        mFileCyclesLeft--;
        if (mFileCyclesLeft > 0) {
            mp.seekTo(0);
            mp.start();
            return;
        }
        if (mFileMixCallback != null) {
            mFileMixCallback.OnAudioDecoderStatus(AudioFileMixCallback.AudioFileMixStatus.DECODE_END);
        }
        stopAudioFileMixing();
        if (mExpansion != null) {
            mExpansion.notifyAudioplayFinish(-1);
        }
    }

    private synchronized void reportFilePosition() {
        if (mFilePlayer != null && mFileMixCallback != null) {
            mFileMixCallback.OnReportPlayoutSeconds(mFilePlayer.getCurrentPosition() / 1000);
        }
    }

    @Override
    public synchronized void stopAudioFileMixing() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
        if (mFilePlayer != null) {
            mFilePlayer.release();
            mFilePlayer = null;
        }
    }

    @Override
    public synchronized void pauseAudioFileMix() {
        if (mFilePlayer != null && mFilePlayer.isPlaying()) {
            mFilePlayer.pause();
        }
    }

    @Override
    public synchronized void resumeAudioFileMix() {
        if (mFilePlayer != null && !mFilePlayer.isPlaying()) {
            mFilePlayer.start();
        }
    }

    @Override
    public synchronized void seekAudioFileTo(int seconds) {
        if (mFilePlayer != null) {
            mFilePlayer.seekTo(seconds * 1000);
            reportFilePosition();
        }
    }

    @Override
    public synchronized void adjustAudioFileVolumeScale(float scale) {
        mFileVolume = scale;
        applyFileVolume();
    }

    public synchronized void setAudioFilePlayoutTrackVol(double volume) {
        mFilePlayoutVol = volume;
        applyFileVolume();
    }

    public synchronized void setAudioFilePublishTrackVol(double volume) {
        mFilePublishVol = volume;
    }

    private void applyFileVolume() {
        if (mFilePlayer != null) {
            float v = (float) (mFileVolume * mFilePlayoutVol);
            mFilePlayer.setVolume(v, v);
        }
    }

    @Override
    public synchronized void adjustAudioSoloVolumeScale(float scale) {
        mSoloVolume = scale;
    }

    @Override
    public synchronized boolean isAudioFilePlaying() {
        return mFilePlayer != null && mFilePlayer.isPlaying();
    }

    // ---------------- PCM reports ----------------

    @Override
    public synchronized void startRecordMix(int sizeInBytes, int sampleRate, int channels) {
        mRecordMix = true;
    }

    @Override
    public synchronized void stopRecordMix() {
        mRecordMix = false;
    }

    @Override
    public synchronized boolean isRecordMixing() {
        return mRecordMix;
    }

    @Override
    public synchronized void startPlayMix(int sizeInBytes, int sampleRate, int channels) {
        mPlayMix = true;
    }

    @Override
    public synchronized void stopPlayMix() {
        mPlayMix = false;
    }

    @Override
    public synchronized boolean isPlayMixing() {
        return mPlayMix;
    }

    @Override
    public synchronized void startRemoteAndLocalMix(int sizeInBytes, int sampleRate, int channels) {
        mRemoteAndLocalMix = true;
    }

    @Override
    public synchronized void stopRemoteAndLocalMix() {
        mRemoteAndLocalMix = false;
    }

    // ---------------- effects ----------------

    @Override
    public synchronized double getEffectsVolume() {
        return mEffectsVolume;
    }

    @Override
    public synchronized void setEffectsVolume(double volume) {
        mEffectsVolume = volume;
        for (Map.Entry<Integer, MediaPlayer> entry : mEffects.entrySet()) {
            applyEffectVolume(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public synchronized void setVolumeOfEffect(int soundId, double volume) {
        mEffectVolumes.put(soundId, volume);
        MediaPlayer player = mEffects.get(soundId);
        if (player != null) {
            applyEffectVolume(soundId, player);
        }
    }

    private void applyEffectVolume(int soundId, MediaPlayer player) {
        Double own = mEffectVolumes.get(soundId);
        float v = (float) (mEffectsVolume * (own == null ? 1 : own));
        player.setVolume(v, v);
    }

    @Override
    public synchronized boolean playEffect(final int soundId, String filePath, final int cycle, double pitch, double gain, boolean localOnly) {
        stopEffect(soundId);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (Exception e) {
            player.release();
            return false;
        }
        mEffects.put(soundId, player);
        mEffectVolumes.put(soundId, gain);
        applyEffectVolume(soundId, player);
        final int[] left = {cycle};
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (MyAudioApiImpl.this) {
                    if (mEffects.get(soundId) != mp) {
                        return;
                    }
                    if (--left[0] > 0) {
                        mp.seekTo(0);
                        mp.start();
                        return;
                    }
                    stopEffect(soundId);
                }
                if (mExpansion != null) {
                    mExpansion.notifyAudioplayFinish(soundId);
                }
            }
        });
        player.start();
        return true;
    }

    @Override
    public synchronized void stopEffect(int soundId) {
        MediaPlayer player = mEffects.remove(soundId);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public synchronized void stopAllEffect() {
        for (MediaPlayer player : mEffects.values()) {
            player.release();
        }
        mEffects.clear();
    }

    @Override
    public synchronized void pauseEffect(int soundId) {
        MediaPlayer player = mEffects.get(soundId);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public synchronized void pauseAllEffect() {
        for (MediaPlayer player : mEffects.values()) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    public synchronized void resumeEffect(int soundId) {
        MediaPlayer player = mEffects.get(soundId);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public synchronized void resumeAllEffect() {
        for (MediaPlayer player : mEffects.values()) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }
}
