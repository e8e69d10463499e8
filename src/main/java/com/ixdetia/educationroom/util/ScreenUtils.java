package com.ixdetia.educationroom.util;

public class ScreenUtils {
}
