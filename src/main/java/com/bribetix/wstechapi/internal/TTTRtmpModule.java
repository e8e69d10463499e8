/*
 * Tracks a single push URL and a pause flag under the instance lock. This class checks and records
 * that state but does no network work itself.
 */
package com.bribetix.wstechapi.internal;

import android.text.TextUtils;

import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

/**
 * The engine's RTMP push module: 0 init, 1 start (url), 2 stop, 3 pause, 4 resume. Results are
 * 0, -3 when already pushing, or -4 when there is no push to act on.
 */
public class TTTRtmpModule {

    private static TTTRtmpModule holder;

    /**
     * Non-null exactly while a push is active, and the only value that the start, stop, pause and
     * resume checks test.
     */
    private String mUrl;
    private boolean mPaused;

    public static synchronized TTTRtmpModule getInstance() {
        if (holder == null) {
            holder = new TTTRtmpModule();
        }
        return holder;
    }

    synchronized Object receiveRtmpModuleEvent(TTTLocalModuleConfig config) {
        switch (config.eventType) {
            case 0:
                return 0;
            case 1:
                // Checked before the url is read, so a second start returns -3 even when the url
                // is empty.
                if (mUrl != null) {
                    return -3;
                }
                // Start requires objs to hold the url at index 0.
                String url = (String) config.objs[0];
                // A null or empty url returns -4 and leaves the state unchanged.
                if (TextUtils.isEmpty(url)) {
                    return -4;
                }
                mUrl = url;
                mPaused = false;
                return 0;
            case 2:
                if (mUrl == null) {
                    return -4;
                }
                mUrl = null;
                mPaused = false;
                return 0;
            case 3:
            case 4:
                if (mUrl == null) {
                    return -4;
                }
                // Event 3 sets paused and 4 clears it. Repeating either one simply returns 0
                // again.
                mPaused = config.eventType == 3;
                return 0;
            default:
                // Unknown event types return null rather than an error code.
                return null;
        }
    }

    synchronized String getPushUrl() {
        return mUrl;
    }
}
