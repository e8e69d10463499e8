package com.ixdetia.educationroom.room.viewtool.floatwin.permission;

import android.os.Build;

public class RomUtils {

    /**
     * Vivo phones keep their own switch for windows over other apps.
     */
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
