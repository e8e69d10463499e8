/*
 * A filter that receives a texture from an upstream GLTextureOutputRenderer and offers it to a
 * TTTReportTextureData callback together with a stored byte buffer. A positive id returned by the
 * callback replaces the texture to draw. The filter then takes the source size and draws through
 * onDrawFrame.
 */
package com.bribetix.videocore.imageprocessing.output;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.filter.BasicFilter;
import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;
import com.bribetix.videocore.inter.TTTReportTextureData;

public class HandleDataOutput extends BasicFilter {

    private static final String TAG = HandleDataOutput.class.getSimpleName();
    private TTTReportTextureData mTTTReportTextureData;
    private byte []mBufferData;

    public HandleDataOutput(TTTReportTextureData ttt) {
       this.mTTTReportTextureData = ttt ;
    }

    /**
     * Stores a private copy, so later changes to the caller's array have no effect. Null keeps the
     * previous buffer.
     */
    public void setmBufferData(byte[] mBufferData) {
        if (mBufferData!=null) {
            byte[]buffer_data = new byte[mBufferData.length];
            System.arraycopy(mBufferData, 0, buffer_data, 0, mBufferData.length);
            this.mBufferData = buffer_data;
        }
    }

    @Override
    protected void initWithGLContext() {
        super.initWithGLContext();
        setTextureVertices(2);
        PviewLog.gld(TAG, "initWithGLContext invoked!");
    }


    @Override
    public void destroy() {
        super.destroy();
        PviewLog.gld(TAG, "destroy invoked!");
    }

    @Override
    protected void drawFrame() {
        super.drawFrame();
        PviewLog.gldf(TAG, "drawFrame invoked!");
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // Marks dirty only for new source content, so unchanged input does not trigger a redraw
        // into the framebuffer.
        if (newData) {
            markAsDirty();
        }
        int width = source.getWidth(), height = source.getHeight();
        this.texture_in = texture;
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        TTTReportTextureData mTTTReportTextureData = this.mTTTReportTextureData;
        if(mTTTReportTextureData!=null) {
            int notifyHandleTextureData = mTTTReportTextureData.notifyHandleTextureData(this.mBufferData,texture, source.getWidth(), source.getHeight());
            // Only a positive id replaces texture_in. Zero or negative keeps the source texture.
            if(notifyHandleTextureData>0) {
                this.texture_in=notifyHandleTextureData;
            }
        }

        // The size is set from the source before drawing, so a size change upstream is picked up
        // in this same frame.
        setWidth(width);
        setHeight(height);
        onDrawFrame();
    }
}
