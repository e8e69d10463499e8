package com.ixdetia.educationroom.room.global;

public class AbstractDragScaleView {
}
