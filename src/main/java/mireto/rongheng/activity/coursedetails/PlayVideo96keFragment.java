/*
 * Plays one lesson video in a SampleControlVideo, a GSYVideoPlayer-based view, from a title, a
 * normal url and an optional HD url passed as fragment arguments. initView binds the view with
 * ButterKnife, reads the arguments and calls startVideo. startVideo sets the player's icons,
 * creates OrientationUtils, builds the player options with this fragment as the VideoAllCallBack,
 * fills the definition list and starts playback. The flags isPlay and isPause are set by
 * onPrepared and by the resume and pause callbacks, and they decide whether a rotation is passed
 * to the player. When playback ends, a listener set through set96KVideoComplete is told.
 */
package mireto.rongheng.activity.coursedetails;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.course96k.SampleControlVideo;
import mireto.rongheng.course96k.entity.CourseListData;
import mireto.rongheng.course96k.entity.SwitchVideoModel;

public class PlayVideo96keFragment extends BaseFragment implements VideoAllCallBack {
    /**
     * Returned by ButterKnife.bind in initView; onDestroyView unbinds it, which sets detailPlayer
     * back to null.
     */
    Unbinder unbinder;
    /**
     * Assigned by the binding from R.id.detail_player, so it is null before initView and after
     * onDestroyView.
     */
    SampleControlVideo detailPlayer;
    /**
     * Set true by onPrepared and not reset in this class, so after the first prepare only isPause
     * gates rotation handling.
     */
    protected boolean isPlay;
    /**
     * True between onPause and onResume; while true, onConfigurationChanged ignores rotations.
     */
    protected boolean isPause;

    /**
     * Created in initVideo with rotation disabled, then enabled by onPrepared and toggled by the
     * lock button.
     */
    protected OrientationUtils orientationUtils;
    protected boolean isFull;

    private String title;
    private String url;
    private String hDUrl;
    private VideoComplete complete;
    private List<CourseListData> courseDataList;
    /**
     * Definitions offered in the player, one entry per non-empty url, built in setVideoData.
     */
    private List<SwitchVideoModel> courseDefinition;

    public PlayVideo96keFragment() {

    }

    /**
     * The keys stored here must match the ones initView reads back.
     */
    public static PlayVideo96keFragment getNewPlayVideo96keFragment(String title, String url, String hDUrl) {
        PlayVideo96keFragment playVideo96keFragment = new PlayVideo96keFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("hDUrl", hDUrl);
        playVideo96keFragment.setArguments(bundle);
        return playVideo96keFragment;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.play_video_96ke, null);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is null unless the fragment came from getNewPlayVideo96keFragment, so
        // creating it with the bare constructor fails here.
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        hDUrl = getArguments().getString("hDUrl");
        // Must follow ButterKnife.bind, since startVideo uses detailPlayer right away.
        startVideo(getActivity(), title, url);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            Log.i("TAG", "**********=" + newConfig.orientation + "=--isPlay--=" + isPlay + "=-isPause--=");
            detailPlayer.onConfigurationChanged(getActivity(), newConfig, orientationUtils);
        }
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        //开始播放了才能旋转和全屏
        if (orientationUtils == null)
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        // initVideo left rotation disabled; it is turned on only once the player reports prepared.
        orientationUtils.setEnable(true);
        isPlay = true;
    }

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
        // Without a listener from set96KVideoComplete, the end of playback is not reported
        // anywhere.
        if (complete != null) {
            complete.on96KComplete();
        }
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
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


    /**
     * Does the same as onQuitFullscreen for a caller outside the player callbacks, and does
     * nothing before initVideo has run.
     */
    public void onKeyDown96() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    public void startVideo(Activity activity, String title, String url) {
        // The fields are set first because getGSYVideoOptionBuilder and setVideoData read
        // this.title and this.url, not the parameters.
        this.title = title;
        this.url = url;

        detailPlayer.getIvBack().setVisibility(View.GONE);

        resolveNormalVideoUI(detailPlayer);
        // Creates orientationUtils, which the lock listener below and onPrepared rely on, and
        // registers this fragment for the player callbacks.
        initVideoBuilderMode(activity, detailPlayer);
        setVideoData(detailPlayer);
        detailPlayer.getStartButton().setVisibility(View.GONE);
        //设置ui交互回掉
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the screen turns rotation off and unlocking turns it on again, even
                    // if the player has not yet prepared.
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        //设置ui交互回掉
        detailPlayer.setAudioClickListener(new SampleControlVideo.AudioClickListener() {
            @Override
            public void onClick(View view, int currentPosition) {
                Toast.makeText(mContext, "点击了切换音频,当前点击进度" + currentPosition, Toast.LENGTH_SHORT).show();
            }
        });

        detailPlayer.gotoPlay("onLine");
    }

    /**
     * Callback run from onAutoComplete when a video plays to its end.
     */
    public interface VideoComplete {
        void on96KComplete();
    }

    private void onResume96k() {
        if (detailPlayer == null) {
            Log.e("TAG", "PlayVideo96keFragment类onResume96k方法：detailPlayer为空 ");
            return;
        }
        detailPlayer.getCurrentPlayer().onVideoResume();
        isPause = false;
    }

    private void onPause96k() {
        if (detailPlayer == null) {
            Log.e("TAG", "PlayVideo96keFragment类onPause96k方法：detailPlayer为空 ");
            return;
        }
        detailPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    /**
     * Resumes the current player and clears isPause, so rotations are handled again; with no bound
     * view it only logs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (detailPlayer == null) {
            Log.e("TAG", "PlayVideo96keFragment类onResume96k方法：detailPlayer为空 ");
            return;
        }
        detailPlayer.getCurrentPlayer().onVideoResume();
        isPause = false;
    }

    /**
     * Mirrors onResume: setting isPause makes onConfigurationChanged ignore rotations.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (detailPlayer == null) {
            Log.e("TAG", "PlayVideo96keFragment类onPause96k方法：detailPlayer为空 ");
            return;
        }
        detailPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released before unbind, which sets detailPlayer to null, and whether or not the player
        // has reported prepared.
        if (detailPlayer != null)
            detailPlayer.getCurrentPlayer().release();
        unbinder.unbind();
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    /**
     * Sets the fullscreen and exit icons and the back button background, shows the speed button
     * and hides the audio switch button.
     */
    private void resolveNormalVideoUI(SampleControlVideo detailPlayer) {
        detailPlayer.setEnlargeImageRes(R.drawable.iv_media_quanping);
        detailPlayer.setShrinkImageRes(R.drawable.iv_media_esc);
        detailPlayer.getBackButton().setBackgroundResource(R.drawable.video_back);
        detailPlayer.getSpeenBtn().setVisibility(View.VISIBLE);
        detailPlayer.getChangeAudioBtn().setVisibility(View.GONE);
    }


    private void initVideoBuilderMode(Activity activity, SampleControlVideo detailPlayer) {
        initVideo(activity, detailPlayer);
        // Because this fragment is the VideoAllCallBack, the player's events arrive at the
        // callback methods above, among them onPrepared and onAutoComplete.
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(detailPlayer);
    }

    private void initVideo(Activity activity, SampleControlVideo detailPlayer) {
        orientationUtils = new OrientationUtils(activity, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        if (detailPlayer.getFullscreenButton() != null) {
            //设置旋转按钮
            detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rotates through orientationUtils, then opens the player's fullscreen window;
                    // the click is wired only when the player has a fullscreen button.
                    orientationUtils.resolveByClick();
                    detailPlayer.startWindowFullscreen(activity, true, true);
                }
            });
        }
    }

    /**
     * A new builder on each call, reading the current title and url: no caching while playing, no
     * automatic rotation, touch gestures off in normal and fullscreen view, seek speed 1.0, and
     * the lock button enabled in fullscreen.
     */
    private GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return new GSYVideoOptionBuilder()
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setIsTouchWigetFull(false)
                .setIsTouchWiget(false)
                .setShowFullAnimation(false)
                .setSeekRatio(1.0F)//设置seek调节的速度
                .setNeedLockFull(true);
    }

    private void setVideoData(SampleControlVideo detailPlayer) {
        SwitchVideoModel localData = new SwitchVideoModel(title, url);
        List<SwitchVideoModel> localDataList = new ArrayList<>();
        localDataList.add(localData);
        // This one-entry list is replaced at the end of the method by courseDefinition, so only
        // the latter stays in the player.
        detailPlayer.setTypeList(localDataList);


        courseDataList = new ArrayList<>();
        CourseListData courseListData = new CourseListData();
        courseListData.courseUrl = url;
        courseListData.courseName = title;
        courseDataList.add(courseListData);
        detailPlayer.setCourseList(courseDataList);


        courseDefinition = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "". With url set and hDUrl null the list
        // holds one entry; with both empty it stays empty.
        if (!TextUtils.isEmpty(url)) {
            SwitchVideoModel localData2 = new SwitchVideoModel("标清", url);
            courseDefinition.add(localData2);
        }

        if (!TextUtils.isEmpty(hDUrl)) {
            SwitchVideoModel hdData1 = new SwitchVideoModel("高清", hDUrl);
            courseDefinition.add(hdData1);
        }

        detailPlayer.setTypeList(courseDefinition);


    }

    /**
     * 设置播放完毕监听
     */
    public void set96KVideoComplete(VideoComplete complete) {
        // A later call replaces the listener; passing null stops completion reports.
        this.complete = complete;
    }

    public void isLockSeekBar(boolean isLoack) {
        Log.e("TAG", "isLockSeekBar: " + isLoack);
        // A locked lesson's position may not be changed. There is no null check, so call this
        // only while the view is bound.
        detailPlayer.setSeekBarProgress(!isLoack);
    }
}
