package com.ixdetia.educationroom.Interface;

import android.app.Dialog;
import android.content.Context;

/**
 * What every screen that runs requests through a presenter can show: request errors and a loading
 * dialog. BaseObserver reports failures here.
 */
public interface BaseUIInterface {

    void showNetworkException();

    void showUnknownException();

    void showDataException(String msg);

    void showLoadingComplete();

    Dialog showLoadingDialog();

    Dialog showLoadingDialog(Context context);

    void dismissLoadingDialog();
}
