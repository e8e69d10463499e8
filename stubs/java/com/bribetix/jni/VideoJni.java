/* Stand-in for VideoJni, the JNI bridge of the FensaNex (3T) RTC SDK's native video transport,
 * which opens remote video devices and receives their frames. No remote video arrives here: the
 * stand-in keeps which devices are open, which default devices are in use and the local media
 * type (0 camera, 1 screen). */
package com.bribetix.jni;

import java.util.HashSet;
import java.util.Set;

public class VideoJni {

    private static VideoJni holder;

    private final Set<String> mOpenDevices = new HashSet<>();
    private final Set<String> mDefaultDevicesInUse = new HashSet<>();
    private int mLocalMediaType;

    public static synchronized VideoJni getInstance() {
        if (holder == null) {
            holder = new VideoJni();
        }
        return holder;
    }

    public synchronized void VideoOpenDevice(long uid, String devId) {
        mOpenDevices.add(devId);
    }

    public synchronized void VideoCloseDevice(long uid, String devId) {
        mOpenDevices.remove(devId);
    }

    public synchronized boolean isDeviceOpen(String devId) {
        return mOpenDevices.contains(devId);
    }

    public synchronized void VideoUpdateDefaultDevice(String devId, boolean inUse) {
        if (inUse) {
            mDefaultDevicesInUse.add(devId);
        } else {
            mDefaultDevicesInUse.remove(devId);
        }
    }

    public synchronized void VideoChangeDefaultMediaType(String uid, int mediaType) {
        mLocalMediaType = mediaType;
    }

    public synchronized int getLocalMediaType() {
        return mLocalMediaType;
    }
}
