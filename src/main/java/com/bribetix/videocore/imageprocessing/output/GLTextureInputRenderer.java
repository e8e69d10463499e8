package com.bribetix.videocore.imageprocessing.output;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;

/**
 * A step of the GL processing chain that takes the texture an earlier step produced.
 */
public interface GLTextureInputRenderer {

    /** texture is the source's output; newData is false when the source only redrew. */
    void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData);
}
