package com.calvelia.sdk;

final class Decrypt {
    static {
        System.loadLibrary("96k");
    }

    /**
     * Native Library에서 해독된 AES Key를 제공함.
     *
     * @param uri   HLS with AES-128 URI
     * @return      해독된 Key(16 Bytes)
     */
    static byte [] decryptHLSKey(String uri) {
        byte [] key = new byte[16];
        decryptHLSKey(uri, key);
        return key;
    }

    /**
     * Writes the 16-byte key into the given array. The wrapper ignores the int result.
     */
    private native static int decryptHLSKey(String URI, byte [] key);

    public native static int decryptLocalFile(byte [] bytes);
}
