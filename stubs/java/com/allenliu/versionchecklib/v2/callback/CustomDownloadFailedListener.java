/* Stand-in for AllenVersionChecker's CustomDownloadFailedListener: the app's own "download failed" dialog. Its layout
   holds the buttons versionchecklib_failed_dialog_retry and versionchecklib_failed_dialog_cancel. */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
