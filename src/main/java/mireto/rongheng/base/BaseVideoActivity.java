/*
 * Hosts course video playback in one of three modes picked by the subclass's VideoType(): "96k"
 * through a GSYVideoPlayer-based SampleControlVideo, "baijiayun" through a BJPlayerView, and
 * "INXEDUCLOUD", where only the layout is managed. Subclasses supply the layout and views through
 * the abstract getters. The 96k path must run playUrl96k, then startVideo; the baijiayun path
 * starts with BaiJiaYunVideo. Lifecycle, back-key and configuration callbacks then forward to
 * whichever player is active. On rotation, a shared screenOrientation flag flips the layout
 * between a half-height portrait strip and immersive full screen, hiding or showing the title bar
 * and bottom course panel.
 */
package mireto.rongheng.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJTopViewPresenter;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.baijiayun.BJYView.BJBottomViewPresenter_ZDY;
import mireto.rongheng.baijiayun.BJYView.BJCententPresenter_ZDY;
import mireto.rongheng.course96k.SampleControlVideo;
import mireto.rongheng.course96k.entity.CourseListData;
import mireto.rongheng.course96k.entity.SwitchVideoModel;
import mireto.rongheng.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives both players' event callbacks itself, with empty defaults that subclasses may override;
 * it is passed to the GSY option builder and to the BJPlayerView as their listener.
 */
public abstract class BaseVideoActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, VideoAllCallBack,OnPlayerViewListener {


    protected String localUrl;                      //96k视频标清
    protected String hDUrl;                         //96k视频高清
    protected String videoTitle;  // 视频标题
    /**
     * Rebuilt by every setVideoData call; holds one entry per non-empty URL, standard before high
     * definition.
     */
    private List<SwitchVideoModel> courseDefinition;//96k视频标清高清
    private List<CourseListData> courseDataList;
    /**
     * Set to true by onPrepared once the GSY player is ready; together with isPause it decides
     * whether onConfigurationChanged hands rotation to the player.
     */
    protected boolean isPlay;
    /**
     * Tracks the 96k player's pause state: true after onPause, false after onResume.
     */
    protected boolean isPause;
    /**
     * Null until initVideo creates it; onPrepared throws if it is still null, and the other users
     * check for null first.
     */
    protected OrientationUtils orientationUtils;    //96K横竖屏切换

    /**
     * Holds the vid passed to BaiJiaYunVideo, as a string.
     */
    private String freeVideoId;   //百家云
    /**
     * Stays null until BaiJiaYunVideo assigns it, so the lifecycle and rotation forwarding for
     * baijiayun does nothing before then.
     */
    protected BJPlayerView BaiJiavideoView;  //百家云

    private int playPosition = 0;   //百家云当前播放位置
    private int recordPosition = 0; //百家云总播放进度
    /**
     * 0 means the portrait layout is applied and 1 means the landscape layout; each handled
     * configuration change flips it.
     */
    private int screenOrientation = 0;//屏幕方向
    private DisplayMetrics displayMetrics;
    /**
     * 0 means not measured yet; the first setPlayViewSize call stores the display width here and
     * every later call reuses it.
     */
    private int screenWidth = 0;//实际宽度

    /**
     * Set in onCreate and unbound in onDestroy, so onDestroy depends on onCreate having run.
     */
    public Unbinder unbinder;

    /**
     * Called in onCreate before ButterKnife binds, so every view the subclass binds must be in
     * this layout.
     */
    public abstract int getLayoutId();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved fragment key means FragmentActivity finds no
        // fragment state, so old fragments are not recreated on restore; this has to happen before
        // super.onCreate reads the bundle.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be inflated before ButterKnife can bind views, and
        // the views must be bound before initView, initData and initLisetener use them.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initLisetener();

    }

    /**
     * Empty hooks that run once in onCreate, in the order initView, initData, initLisetener;
     * subclasses override the ones they need.
     */
    public void initView() {
    }


    public void initLisetener() {

    }

    public void initData() {

    }


    /**
     * No-op defaults for the click, pager and list callbacks this class declares; subclasses
     * override them as needed.
     */
    @Override
    public void onClick(View view) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * setSupportActionBar must run first, because getSupportActionBar returns the toolbar only
     * after it has been installed.
     */
    public void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
    }


    /**
     * 配置参数
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each mode toggles screenOrientation. Example from portrait (0): the title bar and bottom
        // panel are hidden, landscape is requested, the player fills the screen, and the flag
        // becomes 1. The next change reverses each step and sets the flag back to 0.
        super.onConfigurationChanged(newConfig);

        Log.i("TAG", "横竖屏切换走了。。。。。。。。。。。。。。。。=" + VideoType());
        // While the 96k video is playing and not paused, the player's own configuration handling
        // does the rotation; otherwise this class switches the layout itself, the same way as the
        // other modes.
        if (TextUtils.equals(VideoType(), "96k")) {
            //如果旋转了就全屏
            if (isPlay && !isPause) {
                Log.i("TAG", "**********=" + newConfig.orientation + "=--isPlay--=" + isPlay + "=-isPause--=" + isPause);
                getSampleControlVideo().onConfigurationChanged(this, newConfig, orientationUtils);
            } else {

                if (screenOrientation == 0) {
                    screenOrientation = 1;
                    getTitleBar().setVisibility(View.GONE);
                    getrlBottomCourse().setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setPlayViewSize(1);
                } else if (screenOrientation == 1) {
                    getTitleBar().setVisibility(View.VISIBLE);
                    getrlBottomCourse().setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setPlayViewSize(0);
                    screenOrientation = 0;
                }

            }


        } else if (TextUtils.equals(VideoType(), "baijiayun")) {
            Log.i("TAG", "BaseVideoActivity 横竖屏进百家啦");
            if (BaiJiavideoView != null) {
                if (screenOrientation == 0) {
                    screenOrientation = 1;
                    getTitleBar().setVisibility(View.GONE);
                    getrlBottomCourse().setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setPlayViewSize(1);
                } else if (screenOrientation == 1) {
                    getTitleBar().setVisibility(View.VISIBLE);
                    getrlBottomCourse().setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setPlayViewSize(0);
                    screenOrientation = 0;
                }
                BaiJiavideoView.onConfigurationChanged(newConfig);
            }
        }else if (TextUtils.equals(VideoType(), "INXEDUCLOUD")) {
            Log.i("TAG", "BaseVideoActivity 横竖屏进因酷啦");
                if (screenOrientation == 0) {
                    screenOrientation = 1;
                    getTitleBar().setVisibility(View.GONE);
                    getrlBottomCourse().setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setPlayViewSize(1);
                } else if (screenOrientation == 1) {
                    getTitleBar().setVisibility(View.VISIBLE);
                    getrlBottomCourse().setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setPlayViewSize(0);
                    screenOrientation = 0;
                }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The 96k branch calls getSampleControlVideo() without a null check, so subclasses
        // reporting "96k" must return a view; INXEDUCLOUD has no resume or pause handling.
        if (TextUtils.equals(VideoType(), "96k")) {
            getSampleControlVideo().getCurrentPlayer().onVideoResume();
            isPause = false;
        } else if (TextUtils.equals(VideoType(), "baijiayun")) {
            if (BaiJiavideoView != null)
                BaiJiavideoView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marking the player paused means a rotation while backgrounded uses the manual layout
        // toggle instead of the player.
        if (TextUtils.equals(VideoType(), "96k")) {
            getSampleControlVideo().getCurrentPlayer().onVideoPause();
            isPause = true;
        } else if (TextUtils.equals(VideoType(), "baijiayun")) {
            if (BaiJiavideoView != null)
                BaiJiavideoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releasing the current player and the orientation listener stops playback and orientation
        // callbacks once the activity is gone.
        if (TextUtils.equals(VideoType(), "96k")) {
            Log.i("TAG", "onDestroy===" + isPlay + "==" + getGSYVideoPlayer());
            // The player is released whether or not it has reported prepared. Note that this uses
            // getGSYVideoPlayer(), not getSampleControlVideo().
            if (getGSYVideoPlayer() != null) {
                getGSYVideoPlayer().getCurrentPlayer().release();
            }
            if (orientationUtils != null) {
                Log.i("TAG", "orientationUtils======");
                orientationUtils.releaseListener();
            }

        } else if (TextUtils.equals(VideoType(), "baijiayun")) {
            // BJPlayerView is only torn down if BaiJiaYunVideo created it.
            if (BaiJiavideoView != null) {
                BaiJiavideoView.onDestroy();
            }
        }

        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Container that setPlayViewSize resizes; its current layout params are read and written back.
     */
    public abstract RelativeLayout getRelativeLayout();

    public abstract RelativeLayout getrlBottomCourse();

    public abstract SampleControlVideo getSampleControlVideo();

    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();

    public abstract BJPlayerView getBJPlayerView();

    public abstract TitleBar getTitleBar();

    /**
     * Compared against "96k", "baijiayun" and "INXEDUCLOUD"; any other value skips every
     * player-specific branch in this class.
     */
    public abstract String VideoType();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first returns orientation to portrait. If the player was in window full screen,
            // backFromWindowFull leaves it and the method returns false without calling super, so
            // the activity stays open. Otherwise the activity finishes with the custom transition
            // and super still runs.
            if (TextUtils.equals(VideoType(), "96k")||TextUtils.equals(VideoType(), "INXEDUCLOUD")) {
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return false;
                }
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * type 0 gives a 2:1 box: with screenWidth 1080 the height is 1080 / 2 = 540. type 1 fills the
     * parent and hides the system bars in sticky immersive mode. Any other value writes the params
     * back unchanged.
     */
    public void setPlayViewSize(int type) {
        ViewGroup.LayoutParams layoutParams = getRelativeLayout().getLayoutParams();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (screenWidth == 0) {
            screenWidth = displayMetrics.widthPixels;
        }
        if (type == 0) {
            //竖屏
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width / 2;
            // The system UI flags are only applied from KitKat up, the API level where the sticky
            // immersive flag exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else if (type == 1) {
            //横屏
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Hide the HideNavigationButtons Back  的编码
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE //关键点是使内容全屏显示(全屏显示是被覆盖的)
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        getRelativeLayout().setLayoutParams(layoutParams);
    }

    /**************************************播放96k 视频 就是加一层自定义Activity *********************************************/
    /**
     * 开启视频播放
     *
     * @param localUrl
     * @param hDUrl
     * @param videoTitle
     */
    public void playUrl96k(String localUrl, String hDUrl, String videoTitle) {
        // Only stores the values; startVideo reads them later, so this must be called first or the
        // player gets null URLs and title.
        this.localUrl = localUrl;
        this.hDUrl = hDUrl;
        this.videoTitle = videoTitle;
    }

    /**
     * Setup order: style the buttons, then initVideoBuilderMode creates orientationUtils and
     * applies the options with this activity as callback, then the source lists are set, and
     * gotoPlay starts playback only after all listeners are attached.
     */
    public void startVideo(final Activity activity) {
        final SampleControlVideo videoView = getSampleControlVideo();
        Log.i("TAG", "------------------==" + videoView);
        Log.i("TAG", "=" + localUrl + "===" + hDUrl + "===" + videoTitle);
        videoView.getIvBack().setVisibility(View.GONE);
        // 设置横竖屏显示按钮的样式
        resolveNormalVideoUI(videoView);
        // 初始化视屏的展示
        initVideoBuilderMode(activity, videoView);
        //准备播放源，本地、网络、横竖清晰度等信息
        setVideoData(videoView);
        videoView.getStartButton().setVisibility(View.GONE);
        // 加锁事件 设置是否获取焦点
        videoView.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                //配合下方的onConfigurationChanged
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        // The audio switch only shows a toast with the current position; resolveNormalVideoUI
        // already hides that button.
        videoView.setAudioClickListener(new SampleControlVideo.AudioClickListener() {
            @Override
            public void onClick(View v, int currentPosition) {
                Toast.makeText(activity, "点击了切换音频,当前点击进度" + currentPosition, Toast.LENGTH_SHORT).show();
            }
        });
        videoView.gotoPlay("onLine");
    }

    private void resolveNormalVideoUI(SampleControlVideo videoView) {
        // Sets the enlarge and shrink icons and the back background, shows the speed button and
        // hides the audio switch.
        videoView.setEnlargeImageRes(R.drawable.iv_media_quanping);
        videoView.setShrinkImageRes(R.drawable.iv_media_esc);
        videoView.getBackButton().setBackgroundResource(R.drawable.video_back);
        videoView.getSpeenBtn().setVisibility(View.VISIBLE);
        videoView.getChangeAudioBtn().setVisibility(View.GONE);


    }

    //初始化视屏的展示
    public void initVideoBuilderMode(Activity activity, SampleControlVideo videoView) {
        // initVideo must run before build so that orientationUtils exists before any callback can
        // reach onPrepared, which throws when it is missing.
        initVideo(activity, videoView);
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(videoView);
    }

    /**
     * 配置播放器
     */
    private GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        Log.i("TAG", "localUrl:" + localUrl);

        // A new builder is created on each call. Playback starts from the standard URL with
        // caching off and touch gestures on. Auto rotation and landscape lock stay off so
        // orientationUtils and the lock button control rotation.
        return new GSYVideoOptionBuilder()
                .setUrl(localUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(videoTitle)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
        ;

    }

    //视屏初始化
    public void initVideo(final Activity activity, final SampleControlVideo videoView) {
        // The helper starts disabled and onPrepared turns it on, so the device cannot rotate the
        // player before the video is ready.
        orientationUtils = new OrientationUtils(activity, videoView);  //竖屏进入全屏，全屏返回竖屏
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // The fullscreen button rotates through orientationUtils and then opens window full
        // screen.
        if (videoView.getFullscreenButton() != null) {
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    videoView.startWindowFullscreen(activity, true, true);
                }
            });
        }
    }


    /**
     * 设置播放源，同时设置播放源的名字 标清高清
     *
     * @param videoView
     */

    private void setVideoData(SampleControlVideo videoView) {
        // setTypeList is called twice: first with a single title and URL entry, then with the
        // definition list built below, which is applied last.
        SwitchVideoModel item1 = new SwitchVideoModel(videoTitle, localUrl);
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(item1);
        videoView.setTypeList(list);
        courseDataList = new ArrayList<>();
        CourseListData data1 = new CourseListData();
        data1.courseUrl = localUrl;
        data1.courseName = videoTitle;
        courseDataList.add(data1);
        videoView.setCourseList(courseDataList);

        // Example: localUrl "a" with an empty hDUrl gives one standard entry; both set gives
        // standard then high; both empty gives an empty list.
        courseDefinition = new ArrayList<>();
        //标清
        if (!TextUtils.isEmpty(localUrl)) {
            SwitchVideoModel data = new SwitchVideoModel("标清", localUrl);
            courseDefinition.add(data);
        }
        //高清
        if (!TextUtils.isEmpty(hDUrl)) {
            SwitchVideoModel hdData = new SwitchVideoModel("高清", hDUrl);
            courseDefinition.add(hdData);
        }
        videoView.setTypeList(courseDefinition);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Reaching here without initVideo fails loudly, because rotation cannot be enabled without
        // the helper.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        //开始播放了才能旋转和全屏
        orientationUtils.setEnable(true);
        // From now on onConfigurationChanged passes rotation to the player unless it is paused.
        isPlay = true;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * No-op GSY playback callbacks; only onPrepared and onQuitFullscreen act.
     */
    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Leaving full screen returns the orientation helper to portrait.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }


    /**************************************播放百家云 视频 就是加一层自定义Activity *********************************************/

    public void BaiJiaYunVideo(String token, String vid, String partnerId) {
        // The GSY player, if the subclass has one, is paused and hidden so the two players never
        // show together.
        if (getSampleControlVideo() != null) {
            getSampleControlVideo().getCurrentPlayer().onVideoPause();
            getSampleControlVideo().setVisibility(View.GONE);
        }
        // vid must be non-null and numeric, and partnerId numeric; otherwise the parse and
        // toString calls throw before the player is configured.
        freeVideoId = String.valueOf(vid.toString());
        // From this assignment on, lifecycle and rotation calls reach this BJPlayerView; the
        // presenters are set before initPartner and the video settings.
        BaiJiavideoView = getBJPlayerView();
        // 自定义底部
        BaiJiavideoView.setBottomPresenter(new BJBottomViewPresenter_ZDY(BaiJiavideoView.getBottomView()));
        // 自定义头部
        BaiJiavideoView.setTopPresenter(new BJTopViewPresenter(BaiJiavideoView.getTopView()));
        // 自定义中间
        BaiJiavideoView.setCenterPresenter(new BJCententPresenter_ZDY(BaiJiavideoView.getCenterView()));
        BaiJiavideoView.initPartner(Long.parseLong(partnerId), 2);
        BaiJiavideoView.setHeadTailPlayMethod(0);
        BaiJiavideoView.setVideoEdgePaddingColor(Color.argb(255, 200, 0, 0));
        BaiJiavideoView.setVisibility(View.VISIBLE);
        //在总接口成功后，调用此方法，以便播放器进行初始化
        BaiJiavideoView.setVideoPath("http://www.baijiacloud.com/web/video/player?");
        // The video id is passed with a leading 0 and the token; this activity is registered as
        // listener before playVideo, so callbacks from the start reach it.
        BaiJiavideoView.setVideoId(Long.valueOf("0"), Long.valueOf(vid), token);
        BaiJiavideoView.setCustomSectionList(null);
        BaiJiavideoView.setOnPlayerViewListener(this);
        //设置记忆播放时，必须添加这句，否则看不到记忆播放时间，会处于假播放的状态。
        BaiJiavideoView.playVideo(recordPosition);
        BaiJiavideoView.setMemoryPlayEnable(true);
    }


    /**
     * video初始化成功回调
     *
     * @param playerView 播放view
     * @param exception  异常
     */
    @Override
    public void onVideoInfoInitialized(BJPlayerView playerView, HttpException exception) {


    }

    /**
     * video暂停回调
     *
     * @param playerView 播放view
     */
    @Override
    public void onPause(BJPlayerView playerView) {
    }

    /**
     * vide播放回调
     *
     * @param playerView 播放view
     */
    @Override
    public void onPlay(BJPlayerView playerView) {
    }

    /**
     * 错误回调
     *
     * @param playerView 出错的player
     * @param i          错误码
     */
    @Override
    public void onError(BJPlayerView playerView, int i) {
    }

    /**
     * 播放位置更新
     *
     * @param playerView 播放view
     * @param position   当前位置,ms
     */
    @Override
    public void onUpdatePosition(BJPlayerView playerView, int position) {
        // 这个position是播放到多少时回调的。
        playPosition = position;  //当前播放位置
    }

    /**
     * 拖动完成
     *
     * @param playerView 播放view
     * @param current    拖动到多少秒,ms
     */
    @Override
    public void onSeekComplete(BJPlayerView playerView, int current) {

    }

    /**
     * 播放加速
     *
     * @param playerView 播放view
     * @param v          当前播放速度
     */
    @Override
    public void onSpeedUp(BJPlayerView playerView, float v) {
    }

    /**
     * Empty BJPlayerView callbacks; of these, only onUpdatePosition keeps state, storing the
     * latest position in ms in playPosition.
     */
    @Override
    public void onVideoDefinition(BJPlayerView playerView, int i) {
    }

    /**
     * 播放结束回调
     *
     * @param playerView 播放view
     * @param videoItem  视频
     * @param old        播放的视频
     */
    @Override
    public void onPlayCompleted(final BJPlayerView playerView, VideoItem videoItem, SectionItem old) {

    }

    /**
     * No action is taken once the BJPlayerView reports the video prepared.
     */
    @Override
    public void onVideoPrepared(BJPlayerView playerView) {

    }




}
