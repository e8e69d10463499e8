/* Stand-in for the voice-effect processor of the FensaNex (3T) RTC SDK's native audio library.
 * It keeps the chosen effect and whether it is on; no audio passes through it here. */
package com.bribetix.audiocore;

public class AudioEffect {

    private static AudioEffect holder;

    private int mSampleRate;
    private int mChannels;
    private int mEffectType;
    private boolean mEnabled;

    public static synchronized AudioEffect getInstance() {
        if (holder == null) {
            holder = new AudioEffect();
        }
        return holder;
    }

    public synchronized void setup(int sampleRate, int channels) {
        mSampleRate = sampleRate;
        mChannels = channels;
    }

    public synchronized void chooseEffectType(int effectType) {
        mEffectType = effectType;
    }

    public synchronized void enableAudioEffect(boolean enabled) {
        mEnabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return mEnabled;
    }

    public synchronized int getEffectType() {
        return mEffectType;
    }
}
