package com.ixdetia.educationroom.tttSdk;

public class TTTSDK {
}
