package com.ixdetia.educationroom.weiget;

public class CircleImageView {
}
