package com.bribetix.audiocore;

import android.content.Context;

import com.bribetix.api.ExternalAudioModule;

/**
 * The audio engine: capture and playout, the mixed audio file, sound effects and PCM reports.
 * Volumes are scales (1.0 unchanged).
 */
public abstract class MyAudioApi {

    private static MyAudioApi mInstance;

    /** The engine; the first call needs a context, later calls may pass null. */
    public static synchronized MyAudioApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyAudioApiImpl(context);
        }
        return mInstance;
    }

    public abstract void addAudioSender(ExternalAudioModule sender);

    public abstract void setAudioFileMixCallback(AudioFileMixCallback callback);

    public abstract void setmTTTAudioeApiExpansion(TTTAudioeApiExpansionCallBack callBack);

    /** Starts capture and playout for a room. */
    public abstract void startAudio();

    public abstract void stopAudio();

    public abstract void pauseAudio();

    public abstract void resumeAudio();

    public abstract void pauseRecordOnly(boolean pause);

    public abstract boolean isCapturing();

    /** Takes PCM pushed by the application instead of the microphone. */
    public abstract void useExtPcm(boolean enable, boolean mixWithMic);

    public abstract void enableEarsBack(boolean enable);

    // ---------------- mixed audio file ----------------

    public abstract boolean startAudioFileMixing(String filePath, boolean loopback, int cycle);

    public abstract void stopAudioFileMixing();

    public abstract void pauseAudioFileMix();

    public abstract void resumeAudioFileMix();

    public abstract void seekAudioFileTo(int seconds);

    public abstract void adjustAudioFileVolumeScale(float scale);

    /** The scale of the microphone beside the file; 0 sends the file alone. */
    public abstract void adjustAudioSoloVolumeScale(float scale);

    public abstract boolean isAudioFilePlaying();

    // ---------------- PCM reports ----------------

    public abstract void startRecordMix(int sizeInBytes, int sampleRate, int channels);

    public abstract void stopRecordMix();

    public abstract boolean isRecordMixing();

    public abstract void startPlayMix(int sizeInBytes, int sampleRate, int channels);

    public abstract void stopPlayMix();

    public abstract boolean isPlayMixing();

    public abstract void startRemoteAndLocalMix(int sizeInBytes, int sampleRate, int channels);

    public abstract void stopRemoteAndLocalMix();

    // ---------------- effects ----------------

    public abstract double getEffectsVolume();

    public abstract void setEffectsVolume(double volume);

    public abstract void setVolumeOfEffect(int soundId, double volume);

    public abstract boolean playEffect(int soundId, String filePath, int cycle, double pitch, double gain, boolean localOnly);

    public abstract void stopEffect(int soundId);

    public abstract void stopAllEffect();

    public abstract void pauseEffect(int soundId);

    public abstract void pauseAllEffect();

    public abstract void resumeEffect(int soundId);

    public abstract void resumeAllEffect();
}
