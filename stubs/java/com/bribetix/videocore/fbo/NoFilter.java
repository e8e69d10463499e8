/* Stand-in for NoFilter of the FensaNex (3T) RTC SDK: the pass-through AFilter. */
package com.bribetix.videocore.fbo;

import android.content.res.Resources;

public class NoFilter extends AFilter {

    public NoFilter(Resources res) {
        super(res);
    }

    @Override
    protected String getVertexShader() {
        return "attribute vec4 vPosition;\n"
                + "attribute vec2 vCoord;\n"
                + "uniform mat4 vMatrix;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "    gl_Position = vMatrix * vPosition;\n"
                + "    textureCoordinate = vCoord;\n"
                + "}\n";
    }

    @Override
    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D vTexture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(vTexture, textureCoordinate);\n"
                + "}\n";
    }
}
