/*
 * Renders a bitmap into an offscreen EGL surface through a pass-through NoFilter, using either an
 * EGL 1.0 or an EGL 1.4 helper. An init method builds the helper, creates and binds an offscreen
 * surface, uploads the bitmap as a texture, creates the filter and allocates a readback buffer.
 * The drawFrame variants rebind that surface, run the shared private drawFrame, then swap buffers.
 * Both paths share mTextureId, mFilter and openglTestBuf, so init must run first and all calls
 * must stay on the GL thread.
 */
package com.bribetix.videocore.imageprocessing.egl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;

import com.bribetix.videocore.fbo.AFilter;
import com.bribetix.videocore.fbo.NoFilter;
import com.bribetix.videocore.imageprocessing.utils.MyGLUtils;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * 对传进来的bitmap进行离屏render显示和获取纹理ID
 * <p> 使用默认的滤镜，只是显示纹理
 * <p> 注意 opengles2.0必须在gl线程进行
 */

public class SimpleOpenglEnv {
    /**
     * log tag
     */
    private static final String TAG = "SimpleOpenglEnv";

    /**
     * EGL1.0 环境
     */
    private EGLHelper mEGLHelper;

    /**
     * EGL1.4 环境
     */
    private EGLHelper14 mEGLHelper14;

    /**
     * 离屏surface
     */
    private EGLSurface mOffScreenSurface;

    /**
     * 离屏surface
     */
    private android.opengl.EGLSurface mOffScreenSurface14;

    /**
     * 纹理id
     */
    private int mTextureId;

    /**
     * 滤镜
     */
    private AFilter mFilter;

    /**
     * Sized at init to width*height*4 bytes, one byte per RGBA channel, so 640x480 gives 1,228,800
     * bytes; glReadPixels later writes width*hight*4 bytes into it.
     */
    private ByteBuffer openglTestBuf;

    /**
     * Kept so either init method can construct the NoFilter.
     */
    private Resources mRes;

    public SimpleOpenglEnv(Context mContext) {
        this.mRes = mContext.getResources();
    }

    /**
     * 获得纹理
     *
     * @return 返回纹理ID
     */
    public int getmTextureId() {
        return mTextureId;
    }

    /**
     * 初始化EGL1.0 环境
     *
     * @param bitmap 展示是bitmap
     * @param width  宽度
     * @param height 高度
     * @return true
     */
    public boolean initEgl11(Bitmap bitmap, int width, int height) {
        mEGLHelper = new EGLHelper();
        // Passing EGL_NO_CONTEXT makes a context that shares objects with no other context.
        mEGLHelper.eglInit(EGL10.EGL_NO_CONTEXT);
        // 创建一个离屏Surface
        mOffScreenSurface = mEGLHelper.createOffscreenSurface(width, height);
        // The surface must be current before the texture upload and filter creation, because those
        // GL calls act on the current context.
        mEGLHelper.makeCurrent(mOffScreenSurface);
        // The returned id is drawn by every drawFrame call and deleted in destory.
        mTextureId = MyGLUtils.createTextureByBitmap(bitmap);
        mFilter = new NoFilter(mRes);
        mFilter.create();

        openglTestBuf = ByteBuffer.allocate(width * height * 4);
        return true;
    }

    /**
     * 初始化EGL1.4 环境
     *
     * @param bitmap 展示是bitmap
     * @param width  宽度
     * @param height 高度
     * @return true
     */
    public boolean initEgl14(Bitmap bitmap, int width, int height) {
        mEGLHelper14 = new EGLHelper14();
        // Mirrors initEgl11 step for step on the EGL14 API.
        mEGLHelper14.eglInit(1, EGL14.EGL_NO_CONTEXT);
        // 创建一个离屏Surface
        mOffScreenSurface14 = mEGLHelper14.createOffscreenSurface(width, height);
        mEGLHelper14.makeCurrent(mOffScreenSurface14);
        mTextureId = MyGLUtils.createTextureByBitmap(bitmap);
        mFilter = new NoFilter(mRes);
        mFilter.create();

        openglTestBuf = ByteBuffer.allocate(width * height * 4);
        return true;
    }

    /**
     * EGL1.0 上下文，用于其他线程共享context
     *
     * @return 上下文
     */
    public EGLContext getEglContext() {
        return mEGLHelper.getmEglContext();
    }

    /**
     * EGL1.4 上下文，用于其他线程共享context
     *
     * @return 上下文
     */
    public android.opengl.EGLContext getEglContext14() {
        return mEGLHelper14.getmEglContext();
    }

    /**
     * 绘制一帧,EGL1.0 环境
     *
     * @param width  宽度
     * @param hight  高度
     */
    public void drawFrame(int width, int hight) {
        // Rebinding first lets drawing resume even if another surface was made current on this
        // thread.
        mEGLHelper.makeCurrent(mOffScreenSurface);
        // A null transform leaves the filter's matrix as it was.
        drawFrame(mTextureId, null, width, hight);
        mEGLHelper.swapBuffers(mOffScreenSurface);
    }

    /**
     * 绘制一帧,EGL1.4 环境
     *
     * @param width  宽度
     * @param hight  高度
     */
    public void drawFrame14(int width, int hight) {
        mEGLHelper14.makeCurrent(mOffScreenSurface14);
        drawFrame(mTextureId, null, width, hight);
        mEGLHelper14.swapBuffers(mOffScreenSurface14);
    }

    /**
     * Uses only the EGL 1.0 surface: it draws one frame, then copies the framebuffer back to the
     * CPU.
     */
    public byte[] drawFrameAndReadPixel(int width, int hight) {
        mEGLHelper.makeCurrent(mOffScreenSurface);
        drawFrame(mTextureId, null, width, hight);
        mEGLHelper.swapBuffers(mOffScreenSurface);
        // GL's origin is the lower-left corner, so the first row read is the bottom row of the
        // image.
        GLES20.glReadPixels(0, 0, width, hight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, openglTestBuf);

        // array() exposes the whole heap backing array, so the copy spans the full init-time size.
        byte[] srcBuf = openglTestBuf.array();
        byte[] desBuf = new byte[srcBuf.length];
        // A fresh array is returned so the next readback does not overwrite data the caller holds.
        System.arraycopy(srcBuf, 0, desBuf, 0, srcBuf.length);
        return desBuf;
    }

    /**
     * 销毁所有资源
     */
    public void destory() {

        // GL never hands out 0 as a texture name, so 0 means no texture was created.
        if (mTextureId != 0) {
            int[] ids = {mTextureId};
            // The delete runs before the helpers are torn down, while a context can still be
            // current.
            GLES20.glDeleteTextures(1, ids, 0);
        }
        //销毁EGL
        if (mEGLHelper != null) {
            mEGLHelper.destroy();
        }
        //销毁EGL14
        if (mEGLHelper14 != null) {
            // The EGL14 surface is released before its helper is destroyed.
            mEGLHelper14.destorySurface(mOffScreenSurface14);
            mEGLHelper14.destory();
        }
    }

    /**
     * 纹理渲染成屏幕
     *
     * @param mTextureID 纹理ID
     * @param transform  变换矩阵,可以为null
     * @param mWidth     surface 宽度
     * @param mHeight    surface 高度
     */
    private void drawFrame(int mTextureID, float[] transform, int mWidth, int mHeight) {
        // Matching the viewport to the surface size makes the texture fill the whole surface.
        GLES20.glViewport(0, 0, mWidth, mHeight);
        mFilter.setSize(mWidth, mHeight);
        if (transform != null) {
            // The matrix is updated only when one is given.
            mFilter.setMatrix(transform);
        }
        mFilter.setTextureId(mTextureID);
        mFilter.draw();
    }

}
