package com.ixdetia.educationroom.Interface;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Set by the host app through RoomManager.setRoomErrorInterface to hear about the classroom.
 */
public interface RoomErrorInterface {

    void onRoomError(int error);

    void onRoomExit(String roomId);

    void onRoomSuccess(String roomId);

    /**
     * @return the share window RoomManager.showShareWindow shows later, or null
     */
    PopupWindow showShareWindow(Activity activity, String shareType, String shareLogoUrl, String shareCode,
                                String shareTitle, String shareContent, String shareWxClassName);
}
