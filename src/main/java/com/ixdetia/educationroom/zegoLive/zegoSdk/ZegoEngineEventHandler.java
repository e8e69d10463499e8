/*
 * Forwards ZEGO engine events to ZegoSDKEventInterface. Room and publisher states are filtered, so
 * only a clean connect, a disconnect and a publish start without error get through. User changes
 * are split into enter and exit, stream changes are flagged as added or removed, and first video
 * frames are passed on. With a null interface every event is dropped.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import org.json.JSONObject;

import java.util.ArrayList;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

/**
 * Hands the ZEGO engine's events to the room screen in the form it handles them.
 */
public class ZegoEngineEventHandler extends IZegoEventHandler {

    private final ZegoSDKEventInterface mEvent;

    public ZegoEngineEventHandler(ZegoSDKEventInterface event) {
        this.mEvent = event;
    }

    @Override
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
        if (mEvent == null) {
            return;
        }
        // A connect that carries a nonzero error code, and other states such as connecting, are
        // not reported at all.
        if (state == ZegoRoomState.CONNECTED && errorCode == 0) {
            mEvent.enterRoomSuccess();
        } else if (state == ZegoRoomState.DISCONNECTED) {
            mEvent.enterRoomFail(errorCode);
        }
    }

    @Override
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
        if (mEvent == null) {
            return;
        }
        if (updateType == ZegoUpdateType.ADD) {
            mEvent.onMemberZeGoEnter(roomID, userList);
        } else {
            // Every update type other than ADD is treated as users leaving.
            mEvent.onMemberZeGoExit(roomID, userList);
        }
    }

    @Override
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList) {
        if (mEvent != null) {
            // The flag is true for streams that were added and false for streams that were
            // removed; both go through onRoomStreamEnter.
            mEvent.onRoomStreamEnter(roomID, streamList, updateType == ZegoUpdateType.ADD);
        }
    }

    @Override
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
        // Other publisher states, and PUBLISHING with an error, are ignored.
        if (mEvent != null && state == ZegoPublisherState.PUBLISHING && errorCode == 0) {
            mEvent.onPublisherStateSuccess(streamID);
        }
    }

    @Override
    public void onPlayerRenderVideoFirstFrame(String streamID) {
        if (mEvent != null) {
            mEvent.onFirstRemoteVideoFrame(streamID);
        }
    }
}
