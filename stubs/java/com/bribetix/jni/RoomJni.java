/* Stand-in for RoomJni, the JNI bridge of the FensaNex (3T) RTC SDK's native signalling library,
 * which talks to the RTC server and calls the registered Java callback from its own thread.
 * There is no RTC server here: the stand-in plays the server for the one local user. A join is
 * answered on the stand-in's thread, in order, with: connected, entered (role as given), the
 * user's video device (id = the uid, sending unless the video is muted or the role is audience
 * 3), the user's audio state, and, for an anchor (role 1) in a join that creates a mixer, the
 * channel's mixer. Mute, role and leave requests are answered the same way. Ids come from the
 * channel and user given; nothing is looked up. */
package com.bribetix.jni;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RoomJni {

    /** What the native library calls back; EnterConfApiImpl implements it. */
    public interface RoomJniCallBack {

        void OnConnectServerResult(int result, String gwIp);

        void OnEnterRoom(long nRoomID, int nJoinResult, int userRole, long enter_start_ts, int times_link_iploc, int times_link_gw,
                         long iploc_linked_ts, long gw_linked_ts, long iploc_send_ts, long gw_send_ts, long gw_enter_ts,
                         long gw_recv_proto_ts, String gwIp);

        void OnUserEnter(long nConfId, long nMemberId, String deviceInfo, int userRole, int nUserState, boolean hasVideo);

        void OnUserExit(long nConfId, long nUserId, int nUserState);

        void OnUpdateVideoDev(long uid, String xmlData);

        void OnUserMuteAudio(long uid, boolean muted);

        void OnUserRoleChanged(long uid, int role);

        void OnVideoMixerCreate(String mixerDevID, String outputUrl);

        void OnDisconnected(String errReason);

        void OnConfRefreshToken(String token, int code, int remain, int mask);

        void OnAnchorUnlinked(long nConfId, long nAnchor);
    }

    /** nJoinResult when the user id is not a positive number. */
    public static final int JOIN_RESULT_INVALID_USER = 4;

    private static RoomJni holder;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RoomJni");
            thread.setDaemon(true);
            return thread;
        }
    });

    private RoomJniCallBack mCallBack;
    private String mServerHost = "";
    private int mServerPort;

    /** The session the server holds for the local user; 0 when none. */
    private long mRoomId;
    private long mUid;
    private int mRole;
    private boolean mHasVideo;
    private boolean mAudioMuted;
    private boolean mVideoMuted;
    private int mSession;

    public static synchronized RoomJni getInstance() {
        if (holder == null) {
            holder = new RoomJni();
        }
        return holder;
    }

    public synchronized void setCallBack(RoomJniCallBack callBack) {
        mCallBack = callBack;
    }

    public synchronized void setServerAddress(String host, int port) {
        mServerHost = host == null ? "" : host;
        mServerPort = port;
    }

    /** Sends a join; false when no callback is registered to answer it. */
    public synchronized boolean RoomQuickEnter(String channelKey, final long uid, final long roomId, final int role, final String pushUrl,
                                               final boolean hasVideo, boolean requireChair, final boolean createVideoMixer,
                                               final boolean audioMuted, final boolean videoMuted) {
        if (mCallBack == null) {
            return false;
        }
        final int session = ++mSession;
        final long startTs = System.currentTimeMillis();
        final String gwIp = mServerHost.isEmpty() ? "" : mServerHost + ":" + mServerPort;
        post(session, new Runnable() {
            @Override
            public void run() {
                RoomJniCallBack cb = mCallBack;
                cb.OnConnectServerResult(0, gwIp);
                if (uid <= 0) {
                    cb.OnEnterRoom(roomId, JOIN_RESULT_INVALID_USER, role, startTs, 1, 1, startTs, startTs, startTs, startTs, 0, 0, gwIp);
                    return;
                }
                synchronized (RoomJni.this) {
                    mRoomId = roomId;
                    mUid = uid;
                    mRole = role;
                    mHasVideo = hasVideo;
                    mAudioMuted = audioMuted;
                    mVideoMuted = videoMuted;
                }
                long now = System.currentTimeMillis();
                cb.OnEnterRoom(roomId, 0, role, startTs, 1, 1, startTs, startTs, startTs, startTs, now, now, gwIp);
                if (hasVideo) {
                    cb.OnUpdateVideoDev(uid, deviceXml(uid, sendsVideo()));
                }
                cb.OnUserMuteAudio(uid, sendsNoAudio());
                if (createVideoMixer && role == 1) {
                    cb.OnVideoMixerCreate(roomId + "_mixer", pushUrl == null ? "" : pushUrl);
                }
            }
        });
        return true;
    }

    /** Leaves the room, or abandons a join to it; answers still queued for it are dropped. */
    public synchronized void RoomExit(long roomId) {
        mSession++;
        if (mRoomId == roomId) {
            mRoomId = 0;
            mUid = 0;
        }
    }

    public synchronized void RoomChangeMyRole(final int role) {
        if (mRoomId == 0) {
            return;
        }
        final boolean videoBefore = sendsVideo();
        final boolean noAudioBefore = sendsNoAudio();
        mRole = role;
        final long uid = mUid;
        final boolean videoAfter = sendsVideo();
        final boolean noAudioAfter = sendsNoAudio();
        post(mSession, new Runnable() {
            @Override
            public void run() {
                mCallBack.OnUserRoleChanged(uid, role);
                if (mHasVideo && videoBefore != videoAfter) {
                    mCallBack.OnUpdateVideoDev(uid, deviceXml(uid, videoAfter));
                }
                if (noAudioBefore != noAudioAfter) {
                    mCallBack.OnUserMuteAudio(uid, noAudioAfter);
                }
            }
        });
    }

    public synchronized void RoomMuteLocalAudio(boolean muted) {
        boolean before = sendsNoAudio();
        mAudioMuted = muted;
        final boolean after = sendsNoAudio();
        if (mRoomId == 0 || before == after) {
            return;
        }
        final long uid = mUid;
        post(mSession, new Runnable() {
            @Override
            public void run() {
                mCallBack.OnUserMuteAudio(uid, after);
            }
        });
    }

    /** Whether the local camera is sending. */
    public synchronized void RoomEnableLocalVideo(boolean sending) {
        boolean before = sendsVideo();
        mVideoMuted = !sending;
        final boolean after = sendsVideo();
        if (mRoomId == 0 || !mHasVideo || before == after) {
            return;
        }
        final long uid = mUid;
        post(mSession, new Runnable() {
            @Override
            public void run() {
                mCallBack.OnUpdateVideoDev(uid, deviceXml(uid, after));
            }
        });
    }

    /** Kicking needs another member to act on; the stand-in server holds only the local user. */
    public synchronized void RoomKickUser(long uid) {
    }

    public synchronized void RoomRenewToken(final String token) {
        if (mRoomId == 0) {
            return;
        }
        post(mSession, new Runnable() {
            @Override
            public void run() {
                mCallBack.OnConfRefreshToken(token, 0, 0, 0);
            }
        });
    }

    public synchronized void RoomApplyPermission(int type) {
    }

    public synchronized void RoomReleasePermission(int type) {
    }

    public synchronized void RoomGrantPermission(long uid, int type, int status) {
    }

    private boolean sendsVideo() {
        return mRole != 3 && !mVideoMuted;
    }

    private boolean sendsNoAudio() {
        return mRole == 3 || mAudioMuted;
    }

    private static String deviceXml(long uid, boolean inUse) {
        return "<devices><device id=\"" + uid + "\" inuse=\"" + (inUse ? 1 : 0) + "\" def=\"1\" type=\"0\"/></devices>";
    }

    /** Runs the answer on the stand-in's thread unless the session changed meanwhile. */
    private void post(final int session, final Runnable answer) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RoomJni.this) {
                    if (session != mSession || mCallBack == null) {
                        return;
                    }
                }
                answer.run();
            }
        });
    }
}
