package com.bribetix.api;

import android.util.LongSparseArray;

import com.bribetix.audiocore.MyAudioApi;

/**
 * The audio transport: takes the local encoded audio from the audio engine, hands remote audio
 * to it, and keeps the statistics the reports read.
 */
public abstract class ExternalAudioModule {

    public static ExternalAudioModule getInstance() {
        return ExternalAudioModuleImpl.getInstance();
    }

    /** The audio engine that plays what arrives and is told of room changes. */
    public abstract void setExternalAudioModuleCallback(MyAudioApi callback);

    /** Local encoded audio to send. */
    public abstract boolean pushEncodedAudioData(byte[] data);

    public abstract LocalAudioStatistics getLocalAudioStatistics();

    public abstract LongSparseArray<AudioStatistics> getRemoteAudioStatistics();

    /** Local send statistics. */
    public static class LocalAudioStatistics {
        public long ssrc;
        public int rttMs;
        public long encodeDataSize;
        public float fractionLost;
        public int reportType;
        public int erl;
        public int eRle;
        public int aNlp;
        public int delayMedian;
        public int delayStd;
        public float fractionPoorDelays;

        @Override
        public String toString() {
            return "LocalAudioStatistics{ssrc=" + ssrc + ", encodeDataSize=" + encodeDataSize + ", rttMs=" + rttMs + "}";
        }
    }

    /** Receive statistics of one remote user. */
    public static class AudioStatistics {
        public long ssrc;
        public long recvLength;
        public long decodedLength;
        public float lossRate;
        public float fractionLost;
        public int rttMs;
        public int delayMs;
        public int bufferDuration;
        public int cartonMs;
        public int cartonMsDiff;
        public int cartonCount;
        public int expandCount;
        public int expandCartonCount;

        @Override
        public String toString() {
            return "AudioStatistics{ssrc=" + ssrc + ", recvLength=" + recvLength + ", decodedLength=" + decodedLength + "}";
        }
    }

    /** Echo canceller settings. */
    public static class AecParams {
        public boolean valid;
        public int open_delay_estimate;
        public String model;
        public int voip_play;
        public int voip_record;
        public int pre_offset;
        public int offset;
        public int delay_estimate;
    }

    /** Echo canceller delay figures. */
    public static class AecDelayMetrics {
        public int delay_median;
        public int delay_std;
        public double fraction_poor_delays;
    }
}
