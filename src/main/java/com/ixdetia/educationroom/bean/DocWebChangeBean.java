package com.ixdetia.educationroom.bean;

public class DocWebChangeBean {
}
