/* Stand-in for WebRtcAudioTrack of the FensaNex (3T) RTC SDK's WebRTC voice engine: its native
 * side fills the playout buffer with decoded remote audio. No remote audio arrives here, so the
 * buffer is filled with silence. */
package org.FensaNex.voiceengine;

import java.nio.ByteBuffer;
import java.util.Arrays;

class WebRtcAudioTrack {

    private ByteBuffer byteBuffer;

    void requestAndCacheByteBuffer(int sizeInBytes) {
        byteBuffer = ByteBuffer.allocate(sizeInBytes);
    }

    ByteBuffer byteBuffer() {
        return byteBuffer;
    }

    /** Fills the next sizeInBytes of playout data. */
    void getPlayoutData(int sizeInBytes) {
        Arrays.fill(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.arrayOffset() + sizeInBytes, (byte) 0);
    }
}
