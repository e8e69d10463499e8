/*
 * Process-wide singleton holding the room's class-on flag and its video layout mode. The mode
 * names are exposed as static getters so callers compare against the same strings.
 */
package com.ixdetia.educationroom.room.global;

public class RoomSharedStatus {
    private static volatile RoomSharedStatus singleton = null;

    private static final String MODE_VIDEO = "video";
    private static final String MODE_SCREEN = "screen";
    private static final String MODE_NORMAL = "normal";
    private static final String STATE_CONNECTED = "connected";

    private boolean mClassOn;
    /**
     * Both modes start as "normal". setRoomVideoMode overwrites the local copy too, while
     * setRoomVideoModeLocal changes only the local one, so the two differ only after a local-only
     * change.
     */
    private String roomVideoMode = MODE_NORMAL;
    private String roomVideoModeLocal = MODE_NORMAL;

    private RoomSharedStatus() {}

    /**
     * Same volatile double-checked locking as RoomAuxiliary.
     */
    public static RoomSharedStatus getInstance() {
        if (singleton == null) {
            synchronized (RoomSharedStatus.class) {
                if (singleton == null)
                    singleton = new RoomSharedStatus();
            }
        }
        return singleton;
    }

    public boolean ismClassOn() {
        return mClassOn;
    }

    public void setmClassOn(boolean mClassOn) {
        this.mClassOn = mClassOn;
    }

    public String getRoomVideoMode() {
        return roomVideoMode;
    }

    public void setRoomVideoMode(String roomVideoMode) {
        this.roomVideoMode = roomVideoMode;
        setRoomVideoModeLocal(roomVideoMode);
    }

    public String getRoomVideoModeLocal() {
        return roomVideoModeLocal;
    }

    public void setRoomVideoModeLocal(String roomVideoModeLocal) {
        this.roomVideoModeLocal = roomVideoModeLocal;
    }

    public static String getModeNormal() {
        return MODE_NORMAL;
    }

    public static String getModeVideo() {
        return MODE_VIDEO;
    }

    public static String getModeScreen() {
        return MODE_SCREEN;
    }

    public static String getStateConnected() {
        return STATE_CONNECTED;
    }
}
