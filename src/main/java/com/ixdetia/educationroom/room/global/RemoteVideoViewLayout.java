/*
 * Builds one remote participant's video tile: it inflates a layout, keeps references to its
 * overlay views, and shows or hides them from per-user state. The main path is setUserId, which
 * looks the user up in RoomStore and GlobalParams to set the role, teacher tag, nickname and the
 * whiteboard, microphone and camera indicators. Each mute method stores a flag and toggles the
 * matching overlay, so the getters report the last value applied. Video is attached by adding a
 * TextureView to the inner frame. The remaining fields are plain holders that callers set.
 */
package com.ixdetia.educationroom.room.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

public class RemoteVideoViewLayout extends RelativeLayout {
    private FrameLayout videoViewRoomMin;
    private ImageView ivMuteAudio;
    private ImageView ivMuteVideo;
    private ImageView ivWhiteAccess;
    private TextView tvNickName;
    private TextView tvTeacherTag;
    private FrameLayout flBgMuteVideo;
    private LinearLayout mLlDisplayScreen;
    private RelativeLayout rlVideoViewBackground;
    private RelativeLayout rlRemoteWindowRoot;

    /**
     * Last id passed to setUserId. The nickName field below is separate: setUserId writes only the
     * nickname TextView, never that field.
     */
    private String userId;
    private String nickName;
    private boolean mIsMuteWhiteBoard;
    private boolean mIsMutedAudio;
    private boolean mIsMutedVideo;
    private String deviceId;
    private String pullRtmp;
    /**
     * Parsed from the user's role string in setUserVideoRole. It keeps its previous value, 0 for a
     * new tile, when the user is not found or the role is empty.
     */
    private int role;

    private int sdkVideoType;

    private static final String TAG_CLASS = "StandardRemoteWindow";

    public RemoteVideoViewLayout(Context context) {
        this(context, null);
    }

    public RemoteVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the returned view is this layout itself and every findViewById
        // below searches this tile's own children.
        View view = inflater.inflate(R.layout.standard_remote_window, this, true);
        videoViewRoomMin = view.findViewById(R.id.relative_video_view_min);
        ivMuteAudio= view.findViewById(R.id.iv_mute_audio);
        ivMuteVideo= view.findViewById(R.id.iv_mute_video);
        ivWhiteAccess = view.findViewById(R.id.iv_white_access);
        tvNickName = view.findViewById(R.id.tv_nickName);
        tvTeacherTag = view.findViewById(R.id.tv_teacher_tag);
        flBgMuteVideo = view.findViewById(R.id.fl_bg_mute_video);
        mLlDisplayScreen = view.findViewById(R.id.ll_display_screen);
        rlVideoViewBackground = view.findViewById(R.id.rl_video_view_background);
        rlRemoteWindowRoot = view.findViewById(R.id.rl_remote_window_root);

        // These setters store the same references the lookups above already assigned to the
        // fields.
        setVideoViewRoomMin(videoViewRoomMin);
        setIvMuteAudio(ivMuteAudio);
        setIvMuteVideo(ivMuteVideo);
        setIvWhiteAccess(ivWhiteAccess);
        setTvNickName(tvNickName);
        setTvTeacherTag(tvTeacherTag);
        setFlBgMuteVideo(flBgMuteVideo);
        setmLlDisplayScreen(mLlDisplayScreen);
        setRlVideoViewBackground(rlVideoViewBackground);
        setRlRemoteWindowRoot(rlRemoteWindowRoot);

        // Starts with all six indicator views hidden, so a tile whose user is never set shows only
        // the video area. The display-screen bar and the backgrounds keep their layout defaults.
        setAllTypeVisibility();
    }

    public void setAllTypeVisibility() {
        tvTeacherTag.setVisibility(GONE);
        tvNickName.setVisibility(GONE);
        ivMuteAudio.setVisibility(GONE);
        ivMuteVideo.setVisibility(GONE);
        ivWhiteAccess.setVisibility(GONE);
        flBgMuteVideo.setVisibility(GONE);
    }


    /**
     * Shows the whiteboard icon when the flag is true. setUserVideoWhite passes the user's
     * whiteboard-access value, so the icon appears when access is granted.
     */
    public void muteWhiteBoard(final boolean mute){
        setmIsMuteWhiteBoard(mute);
        getIvWhiteAccess().setVisibility(mute ? VISIBLE : GONE);
    }

    public void muteAudio(final boolean mute){
        setmIsMutedAudio(mute);
        getIvMuteAudio().setVisibility(mute ? VISIBLE : GONE);
    }

    /**
     * Camera state drives the full overlay flBgMuteVideo, not the ivMuteVideo icon, which stays as
     * setAllTypeVisibility left it unless a caller changes it through its getter.
     */
    public void muteVideo(final boolean mute){
        setmIsMutedVideo(mute);
        getFlBgMuteVideo().setVisibility(mute ? VISIBLE : GONE);
    }

    public void muteDisplayScreen(boolean flag) {
        mLlDisplayScreen.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Only acts when both the teacher id and the given id are non-empty; otherwise the background
     * keeps its current look. The teacher's tile turns black. Any other tile gets 1-pixel padding
     * with a white background, which shows as a thin white frame around the child content.
     */
    public void setVideoViewBackground(String mUserId) {
        String mTeacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(mTeacherId) && !TextUtils.isEmpty(mUserId)) {
            if (mUserId.equals(mTeacherId)) {
                rlVideoViewBackground.setBackgroundColor(Color.BLACK);
            } else {
                rlVideoViewBackground.setPadding(1,1,1,1);
                rlVideoViewBackground.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Each step looks the user up again. A step that finds no record leaves its views and fields
     * as they were, so a tile reused for an unknown id can keep the previous user's indicators.
     */
    private void setUserVideoType(String userId) {
        setUserVideoRole(userId);

        setUserVideoTeacherTag(userId);

        setUserVideoName(userId);

        setUserVideoWhite(userId);

        setUserVideoMic(userId);

        setUserVideoCam(userId);
    }

    private void setUserVideoCam(String mUserId) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(mUserId);

        if (userInfo != null) {
            boolean isCamClosed = userInfo.isCamClosed();
            muteVideo(isCamClosed);
        }
    }

    private void setUserVideoMic(String mUserId) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(mUserId);

        if (userInfo != null) {
            boolean isMicClosed = userInfo.isMicClosed();
            muteAudio(isMicClosed);
        }
    }

    private void setUserVideoWhite(String mUserId) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(mUserId);

        if (userInfo != null) {
            boolean isWhiteBoardAccess = userInfo.isWhiteBoardAccess();
            muteWhiteBoard(isWhiteBoardAccess);
        }
    }

    /**
     * The text comes from the room user list first, then from the connected-user list, and falls
     * back to the raw id when the name is empty; with neither record the old text stays.
     * Visibility is decided separately: hidden for the teacher and whenever no teacher id is
     * known, shown otherwise.
     */
    private void setUserVideoName(String mUserId) {
        String mTeacherId = GlobalParams.getInstance().getTeacherId();

        UserInfo userInfo = RoomStore.getInstance().findUserById(mUserId);
        UserInfo connectedUserInfo = RoomStore.getInstance().findConnectedUserById(mUserId);

        if (userInfo != null) {
            String mNickName = userInfo.getNickName();

            if (!TextUtils.isEmpty(mNickName)) {
                getTvNickName().setText(mNickName);
            } else {
                getTvNickName().setText(mUserId);
            }
        } else if (connectedUserInfo != null){
            String mNickName = connectedUserInfo.getNickName();

            if (!TextUtils.isEmpty(mNickName)) {
                getTvNickName().setText(mNickName);
            } else {
                getTvNickName().setText(mUserId);
            }
        }

        if (!TextUtils.isEmpty(mTeacherId)) {
            if (mTeacherId.equals(mUserId)) {
                getTvNickName().setVisibility(View.GONE);
            } else {
                getTvNickName().setVisibility(View.VISIBLE);
            }
        } else {
            getTvNickName().setVisibility(View.GONE);
        }
    }

    /**
     * With no teacher id the tag is left untouched, and mUserId must be non-null otherwise because
     * equals is called on it. For the teacher, a course whose type is the string "0" hides the
     * tag, while any other type or missing course info shows it. Every other user's tile hides it.
     */
    private void setUserVideoTeacherTag(String mUserId) {
        String mTeacherId = GlobalParams.getInstance().getTeacherId();
        if (!TextUtils.isEmpty(mTeacherId)) {
            if (mUserId.equals(mTeacherId)) {
                CourseInfo courseInfo = GlobalParams.getInstance().getmCourseInfo();
                if (courseInfo != null) {
                    String mType = courseInfo.getType();
                    if (!TextUtils.isEmpty(mType) && mType.equals("0")) {
                        getTvTeacherTag().setVisibility(View.GONE);
                        return;
                    }
                }

                getTvTeacherTag().setVisibility(View.VISIBLE);
            } else {
                getTvTeacherTag().setVisibility(View.GONE);
            }
        }


    }

    private void setUserVideoRole(String mUserId) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(mUserId);

        if (userInfo != null) {
            String mRole = userInfo.getRole();

            if (!TextUtils.isEmpty(mRole)) {
                // The role string must hold a decimal int. Anything else makes parseInt throw
                // NumberFormatException, which escapes through setUserId.
                int mRoleNumber = Integer.parseInt(mRole);
                setRole(mRoleNumber);
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Storing the id and refreshing every indicator happen together, so this call binds a tile to
     * a user. Calling it again re-reads the current store state.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        setUserVideoType(userId);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean ismIsMuteWhiteBoard() {
        return mIsMuteWhiteBoard;
    }

    public void setmIsMuteWhiteBoard(boolean mIsMuteWhiteBoard) {
        this.mIsMuteWhiteBoard = mIsMuteWhiteBoard;
    }

    public boolean ismIsMutedAudio() {
        return mIsMutedAudio;
    }

    public void setmIsMutedAudio(boolean mIsMutedAudio) {
        this.mIsMutedAudio = mIsMutedAudio;
    }

    public boolean ismIsMutedVideo() {
        return mIsMutedVideo;
    }

    public void setmIsMutedVideo(boolean mIsMutedVideo) {
        this.mIsMutedVideo = mIsMutedVideo;
    }

    public String getPullRtmp() {
        return pullRtmp;
    }

    public void setPullRtmp(String pullRtmp) {
        this.pullRtmp = pullRtmp;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSdkVideoType() {
        return sdkVideoType;
    }

    public void setSdkVideoType(int sdkVideoType) {
        this.sdkVideoType = sdkVideoType;
    }

    public FrameLayout getVideoViewRoomMin() {
        return videoViewRoomMin;
    }

    public void setVideoViewRoomMin(FrameLayout videoViewRoomMin) {
        this.videoViewRoomMin = videoViewRoomMin;
    }

    /**
     * Each call creates a new TextureView and appends it to the inner frame, so two calls leave
     * two stacked views. It returns the same view it added, for the caller to render into.
     */
    public TextureView getVideoTextureView(Activity activity) {
        TextureView videoTextureView = new TextureView(activity);
        getVideoViewRoomMin().addView(videoTextureView);

        return videoTextureView;
    }

    /**
     * Same as the Activity overload. Java picks that overload when the argument's static type is
     * Activity, and this one for any other Context.
     */
    public TextureView getVideoTextureView(Context context) {
        TextureView videoTextureView = new TextureView(context);
        getVideoViewRoomMin().addView(videoTextureView);

        return videoTextureView;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ImageView getIvMuteAudio() {
        return ivMuteAudio;
    }

    public void setIvMuteAudio(ImageView ivMuteAudio) {
        this.ivMuteAudio = ivMuteAudio;
    }

    public ImageView getIvMuteVideo() {
        return ivMuteVideo;
    }

    public void setIvMuteVideo(ImageView ivMuteVideo) {
        this.ivMuteVideo = ivMuteVideo;
    }

    public ImageView getIvWhiteAccess() {
        return ivWhiteAccess;
    }

    public void setIvWhiteAccess(ImageView ivWhiteAccess) {
        this.ivWhiteAccess = ivWhiteAccess;
    }

    public TextView getTvNickName() {
        return tvNickName;
    }

    public void setTvNickName(TextView tvNickName) {
        this.tvNickName = tvNickName;
    }

    public TextView getTvTeacherTag() {
        return tvTeacherTag;
    }

    public void setTvTeacherTag(TextView tvTeacherTag) {
        this.tvTeacherTag = tvTeacherTag;
    }

    public FrameLayout getFlBgMuteVideo() {
        return flBgMuteVideo;
    }

    public void setFlBgMuteVideo(FrameLayout flBgMuteVideo) {
        this.flBgMuteVideo = flBgMuteVideo;
    }

    public LinearLayout getmLlDisplayScreen() {
        return mLlDisplayScreen;
    }

    public void setmLlDisplayScreen(LinearLayout mLlDisplayScreen) {
        this.mLlDisplayScreen = mLlDisplayScreen;
    }

    public RelativeLayout getRlVideoViewBackground() {
        return rlVideoViewBackground;
    }

    public void setRlVideoViewBackground(RelativeLayout rlVideoViewBackground) {
        this.rlVideoViewBackground = rlVideoViewBackground;
    }

    public RelativeLayout getRlRemoteWindowRoot() {
        return rlRemoteWindowRoot;
    }

    public void setRlRemoteWindowRoot(RelativeLayout rlRemoteWindowRoot) {
        this.rlRemoteWindowRoot = rlRemoteWindowRoot;
    }
}
