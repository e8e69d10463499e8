/* Stand-in for ScreenEncoderConfig of the MyAndroidScreenRecordAndCrop screen-capture library:
 * the output file (null when the capture is shared, not saved) and the encoding. */
package com.azx.myandroidscreenrecordandcrop;

import java.io.File;

public class ScreenEncoderConfig {

    public final File file;
    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public final int iFrameInterval;

    public ScreenEncoderConfig(File file, int width, int height, int bitRate, int frameRate, int iFrameInterval) {
        this.file = file;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
    }
}
