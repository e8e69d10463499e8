package com.ixdetia.educationroom.room.viewtool.floatwin.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may show the floating classroom window over other apps, and where the user can
 * allow it.
 */
public class FloatWinPermissionCompat {

    private static final Uri VIVO_FLOAT_PROVIDER =
            Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");

    private static volatile FloatWinPermissionCompat singleton;

    private FloatWinPermissionCompat() {
    }

    public static FloatWinPermissionCompat getInstance() {
        if (singleton == null) {
            synchronized (FloatWinPermissionCompat.class) {
                if (singleton == null) {
                    singleton = new FloatWinPermissionCompat();
                }
            }
        }
        return singleton;
    }

    public boolean check(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * @return Vivo's own switch for this app: 0 allowed, anything else not; where Vivo's store
     * cannot be read, the system answer (0 or 1)
     */
    public int getVivoFloatPermissionStatus(Context context) {
        try (Cursor cursor = context.getContentResolver().query(VIVO_FLOAT_PROVIDER, null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("currentlmode");
                if (index >= 0) {
                    return cursor.getInt(index);
                }
            }
        } catch (RuntimeException ignored) {
            // not a Vivo store: fall back to the system setting
        }
        return check(context) ? 0 : 1;
    }

    /**
     * Opens the system page where the user allows the floating window.
     */
    public void apply(Activity activity) {
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()))
                : appDetails(activity);
        activity.startActivity(intent);
    }

    /**
     * Opens Vivo's permission manager, or the app's settings page where it is missing.
     */
    public void appLication(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        intent.putExtra("packagename", activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            activity.startActivity(appDetails(activity));
        }
    }

    private static Intent appDetails(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
    }
}
