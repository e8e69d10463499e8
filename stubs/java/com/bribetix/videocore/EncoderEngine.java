/* Stand-in for EncoderEngine of the FensaNex (3T) RTC SDK, which encodes video the application
 * pushes (buffers or GL textures) with MediaCodec. There is no encoder here: it keeps whether
 * external capture is on and in which mode, and accepts or refuses frames accordingly. */
package com.bribetix.videocore;

import com.bribetix.bean.IxdeTiaFrame;
import com.bribetix.library.GlobalConfig;

public class EncoderEngine {

    private static EncoderEngine holder;

    private boolean mCapturing;
    private int mFrameCount;

    public static synchronized EncoderEngine getInstance() {
        if (holder == null) {
            holder = new EncoderEngine();
        }
        return holder;
    }

    /** Starts taking external frames; texture true for GL textures, false for buffers. */
    public synchronized boolean startExterVideoCapture(boolean texture) {
        mCapturing = true;
        GlobalConfig.mExternalVideoSource = true;
        GlobalConfig.mExternalVideoSourceIsTexture = texture;
        return true;
    }

    public synchronized void stopExterVideoCapture() {
        mCapturing = false;
        GlobalConfig.mExternalVideoSource = false;
        GlobalConfig.mExternalVideoSourceIsTexture = false;
    }

    /** Takes one frame; false when external capture is off or the frame is empty. */
    public synchronized boolean startDecodeVideoFrame(IxdeTiaFrame frame) {
        if (!mCapturing || frame == null) {
            return false;
        }
        if (frame.buf == null && frame.textureID == 0) {
            return false;
        }
        mFrameCount++;
        return true;
    }

    public synchronized int getFrameCount() {
        return mFrameCount;
    }
}
