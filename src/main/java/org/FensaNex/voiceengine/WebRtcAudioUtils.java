package org.FensaNex.voiceengine;

import android.os.Build;

/**
 * Helpers of the voice engine.
 */
final class WebRtcAudioUtils {

    private WebRtcAudioUtils() {
    }

    static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Throws when a condition the audio path relies on does not hold. */
    static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }
}
