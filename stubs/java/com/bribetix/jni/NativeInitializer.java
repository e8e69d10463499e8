/* Stand-in for NativeInitializer of the FensaNex (3T) RTC SDK, which loads the SDK's native core
 * library and reports its version. Nothing is loaded here; the version is the one the SDK's Java
 * side states, and the log level is kept. */
package com.bribetix.jni;

public class NativeInitializer {

    private static NativeInitializer holder;

    private int mLogLevel = 5;

    public static synchronized NativeInitializer getIntance() {
        if (holder == null) {
            holder = new NativeInitializer();
        }
        return holder;
    }

    public String getVersion() {
        return "2.9.6";
    }

    /** 0 off ... 5 debug. */
    public synchronized void setLogLevel(int level) {
        mLogLevel = level;
    }

    public synchronized int getLogLevel() {
        return mLogLevel;
    }
}
