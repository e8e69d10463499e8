package com.ixdetia.educationroom.room.viewtool;

public class WebViewToolBean {
}
