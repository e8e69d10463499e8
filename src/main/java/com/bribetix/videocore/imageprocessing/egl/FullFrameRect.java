package com.bribetix.videocore.imageprocessing.egl;

import com.bribetix.videocore.imageprocessing.utils.MyGLUtils;

/**
 * Draws a texture over the whole frame with one program. No other method may be called after
 * release.
 */
public class FullFrameRect {
    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        this.mProgram = program;
    }

    /**
     * Releases resources.
     * <p>
     * The program itself is only released when doEglCleanup is true.
     */
    public void release(boolean doEglCleanup) {
        // mProgram is dropped either way; the GL program is deleted only when doEglCleanup is
        // true.
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    /**
     * Creates a texture object suitable for use with drawFrame().
     */
    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    /**
     * Draws the specified texture object with the identity MVP matrix.
     */
    public void drawFrame(int textureId, float[] texMatrix) {
        // The identity MVP keeps the quad filling the viewport, and texMatrix only transforms
        // texture coordinates.
        mProgram.draw(MyGLUtils.IDENTITY_MATRIX, 0, texMatrix, textureId);
    }
}
