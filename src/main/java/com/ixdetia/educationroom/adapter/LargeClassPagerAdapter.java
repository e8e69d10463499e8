package com.ixdetia.educationroom.adapter;

public class LargeClassPagerAdapter {
}
