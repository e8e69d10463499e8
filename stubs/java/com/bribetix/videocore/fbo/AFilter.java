/* Stand-in for AFilter of the FensaNex (3T) RTC SDK's frame-buffer filters: draws a 2D texture
 * over the viewport with a texture matrix, using the filter's shaders. On a JVM the GL calls
 * reach no GPU. */
package com.bribetix.videocore.fbo;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.bribetix.videocore.imageprocessing.utils.MyGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class AFilter {

    private static final FloatBuffer VERTICES = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer TEX_COORDS = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    protected final Resources mRes;
    private int mProgram;
    private int mWidth, mHeight;
    private int mTextureId;
    private float[] mMatrix = MyGLUtils.IDENTITY_MATRIX.clone();

    protected AFilter(Resources res) {
        mRes = res;
    }

    protected abstract String getVertexShader();

    protected abstract String getFragmentShader();

    public void create() {
        mProgram = MyGLUtils.createProgram(getVertexShader(), getFragmentShader());
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setMatrix(float[] matrix) {
        mMatrix = matrix;
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    public void draw() {
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "vMatrix"), 1, false, mMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "vTexture"), 0);
        int position = GLES20.glGetAttribLocation(mProgram, "vPosition");
        int coord = GLES20.glGetAttribLocation(mProgram, "vCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, VERTICES);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, TEX_COORDS);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }

    private static FloatBuffer floats(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
