/* Stand-in for BasicFilter of the FensaNex (3T) RTC SDK's GL processing chain: a step that takes
 * the previous step's texture, draws it with GLRenderer's pass-through shader into its own
 * frame buffer and hands the result on. On a JVM the GL calls reach no GPU. */
package com.bribetix.videocore.imageprocessing.filter;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;
import com.bribetix.videocore.imageprocessing.output.GLTextureInputRenderer;

public class BasicFilter extends GLTextureOutputRenderer implements GLTextureInputRenderer {

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        if (newData) {
            markAsDirty();
        }
        texture_in = texture;
        setWidth(source.getWidth());
        setHeight(source.getHeight());
        onDrawFrame();
    }
}
