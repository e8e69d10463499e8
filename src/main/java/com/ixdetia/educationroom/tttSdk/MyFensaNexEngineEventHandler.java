/*
 * Adapts the engine's callbacks into app-local broadcasts. Each callback fills a JniObjs with a
 * TYPE_ code and its own fields and passes it to send, which puts it in an Intent restricted to
 * this package. The join and role callbacks also update the static LocalConfig before they
 * broadcast. Captured local frames skip the broadcast and are posted on the main thread to the
 * listener held by TTTSDK.
 */
package com.ixdetia.educationroom.tttSdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.wstechapi.FensaNexEngineEventHandler;

/**
 * Turns the engine's events into "MyFensaNexEngineEventHandler" broadcasts, each carrying a
 * JniObjs under "MyFensaNexEngineEventHandlerMSG", for the room's RoomLiveHelp. Captured local
 * frames go straight to the room screen given to TTTSDK.init.
 */
public class MyFensaNexEngineEventHandler extends FensaNexEngineEventHandler {

    public static final String ACTION = "MyFensaNexEngineEventHandler";
    public static final String EXTRA_MSG = "MyFensaNexEngineEventHandlerMSG";

    /**
     * These codes are what receivers switch on, so changing a number breaks the match with
     * RoomLiveHelp.
     */
    static final int TYPE_ERROR = 0;
    static final int TYPE_USER_JOINED = 1;
    static final int TYPE_USER_OFFLINE = 2;
    static final int TYPE_JOIN_SUCCESS = 6;
    static final int TYPE_FIRST_REMOTE_FRAME = 8;
    static final int TYPE_FIRST_REMOTE_DECODED = 16;
    static final int TYPE_MIXER_CREATED = 28;
    static final int TYPE_USER_ENABLE_VIDEO = 30;
    static final int TYPE_FIRST_LOCAL_FRAME = 31;
    static final int TYPE_ROLE_CHANGED = 32;
    /** Error code of a lost connection, as RoomLiveHelp reads it. */
    static final int ERROR_DISCONNECT = 100;

    /**
     * Application context, so the handler never holds an activity alive.
     */
    private final Context mContext;
    /**
     * Runs the frame listener on the main thread, whatever thread the engine calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MyFensaNexEngineEventHandler(Context context) {
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void onError(int errorType) {
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_ERROR;
        obj.mErrorType = errorType;
        send(obj);
    }

    @Override
    public void onConnectionLost() {
        // A lost connection goes out as an ordinary error with code 100, so receivers handle it on
        // the error path.
        onError(ERROR_DISCONNECT);
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid) {
        // Stored before broadcasting, so a receiver that reads LocalConfig on join success already
        // sees the new id.
        LocalConfig.mLocalUserID = uid;
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_JOIN_SUCCESS;
        obj.mUid = uid;
        send(obj);
    }

    @Override
    public void onUserJoined(long nUserId, int identity) {
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_USER_JOINED;
        obj.mUid = nUserId;
        obj.mIdentity = identity;
        send(obj);
    }

    @Override
    public void onUserOffline(long nUserId, int reason) {
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_USER_OFFLINE;
        obj.mUid = nUserId;
        send(obj);
    }

    @Override
    public void onClientRoleChanged(long uid, int userRole) {
        // Only the local user's role is kept in LocalConfig; other users' role changes are just
        // broadcast.
        if (uid == LocalConfig.mLocalUserID) {
            LocalConfig.mRole = userRole;
        }
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_ROLE_CHANGED;
        obj.mUid = uid;
        obj.mRole = userRole;
        send(obj);
    }

    @Override
    public void onUserEnableVideo(long uid, String devId, int videoType, boolean enabled) {
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_USER_ENABLE_VIDEO;
        obj.mUid = uid;
        obj.mDeviceID = devId;
        obj.mVideoType = videoType;
        obj.mIsEnableVideo = enabled;
        send(obj);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_FIRST_LOCAL_FRAME;
        obj.mWidth = width;
        obj.mHeight = height;
        send(obj);
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, String devId, int width, int height) {
        send(remoteFrame(TYPE_FIRST_REMOTE_FRAME, uid, devId, width, height));
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, String devId, int width, int height) {
        send(remoteFrame(TYPE_FIRST_REMOTE_DECODED, uid, devId, width, height));
    }

    @Override
    public void onVideoMixerCreated() {
        JniObjs obj = new JniObjs();
        obj.mJniType = TYPE_MIXER_CREATED;
        send(obj);
    }

    @Override
    public void onLocalVideoFrameCaptured(final IxdeTiaFrame frame, final int width, final int height) {
        // Read once into a local, so the posted task uses the listener present now even if init is
        // called again. When there is no listener the frame is dropped.
        final SdkEventInterface listener = TTTSDK.getSdkEventInterface();
        if (listener != null) {
            mMainHandler.post(() -> listener.onLocalVideoFrameCaptured(frame, width, height));
        }
    }

    /**
     * Shared by the two remote-frame callbacks, which differ only in the type code.
     */
    private static JniObjs remoteFrame(int type, long uid, String devId, int width, int height) {
        JniObjs obj = new JniObjs();
        obj.mJniType = type;
        obj.mUid = uid;
        obj.mDeviceID = devId;
        obj.mWidth = width;
        obj.mHeight = height;
        return obj;
    }

    private void send(JniObjs obj) {
        Intent intent = new Intent(ACTION);
        // Limiting the Intent to this package keeps the broadcast from reaching other apps.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(EXTRA_MSG, obj);
        mContext.sendBroadcast(intent);
    }
}
