/*
 * Implements BaseUIInterface with one reusable toast and one reusable progress dialog, so
 * presenter callbacks land as short messages or a spinner. The connectivity receiver is registered
 * last in onCreate and dropped in onDestroy, which also closes the dialog.
 */
package com.ixdetia.educationroom.base;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixdetia.educationroom.Interface.BaseUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.receiver.NetworkChangeReceiver;

/**
 * Base of the classroom screens: sets the layout from getLayoutId, then runs findView and
 * initView, and reports changes of the network type through netChange while the screen exists.
 */
public abstract class BaseActivityAar extends AppCompatActivity implements BaseUIInterface {

    private NetworkChangeReceiver mNetworkChangeReceiver;
    private Dialog mLoadingDialog;
    private Toast mToast;

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract void findView();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        // initView runs after findView, so it can rely on the views found there; both need the
        // layout set just before.
        findView();
        initView();
        mNetworkChangeReceiver = new NetworkChangeReceiver(this::netChange);
        registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        if (mNetworkChangeReceiver != null) {
            // Matches the register call in onCreate; leaving it registered would leak the receiver
            // past the activity.
            unregisterReceiver(mNetworkChangeReceiver);
            // Clearing the field keeps a repeated call from unregistering twice, which throws
            // IllegalArgumentException.
            mNetworkChangeReceiver = null;
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * The network type changed.
     *
     * @param message what the user should read
     * @param state   0 no network, 1 Wi-Fi, 2 mobile
     */
    public void netChange(String message, int state) {
        // Only state 0 raises a toast; Wi-Fi and mobile changes pass silently unless a subclass
        // overrides this.
        if (state == 0) {
            toastShort(message);
        }
    }

    public void toastShort(String message) {
        if (message == null) {
            return;
        }
        // Cancelling the previous toast means a burst of messages shows only the latest rather
        // than queueing each.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void toastShort(int resId) {
        toastShort(getString(resId));
    }

    @Override
    public void showNetworkException() {
        toastShort(R.string.msg_network_error);
    }

    @Override
    public void showUnknownException() {
        toastShort(R.string.msg_unknown_error);
    }

    @Override
    public void showDataException(String msg) {
        toastShort(msg);
    }

    @Override
    public void showLoadingComplete() {
        dismissLoadingDialog();
    }

    @Override
    public Dialog showLoadingDialog() {
        return showLoadingDialog(this);
    }

    @Override
    public Dialog showLoadingDialog(Context context) {
        // Built once with the first context passed and reused after, so a later call with another
        // context still shows the first dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(context);
            mLoadingDialog.setContentView(new ProgressBar(context));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Skips show when already showing or while finishing, since showing a dialog of a
        // finishing activity can throw BadTokenException.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
