/*
 * Draws each box given to setSeiPos as a red outline over the frame that the parent renderer
 * draws. setSeiPos turns boxes in normalized 0..1 coordinates, with y = 0 at the top, into
 * clip-space vertex buffers, one per box, and drops any earlier ones. onCreated compiles and links
 * a pass-through shader program into mProgram. onDrawFrame then lets the parent draw and renders
 * every stored buffer as a line loop with that program, so onCreated must run first.
 */
package ttt.ijk.media.player.opengl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ijkLine extends ijkGLRenderer {

    private static final String TAG = "ijkLine";

    /**
     * One native float buffer per box, each holding five vertices of three floats; setSeiPos
     * clears and refills this list and onDrawFrame reads it.
     */
    private Vector<FloatBuffer> mVertexPosBuffers = new Vector<>();

    // logs the first frame drawn after onCreated
    private boolean mIsFristDraw = true;

    /**
     * Handle of the linked line program; it is zero until onCreated has run.
     */
    private int mProgram;

    // coordinate
    private static final int COORDS_PER_VERTEX = 3;

    /**
     * Corner selectors passed to buildSquareVertexBuffer.
     */
    private static final int mSquareLeftTop = 1;
    private static final int mSquareRightTop = 2;
    private static final int mSquareLeftBottom = 3;
    private static final int mSquareRightBottom = 4;

    /**
     * Only the first four of the five stored vertices are drawn, because GL_LINE_LOOP closes the
     * shape back to the first vertex on its own.
     */
    private int vertexCount = 4;
    /**
     * Opaque red in RGBA order, uploaded to the vColor uniform for every box.
     */
    private float color[] = {1.0f, 0.0f, 0.0f, 1.0f};

    /**
     * Each box yields vertices in the order left-top, right-top, right-bottom, left-bottom,
     * left-top, so the outline goes round the edge without crossing. For example, x = 0.25, y =
     * 0.25, width = 0.5, height = 0.5 gives (-0.5, 0.5), (0.5, 0.5), (0.5, -0.5), (-0.5, -0.5).
     */
    public void setSeiPos(List<ijkSeiBean> mPos) {

        resetVar();

        for (int i = 0; i < mPos.size(); i++) {

            ijkSeiBean seiBean = mPos.get(i);

            List<Float> mTemps = new ArrayList<>();
            // left top point
            buildSquareVertexBuffer(mTemps, mSquareLeftTop, seiBean.mXLocation, seiBean.mYLocation, seiBean.mWidth, seiBean.mHeight);

            // right top point
            buildSquareVertexBuffer(mTemps, mSquareRightTop, seiBean.mXLocation, seiBean.mYLocation, seiBean.mWidth, seiBean.mHeight);

            // right bottom point
            buildSquareVertexBuffer(mTemps, mSquareRightBottom, seiBean.mXLocation, seiBean.mYLocation, seiBean.mWidth, seiBean.mHeight);

            // left bottom point
            buildSquareVertexBuffer(mTemps, mSquareLeftBottom, seiBean.mXLocation, seiBean.mYLocation, seiBean.mWidth, seiBean.mHeight);

            // left top point
            buildSquareVertexBuffer(mTemps, mSquareLeftTop, seiBean.mXLocation, seiBean.mYLocation, seiBean.mWidth, seiBean.mHeight);

            StringBuilder sb = new StringBuilder();
            float[] squareCoords = new float[mTemps.size()];
            for (int j = 0; j < mTemps.size(); j++) {
                squareCoords[j] = mTemps.get(j);
                sb.append(mTemps.get(j));
                sb.append(", ");
            }

            Log.d(TAG, "build square : " + sb.toString());

            // Four bytes per float, so five vertices of three floats take 60 bytes; GL reads the
            // data from a direct buffer in native byte order.
            ByteBuffer bb = ByteBuffer.allocateDirect(squareCoords.length * 4);
            bb.order(ByteOrder.nativeOrder());
            FloatBuffer vertexBuffer = bb.asFloatBuffer();
            // put leaves the position at the end, so the buffer is rewound to 0 before GL reads
            // it.
            vertexBuffer.put(squareCoords);
            ((Buffer) vertexBuffer).position(0);

            mVertexPosBuffers.add(vertexBuffer);
        }

        Log.d(TAG, "build square over ---------------------");
    }

    /**
     * Appends x and y for the chosen corner and then always appends z = 0; a selector that matches
     * no case appends only the z value.
     */
    private void buildSquareVertexBuffer(List<Float> mTemps, int mSquarePos, float mXLocation, float mYLocation, float width, float height) {

        switch (mSquarePos) {
            case mSquareLeftTop:
                // left top point
                mTemps.add(seiCoordinateXToOpenGL(mXLocation));
                mTemps.add(seiCoordinateYToOpenGL(mYLocation));
                break;
            case mSquareRightTop:
                // right top point
                mTemps.add(seiCoordinateXToOpenGL(mXLocation + width));
                mTemps.add(seiCoordinateYToOpenGL(mYLocation));
                break;
            case mSquareLeftBottom:
                // left bottom point
                mTemps.add(seiCoordinateXToOpenGL(mXLocation));
                mTemps.add(seiCoordinateYToOpenGL(mYLocation + height));
                break;
            case mSquareRightBottom:
                // right bottom point
                mTemps.add(seiCoordinateXToOpenGL(mXLocation + width));
                mTemps.add(seiCoordinateYToOpenGL(mYLocation + height));
                break;
            default:
                break;
        }

        // coordinate z axis
        mTemps.add(0.0f);
    }


    private void resetVar() {
        mVertexPosBuffers.clear();
    }

    /**
     * Maps 0..1 onto -1..1 from left to right, so 0 becomes -1, 0.5 becomes 0 and 1 becomes 1.
     */
    private float seiCoordinateXToOpenGL(float x) {
        x = x * 2 - 1;
        return x;
    }

    /**
     * The sign is flipped so that y = 0 lands at the top of the viewport, where GL's +1 is.
     */
    private float seiCoordinateYToOpenGL(float y) {
        y = 1 - y * 2; // 0.0 => 1.0  , 0.5 => 0.0  , 1.0 => -1.0

        return y;
    }

    @Override
    public int onDrawFrame(int textureId) {

        super.onDrawFrame(textureId);

        // onCreated sets this flag to false, so only the first draw after it logs and then sets
        // the flag back to true.
        if (!mIsFristDraw) {
            Log.d("glTrace", "ijkLine onDrawFrame....");
            mIsFristDraw = true;
        }

        GLES20.glUseProgram(mProgram);

        // The attribute is bound again for each box, with a 12-byte stride, because each box has
        // its own buffer.
        for (int i = 0; i < mVertexPosBuffers.size(); i++) {
            FloatBuffer floatBuffer = mVertexPosBuffers.get(i);
            int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

            GLES20.glEnableVertexAttribArray(mPositionHandle);
            int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float
            GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, floatBuffer);

            int mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");
            GLES20.glUniform4fv(mColorHandle, 1, color, 0);

            GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, vertexCount);

            GLES20.glDisableVertexAttribArray(mPositionHandle);
        }
        // Returns 0 whatever textureId was passed in.
        return 0;
    }

    @Override
    public void onCreated() {
        super.onCreated();

        final String vertexShaderCode = "attribute vec4 vPosition;" +
                "void main() {" +
                "  gl_Position = vPosition;" +
                "}";

        final int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);

        final String fragmentShaderCode = "precision mediump float;" +
                "uniform vec4 vColor;" +
                "void main() {" +
                "  gl_FragColor = vColor;" +
                "}";

        final int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        // create empty OpenGL ES Program
        mProgram = GLES20.glCreateProgram();

        // add the vertex shader to program
        GLES20.glAttachShader(mProgram, vertexShader);

        // add the fragment shader to program
        GLES20.glAttachShader(mProgram, fragmentShader);

        // creates OpenGL ES program executables
        GLES20.glLinkProgram(mProgram);

        Log.d("glTrace", "ijkLine onCreated....");
        // Arms the one-time trace that the next onDrawFrame prints.
        mIsFristDraw = false;

    }

    /**
     * Creates a shader of the given type, sets its source, compiles it and returns the handle.
     */
    public int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Passing false makes the next onDrawFrame print its trace again.
     */
    public void setmIsFristDraw(boolean mIsFristDraw) {
        this.mIsFristDraw = mIsFristDraw;
    }
}
