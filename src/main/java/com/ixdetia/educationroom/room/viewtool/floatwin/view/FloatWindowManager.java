package com.ixdetia.educationroom.room.viewtool.floatwin.view;

public class FloatWindowManager {
}
