/*
 * Renders a stage into an offscreen framebuffer whose colour attachment is an RGBA texture, then
 * hands that texture id to registered downstream renderers. handleSizeChange rebuilds the
 * framebuffer and texture whenever the size differs from the last one that set up successfully.
 * drawFrame redraws into the framebuffer only after markAsDirty and fires the frame listener. It
 * then calls newTextureReady on every target, with newData saying whether the contents changed.
 * listLock guards the target list, the GL object arrays and the destroyed flag; drawFrame
 * snapshots them under the lock and notifies targets outside it.
 */
package com.bribetix.videocore.imageprocessing.input;

import android.opengl.GLES20;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.GLRenderer;
import com.bribetix.videocore.imageprocessing.output.GLTextureInputRenderer;

import java.util.ArrayList;
import java.util.List;

public abstract class GLTextureOutputRenderer extends GLRenderer {
    private static final String TAG = GLTextureOutputRenderer.class.getSimpleName();
    /**
     * Also returned by getLockObject so subclasses can synchronise on the same monitor.
     */
    private final Object listLock = new Object();
    private List<GLTextureInputRenderer> targets = new ArrayList<>();
    private FrameAvaliableListener frameAvaliableListener;
    /**
     * One-element arrays, as the GLES20 gen/delete calls require; null means not created yet or
     * already deleted.
     */
    private int[] frameBuffer;
    private int[] texture_out;
    private boolean destoryed;
    /**
     * Set by markAsDirty and cleared by drawFrame once the frame is redrawn into the framebuffer.
     */
    private boolean dirty;

    public interface FrameAvaliableListener {
        void OnFrameAvaliable(int width, int height);
    }

    public void SetFrameAvaliableListener(FrameAvaliableListener listener) {
        this.frameAvaliableListener = listener;
    }

    public void addTarget(GLTextureInputRenderer target) {
        synchronized (listLock) {
            // The list becomes null in destroy, so targets added after that are ignored.
            if (targets == null) {
                return;
            }
            targets.add(target);
        }
    }

    @Override
    public void destroy() {
        synchronized (listLock) {
            // Set under the lock so a later handleSizeChange cannot recreate the framebuffer after
            // teardown. The GL deletes need the GL context current on this thread.
            destoryed = true;
            if (frameBuffer != null) {
                GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
                glCheck("glDeleteFramebuffers");
                frameBuffer = null;
            }
            // Texture id 0 is the GL default texture and is never deleted.
            if (texture_out != null && texture_out[0] != 0) {
                GLES20.glDeleteTextures(1, texture_out, 0);
                glCheck("glDeleteTextures");
                texture_out = null;
            }
            if (targets != null) {
                targets.clear();
                targets = null;
            }
        }
        super.destroy();
    }

    @Override
    protected void drawFrame() {
        // Nothing can be drawn until a non-zero size is set and initFBO has created the
        // framebuffer.
        if (width == 0 || height == 0) {
            return;
        }

        if (frameBuffer == null) {
            return;
        }

        boolean newData = false;
        PviewLog.gldf(TAG, "drawFrame dirty : " + dirty + " | obj : " + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));
        // The framebuffer is bound so the super.drawFrame output lands in texture_out. The
        // listener runs while it is still bound, and binding 0 afterwards sends later draws back
        // to the default framebuffer.
        if (dirty) { // 有新数据时重新绘制到帧缓冲
            newData = true;
            dirty = false;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            super.drawFrame();
            FrameAvaliableListener frameAvaliableListener = this.frameAvaliableListener;
            if (frameAvaliableListener != null)
                frameAvaliableListener.OnFrameAvaliable(width, height);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        List<GLTextureInputRenderer> tempList;
        int[] tempTextureOut;
        synchronized (listLock) {
            tempList = targets;
            tempTextureOut = texture_out;
        }
        // The target list is null after destroy.
        if (tempList == null) {
            return;
        }

        if (tempTextureOut == null) {
            return;
        }

        // Targets are notified on every call, even with no redraw. newData=false tells each one
        // that the texture contents have not changed.
        if (tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).newTextureReady(tempTextureOut[0], this, newData);
            }
        }
    }

    protected Object getLockObject() {
        return listLock;
    }

    /**
     * Returns the live list, not a copy; it is guarded by getLockObject.
     */
    protected List<GLTextureInputRenderer> getTargets() {
        return targets;
    }

    @Override
    protected void handleSizeChange() {
        synchronized (listLock) {
            if (destoryed) {
                return;
            }

            // A change such as 1280x720 to 720x1280 rebuilds the framebuffer, while a repeated
            // equal size skips it.
            if (width != mLastWidth || height != mLastHeight) {
                PviewLog.gld(TAG, "handleSizeChange invoked! last : "
                        + mLastWidth + " | " + mLastHeight + " | current : " + width + " | " + height);
                initFBO();
            }
        }
    }

    private void initFBO() {
        if (width == 0 || height == 0) {
            PviewLog.e("initFBO failed! width or height is zero!");
            return;
        }

        // The old framebuffer is deleted because the array is replaced with a newly generated one
        // just below.
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            glCheck("glDeleteFramebuffers");
        }

        if (texture_out != null && texture_out[0] != 0) {
            GLES20.glDeleteTextures(1, texture_out, 0);
            glCheck("glDeleteTextures");
            texture_out = null;
        }

        frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        glCheck("glGenFramebuffers");

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        glCheck("glBindFramebuffer");

        // The texture is created while this framebuffer is bound, so glFramebufferTexture2D
        // attaches it here.
        initTextureID();

        // set render buffer storage
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        // attach render buffer
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, 0);

        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // On failure, mLastWidth and mLastHeight keep their old values, so the next
        // handleSizeChange still sees a difference and tries again.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            PviewLog.e(TAG, this + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError());
            sizeChanged = true; // 设置大小变化，重新渲染
        } else {
            mLastWidth = width;
            mLastHeight = height;
        }
    }

    /**
     * Allocates width*height RGBA bytes with no initial data; for example, 1280x720 gives
     * 1280*720*4 = 3,686,400 bytes. The framebuffer must already be bound.
     */
    private void initTextureID() { //生成纹理对象
        texture_out = new int[1];
        GLES20.glGenTextures(1, texture_out, 0);
        PviewLog.gld(TAG, "initTextureID glGenTextures id : " + texture_out[0] + " | obj : " + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_out[0]); // 绑定纹理对象，之后就可以对这个纹理设置一些属性
        GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null
        ); // 生成纹理
        // 设置环绕和过滤方式 GL_TEXTURE_WRAP_S 表示水平环绕方式，GL_TEXTURE_WRAP_T 表示垂直环绕方式
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // 设置放大和缩小的纹理过滤方式，GL_TEXTURE_MAG_FILTER 表示放大的方式，GL_TEXTURE_MIN_FILTER 表示缩小的方式
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // GLES 2.0 needs clamp-to-edge wrapping and non-mipmap filters for a non-power-of-two
        // texture to be complete. LINEAR minification avoids mipmaps.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        // 把纹理附加到帧缓冲的颜色附件
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture_out[0], 0);
        glCheck("glFramebufferTexture2D");
        // Unbinding keeps later texture calls from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0); // 取消纹理
    }

    public void removeTarget(GLTextureInputRenderer target) {
        synchronized (listLock) {
            if (targets == null) {
                return;
            }
            targets.remove(target);
        }
    }

    protected void markAsDirty() {
        dirty = true;
    }

    /**
     * Prefixes the error check with class@hash and the call name, so an error can be traced to one
     * instance.
     */
    void glCheck(String func) {
        glesCheckError(getRealAddress() + " -> " + TAG + " -> " + func);
    }

    private String getRealAddress() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
