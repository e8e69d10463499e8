/* Stand-in for AllenVersionChecker's CustomVersionDialogListener: the app's own "new version" dialog. Its layout holds
   the buttons versionchecklib_version_dialog_commit and versionchecklib_version_dialog_cancel. */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
