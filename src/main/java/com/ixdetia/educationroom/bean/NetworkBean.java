/*
 * Mutable holder of the network and client environment figures sent with the device check. Each
 * field has a plain getter and setter pair with no checking, so formats and units are whatever the
 * caller writes. Unset strings stay null and the int stays 0.
 */
package com.ixdetia.educationroom.bean;

/**
 * Network part of the device check (uploadDevicesConfig "network").
 */
public class NetworkBean {

    private String operatingSystem;
    private String server;
    private String browser;
    private String kernelVersion;
    /**
     * The only int among the fields, so it reads 0, not null, when never set.
     */
    private int screenPlugin;
    /**
     * Stored as given. No format is checked, so any text passes.
     */
    private String clientIp;
    private String macAddress;
    /**
     * Delay and loss rate are kept as strings, so the caller chooses the unit and number format,
     * and readers must parse them.
     */
    private String networkDelay;
    private String packetLossRate;
    private String clientVersion;

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public int getScreenPlugin() {
        return screenPlugin;
    }

    public void setScreenPlugin(int screenPlugin) {
        this.screenPlugin = screenPlugin;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getNetworkDelay() {
        return networkDelay;
    }

    public void setNetworkDelay(String networkDelay) {
        this.networkDelay = networkDelay;
    }

    public String getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(String packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
