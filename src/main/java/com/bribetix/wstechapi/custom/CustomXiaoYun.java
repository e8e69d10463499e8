/*
 * Pairs each local action with a report to the conference API: the method first tells
 * EnterConfApiImpl about the new speaking or video state, then calls the matching native room or
 * video binding. Both methods cast the EnterConfApi singleton, so it must be an EnterConfApiImpl
 * or a ClassCastException is thrown before any native call.
 */
package com.bribetix.wstechapi.custom;

import com.bribetix.api.EnterConfApi;
import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.jni.RoomJni;
import com.bribetix.jni.VideoJni;
import com.bribetix.utils.PviewLog;

public class CustomXiaoYun {

    private static final String TAG = "CustomXiaoYun";

    /**
     * 设置是否上麦并发送自己的音频数据，调用前先上报讲话权限。
     *
     * @param enabled 是指是否使用该功能,false表示静音,true表示非静音
     */
    public void enableLocalSpeaking(boolean enabled) {
        ((EnterConfApiImpl) EnterConfApi.getInstance()).reportSpeakPermission(enabled);

        // The same permission code 1 is applied when enabling and released when disabling, so the
        // two calls must stay paired.
        if (enabled) {
            RoomJni.getInstance().RoomApplyPermission(1);
        } else {
            // 在关闭上麦时需要该接口
            RoomJni.getInstance().RoomReleasePermission(1);
        }
    }

    /**
     * 打开或关闭远端视频。
     *
     * @param enabled 是否打开视频,true - 打开视频, false - 关闭视频
     * @param uid     远端视频用户的ID
     * @param devId   设备的唯一ID
     */
    public void openRemoteVideo(boolean enabled, long uid, String devId) {
        ((EnterConfApiImpl) EnterConfApi.getInstance()).reportVideoOpened(enabled, uid, devId);
        PviewLog.d(TAG, "openRemoteVideo enabled : " + enabled + " | " + uid + " | " + devId);
        // The same uid and devId go to the report and to the native open or close, so both refer
        // to one device.
        if (enabled) {
            VideoJni.getInstance().VideoOpenDevice(uid, devId);
        } else {
            VideoJni.getInstance().VideoCloseDevice(uid, devId);
        }
    }

}
