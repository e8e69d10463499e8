package com.ixdetia.educationroom.zegoLive.zegoSdk;

import java.util.ArrayList;

import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

/**
 * ZEGO engine events a room screen handles, as ZegoEngineEventHandler translates them.
 */
public interface ZegoSDKEventInterface {

    /** The room login succeeded. */
    void enterRoomSuccess();

    /** The room login failed or the room connection was lost, with ZEGO's error code. */
    void enterRoomFail(int errorCode);

    void onMemberZeGoExit(String roomID, ArrayList<ZegoUser> userList);

    void onMemberZeGoEnter(String roomID, ArrayList<ZegoUser> userList);

    /**
     * @param add true when the streams were added to the room, false when they were removed
     */
    void onRoomStreamEnter(String roomID, ArrayList<ZegoStream> streamList, boolean add);

    /** This user's stream is being published. */
    void onPublisherStateSuccess(String streamID);

    /** The first frame of a played stream was rendered. */
    void onFirstRemoteVideoFrame(String streamID);
}
