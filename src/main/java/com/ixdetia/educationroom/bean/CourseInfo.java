/*
 * Holds one course session's details as a flat data object and lets Android pass it between
 * components through a Parcel. Almost every field is a String with a plain getter and setter; the
 * exceptions are an int time field and a nested ConfigBean, which in turn nests an SdkBean. Each
 * of the three classes writes its fields to a Parcel in a fixed order in writeToParcel. It reads
 * them back in that same order in a protected constructor that its CREATOR calls. The nested
 * objects travel inside the outer parcel, so a CourseInfo round trip rebuilds the whole tree, and
 * each toString prints every field along with the inner objects' output.
 */
package com.ixdetia.educationroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseInfo implements Parcelable {
    /**
     * Codes for the kinds of class, kept as Strings rather than ints; being objects, they must be
     * compared with equals, since == compares references and a value read back from a Parcel is a
     * new String instance.
     */
    public static final String CLASS_TYPE_STANDARD = "0";
    public static final String CLASS_TYPE_OPEN = "1";
    public static final String CLASS_TYPE_EXPERIENCE = "2";
    public static final String CLASS_TYPE_CONSULTS = "3";

    /**
     * Every field from here to weAppCodeImg is a String, including ones whose names suggest counts
     * or times such as seat_num, capacity and duration, so callers parse them themselves and must
     * expect null, which is each field's default and is restored as null after parceling.
     */
    private String appId;
    private String course_id;
    private String class_id;
    private String course_name;
    private String class_name;
    private String class_btime;
    private String class_etime;
    private String seat_num;
    private String class_date;
    private String teacher_account;
    private String teacher_name;
    private String assistant_account;
    private String assistant_name;
    private String record;
    private String live;
    private String replay;
    private String video_src;
    private String capacity;
    private String notice;
    private String folderId;
    private String type;
    private String duration;
    private String status;
    private String needVerify;
    private String teacher_avatar;
    private String teacherId;
    private String assistantId;
    private String assistant_avatar;
    private String avatar;
    private String role;
    private String push_rtmp;
    private String pull_rtmp;
    private String pull_flv;
    private String pull_m3u8;
    private String room_url;
    private String weAppCodeImg;
    /**
     * The one primitive among the top-level fields: it starts at 0 rather than null and cannot
     * signal absence, so a stored 0 looks the same as a value never set.
     */
    private int nCurrentTime;
    /**
     * May be null until setConfig is called; writeParcelable and readParcelable carry a null
     * through a parcel round trip, so receivers must still check it.
     */
    private ConfigBean config;
    /**
     * These three Strings come after config in the parcel layout, not next to push_rtmp and the
     * pull_ fields, so their position must be kept in both writeToParcel and the Parcel
     * constructor.
     */
    private String pushRtmpRecord;
    private String pullRtmpRecord;
    private String pullM3u8Record;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_btime() {
        return class_btime;
    }

    public void setClass_btime(String class_btime) {
        this.class_btime = class_btime;
    }

    public String getClass_etime() {
        return class_etime;
    }

    public void setClass_etime(String class_etime) {
        this.class_etime = class_etime;
    }

    public String getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(String seat_num) {
        this.seat_num = seat_num;
    }

    public String getClass_date() {
        return class_date;
    }

    public void setClass_date(String class_date) {
        this.class_date = class_date;
    }

    public String getTeacher_account() {
        return teacher_account;
    }

    public void setTeacher_account(String teacher_account) {
        this.teacher_account = teacher_account;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getAssistant_account() {
        return assistant_account;
    }

    public void setAssistant_account(String assistant_account) {
        this.assistant_account = assistant_account;
    }

    public String getAssistant_name() {
        return assistant_name;
    }

    public void setAssistant_name(String assistant_name) {
        this.assistant_name = assistant_name;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getVideo_src() {
        return video_src;
    }

    public void setVideo_src(String video_src) {
        this.video_src = video_src;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(String needVerify) {
        this.needVerify = needVerify;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistant_avatar() {
        return assistant_avatar;
    }

    public void setAssistant_avatar(String assistant_avatar) {
        this.assistant_avatar = assistant_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPush_rtmp() {
        return push_rtmp;
    }

    public void setPush_rtmp(String push_rtmp) {
        this.push_rtmp = push_rtmp;
    }

    public String getPull_rtmp() {
        return pull_rtmp;
    }

    public void setPull_rtmp(String pull_rtmp) {
        this.pull_rtmp = pull_rtmp;
    }

    public String getPull_flv() {
        return pull_flv;
    }

    public void setPull_flv(String pull_flv) {
        this.pull_flv = pull_flv;
    }

    public String getPull_m3u8() {
        return pull_m3u8;
    }

    public void setPull_m3u8(String pull_m3u8) {
        this.pull_m3u8 = pull_m3u8;
    }

    public String getRoom_url() {
        return room_url;
    }

    public void setRoom_url(String room_url) {
        this.room_url = room_url;
    }

    public String getWeAppCodeImg() {
        return weAppCodeImg;
    }

    public void setWeAppCodeImg(String weAppCodeImg) {
        this.weAppCodeImg = weAppCodeImg;
    }

    public int getNCurrentTime() {
        return nCurrentTime;
    }

    public void setNCurrentTime(int nCurrentTime) {
        this.nCurrentTime = nCurrentTime;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Stores the reference itself, so later changes to the passed ConfigBean are visible through
     * this CourseInfo as well.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public String getPushRtmpRecord() {
        return pushRtmpRecord;
    }

    public void setPushRtmpRecord(String pushRtmpRecord) {
        this.pushRtmpRecord = pushRtmpRecord;
    }

    public String getPullRtmpRecord() {
        return pullRtmpRecord;
    }

    public void setPullRtmpRecord(String pullRtmpRecord) {
        this.pullRtmpRecord = pullRtmpRecord;
    }

    public String getPullM3u8Record() {
        return pullM3u8Record;
    }

    public void setPullM3u8Record(String pullM3u8Record) {
        this.pullM3u8Record = pullM3u8Record;
    }



    /**
     * Nested settings object that is parceled inside CourseInfo; it holds five int settings and an
     * optional SdkBean and follows the same write-then-read-in-order rule as its outer class.
     */
    public static class ConfigBean implements Parcelable {

        /**
         * Int fields default to 0, so a ConfigBean made with the no-arg constructor reports 0 for
         * every setting until a setter changes it.
         */
        private int switchShare;
        private int heartbeatInterval;
        private int imHeartbeatInterval;
        private int sdkType;
        /**
         * Nullable; it is parceled between sdkType and recordFullScreen, which fixes its place in
         * the read order as well.
         */
        private SdkBean sdk;
        private int recordFullScreen;

        public int getSwitchShare() {
            return switchShare;
        }

        public void setSwitchShare(int switchShare) {
            this.switchShare = switchShare;
        }

        public int getHeartbeatInterval() {
            return heartbeatInterval;
        }

        public void setHeartbeatInterval(int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
        }

        public int getImHeartbeatInterval() {
            return imHeartbeatInterval;
        }

        public void setImHeartbeatInterval(int imHeartbeatInterval) {
            this.imHeartbeatInterval = imHeartbeatInterval;
        }

        public int getSdkType() {
            return sdkType;
        }

        public void setSdkType(int sdkType) {
            this.sdkType = sdkType;
        }

        public SdkBean getSdk() {
            return sdk;
        }

        public void setSdk(SdkBean sdk) {
            this.sdk = sdk;
        }

        public int getRecordFullScreen() {
            return recordFullScreen;
        }

        public void setRecordFullScreen(int recordFullScreen) {
            this.recordFullScreen = recordFullScreen;
        }

        /**
         * Innermost parcelable holding four Strings, written inside a ConfigBean's parcel by
         * ConfigBean.writeToParcel and rebuilt by its own CREATOR.
         */
        public static class SdkBean implements Parcelable {

            private String host;
            /**
             * The port is kept as a String, not an int, so callers parse it before use and get
             * null when it was never set.
             */
            private String port;
            private String hostWeb;
            private String loginToken;

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getPort() {
                return port;
            }

            public void setPort(String port) {
                this.port = port;
            }

            public String getHostWeb() {
                return hostWeb;
            }

            public void setHostWeb(String hostWeb) {
                this.hostWeb = hostWeb;
            }

            public String getLoginToken() {
                return loginToken;
            }

            public void setLoginToken(String loginToken) {
                this.loginToken = loginToken;
            }

            /**
             * Returning 0 declares that the parcel holds no file descriptors, which matches the
             * four plain Strings written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes host, port, hostWeb and loginToken in that order; a Parcel stores no field
             * names, so swapping two lines here without the matching change in the Parcel
             * constructor would silently put each value into the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.host);
                dest.writeString(this.port);
                dest.writeString(this.hostWeb);
                dest.writeString(this.loginToken);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this empty one is needed to build an SdkBean in code; all fields start null.
             */
            public SdkBean() {
            }

            /**
             * Reads the values back by position only; this order must match writeToParcel exactly.
             */
            protected SdkBean(Parcel in) {
                this.host = in.readString();
                this.port = in.readString();
                this.hostWeb = in.readString();
                this.loginToken = in.readString();
            }

            /**
             * Android's Parcelable mechanism looks up this public static field by name to rebuild
             * SdkBean objects, for example when ConfigBean's Parcel constructor calls
             * readParcelable on a parcel that holds one.
             */
            public static final Creator<SdkBean> CREATOR = new Creator<SdkBean>() {
                @Override
                public SdkBean createFromParcel(Parcel source) {
                    return new SdkBean(source);
                }

                @Override
                public SdkBean[] newArray(int size) {
                    return new SdkBean[size];
                }
            };

            /**
             * Prints all four fields in quotes; a null field shows as 'null' between the quotes,
             * since string concatenation turns null into that word.
             */
            @Override
            public String toString() {
                return "SdkBean{" +
                        "host='" + host + '\'' +
                        ", port='" + port + '\'' +
                        ", hostWeb='" + hostWeb + '\'' +
                        ", loginToken='" + loginToken + '\'' +
                        '}';
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes switchShare, heartbeatInterval, imHeartbeatInterval, sdkType, sdk and
         * recordFullScreen in that order, sdk being the fifth of six entries; the Parcel
         * constructor must read them in exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.switchShare);
            dest.writeInt(this.heartbeatInterval);
            dest.writeInt(this.imHeartbeatInterval);
            dest.writeInt(this.sdkType);
            // writeParcelable records the object's class name before its contents and records only
            // a null marker when sdk is null; flags is passed on so the nested write sees the same
            // write context.
            dest.writeParcelable(this.sdk, flags);
            dest.writeInt(this.recordFullScreen);
        }

        /**
         * Needed for building a ConfigBean in code because the Parcel constructor hides the
         * implicit default one; all ints start at 0 and sdk at null.
         */
        public ConfigBean() {
        }

        /**
         * Reads in the exact order written by writeToParcel; reading recordFullScreen before sdk,
         * for example, would take part of the nested SdkBean data as that int and misalign every
         * later read.
         */
        protected ConfigBean(Parcel in) {
            this.switchShare = in.readInt();
            this.heartbeatInterval = in.readInt();
            this.imHeartbeatInterval = in.readInt();
            this.sdkType = in.readInt();
            // The class loader lets readParcelable resolve the class name stored in the parcel and
            // find SdkBean's CREATOR; a loader that cannot see the app's classes would fail to
            // unparcel it.
            this.sdk = in.readParcelable(SdkBean.class.getClassLoader());
            this.recordFullScreen = in.readInt();
        }

        /**
         * Looked up by name whenever a parcel holding a ConfigBean is read, such as from
         * CourseInfo's Parcel constructor.
         */
        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel source) {
                return new ConfigBean(source);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };

        /**
         * Includes sdk through SdkBean.toString, or the word null when sdk is unset.
         */
        @Override
        public String toString() {
            return "ConfigBean{" +
                    "switchShare=" + switchShare +
                    ", heartbeatInterval=" + heartbeatInterval +
                    ", imHeartbeatInterval=" + imHeartbeatInterval +
                    ", sdkType=" + sdkType +
                    ", sdk=" + sdk +
                    ", recordFullScreen=" + recordFullScreen +
                    '}';
        }
    }

    /**
     * Returns 0 because neither this object nor its nested ones write file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout: 36 Strings from appId through weAppCodeImg, then the int
     * nCurrentTime, then config as a nested parcelable, then three more Strings; the Parcel
     * constructor must read the same 41 entries in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.course_id);
        dest.writeString(this.class_id);
        dest.writeString(this.course_name);
        dest.writeString(this.class_name);
        dest.writeString(this.class_btime);
        dest.writeString(this.class_etime);
        dest.writeString(this.seat_num);
        dest.writeString(this.class_date);
        dest.writeString(this.teacher_account);
        dest.writeString(this.teacher_name);
        dest.writeString(this.assistant_account);
        dest.writeString(this.assistant_name);
        dest.writeString(this.record);
        dest.writeString(this.live);
        dest.writeString(this.replay);
        dest.writeString(this.video_src);
        dest.writeString(this.capacity);
        dest.writeString(this.notice);
        dest.writeString(this.folderId);
        dest.writeString(this.type);
        dest.writeString(this.duration);
        dest.writeString(this.status);
        dest.writeString(this.needVerify);
        dest.writeString(this.teacher_avatar);
        dest.writeString(this.teacherId);
        dest.writeString(this.assistantId);
        dest.writeString(this.assistant_avatar);
        dest.writeString(this.avatar);
        dest.writeString(this.role);
        dest.writeString(this.push_rtmp);
        dest.writeString(this.pull_rtmp);
        dest.writeString(this.pull_flv);
        dest.writeString(this.pull_m3u8);
        dest.writeString(this.room_url);
        dest.writeString(this.weAppCodeImg);
        // nCurrentTime is written with writeInt as the 37th entry; moving it here without the same
        // move in the constructor would make readInt there consume bytes meant for a String, and
        // each following field would come out wrong.
        dest.writeInt(this.nCurrentTime);
        // Passing flags on writes the nested ConfigBean, and through it SdkBean, under the same
        // flags as this object.
        dest.writeParcelable(this.config, flags);
        dest.writeString(this.pushRtmpRecord);
        dest.writeString(this.pullRtmpRecord);
        dest.writeString(this.pullM3u8Record);
    }

    /**
     * Required because the Parcel constructor removes the implicit default one; a CourseInfo built
     * here has null Strings, 0 for nCurrentTime and a null config.
     */
    public CourseInfo() {
    }

    /**
     * Rebuilds a CourseInfo by reading each entry by position, mirroring writeToParcel line for
     * line; any difference in order or type between the two methods shifts every later value.
     */
    protected CourseInfo(Parcel in) {
        this.appId = in.readString();
        this.course_id = in.readString();
        this.class_id = in.readString();
        this.course_name = in.readString();
        this.class_name = in.readString();
        this.class_btime = in.readString();
        this.class_etime = in.readString();
        this.seat_num = in.readString();
        this.class_date = in.readString();
        this.teacher_account = in.readString();
        this.teacher_name = in.readString();
        this.assistant_account = in.readString();
        this.assistant_name = in.readString();
        this.record = in.readString();
        this.live = in.readString();
        this.replay = in.readString();
        this.video_src = in.readString();
        this.capacity = in.readString();
        this.notice = in.readString();
        this.folderId = in.readString();
        this.type = in.readString();
        this.duration = in.readString();
        this.status = in.readString();
        this.needVerify = in.readString();
        this.teacher_avatar = in.readString();
        this.teacherId = in.readString();
        this.assistantId = in.readString();
        this.assistant_avatar = in.readString();
        this.avatar = in.readString();
        this.role = in.readString();
        this.push_rtmp = in.readString();
        this.pull_rtmp = in.readString();
        this.pull_flv = in.readString();
        this.pull_m3u8 = in.readString();
        this.room_url = in.readString();
        this.weAppCodeImg = in.readString();
        // readInt here pairs with the writeInt of nCurrentTime; using readString instead would
        // consume the int's bytes as a String and break the rest of the read.
        this.nCurrentTime = in.readInt();
        // ConfigBean's class loader lets readParcelable resolve the stored class name; when a null
        // config was written, this returns null.
        this.config = in.readParcelable(ConfigBean.class.getClassLoader());
        this.pushRtmpRecord = in.readString();
        this.pullRtmpRecord = in.readString();
        this.pullM3u8Record = in.readString();
    }

    /**
     * The Parcelable framework finds this field by name whenever a CourseInfo is unparceled, such
     * as through readParcelable given this class's loader.
     */
    public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel source) {
            return new CourseInfo(source);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            // Gives Parcel a CourseInfo[] of the requested length with every slot null.
            return new CourseInfo[size];
        }
    };

    /**
     * Prints every field; String values are wrapped in single quotes, so an unset one shows as
     * 'null', while nCurrentTime is unquoted and config appears through ConfigBean.toString or as
     * null.
     */
    @Override
    public String toString() {
        return "CourseInfo{" +
                "appId='" + appId + '\'' +
                ", course_id='" + course_id + '\'' +
                ", class_id='" + class_id + '\'' +
                ", course_name='" + course_name + '\'' +
                ", class_name='" + class_name + '\'' +
                ", class_btime='" + class_btime + '\'' +
                ", class_etime='" + class_etime + '\'' +
                ", seat_num='" + seat_num + '\'' +
                ", class_date='" + class_date + '\'' +
                ", teacher_account='" + teacher_account + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", assistant_account='" + assistant_account + '\'' +
                ", assistant_name='" + assistant_name + '\'' +
                ", record='" + record + '\'' +
                ", live='" + live + '\'' +
                ", replay='" + replay + '\'' +
                ", video_src='" + video_src + '\'' +
                ", capacity='" + capacity + '\'' +
                ", notice='" + notice + '\'' +
                ", folderId='" + folderId + '\'' +
                ", type='" + type + '\'' +
                ", duration='" + duration + '\'' +
                ", status='" + status + '\'' +
                ", needVerify='" + needVerify + '\'' +
                ", teacher_avatar='" + teacher_avatar + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", assistantId='" + assistantId + '\'' +
                ", assistant_avatar='" + assistant_avatar + '\'' +
                ", avatar='" + avatar + '\'' +
                ", role='" + role + '\'' +
                ", push_rtmp='" + push_rtmp + '\'' +
                ", pull_rtmp='" + pull_rtmp + '\'' +
                ", pull_flv='" + pull_flv + '\'' +
                ", pull_m3u8='" + pull_m3u8 + '\'' +
                ", room_url='" + room_url + '\'' +
                ", weAppCodeImg='" + weAppCodeImg + '\'' +
                ", nCurrentTime=" + nCurrentTime +
                ", config=" + config +
                ", pushRtmpRecord='" + pushRtmpRecord + '\'' +
                ", pullRtmpRecord='" + pullRtmpRecord + '\'' +
                ", pullM3u8Record='" + pullM3u8Record + '\'' +
                '}';
    }

}
