/*
 * Decodes H.264 ("video/avc") frames with an Android MediaCodec that renders straight to a
 * Surface, and reports first-decode, first-draw and output-format events to a callback. A codec is
 * opened only once a size has been set and a valid surface supplied: setSize and setSurface
 * trigger tryOpenDecoder when either value changes, and open does it on request. In reset mode,
 * pause resets the codec and resume reconfigures and restarts that same instance instead of
 * creating a new one. hardwareDecodeFrame queues one frame, then renders every output buffer that
 * is ready at once. Shared state is guarded by a lock on the class object, which all instances
 * share, while codec creation and configuration run outside it.
 */
package com.bribetix.videocore;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.inter.HardwareEncoderDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Registered as its own frame-rendered listener on API 23 and later, so first-draw reporting comes
 * from onFrameRendered there and from hardwareDecodeFrame on older versions.
 */
public class VideoHardwareDecoder implements HardwareEncoderDecoder, MediaCodec.OnFrameRenderedListener {
    private static final String TAG = "HardwareDecoder";
    private static final boolean DEBUG = true;
    private static final String MIME_TYPE = "video/avc";
    /**
     * May be null; every callback invocation checks for null first.
     */
    private OnVideoDecoderCallBack onVideoDecoderCallBack;
    private MediaCodec mediaCodec;
    
    /**
     * Set by the first setSize call and never cleared; configCheck refuses to open a codec until
     * it is true.
     */
    private boolean sizeConfiged;
    private int width, height;
    /**
     * lastWidth and lastHeight start at 0, so setSize(1280, 720) triggers an open, a repeat of
     * 1280 * 720 does not, and an initial 0 * 0 does not either.
     */
    private int lastWidth;
    private int lastHeight;
    private Surface surface;
    
    /**
     * Chooses reset over release when the codec is replaced, and gates pause and resume, which
     * return false unless it is set.
     */
    private boolean resetMode;
    private boolean paused;
    private boolean decoderOpened;
    /**
     * Terminal flag: once set, setSize, setSurface and release return early, and any codec
     * obtained afterwards is released instead of stored.
     */
    private boolean decoderDestory;
    
    /**
     * One-shot guards that are never cleared, so each callback fires at most once per instance,
     * even across reopens.
     */
    private boolean firstDecoder;
    private boolean firstDraw;
    
    public void setOnVideoDecoderCallBack(OnVideoDecoderCallBack onVideoDecoderCallBack) {
        this.onVideoDecoderCallBack = onVideoDecoderCallBack;
    }
    
    @Override
    public void enableRestMode() {
        // decoderOpened is set only by open(), so reset mode can no longer be enabled after open()
        // has been called.
        synchronized (VideoHardwareDecoder.class) {
            if (decoderOpened) {
                return;
            }
            
            if (DEBUG) {
                log("Enable reset mode...");
            }
            
            resetMode = true;
        }
        
    }
    
    @Override
    public void setSize(int width, int height) {
        
        synchronized (VideoHardwareDecoder.class) {
            if (decoderDestory) {
                return;
            }
            
            sizeConfiged = true;
            this.width = width;
            this.height = height;
            
            if (DEBUG) {
                log("Recv video size : " + width + " * " + height);
            }
        }
        
        // Reopens only when the size differs from the last one seen; the comparison runs outside
        // the lock.
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            tryOpenDecoder();
        }
    }
    
    @Override
    public void setSurface(Surface surface) {
        
        // An invalid surface is ignored without changing any state.
        if (surface == null || !surface.isValid()) {
            return;
        }
        
        boolean openDecoder = false;
        synchronized (VideoHardwareDecoder.class) {
            if (decoderDestory) {
                return;
            }
            
            if (DEBUG) {
                log("Recv surface : " + surface);
            }
            
            // A different Surface object triggers a reopen, while passing the same surface again
            // does not.
            if (this.surface == null || !this.surface.equals(surface)) {
                openDecoder = true;
                if (DEBUG) {
                    log("Surface changed! : " + surface);
                }
            }
            
            this.surface = surface;
        }
        
        if (openDecoder) {
            tryOpenDecoder();
        }
    }    
    
    @Override
    public boolean open() {
        
        synchronized (VideoHardwareDecoder.class) {
            boolean checkResult = configCheck();
            
            if (DEBUG) {
                log("Preare open decoder, check result : " + checkResult);
            }
            
            if (!checkResult) {
                return false;
            }
        }
        
        // The old codec is released before the new one is created, so two codecs never coexist
        // through this path.
        synchronized (VideoHardwareDecoder.class) {
            releaseSelf(mediaCodec);
            mediaCodec = null;
        }
        // Created and configured without the lock held, so the destroy flag is checked again once
        // it returns.
        MediaCodec decoder = openDecoder();
        
        synchronized (VideoHardwareDecoder.class) {
            // release() ran meanwhile; the fresh codec is discarded, but the call still reports
            // true.
            if (decoderDestory) {
                releaseSelf(decoder);
                return true;
            }
            
            // Set even when creation failed, in which case mediaCodec becomes null and false is
            // returned.
            decoderOpened = true;
            mediaCodec = decoder;
            if (decoder == null) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public boolean pause() {
        
        synchronized (VideoHardwareDecoder.class) {
            if (!resetMode) {
                return false;
            }
            
            if (paused) {
                return true;
            }
            
            paused = true;
            
            if (DEBUG) {
                log("pause decoder... " + this);
            }
            
        }
        
        // Runs outside the lock; resetSelf always returns true, so a successful pause reports true
        // even if the reset threw.
        return resetSelf(mediaCodec);
    }
    
    @Override
    public boolean resume() {
        MediaCodec codec;
        synchronized (VideoHardwareDecoder.class) {
            
            if (!resetMode) {
                return false;
            }
            
            if (!paused) {
                return true;
            }
            
            // Cleared before the configuration check, so a failed check still leaves the decoder
            // marked as not paused.
            paused = false;
            
            if (DEBUG) {
                log("resume decoder... " + this);
            }
            
            boolean checkResult = configCheck();
            if (!checkResult) {
                return false;
            }
            
            codec = mediaCodec;
        }
        
        // configDecoder returns true on failure, configuring with the current width, height and
        // surface.
        if (configDecoder(codec)) {
            return false;
        }
        codec.start();
        // Stores the restarted codec, or releases it if release() ran while it was being
        // configured.
        AssignmentDecoder(codec);
        return true;
    }
    
    @Override
    public void release() {
        
        synchronized (VideoHardwareDecoder.class) {
            
            if (decoderDestory) {
                return;
            }
            
            if (DEBUG) {
                log("Release decoder... " + this);
            }
            
            // Marked destroyed before the codec is released, so concurrent open or assign paths
            // discard any codec they obtain.
            decoderDestory = true;
            decoderOpened = false;
            
            releaseSelf(mediaCodec);
            mediaCodec = null;
            
            surface = null;
        }
    }    
    
    /**
     * Returns false only when an exception is thrown; a destroyed decoder, invalid surface,
     * missing codec or no free input buffer all skip the frame and return true.
     */
    public boolean hardwareDecodeFrame(RemoteSurfaceView.VideoFrame frame) {
        
        MediaCodec mediaCodec;
        synchronized (VideoHardwareDecoder.class) {
            
            if (decoderDestory) {
                if (DEBUG) {
                    logE("decode frame failed! destoryed!");
                }
                
                return true;
            }
            
            if (surface == null || !surface.isValid()) {
                if (DEBUG) {
                    logE("decode frame failed! Surface not valid!");
                }
                return true;
            }
            
            mediaCodec = this.mediaCodec;
        }
        if (mediaCodec == null) {
            return true;
        }
        
        byte[] buf = frame.data;
        long pts = frame.timeStamp;

        long start_decode = System.currentTimeMillis();
        
        try {
            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
            // A timeout of -1 waits indefinitely for a free input buffer.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(buf, 0, buf.length);
                // frame.timeStamp is passed as the presentation time with no flags.
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, buf.length, pts, 0);
            } else {
                return true;
            }
            
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // A timeout of 0 does not wait, so output for this frame may not be ready yet and a
            // negative index is normal.
            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            // Read from the current output format on every call and passed to the callbacks below.
            int width = mediaCodec.getOutputFormat().getInteger("width");
            int height = mediaCodec.getOutputFormat().getInteger("height");
            
            if (DEBUG) {
                log("output fromat changed : " + width + " * " + height);
            }
            
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (onVideoDecoderCallBack != null) {
                    onVideoDecoderCallBack.onOutputFormatChanged(width, height);
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (DEBUG) {
                    log("debug--- mediacodec buffer changed!");
                }
            }
            
            if (DEBUG) {
                log("debug--- decode type : " + frame.frameType + " | " + outputBufferIndex + " | " + bufferInfo.size + " | " + bufferInfo.flags + " | " +
                        bufferInfo.offset);
            }
            
            // Kept because the drain loop overwrites outputBufferIndex.
            int currentOutputBufferIndex = outputBufferIndex;
            if (outputBufferIndex >= 0) {
                if (!firstDecoder) {
                    firstDecoder = true;
                    if (DEBUG) {
                        log("first frame decoded!");
                    }
                    if (onVideoDecoderCallBack != null) {
                        onVideoDecoderCallBack.onFirstVideoDecoded(width, height);
                    }
                }
            }
            
            // Renders each ready buffer to the surface (render = true) until no more are available
            // without waiting.
            while (outputBufferIndex >= 0) {
                
                mediaCodec.releaseOutputBuffer(outputBufferIndex, true);
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            }
            
            // Below API 23 there is no frame-rendered callback, so report the first draw here
            if (Build.VERSION.SDK_INT < 23) {
                if (currentOutputBufferIndex >= 0 && !firstDraw) {
                    firstDraw = true;
                    if (DEBUG) {
                        log("first frame draw!");
                    }
                    if (onVideoDecoderCallBack != null) {
                        onVideoDecoderCallBack.onFirstVideoFramed(width, height);
                    }
                }
            }
            
            if (DEBUG) {
                log("decode spend time : " + (System.currentTimeMillis() - start_decode));
            }
            
        } catch (MediaCodec.CodecException e) {
            e.printStackTrace();
            boolean recoverable = e.isRecoverable();
            boolean aTransient = e.isTransient();
            if (DEBUG) {
            logE("hardwareDecodeFrame failed! CodecException isRecoverable : " + recoverable + " | isTransient : " + aTransient);
            }
            return false;
            
        } catch (Exception e) {
            e.printStackTrace();
            if (DEBUG) {
                logE("hardwareDecodeFrame failed! " + e.getLocalizedMessage());
            }
            return false;
        }
        
        return true;
    }    
    
    private void releaseSelf(MediaCodec mediaCodec) {
        
        if (DEBUG) {
            log("Release codec : " + mediaCodec);
        }
        
        if (mediaCodec != null) {
            mediaCodec.release();
        }
    }    
    
    private void tryOpenDecoder() {
        
        boolean openDecoder = false;
        
        synchronized (VideoHardwareDecoder.class) {
            boolean checkResult = configCheck();
            
            if (checkResult) {
                openDecoder = true;
            }
            
            // In reset mode the existing codec is reset and stays in the field; AssignmentDecoder
            // releases it later if a different codec replaces it.
            if (resetMode) {
                resetSelf(mediaCodec);
            } else {
                releaseSelf(mediaCodec);
                mediaCodec = null;
            }
        }
        
        if (openDecoder) {
            MediaCodec codec = openDecoder();
            // openDecoder may return null, which then clears the stored codec.
            AssignmentDecoder(codec);
        }
    }
    
    private void AssignmentDecoder(MediaCodec codec) {
        
        synchronized (VideoHardwareDecoder.class) {
            
            if (decoderDestory) {
                releaseSelf(codec);
            } else {
                // In reset mode the previous codec survived tryOpenDecoder, so it is released here
                // when it is replaced.
                if (resetMode && mediaCodec != codec) {
                    releaseSelf(mediaCodec);
                }
                mediaCodec = codec;
            }
        }
    }    
    
    /**
     * Each caller holds the class lock while running these checks.
     */
    private boolean configCheck() {
        
        if (!sizeConfiged) {
            if (DEBUG) {
                logE("check failed! size not setting!");
            }
            return false;
        }
        
        if (surface == null) {
            if (DEBUG) {
                logE("check failed! Surface is null!");
            }
            return false;
        }
        
        if (!surface.isValid()) {
            if (DEBUG) {
                logE("check failed! Surface not vaild!");
            }
            return false;
        }
        
        if (decoderDestory) {
            if (DEBUG) {
                logE("check failed! already destory!");
            }
            return false;
        }
        
        return true;
    }    
    
    private MediaCodec createDecoder() {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            if (DEBUG) {
                logE("Create decoder failed! " + e.getLocalizedMessage());
            }
            return null;
        }
        return codec;
    }    
    
    private MediaCodec openDecoder() {
        
        // Returns null when creation or configuration fails; a configured codec is released before
        // returning null.
        MediaCodec codec = createDecoder();
        
        if (codec == null) {
            return null;
        }
        
        boolean configFailed = configDecoder(codec);
        if (configFailed) {
            releaseSelf(codec);
            return null;
        }
        
        codec.start();
        
        if (DEBUG) {
            log("Open decoder success!" + codec);
        }
        
        return codec;
    }    
    
    /**
     * Exceptions from reset() are logged and swallowed, so the result is always true.
     */
    private boolean resetSelf(MediaCodec mediaCodec) {
        
        if (mediaCodec != null) {
            try {
                mediaCodec.reset();
                
                if (DEBUG) {
                    log("Reset decoder success!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (DEBUG) {
                    logE("Reset decoder failed!");
                }
            }
        }
        
        return true;
    }    
    
    // Returns true when configuring the codec failed
    private boolean configDecoder(MediaCodec mediaCodec) {
        
        MediaFormat mMediaFormat;
        boolean exp = false;
        try {
            // Uses the width and height last passed to setSize.
            mMediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // Null crypto and flags 0 configure the codec as a decoder rendering into the current
            // surface.
            mediaCodec.configure(mMediaFormat, surface, null, 0);
            mediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            
            if (Build.VERSION.SDK_INT >= 23) {
                mediaCodec.setOnFrameRenderedListener(this, null);
            }
            
        } catch (MediaCodec.CodecException e) {
            e.printStackTrace();
            boolean recoverable = e.isRecoverable();
            boolean aTransient = e.isTransient();
            PviewLog.rv_e(TAG, "Config decoder CodecException isRecoverable : " + recoverable + " | isTransient : " + aTransient);
            exp = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            PviewLog.rv_e(TAG, "Config decoder IllegalStateException : " + e.getLocalizedMessage());
            exp = true;
        } catch (Exception e) {
            e.printStackTrace();
            PviewLog.rv_e(TAG, "Config decoder Exception : " + e.getLocalizedMessage());
            exp = true;
        }
        
        return exp;
    }
    
    private void log(String msg) {
        Log.d(TAG, msg);
    }
    
    private void logE(String msg) {
        Log.e(TAG, msg);
    }
    
    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // Shares firstDraw with the pre-API-23 path in hardwareDecodeFrame, so only one of them
        // ever reports the first draw.
        if (!firstDraw) {
            firstDraw = true;
            if (DEBUG) {
                log("first frame draw!");
            }
            if (onVideoDecoderCallBack != null) {
                onVideoDecoderCallBack.onFirstVideoFramed(width, height);
            }
        }
    }
    
    /**
     * Receives the dimensions read from the codec's output format, or, for onFirstVideoFramed from
     * onFrameRendered, the size set by setSize.
     */
    interface OnVideoDecoderCallBack {
        void onFirstVideoFramed(int videoWidth, int videoHeight);
        
        void onFirstVideoDecoded(int videoWidth, int videoHeight);
        
        void onOutputFormatChanged(int videoWidth, int videoHeight);
    }
    
}
