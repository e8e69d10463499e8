/*
 * Each effect is addressed by the soundId given to playEffect and later to the per-effect stop,
 * pause, resume and volume calls. The "All" variants and setEffectsVolume act on every effect at
 * once.
 */
package com.bribetix.wstechapi;

/**
 * Sound effects played beside the call audio. Volumes are 0 to 100.
 */
public interface IAudioEffectManager {

    double getEffectsVolume();

    int setEffectsVolume(double volume);

    int setVolumeOfEffect(int soundId, double volume);

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int stopEffect(int soundId);

    int stopAllEffects();

    int pauseEffect(int soundId);

    int pauseAllEffects();

    int resumeEffect(int soundId);

    int resumeAllEffects();
}
