/* Stand-in for MyGLUtils of the FensaNex (3T) RTC SDK's OpenGL path: error checks and texture
 * upload over GLES20/EGL. On a JVM the GL calls reach no GPU; the helpers make the same calls and
 * log what the driver reports. */
package com.bribetix.videocore.imageprocessing.utils;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.bribetix.utils.PviewLog;

import javax.microedition.khronos.egl.EGL10;

public class MyGLUtils {

    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static void checkEgl10Error(EGL10 egl, String tag, String fun) {
        if (egl == null) {
            return;
        }
        int error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            PviewLog.e(tag, fun + " : EGL error 0x" + Integer.toHexString(error));
        }
    }

    public static void checkEgl14Error(String tag, String fun) {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            PviewLog.e(tag, fun + " : EGL error 0x" + Integer.toHexString(error));
        }
    }

    /** Uploads the bitmap into a new 2D texture and returns its id (0 when none was made). */
    public static int createTextureByBitmap(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        if (textures[0] == 0 || bitmap == null) {
            return textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    /** Compiles and links a program; 0 when the driver refuses. */
    public static int createProgram(String vertexShader, String fragmentShader) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
