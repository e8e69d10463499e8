/*
 * Mutable holder the client fills field by field for the microphone result of the device check.
 * Every field has a plain getter and setter, and no value is checked.
 */
package com.ixdetia.educationroom.bean;

import java.util.ArrayList;

/**
 * Microphone part of the device check (uploadDevicesConfig "microphone").
 */
public class MicrophoneBean {

    /**
     * Reads 0 until set. The meaning of each value is decided by the code that sets it.
     */
    private int checkResult;
    private String checkTime;
    private String useMicDevice;
    /**
     * The getter returns this same list object, not a copy, so a caller's changes to it show up in
     * the bean.
     */
    private ArrayList<String> micDeviceList;
    private String audioFileUrl;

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

    public String getUseMicDevice() {
        return useMicDevice;
    }

    public void setUseMicDevice(String useMicDevice) {
        this.useMicDevice = useMicDevice;
    }

    public ArrayList<String> getMicDeviceList() {
        return micDeviceList;
    }

    public void setMicDeviceList(ArrayList<String> micDeviceList) {
        this.micDeviceList = micDeviceList;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }
}
