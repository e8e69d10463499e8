/* Stand-in for the CC live SDK's DWLive, a live-video service not rebuilt here. The login completes on the main
   thread with a viewer and a room made from the login info, or reports onException when the info lacks the room
   or user id. The singleton keeps what the login gave, for the live player to read. */
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public final class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener listener;
    private LoginInfo loginInfo;
    private Viewer viewer;
    private RoomInfo roomInfo;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener target = listener;
        final LoginInfo info = loginInfo;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    target.onException(new DWLiveException("登录信息缺少房间号或用户ID"));
                    return;
                }
                viewer = new Viewer(info.getUserId(), info.getViewerName());
                roomInfo = new RoomInfo(info.getRoomId());
                target.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
            }
        });
    }

    public Viewer getViewer() {
        return viewer;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
