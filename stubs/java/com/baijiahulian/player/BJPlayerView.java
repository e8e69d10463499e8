/*
 * Stand-in for the BaijiaYun (BJY) VOD player SDK's BJPlayerView: a FrameLayout that plays a local path or URL through a
 * VideoView and reports OnPlayerViewListener callbacks. Times are seconds.
 * Its top, center and bottom bars are the XML children tagged android:tag="top", "center" and "bottom" (placed at the
 * top, middle and bottom); a bar with no such child is an empty FrameLayout. Presenters drive the bars.
 * A video id set with setVideoId is asked of the vendor's video service (VideoService, at the address setting), and the
 * first definition it answers plays; a refusal reports onVideoInfoInitialized with an HttpException and
 * onError(ERROR_VIDEO_INFO). Seek gestures switched off also make the bottom bar's seek bar not draggable.
 */
package com.baijiahulian.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.common.networkv2.VideoService;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.playerview.IPlayerCenterContact;
import com.baijiahulian.player.playerview.IPlayerTopContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJPlayerView extends FrameLayout implements IPlayerTopContact.IPlayer, IPlayerBottomContact.IPlayer,
        IPlayerCenterContact.IPlayer {

    /** onError code when a video id cannot be turned into a playable address. */
    public static final int ERROR_VIDEO_INFO = -1;

    /** Last positions (seconds) by video, for memory play. */
    private static final Map<String, Integer> MEMORY = new HashMap<>();

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayerViewListener listener;
    private IPlayerTopContact.TopView topPresenter;
    private IPlayerCenterContact.CenterView centerPresenter;
    private IPlayerBottomContact.BottomView bottomPresenter;

    private long partnerId;
    private int deployType;
    private long videoId;
    private String videoToken;
    private String path;
    private List<SectionItem> sections;
    private int headTailPlayMethod;
    private boolean memoryPlay;
    private boolean netWatcher = true;
    private boolean seekGesture = true;
    private boolean brightnessGesture;

    private boolean prepared;
    private boolean playing;
    private boolean resumeOnResume;
    private boolean startWhenPrepared;
    private int startPosition;
    private int duration;
    private float downX, downY;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            int position = getCurrentPosition();
            if (bottomPresenter != null) {
                bottomPresenter.setCurrentPosition(position);
                bottomPresenter.onBufferingUpdate(videoView.getBufferPercentage());
            }
            if (memoryPlay) MEMORY.put(key(), position);
            if (listener != null) listener.onUpdatePosition(BJPlayerView.this, position);
            handler.postDelayed(this, 1000);
        }
    };

    public BJPlayerView(Context context) {
        this(context, null);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xff000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaying(false);
                if (memoryPlay) MEMORY.remove(key());
                if (listener != null) listener.onPlayCompleted(BJPlayerView.this, videoItem(), null);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlaying(false);
                if (centerPresenter != null) centerPresenter.showError("播放出错 (" + what + ")");
                if (listener != null) listener.onError(BJPlayerView.this, what);
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (centerPresenter != null) centerPresenter.showLoading(null);
                    if (listener != null) listener.onCaton(BJPlayerView.this);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && centerPresenter != null) {
                    centerPresenter.dismissLoading();
                }
                return false;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (String tag : new String[]{"top", "center", "bottom"}) {
            View bar = findViewWithTag(tag);
            if (bar != null && bar.getParent() == this && ((LayoutParams) bar.getLayoutParams()).gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                ((LayoutParams) bar.getLayoutParams()).gravity = gravity(tag);
            }
        }
    }

    private static int gravity(String tag) {
        return "top".equals(tag) ? Gravity.TOP : "bottom".equals(tag) ? Gravity.BOTTOM : Gravity.CENTER;
    }

    private View bar(String tag) {
        for (int i = 0; i < getChildCount(); i++) {
            if (tag.equals(getChildAt(i).getTag())) return getChildAt(i);
        }
        FrameLayout bar = new FrameLayout(getContext());
        bar.setTag(tag);
        int width = "center".equals(tag) ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        addView(bar, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity(tag)));
        return bar;
    }

    public View getTopView() {
        return bar("top");
    }

    public View getCenterView() {
        return bar("center");
    }

    public View getBottomView() {
        return bar("bottom");
    }

    public void setTopPresenter(IPlayerTopContact.TopView presenter) {
        topPresenter = presenter;
        if (presenter == null) return;
        presenter.onBind(this);
        presenter.setOrientation(getOrientation());
        presenter.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter has already let the player use the press; an unused press goes to the host.
                boolean used = backUsed;
                backUsed = false;
                Activity activity = activity();
                if (!used && activity != null) activity.onBackPressed();
            }
        });
    }

    public void setCenterPresenter(IPlayerCenterContact.CenterView presenter) {
        centerPresenter = presenter;
        if (presenter != null) presenter.onBind(this);
    }

    public void setBottomPresenter(IPlayerBottomContact.BottomView presenter) {
        bottomPresenter = presenter;
        if (presenter == null) return;
        presenter.onBind(this);
        presenter.setDuration(duration);
        presenter.setCurrentPosition(prepared ? getCurrentPosition() : 0);
        presenter.setSeekBarDraggable(seekGesture);
    }

    public void setPresenter(IPlayerTopContact.TopView top, IPlayerCenterContact.CenterView center,
                             IPlayerBottomContact.BottomView bottom) {
        setTopPresenter(top);
        setCenterPresenter(center);
        setBottomPresenter(bottom);
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.listener = listener;
    }

    public void initPartner(long partnerId) {
        initPartner(partnerId, 0);
    }

    public void initPartner(long partnerId, int deployType) {
        this.partnerId = partnerId;
        this.deployType = deployType;
    }

    /** A vendor video; it replaces any path set before. */
    public void setVideoId(long sectionId, long videoId, String token) {
        this.videoId = videoId;
        this.videoToken = token;
        this.path = null;
        prepared = false;
    }

    /** A local file path or a URL; it replaces any video id set before. */
    public void setVideoPath(String path) {
        this.path = path;
        this.videoId = 0;
        prepared = false;
    }

    public void setCustomSectionList(List<SectionItem> sections) {
        this.sections = sections;
    }

    /**
     * The method is only stored here, and nothing in this stub reads it, so no head or tail clip
     * is ever played; the SDK's player uses this setting to decide how a video's head and tail
     * clips are played.
     */
    public void setHeadTailPlayMethod(int method) {
        headTailPlayMethod = method;
    }

    public void setMemoryPlayEnable(boolean enable) {
        memoryPlay = enable;
    }

    /**
     * The flag is only stored here, and nothing in this stub reads it; the SDK's player uses it to
     * watch the network connection during playback.
     */
    public void setEnableNetWatcher(boolean enable) {
        netWatcher = enable;
    }

    public void setVideoEdgePaddingColor(int color) {
        setBackgroundColor(color);
    }

    public void enableBrightnessGesture(boolean enable) {
        brightnessGesture = enable;
    }

    public void enableSeekGesture(boolean enable) {
        seekGesture = enable;
        if (bottomPresenter != null) bottomPresenter.setSeekBarDraggable(enable);
    }

    /** Plays from the remembered position when memory play is on, else from the start. */
    @Override
    public void playVideo() {
        if (prepared) {
            start();
            return;
        }
        Integer remembered = MEMORY.get(key());
        playVideo(memoryPlay && remembered != null ? remembered : 0);
    }

    /** Plays from the given second. */
    public void playVideo(int position) {
        if (prepared) {
            seekVideo(position);
            start();
            return;
        }
        startPosition = position;
        if (videoId != 0) {
            lookUp();
            return;
        }
        if (path == null || path.isEmpty()) {
            fail(new HttpException(ERROR_VIDEO_INFO, "没有视频地址"));
            return;
        }
        open(path);
    }

    /** Asks the vendor's video service for the video, then plays its first definition, unless another was set since. */
    private void lookUp() {
        if (centerPresenter != null) centerPresenter.showLoading(null);
        final long partner = partnerId, video = videoId;
        final String token = videoToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String address = VideoService.definitions(partner, video, token).values().iterator().next();
                    handler.post(() -> {
                        if (video == videoId && path == null) open(address);
                    });
                } catch (final HttpException e) {
                    handler.post(() -> {
                        if (video == videoId && path == null) fail(e);
                    });
                }
            }
        }).start();
    }

    private void open(String address) {
        if (centerPresenter != null) centerPresenter.showLoading(null);
        startWhenPrepared = true;
        videoView.setVideoPath(address);
    }

    private void fail(final HttpException failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (centerPresenter != null) centerPresenter.showError(failure.getMessage());
                if (listener != null) {
                    listener.onVideoInfoInitialized(BJPlayerView.this, failure);
                    listener.onError(BJPlayerView.this, ERROR_VIDEO_INFO);
                }
            }
        });
    }

    private void onVideoPrepared(MediaPlayer mp) {
        prepared = true;
        duration = mp.getDuration() / 1000;
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                if (listener != null) listener.onSeekComplete(BJPlayerView.this, getCurrentPosition());
            }
        });
        if (centerPresenter != null) centerPresenter.dismissLoading();
        if (bottomPresenter != null) bottomPresenter.setDuration(duration);
        if (listener != null) {
            listener.onVideoInfoInitialized(this, null);
            listener.onVideoPrepared(this);
        }
        if (startPosition > 0 && startPosition < duration) videoView.seekTo(startPosition * 1000);
        if (startWhenPrepared) start();
    }

    private void start() {
        videoView.start();
        setPlaying(true);
        if (listener != null) listener.onPlay(this);
    }

    @Override
    public void pauseVideo() {
        boolean wasPlaying = playing;
        startWhenPrepared = false;
        if (prepared) videoView.pause();
        setPlaying(false);
        if (wasPlaying && listener != null) listener.onPause(this);
    }

    public void pause() {
        pauseVideo();
    }

    @Override
    public void seekVideo(int position) {
        if (prepared) videoView.seekTo(position * 1000);
        else startPosition = position;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return prepared ? videoView.getCurrentPosition() / 1000 : startPosition;
    }

    public int getDuration() {
        return duration;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        handler.removeCallbacks(ticker);
        if (playing) handler.post(ticker);
        if (bottomPresenter != null) bottomPresenter.setIsPlaying(playing);
    }

    @Override
    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void switchOrientation() {
        Activity activity = activity();
        if (activity == null) return;
        activity.setRequestedOrientation(getOrientation() == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private boolean backUsed;

    /** In landscape a back press returns to portrait and is used up; otherwise it is left to the host. */
    @Override
    public boolean onBackPressed() {
        backUsed = getOrientation() == Configuration.ORIENTATION_LANDSCAPE && activity() != null;
        if (backUsed) switchOrientation();
        return backUsed;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (topPresenter != null) topPresenter.setOrientation(newConfig.orientation);
        if (bottomPresenter != null) bottomPresenter.setOrientation(newConfig.orientation);
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            start();
        }
    }

    public void onPause() {
        if (playing && prepared) {
            resumeOnResume = true;
            pauseVideo();
        }
    }

    public void onDestroy() {
        if (memoryPlay && prepared) MEMORY.put(key(), getCurrentPosition());
        handler.removeCallbacksAndMessages(null);
        playing = false;
        startWhenPrepared = false;
        prepared = false;
        videoView.stopPlayback();
    }

    /** Tap: show or hide the bars. Horizontal drag: seek (if enabled). Vertical drag on the left half: brightness (if enabled). */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return true;
        }
        if (ev.getAction() != MotionEvent.ACTION_UP) return true;
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        float slop = 20 * getResources().getDisplayMetrics().density;
        if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
            int visibility = getTopView().getVisibility() == VISIBLE ? GONE : VISIBLE;
            getTopView().setVisibility(visibility);
            getBottomView().setVisibility(visibility);
        } else if (Math.abs(dx) > Math.abs(dy)) {
            if (seekGesture && prepared && getWidth() > 0) {
                int target = Math.max(0, Math.min(duration, getCurrentPosition() + (int) (dx / getWidth() * duration)));
                seekVideo(target);
                if (bottomPresenter != null) bottomPresenter.setCurrentPosition(target);
            }
        } else if (brightnessGesture && downX < getWidth() / 2f && activity() != null && getHeight() > 0) {
            WindowManager.LayoutParams lp = activity().getWindow().getAttributes();
            float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, current - dy / getHeight()));
            activity().getWindow().setAttributes(lp);
        }
        return true;
    }

    private String key() {
        return path != null ? path : partnerId + "/" + videoId;
    }

    private VideoItem videoItem() {
        VideoItem item = new VideoItem();
        item.videoId = videoId;
        item.url = path;
        item.duration = duration;
        return item;
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
