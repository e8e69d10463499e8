/*
 * Wraps a TextureView that reports its own SurfaceTexture lifecycle to a listener under a random
 * per-surface ID, and tells a second listener once when the first frame of each surface is
 * rendered. It registers itself as the texture listener in the constructor and is not opaque.
 */
package com.bribetix.videocore;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.bribetix.utils.PviewLog;

import java.util.UUID;

/**
 * desc: 渲染视频显示控件
 */
public class TTTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = TTTextureView.class.getSimpleName();

    private SufaceTextureListener mSufaceTextureListener;
    private SufaceTextureRenderListener mSufaceTextureRenderListener;
    private String mSurfaceTextureId;
    /**
     * True once the first update of the current surface has been reported; reset on destroy.
     */
    private boolean mReportRender;

    public TTTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        setOpaque(false);
    }

    public void setmSufaceTextureListener(SufaceTextureListener mSufaceTextureListener) {
        this.mSufaceTextureListener = mSufaceTextureListener;
    }

    public void setmSufaceTextureRenderListener(SufaceTextureRenderListener mSufaceTextureRenderListener) {
        this.mSufaceTextureRenderListener = mSufaceTextureRenderListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        PviewLog.rv_d(TAG, "onSurfaceTextureAvailable...");
        if (mSufaceTextureListener != null) {
            // A new ID is made for each available surface, but only when a listener is set; later
            // callbacks pass the same ID.
            mSurfaceTextureId = UUID.randomUUID().toString();
            mSufaceTextureListener.surfaceTextureCreated(mSurfaceTextureId, surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        PviewLog.rv_d(TAG, "onSurfaceTextureSizeChanged...");
        if (mSufaceTextureListener != null) {
            // Resizes the texture buffer to the new view size before notifying.
            surface.setDefaultBufferSize(width, height);
            mSufaceTextureListener.surfaceTextureSizeChanged(mSurfaceTextureId, surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PviewLog.rv_d(TAG, "onSurfaceTextureDestroyed...");
        if (mSufaceTextureListener != null) {
            mSufaceTextureListener.surfaceTextureDestory(mSurfaceTextureId, surface);
        }
        mReportRender = false;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Only the first update after each surface creation is reported.
        if (mSufaceTextureRenderListener != null) {
            if (!mReportRender) {
                mSufaceTextureRenderListener.surfaceTextureRender();
                mReportRender = true;
            }
        }
    }

    public interface SufaceTextureRenderListener {
        void surfaceTextureRender();
    }

    public interface SufaceTextureListener {
        void surfaceTextureCreated(String textureId, SurfaceTexture surface, int width, int height);

        void surfaceTextureSizeChanged(String textureId, SurfaceTexture surface, int width,
                                       int height);

        void surfaceTextureDestory(String textureId, SurfaceTexture surface);
    }

}
