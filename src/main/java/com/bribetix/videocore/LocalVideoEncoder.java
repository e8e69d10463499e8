/*
 * Feeds captured RGBA frames to up to two VideoEncoder instances, a main one and a dual one with
 * its own size, bitrate and frame rate, each wrapped in a VideoEncoderHolder. receiveVideoData
 * wraps each capture buffer in one VideoData and queues it on both holders. Unless a holder is in
 * surface mode, its own thread drains that queue every 10 ms into onGetRgbaFrame. Parameters are
 * built from MyVideoApi's VideoConfig and cached, so startEncoder may run before init: it then
 * only sets a flag, and init starts the holder with the cached parameters. Lifecycle and parameter
 * methods are synchronized on this instance, while the per-frame and tuning methods read the
 * holder fields into locals once and run without the lock.
 */
package com.bribetix.videocore;

import android.view.Surface;

import com.bribetix.library.GlobalConfig;
import com.bribetix.utils.PviewLog;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LocalVideoEncoder {

    /**
     * Extended in the constructor with the video source and identity hash, so log lines from
     * several instances can be told apart.
     */
    private String TAG = LocalVideoEncoder.class.getSimpleName();

    /**
     * Cached so that init can start a holder that did not exist yet when the parameters were set.
     */
    private VideoEncoder.VideoEncoderParams localEncoderParams;
    private VideoEncoder.VideoEncoderParams localDualEncoderParams;

    /**
     * Set by startEncoder when the holder does not exist yet; init consumes and clears it.
     * stopEncoder does not clear it.
     */
    private boolean mainEncodeNeedStart;
    private boolean dualEncodeNeedStart;
    /**
     * All four dual settings stay zero until setDualEncoderParams or the first setEncoderParams;
     * if any one is zero, setEncoderParams loads all four defaults.
     */
    private int dualEncodeWidth;
    private int dualEncodeHeight;
    private int dualBitrate;
    private int dualFps;

    /**
     * Source frame size from the last setEncoderParams; a nonzero pair lets setDualEncoderParams
     * rebuild the dual parameters at once.
     */
    private int dataWidth;
    private int dataHeight;

    private VideoEncoderHolder videoEncoderHolder;
    private VideoEncoderHolder dualVideoEncoderHolder;

    private OnVideoEnocderSurfaceCallBack onVideoEnocderSurfaceCallBack;

    enum VideoEncoderType {
        MAIN, DUAL
    }

    /**
     * Owns one encoder, its bounded frame queue and the thread that drains it; encoderStarted
     * guards against double starts and encoderBegin guards against starting videoEncoder twice.
     */
    class VideoEncoderHolder {

        VideoEncoder videoEncoder;
        /**
         * Null while the holder is stopped, which makes receiveVideData drop incoming frames.
         */
        ConcurrentLinkedQueue<VideoData> mGLIntBufferCache;
        Thread videoEncoderThread;
        VideoEncoder.VideoEncoderParams encoderParams;
        private boolean encoderBegin;
        private boolean surfaceEnabled;
        private boolean encoderStarted;

        private long mReceiveDataSize;

        /**
         * Queue cap: when 60 frames are waiting, the oldest is dropped before the new one is
         * added, so a slow encoder sees recent frames only.
         */
        private int mCount = 60;

        /**
         * The soft-encoder flag is taken from GlobalConfig here; init later forces it off for the
         * main holder.
         */
        VideoEncoderHolder(boolean isDualEncoder) {
            videoEncoder = new VideoEncoder();
            videoEncoder.setEnableSoftEncoder(GlobalConfig.mForceVideoSoftEncoder);
            videoEncoder.setDualEncoder(isDualEncoder);
        }

        /**
         * Second and later calls do nothing until stopEncode. The drain thread starts before the
         * queue exists, which it tolerates because it rereads mGLIntBufferCache on every pass.
         * With null parameters the encoder itself starts only when setEncoderParams arrives while
         * started.
         */
        void startEncode(VideoEncoder.VideoEncoderParams encoderParams) {
            if (encoderStarted) {
                return;
            }
            encoderStarted = true;
            if (!surfaceEnabled) {
                initThread();
            }
            mGLIntBufferCache = new ConcurrentLinkedQueue<>();
            if (encoderParams != null) {
                initEncoder(encoderParams);
            }
        }

        /**
         * The thread is interrupted and joined before videoEncoder.stop(), so no frame is handed
         * to the encoder while it stops; the queue is then nulled so later frames are dropped.
         */
        void stopEncode() {
            encoderStarted = false;
            unInitThread();
            if (videoEncoder != null) {
                videoEncoder.stop();
                encoderBegin = false;
            }
            if (mGLIntBufferCache != null) {
                mGLIntBufferCache.clear();
                mGLIntBufferCache = null;
            }
        }

        /**
         * Always stored, but applied to the encoder only while started; otherwise the values reach
         * it only if passed again to startEncode.
         */
        void setEncoderParams(VideoEncoder.VideoEncoderParams encoderParams) {
            this.encoderParams = encoderParams;
            if (encoderStarted) {
                initEncoder(encoderParams);
            }
        }

        void setVideoEncoderCallBack(VideoEncoder.VideoEncoderCallBack callBack) {
            if (videoEncoder != null) {
                videoEncoder.setmVideoEncoderCallBack(callBack);
            }
        }

        /**
         * Surface mode stops the drain thread; turning it off starts the thread even if the holder
         * is not started, and frames still queue up to the cap.
         */
        void enableVideoEncoderSurface(boolean isEnable) {
            surfaceEnabled = isEnable;
            if (videoEncoder != null) {
                videoEncoder.setmEnableSurfaceEncode(isEnable);
            }
            if (surfaceEnabled) {
                unInitThread();
            } else {
                initThread();
            }
        }

        void receiveVideData(LocalVideoEncoder.VideoData data) {
            ConcurrentLinkedQueue<LocalVideoEncoder.VideoData> glIntBufferCache = mGLIntBufferCache;
            if (glIntBufferCache == null) {
                return;
            }
            // Example: with 60 frames queued, a 61st call polls one off first, leaving 60 after
            // the add.
            if (glIntBufferCache.size() >= mCount) {
                glIntBufferCache.poll();
            }
            glIntBufferCache.add(data);
        }

        /**
         * Only one drain thread exists at a time; a second call while it runs returns early.
         */
        private void initThread() {
            if (videoEncoderThread != null) {
                return;
            }

            videoEncoderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mReceiveDataSize = 0;
                    // Each pass empties the whole queue, then sleeps 10 ms; mReceiveDataSize
                    // counts polled frames and is only logged.
                    while (!Thread.interrupted()) {
                        ConcurrentLinkedQueue<LocalVideoEncoder.VideoData> glIntBufferCache = mGLIntBufferCache;
                        PviewLog.fd(TAG, "Encoder thread " + Thread.currentThread().getId()
                                + " running! recv size : " + mReceiveDataSize + " | " + videoEncoder);
                        if (glIntBufferCache != null) {
                            // Counts drain passes while a queue exists, not frames, and both
                            // holders add to the same global counter.
                            GlobalConfig.mVideoCapFramsSecond++;
                            // The encoder reference is read once per pass and frames are skipped,
                            // but still removed, if it is null.
                            VideoEncoder encoder = videoEncoder;
                            while (!glIntBufferCache.isEmpty()) {
                                LocalVideoEncoder.VideoData videoData = glIntBufferCache.poll();
                                if (videoData != null) {
                                    mReceiveDataSize++;
                                    if (encoder != null) {
                                        encoder.onGetRgbaFrame(videoData.datas, videoData.width,
                                                videoData.height, videoData.ts);
                                    }
                                }
                            }
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            // Sleep clears the interrupt flag when it throws, so the flag is set
                            // again to make Thread.interrupted() end the loop on the next check.
                            videoEncoderThread.interrupt();
                        }
                    }
                }
            });
            videoEncoderThread.start();
        }

        /**
         * Blocks until the drain thread exits; if the waiting thread is itself interrupted, the
         * worker is interrupted again and the reference is dropped without further waiting.
         */
        private void unInitThread() {
            if (videoEncoderThread != null) {
                videoEncoderThread.interrupt();
                try {
                    videoEncoderThread.join();
                } catch (InterruptedException e) {
                    videoEncoderThread.interrupt();
                }
                videoEncoderThread = null;
            }
        }

        /**
         * The resolution is applied on every call, but start() only on the first since the last
         * stop.
         */
        private void initEncoder(VideoEncoder.VideoEncoderParams encoderParams) {
            videoEncoder.setResolution(encoderParams);
            if (!encoderBegin) {
                videoEncoder.start();
                encoderBegin = true;
            }
        }
    }

    /**
     * Example: source 1 might give a tag ending in "|1|[1b6d3586]".
     */
    LocalVideoEncoder(int videoSource) {
        TAG += "|" + videoSource + "|[" + Integer.toHexString(hashCode()) + "]";
    }

    int getDualEncodeWidth() {
        return dualEncodeWidth;
    }

    int getDualEncodeHeight() {
        return dualEncodeHeight;
    }

    /**
     * Creates the holder lazily, then performs any start that startEncoder deferred. Repeated
     * calls reuse the holder.
     */
    synchronized void init(VideoEncoderType videoEncoderType) {
        if (videoEncoderType == VideoEncoderType.MAIN) {
            if (videoEncoderHolder == null) {
                videoEncoderHolder = new LocalVideoEncoder.VideoEncoderHolder(false);
            }
            if (mainEncodeNeedStart) {
                videoEncoderHolder.startEncode(localEncoderParams);
                mainEncodeNeedStart = false;
            }
            VideoEncoder videoEncoder = videoEncoderHolder.videoEncoder;
            if (videoEncoder != null) {
                // Runs on every MAIN init and overrides the GlobalConfig choice made in the holder
                // constructor.
                videoEncoder.setEnableSoftEncoder(false);
            }
        } else if (videoEncoderType == VideoEncoderType.DUAL) {
            if (dualVideoEncoderHolder == null) {
                dualVideoEncoderHolder = new LocalVideoEncoder.VideoEncoderHolder(true);
            }
            if (dualEncodeNeedStart) {
                dualVideoEncoderHolder.startEncode(localDualEncoderParams);
                dualEncodeNeedStart = false;
            }
        }
        PviewLog.d(TAG, "init invoked!");
    }

    /**
     * Starts the holder at once with the cached parameters, or records the request for init if the
     * holder has not been created.
     */
    synchronized void startEncoder(VideoEncoderType videoEncoderType) {
        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;
        if (videoEncoderType == VideoEncoderType.MAIN) {
            PviewLog.d(TAG, "startEncoder invoked! " + localEncoderParams);
            if (mainEncoder != null) {
                mainEncoder.startEncode(localEncoderParams);
            } else {
                mainEncodeNeedStart = true;
            }
        } else if (videoEncoderType == VideoEncoderType.DUAL) {
            PviewLog.d(TAG, "startDualEncoder invoked! " + localDualEncoderParams);
            if (dualEncoder != null) {
                dualEncoder.startEncode(localDualEncoderParams);
            } else {
                dualEncodeNeedStart = true;
            }
        }
    }

    /**
     * Stops the holder but keeps it, so a later startEncoder restarts the same encoder.
     */
    synchronized void stopEncoder(VideoEncoderType videoEncoderType) {
        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;
        if (videoEncoderType == VideoEncoderType.MAIN) {
            PviewLog.d(TAG, "stopEncoder invoked! " + mainEncoder);
            if (mainEncoder != null) {
                mainEncoder.stopEncode();
            }
        } else if (videoEncoderType == VideoEncoderType.DUAL) {
            PviewLog.d(TAG, "stopDualEncoder invoked! " + dualEncoder);
            if (dualEncoder != null) {
                dualEncoder.stopEncode();
            }
        }
    }

    /**
     * Builds main and dual parameters from the same source size and applies each to its holder if
     * one exists; both are cached for later init. Bitrate, frame rate, keyframe interval and
     * bitrate mode for the main encoder come from the shared VideoConfig.
     */
    synchronized void setEncoderParams(int dataSizeWidth, int dataSizeHeight, int setSizeWidth,
                                       int setSizeHeight) {
        MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
        VideoEncoder.VideoEncoderParams encoderParams = new VideoEncoder.VideoEncoderParams(dataSizeWidth, dataSizeHeight,
                0, 0, dataSizeWidth, dataSizeHeight, setSizeWidth, setSizeHeight,
                videoConfig.videoBitRate, videoConfig.videoFrameRate,
                videoConfig.videoMaxKeyframeInterval, videoConfig.videoBitrateMode);
        PviewLog.d(TAG, "setEncoderParams invoked! params " + encoderParams.toString());
        if (videoEncoderHolder != null) {
            videoEncoderHolder.setEncoderParams(encoderParams);
        }
        localEncoderParams = encoderParams;
        dataWidth = dataSizeWidth;
        dataHeight = dataSizeHeight;
        PviewLog.d(TAG, "setEncoderParams invoked! dual params : " + dualEncodeWidth + " | "
                + dualEncodeHeight + " | " + dualBitrate + " | " + dualFps);
        // Example: after setDualEncoderParams(320, 240, 0, 15), the zero bitrate makes all four
        // values, width and height included, come from the defaults array read in order width,
        // height, bitrate, fps.
        if (dualEncodeWidth == 0 || dualEncodeHeight == 0
                || dualBitrate == 0 || dualFps == 0) {
            int[] defaultDualEncodeParams = ((MyVideoApiImpl) MyVideoApi.getInstance())
                    .getDefaultDualEncodeParams();
            dualEncodeWidth = defaultDualEncodeParams[0];
            dualEncodeHeight = defaultDualEncodeParams[1];
            dualBitrate = defaultDualEncodeParams[2];
            dualFps = defaultDualEncodeParams[3];
        }
        // Same source size as the main encoder, but the dual target size, bitrate and frame rate;
        // keyframe interval and bitrate mode are shared.
        VideoEncoder.VideoEncoderParams dualEncoderParams = new VideoEncoder.VideoEncoderParams(dataSizeWidth,
                dataSizeHeight, 0, 0, dataSizeWidth, dataSizeHeight, dualEncodeWidth,
                dualEncodeHeight, dualBitrate, dualFps,
                videoConfig.videoMaxKeyframeInterval, videoConfig.videoBitrateMode);
        if (dualVideoEncoderHolder != null) {
            dualVideoEncoderHolder.setEncoderParams(dualEncoderParams);
        }
        localDualEncoderParams = dualEncoderParams;
    }

    /**
     * Rounds width and height down to a multiple of 16, or 32 when VideoEncoder.isMtk(). Example:
     * 650 x 370 becomes 640 x 368 with 16, and 640 x 352 with 32.
     */
    synchronized void setDualEncoderParams(int dualWidth, int dualHeight, int dualBitrate,
                                           int dualFps) {
        int startSize = 16;
        if (VideoEncoder.isMtk()) {
            startSize = 32;
        }
        int modDualWidth = dualWidth % startSize;
        int modDualHeight = dualHeight % startSize;
        if (modDualWidth != 0) {
            dualWidth -= modDualWidth;
        }
        if (modDualHeight != 0) {
            dualHeight -= modDualHeight;
        }
        PviewLog.d(TAG, "setDualEncoderParams invoked! data size : " + dataWidth
                + " * " + dataHeight + " | encode size : " + dualWidth + " * " + dualHeight
                + " | bitrate : " + dualBitrate + " | fps : " + dualFps
                + " | " + dualVideoEncoderHolder);
        dualEncodeWidth = dualWidth;
        dualEncodeHeight = dualHeight;
        this.dualBitrate = dualBitrate;
        this.dualFps = dualFps;
        // Without a source size yet, the values are only stored and are used by the next
        // setEncoderParams.
        if (dataWidth != 0 && dataHeight != 0) {
            PviewLog.d(TAG, "Dynamic change dual encode params!");
            MyVideoApi.VideoConfig videoConfig = MyVideoApi.getInstance().getVideoConfig();
            VideoEncoder.VideoEncoderParams dualEncoderParams = new VideoEncoder.VideoEncoderParams(dataWidth,
                    dataHeight, 0, 0, dataWidth, dataHeight, dualEncodeWidth,
                    dualEncodeHeight, this.dualBitrate, this.dualFps,
                    videoConfig.videoMaxKeyframeInterval, videoConfig.videoBitrateMode);
            localDualEncoderParams = dualEncoderParams;
            if (dualVideoEncoderHolder != null) {
                dualVideoEncoderHolder.setEncoderParams(dualEncoderParams);
            }
        }
    }

    /**
     * Stops and drops both holders; the next init builds new ones and starts them only if
     * startEncoder is called again.
     */
    public synchronized void clearResource() {
        PviewLog.d(TAG, "clearResource invoked!");
        if (videoEncoderHolder != null) {
            videoEncoderHolder.stopEncode();
            videoEncoderHolder = null;
        }
        if (dualVideoEncoderHolder != null) {
            dualVideoEncoderHolder.stopEncode();
            dualVideoEncoderHolder = null;
        }
    }

    /**
     * One VideoData, and so one byte array, is shared by both queues, and both drain threads read
     * it.
     */
    void receiveVideoData(int width, int height, LocaSurfaceView.CapFrameObj capFrameObj) {
        if (capFrameObj == null || capFrameObj.buffer == null) {
            return;
        }
        VideoData videoData = new VideoData(capFrameObj.buffer, width, height, capFrameObj.ts);
        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;

        if (mainEncoder != null) {
            mainEncoder.receiveVideData(videoData);
        }
        if (dualEncoder != null) {
            dualEncoder.receiveVideData(videoData);
        }
    }

    /**
     * Applies the same bitrate and frame rate to both encoders; reading the fields into locals
     * keeps a concurrent clearResource from nulling them between check and use.
     */
    void changeEncParam(int bitrate, int fps) {
        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;

        if (mainEncoder != null) {
            mainEncoder.videoEncoder.changeEncParam(bitrate, fps);
        }
        if (dualEncoder != null) {
            dualEncoder.videoEncoder.changeEncParam(bitrate, fps);
        }
    }

    void requestKeyFrame() {
        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;

        if (mainEncoder != null) {
            mainEncoder.videoEncoder.requestKeyFrame();
        }
        if (dualEncoder != null) {
            dualEncoder.videoEncoder.requestKeyFrame();
        }
    }

    void setBitrateMode(int encodeMode) {
        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;

        if (mainEncoder != null) {
            mainEncoder.videoEncoder.setBitrateMode(encodeMode);
        }
        if (dualEncoder != null) {
            dualEncoder.videoEncoder.setBitrateMode(encodeMode);
        }
    }

    /**
     * Only holders that already exist are switched; a holder created later by init keeps its
     * default mode.
     */
    synchronized void setSurfaceEncode(boolean mainEncode, boolean dualEncode) {
        PviewLog.d(TAG, "setSurfaceEncode invoked! " + mainEncode + " | " + dualEncode);
        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;

        if (mainEncoder != null) {
            mainEncoder.enableVideoEncoderSurface(mainEncode);
        }
        if (dualEncoder != null) {
            dualEncoder.enableVideoEncoderSurface(dualEncode);
        }
    }

    /**
     * Listeners are installed only on holders that exist now, so this must run after init to cover
     * both encoders. The first callback argument is false for the main encoder and true for the
     * dual one.
     */
    void setOnVideoEncoderCallBack(OnVideoEnocderSurfaceCallBack onVideoEnocderSurfaceCallBack) {
        this.onVideoEnocderSurfaceCallBack = onVideoEnocderSurfaceCallBack;

        VideoEncoderHolder mainEncoder = videoEncoderHolder;
        VideoEncoderHolder dualEncoder = dualVideoEncoderHolder;

        if (mainEncoder != null) {
            mainEncoder.setVideoEncoderCallBack(new VideoEncoder.VideoEncoderCallBack() {

                @Override
                public void notifySurfaceUpdated(String surfaceID, Surface mInputSurface, boolean isDestory) {
                    // The outer field is read at callback time, so replacing or clearing it later
                    // takes effect without reinstalling.
                    if (LocalVideoEncoder.this.onVideoEnocderSurfaceCallBack != null) {
                        if (isDestory) {
                            LocalVideoEncoder.this.onVideoEnocderSurfaceCallBack.onSurfaceDestory(false, surfaceID, mInputSurface);
                        } else {
                            LocalVideoEncoder.this.onVideoEnocderSurfaceCallBack.onSurfaceCreated(false, surfaceID, mInputSurface);
                        }
                    }
                }
            });
        }
        if (dualEncoder != null) {
            dualEncoder.setVideoEncoderCallBack(new VideoEncoder.VideoEncoderCallBack() {

                @Override
                public void notifySurfaceUpdated(String surfaceID, Surface mInputSurface, boolean isDestory) {

                    if (LocalVideoEncoder.this.onVideoEnocderSurfaceCallBack != null) {
                        if (isDestory) {
                            LocalVideoEncoder.this.onVideoEnocderSurfaceCallBack.onSurfaceDestory(true, surfaceID, mInputSurface);
                        } else {
                            LocalVideoEncoder.this.onVideoEnocderSurfaceCallBack.onSurfaceCreated(true, surfaceID, mInputSurface);
                        }
                    }

                }
            });

        }
    }

    /**
     * One captured frame: the RGBA bytes, their size and the capture timestamp.
     */
    static class VideoData {
        int width;
        int height;
        byte[] datas;
        long ts;

        VideoData(ByteBuffer buffer, int dataSizeWidth, int dataSizeHeight, long ts) {
            // ByteBuffer.array() requires an array-backed, writable buffer and returns the whole
            // backing array, ignoring position and offset.
            datas = buffer.array();
            width = dataSizeWidth;
            height = dataSizeHeight;
            this.ts = ts;
        }
    }

    public interface OnVideoEnocderSurfaceCallBack {
        void onSurfaceCreated(boolean isDualEncoder, String surfaceID, Surface mInputSurface);

        void onSurfaceDestory(boolean isDualEncoder, String surfaceID, Surface mInputSurface);
    }

}
