/*
 * Pairs a nickname with a trophy count. The constructor sets both, and setNum lets the count on an
 * existing entry be replaced.
 */
package com.ixdetia.educationroom.bean;

/**
 * Trophies one user received during the current cup animation.
 */
public class TrophyBean {

    private String nickName;
    /**
     * Taken as given. Nothing keeps it positive.
     */
    private int num;

    public TrophyBean(String nickName, int num) {
        this.nickName = nickName;
        this.num = num;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
