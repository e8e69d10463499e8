package com.ixdetia.educationroom.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions a room needs (camera, microphone, storage): asking for them, and reading the
 * answer from the permission dialog or from the app's settings page.
 */
public class PermissionUtils {

    public static final int REQUEST_CODE_PERMISSIONS = 1001;
    public static final int REQUEST_CODE_SETTINGS = 1002;

    static final String[] ROOM_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * @return the room permissions not granted yet
     */
    static List<String> deniedPermissions(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : ROOM_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * @return true when the answer to the room's request grants everything; otherwise the user is
     * sent to the app's settings page to grant the rest
     */
    public static boolean onRequestPermissionsResults(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请开启相机、麦克风和存储权限后进入教室", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_SETTINGS, null);
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * @return true when the user came back from the settings page with everything granted
     */
    public static boolean onActivityResults(Activity activity, int requestCode) {
        if (requestCode != REQUEST_CODE_SETTINGS) {
            return false;
        }
        if (deniedPermissions(activity).isEmpty()) {
            return true;
        }
        activity.finish();
        return false;
    }
}
