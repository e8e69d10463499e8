package mireto.rongheng.course96k;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.course96k.entity.CourseListData;
import mireto.rongheng.course96k.entity.SwitchVideoModel;

/**
 * The 96k lesson player: the standard GSY player plus a back image in the top bar and, in the
 * bottom bar, a speed button (1.0X → 1.25X → 1.5X → 2.0X → 0.75X), a definition button that
 * switches between the sources of {@link #setTypeList} at the current position, and an audio
 * button that reports the current position to an {@link AudioClickListener}.
 * {@link #gotoPlay} starts the chosen source.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.75f};

    /*
     * The views are made in init, which the super constructor calls; these fields therefore have
     * no initializers, which would run afterwards and overwrite them.
     */
    private ImageView mIvBack;
    private TextView mSpeedBtn;
    private TextView mSwitchBtn;
    private TextView mChangeAudioBtn;

    private int mSpeedIndex;
    private int mTypeIndex;
    private List<SwitchVideoModel> mTypeList;
    private List<CourseListData> mCourseList;
    private AudioClickListener mAudioClickListener;
    private String mPlayType;
    private boolean mTouchBeforeLock;
    private boolean mTouchFullBeforeLock;
    private boolean mSeekLocked;

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        int bar = (int) (44 * getResources().getDisplayMetrics().density);

        mIvBack = new ImageView(context);
        mIvBack.setImageResource(R.drawable.video_back);
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scanForActivity(getContext()).onBackPressed();
            }
        });
        mTopContainer.addView(mIvBack, 0, new LinearLayout.LayoutParams(bar, bar));

        mSpeedBtn = barText(context, "1.0X");
        mSpeedBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
                setSpeed(SPEEDS[mSpeedIndex]);
                mSpeedBtn.setText(SPEEDS[mSpeedIndex] + "X");
            }
        });
        mSwitchBtn = barText(context, "");
        mSwitchBtn.setVisibility(GONE);
        mSwitchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchType();
            }
        });
        mChangeAudioBtn = barText(context, "音频");
        mChangeAudioBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioClickListener != null) {
                    mAudioClickListener.onClick(v, getCurrentPositionWhenPlaying());
                }
            }
        });
        // Before the full-screen button, which is the bar's last child.
        int index = mBottomContainer.getChildCount() - 1;
        mBottomContainer.addView(mChangeAudioBtn, index);
        mBottomContainer.addView(mSwitchBtn, index);
        mBottomContainer.addView(mSpeedBtn, index);
    }

    private TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /** Plays the next source of the type list from where the current one is. */
    private void switchType() {
        if (mTypeList == null || mTypeList.size() < 2) {
            return;
        }
        mTypeIndex = (mTypeIndex + 1) % mTypeList.size();
        SwitchVideoModel model = mTypeList.get(mTypeIndex);
        mSwitchBtn.setText(model.getName());
        long position = getCurrentPositionWhenPlaying();
        setUp(model.getUrl(), mCache, mTitle);
        setSeekOnStart(position);
        startPlayLogic();
    }

    public ImageView getIvBack() {
        return mIvBack;
    }

    public TextView getSpeenBtn() {
        return mSpeedBtn;
    }

    public TextView getChangeAudioBtn() {
        return mChangeAudioBtn;
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        mAudioClickListener = audioClickListener;
    }

    /**
     * The sources one may switch between (e.g. 标清 and 高清); the first is played. The switch
     * button shows only when there are two or more.
     */
    public void setTypeList(List<SwitchVideoModel> typeList) {
        mTypeList = typeList;
        mTypeIndex = 0;
        boolean canSwitch = typeList != null && typeList.size() > 1;
        mSwitchBtn.setVisibility(canSwitch ? VISIBLE : GONE);
        if (typeList != null && typeList.size() > 0) {
            mSwitchBtn.setText(typeList.get(0).getName());
        }
    }

    /** The lessons of this course; the first is played when there is no type list. */
    public void setCourseList(List<CourseListData> courseList) {
        mCourseList = courseList;
    }

    /**
     * Starts the current source. playType says where it comes from ("onLine" for the network,
     * anything else for a downloaded file); a downloaded file has a single source, so it offers
     * no definition switch.
     */
    public void gotoPlay(String playType) {
        mPlayType = playType;
        if (!TextUtils.equals(playType, "onLine")) {
            mSwitchBtn.setVisibility(GONE);
        }
        String url = mUrl;
        if (mTypeList != null && mTypeList.size() > mTypeIndex) {
            url = mTypeList.get(mTypeIndex).getUrl();
        } else if (mCourseList != null && mCourseList.size() > 0) {
            url = mCourseList.get(0).courseUrl;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort("视频不存在");
            return;
        }
        setUp(url, mCache, mTitle);
        startPlayLogic();
    }

    public String getPlayType() {
        return mPlayType;
    }

    /**
     * true lets the user seek (seek bar and sideways drag); false locks the position.
     */
    public void setSeekBarProgress(boolean canSeek) {
        mProgressBar.setEnabled(canSeek);
        if (!canSeek && !mSeekLocked) {
            mSeekLocked = true;
            mTouchBeforeLock = mIsTouchWiget;
            mTouchFullBeforeLock = mIsTouchWigetFull;
            setIsTouchWiget(false);
            setIsTouchWigetFull(false);
        } else if (canSeek && mSeekLocked) {
            mSeekLocked = false;
            setIsTouchWiget(mTouchBeforeLock);
            setIsTouchWigetFull(mTouchFullBeforeLock);
        }
    }

    public interface AudioClickListener {
        void onClick(View view, int currentPosition);
    }
}
