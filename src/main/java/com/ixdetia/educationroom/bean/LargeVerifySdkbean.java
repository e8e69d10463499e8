/*
 * Keeps one process-wide set of values, made up of a user id, a media id, a video type and two
 * boolean flags. Every caller reaches this set through getInstance and reads or changes it with
 * plain getters and setters, so the state is shared by all of them.
 */
package com.ixdetia.educationroom.bean;

/**
 * 绝对单例模式
 */
public class LargeVerifySdkbean {
    private String userId;
    private String mediaId;
    private String videoType;
    private boolean isVideoEnable;
    private boolean isSocketAgree;
    /**
     * volatile makes the fully built instance visible to other threads once assigned, which the
     * unlocked first check in getInstance relies on.
     */
    private static volatile LargeVerifySdkbean singleton = null;

    private LargeVerifySdkbean() {

    }

    /**
     * Checks once without locking so later calls skip the lock, then checks again inside it so two
     * threads racing on first use still create only one instance.
     */
    public static LargeVerifySdkbean getInstance() {
        if (singleton == null) {
            synchronized (LargeVerifySdkbean.class) {
                if (singleton == null) {
                    singleton = new LargeVerifySdkbean();
                }
            }
        }
        return singleton;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public boolean isVideoEnable() {
        return isVideoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        isVideoEnable = videoEnable;
    }

    public boolean isSocketAgree() {
        return isSocketAgree;
    }

    public void setSocketAgree(boolean socketAgree) {
        isSocketAgree = socketAgree;
    }

    @Override
    public String toString() {
        return "LargeVerifySdkbean{" +
                "userId='" + userId + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", videoType='" + videoType + '\'' +
                ", isVideoEnable=" + isVideoEnable +
                ", isSocketAgree=" + isSocketAgree +
                '}';
    }
}
