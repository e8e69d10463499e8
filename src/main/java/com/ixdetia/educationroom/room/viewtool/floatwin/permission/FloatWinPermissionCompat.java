package com.ixdetia.educationroom.room.viewtool.floatwin.permission;

public class FloatWinPermissionCompat {
}
