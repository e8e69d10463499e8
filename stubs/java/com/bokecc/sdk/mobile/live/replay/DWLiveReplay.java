/* Stand-in for the CC live SDK's DWLiveReplay, a replay service not rebuilt here. The login completes on the main
   thread, or reports onException when the info lacks the room or record id. The singleton keeps the login info for
   the replay player to read. */
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

public final class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener listener;
    private ReplayLoginInfo loginInfo;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public ReplayLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener target = listener;
        final ReplayLoginInfo info = loginInfo;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getRecordId())) {
                    target.onException(new DWLiveException("回放信息缺少房间号或回放ID"));
                    return;
                }
                target.onLogin(new TemplateInfo());
            }
        });
    }
}
