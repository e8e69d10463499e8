/* Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (old 2.x API): the player with its controls, built in code (no
   resources): a top bar (back button, title), a centre start/pause button and loading spinner, a bottom bar (time,
   seek bar, duration, full-screen button) and, in full screen, a lock button. Tapping the video shows or hides the
   controls; dragging sideways over it seeks (setIsTouchWiget / setIsTouchWigetFull, speed setSeekRatio). Subclasses
   may add their own views to mTopContainer and mBottomContainer. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    private static final int SEEK_MAX = 1000;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected ProgressBar mLoadingView;
    protected TextView mCurrentTimeTextView;
    protected SeekBar mProgressBar;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mIsTouchWiget;
    protected boolean mIsTouchWigetFull;
    protected float mSeekRatio;
    protected LockClickListener mLockClickListener;
    private boolean mTouchingProgressBar;
    private Runnable mProgressTask;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mIsTouchWiget = true;
        mIsTouchWigetFull = true;
        mSeekRatio = 1f;
        setBackgroundColor(Color.BLACK);
        int bar = dp(44);
        int barColor = Color.argb(128, 0, 0, 0);

        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(dp(48), dp(48), Gravity.CENTER));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mTopContainer.setBackgroundColor(barColor);
        mBackButton = new ImageView(context);
        mBackButton.setBackgroundResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromFull(getContext());
                } else {
                    scanForActivity(getContext()).onBackPressed();
                }
            }
        });
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(bar, bar));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(16);
        mTitleTextView.setSingleLine(true);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar, Gravity.TOP));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(barColor);
        mCurrentTimeTextView = timeText(context);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(SEEK_MAX);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrentTimeTextView.setText(stringForTime((long) getDuration() * progress / SEEK_MAX));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = false;
                seekTo((long) getDuration() * seekBar.getProgress() / SEEK_MAX);
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickSeekbarFullscreen(mUrl, mTitle, StandardGSYVideoPlayer.this);
                    } else {
                        mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, StandardGSYVideoPlayer.this);
                    }
                }
            }
        });
        mTotalTimeTextView = timeText(context);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mBottomContainer.addView(mCurrentTimeTextView);
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mBottomContainer.addView(mTotalTimeTextView);
        mBottomContainer.addView(mFullscreenButton, new LinearLayout.LayoutParams(bar, bar));
        addView(mBottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));

        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_idle_lock);
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLockCurScreen = !mLockCurScreen;
                mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
                showControls(!mLockCurScreen);
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurScreen);
                }
            }
        });
        addView(mLockScreen, new LayoutParams(bar, bar, Gravity.START | Gravity.CENTER_VERTICAL));

        mSurfaceView.setOnTouchListener(new SurfaceTouch(ViewConfiguration.get(context).getScaledTouchSlop()));
        mProgressTask = new Runnable() {
            @Override
            public void run() {
                updateProgress();
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    postDelayed(this, 500);
                }
            }
        };
        updateProgress();
    }

    private TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        view.setPadding(dp(8), 0, dp(8), 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    protected static String stringForTime(long ms) {
        long seconds = ms / 1000;
        return seconds >= 3600
                ? String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        mTitleTextView.setText(title);
        return set;
    }

    private void clickStart() {
        boolean full = mIfCurrentIsFullscreen;
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    if (full) {
                        mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                if (mVideoAllCallBack != null) {
                    if (full) {
                        mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                if (mVideoAllCallBack != null) {
                    if (mCurrentState == CURRENT_STATE_ERROR) {
                        mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                    }
                }
                startPlayLogic();
        }
    }

    /**
     * Controls stay as they are until the video is tapped: unlike the library, which hides the top
     * and bottom bars a few seconds after playback starts, this stub sets no hide timer.
     */
    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        boolean loading = state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (state == CURRENT_STATE_PREPAREING) {
            mStartButton.setVisibility(GONE);
        } else if (state != CURRENT_STATE_PLAYING_BUFFERING_START && !mLockCurScreen) {
            mStartButton.setVisibility(mBottomContainer.getVisibility());
        }
        removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) {
            post(mProgressTask);
        } else {
            updateProgress();
        }
    }

    private void updateProgress() {
        int duration = getDuration();
        int position = mCurrentState == CURRENT_STATE_AUTO_COMPLETE ? duration : getCurrentPositionWhenPlaying();
        if (!mTouchingProgressBar) {
            mProgressBar.setProgress(duration > 0 ? (int) ((long) position * SEEK_MAX / duration) : 0);
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        mProgressBar.setSecondaryProgress(mBufferPoint * SEEK_MAX / 100);
        mTotalTimeTextView.setText(stringForTime(duration));
    }

    private void showControls(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        mTopContainer.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
        mStartButton.setVisibility(mCurrentState == CURRENT_STATE_PREPAREING ? GONE : visibility);
    }

    @Override
    protected void onFullscreenChanged(boolean fullscreen) {
        int enlarge = mEnlargeImageRes != 0 ? mEnlargeImageRes : android.R.drawable.ic_menu_zoom;
        int shrink = mShrinkImageRes != 0 ? mShrinkImageRes : android.R.drawable.ic_menu_close_clear_cancel;
        mFullscreenButton.setImageResource(fullscreen ? shrink : enlarge);
        mLockScreen.setVisibility(fullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (!fullscreen && mLockCurScreen) {
            mLockCurScreen = false;
            mLockScreen.setImageResource(android.R.drawable.ic_lock_idle_lock);
            showControls(true);
        }
    }

    /** A tap shows or hides the controls; a sideways drag seeks. */
    private class SurfaceTouch implements OnTouchListener {
        private final int touchSlop;
        private float downX;
        private int downPosition;
        private boolean seeking;
        private long seekTarget;

        SurfaceTouch(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean full = mIfCurrentIsFullscreen;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downPosition = getCurrentPositionWhenPlaying();
                    seeking = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a sideways drag is acted on. In the library, vertical drags change
                    // volume on one half of the video and brightness on the other, reporting
                    // onTouchScreenSeekVolume or onTouchScreenSeekLight; in this stub they do
                    // nothing. While seeking, this stub shows only the time text, where the
                    // library also shows a seek dialog.
                    float dx = event.getX() - downX;
                    boolean allowed = !mLockCurScreen && (full ? mIsTouchWigetFull : mIsTouchWiget) && isInPlayingState();
                    if (allowed && (seeking || Math.abs(dx) > touchSlop)) {
                        seeking = true;
                        long duration = getDuration();
                        seekTarget = Math.max(0, Math.min(duration, downPosition + (long) (dx * duration / v.getWidth() / mSeekRatio)));
                        mCurrentTimeTextView.setText(stringForTime(seekTarget));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (seeking) {
                        seekTo(seekTarget);
                        if (mVideoAllCallBack != null) {
                            mVideoAllCallBack.onTouchScreenSeekPosition(mUrl, mTitle, StandardGSYVideoPlayer.this);
                        }
                    } else if (mLockCurScreen) {
                        mLockScreen.setVisibility(mLockScreen.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    } else {
                        showControls(mBottomContainer.getVisibility() != VISIBLE);
                        if (mVideoAllCallBack != null) {
                            if (full) {
                                mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, StandardGSYVideoPlayer.this);
                            } else {
                                mVideoAllCallBack.onClickBlank(mUrl, mTitle, StandardGSYVideoPlayer.this);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        if (!mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        if (mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio > 0 ? seekRatio : 1f;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }
}
