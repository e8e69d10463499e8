/*
 * Drives the bottom control bar of a video player: a seek bar, a play/pause image, an orientation
 * button and two time labels. The player pushes its state in through onBind, setDuration,
 * setCurrentPosition, setIsPlaying and onBufferingUpdate. Taps and drags go back out through the
 * bound IPlayer. Duration and position are kept in two fields, and each change to either redraws
 * both labels and the bar through updateVideoProgress, which shows progress as a percentage of the
 * duration.
 */
package mireto.rongheng.baijiayun.BJYView;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.utils.Utils;

import mireto.rongheng.R;

public class BJBottomViewPresenter_ZDY implements IPlayerBottomContact.BottomView {

    private SeekBar mSeekBar;
    private ImageView btnPlay;
    private ImageButton playScreen;
    private TextView videoDuration;
    private TextView playDuration;

    /**
     * Both start at zero, so the redraw in the constructor shows an empty bar and zero times
     * before any player reports.
     */
    private int mDuration = 0;
    private int mCurrentPosition = 0;

    /**
     * Stays null until onBind; the two click listeners check for that before they use it.
     */
    public IPlayerBottomContact.IPlayer mPlayer;

    public BJBottomViewPresenter_ZDY(View v) {
        mSeekBar = (SeekBar) v.findViewById(R.id.skbProgress_);
        btnPlay = (ImageView) v.findViewById(R.id.btnPlay_);
        playScreen = (ImageButton) v.findViewById(R.id.playScreen_);
        videoDuration = (TextView) v.findViewById(R.id.videoDuration_);
        playDuration = (TextView) v.findViewById(R.id.playDuration_);

        // Runs before any player is bound, so the controls show the zero state from the start.
        updateVideoProgress();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateVideoProgress calls setProgress on every position update, and that also
                // fires this callback with fromUser false; without this check each update would
                // seek again.
                if (fromUser) {
                    // Turns the percentage back into a position, multiplying before dividing so
                    // integer math keeps precision: progress 25 with mDuration 240 gives 25 * 240
                    // / 100 = 60.
                    int progressPoint = seekBar.getProgress() * mDuration / 100;
                    mPlayer.seekVideo(progressPoint);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pauseVideo();
                    } else {
                        mPlayer.playVideo();
                    }
                }
            }
        });

        playScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.switchOrientation();
                }
            }
        });
    }


    @Override
    public void onBind(IPlayerBottomContact.IPlayer iPlayer) {
        mPlayer = iPlayer;
        // Brings the controls in line with the player's state at the moment of binding.
        setOrientation(mPlayer.getOrientation());
        setIsPlaying(mPlayer.isPlaying());
    }

    @Override
    public void setSeekBarDraggable(boolean draggable) {
        mSeekBar.setEnabled(draggable);
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
        updateVideoProgress();
    }

    @Override
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        updateVideoProgress();
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        if (isPlaying) {
            btnPlay.setImageResource(R.drawable.player_btn);
        } else {
            btnPlay.setImageResource(R.drawable.playstop_btn);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Only logs the value; no control changes with orientation.
        Log.e("tAG", "iiiiiii==" + orientation);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // While no duration is known the buffered bar stays at zero; otherwise the percentage is
        // shown as given.
        mSeekBar.setSecondaryProgress(mDuration == 0 ? 0 : percent);
    }

    private void updateVideoProgress() {
        String sumTime = Utils.formatDuration(mDuration);
        // The flag is true once mDuration reaches 60 * 60, so the current-time format follows the
        // length of the whole video.
        String curTime = Utils.formatDuration(mCurrentPosition, mDuration >= 60 * 60);

        playDuration.setText(curTime);
        videoDuration.setText(sumTime);
        // The zero check avoids dividing by zero before a duration arrives; position 60 of 240
        // gives 60 * 100 / 240 = 25.
        mSeekBar.setProgress(mDuration == 0 ? 0 : mCurrentPosition * 100 / mDuration);
    }

}
