/* Stand-in for CameraPreviewInput of the FensaNex (3T) RTC SDK: the first step of the GL chain,
 * which reads the camera's external (OES) texture. There is no camera here; the step draws
 * whatever OES texture it is given. */
package com.bribetix.videocore.imageprocessing.input;

public class CameraPreviewInput extends GLTextureOutputRenderer {

    /** The camera frame's texture (OES) and its size. */
    public void setCameraTexture(int textureId, int width, int height) {
        texture_in = textureId;
        setWidth(width);
        setHeight(height);
        markAsDirty();
    }

    @Override
    protected String getFragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES " + UNIFORM_TEXTURE0 + ";\n"
                + "varying vec2 " + VARYING_TEXCOORD + ";\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(" + UNIFORM_TEXTURE0 + ", " + VARYING_TEXCOORD + ");\n"
                + "}\n";
    }
}
