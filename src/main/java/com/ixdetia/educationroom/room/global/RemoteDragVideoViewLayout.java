/*
 * Builds a draggable tile for one remote participant's video, with overlays showing their mute,
 * whiteboard, name and teacher state. The constructor inflates the tile layout into itself, caches
 * its child views and hides every status overlay, so nothing shows until a caller turns it on.
 * Callers then assign a user id, which reveals the zoom icon. They drive the overlays through the
 * mute methods or through the private helpers that read the user's flags from RoomStore and
 * GlobalParams. Video is drawn into TextureViews that the getVideoTextureView methods add to the
 * inner container, and zoom-icon taps are forwarded to the UploadFileUIInterface listener with an
 * alternating flag.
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

import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 远程视频窗口layout
 */

public class RemoteDragVideoViewLayout extends AbstractDragScaleView {
    private String userId;//用户id
    private String nickName;//用户昵称
    private boolean mIsMuteWhiteBoard;//禁用/允许白板 false允许，true 禁用
    private boolean mIsMutedAudio;//禁音/允许麦克风true禁音，false不禁音
    private boolean mIsMutedVideo;//禁视频/允许摄像头 true 禁视频，false不禁视频
    private String pullRtmp;//拉流地址
    private int role; //用户角色
    private int sdkVideoType;

    /**
     * Container that receives the TextureViews created by getVideoTextureView; it is looked up
     * once in the constructor and never replaced afterwards.
     */
    private FrameLayout videoViewRoomMin; //最小播放屏

    private ImageView ivMuteAudio,ivMuteVideo,ivWhiteAccess;

    private TextView tvNickName,tvTeacherTag;

    private FrameLayout flBgMuteVideo;

    private LinearLayout mLlDisplayScreen;

    private RelativeLayout rlVideoViewBackground;

    private String deviceId;

    private RelativeLayout rlRemoteWindowRoot;// 根布局

    private ImageView iconMediaVideo;

    private UploadFileUIInterface uploadFileUI;

    private boolean iconZoomType = true; // 缩放切换状态，每次点击后取反

    private static final String TAG_CLASS = RemoteDragVideoViewLayout.class.getSimpleName();

    /**
     * The drag and scale hooks required by AbstractDragScaleView are left empty, so this tile adds
     * no behaviour of its own on click, move, zoom, double tap, video reset or child layout.
     */
    @Override
    protected void onLayoutClick() {
    }

    @Override
    protected void onLayoutMove() {
    }

    @Override
    protected void onLayoutZoom() {

    }

    @Override
    protected void onLayoutDoubleTap() {
    }

    @Override
    protected void resetVideo() {
    }

    public RemoteDragVideoViewLayout(Context context) {
        this(context, null);
    }

    public RemoteDragVideoViewLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, inflate returns this view itself, so rootView is this
        // layout and each findViewById below searches the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.standard_remote_window,
                RemoteDragVideoViewLayout.this, true);

        videoViewRoomMin = (FrameLayout) rootView.findViewById(R.id.relative_video_view_min);

        ivMuteAudio = (ImageView) rootView.findViewById(R.id.iv_mute_audio);

        ivMuteVideo = (ImageView) rootView.findViewById(R.id.iv_mute_video);

        ivWhiteAccess = (ImageView) rootView.findViewById(R.id.iv_white_access);

        tvNickName = (TextView) rootView.findViewById(R.id.tv_nickName);

        tvTeacherTag = (TextView) rootView.findViewById(R.id.tv_teacher_tag);

        flBgMuteVideo = (FrameLayout) rootView.findViewById(R.id.fl_bg_mute_video);

        mLlDisplayScreen = (LinearLayout) rootView.findViewById(R.id.ll_display_screen);

        rlVideoViewBackground = (RelativeLayout) rootView.findViewById(R.id.rl_video_view_background);

        rlRemoteWindowRoot = (RelativeLayout) rootView.findViewById(R.id.rl_remote_window_root);

        final ImageView ivIconMediaVideo = (ImageView) rootView.findViewById(R.id.iv_icon_media_video);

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

        setIconMediaVideo(ivIconMediaVideo);

        // Runs after every child lookup because it dereferences those views; from here on, each
        // overlay stays hidden until a mute or naming method shows it.
        setAllTypeVisibility();

        // throttleFirst lets the first tap in each 200 ms window through and drops the rest, so a
        // quick double tap sends a single zoom request.
        RxView.clicks(ivIconMediaVideo)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no listener the tap is ignored and iconZoomType is not flipped, so
                        // the first request after a listener is attached still sends true.
                        if(getUploadFileUI() != null) {
                            getUploadFileUI().mediaVideoZoom(getUserId(), iconZoomType);
                            // The flag flips only after it is sent: the first tap sends true, the
                            // second false, the third true, and so on.
                            if (iconZoomType) {
                                iconZoomType = false;
                            } else {
                                iconZoomType = true;
                            }
                        }
                    }
                });
    }

    /**
     * Hides the teacher tag, nickname, mic, camera and whiteboard icons and the camera-off
     * backdrop; it leaves the display-screen row and the zoom icon as they are.
     */
    public void setAllTypeVisibility() {
        tvTeacherTag.setVisibility(GONE);

        tvNickName.setVisibility(GONE);

        ivMuteAudio.setVisibility(GONE);

        ivMuteVideo.setVisibility(GONE);

        ivWhiteAccess.setVisibility(GONE);

        flBgMuteVideo.setVisibility(GONE);
    }

    /**
     * Stores the flag and shows the whiteboard icon only when the flag is true; false hides it.
     */
    public void muteWhiteBoard(boolean flag) {
        setmIsMuteWhiteBoard(flag);

        getIvWhiteAccess().setVisibility(flag ? VISIBLE : GONE);
    }

    public void muteAudio(boolean flag) {
        setmIsMutedAudio(flag);

        getIvMuteAudio().setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Shows the camera-off backdrop when the flag is true. ivMuteVideo is not touched here, so it
     * keeps whatever state it was left in.
     */
    public void muteVideo(boolean flag) {
        setmIsMutedVideo(flag);

        getFlBgMuteVideo().setVisibility(flag ? VISIBLE : GONE);
    }

    public void muteDisplayScreen(boolean flag) {
        mLlDisplayScreen.setVisibility(flag?VISIBLE:GONE);
    }

    /**
     * Does nothing when either the stored teacher id or uid is empty. Otherwise the teacher's tile
     * gets only a black background, while any other user gets a 1-pixel padding plus white, giving
     * a thin white frame around the video.
     */
    public void setVideoViewBackground(String uid){
        String teacherId = GlobalParams.getInstance().getTeacherId();
        if(TextUtils.isEmpty(teacherId) || TextUtils.isEmpty(uid))
            return;

        if (uid.equals(teacherId)){ // 老师黑色背景 别人白色背景
            rlVideoViewBackground.setBackgroundColor(Color.BLACK);
        }else{
            rlVideoViewBackground.setPadding(1,1,1,1);
            rlVideoViewBackground.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 设置用户类型,是否显示放大icon
     * @param uid
     */
    private void setUserVideoType(String uid) {
        setUserIconZoom(uid);
    }

    /**
     * 设置大按钮是否显示
     * @param uid
     */
    private void setUserIconZoom(String uid) {
        // Shows the zoom icon for every uid; the argument is not examined.
        getIconMediaVideo().setVisibility(VISIBLE);
    }

    /**
     * 用户视频 是否关闭
     * @param uid
     */
    private void setUserVideoCam(String uid) {
        // If the user is not found in RoomStore the backdrop is left as it was; otherwise the
        // user's camera-closed flag is passed to muteVideo.
        UserInfo userInfo = RoomStore.getInstance().findUserById(uid);
        if(userInfo != null) {
            boolean camClosed = userInfo.isCamClosed();
            muteVideo(camClosed);
        }
    }

    /**
     * 用户音频 是否关闭
     * @param uid
     */
    private void setUserVideoMic(String uid) {
        // Same pattern for the microphone: a missing user changes nothing, and a closed mic shows
        // the mic icon through muteAudio.
        UserInfo userInfo = RoomStore.getInstance().findUserById(uid);
        if(userInfo != null) {
            boolean micClosed = userInfo.isMicClosed();
            muteAudio(micClosed);
        }
    }

    /**
     * 白板是否禁止访问
     * @param uid
     */
    private void setUserVideoWhite(String uid) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(uid);
        if(userInfo != null) {
            // The user's whiteboard-access value is passed straight through as the mute flag, so
            // true shows the whiteboard icon.
            boolean forbidden = userInfo.isWhiteBoardAccess();
            muteWhiteBoard(forbidden);
        }
    }

    /**
     * 昵称设置
     * @param uid
     */
    private void setUserVideoName(String uid) {
        String teacherId = GlobalParams.getInstance().getTeacherId();
        // Room users are tried first and connected users only as a fallback. If the uid is in
        // neither, the label text is left unchanged, but the visibility rules below still apply.
        UserInfo userInfo = RoomStore.getInstance().findUserById(uid);
        UserInfo connectedUserInfo = RoomStore.getInstance().findConnectedUserById(uid);
        if(userInfo != null) {
            String nickName = userInfo.getNickName();
            // An empty nickname falls back to showing the raw uid, e.g. uid "s2" with no nickname
            // displays "s2".
            if(!TextUtils.isEmpty(nickName)) {
                getTvNickName().setText(nickName);
            } else {
                getTvNickName().setText(uid);
            }
        }else if (connectedUserInfo != null){ // 已连接用户昵称设置
            String nickName = connectedUserInfo.getNickName();
            if(!TextUtils.isEmpty(nickName)) {
                getTvNickName().setText(nickName);
            } else {
                getTvNickName().setText(uid);
            }
        }
        // The name is shown only when a teacher id is known and differs from uid. For example,
        // teacher "t1" and uid "s2" make it visible, uid "t1" hides it, and an empty teacher id
        // hides it for everyone.
        if(!TextUtils.isEmpty(teacherId)) {
            if(teacherId.equals(uid)) { // 老师不显示名字
                getTvNickName().setVisibility(GONE);
            } else {
                getTvNickName().setVisibility(VISIBLE);
            }
        } else {
            getTvNickName().setVisibility(GONE);
        }
    }

    /**
     * 老师视屏是否显示老师标志
     * @param uid
     */
    private void setUserVideoTeacherTag(String uid) {
        String teacherId = GlobalParams.getInstance().getTeacherId();

        // With no known teacher id the tag's visibility is left untouched rather than hidden.
        if(!TextUtils.isEmpty(teacherId)) {
            if (uid.equals(teacherId)) {
                CourseInfo courseInfo = GlobalParams.getInstance().getmCourseInfo();
                if(courseInfo != null) {
                    String courseType = courseInfo.getType();
                    // The tag shows for the teacher unless the course info exists and its type is
                    // exactly "0". A missing course or any other type, such as "1", keeps it
                    // visible.
                    if (!TextUtils.isEmpty(courseType) && courseType.equals("0")) { // 课程类型为0时隐藏老师标签
                        getTvTeacherTag().setVisibility(GONE);
                        return;
                    }
                }
                getTvTeacherTag().setVisibility(VISIBLE);
            }else{
                getTvTeacherTag().setVisibility(GONE);
            }
        }
    }

    /**
     * 用户视频窗口的角色
     * @param uid
     */
    private void setUserVideoRole(String uid) {
        UserInfo userInfo = RoomStore.getInstance().findUserById(uid);
        if(userInfo != null) {
            // An empty role string leaves the stored role unchanged. A non-numeric string makes
            // Integer.parseInt throw NumberFormatException, which this method does not catch.
            String uRole = userInfo.getRole();
            if(!TextUtils.isEmpty(uRole)) {
                int userRole = Integer.parseInt(uRole);
                setRole(userRole);
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Besides storing the id, this makes the zoom icon visible, so assigning a user is what
     * exposes the zoom control.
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

    @Override
    protected void childOnLayout() {
    }

    /**
     * Each call creates a new TextureView and appends it to the inner container, so repeated calls
     * stack several surfaces in the same tile. An argument whose static type is Activity selects
     * this overload, and any other Context selects the next one, which behaves the same.
     */
    public TextureView getVideoTextureView(Activity context) {
        TextureView textureView = new TextureView(context);
        getVideoViewRoomMin().addView(textureView);
        return textureView;
    }

    /**
     * Same as the Activity overload: a fresh TextureView is added to the inner container and
     * returned for the caller to render into.
     */
    public TextureView getVideoTextureView(Context context) {
        TextureView textureView = new TextureView(context);
        getVideoViewRoomMin().addView(textureView);
        return textureView;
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

    public ImageView getIconMediaVideo() {
        return iconMediaVideo;
    }

    public void setIconMediaVideo(ImageView iconMediaVideo) {
        this.iconMediaVideo = iconMediaVideo;
    }

    public UploadFileUIInterface getUploadFileUI() {
        return uploadFileUI;
    }

    /**
     * Must be set before zoom-icon taps have any effect, since the click handler checks this
     * listener on every tap.
     */
    public void setUploadFileUI(UploadFileUIInterface uploadFileUI) {
        this.uploadFileUI = uploadFileUI;
    }
}
