package com.ixdetia.educationroom.tttSdk;

import com.bribetix.bean.IxdeTiaFrame;

/**
 * Engine events a TTT room screen handles. RoomLiveHelp delivers them from the
 * "MyFensaNexEngineEventHandler" broadcast; captured frames come straight from TTTSDK.
 */
public interface SdkEventInterface {

    void enterRoomSuccess();

    void enterRoomFail(int error);

    void onDisconnected(int errorCode);

    void onMemberEnter(long userId, int identity);

    void onMemberExit(long userId);

    void onFirstRemoteVideoFrame(long uid, String deviceId, int width, int height);

    void onFirstRemoteVideoDecoded(long uid, String deviceID);

    void onFirstLocalVideoFrame();

    void sendMessageResult(int resultType, String data);

    void onVideoMixerCreated();

    void onUserEnableVideo(long uid, String deviceId, int videoType, boolean enabled);

    void onClientRoleChanged(long uid, int userRole);

    void onLocalVideoFrameCaptured(IxdeTiaFrame frame, int width, int height);
}
