/*
 * Carries what the camera check found: a result code, when it ran, a screenshot, the chosen camera
 * and the cameras listed. It only holds values that are turned into the camera string of the
 * device report.
 */
package com.ixdetia.educationroom.bean;

import java.util.ArrayList;

/**
 * Camera part of the device check (uploadDevicesConfig "camera").
 */
public class CamaraBean {

    private int checkResult;
    private String checkTime;
    private String screenshot;
    private String useCameraDevice;
    /**
     * The setter stores the caller's list by reference, so later changes to that list show up in
     * this bean.
     */
    private ArrayList<String> cameraDeviceList;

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

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getUseCameraDevice() {
        return useCameraDevice;
    }

    public void setUseCameraDevice(String useCameraDevice) {
        this.useCameraDevice = useCameraDevice;
    }

    public ArrayList<String> getCameraDeviceList() {
        return cameraDeviceList;
    }

    public void setCameraDeviceList(ArrayList<String> cameraDeviceList) {
        this.cameraDeviceList = cameraDeviceList;
    }
}
