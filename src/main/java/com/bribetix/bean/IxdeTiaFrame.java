package com.bribetix.bean;

/**
 * A raw video frame, as pushed by the application or reported by the SDK. format tells the
 * pixel layout (1 I420, 4 RGBA, 10 texture 2D, 11 texture OES, 12 NV21); texture frames carry
 * the texture and one of the two EGL contexts instead of buf.
 */
public class IxdeTiaFrame {

    public int format;
    public byte[] buf;
    public int stride;
    public int height;
    public int rotation;
    public long timeStamp;

    public int textureID;
    public float[] transform;
    public android.opengl.EGLContext eglContext14;
    public javax.microedition.khronos.egl.EGLContext eglContext11;

    @Override
    public String toString() {
        return "IxdeTiaFrame{format=" + format + ", stride=" + stride + ", height=" + height + ", rotation=" + rotation
                + ", bufLen=" + (buf == null ? 0 : buf.length) + ", textureID=" + textureID + "}";
    }
}
