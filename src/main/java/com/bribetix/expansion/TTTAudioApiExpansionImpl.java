/*
 * Bridges callbacks from the audio core to GlobalHolder notifications. It forwards encoded audio,
 * capture stop, and playback-finished events. It keeps one direct ByteBuffer for the record path
 * and one for the playout path, and reallocates each only when the requested size changes. Each
 * PCM callback copies the requested slice into a new array before GlobalHolder sees it, and
 * returns whatever array GlobalHolder gives back.
 */
package com.bribetix.expansion;

import com.bribetix.audiocore.TTTAudioeApiExpansionCallBack;
import com.bribetix.library.GlobalHolder;
import com.bribetix.utils.PviewLog;

import java.nio.ByteBuffer;

public class TTTAudioApiExpansionImpl implements TTTAudioeApiExpansionCallBack {

	/**
	 * These hold the size of the last buffer allocated on each path. Zero means nothing has been
	 * allocated yet.
	 */
	private int mWrarLastNeedMemory, mWratLastNeedMemory;
	private ByteBuffer wrarByteBuffer, wratByteBuffer;

	@Override
	public void encodedAudioCallBack(byte[] data) {
		GlobalHolder.getInstance().notifyAudioDataToWrite(data);
	}

	@Override
	public void releaseAudioResources() {
		GlobalHolder.getInstance().notifyAudioCaptureStop();
	}

	@Override
	public void notifyAudioplayFinish(int soundId) {
		// A soundId of -1 marks the end of mixing playback; any other id is treated as a finished
		// effect.
		if (soundId == -1) {
			GlobalHolder.getInstance().notifyAudioMixingPlayFinish();
		} else {
			GlobalHolder.getInstance().notifyPlayEffectFinish(soundId);
		}
	}

	@Override
	public ByteBuffer wrarAllocateDirect(int needMemory) {
		// Requests of 3840, then 3840, then 1920 bytes allocate a buffer, reuse that same buffer,
		// then allocate a new one. A request for 0 allocates again on every call.
		if (mWrarLastNeedMemory == 0 || mWrarLastNeedMemory != needMemory) {
			PviewLog.amd("WebRtcAudioRecord", "initRecording allocateDirect invoked! mWrarLastNeedMemory: " + mWrarLastNeedMemory + "| needMemory : " + needMemory);
			wrarByteBuffer = ByteBuffer.allocateDirect(needMemory);
			mWrarLastNeedMemory = needMemory;
		}
		return wrarByteBuffer;
	}

	@Override
	public ByteBuffer wratAllocateDirect(int needMemory) {
		// This follows the same reuse rule as the record buffer, but keeps its own size and
		// buffer.
		if (mWratLastNeedMemory == 0 || mWratLastNeedMemory != needMemory) {
			PviewLog.amd("WebRtcAudioTrack", "initPlayout allocateDirect invoked! mWratLastNeedMemory: " + mWratLastNeedMemory + "| needMemory : " + needMemory);
			wratByteBuffer = ByteBuffer.allocateDirect(needMemory);
			mWratLastNeedMemory = needMemory;
		}
		return wratByteBuffer;
	}

	@Override
	public byte[] onRecordPCMDataProccessed(byte[] data, int offset, int size, int sampleRate, boolean isStero) {
		// A call with offset 100 and size 640 yields a 640-byte array holding data[100..739]. If
		// offset plus size exceeds data.length, arraycopy throws.
		byte[] tempDatas = new byte[size];
		System.arraycopy(data, offset, tempDatas, 0, size);
		// The channel count passed on is 2 for stereo and 1 otherwise.
		return GlobalHolder.getInstance().notifyLocalAudioData(tempDatas, size, sampleRate, isStero ? 2 : 1);
	}

	@Override
	public byte[] onPlaybackPCMData(byte[] data, int offset, int size, int sampleRate, boolean isStero) {
		byte[] tempDatas = new byte[size];
		System.arraycopy(data, offset, tempDatas, 0, size);
		return GlobalHolder.getInstance().notifyRemoteAudioData(tempDatas, size, sampleRate, isStero ? 2 : 1);
	}

	@Override
	public byte[] OnRemoteAndLocalMixPCMData(byte[] data, int offset, int size, int sampleRate, boolean isStero) {
		byte[] tempDatas = new byte[size];
		System.arraycopy(data, offset, tempDatas, 0, size);
		return GlobalHolder.getInstance().notifyLocalAndRemoteAudioData(tempDatas, size, sampleRate, isStero ? 2 : 1);
	}
}
