package com.ixdetia.educationroom.util;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * Checks on entering the join screen.
 */
public class EnterViewUtil {

    private final Activity mActivity;

    private EnterViewUtil(Activity activity) {
        this.mActivity = activity;
    }

    public static EnterViewUtil create(Activity activity) {
        return new EnterViewUtil(activity);
    }

    /**
     * @return true when the room permissions are all granted; otherwise asks for the missing ones
     * (the answer arrives in onRequestPermissionsResult) and returns false
     */
    public boolean permissionInit() {
        List<String> denied = PermissionUtils.deniedPermissions(mActivity);
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), PermissionUtils.REQUEST_CODE_PERMISSIONS);
        return false;
    }
}
