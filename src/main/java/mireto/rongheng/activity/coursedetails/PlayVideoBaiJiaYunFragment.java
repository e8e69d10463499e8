/*
 * Plays a BaiJiaYun video in a BJPlayerView from a title, token, video id and partner id passed as
 * fragment arguments. initView inflates the layout and looks up the player view. initData then
 * reads the arguments and calls playVideo, which needs that view to exist. playVideo installs
 * custom top and bottom presenters and sets the partner, listener and playback options. It then
 * gives the player the video id and token and starts it. The fragment's pause and resume are
 * forwarded to the player; callers can pause it with stopPlay or turn the seek gesture off with
 * isLockSeekBar.
 */
package mireto.rongheng.activity.coursedetails;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import mireto.rongheng.R;
import mireto.rongheng.baijiayun.BJYView.BJBottomViewPresenter_ZDY;
import mireto.rongheng.baijiayun.BJYView.BJTopViewPresenter_ZDY;
import mireto.rongheng.base.BaseFragment;

public class PlayVideoBaiJiaYunFragment extends BaseFragment {

    BJPlayerView mBaiJiavideoView;

    /**
     * Argument order here is title, token, vid, partnerId; playVideo takes vid before token, and
     * initData passes them by name.
     */
    public static PlayVideoBaiJiaYunFragment newInstance(String title, String token, String vid, String partnerId) {
        PlayVideoBaiJiaYunFragment playVideoBaiJiaYunFragment = new PlayVideoBaiJiaYunFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("token", token);
        bundle.putString("vid", vid);
        bundle.putString("partnerId", partnerId);
        playVideoBaiJiaYunFragment.setArguments(bundle);
        return playVideoBaiJiaYunFragment;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.baijiayun_video, null);
        mBaiJiavideoView = (BJPlayerView) view.findViewById(R.id.BaiJiavideoView);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        String token = arguments.getString("token");
        String vid = arguments.getString("vid");
        String partnerId = arguments.getString("partnerId");
        playVideo(title, vid, token, partnerId);
    }

    @Override
    public void registerListener() {

    }

    /**
     * Null unless setPlayListener runs before playVideo; it is handed to the view only at that
     * point, so a later setPlayListener has no effect on the player.
     */
    private PlayListenerWrapper mPlayListener;

    /**
     * All callbacks are empty and getVideoTokenWhenInvalid returns null; a subclass overrides only
     * the callbacks it needs.
     */
    public static class PlayListenerWrapper implements OnPlayerViewListener {

        @Override
        public String getVideoTokenWhenInvalid() {
            return null;
        }

        @Override
        public void onVideoInfoInitialized(BJPlayerView playerView, HttpException exception) {

        }

        @Override
        public void onPause(BJPlayerView playerView) {

        }

        @Override
        public void onPlay(BJPlayerView playerView) {

        }

        @Override
        public void onError(BJPlayerView playerView, int errorCode) {

        }

        @Override
        public void onUpdatePosition(BJPlayerView playerView, int position) {

        }

        @Override
        public void onSeekComplete(BJPlayerView playerView, int position) {

        }

        @Override
        public void onSpeedUp(BJPlayerView playerView, float speed) {

        }

        @Override
        public void onVideoDefinition(BJPlayerView playerView, int definition) {

        }

        @Override
        public void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem next) {

        }

        @Override
        public void onVideoPrepared(BJPlayerView playerView) {

        }

        @Override
        public void onCaton(BJPlayerView playerView) {

        }
    }


    public void setPlayListener(PlayListenerWrapper playListener) {
        mPlayListener = playListener;
    }

    public BJPlayerView getBaiJiavideoView() {
        return mBaiJiavideoView;
    }


    /**
     * Calls pause() on the player, unlike onPause, which forwards the lifecycle call.
     */
    public void stopPlay() {
        if (mBaiJiavideoView == null) return;
        mBaiJiavideoView.pause();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mBaiJiavideoView != null) mBaiJiavideoView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBaiJiavideoView != null) mBaiJiavideoView.onResume();
    }

    public void playVideo(String title, String vid, String token, String partnerId) {
        mBaiJiavideoView.setPresenter(new BJTopViewPresenter_ZDY(mBaiJiavideoView.getTopView(), title),
                new BJCenterViewPresenter(mBaiJiavideoView.getCenterView()),
                new BJBottomViewPresenter_ZDY(mBaiJiavideoView.getBottomView()));
        // partnerId must be a decimal number; null or other text throws NumberFormatException
        // here, before the listener or video id are set.
        mBaiJiavideoView.initPartner(Long.parseLong(partnerId));
        //设置视频片头片尾的播放策略
        mBaiJiavideoView.setHeadTailPlayMethod(0);
        //设置视频区域左右黑边的填充颜色，采用的是ARGB格式，也就是颜色的前两位表示透明度。
        mBaiJiavideoView.setVideoEdgePaddingColor(Color.argb(255, 200, 0, 0));

        mBaiJiavideoView.setOnPlayerViewListener(mPlayListener);
        /*开启记忆播放*/
        mBaiJiavideoView.setMemoryPlayEnable(true);

        /*关闭网络状态监听*/
        mBaiJiavideoView.setEnableNetWatcher(false);
        // vid must parse as a long, like partnerId; the first id is passed as a fixed 0.
        mBaiJiavideoView.setVideoId(Long.valueOf("0"), Long.valueOf(vid), token);
        //开启播放
        mBaiJiavideoView.playVideo();
    }

    public void isLockSeekBar(boolean isLock) {
        // A locked lesson may not be dragged through, as in the 96ke fragment.
        mBaiJiavideoView.enableSeekGesture(!isLock);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike onPause and onResume there is no null check, so this relies on initView having
        // set the player view.
        getBaiJiavideoView().onConfigurationChanged(newConfig);
    }
}
