/* Stand-in for NetTestJni, the JNI bridge of the FensaNex (3T) RTC SDK's last-mile network probe.
 * There is no probe server here; the stand-in keeps whether a test is running. */
package com.bribetix.jni;

public class NetTestJni {

    private static NetTestJni holder;

    private boolean mRunning;

    public static synchronized NetTestJni getInstance() {
        if (holder == null) {
            holder = new NetTestJni();
        }
        return holder;
    }

    public synchronized void StartTest() {
        mRunning = true;
    }

    public synchronized void StopTest() {
        mRunning = false;
    }

    public synchronized boolean isRunning() {
        return mRunning;
    }
}
