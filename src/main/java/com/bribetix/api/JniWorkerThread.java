/*
 * Single background thread with its own Looper that turns an event code plus an argument array
 * into a GlobalHolder.dispatchEvent call. Callers on any thread post through sendMessage. The
 * Handler bound to this thread's Looper runs each dispatch here, one after another in posting
 * order, so a slow listener delays every later event. The ON_* constants are the event codes
 * carried as Message.what.
 */
package com.bribetix.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bribetix.library.GlobalHolder;

/**
 * The event thread: events from the native layer and the SDK are queued here and handed to the
 * event handler one at a time, in the order they were sent.
 */
public class JniWorkerThread extends HandlerThread {

    /**
     * The values are not contiguous. Each one travels as Message.what, so two events sharing a
     * value could not be told apart at the handler.
     */
    public static final int ON_ERROR = 1;
    public static final int ON_JOIN_CHANNEL_SUCCESS = 2;
    public static final int ON_USER_JOINED = 3;
    public static final int ON_USER_OFFLINE = 4;
    public static final int ON_CLIENT_ROLE_CHANGED = 5;
    public static final int ON_USER_ENABLE_VIDEO = 6;
    public static final int ON_USER_MUTE_AUDIO = 7;
    public static final int ON_FIRST_LOCAL_VIDEO_FRAME = 8;
    public static final int ON_FIRST_REMOTE_VIDEO_FRAME = 9;
    public static final int ON_FIRST_REMOTE_VIDEO_DECODED = 10;
    public static final int ON_VIDEO_MIXER_CREATED = 11;
    public static final int ON_CONNECTION_LOST = 12;
    public static final int ON_CONNECTION_STATE_CHANGED = 13;
    public static final int ON_LOCAL_VIDEO_FRAME_CAPTURED = 14;
    public static final int ON_LEAVE_CHANNEL = 16;
    public static final int ON_SET_SEI = 17;
    public static final int ON_AKAMAI_SERVER_ID = 18;
    public static final int ON_AUDIO_ROUTE_CHANGED = 19;
    public static final int ON_AUDIO_PLAY_STARTED = 20;
    public static final int ON_AUDIO_MIXING_FINISHED = 21;
    public static final int ON_AUDIO_EFFECT_FINISHED = 22;
    public static final int ON_AUDIO_CAPTURE_STOPPED = 23;
    public static final int ON_AUDIO_DATA_TO_WRITE = 24;
    public static final int ON_BUFFERING_START = 30;
    public static final int ON_BUFFERING_END = 31;
    public static final int ON_REQUEST_I_FRAME = 32;
    public static final int ON_CHANGE_ENC_PARAM = 33;
    public static final int ON_VIDEO_CONNECT_FAILED = 34;
    public static final int ON_STREAM_PUBLISHED = 63;

    private final Handler mHandler;

    public JniWorkerThread() {
        super("JniWorkerThread");
        // start must come before getLooper. getLooper waits for a started thread's Looper but
        // returns null if the thread never started, and the Handler could not then be built.
        start();
        // Bound to this thread's Looper, so handleMessage runs here and not on the sender's
        // thread.
        mHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The cast depends on sendMessage always putting an Object[] into obj.
                GlobalHolder.getInstance().dispatchEvent(msg.what, (Object[]) msg.obj);
            }
        };
    }

    /** Queues one event with its arguments. */
    public void sendMessage(int what, Object[] objs) {
        // A null argument array is replaced with an empty one, so the handler's cast and the
        // listener never get null.
        Message.obtain(mHandler, what, objs == null ? new Object[0] : objs).sendToTarget();
    }
}
