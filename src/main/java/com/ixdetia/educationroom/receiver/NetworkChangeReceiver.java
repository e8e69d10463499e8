/*
 * Turns connectivity broadcasts into a wifi, mobile or unavailable status code with a Chinese
 * message. It forwards that status to a listener only when it differs from the last one seen. The
 * first broadcast after construction just records the status, so the listener hears about changes
 * rather than the starting state.
 */
package com.ixdetia.educationroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Last status seen; -1 means nothing has been observed yet, which suppresses the first
     * callback.
     */
    private int mNetStatus = -1;
    private int mChangeStatus = -1;

    private static final int NETSTATUS_INAVAILABLE = 0;
    private static final int NETSTATUS_WIFI = 1;
    private static final int NETSTATUS_MOBILE = 2;
    private String statusText = "";
    private INetStatusListener mListener;

    public NetworkChangeReceiver(INetStatusListener iNetStatusListener) {
        mListener = iNetStatusListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isAvailable()) {
            mChangeStatus = NETSTATUS_INAVAILABLE;
            statusText = "当前网络连接中断,正在重连";
        } else {
            int netWorkType = networkInfo.getType();  //获取正在使用的网络类型
            // Network types other than wifi and mobile match no case, so mChangeStatus and
            // statusText keep their previous values and no change is reported.
            switch (netWorkType) {
                case ConnectivityManager.TYPE_WIFI:
                    mChangeStatus = NETSTATUS_WIFI;
                    statusText = "正在使用wifi上网";
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                    mChangeStatus = NETSTATUS_MOBILE;
                    statusText = "正在使用2G/3G/4G网络";
                    break;

            }
        }
        // Example: the status starts at -1 and a first wifi broadcast stores 1 silently; a later
        // loss gives 0, which differs, so the listener gets 0 with the disconnect text.
        if (mListener != null && mNetStatus != mChangeStatus) {
            if(mNetStatus != -1) {
                mListener.getNetState(statusText, mChangeStatus);
            }
            mNetStatus = mChangeStatus;
        }

    }

    public interface INetStatusListener {
        void getNetState(String msg, int status);
    }
}
