package com.bribetix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.bribetix.library.GlobalHolder;

/**
 * Follows headset plugging: with a headset the audio leaves the speaker, without one it goes
 * back to it, and the route change is reported.
 */
public class HeadSetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!plugged);
        }
        reportAudioRouteChange(!plugged);
    }

    public static boolean isHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    /** speakerOn true: route 1 (speaker), false: route 2 (headset or earpiece). */
    public static void reportAudioRouteChange(boolean speakerOn) {
        GlobalHolder.getInstance().notifyAudioRouteChanged(speakerOn ? 1 : 2);
    }
}
