/* Stand-in for IjkAudioPlayer of the ijkplayer fork inside the FensaNex (3T) RTC SDK: pulls and
 * plays the audio of a stream. Here it plays the url through IjkMediaPlayer (backed by
 * android.media.MediaPlayer); MediaPlayer gives no per-user volume, so the volume callback is
 * not called. */
package ttt.ijk.media.exo.widget.media;

import android.content.Context;

import ttt.ijk.media.exo.tttextra.OnVoluemeReportCallBack;
import ttt.ijk.media.player.IMediaPlayer;
import ttt.ijk.media.player.IjkMediaPlayer;

public class IjkAudioPlayer {

    private final Context mContext;
    private String mChannelName;
    private IMediaPlayer mPlayer;
    private boolean mWantPlaying;
    private OnVoluemeReportCallBack mOnVoluemeReportCallBack;

    public IjkAudioPlayer(Context context) {
        mContext = context;
    }

    /** The url to pull. */
    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void start() {
        mWantPlaying = true;
        if (mPlayer != null) {
            mPlayer.start();
            return;
        }
        if (mChannelName == null) {
            return;
        }
        IjkMediaPlayer player = new IjkMediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mWantPlaying && mp == mPlayer) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(mChannelName);
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            mPlayer = null;
        }
    }

    public void stopPlayback() {
        mWantPlaying = false;
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
        if (clearTargetState) {
            mChannelName = null;
        }
    }

    public void setOnVoluemeReportCallBack(OnVoluemeReportCallBack callBack) {
        mOnVoluemeReportCallBack = callBack;
    }
}
