/*
 * Plays one sound at a time through a single shared static MediaPlayer on the music stream.
 * playSound creates the player on first use, or resets the existing one, then prepares it
 * synchronously and starts it. stop halts playback only while the player is playing. realese frees
 * the player, so the next playSound builds a new one.
 */
package com.bribetix.expansion.api;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerHelper {

	private static MediaPlayer mMediaPlayer;

	public static void playSound(String url) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Resetting on error returns the player to idle, so a later playSound can set
					// a new source. Returning false also lets MediaPlayer call the completion
					// listener.
					mMediaPlayer.reset();
					return false;
				}
			});
		} else {
			// The reset is needed before setDataSource can be called again on a reused player.
			mMediaPlayer.reset();
		}

		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			mMediaPlayer.setDataSource(url);
			// prepare blocks the calling thread until the source is ready. Failures below are only
			// printed, so the caller gets no signal.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void stop() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();
		}

	}

	public static void realese() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			// Nulling the field makes the next playSound create a fresh player.
			mMediaPlayer = null;
		}
	}

}
