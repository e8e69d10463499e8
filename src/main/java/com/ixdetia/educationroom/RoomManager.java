/*
 * Keeps one shared instance that links the classroom code to the host app. The host registers a
 * RoomErrorInterface, a base URL and a loading icon, and room code calls setError, setRoomExit,
 * setRoomEnterSuccess and the share methods, which pass each event on to that interface. When no
 * interface is registered, every one of these calls does nothing.
 */
package com.ixdetia.educationroom;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.constant.Constant;

public class RoomManager {
    /**
     * Codes in the 1000 range are reported while loading the room (JoinEducationActivity uses
     * 1001, 1003 and 1004), and codes in the 2000 range cover entering and staying in the room.
     */
    public static final int ERROR_CODE_COURSE_INFO_FAILED = 1001;
    public static final int ERROR_CODE_UPDATE_SAFE_KEY_FAILED = 1002;
    public static final int ERROR_CODE_GET_USER_INFO_FAILED = 1003;
    public static final int ERROR_CODE_GET_SERVER_INFO_FAILED = 1004;

    public static final int ERROR_CODE_ENTER_ROOM_VERIFY_FAILED = 2002;
    public static final int ERROR_CODE_ENTER_ROOM_FAILED = 2005;

    /**
     * 进入直播室超时
     */
    public static final int ERROR_CODE_ENTER_ROOM_TIMEOUT = 2001;
    /**
     * 未知错误
     */
    public static final int ERROR_CODE_ENTER_ROOM_UNKNOW = 2004;

    /**
     * 进入直播室后断开连接
     */
    public static final int ERROR_CODE_ENTER_ROOM_DISCONNECTED = 2006;

    /**
     * 进入直播室时Socket断开连接
     */
    public static final int ERROR_CODE_ENTER_ROOM_SOCKET_DISCONNECTED = 2105;
    /**
     * 进入直播室后Socket连接异常
     */
    public static final int ERROR_CODE_SOCKET_DISCONNECTED = 2007;
    /**
     * room member is full
     */
    public static final int ERROR_CODE_ENTER_ROOM_NUMBER_FULL = 2104;
    /**
     * 课程已经结束
     */
    public static final int ERROR_CODE_COURSE_END = 2201;

    private static RoomManager instance;
    private void RoomManager() {
    }
    private RoomErrorInterface mRoomErrorInterface;
    private PopupWindow mShareWindowName;

    private Drawable loadIngIcon;

    /**
     * Creates the instance on first use, checking again inside a lock on the class so that
     * concurrent first calls build only one.
     */
    public static RoomManager getInstance() {
        if (instance == null) {
            synchronized (RoomManager.class) {
                if (instance == null) {
                    instance = new RoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置服务器域名
     */
    public void setBaseUrl(String baseUrl) {
        // Writes the static Constant.BaseUrl, so every later request that reads that field uses
        // the new value.
        Constant.BaseUrl = baseUrl;
    }

    public Drawable getLoadIngIcon() {
        return loadIngIcon;
    }

    public void setLoadIngIcon(Drawable loadIngIcon) {
        this.loadIngIcon = loadIngIcon;
    }

    public void setRoomErrorInterface(RoomErrorInterface roomInterface) {
        this.mRoomErrorInterface = roomInterface;
    }

    /**
     * Passes the code to the host callback; if none is set, the error is dropped.
     */
    public void setError(int error) {
        if (mRoomErrorInterface != null) {
            mRoomErrorInterface.onRoomError(error);
        }
    }

    public void setRoomExit(String roomId) {
        if (mRoomErrorInterface != null) {
            mRoomErrorInterface.onRoomExit(roomId);
        }
    }

    public void setRoomEnterSuccess(String roomId) {
        if (mRoomErrorInterface != null) {
            mRoomErrorInterface.onRoomSuccess(roomId);
        }
    }

    /**
     * Asks the host callback to build the share popup and keeps it. showShareWindow can show a
     * popup only after this call has stored a non-null window.
     */
    public void setShareWindow(Activity activity, String shareType, String shareLogoUrl, String shareCode, String shareTitle, String shareContent, String shareWxClassName) {
        if (mRoomErrorInterface != null) {
            mShareWindowName = mRoomErrorInterface.showShareWindow(activity, shareType, shareLogoUrl, shareCode, shareTitle, shareContent, shareWxClassName);
        }
    }

    public void showShareWindow(View view) {
        if (null != mRoomErrorInterface) {
            if (mShareWindowName != null) {
                // Shows the stored popup at the bottom of the window that holds the given view,
                // with no offset.
                mShareWindowName.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }
    }
}
