/*
 * Mutable holder for the speaker result of the device check, shaped like the microphone one but
 * without an audio file url. Fields have plain accessors and are not checked.
 */
package com.ixdetia.educationroom.bean;

import java.util.ArrayList;

/**
 * Speaker part of the device check (uploadDevicesConfig "speaker").
 */
public class SpeakerBean {

    /**
     * Reads 0 until set.
     */
    private int checkResult;
    private String checkTime;
    private String useSpeakerDevice;
    /**
     * The getter returns the stored list itself, so a caller's edits change this bean.
     */
    private ArrayList<String> speakerDeviceList;

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getUseSpeakerDevice() {
        return useSpeakerDevice;
    }

    public void setUseSpeakerDevice(String useSpeakerDevice) {
        this.useSpeakerDevice = useSpeakerDevice;
    }

    public ArrayList<String> getSpeakerDeviceList() {
        return speakerDeviceList;
    }

    public void setSpeakerDeviceList(ArrayList<String> speakerDeviceList) {
        this.speakerDeviceList = speakerDeviceList;
    }
}
