package com.ixdetia.educationroom.popupWindow;

public class ChatPopupWindow {
}
