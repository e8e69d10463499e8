/*
 * Keeps the bookkeeping for the audio transport: the audio engine pushes each encoded frame into
 * pushEncodedAudioData, which adds its size to three counters unless the module is paused.
 * pauseAudio and resumeAudio flip a volatile flag and forward to the engine registered through
 * setExternalAudioModuleCallback. Remote mute choices are kept as a per-user set plus an all-users
 * flag, combined by RemoteAudioMutedByMyself and GetRemoteVolumeScale. The conference layer calls
 * reset at teardown to zero the counters and mute state.
 */
package com.bribetix.api;

import android.util.LongSparseArray;

import com.bribetix.audiocore.MyAudioApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Counts what the audio engine hands over for sending, and keeps the per-user playout settings.
 */
public class ExternalAudioModuleImpl extends ExternalAudioModule {

    private static ExternalAudioModuleImpl holder;

    private MyAudioApi mCallback;
    private final LocalAudioStatistics mLocalStatistics = new LocalAudioStatistics();
    private final LongSparseArray<AudioStatistics> mRemoteStatistics = new LongSparseArray<>();
    private final LocalAudioLevelSum mLevelSum = new LocalAudioLevelSum();
    /**
     * Users muted one by one; kept apart from mAllRemoteMuted, so turning mute-all off keeps each
     * individual choice.
     */
    private final Set<Long> mMutedByMyself = new HashSet<>();

    private long mCaptureDataSize;
    private long mTotalSendBytes;
    private boolean mAllRemoteMuted;
    /**
     * Volatile because pauseAudio and resumeAudio write it without the lock, while
     * pushEncodedAudioData reads it under the lock.
     */
    private volatile boolean mPaused;

    public static synchronized ExternalAudioModuleImpl getInstance() {
        if (holder == null) {
            holder = new ExternalAudioModuleImpl();
        }
        return holder;
    }

    @Override
    public void setExternalAudioModuleCallback(MyAudioApi callback) {
        mCallback = callback;
    }

    @Override
    public synchronized boolean pushEncodedAudioData(byte[] data) {
        // A null frame or a paused module returns false and counts nothing.
        if (data == null || mPaused) {
            return false;
        }
        // A 160-byte frame raises the capture size, the total sent and encodeDataSize by 160 each.
        mCaptureDataSize += data.length;
        mTotalSendBytes += data.length;
        mLocalStatistics.encodeDataSize += data.length;
        return true;
    }

    @Override
    public synchronized LocalAudioStatistics getLocalAudioStatistics() {
        // Returns the live object rather than a copy, so the caller sees later changes to it.
        return mLocalStatistics;
    }

    @Override
    public synchronized LongSparseArray<AudioStatistics> getRemoteAudioStatistics() {
        // Shallow copy: the caller gets its own array to iterate, but the statistics objects in it
        // are shared.
        return mRemoteStatistics.clone();
    }

    public synchronized void removeRemoteStatistics(long uid) {
        mRemoteStatistics.remove(uid);
        mMutedByMyself.remove(uid);
    }

    /** Stops (true) or resumes the audio engine, e.g. during a phone call. */
    public void pauseAudio() {
        // The flag is set before the engine is paused, so frames pushed in between are already
        // refused.
        mPaused = true;
        if (mCallback != null) {
            mCallback.pauseAudio();
        }
    }

    public void resumeAudio() {
        mPaused = false;
        if (mCallback != null) {
            mCallback.resumeAudio();
        }
    }

    public synchronized void muteRemoteAudio(long uid, boolean muted) {
        if (muted) {
            mMutedByMyself.add(uid);
        } else {
            mMutedByMyself.remove(uid);
        }
    }

    public synchronized void muteAllRemoteAudio(boolean muted) {
        mAllRemoteMuted = muted;
    }

    public synchronized boolean RemoteAudioMutedByMyself(long uid) {
        return mAllRemoteMuted || mMutedByMyself.contains(uid);
    }

    public synchronized boolean IsAllRemoteAudioMuted() {
        return mAllRemoteMuted;
    }

    public float GetRemoteVolumeScale(long uid) {
        // A user muted individually or by mute-all gets scale 0; every other user gets 1.
        return RemoteAudioMutedByMyself(uid) ? 0f : 1f;
    }

    public int GetRemoteLevelRangeSum(long uid) {
        return 0;
    }

    public float GetMicVolumeScale() {
        return 1f;
    }

    public LocalAudioLevelSum getlSpeechInputLevelSum() {
        return mLevelSum;
    }

    public synchronized long getCaptureDataSzie() {
        return mCaptureDataSize;
    }

    public synchronized long getTotalSendBytes() {
        return mTotalSendBytes;
    }

    /** Bytes received from remote users; no remote audio arrives through this transport here. */
    public long getTotalRecvBytes() {
        return 0;
    }

    public int getUserErrorTimes() {
        return 0;
    }

    public long getMaxErrorUserid() {
        return 0;
    }

    public int getDataErrorTimes() {
        return 0;
    }

    public int getSizeOfMuteAudioPlayed() {
        return 0;
    }

    public boolean isCapturing() {
        // True only while not paused, with an engine registered that reports it is capturing.
        return !mPaused && mCallback != null && mCallback.isCapturing();
    }

    /** Remote users heard speaking; none is heard here. */
    public ArrayList<Long> getSpeakers() {
        return new ArrayList<>();
    }

    public boolean RecordMixing() {
        return mCallback != null && mCallback.isRecordMixing();
    }

    public boolean PlayMixing() {
        return mCallback != null && mCallback.isPlayMixing();
    }

    public boolean FilePlaying() {
        return mCallback != null && mCallback.isAudioFilePlaying();
    }

    public AecParams getAecStats() {
        return null;
    }

    public AecDelayMetrics getAecDelayMetrics() {
        return null;
    }

    /** Clears the session counters. */
    public synchronized void reset() {
        // mCallback and mPaused are left as they are, so a paused module stays paused after reset.
        mCaptureDataSize = 0;
        mTotalSendBytes = 0;
        mLocalStatistics.encodeDataSize = 0;
        mRemoteStatistics.clear();
        mMutedByMyself.clear();
        mAllRemoteMuted = false;
    }

    /** Sums of the absolute sample values of the captured audio, before and after processing. */
    public static class LocalAudioLevelSum {
        public int levelSum;
        public int preLevelSum;
        public int afterLevelSum;
    }
}
