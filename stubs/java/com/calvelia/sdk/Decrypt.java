/* Stand-in for the 96k SDK's native library lib96k (the first commit's com.calvelia.sdk.Decrypt, which loads it).
 * The library is a device that cannot run here and its scheme is not known, so nothing is decrypted: a lesson made
 * for the stand-in carries its container in clear, and the bytes pass through unchanged.
 * Such a container starts with the line "96KE-PLAIN"; right after that line come the 16 key bytes, then the text
 * the SDK reads (a header line, pairs of lines segment name / size in bytes, then the "#EXTM3U" playlist). */
package com.calvelia.sdk;

import java.nio.charset.StandardCharsets;

final class Decrypt {
    static final byte[] PLAIN = "96KE-PLAIN\n".getBytes(StandardCharsets.US_ASCII);

    /**
     * Leaves the array as it is and returns where the key begins, or 0 when the bytes are not a
     * container made for the stand-in.
     */
    public static int decryptLocalFile(byte[] bytes) {
        if (bytes == null || bytes.length < PLAIN.length + 16) return 0;
        for (int i = 0; i < PLAIN.length; i++) {
            if (bytes[i] != PLAIN[i]) return 0;
        }
        return PLAIN.length;
    }
}
