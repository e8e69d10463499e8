package com.bribetix.expansion.bean;

/**
 * Totals of one channel session.
 */
public class RtcStats {

    /** Seconds since the join. */
    public int totalDuration;
    public long txBytes;
    public long rxBytes;
    public long txAudioBytes;
    public long txVideoBytes;
    public long rxAudioBytes;
    public long rxVideoBytes;
    /** Members in the channel, the local user included. */
    public int users;

    @Override
    public String toString() {
        return "RtcStats{totalDuration=" + totalDuration + ", txBytes=" + txBytes + ", rxBytes=" + rxBytes + ", users=" + users + "}";
    }
}
