package com.ixdetia.educationroom.tttSdk;

import android.content.Context;

import com.bribetix.wstechapi.FensaNexEngine;

/**
 * Sets up the TTT engine for a room: its events are broadcast by MyFensaNexEngineEventHandler
 * and heard by the room's RoomLiveHelp.
 */
public class TTTSDK {

    private static SdkEventInterface sSdkEventInterface;

    /**
     * For screens that only pull streams and need no captured frames.
     */
    public static void init(Context context, String appId) {
        init(context, appId, null);
    }

    /**
     * @param listener receives the captured local frames (snapshots for the supervisor)
     */
    public static void init(Context context, String appId, SdkEventInterface listener) {
        sSdkEventInterface = listener;
        Context appContext = context.getApplicationContext();
        FensaNexEngine.create(appContext, appId, new MyFensaNexEngineEventHandler(appContext));
    }

    static SdkEventInterface getSdkEventInterface() {
        return sSdkEventInterface;
    }
}
