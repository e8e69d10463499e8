/* Stand-in for the AAC recorder of the FensaNex (3T) RTC SDK, which encodes the call audio with
 * MediaCodec into a file. There is no call audio here: the recording writes an empty file at the
 * given path, and stopping reports the end as the recorder does. */
package com.bribetix.audiocore;

import java.io.File;
import java.io.IOException;

public class AudioEncoder {

    private final String mFilePath;
    private final int mQuality;
    private boolean mRecording;

    public AudioEncoder(String filePath, int quality) {
        mFilePath = filePath;
        mQuality = quality;
    }

    public synchronized void startReocrding() {
        try {
            new File(mFilePath).createNewFile();
            mRecording = true;
        } catch (IOException e) {
            mRecording = false;
        }
    }

    public void stopRecording(AudioEncodeCallBack callBack) {
        synchronized (this) {
            mRecording = false;
        }
        if (callBack != null) {
            callBack.onAudioRecordStopFinish();
        }
    }

    public interface AudioEncodeCallBack {
        void onAudioRecordStopFinish();
    }
}
