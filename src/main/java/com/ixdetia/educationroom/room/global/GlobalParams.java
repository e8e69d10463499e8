/*
 * Process-wide holder for session values: user and teacher identity, request key and timestamp,
 * room, stream addresses, SDK host and role, screen size and course information. Most members are
 * plain getters and setters. setUID also derives sSeqID, and setmCourseInfo also sets
 * differenceTime and both heartbeat intervals. getGlobalParams bundles four of the values into a
 * request map. Only safeKey, timeStamp and expires_in are volatile; no other field has any
 * synchronization.
 */
package com.ixdetia.educationroom.room.global;

import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.util.DateUtils;

import java.util.HashMap;

/**
 * <p>
 * describe : 全局的参数
 */


public class GlobalParams {
    private static String TAG_CLASS = GlobalParams.class.getSimpleName();

    /**
     * Map keys written by getGlobalParams, one key per value.
     */
    public static final String KEY_TIMESTAMP = "timeStamp";
    public static final String KEY_SAFE_KEY = "safeKey";
    public static final String KEY_UID = "UID";
    public static final String CLASS_ID = "classId";

    private GlobalParams() {
    }

    /**
     * Holder idiom: instance is built when SingleTon is first initialized, on the first
     * getInstance call, and class initialization runs once, so every caller shares one object
     * without locking.
     */
    private static class SingleTon {
        private static GlobalParams instance;
        static {
            instance = new GlobalParams();
        }
    }

    public static GlobalParams getInstance() {
        return SingleTon.instance;
    }

    /**
     * 获取请求的参数
     *
     * @return HashMap
     */
    public HashMap<String, String> getGlobalParams() {
        // Reads the current values at call time, so any that have not been set are stored as null,
        // which HashMap accepts.
        HashMap<String, String> param = new HashMap<>(4);
        param.put(KEY_UID, getUID());
        param.put(KEY_SAFE_KEY, getSafeKey());
        param.put(KEY_TIMESTAMP, getTimeStamp());
        // The room id is sent under the classId key.
        param.put(CLASS_ID, roomId);
        return param;
    }

    /**
     * 助教id
     */
    private String assistantId;

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    /**
     * 老师名称
     */
    private String teacherName;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * 学生name
     */
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 学生信息头像地址
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 拉流地址
     */
    private String pullRtmp;

    public String getPullRtmp() {
        return pullRtmp;
    }

    public void setPullRtmp(String pullRtmp) {
        this.pullRtmp = pullRtmp;
    }

    /**
     * 房间号
     */
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * sdk类型
     */
    private int sdkType;

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    /**
     * 设置UID
     */
    private String UID;

    public String getUID() {
        return UID;
    }

    /**
     * Each call also overwrites sSeqID, e.g. UID "1024" gives "android-1024"; a later setsSeqID
     * call can replace it.
     */
    public void setUID(String UID) {
        this.UID = UID;
        this.sSeqID = "android-" + UID;
    }

    /**
     * sdk id
     */
    private String sSeqID;

    public String getsSeqID() {
        return sSeqID;
    }

    public void setsSeqID(String sSeqID) {
        this.sSeqID = sSeqID;
    }

    /**
     * 老师id
     */
    private String teacherId;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * 验证码
     */
    private volatile String safeKey;

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }

    /**
     * 时间戳
     */
    private volatile String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 保持的时间
     */
    private volatile long expires_in = 60 * 5 * 24;

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    /**
     * Defaults to 60 * 5 * 24 = 7200 until setExpires_in is called.
     */
    public long getExpires_in() {
        return expires_in;
    }


    /**
     * 类型
     */
    private int sdkRole = 3;

    public int getSdkRole() {
        return sdkRole;
    }

    public void setSdkRole(int sdkRole) {
        this.sdkRole = sdkRole;
    }


    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private String iPLocationUrl;

    public String getiPLocationUrl() {
        return iPLocationUrl;
    }

    public void setiPLocationUrl(String iPLocationUrl) {
        this.iPLocationUrl = iPLocationUrl;
    }

    private String sdkHost;

    public String getSdkHost() {
        return sdkHost;
    }

    public void setSdkHost(String sdkHost) {
        this.sdkHost = sdkHost;
    }

    private String sdkPort;

    public String getSdkPort() {
        return sdkPort;
    }

    public void setSdkPort(String sdkPort) {
        this.sdkPort = sdkPort;
    }

    private String pushRtmp;

    public void setPushRtmp(String pushRtmp) {
        this.pushRtmp = pushRtmp;
    }

    public String getPushRtmp() {
        return pushRtmp;
    }

    private String videoProfile;

    public String getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(String videoProfile) {
        this.videoProfile = videoProfile;
    }

    private int screenWidth;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    private int screenHeight;

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    private CourseInfo mCourseInfo;

    public CourseInfo getmCourseInfo() {
        return mCourseInfo;
    }

    /**
     * Needs a non-null course with a non-null config: calculationTimeDiff skips a null course, but
     * the two config reads after it would throw. The order is store, then time, then intervals,
     * and the config values replace the defaults of 30.
     */
    public void setmCourseInfo(CourseInfo mCourseInfo) {
        this.mCourseInfo = mCourseInfo;
        calculationTimeDiff(mCourseInfo);

        setStartServicePong(mCourseInfo.getConfig().getImHeartbeatInterval());
        setStartUploadLongTime(mCourseInfo.getConfig().getHeartbeatInterval());
    }

    /**
     * Holds an absolute time chosen by calculationTimeDiff, not a difference;
     * DisConSocketView.startLoadingImg reads it to limit how often restarts are accepted.
     */
    private long differenceTime;

    public long getDifferenceTime() {
        return differenceTime;
    }

    public void setDifferenceTime(long differenceTime) {
        this.differenceTime = differenceTime;
    }

    //心跳包发送间隔
    private int startServicePong = 30;

    //网络状态上报间隔
    private int startUploadLongTime = 30;

    /**
     * Starts at 30 and is replaced from the course config in setmCourseInfo.
     */
    public int getStartServicePong() {
        return startServicePong;
    }

    public void setStartServicePong(int startServicePong) {
        this.startServicePong = startServicePong;
    }

    public int getStartUploadLongTime() {
        return startUploadLongTime;
    }

    public void setStartUploadLongTime(int startUploadLongTime) {
        this.startUploadLongTime = startUploadLongTime;
    }

    private String signInId;

    public String getSignInId() {
        return signInId;
    }

    public void setSignInId(String signInId) {
        this.signInId = signInId;
    }

    private String selfStream;

    public String getSelfStream() {
        return selfStream;
    }

    public void setSelfStream(String selfStream) {
        this.selfStream = selfStream;
    }

    /**
     * Uses the course's own time when it is non-zero; for example, 5000 is stored as 5000, while 0
     * falls back to the local millisecond clock. A null course leaves the value unchanged.
     */
    private void calculationTimeDiff(CourseInfo mCourseInfo) {
        long localTime = DateUtils.getTimeMillis();
        if (mCourseInfo != null) {
            long timeMillis = mCourseInfo.getNCurrentTime();
            if (timeMillis == 0) {
                setDifferenceTime(localTime);
            } else {
                setDifferenceTime(timeMillis);
            }
        }
    }
}
