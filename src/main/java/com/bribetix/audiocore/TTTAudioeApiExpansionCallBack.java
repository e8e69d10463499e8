package com.bribetix.audiocore;

import java.nio.ByteBuffer;

/**
 * What the audio engine hands back to the SDK: recorded and played PCM (the SDK may change it
 * and returns the data to use), encoded audio of a local recording, finished sounds, and the
 * direct buffers of the record and playout paths.
 */
public interface TTTAudioeApiExpansionCallBack {

    void encodedAudioCallBack(byte[] data);

    void releaseAudioResources();

    /** soundId -1 is the mixed audio file, others are effects. */
    void notifyAudioplayFinish(int soundId);

    ByteBuffer wrarAllocateDirect(int needMemory);

    ByteBuffer wratAllocateDirect(int needMemory);

    byte[] onRecordPCMDataProccessed(byte[] data, int offset, int size, int sampleRate, boolean isStero);

    byte[] onPlaybackPCMData(byte[] data, int offset, int size, int sampleRate, boolean isStero);

    byte[] OnRemoteAndLocalMixPCMData(byte[] data, int offset, int size, int sampleRate, boolean isStero);
}
