/* Stand-in for IjkVideoView of the ijkplayer fork inside the FensaNex (3T) RTC SDK: the view that
 * pulls and shows an RTMP/HLS stream. Here it plays the url through IjkMediaPlayer (backed by
 * android.media.MediaPlayer) into its SurfaceView. Start of rendering and errors are reported to
 * the listeners; MediaPlayer gives no SEI, per-user volume, raw frames or pull figures, so those
 * callbacks are not called and getPullStatusBean returns null. */
package ttt.ijk.media.exo.widget.media;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import ttt.ijk.media.exo.tttextra.OnInfoListener;
import ttt.ijk.media.exo.tttextra.OnVoluemeReportCallBack;
import ttt.ijk.media.exo.tttextra.RtmpPullStatusBean;
import ttt.ijk.media.player.IMediaPlayer;
import ttt.ijk.media.player.IjkMediaPlayer;

/**
 * Plays the url set by setVideoPath into a SurfaceView that fills this layout. start creates one
 * IjkMediaPlayer, passes its prepared, info and error events on to the stored listeners, and
 * prepares it asynchronously; the surface callbacks attach the surface to that player or detach
 * it. mWantPlaying gates the prepared callback, so stopPlayback or stopBackgroundPlay before
 * preparation ends keeps the player from starting. A later start on an existing player only calls
 * start on it.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /** The first frame was drawn. */
    public interface OnRenderingStart {
        void onRendering();
    }

    /** SEI text carried in the stream. */
    public interface OnVideoSeiReportCallBack {
        void onH264SeiReport(String seis);
    }

    /** Raw decoded frames. */
    public interface OnKtvVideoDataCallBack {
        void onVideoDataReport(byte[] data, int width, int height);
    }

    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private IMediaPlayer mPlayer;
    private String mPath;
    private boolean mWantPlaying;
    private int mAspectRatio;

    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnErrorListener mOnLogReportErrorListener;
    private OnInfoListener mOnLogReportListener;
    private OnRenderingStart mOnRenderingStart;
    private OnVideoSeiReportCallBack mOnVideoSeiReportCallBack;
    private OnKtvVideoDataCallBack mOnKtvVideoDataCallBack;
    private OnVoluemeReportCallBack mOnVoluemeReportCallBack;

    public IjkVideoView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        mPath = path;
    }

    /** 0 fit, 1 fill, 2 wrap ... as the ijk widgets number them. */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public int getAspectRatio() {
        return mAspectRatio;
    }

    public void start() {
        mWantPlaying = true;
        if (mPlayer != null) {
            mPlayer.start();
            return;
        }
        if (mPath == null) {
            return;
        }
        final IjkMediaPlayer player = new IjkMediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mWantPlaying && mp == mPlayer) {
                    mp.start();
                }
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mOnRenderingStart != null) {
                    mOnRenderingStart.onRendering();
                }
                return mOnLogReportListener != null && mOnLogReportListener.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return reportError(mp, what, extra);
            }
        });
        if (mSurfaceHolder != null) {
            player.setSurface(mSurfaceHolder.getSurface());
        }
        try {
            player.setDataSource(mPath);
            player.prepareAsync();
        } catch (Exception e) {
            // Reported on a later turn of the main thread, as a player reports its errors, so that a
            // listener that starts again does not recurse.
            post(new Runnable() {
                @Override
                public void run() {
                    reportError(player, 1, -1004);
                }
            });
        }
    }

    private boolean reportError(IMediaPlayer mp, int what, int extra) {
        if (mOnLogReportErrorListener != null) {
            mOnLogReportErrorListener.onError(mp, what, extra);
        }
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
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

    /** Releases the player; clearTargetState also forgets the url. */
    public void release(boolean clearTargetState) {
        stopPlayback();
        if (clearTargetState) {
            mPath = null;
        }
    }

    public void stopBackgroundPlay() {
        mWantPlaying = false;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public RtmpPullStatusBean getPullStatusBean() {
        return null;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnLogReportErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnLogReportErrorListener = listener;
    }

    public void setOnLogReportListener(OnInfoListener listener) {
        mOnLogReportListener = listener;
    }

    public void setOnRenderingStart(OnRenderingStart listener) {
        mOnRenderingStart = listener;
    }

    public void setOnVideoSeiReportCallBack(OnVideoSeiReportCallBack callBack) {
        mOnVideoSeiReportCallBack = callBack;
    }

    public void setOnKtvVideoDataCallBack(OnKtvVideoDataCallBack callBack) {
        mOnKtvVideoDataCallBack = callBack;
    }

    public void setOnVoluemeReportCallBack(OnVoluemeReportCallBack callBack) {
        mOnVoluemeReportCallBack = callBack;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
    }
}
