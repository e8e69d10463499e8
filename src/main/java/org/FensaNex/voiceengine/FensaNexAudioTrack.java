package org.FensaNex.voiceengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import com.bribetix.library.GlobalHolder;
import com.bribetix.utils.PviewLog;

import java.nio.ByteBuffer;

class FensaNexAudioTrack {

	@SuppressWarnings("unused")
	private static final String TAG = "FensaNexAudioTrack";

	// Default audio data format is PCM 16 bit per sample.
	// Guaranteed to be supported by all devices.
	private static final int BITS_PER_SAMPLE = 16;

	// Requested size of each playout buffer requested from the client.
	private static final int CALLBACK_BUFFER_SIZE_MS = 10;

	// Average number of callbacks per second.
	private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;

	private static final boolean DEBUG = false;

	private AudioTrackThread audioThread;
	private AudioTrack audioTrack = null;
	private WebRtcAudioTrack webRtcAudioTrack = null;

	FensaNexAudioTrack(Context context, WebRtcAudioTrack audioTrack) {
		this.webRtcAudioTrack = audioTrack;
	}

	void initPlayout(int sampleRate, int nChannel, boolean use_voip) {
		int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
		// Any channel count other than 2 gives a mono output.
		if (nChannel == 2) {
			channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		}
		PviewLog.d(TAG, "initPlayout(sampleRate=" + sampleRate + ", channels=" + nChannel + ", " + " use_voip=" + use_voip + ")");
		final int bytesPerFrame = nChannel * (BITS_PER_SAMPLE / 8);
		// Example: 48000 Hz stereo gives 480 frames of 4 bytes, so each block is 1920 bytes.
		final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
		final int needBuffer = framesPerBuffer * bytesPerFrame;
		webRtcAudioTrack.requestAndCacheByteBuffer(needBuffer);
		// Get the minimum buffer size required for the successful creation of
		// an AudioTrack
		// object to be created in the MODE_STREAM mode.
		final int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		PviewLog.d(TAG, "AudioTrack.getMinBufferSize: " + minBufferSize);
		WebRtcAudioUtils.assertTrue(audioTrack == null);
		// The 10 ms block must stay smaller than the track's minimum buffer, so each write fills
		// only part of the track's buffer.
		WebRtcAudioUtils.assertTrue(webRtcAudioTrack.byteBuffer().capacity() < minBufferSize);

		int streamType = AudioManager.STREAM_VOICE_CALL;
		if (!use_voip) {
			streamType = AudioManager.STREAM_MUSIC;
		}
		try {
			// If the arguments are rejected, audioTrack stays null.
			audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			PviewLog.d(TAG, e.getMessage());
		}
	}

	boolean startPlayout() {
		PviewLog.d(TAG, "startPlayout");
		PviewLog.e("webrtc_aec", "startPlayout");
		WebRtcAudioUtils.assertTrue(audioTrack != null);
		WebRtcAudioUtils.assertTrue(audioThread == null);
		// A track that is not initialized and stopped is released and cleared, so initPlayout must
		// run again before another start.
		if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED || audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
			audioTrack.release();
			audioTrack = null;
			return false;
		}
		audioThread = new AudioTrackThread("AudioTrackJavaThread");
		audioThread.start();
		GlobalHolder.getInstance().notifyAudioStartPlayListener(true);
		return true;
	}

	boolean stopPlayout() {
		PviewLog.d(TAG, "stopPlayout");
		WebRtcAudioUtils.assertTrue(audioThread != null);
		// The playout thread still calls stop and flush on the track after its loop, so it must
		// finish before the track is released.
		audioThread.joinThread();
		audioThread = null;
		if (audioTrack != null) {
			PviewLog.d("------", "audio track state=" + audioTrack.getState() + " sessionid=" + audioTrack.getAudioSessionId());
			audioTrack.flush();
			audioTrack.release();
			audioTrack = null;
		}
		return true;
	}

	private class AudioTrackThread extends Thread {
		/**
		 * Cleared by the stopping thread and read by the playout thread.
		 */
		private volatile boolean keepAlive = true;
		private long last_ts = 0;
		private AudioTrackThread(String name)
		{
			super(name);

		}

		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			PviewLog.d(TAG, "AudioTrackThread" + WebRtcAudioUtils.getThreadInfo());
			try {
				// Starts playing an AudioTrack.
				audioTrack.play();

				// Verify that playback has actually started.
				WebRtcAudioUtils.assertTrue(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);

			} catch (IllegalStateException e) {
				PviewLog.e(TAG, "AudioTrack.play failed: " + e.getMessage());
				// 不会调用stop等东西，直接退出
				return;
			}
			// Fixed size in bytes of each 10ms block of audio data
			// that we ask for using callbacks to the native WebRTC client.
			final int sizeInBytes = webRtcAudioTrack.byteBuffer().capacity();
			ByteBuffer byteBuffer = webRtcAudioTrack.byteBuffer();
			while (keepAlive) {
				// Ask the native client for the next block of playout data.
				long now = System.nanoTime();
				webRtcAudioTrack.getPlayoutData(sizeInBytes);
				if(last_ts != 0)
				{
				}
				last_ts = now;

				WebRtcAudioUtils.assertTrue(sizeInBytes <= byteBuffer.remaining());

				// Write data until all data has been written to the audio sink.
				// Upon return,
				// the buffer position will have been advanced to reflect the
				// amount of data that was successfully written to the AudioTrack.
				int bytesWritten = 0;
				if (WebRtcAudioUtils.runningOnLollipopOrHigher()) {
					bytesWritten = writeOnLollipop(audioTrack, byteBuffer, sizeInBytes);
				} else {
					bytesWritten = writePreLollipop(audioTrack, byteBuffer, sizeInBytes);
				}
				if (bytesWritten != sizeInBytes) {
					PviewLog.e(TAG, "AudioTrack.write failed: " + bytesWritten);
					// Stop playing if the track reports an invalid operation.
					if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
						// Only an invalid-operation error ends the loop; other short writes are
						// logged and playout continues.
						keepAlive = false;
					}
				}

				// The byte buffer must be rewinded since byteBuffer.position()
				// is
				// increased at each call to AudioTrack.write(). If we don't do
				// this, next call to AudioTrack.write() will fail.
				byteBuffer.rewind();
			}
			try {
				audioTrack.stop();
			} catch (IllegalStateException e) {
				PviewLog.e(TAG, "AudioTrack.stop failed: " + e.getMessage());
			}
			WebRtcAudioUtils.assertTrue(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
			audioTrack.flush();

		}

		private int writeOnLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {
			// A blocking write paces the loop to the playback rate.
			return audioTrack.write(byteBuffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
		}

		private int writePreLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {			
			// This needs a heap buffer with an accessible array, and it does not advance the
			// buffer position.
			return audioTrack.write(byteBuffer.array(), byteBuffer.arrayOffset(), sizeInBytes);
		}

		private void joinThread() {
			keepAlive = false;
			// An interrupt is only logged and the join retried, so stopPlayout always waits for
			// the thread to end.
			while (isAlive()) {
				try {
					join();
					PviewLog.d(TAG, "join end");
				} catch (InterruptedException e) {
					PviewLog.e(TAG, "InterruptedException msg : "+e.getLocalizedMessage());
				}
			}
		}
	}
}
