/*
 * Runs the class content area: a whiteboard X5 web view, a "no class" background, and a media
 * player region that shows either a video container or an audio image. courseStart shows the web
 * view, sizes it and loads it, and courseLeave closes the player and brings back the background.
 * openMediaPlayer and closeMediaPlayer switch the player on or off, clear the full-screen flag and
 * rebuild this view's own RelativeLayout params, so the view expects a RelativeLayout parent. The
 * video container is fitted to mVideoRatio inside this view on the first layout, on later size
 * changes while in video mode, and whenever updateVideoSize runs.
 */
package com.ixdetia.educationroom.room.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.QbSdk;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.ScreenUtils;
import com.ixdetia.educationroom.util.X5WebView;

/**
 * Title:文档区
 */

public class ContentRootLayout extends FrameLayout {

    private static final String LOG_TAG = "ContentRootLayout";


    private FrameLayout mFlMediaPlayer;
    private LinearLayout mLlNoClassBg;


    private X5WebView mX5WebView;
    private ImageView mIvAudio;
    /**
     * Width over height for the video container; updateVideoSize replaces this default, and
     * setVideoContentSize reads it.
     */
    private float mVideoRatio = 16f / 9f;//视频宽高比例
    private FrameLayout mFlVideoContent;//视频内容

    /**
     * Makes onLayout size the video container once, even before any video is opened.
     */
    private boolean firstLayout = true;

    private TextView text_user_id;

    private Context mContext;

    public ContentRootLayout(Context context) {
        this(context, null, 0);
    }

    public ContentRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public ContentRootLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // With a null root, the XML root's layout_* attributes are dropped, so addView gives the
        // child FrameLayout's default MATCH_PARENT params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.content_root_layout, null, false);
        addView(view);
        mFlMediaPlayer = (FrameLayout) view.findViewById(R.id.fl_media_player);
        mLlNoClassBg = (LinearLayout) view.findViewById(R.id.ll_no_class_background);
        // initWebView casts this view's layout params to RelativeLayout.LayoutParams, so its
        // parent in the layout must be a RelativeLayout.
        mX5WebView = (X5WebView) view.findViewById(R.id.ten_land_student_view_web);
        mIvAudio = (ImageView) view.findViewById(R.id.iv_audio_bg);
        mFlVideoContent = (FrameLayout) view.findViewById(R.id.fl_video_content);
        text_user_id = (TextView) view.findViewById(R.id.text_user_id);
    }




    /*****************播放器*******************/
    private boolean mMediaPlayerFull = false;

    public boolean isMediaPlayerFull() {
        return mMediaPlayerFull;
    }

    public void setMediaPlayerFull(boolean mediaPlayerFull) {
        this.mMediaPlayerFull = mediaPlayerFull;
    }

    private boolean mOpenMediaPlayer = false;

    public boolean isOpenMediaPlayer() {
        return mOpenMediaPlayer;
    }

    public void setOpenMediaPlayer(boolean openMediaPlayer) {
        this.mOpenMediaPlayer = openMediaPlayer;
    }


    public X5WebView getX5WebView() {
        return this.mX5WebView;
    }

    /**
     * 生命周期
     */

    public void onResume() {
        mX5WebView.onResume();
    }


    public void onPause() {
        if (mX5WebView != null) {
            mX5WebView.onPause();
        }
    }

    public void onDestroy() {
        if (mX5WebView != null) {
            mX5WebView.resumeTimers();
            mX5WebView.onWebViewStopClear();
        }
    }


    /**
     * 白板的js——>androidjs回调监听
     */
    public void setAndroidJsWebChange(JsAndroidChangeInterface jsWebChange) {
        // A null listener is ignored, so any interface set earlier stays in place.
        if (mX5WebView != null && jsWebChange != null) {
            mX5WebView.setJavascriptInterface(jsWebChange);
        }
    }


    /**
     * Each call runs initWebView again, which resizes the web view and reloads its page.
     */
    public void courseStart() {
        mX5WebView.setVisibility(View.VISIBLE);
        mLlNoClassBg.setVisibility(View.GONE);
        initWebView();
    }

    public void courseLeave() {
        // closeMediaPlayer also resets the full-screen flag and re-applies the content-area layout
        // rules.
        if (mOpenMediaPlayer) {//如果播放器打开需要关闭
            closeMediaPlayer();
        }
        mX5WebView.setVisibility(View.GONE);
        mLlNoClassBg.setVisibility(View.VISIBLE);
    }

    //webView相关
    private void initWebView() {
        IX5WebViewExtension x5WebViewExtension = mX5WebView.getX5WebViewExtension();
        LogAarUtil.i(LOG_TAG, "x5WebViewExtension  : " + x5WebViewExtension);
        // A null extension means the X5 core is not in use, so the SDK is allowed to download it
        // over mobile data as well as WiFi.
        if (x5WebViewExtension == null) {
            QbSdk.setDownloadWithoutWifi(true);//允许非WiFi下载内核
        }

        mX5WebView.setWebViewSettings();

        int whiteHeight = ScreenUtils.getWhiteWebHeight(getContext());//获取白板webView的高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mX5WebView.getLayoutParams();
        params.height = whiteHeight;
        // Keeps the whiteboard at 16:9 from the computed height, e.g. a height of 720 gives a
        // width of 720*16/9 = 1280.
        params.width = params.height * 16 / 9;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mX5WebView.setLayoutParams(params);

        // 以540为基准高度计算初始缩放
        if (whiteHeight > 540) {
            // Pages are scaled against a 540-pixel base height, e.g. whiteHeight 1080 gives
            // (540/1080)*100 = 50 percent.
            int Scale = (int) ((540f / (float) whiteHeight) * 100);
            mX5WebView.setInitialScale(Scale);
        } else {
            // Heights at or below 540 use the inverse ratio, e.g. 360 gives (360/540)*100 = 66
            // after truncation, and exactly 540 gives 100.
            int Scale = (int) ((whiteHeight / 540f) * 100);
            mX5WebView.setInitialScale(Scale);
        }
        loadUrl();

    }

    //webView加载的url
    private void loadUrl() {
        // The page to load is chosen inside X5WebView.loadWebVew, not here.
        mX5WebView.loadWebVew();
    }

    public void reloadWebView() {
        if (mX5WebView != null) {
            mX5WebView.localReload();
        }
    }


    //更新内容区大小
    public void updateContentSize() {
        // A fresh params object is built on every call, so rules from an earlier call do not carry
        // over; both branches fill the parent, and the only difference is the anchor rules.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (isMediaPlayerFull()) {//满屏状态下内容区铺满
            param.width = LayoutParams.MATCH_PARENT;
            param.height = LayoutParams.MATCH_PARENT;
        } else {//正常显示模式下位于工具栏上方、网络栏下方、normal_mode_root_view之后
            param.width = LayoutParams.MATCH_PARENT;
            param.height = LayoutParams.MATCH_PARENT;
            // These anchors name sibling views in the parent RelativeLayout; in full-screen mode
            // no rules are added, so the content area covers the whole parent.
            param.addRule(RelativeLayout.ABOVE, R.id.in_tool_view);
            param.addRule(RelativeLayout.BELOW, R.id.in_network_view);
            param.addRule(RelativeLayout.END_OF, R.id.normal_mode_root_view);
        }
        setLayoutParams(param);
    }

    /**
     * 视频尺寸改变的处理
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes the video container on the first pass, whatever the mode, and then clears the
        // flag.
        if (firstLayout) {
            setVideoContentSize();
            firstLayout = false;
        }

        // After that, the container is only resized when the bounds actually change and video mode
        // is on.
        if (changed && mIsVideo) {
            setVideoContentSize();
        }
    }

    private void setVideoContentSize() {
        LayoutParams mVideoContentParams = (LayoutParams) mFlVideoContent.getLayoutParams();
        int parentWidth = getWidth();
        int parentHeight = getHeight();
        // Fits the ratio inside the bounds. At 16:9, 2000x1000 is wider than 1777, so height =
        // 1000 and width = 1777; 1000x1000 gives width = 1000 and height = 562.
        if (parentWidth > parentHeight * mVideoRatio) {
            mVideoContentParams.height = parentHeight;
            mVideoContentParams.width = (int) (parentHeight * mVideoRatio);
        } else {
            mVideoContentParams.width = parentWidth;
            mVideoContentParams.height = (int) (parentWidth / mVideoRatio);
        }
        // Centering letterboxes the fitted container inside this FrameLayout.
        mVideoContentParams.gravity = Gravity.CENTER;
        mFlVideoContent.setLayoutParams(mVideoContentParams);
    }

    private boolean mIsVideo = false;

    //打开播放器
    public void openMediaPlayer(boolean isVideo) {
        // mIsVideo keeps its value after closeMediaPlayer, and onLayout and updateVideoSize still
        // read it.
        this.mIsVideo = isVideo;
        if (isVideo) {
            mFlVideoContent.setVisibility(VISIBLE);
            mIvAudio.setVisibility(GONE);
        } else {
            mFlVideoContent.setVisibility(GONE);
            mIvAudio.setVisibility(VISIBLE);
        }
        mOpenMediaPlayer = true;
        mFlMediaPlayer.setVisibility(VISIBLE);
        // Opening the player always starts in normal mode, so updateContentSize applies the tool
        // and network bar anchors.
        mMediaPlayerFull = false;
        updateContentSize();
    }

    //关闭播放器
    public void closeMediaPlayer() {
        if (mIsVideo) {
            // In video mode the rendering views added to the container are removed; in audio mode
            // only the whole player is hidden.
            mFlVideoContent.removeAllViews();
        }
        mOpenMediaPlayer = false;
        mFlMediaPlayer.setVisibility(GONE);
        mMediaPlayerFull = false;
        updateContentSize();
    }

    public FrameLayout getFlVideoContent() {
        return mFlVideoContent;
    }

    //更新视频尺寸
    public void updateVideoSize(int videoWidth, int videoHeight) {
        // For example, 640x480 gives 1.333. A videoHeight of 0 yields an infinite or NaN ratio,
        // because float division does not throw.
        mVideoRatio = (videoWidth * 1.0f) / videoHeight;
        // In audio mode the ratio is only stored, and it is applied at the next layout change once
        // video mode is on.
        if (mIsVideo) {
            setVideoContentSize();
        }
    }

    public boolean isVideo() {
        return mIsVideo;
    }
}
