package com.ixdetia.educationroom.popupWindow;

public class AnswerStartPopWindow {
}
