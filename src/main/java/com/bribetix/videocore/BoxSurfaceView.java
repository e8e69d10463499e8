/*
 * Shows a camera preview on a SurfaceView and feeds the same frames to a main and a dual video
 * encoder, doing its EGL and camera work on one background HandlerThread. The view's SurfaceHolder
 * callbacks and public methods either post message codes to LocalHandler or set its fields
 * directly. On EGL_INIT, handleMessage builds the EGL context, camera texture, camera and
 * encoders, then re-posts EGL_FRAME to itself to form the render loop. Each frame goes from the
 * camera SurfaceTexture to an offscreen pbuffer, then to the display surface and to whichever
 * encoder surfaces exist. Encoder surfaces arrive through a callback that posts create or destroy
 * messages back to the same thread, and clearResource posts EGL_RELEASE and stops that thread.
 */
package com.bribetix.videocore;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.egl.EGLHelper14;
import com.bribetix.videocore.imageprocessing.egl.FullFrameRect;
import com.bribetix.videocore.imageprocessing.egl.Texture2dProgram;
import com.bribetix.videocore.imageprocessing.helper.BaseCameraFuncInter;
import com.bribetix.videocore.imageprocessing.helper.Camera2Helper;
import com.bribetix.videocore.imageprocessing.helper.CameraFuncInterImpl;

import java.lang.ref.WeakReference;

public class BoxSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Message codes understood by LocalHandler.handleMessage; each public entry point below maps
     * to one of them or sets handler state directly.
     */
    private static final int EGL_CREATE_ENCODER_SURFACE = 6;
    private static final int EGL_INIT = 1;
    private static final int EGL_FRAME = 2;
    private static final int EGL_RELEASE = 3;
    private static final int EGL_RELEASE_DISPLAY_SURFACE = 4;
    private static final int VIDEO_PROFILE_CHANGE = 8;
    private static final int VIDEO_CAMERA_CHANGE = 9;
    private static final int EGL_CREATE_DUAL_ENCODER_SURFACE = 7;
    private static final String TAG = BoxSurfaceView.class.getSimpleName();
    /**
     * Owns the looper on which every EGL and camera call in LocalHandler runs; it is started in
     * the constructor and stopped in clearResource.
     */
    private HandlerThread mBackgroundThread;
    private LocalHandler mBackgroundHandler;

    public BoxSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * The thread and handler are created before the holder callback is registered, so
     * surfaceCreated and surfaceChanged always find a handler to post to.
     */
    public BoxSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundThread = new HandlerThread("BoxSurfaceViewBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new LocalHandler(mBackgroundThread.getLooper(), this);
        logD(TAG, "BoxSurfaceView invoked!");

        getHolder().addCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logD(TAG, "onAttachedToWindow invoked! " + this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logD(TAG, "onDetachedFromWindow invoked! " + this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        logD(TAG, "surfaceCreated invoked!"
                + " holder : " + surfaceHolder
                + " | " + this);
        // Clearing the released flag before posting EGL_INIT lets the frame loop rebuild the
        // display EGL surface lazily once the new Surface exists.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setSurfaceViewState(false);
            mBackgroundHandler.sendEmptyMessage(EGL_INIT);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        logD(TAG, "surfaceChanged invoked! width : "
                + width
                + " | height : "
                + height + " | " + this);
        if (mBackgroundHandler != null) {
            // The size is stored before EGL_INIT is posted; if EGL is already initialised,
            // EGL_INIT returns at once and the next frame compares the new size against the cached
            // one to recompute the viewport.
            mBackgroundHandler.setViewSize(width, height);
            mBackgroundHandler.sendEmptyMessage(EGL_INIT);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        logD(TAG, "surfaceDestroyed invoked! " + this);
        if (mBackgroundHandler != null) {
            // Setting the flag first stops the frame loop from drawing to the display before
            // EGL_RELEASE_DISPLAY_SURFACE runs; encoding continues without a visible surface.
            mBackgroundHandler.setSurfaceViewState(true);
            mBackgroundHandler.sendEmptyMessage(EGL_RELEASE_DISPLAY_SURFACE);
        }
    }

    /**
     * Tears down the background pipeline and must be the last call on this view; afterwards the
     * handler and thread references are null, so the null-guarded methods become no-ops.
     */
    public void clearResource() {
        logD(TAG, "Destory surface view invoked! " + this);
        // EGL_RELEASE is queued before quitting so it still runs on the background thread, with
        // camera, EGL and encoders released there rather than on the caller's thread.
        mBackgroundHandler.sendEmptyMessage(EGL_RELEASE);
        if (mBackgroundThread != null) {
            // quitSafely lets messages already due, including the EGL_RELEASE just posted, be
            // handled before the looper stops, and join blocks until that has happened.
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mBackgroundThread = null;
        }
        if (mBackgroundHandler != null) {
            // Drops anything still queued, such as EGL_FRAME messages posted before the looper
            // stopped.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler = null;
        }
    }

    /**
     * 设置是否使用预览渲染
     */
    public void setPreView(boolean bPreview) {
        // Sets the handler field directly on the caller's thread; the frame loop reads it on the
        // next display draw.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setPreview(bPreview);
        }
    }

    /**
     * 控制当前对应的编码器编码。
     */
    public void controlVideoEncode(boolean encode, boolean dualEncode) {
        // Runs on the caller's thread, not through the message queue; dualEncode chooses which
        // single encoder is started or stopped, never both at once.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.controlVideoEncode(encode, dualEncode);
        }
    }

    /**
     * Forwards the dual encoder's size, bitrate and frame rate to LocalVideoEncoder immediately;
     * the dual viewport uses the encoder's stored width and height on each frame.
     */
    public void setDualEncoderParams(int vEncWidth, int vEncHeight, int encodeBitrate, int fps) {
        logD(TAG, "setDualEncoderParams invoked! "
                + vEncWidth + " | " + vEncHeight
                + " | " + encodeBitrate
                + " | " + fps);
        if (mBackgroundHandler != null) {
            mBackgroundHandler.setDualEncoderParams(vEncWidth, vEncHeight, encodeBitrate, fps);
        }
    }

    /**
     * The recalculation happens on the background thread and is ignored until EGL_INIT has
     * completed.
     */
    public void updateEncoderParams() {
        logD(TAG, "updateEncoderParams invoked!");
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendEmptyMessage(VIDEO_PROFILE_CHANGE);
        }
    }

    /**
     * Reopens the camera on the background thread against the same SurfaceTexture; it is ignored
     * before initialisation.
     */
    public void resetCamera() {
        if (mBackgroundHandler != null) {
            logD(TAG, "Reset camera invoked!");
            mBackgroundHandler.sendEmptyMessage(VIDEO_CAMERA_CHANGE);
        }
    }

    private void logD(String tag, String msg) {
        PviewLog.lp(tag, msg);
    }

    private void logE(String tag, String msg) {
        PviewLog.lpe(tag, msg);
    }

    /**
     * Runs the whole pipeline on the background looper; nearly all fields below are read and
     * written only from handleMessage and the helpers it calls, except the flags and sizes set
     * through the package-level setters.
     */
    private static class LocalHandler extends Handler {

        /**
         * A weak reference keeps the long-lived handler thread from holding the view alive; each
         * message first checks that the view still exists.
         */
        private final WeakReference<BoxSurfaceView> outReference;
        /**
         * Display viewport as x, y, width, height, filled by calcRenderSize and reused until an
         * input size changes.
         */
        private int[] mResultSize;
        /**
         * Frame pacing state for needDropThisFrame: draw_frame counts frames drawn in the current
         * one-second window, last_time is that window's start in milliseconds, and a change in
         * real_fps restarts the window.
         */
        private int draw_frame;
        private int last_real_fps;
        private int real_fps;
        private long last_time;
        /**
         * When false, the display draw is skipped for the camera texture, while the encoders still
         * receive camera frames.
         */
        private boolean mPreview = true;
        /**
         * Single encoder wrapper for both the MAIN and DUAL streams; it lives as long as the
         * handler and is cleared, not recreated, on EGL_RELEASE.
         */
        private LocalVideoEncoder localVideoEncoder;

        LocalHandler(Looper looper, BoxSurfaceView outReference) {
            super(looper);
            this.outReference = new WeakReference<>(outReference);
            localVideoEncoder = new LocalVideoEncoder(1);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            Log.d("BoxSurfaceView", "Handler destoryed!");
        }

        /**
         * EGL state: one context with an offscreen pbuffer, plus optional window surfaces for the
         * display and the two encoders, all drawn by the same FullFrameRect.
         */
        private EGLHelper14 mEglCore;
        private FullFrameRect mFullFrameBlit;
        private EGLSurface mDisplaySurface;
        private EGLSurface mEncoderSurface;
        private EGLSurface mDualEncodeSurface;
        private EGLSurface pbufferSurface;
        /**
         * Receives camera frames into the external texture mTextureId; mTmpMatrix holds its
         * per-frame transform.
         */
        private SurfaceTexture mCameraTexture;
        private int mTextureId;
        private final float[] mTmpMatrix = new float[16];
        private Camera mCamera;
        private Camera2Helper mCamera2Helper;
        private CameraFuncInterImpl mCameraFuncInterImpl;
        /**
         * Legacy camera path only: the preview size chosen by the camera and the encode size
         * computed from it, as width then height.
         */
        private Camera.Size mPreviewSize;
        private int[] mEncodeSize;

        /**
         * Set at the start of EGL_INIT and cleared by EGL_RELEASE; it makes repeated EGL_INIT
         * messages from surfaceCreated and surfaceChanged no-ops and stops the frame loop after
         * release.
         */
        private boolean inited;
        private int mViewWidth;
        private int mViewHeight;
        /**
         * Inputs used for the last viewport calculation; they start at zero, so the first frame
         * with a non-zero size triggers calcRenderSize.
         */
        private int mLastViewWidth;
        private int mLastViewHeight;
        private int mLastRawWidth;
        private int mLastRawHeight;
        private int mLastEncWidth;
        private int mLastEncHeight;
        private VideoSize videoSize;
        /**
         * True between surfaceDestroyed and the next surfaceCreated; the display draw is skipped
         * while it is set.
         */
        private boolean mSurfaceRelease;

        @Override
        public void handleMessage(Message msg) {

            // Every message is dropped once the view has been collected, including EGL_FRAME,
            // which ends the render loop.
            BoxSurfaceView boxSurfaceView = outReference.get();
            if (boxSurfaceView == null)
                return;

            switch (msg.what) {
                case EGL_INIT:
                    // Because inited is set before any step can fail, a failed init reaches
                    // EGL_RELEASE through the posted message, which clears the flag so a later
                    // EGL_INIT can try again.
                    if (inited)
                        return;
                    inited = true;
                    logD(TAG, "EGL_INIT invoked!");

                    // On API 21 and above the Camera2 helper supplies the capture size before EGL
                    // starts; without a size nothing is opened and everything is released.
                    if (Build.VERSION.SDK_INT >= 21) {
                        mCamera2Helper = new Camera2Helper();
                        boxSurfaceView = outReference.get();
                        if (boxSurfaceView == null)
                            return;

                        videoSize = mCamera2Helper.calcPreviewSize(boxSurfaceView.getContext());
                        if (videoSize == null) {
                            sendEmptyMessage(EGL_RELEASE);
                            return;
                        }
                    } else {
                        mCameraFuncInterImpl = new CameraFuncInterImpl();
                    }

                    // The pbuffer is made current first because creating the texture and the blit
                    // program needs a current GL context even when no display or encoder surface
                    // exists yet.
                    mEglCore = new EGLHelper14();
                    mEglCore.eglInit(1);
                    pbufferSurface = mEglCore.createOffscreenSurface();
                    mEglCore.makeCurrent(pbufferSurface);

                    mFullFrameBlit = new FullFrameRect(
                            new Texture2dProgram());
                    //循环流程如下：
                    //
                    //Camera-->SurfaceTexture-->FullFrameRect-->EGL Surface
                    //
                    //获取摄像头数据
                    mTextureId = mFullFrameBlit.createTextureObject();
                    // The SurfaceTexture is bound to the texture just created, so camera frames
                    // become available to drawFrame through mTextureId.
                    mCameraTexture = new SurfaceTexture(mTextureId);

                    //获取摄像头配置
                    MyVideoApi.VideoConfig vc = MyVideoApi.getInstance().getVideoConfig();
                    // The config is checked here only to abort early; initCamera reads it again
                    // and real_fps is taken from it below.
                    if (vc == null) {
                        logE(TAG, "createCamera -> VideoConfig is null!");
                        sendEmptyMessage(EGL_RELEASE);
                        return;
                    }

                    // Camera setup needs mCameraTexture, and for Camera2 also videoSize, so it
                    // must follow both steps above.
                    boolean initCamera = initCamera();
                    if (!initCamera) {
                        sendEmptyMessage(EGL_RELEASE);
                        return;
                    }

                    // Encoder setup reads the encode size that initCamera produced on the legacy
                    // path or the helper's output size, so it must come after the camera.
                    initEncoder();

                    real_fps = vc.videoFrameRate;
                    logD(TAG, "fps : " + real_fps);

                    // With last_time at zero the first pacing check sees a huge elapsed time, so
                    // the first frame is always drawn; for example after a re-init with an
                    // unchanged fps of 25, elapsed exceeds 1000 ms and the window restarts.
                    last_time = 0;
                    // Starts the render loop: every handled EGL_FRAME, dropped or drawn, posts the
                    // next one until inited is cleared or the view is gone.
                    sendEmptyMessage(EGL_FRAME);

                    break;
                case EGL_FRAME:
                    if (!inited)
                        return;

                    // A dropped frame re-posts EGL_FRAME at once, so the loop keeps polling the
                    // clock until the next frame slot is due.
                    boolean drop = needDropThisFrame();

                    if (drop) {
                        sendEmptyMessage(EGL_FRAME);
                        return;
                    }

                    PviewLog.wf("[LocalPreview|" + TAG + "] - EGL_FRAME invoked ..." + mPreview);

                    //切换到离屏Surface
                    mEglCore.makeCurrent(pbufferSurface);
                    //更新纹理
                    mCameraTexture.updateTexImage();
                    //获取纹理矩阵
                    mCameraTexture.getTransformMatrix(mTmpMatrix);
                    //绘制到离屏Surface
                    mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                    // The pbuffer draw is done with the context current, as updateTexImage
                    // requires, and leaves mTmpMatrix and the latched frame ready for the display
                    // and encoder draws below.
                    mEglCore.swapBuffers(pbufferSurface);

                    int textureWidth;
                    int textureHeight;
                    int encWidth;
                    int encHeight;

                    // Raw size is the camera frame size and encode size is the main encoder
                    // output, taken from the Camera2 helper or from the legacy preview size and
                    // mEncodeSize.
                    if (Build.VERSION.SDK_INT >= 21) {
                        textureWidth = mCamera2Helper.mVideoSize.mWdith;
                        textureHeight = mCamera2Helper.mVideoSize.mHeight;
                        encWidth = mCamera2Helper.mOutWidth;
                        encHeight = mCamera2Helper.mOutHeight;
                    } else {
                        textureWidth = mPreviewSize.width;
                        textureHeight = mPreviewSize.height;
                        encWidth = mEncodeSize[0];
                        encHeight = mEncodeSize[1];
                    }

                    // The viewport is recomputed only when one of the six inputs changes, which
                    // avoids the calculation and its logging on every frame.
                    if (mLastViewWidth != mViewWidth
                            || mLastViewHeight != mViewHeight
                            || mLastRawWidth != textureWidth
                            || mLastRawHeight != textureHeight
                            || mLastEncWidth != encWidth
                            || mLastEncHeight != encHeight
                    ) {
                        logD(TAG, "Size changed! start recalculate...");
                        // 160102 is not 160101, so calcRenderSize takes its crop-and-fill branch,
                        // which may return a viewport larger than the view with negative offsets.
                        mResultSize = calcRenderSize(mViewWidth, mViewHeight, textureWidth, textureHeight, encWidth, encHeight, 160102);
                        mLastViewWidth = mViewWidth;
                        mLastViewHeight = mViewHeight;
                        mLastRawWidth = textureWidth;
                        mLastRawHeight = textureHeight;
                        mLastEncWidth = encWidth;
                        mLastEncHeight = encHeight;
                    }

                    //屏幕显示
                    if (!mSurfaceRelease) {
                        // The display EGL surface is created lazily here rather than in
                        // surfaceCreated, so it is built on this thread once the holder's Surface
                        // is valid; a failure returns without re-posting EGL_FRAME.
                        if (mDisplaySurface == null) {
                            boxSurfaceView = outReference.get();
                            if (boxSurfaceView == null) {
                                logE(TAG, "Drawing! but SurfaceView already destoryed!");
                                return;
                            }
                            SurfaceHolder mSurfaceHolder = boxSurfaceView.getHolder();
                            EGLHelper14 eglCore = mEglCore;
                            if (mSurfaceHolder == null
                                    || eglCore == null) {
                                logE(TAG, "Create Display Surface failed! SurfaceHolder or EGL is null!");
                                return;
                            }

                            Surface display_surface = mSurfaceHolder.getSurface();
                            if (display_surface == null
                                    || !display_surface.isValid()) {
                                logE(TAG, "Create Display Surface failed! Surface is null or not valid!");
                                return;
                            }

                            // A null result is only logged; the next frame tries again because
                            // mDisplaySurface stays null.
                            mDisplaySurface = eglCore.createWindowSurface(display_surface);
                            if (mDisplaySurface == null) {
                                logE(TAG, "Create Display Surface failed!... createWindowSurface failed! : " + display_surface);
                            } else {
                                logD(TAG, "Create Display Surface success!... mDisplaySurface : " + mDisplaySurface);
                            }
                        }

                        // The flag is checked again because surfaceDestroyed can set it from the
                        // UI thread while this frame is being prepared.
                        if (mDisplaySurface != null && !mSurfaceRelease) {
                            boolean displaySucc = mEglCore.makeCurrent(mDisplaySurface);
                            if (!displaySucc) {
                                logE(TAG, "Display EGLSurface makeCurrent failed! " + mDisplaySurface);
                            } else {
                                //屏幕分辨率调整
                                GLES20.glViewport(mResultSize[0], mResultSize[1], mResultSize[2], mResultSize[3]);
                                // With preview enabled the camera texture is drawn into the
                                // computed viewport.
                                if (mPreview) {
                                    mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                                } else {
                                    // With preview disabled the fixed value is passed as the
                                    // texture id instead of mTextureId, so the camera texture is
                                    // not drawn to the display.
                                    mFullFrameBlit.drawFrame(999, mTmpMatrix);
                                }
                                mEglCore.swapBuffers(mDisplaySurface);
                            }
                        }
                    }

                    // The encoder viewport always starts at 0,0 with the full encode size, unlike
                    // the display viewport, which may be offset to crop.
                    if (mEncoderSurface != null) {
                        boolean encodeSucc = mEglCore.makeCurrent(mEncoderSurface);
                        if (!encodeSucc) {
                            logE(TAG, "Encode EGLSurface makeCurrent failed! " + mEncoderSurface);
                        } else {
                            //分辨率调整
                            GLES20.glViewport(0, 0, encWidth, encHeight);
                            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                            // The camera frame timestamp is passed as the presentation time so the
                            // encoder receives capture timing rather than render timing.
                            mEglCore.setPresentationTime(mEncoderSurface,
                                    mCameraTexture.getTimestamp());
                            mEglCore.swapBuffers(mEncoderSurface);
                        }
                    }

                    // The dual stream reuses the same texture and matrix but sizes its viewport
                    // from the dual encoder's own width and height.
                    if (mDualEncodeSurface != null) {
                        boolean encodeSucc = mEglCore.makeCurrent(mDualEncodeSurface);
                        if (!encodeSucc) {
                            logE(TAG, "Dual encode EGLSurface makeCurrent failed! " + mDualEncodeSurface);
                        } else {
                            //分辨率调整
                            GLES20.glViewport(0, 0, localVideoEncoder.getDualEncodeWidth(), localVideoEncoder.getDualEncodeHeight());
                            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
                            mEglCore.setPresentationTime(mDualEncodeSurface,
                                    mCameraTexture.getTimestamp());
                            mEglCore.swapBuffers(mDualEncodeSurface);
                        }
                    }

                    // Re-posting here keeps the loop alive after every drawn frame, even when some
                    // surfaces failed to become current.
                    sendEmptyMessage(EGL_FRAME);
                    break;
                case EGL_RELEASE:
                    logD(TAG, "EGL_RELEASE invoked!...");
                    // Clearing inited first makes any EGL_FRAME still queued return without
                    // drawing and lets a later EGL_INIT rebuild everything.
                    inited = false;
                    if (mCamera2Helper != null) {
                        mCamera2Helper.releaseCamera();
                        mCamera2Helper = null;
                    }
                    // The legacy camera is released through the helper object with the Camera it
                    // opened.
                    if (mCameraFuncInterImpl != null)
                        mCameraFuncInterImpl.releaseCamera(mCamera);
                    if (mCameraTexture != null) {
                        mCameraTexture.release();
                        mCameraTexture = null;
                    }
                    // Surfaces are destroyed and the blit program released while the EGL core
                    // still exists; the core itself is destroyed last.
                    if (mEglCore != null) {
                        mEglCore.destorySurface(mDisplaySurface);
                        mEglCore.destorySurface(mEncoderSurface);
                        mEglCore.destorySurface(mDualEncodeSurface);
                        mEglCore.destorySurface(pbufferSurface);
                    }
                    // Encoder resources are cleared after their EGL surfaces are destroyed, so no
                    // window surface is left on an encoder Surface.
                    releaseEncoder();
                    if (mFullFrameBlit != null) {
                        mFullFrameBlit.release(false);
                        mFullFrameBlit = null;
                    }
                    if (mEglCore != null) {
                        mEglCore.destory();
                        mEglCore = null;
                    }
                    break;
                case EGL_RELEASE_DISPLAY_SURFACE:
                    logD(TAG, "EGL_RELEASE_DISPLAY_SURFACE invoked!...");
                    EGLHelper14 eglCore = mEglCore;
                    if (eglCore == null) {
                        logE(TAG, "EGL_RELEASE_DISPLAY_SURFACE invoked failed! EGL is null!");
                        return;
                    }
                    // Only the display surface is removed, and the field is nulled so the frame
                    // loop can recreate it after surfaceCreated; the context and encoder surfaces
                    // stay alive.
                    eglCore.destorySurface(mDisplaySurface);
                    mDisplaySurface = null;
                    break;
                case VIDEO_PROFILE_CHANGE:
                    if (!inited)
                        return;
                    boxSurfaceView = outReference.get();
                    if (boxSurfaceView == null)
                        return;

                    // The Camera2 helper recalculates its output size from the current context
                    // before it is pushed to the encoder; the legacy path reuses the existing
                    // mEncodeSize.
                    if (Build.VERSION.SDK_INT >= 21)
                        mCamera2Helper.calOutSize(boxSurfaceView.getContext());
                    setEncoderParams();
                    break;
                case VIDEO_CAMERA_CHANGE:
                    if (!inited)
                        return;

                    // Only the camera is released; the SurfaceTexture and texture id survive, so
                    // the frame loop keeps drawing whatever the reopened camera delivers.
                    if (Build.VERSION.SDK_INT >= 21)
                        mCamera2Helper.releaseCamera();
                    else
                        mCameraFuncInterImpl.releaseCamera(mCamera);
                    // initCamera reads the video config again, so a changed camera id or size
                    // takes effect here.
                    initCamera();
                    break;
                case EGL_CREATE_ENCODER_SURFACE:
                    logD(TAG, "EGL_CREATE_ENCODER_SURFACE invoked!...");
                    // arg1 is 0 to attach a new encoder Surface and 1 to only detach, matching the
                    // callbacks in initEncoder.
                    int destory = msg.arg1;
                    eglCore = mEglCore;
                    if (eglCore == null) {
                        logE(TAG, "Update Encode Surface failed! EGL is null!");
                        return;
                    }
                    // The old encoder surface is always destroyed first, so a repeated create
                    // replaces it and a destroy leaves the field null, which makes the frame loop
                    // skip the main encoder.
                    eglCore.destorySurface(mEncoderSurface);
                    mEncoderSurface = null;
                    if (destory == 0) {
                        if (msg.obj == null) {
                            logE(TAG, "Update Encode Surface failed! msg obj is null!");
                            return;
                        }

                        // The caller sets obj to a Surface, so the cast holds for messages built
                        // in initEncoder.
                        Surface encode_surface = (Surface) msg.obj;
                        if (!encode_surface.isValid()) {
                            logE(TAG, "Update Encode Surface failed! Surface is not valid!");
                            return;
                        }
                        mEncoderSurface = eglCore.createWindowSurface(encode_surface);
                        if (mEncoderSurface == null) {
                            logE(TAG, "Update Encode Surface failed!... createWindowSurface failed! : " + encode_surface);
                        } else {
                            logD(TAG, "Update Encode Surface success!... mEncoderSurface : " + mEncoderSurface);
                        }
                    }
                    break;
                case EGL_CREATE_DUAL_ENCODER_SURFACE:
                    logD(TAG, "EGL_CREATE_DUAL_ENCODER_SURFACE invoked!...");
                    // Same create-or-detach protocol as the main encoder, applied to the dual
                    // encoder's surface.
                    destory = msg.arg1;
                    eglCore = mEglCore;
                    if (eglCore == null) {
                        logE(TAG, "Update Dual Surface invoked failed! EGL is null!");
                        return;
                    }
                    // Destroying before recreating means each message leaves at most one dual
                    // encoder surface alive.
                    eglCore.destorySurface(mDualEncodeSurface);
                    mDualEncodeSurface = null;
                    if (destory == 0) {
                        if (msg.obj == null) {
                            logE(TAG, "Update Dual Surface invoked failed! msg obj is null!");
                            return;
                        }

                        Surface encode_surface = (Surface) msg.obj;
                        if (!encode_surface.isValid()) {
                            logE(TAG, "Update Dual Surface invoked failed! Surface is not valid!");
                            return;
                        }
                        mDualEncodeSurface = eglCore.createWindowSurface(encode_surface);
                        if (mDualEncodeSurface == null) {
                            logE(TAG, "Update Dual Surface create encode surface failed!... createWindowSurface failed! : " + encode_surface);
                        } else {
                            logD(TAG, "Update Dual Surface create encode surface success!... mDualEncodeSurface : " + mDualEncodeSurface);
                        }
                    }
                    break;
            }
        }

        /**
         * 初始化摄像头对象
         */
        private boolean initCamera() {
            // Returns false on any failure so EGL_INIT can post EGL_RELEASE; it also runs again
            // from VIDEO_CAMERA_CHANGE.
            MyVideoApi.VideoConfig vc = MyVideoApi.getInstance().getVideoConfig();
            if (vc == null) {
                logE(TAG, "VideoConfig is null!");
                return false;
            }

            BoxSurfaceView boxSurfaceView = outReference.get();
            if (boxSurfaceView == null) {
                logE(TAG, "SurfaceView already destoryed!");
                return false;
            }

            // Camera2 path: the SurfaceTexture buffer is sized to the computed capture size and
            // wrapped in a Surface that is registered before the camera is created.
            if (Build.VERSION.SDK_INT >= 21) {

                // videoSize comes from EGL_INIT, so this path depends on that step having run
                // first.
                mCameraTexture.setDefaultBufferSize(videoSize.mWdith, videoSize.mHeight);

                Surface surface = new Surface(mCameraTexture);
                mCamera2Helper.addSurface(surface);

                // Opening uses the view's context; a false result aborts without releasing the
                // Surface that was added.
                boolean openResult = mCamera2Helper.createCamera2(boxSurfaceView.getContext());
                if (!openResult) {
                    logE(TAG, "open camera2 failed...");
                    return false;
                }
                logD(TAG, "open camera2 successfully...");

            } else {
                BaseCameraFuncInter.CameraParams cp = new BaseCameraFuncInter.CameraParams();
                int cameraId = vc.getmCameraID();
                // A camera id of -1 from the config means no camera was chosen, so nothing is
                // opened.
                if (cameraId == -1) {
                    logE(TAG, "Camera id null!");
                    return false;
                }

                try {
                    cp.mId = cameraId;
                    cp.mWidth = vc.videoWidth;
                    cp.mHeight = vc.videoHeight;
                    cp.mFps = vc.videoFrameRate;

                    //横竖屏特殊处理
                    int requestedOrientation = ((Activity) boxSurfaceView.getContext()).getRequestedOrientation();
                    // The rotation is 90 unless the activity requests orientation 0, which is
                    // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; the context must be an Activity,
                    // otherwise the cast throws and the catch below returns false.
                    int mPreviewRotation = 90;
                    if (requestedOrientation == 0) {
                        mPreviewRotation = 0;
                    }
                    cp.mRotate = mPreviewRotation;
                    Camera camera = mCameraFuncInterImpl.openCamera(cp);
                    if (camera == null) {
                        logE(TAG, "open camera failed...");
                        return false;
                    }
                    logD(TAG, "open camera successfully...");
                    // The preview size the camera actually chose, which may differ from the
                    // requested config width and height, sets the texture buffer and drives the
                    // encode size.
                    mPreviewSize = camera.getParameters().getPreviewSize();
                    mCameraTexture.setDefaultBufferSize(mPreviewSize.width, mPreviewSize.height);
                    // The texture is attached before startPreview so frames flow into
                    // mCameraTexture from the start.
                    camera.setPreviewTexture(mCameraTexture);
                    camera.startPreview();
                    // mEncodeSize is computed from the requested size, the actual preview size and
                    // the rotation, and is read by the frame loop and setEncoderParams.
                    mEncodeSize = mCameraFuncInterImpl.calcVideoEncodeSize(vc.videoWidth, vc.videoHeight, mPreviewSize.width, mPreviewSize.height, mPreviewRotation);
                    mCamera = camera;

                } catch (Exception e) {
                    logE(TAG, "open camera failed...");
                    return false;
                }
            }

            return true;
        }

        /**
         * Both encoder types are initialised and set to surface input; their input Surfaces reach
         * this handler later through the callback.
         */
        private void initEncoder() {
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.MAIN);
            localVideoEncoder.init(LocalVideoEncoder.VideoEncoderType.DUAL);
            localVideoEncoder.setSurfaceEncode(true, true);
            localVideoEncoder.setOnVideoEncoderCallBack(new LocalVideoEncoder.OnVideoEnocderSurfaceCallBack() {
                // Encoder callbacks only build messages, so EGL surface creation and destruction
                // run on the background looper where the EGL context lives.
                @Override
                public void onSurfaceCreated(boolean dualEncoder, String path, Surface surface) {
                    // Invalid surfaces are rejected here, before a message is posted.
                    if (surface == null
                            || !surface.isValid()) {
                        logE(TAG, "Encoder surface created invoked! Surface can not use!");
                        return;
                    }
                    BoxSurfaceView boxSurfaceView = outReference.get();
                    if (boxSurfaceView == null) {
                        logE(TAG, "SurfaceView destoryed! execute failed!");
                        return;
                    }

                    logD(TAG, "onSurfaceCreated invoked! "
                            + "update surface : " + surface
                            + " | dualEncoder : " + dualEncoder);

                    // The message targets the view's current handler, which is null after
                    // clearResource, so messages are sent only while the pipeline exists.
                    Message message = Message.obtain(boxSurfaceView.mBackgroundHandler);
                    if (dualEncoder) {
                        message.what = EGL_CREATE_DUAL_ENCODER_SURFACE;
                    } else {
                        message.what = EGL_CREATE_ENCODER_SURFACE;
                    }
                    message.obj = surface;
                    // arg1 of 0 tells the handler to create a window surface on obj.
                    message.arg1 = 0;
                    message.sendToTarget();
                }

                @Override
                public void onSurfaceDestory(boolean dualEncoder, String path, Surface surface) {
                    logD(TAG, "Encoder surface destory invoked! "
                            + "update surface : " + surface
                            + " | dualEncoder : " + dualEncoder);

                    BoxSurfaceView boxSurfaceView = outReference.get();
                    if (boxSurfaceView == null) {
                        logE(TAG, "SurfaceView destoryed! execute failed!");
                        return;
                    }
                    Message message = Message.obtain(boxSurfaceView.mBackgroundHandler);
                    if (dualEncoder) {
                        message.what = EGL_CREATE_DUAL_ENCODER_SURFACE;
                    } else {
                        message.what = EGL_CREATE_ENCODER_SURFACE;
                    }
                    message.obj = surface;
                    // arg1 of 1 tells the handler to destroy the existing surface without creating
                    // a new one; obj is not read in that case.
                    message.arg1 = 1;
                    message.sendToTarget();
                }
            });

            // Initial output size is pushed once here; VIDEO_PROFILE_CHANGE repeats it later.
            setEncoderParams();
        }

        /**
         * 计算设置编码器输出编码分辨率
         */
        private void setEncoderParams() {
            // Width and height come from the Camera2 helper on API 21 and above, otherwise from
            // mEncodeSize computed in initCamera.
            int outWidth;
            int outHeight;

            if (Build.VERSION.SDK_INT >= 21) {
                outWidth = mCamera2Helper.mOutWidth;
                outHeight = mCamera2Helper.mOutHeight;
            } else {
                outWidth = mEncodeSize[0];
                outHeight = mEncodeSize[1];
            }

            logD(TAG, "setResolution size : " + outWidth + " * " + outHeight);

            // The same size is passed for both pairs of parameters.
            localVideoEncoder.setEncoderParams(outWidth, outHeight, outWidth, outHeight);
        }

        /**
         * 释放编码器资源
         */
        private void releaseEncoder() {
            localVideoEncoder.clearResource();
        }

        /**
         * Returns true when drawing now would exceed real_fps frames per second, measured from the
         * start of a window of about one second.
         */
        private boolean needDropThisFrame() {
            // A changed frame rate restarts the window and always draws, which also covers the
            // first call after init.
            if (last_real_fps != real_fps) {
                last_real_fps = real_fps;
                last_time = System.currentTimeMillis();
                draw_frame = 1;
                return false;
            } else {
                long currrent_time = System.currentTimeMillis();
                long eclipse_time = currrent_time - last_time;
                // Frame n is due n*1000/real_fps ms into the window; at 25 fps frame 1 is due at
                // 40 ms and frame 3 at 120 ms, and integer division truncates, so 30 fps gives 33
                // ms per step.
                int should_draw = draw_frame * 1000 / real_fps;
                if (eclipse_time >= should_draw) {
                    draw_frame++;
                    // Once more than a second has passed, the window restarts at the current time
                    // with draw_frame 1, so a long stall does not cause a burst of catch-up
                    // frames.
                    if (eclipse_time > 1000) {
                        last_real_fps = real_fps;
                        last_time = currrent_time;
                        draw_frame = 1;
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Computes the display viewport as x, y, width, height from the view size, raw camera size
         * and encode size; in crop mode the result can exceed the view, with negative offsets
         * trimming the overflow.
         */
        private int[] calcRenderSize(int prevWidth, int prevHeight, int rawWidth, int rawHeight, int encWidth, int encHeight, int scale_mode) {

            int[] result = new int[4];

            // The aspect ratios are width over height; a zero raw or encode dimension yields 1 or
            // 0, and an encode ratio of 0 selects the branch that ignores the encoder.
            float preRate = ((float) prevWidth) / prevHeight;
            float capRate = 1f;
            if (rawWidth != 0
                    && rawHeight != 0)
                capRate = ((float) rawWidth) / rawHeight;
            // encRate stays 0 when either encode dimension is 0.
            float encRate = 0f;
            if (encWidth != 0
                    && encHeight != 0)
                encRate = ((float) encWidth) / encHeight;

            logD(TAG, "prevWidth : " + prevWidth
                    + " | prevHeight : " + prevHeight
                    + " | " + preRate);
            logD(TAG, "rawWidth : " + rawWidth
                    + " | rawHeight : " + rawHeight
                    + " | " + capRate);
            logD(TAG, "encWidth : " + encWidth
                    + " | encHeight : " + encHeight
                    + " | " + encRate);

            int renderHeight;
            int renderWidth;
            int tempRenderWidth = 0;
            int tempRenderHeight = 0;
            int startX;
            int startY;

            //160101 为完整显示（留黑边），其余模式裁剪铺满
            if (scale_mode != 160101) {
                // Without an encode size the raw frame fills the view: for a 1000x500 view and a
                // 640x480 raw size, preRate 2 exceeds capRate 1.33, giving 1000x750 at startY
                // -125, so 125 pixels are cropped top and bottom.
                if (encRate == 0) {
                    if (preRate >= capRate) {
                        // The cast truncates the float result to an int.
                        renderHeight = (int) (prevWidth / capRate);
                        renderWidth = prevWidth;
                        startX = 0;
                        startY = (prevHeight - renderHeight) / 2;
                    } else {
                        renderWidth = (int) (prevHeight * capRate);
                        renderHeight = prevHeight;
                        startX = (prevWidth - renderWidth) / 2;
                        startY = 0;
                    }
                } else {
                    // With an encode size the raw-fill size is first computed as above, and ampW
                    // or ampH records how much one side was enlarged beyond the view.
                    renderWidth = prevWidth;
                    renderHeight = prevHeight;

                    float ampW = 1;
                    float ampH = 1;
                    // For a 1200x600 view and an 800x800 raw size, preRate 2 exceeds capRate 1, so
                    // renderHeight becomes 1200 and ampH becomes 2, while ampW stays 1.
                    if (preRate >= capRate) {
                        renderHeight = (int) (prevWidth / capRate);
                        ampH = preRate / capRate;
                    } else {
                        renderWidth = (int) (prevHeight * capRate);
                        ampW = capRate / preRate;
                    }

                    logD(TAG, "ampW : " + ampW
                            + " | ampH : " + ampH);
                    logD(TAG, "renderWidth : " + renderWidth
                            + " | renderHeight : " + renderHeight);

                    tempRenderWidth = renderWidth;
                    tempRenderHeight = renderHeight;

                    float ampRate;
                    // The scale is raw over encode size along the side chosen by comparing view
                    // and encode ratios, divided by the matching amplification; continuing the
                    // example with a 1600x1600 encode size, ampRate is 800/1600/1 = 0.5.
                    if (preRate >= encRate) {
                        ampRate = ((float) rawWidth) / encWidth;
                        logD(TAG, "preRate >= encRate, ampRate : " + ampRate);
                        ampRate /= ampW;
                    } else {
                        ampRate = ((float) rawHeight) / encHeight;
                        logD(TAG, "preRate < encRate, ampRate : " + ampRate);
                        ampRate /= ampH;
                    }

                    logD(TAG, "ampRate : " + ampRate);

                    // Compound assignment multiplies by the float and truncates back to int, so
                    // 1200x1200 becomes 600x600 in the example.
                    tempRenderWidth *= ampRate;
                    tempRenderHeight *= ampRate;

                    // The scaled size is used only if it still covers the whole view; 600x600 does
                    // not cover 1200x600, so the example keeps 1200x1200.
                    if (tempRenderWidth >= prevWidth
                            && tempRenderHeight >= prevHeight) {
                        renderWidth = tempRenderWidth;
                        renderHeight = tempRenderHeight;
                    }

                    // Centring an oversized render gives negative offsets; the example yields
                    // startX 0 and startY -300.
                    startY = (prevHeight - renderHeight) / 2;
                    startX = (prevWidth - renderWidth) / 2;
                }
            } else {
                // Full-display mode fits the frame inside the view with bars: a 1000x500 view and
                // a square raw frame give 500x500 at startX 250, startY 0.
                if (preRate >= capRate) {
                    renderWidth = (int) (prevHeight * capRate);
                    renderHeight = prevHeight;
                    startX = (prevWidth - renderWidth) / 2;
                    startY = 0;
                } else {
                    renderHeight = (int) (prevWidth / capRate);
                    renderWidth = prevWidth;
                    startX = 0;
                    startY = (prevHeight - renderHeight) / 2;
                }
            }

            logD(TAG, "tempRenderWidth : " + tempRenderWidth
                    + " | tempRenderHeight : " + tempRenderHeight);
            logD(TAG, "startX : " + startX
                    + " | startY : " + startY);
            logD(TAG, "renderWidth : " + renderWidth
                    + " | renderHeight : " + renderHeight);

            // Order matches the glViewport arguments used in the frame loop: x, y, width, height.
            result[0] = startX;
            result[1] = startY;
            result[2] = renderWidth;
            result[3] = renderHeight;

            return result;
        }

        private void logD(String tag, String msg) {
            PviewLog.lp(tag, msg);
        }

        private void logE(String tag, String msg) {
            PviewLog.lpe(tag, msg);
        }

        /**
         * 控制当前对应的编码器编码。
         */
        void controlVideoEncode(boolean encode, boolean dualEncode) {
            // Starting or stopping here only drives the encoder; frames reach it only once its
            // Surface has come back through the callback and an EGL surface exists for it.
            if (encode) {
                if (dualEncode) {
                    localVideoEncoder.startEncoder(LocalVideoEncoder.VideoEncoderType.DUAL);
                } else {
                    localVideoEncoder.startEncoder(LocalVideoEncoder.VideoEncoderType.MAIN);
                }
            } else {
                if (dualEncode) {
                    localVideoEncoder.stopEncoder(LocalVideoEncoder.VideoEncoderType.DUAL);
                } else {
                    localVideoEncoder.stopEncoder(LocalVideoEncoder.VideoEncoderType.MAIN);
                }
            }
        }

        /**
         * Called on the caller's thread; the frame loop picks up the new dual size through the
         * encoder's getters on the next frame.
         */
        void setDualEncoderParams(int vEncWidth, int vEncHeight, int encodeBitrate, int fps) {
            localVideoEncoder.setDualEncoderParams(vEncWidth, vEncHeight, encodeBitrate, fps);
        }

        /**
         * Written from the caller's thread and read by the next EGL_FRAME on the background
         * thread.
         */
        void setPreview(boolean bPreview) {
            this.mPreview = bPreview;
        }

        /**
         * Only stores the size; the next frame detects the change against mLastViewWidth and
         * mLastViewHeight and recomputes the viewport.
         */
        void setViewSize(int width, int height) {
            this.mViewWidth = width;
            this.mViewHeight = height;
        }

        /**
         * Set true by surfaceDestroyed and false by surfaceCreated to gate the display draw in the
         * frame loop.
         */
        public void setSurfaceViewState(boolean mSurfaceRelease) {
            this.mSurfaceRelease = mSurfaceRelease;
        }
    }
}
