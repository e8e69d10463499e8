/*
 * Mutable holder for one online-time report, filled through plain setters and then sent. Identity,
 * class, timing, connection quality and system fields are stored as given without checks. toString
 * gives a log line that includes every field but the key.
 */
package com.ixdetia.educationroom.bean;

/**
 * One online-time report (uploadUserLongTime): who, in which class, for how long, and how the line was.
 */
public class UserLongTimeBean {

    private String uid;
    /**
     * Has a getter and setter like the rest but is left out of toString, so logging a report does
     * not print it.
     */
    private String safeKey;
    /**
     * A long, unlike the int counters, so it can hold a full millisecond or second epoch value.
     * The unit is set by the caller.
     */
    private long timeStamp;
    private String classId;
    /**
     * The int counters read 0 when unset. Their units are whatever the caller supplies.
     */
    private int onlineTime;
    private int linkNum;
    private String remark;
    /**
     * An int here, while connected below is a string, so the two are set and read in different
     * forms.
     */
    private int enter;
    private String connected;
    private String networkDelay;
    private String packetLossRate;
    private String operatingSystem;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getLinkNum() {
        return linkNum;
    }

    public void setLinkNum(int linkNum) {
        this.linkNum = linkNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getEnter() {
        return enter;
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public String getConnected() {
        return connected;
    }

    public void setConnected(String connected) {
        this.connected = connected;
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

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    @Override
    public String toString() {
        // Uses string concatenation, so null fields print as "null" and it never throws on them.
        return "UserLongTimeBean{uid=" + uid + ", timeStamp=" + timeStamp + ", classId=" + classId + ", onlineTime=" + onlineTime + ", linkNum=" + linkNum + ", remark=" + remark + ", enter=" + enter + ", connected=" + connected + ", networkDelay=" + networkDelay + ", packetLossRate=" + packetLossRate + ", operatingSystem=" + operatingSystem + '}';
    }
}
