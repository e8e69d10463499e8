/* Stand-in for ScreenCapture of the MyAndroidScreenRecordAndCrop screen-capture library. It asks
 * for screen-capture permission and takes the MediaProjection as the library does; the screen
 * encoder is a device that is not here, so an attached recorder writes nothing: a recording to
 * a file ends with onRecordFailed, a shared capture just ends. */
package com.azx.myandroidscreenrecordandcrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.SystemClock;

public class ScreenCapture {

    public static final int REQUEST_CODE_SCREEN_CAPTURE = 0x5C2E;

    public interface OnMediaProjectionReadyListener {
        void onMediaProjectionReady(MediaProjection mediaProjection);
    }

    public interface RecordCallback {
        void onRecordSuccess(String filePath, long duration);

        void onRecordFailed(String error, long duration);

        void onRecordedDurationChanged(long timePos);

        /** Moves the finished file where it belongs; returns the new path. */
        String onRecordMoveFile(String inPath);
    }

    private final Activity mActivity;
    private MediaProjection mProjection;
    private ScreenEncoderConfig mRecorderConfig;
    private long mRecordStart;
    private OnMediaProjectionReadyListener mReadyListener;
    private RecordCallback mRecordCallback;

    public ScreenCapture(Activity activity) {
        mActivity = activity;
    }

    public void setMediaProjectionReadyListener(OnMediaProjectionReadyListener listener) {
        mReadyListener = listener;
    }

    public void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    /** Shows the system's capture permission screen; the result comes to the activity. */
    public boolean requestScreenCapture() {
        MediaProjectionManager manager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return false;
        }
        mActivity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_CAPTURE);
        return true;
    }

    /** Takes the projection the permission result grants. */
    public boolean startProjection(Intent data, ScreenEncoderConfig config) {
        MediaProjectionManager manager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null || data == null) {
            return false;
        }
        MediaProjection projection = manager.getMediaProjection(Activity.RESULT_OK, data);
        if (projection == null) {
            return false;
        }
        mProjection = projection;
        if (mReadyListener != null) {
            mReadyListener.onMediaProjectionReady(projection);
        }
        return true;
    }

    public boolean attachRecorder(ScreenEncoderConfig config) {
        if (mProjection == null || config == null) {
            return false;
        }
        mRecorderConfig = config;
        mRecordStart = SystemClock.elapsedRealtime();
        return true;
    }

    public void detachRecorder() {
        ScreenEncoderConfig config = mRecorderConfig;
        if (config == null) {
            return;
        }
        mRecorderConfig = null;
        long duration = SystemClock.elapsedRealtime() - mRecordStart;
        if (config.file != null && mRecordCallback != null) {
            mRecordCallback.onRecordFailed("no screen encoder", duration);
        }
    }

    public void stopProjection() {
        if (mProjection != null) {
            mProjection.stop();
            mProjection = null;
        }
    }

    public boolean isProjecting() {
        return mProjection != null;
    }

    public boolean isRecording() {
        return mRecorderConfig != null;
    }
}
