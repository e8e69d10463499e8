/*
 * Pauses and resumes the shared external audio module around phone calls, and restores the speaker
 * route when a call ends. When the telephony state goes off-hook, it pauses that module, but only
 * on the MOMO branch. When the state returns to idle, it resumes the module, again only on the
 * MOMO branch. On idle it also switches speakerphone on or off depending on whether a headset is
 * connected, and reports the new route. A ringing state does nothing.
 */
package com.bribetix.broadcast;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalAudioModuleImpl;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.utils.PviewLog;

public class PhoneListener extends PhoneStateListener {
    /**
     * The context is used both to look up the AudioManager and to query the headset state.
     */
    private Context mContext;

    public PhoneListener(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The AudioManager is fetched on every state change, although only the idle case uses it.
        AudioManager audioManager =
                (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        try {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).pauseAudio();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).resumeAudio();
                    }

                    if(audioManager != null){
                        // 在耳机连接情况下 无法设置外放
                        try {
                            // isEnable is true only when no headset is attached. For example, with
                            // a headset plugged in it is false, so speakerphone is switched off
                            // and false is reported.
                            boolean isEnable = !HeadSetReceiver.isHeadsetOn(mContext);

                            PviewLog.as_d("onCallStateChanged", "isEnable : " + isEnable);

                            // 未连接耳机时打开外放
                            audioManager.setSpeakerphoneOn(isEnable);

                            // The route is reported after speakerphone is set, so listeners learn
                            // the route that was just applied.
                            HeadSetReceiver.reportAudioRouteChange(isEnable);
                        } catch (Exception e) {
                            PviewLog.as_d("onCallStateChanged", "setSpeakerphoneOn failed! exception : " + e.getLocalizedMessage());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a failed cast of the module instance, is printed here and
            // does not escape the telephony callback.
            e.printStackTrace();
        }
    }
}
