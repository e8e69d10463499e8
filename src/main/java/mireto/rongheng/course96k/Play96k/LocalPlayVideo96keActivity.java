/*
 * getCalling packs the lesson id and title into an Intent, and onCreate reads them back, styles
 * the player and checks that the lesson folder exists. It then asks MediaServer_ to prepare the
 * local files asynchronously. The prepare callback hands the resulting address to play, which
 * configures the player and starts it. Resume, pause and destroy are forwarded to the player that
 * is showing, and back leaves full screen before it closes the screen.
 */
package mireto.rongheng.course96k.Play96k;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvelia.sdk.MediaServer_;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.course96k.SampleControlVideo;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.course96k.entity.CourseListData;
import mireto.rongheng.course96k.entity.SwitchVideoModel;
import mireto.rongheng.utils.StorageUtils;

import org.json.JSONObject;

/**
 * Plays a downloaded 96k lesson. The lesson's files lie in the 96k download folder under
 * "&lt;vid&gt;.&lt;channel&gt;.10" (channel 1 video, 3 audio); the SDK's local media server turns
 * them into a playlist address on this device, which the player plays.
 */
public class LocalPlayVideo96keActivity extends AppCompatActivity {

    /** The download speed value the lessons are stored with. */
    private static final int SPEED = 10;

    /**
     * Filled by ButterKnife.bind in onCreate and set to null again when unbinder.unbind runs.
     */
    @BindView(R.id.detail_player)
    SampleControlVideo detailPlayer;
    /**
     * Kept from onCreate so that onDestroy can release the bindings.
     */
    private Unbinder unbinder;
    /**
     * Set in onCreate and read later by play, which runs from the prepare callback.
     */
    private String title;

    /**
     * @param url   the lesson's 96k video id, as saved with the download
     * @param title the lesson's name
     */
    public static Intent getCalling(Context context, String url, String title) {
        // The extra keys must match the ones onCreate reads back.
        Intent intent = new Intent(context, LocalPlayVideo96keActivity.class);
        intent.putExtra("url_96k", url);
        intent.putExtra("title_96k", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_play_video96ke);
        // Binding must come before any use of detailPlayer below.
        unbinder = ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // If the extra is missing, vid is null, and string concatenation makes the path end in the
        // text "null", so the folder checks below fail.
        String vid = getIntent().getStringExtra("url_96k");
        title = getIntent().getStringExtra("title_96k");
        detailPlayer.setEnlargeImageRes(R.drawable.iv_media_quanping);
        detailPlayer.setShrinkImageRes(R.drawable.iv_media_esc);
        detailPlayer.getBackButton().setBackgroundResource(R.drawable.video_back);
        detailPlayer.getSpeenBtn().setVisibility(View.VISIBLE);
        detailPlayer.getChangeAudioBtn().setVisibility(View.GONE);
        detailPlayer.getIvBack().setVisibility(View.GONE);

        // With vid 123, the folder tried first is 123.3.10 under the 96k folder, then 123.1.10.
        String path = StorageUtils.get96kVideoPath() + vid;
        // An audio lesson is stored under channel 3, a video lesson under channel 1.
        int channel = new File(path + ".3." + SPEED).isDirectory() ? 3 : 1;
        // When the audio folder is absent, channel falls back to 1; if that folder is also
        // missing, a toast is shown and nothing is prepared, so the player stays unset.
        if (!new File(path + "." + channel + "." + SPEED).isDirectory()) {
            ToastUtil.showShort("视频不存在");
            return;
        }
        // Preparation is asynchronous: only the string callback starts playback, the JSON variant
        // is ignored, and onError shows the same toast as a missing folder.
        MediaServer_.prepareLocalFileAsync(path, channel, SPEED, new MediaServer_.OnPreparedListener() {
            @Override
            public void onPrepared(String url) {
                play(url);
            }

            @Override
            public void onPrepared(JSONObject json) {
            }

            @Override
            public void onError() {
                ToastUtil.showShort("视频不存在");
            }
        });
    }

    /**
     * The one local address fills both the type list and the course list with a single entry each,
     * so the switch button stays hidden and gotoPlay picks this address at index 0.
     */
    private void play(String url) {
        new GSYVideoOptionBuilder()
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(detailPlayer);
        List<SwitchVideoModel> typeList = new ArrayList<>();
        typeList.add(new SwitchVideoModel(title, url));
        detailPlayer.setTypeList(typeList);
        List<CourseListData> courseList = new ArrayList<>();
        CourseListData courseListData = new CourseListData();
        courseListData.courseUrl = url;
        courseListData.courseName = title;
        courseList.add(courseListData);
        detailPlayer.setCourseList(courseList);
        // "local" is not "onLine", so gotoPlay also hides the definition switch.
        detailPlayer.gotoPlay("local");
    }

    @Override
    public void onBackPressed() {
        // From full screen, back returns to the normal player first.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getCurrentPlayer gives the full-screen player while one is showing, so resume and pause
        // reach the player on screen.
        detailPlayer.getCurrentPlayer().onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before unbind, because unbind sets detailPlayer to null.
        detailPlayer.getCurrentPlayer().release();
        unbinder.unbind();
    }
}
