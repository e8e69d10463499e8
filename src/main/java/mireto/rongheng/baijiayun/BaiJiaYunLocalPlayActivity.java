/*
 * Plays a video whose path comes from the launching intent. onCreate reads the extras, then sets
 * up the player view's top, centre and bottom presenters. If external storage is mounted, it posts
 * a delayed message; the handler for that message sets the path, starts playback at
 * currentPosition and hides the spinner. If storage is not mounted, a toast is shown and the
 * spinner stays visible. A listener keeps currentPosition updated, and the lifecycle callbacks
 * forward resume, pause, configuration changes, back presses and destroy to the player.
 */
package mireto.rongheng.baijiayun;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import mireto.rongheng.R;
import mireto.rongheng.baijiayun.BJYView.BJTopViewPresenter_ZDY;
import mireto.rongheng.utils.Utils;

public class BaiJiaYunLocalPlayActivity extends AppCompatActivity {

    /**
     * These three views are package-private so the binding class can assign them during
     * ButterKnife.bind. They are null until that call in onCreate.
     */
    BJPlayerView localBjVideo;
    RelativeLayout playAllLayout;
    ProgressBar topProgressbar;
    private String baijiayun_url;
    private String title;
    private String Taskkey;
    /**
     * The offset passed to playVideo. It stays 0 until onUpdatePosition reports a position, so the
     * delayed start begins from the beginning.
     */
    private int currentPosition = 0;

    /**
     * Builds the launching intent. The three extra keys must match the ones read in onCreate.
     */
    public static Intent getCalling(Context context, String baijiayun_url, String baijiayun_title, String Taskkey) {
        Intent intent = new Intent(context, BaiJiaYunLocalPlayActivity.class);
        intent.putExtra("baijiayun_url", baijiayun_url);
        intent.putExtra("baijiayun_title", baijiayun_title);
        intent.putExtra("Taskkey", Taskkey);
        return intent;
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch the views. Message 0
     * is the only one handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //在这里更新UI
                localBjVideo.setVideoPath(baijiayun_url);
                localBjVideo.playVideo(currentPosition);
                topProgressbar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_jia_yun_local_play);
        ButterKnife.bind(this);

        //视频加载进度
        topProgressbar.setVisibility(View.VISIBLE);

        Intent getdata = getIntent();
        baijiayun_url = getdata.getStringExtra("baijiayun_url");
        title = getdata.getStringExtra("baijiayun_title");
        Taskkey = getdata.getStringExtra("Taskkey");
        // BJYPlay must run after title is read, because it passes the title to the top presenter.
        BJYPlay();
    }

    private void BJYPlay() {
        localBjVideo.setBottomPresenter(new BJBottomViewPresenter(localBjVideo.getBottomView()));
        localBjVideo.setTopPresenter(new BJTopViewPresenter_ZDY(localBjVideo.getTopView(), title));
        localBjVideo.setCenterPresenter(new BJCenterViewPresenter(localBjVideo.getCenterView()));
        localBjVideo.setHeadTailPlayMethod(0);
        localBjVideo.setCustomSectionList(null);
        localBjVideo.setOnPlayerViewListener(new MyOnPlayerViewListener());
        localBjVideo.switchOrientation();
        localBjVideo.enableBrightnessGesture(true);//滑动屏幕调节亮度
        // Playback is only scheduled when external storage is mounted. On any other state, the
        // toast is shown and no message is posted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The path is set and playback starts 1000 ms later, inside the handler, not here.
            handler.sendEmptyMessageDelayed(0, 1000);

        } else {
            Utils.setToast(this, "找不到SD卡");
        }
    }

    private class MyOnPlayerViewListener implements OnPlayerViewListener {

        @Override
        public void onVideoInfoInitialized(BJPlayerView playerView, HttpException exception) {

        }

        @Override
        public void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem) {


        }

        @Override
        public void onPause(BJPlayerView playerView) {

        }

        /**
         * Stores each reported position so that currentPosition matches how far playback has
         * advanced.
         */
        @Override
        public void onUpdatePosition(BJPlayerView playerView, int position) {
            currentPosition = position;
        }

        @Override
        public void onSeekComplete(BJPlayerView playerView, int position) {

        }

        @Override
        public void onSpeedUp(BJPlayerView playerView, float speed) {

        }

        @Override
        public void onPlay(BJPlayerView playerView) {

        }

        @Override
        public void onError(BJPlayerView playerView, int what) {

        }

        @Override
        public void onVideoDefinition(BJPlayerView playerView, int currentDefinition) {

        }

        @Override
        public void onVideoPrepared(BJPlayerView playerView) {

        }

        @Override
        public void onCaton(BJPlayerView playerView) {

        }

        @Override
        public String getVideoTokenWhenInvalid() {

            // No replacement token is supplied when the player asks for one.
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (localBjVideo != null) {
            localBjVideo.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only finishes when the player does not consume the back press itself.
        if (!localBjVideo.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (localBjVideo != null) {
            localBjVideo.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (localBjVideo != null) {
            localBjVideo.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending start message so the handler does not call into a player that has just
        // been destroyed.
        handler.removeMessages(0);
        if (localBjVideo != null) {
            localBjVideo.onDestroy();
        }
    }
}
