/*
 * Base class for a GLES 2.0 pass that draws a full-screen quad textured from texture_in. On the
 * first onDrawFrame it compiles and links the shader program. When sizeChanged is set it calls
 * handleSizeChange, and then it calls drawFrame. Quad positions and texture coordinates live in
 * static direct buffers shared by all instances. Each instance picks which buffers to use through
 * two type fields: a normal or box vertex order, and one of four flip combinations. Subclasses
 * change the shaders, handleSizeChange, quadraticDraw and the attribute and handle setup. All GL
 * work needs a context that is current on the calling thread, and destroy frees texture_in and the
 * program.
 */
package com.bribetix.videocore.imageprocessing;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLUtils;
import android.os.Build;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.helper.Rotation;
import com.bribetix.videocore.imageprocessing.helper.TextureRotationUtil;
import com.bribetix.videocore.imageprocessing.input.CameraPreviewInput;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public abstract class GLRenderer {
    public static final  String VARYING_TEXCOORD    = "v_TexCoord";
    public static final  String UNIFORM_TEXTURE0    = "u_Texture0";
    protected static final String ATTRIBUTE_POSITION  = "a_Position";
    protected static final String ATTRIBUTE_TEXCOORD  = "a_TexCoord";
    protected static final String UNIFORM_TEXTUREBASE = "u_Texture";
    /**
     * Selects the texture-coordinate buffer. The first digit is the horizontal flip and the second
     * is the vertical flip: 00 none, 01 vertical, 10 horizontal, 11 both.
     */
    protected static final int ALLOCATE_TEXTURE_TYPE_DEF_00 = 1;
    protected static final int ALLOCATE_TEXTURE_TYPE_DEF_01 = 2;
    protected static final int ALLOCATE_TEXTURE_TYPE_DEF_10 = 3;
    protected static final int ALLOCATE_TEXTURE_TYPE_DEF_11 = 4;
    private static final   String TAG                               = GLRenderer.class.getSimpleName();
    /** 渲染器顶点参数分配方式 普通顶点 */
    private static final   int    ALLOCATE_RENDERER_TYPE_NORMAL     = 1;
    /** 渲染器顶点参数分配方式 盒子顶点 */
    private static final   int    ALLOCATE_RENDERER_TYPE_BOX        = 2;
    /** 普通顶点 */
    private static         FloatBuffer renderVertices                       = null;
    /** 盒子顶点 */
    private static         FloatBuffer mBoxRenderVertices                   = null;
    /** 普通纹理向量顶点 */
    private static         FloatBuffer textureVertices                      = null;
    /** 镜像纹理向量(水平翻转)顶点 */
    private static         FloatBuffer mMirrorTextureVertices               = null;
    /** 镜像纹理向量(水平和垂直翻转)顶点 */
    private static         FloatBuffer mMirrorVerticalTextureVertices       = null;
    /** 磨皮相同的纹理向量 */
    private static         FloatBuffer mBeautfyTextureVertices              = null;

    /**
     * Set by setWidth, setHeight, setRenderSize and reHandleSizeChanged; onDrawFrame uses it once
     * and then clears it.
     */
    public boolean sizeChanged;
    /// The texture which represents our input texture
    protected int texture_in;
    /**
     * Stays false until the first onDrawFrame. reInitialize clears it so that the next frame
     * builds the program again.
     */
    protected boolean initialized;
    protected int     programHandle;
    protected int     textureHandle;
    protected int     positionHandle;
    protected int     texCoordHandle;
    protected int     width;
    protected int     height;
    protected int     mLastWidth;
    protected int     mLastHeight;
    /**
     * Origin of the viewport that drawFrame sets.
     */
    protected int     startX       = 0;
    protected int     startY       = 0;
    private   Rotation curRotation = Rotation.NORMAL;

    private boolean mIsFlipForizontal;
    private boolean mIsFilipVertical;

    /**
     * Any value other than BOX makes getRenderVertices return the normal quad.
     */
    private int mRendererAllocateType = -1;
    /** 当前纹理顶点类型 */
    private int mTextureAllocateType  = -1;

    /**
     * Runs before subclass constructor bodies. On one device model it uses the box vertex order,
     * and texture coordinates always start with no flip.
     */
    public GLRenderer() {
        if (android.os.Build.MODEL.equals("nb6797_6c_m")){
            setRenderVertices(ALLOCATE_RENDERER_TYPE_BOX);
        }else {
            setRenderVertices(ALLOCATE_RENDERER_TYPE_NORMAL);
        }
        setTextureVertices(ALLOCATE_TEXTURE_TYPE_DEF_00);
    }

    /**
     * 设置纹理顶点
     *
     * @param allocType 纹理顶点分配方式
     */
    protected void setTextureVertices(int allocType) {
        try {
            String mTAG = getClass().getSimpleName();
            // The rotation and flip flags are always set for the chosen type. Only the instance
            // that first allocates a given static buffer fills it.
            if (ALLOCATE_TEXTURE_TYPE_DEF_00 == allocType) {
                curRotation = Rotation.NORMAL;
                mIsFlipForizontal = false;
                mIsFilipVertical = false;
                if (textureVertices == null) {
                    PviewLog.amd(mTAG, "setTextureVertices allocateDirect invoked! allocType: " + allocType);
                    float[] textureCords = TextureRotationUtil.getRotation(curRotation,
                            false, false);
                    // Each float takes 4 bytes, so the buffer holds exactly the coordinate array,
                    // in native byte order for GL.
                    textureVertices = ByteBuffer.allocateDirect(textureCords.length * 4).order(ByteOrder.nativeOrder())
                            .asFloatBuffer();
                    ((Buffer) textureVertices.put(textureCords)).position(0);
                }
            } else if (ALLOCATE_TEXTURE_TYPE_DEF_01 == allocType) {
                curRotation = Rotation.NORMAL;
                mIsFlipForizontal = false;
                mIsFilipVertical = true;
                if (mBeautfyTextureVertices == null) {
                    PviewLog.amd(mTAG, "setTextureVertices allocateDirect invoked! allocType: " + allocType);
                    float[] textureCords = TextureRotationUtil.getRotation(curRotation,
                            false, true);
                    mBeautfyTextureVertices = ByteBuffer.allocateDirect(textureCords.length * 4).order(ByteOrder
                            .nativeOrder())
                            .asFloatBuffer();
                    ((Buffer) mBeautfyTextureVertices.put(textureCords)).position(0);
                }
            } else if (ALLOCATE_TEXTURE_TYPE_DEF_10 == allocType) {
                curRotation = Rotation.NORMAL;
                mIsFlipForizontal = true;
                mIsFilipVertical = false;
                if (mMirrorTextureVertices == null) {
                    PviewLog.amd(mTAG, "setTextureVertices allocateDirect invoked! allocType: " + allocType);
                    float[] textureCords = TextureRotationUtil.getRotation(curRotation,
                            true, false);
                    mMirrorTextureVertices = ByteBuffer.allocateDirect(textureCords.length * 4).order(ByteOrder
                            .nativeOrder())
                            .asFloatBuffer();
                    ((Buffer) mMirrorTextureVertices.put(textureCords)).position(0);
                }
            } else if (ALLOCATE_TEXTURE_TYPE_DEF_11 == allocType) {
                curRotation = Rotation.NORMAL;
                mIsFlipForizontal = true;
                mIsFilipVertical = true;
                if (mMirrorVerticalTextureVertices == null) {
                    PviewLog.amd(mTAG, "setTextureVertices allocateDirect invoked! allocType: " + allocType);
                    float[] textureCords = TextureRotationUtil.getRotation(curRotation,
                            true, true);
                    mMirrorVerticalTextureVertices = ByteBuffer.allocateDirect(textureCords.length * 4).order(ByteOrder
                            .nativeOrder())
                            .asFloatBuffer();
                    ((Buffer) mMirrorVerticalTextureVertices.put(textureCords)).position(0);
                }
            }
            // An unknown type is stored too. getTextureVertices then falls back to the no-flip
            // buffer, which the constructor has already allocated.
            mTextureAllocateType = allocType;
        } catch (Exception e) {
            PviewLog.gldw("setTextureVertices", this + " : Exception - " + e.getLocalizedMessage());
        }
    }

    /**
     * 设置渲染器顶点
     *
     * @param allocType 渲染器顶点参数分配方式
     */
    private void setRenderVertices(int allocType) {
        try {
            String mTAG = getClass().getSimpleName();
            mRendererAllocateType = allocType;
            if (allocType == ALLOCATE_RENDERER_TYPE_NORMAL) {
                if (renderVertices == null) {
                    PviewLog.amd(mTAG, "setRenderVertices allocateDirect invoked! allocType: " + allocType);
                    // Corners in triangle-strip order: bottom-left, bottom-right, top-left,
                    // top-right.
                    float[] mVectices = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f,};
                    renderVertices = ByteBuffer.allocateDirect(mVectices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    ((Buffer) renderVertices.put(mVectices)).position(0);
                }
            } else if (allocType == ALLOCATE_RENDERER_TYPE_BOX){
                if (mBoxRenderVertices == null) {
                    PviewLog.amd(mTAG, "setRenderVertices allocateDirect invoked! allocType: " + allocType);
                    // The same corners with left and right swapped in each pair, so each texture
                    // coordinate lands on the opposite side and the image is mirrored
                    // horizontally.
                    float[] mVectices = new float[]{1.0f, -1.0f, -1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f,};
                    mBoxRenderVertices = ByteBuffer.allocateDirect(mVectices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    ((Buffer) mBoxRenderVertices.put(mVectices)).position(0);
                }
            }
        } catch (Exception e) {
            PviewLog.gldw("setTextureVertices", this + " : Exception - " + e.getLocalizedMessage());
        }
    }

    protected void setWidth(int width) {
        // Ignored once setRenderSize has been called, and it raises sizeChanged only when the
        // value actually changes.
        if (!customSizeSet && this.width != width) {
            this.width = width;
            sizeChanged = true;
        }
    }

    protected void setHeight(int height) {
        if (!customSizeSet && this.height != height) {
            this.height = height;
            sizeChanged = true;
        }
    }

    /**
     * Once set it is never cleared here, so an explicit render size always wins over later
     * setWidth and setHeight calls.
     */
    private boolean customSizeSet = false;

    public void setRenderSize(int width, int height) {
        customSizeSet = true;
        // For quarter turns the axes swap. For example, setRenderSize(1280, 720) at ROTATION_90
        // gives width 720 and height 1280.
        if (curRotation == Rotation.ROTATION_90 || curRotation == Rotation.ROTATION_270) {
            this.width = height;
            this.height = width;
        } else {
            this.width = width;
            this.height = height;
        }
        sizeChanged = true;
    }

    protected FloatBuffer getRenderVertices() {
        if (mRendererAllocateType == ALLOCATE_RENDERER_TYPE_BOX){
            return mBoxRenderVertices;
        }
        return renderVertices;
    }

    /**
     * Maps the type stored by setTextureVertices to its shared buffer, with no flip as the
     * default.
     */
    protected FloatBuffer getTextureVertices() {
        if (mTextureAllocateType == ALLOCATE_TEXTURE_TYPE_DEF_01){
            return mBeautfyTextureVertices;
        }
        if (mTextureAllocateType == ALLOCATE_TEXTURE_TYPE_DEF_10){
            return mMirrorTextureVertices;
        }
        if (mTextureAllocateType == ALLOCATE_TEXTURE_TYPE_DEF_11){
            return mMirrorVerticalTextureVertices;
        }
        return textureVertices;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Rotation getCurRotation() {
        return curRotation;
    }

    public int getTexture_in() {
        return texture_in;
    }

    public boolean ismIsFlipForizontal() {
        return mIsFlipForizontal;
    }

    public boolean ismIsFilipVertical() {
        return mIsFilipVertical;
    }

    protected void passShaderValues() {
        // The buffers are shared by all instances, so each one is rewound before GL reads from it.
        FloatBuffer mRenderVertices = getRenderVertices();
        ((Buffer) mRenderVertices).position(0);
        FloatBuffer mTextureVertices = getTextureVertices();
        ((Buffer) mTextureVertices).position(0);
        // Two floats per vertex; the stride of 8 bytes is 2 floats * 4 bytes.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, mRenderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // 纹理坐标缓冲区
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mTextureVertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // The input texture goes on unit 0, and the sampler uniform is pointed at that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        GLES20.glUniform1i(textureHandle, 0);
    }

    /**
     * Fixes the position to attribute 0 and the texture coordinate to attribute 1. It only takes
     * effect because initWithGLContext calls it before linking.
     */
    protected void bindShaderAttributes() {
        GLES20.glBindAttribLocation(programHandle, 0, ATTRIBUTE_POSITION);
        GLES20.glBindAttribLocation(programHandle, 1, ATTRIBUTE_TEXCOORD);
    }

    /**
     * Called after linking, because locations are only valid for a linked program.
     */
    protected void initShaderHandles() {
        textureHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXTURE0);
        positionHandle = GLES20.glGetAttribLocation(programHandle, ATTRIBUTE_POSITION);
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, ATTRIBUTE_TEXCOORD);
    }

    public void reInitialize() {
        initialized = false;
    }

    /**
     * Zeroing the last size means any comparison against it sees a change.
     */
    public void reHandleSizeChanged() {
        sizeChanged = true;
        mLastWidth = 0;
        mLastHeight = 0;
    }

    /**
     * Initialization comes before size handling, so handleSizeChange can use the program.
     * initialized becomes true even if program creation failed, so a failure is not retried.
     */
    public void onDrawFrame() {
        if (!initialized) {
            initWithGLContext();
            initialized = true;
        }
        if (sizeChanged) {
            handleSizeChange();
            sizeChanged = false;
        }
        drawFrame();
    }

    /**
     * Handles are zeroed, so a second call makes no GL calls.
     */
    public void destroy() {
        if (texture_in != 0) {
            int[] textures = new int[]{texture_in};
            GLES20.glDeleteTextures(1, textures, 0);
            glCheck("glDeleteTextures");
            texture_in = 0;
        }

        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle);
            glCheck("glDeleteProgram");
            programHandle = 0;
        }
        textureHandle = 0;
        positionHandle = 0;
        texCoordHandle = 0;
    }

    /**
     * Failures are logged, never thrown. A failed program leaves programHandle at 0, and the
     * handles are still looked up afterwards.
     */
    protected void initWithGLContext() {
        String vertexShader = getVertexShader();
        String fragmentShader = getFragmentShader();

        int vertexShaderHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        String errorInfo = "none";
        if (vertexShaderHandle != 0) {
            GLES20.glShaderSource(vertexShaderHandle, vertexShader);
            GLES20.glCompileShader(vertexShaderHandle);
            int[] resultVar = new int[1];
            GLES20.glGetShaderiv(vertexShaderHandle, GLES20.GL_COMPILE_STATUS, resultVar, 0);
            // A compile failure keeps the info log for the warning and marks the shader as absent
            // with 0.
            if (resultVar[0] == 0) {
                errorInfo = GLES20.glGetShaderInfoLog(vertexShaderHandle);
                GLES20.glDeleteShader(vertexShaderHandle);
                vertexShaderHandle = 0;
            }
        }
        if (vertexShaderHandle == 0) {
            PviewLog.gldw("initWithGLContext", this + ": Could not create vertex shader. Reason: " + errorInfo);
        }

        int fragmentShaderHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShaderHandle != 0) {
            GLES20.glShaderSource(fragmentShaderHandle, fragmentShader);
            GLES20.glCompileShader(fragmentShaderHandle);
            int[] resultVar = new int[1];
            GLES20.glGetShaderiv(fragmentShaderHandle, GLES20.GL_COMPILE_STATUS, resultVar, 0);
            if (resultVar[0] == 0) {
                errorInfo = GLES20.glGetShaderInfoLog(fragmentShaderHandle);
                GLES20.glDeleteShader(fragmentShaderHandle);
                fragmentShaderHandle = 0;
            }
        }
        if (fragmentShaderHandle == 0) {
            PviewLog.gldw("initWithGLContext", this + ": Could not create fragment shader. Reason: " + errorInfo);
        }

        programHandle = GLES20.glCreateProgram();

        if (programHandle != 0) {

            GLES20.glAttachShader(programHandle, vertexShaderHandle);
            GLES20.glAttachShader(programHandle, fragmentShaderHandle);

            bindShaderAttributes();

            // Link the program
            GLES20.glLinkProgram(programHandle);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(programHandle);
                programHandle = 0;
            }
        }
        if (programHandle == 0) {
            PviewLog.gldw("initWithGLContext", "Could not create program.");
        }

        initShaderHandles();

        // Shaders attached to a program are only marked for deletion here and are freed with the
        // program; GL ignores a handle of 0.
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);
    }

    /**
     * Hook that onDrawFrame calls after the size changes; it is empty in the base class.
     */
    protected void handleSizeChange() {

    }

    protected void drawFrame() {
        // With no input texture the frame is skipped entirely, without even a clear.
        if (texture_in == 0) return;
        // The clear color set on the next line only affects later clears.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        GLES20.glUseProgram(programHandle);
        GLES20.glViewport(startX, startY, width, height);

        passShaderValues();

        // For CameraPreviewInput this method stops after binding state, with no draw call. The
        // program, attributes and texture stay bound when it returns.
        if (!(this instanceof CameraPreviewInput)) {
            // Four vertices in a strip form two triangles that cover the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4); // do rendering

            // Hook for extra drawing while the program and attributes are still bound.
            quadraticDraw();

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordHandle);
            GLES20.glUseProgram(0);
        }
    }

    protected void quadraticDraw() {

    }

    /**
     * The attribute names match the constants bound to indices 0 and 1, and the shader passes
     * coordinates and positions straight through.
     */
    protected String getVertexShader() {
        return "attribute vec4 a_Position;\n" +
                        "attribute vec2 a_TexCoord;\n" + "varying vec2 " + VARYING_TEXCOORD + ";\n" +
                        "void main() {\n" + "  v_TexCoord = a_TexCoord;\n" +
                        "   gl_Position = a_Position;\n" +
                        "}\n";
    }

    protected String getFragmentShader() {
        return "precision mediump float;\n" + "uniform sampler2D " + UNIFORM_TEXTURE0 + ";\n" +
                       "varying vec2 " + VARYING_TEXCOORD + ";\n" + "void main(){\n" +
                       "   gl_FragColor = texture2D(" + UNIFORM_TEXTURE0 + "," + VARYING_TEXCOORD +
                       ");\n}\n";
    }

    /**
     * Reads one pending GL error, which also clears it. The exception is caught at once, so only a
     * warning is logged.
     */
    protected static void glesCheckError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            try {
                throw new GLException(error);
            } catch (GLException e) {
                PviewLog.w(TAG, "GLES20 Error (" + glesGetErrorModule() + ") (" + op + "): " + GLUtils.getEGLErrorString(error));
            }
        }
    }

    /**
     * Determines if the current thread has a valid OpenGL ES context.
     */
    private static boolean hasValidEglContext() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // True when a context is current and it is not EGL_NO_CONTEXT.
        return egl != null && egl.eglGetCurrentContext() != null && !egl.eglGetCurrentContext().equals(EGL10.EGL_NO_CONTEXT);
    }

    /**
     * Gets a string describing the module from which OpenGL was called.
     */
    private static String glesGetErrorModule() {
        try {
            // Picks a frame at a fixed depth in the current stack to name code above the error
            // check; a shorter stack gives an empty string.
            return String.valueOf(Thread.currentThread().getStackTrace()[4]);
        }
        catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    private void glCheck(String method) {
        // Prefixes the operation with the class name and identity hash of this instance.
        glesCheckError(getRealAddress() + " -> " + TAG + " -> " + method);
    }

    private String getRealAddress() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    /**
     * Reads an asset in 1024-byte chunks with the default charset and turns CRLF line ends into
     * LF. It returns null on any error and always closes the stream.
     */
    protected String loadShaderFile(Resources mRes, String file) {
        String vertexShader;
        StringBuilder stringBuilder;
        InputStream fileInputStream = null;
        try {
            fileInputStream = mRes.getAssets().open(file);
            stringBuilder = new StringBuilder();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = fileInputStream.read(bytes)) != -1) {
                String str = new String(bytes, 0, len);
                stringBuilder.append(str);
            }
            vertexShader = stringBuilder.toString();
            vertexShader = vertexShader.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return vertexShader;
    }
}
