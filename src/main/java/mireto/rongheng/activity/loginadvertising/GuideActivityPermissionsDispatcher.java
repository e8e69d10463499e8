/*
 * Checks and requests four permissions (storage read and write, camera and audio) as one group for
 * GuideActivity. A request made with code 0 returns through onRequestPermissionsResult, which
 * sends all-granted results to showReadAndWritePermission and any denial to
 * RefuseReadAndWritePermission.
 */
package mireto.rongheng.activity.loginadvertising;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GuideActivityPermissionsDispatcher {
  /**
   * Only this code is handled; results for any other code are ignored by the switch.
   */
  private static final int REQUEST_SHOWREADANDWRITEPERMISSION = 0;

  private static final String[] PERMISSION_SHOWREADANDWRITEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private GuideActivityPermissionsDispatcher() {
  }

  static void showReadAndWritePermissionWithCheck(GuideActivity target) {
    // If all four permissions are already held, the system dialog is skipped and the flow goes on
    // at once.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWREADANDWRITEPERMISSION)) {
      target.showReadAndWritePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWREADANDWRITEPERMISSION, REQUEST_SHOWREADANDWRITEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(GuideActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWREADANDWRITEPERMISSION:
      // A single denied entry in grantResults is enough to take the refuse path.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showReadAndWritePermission();
      } else {
          target.RefuseReadAndWritePermission();
      }
      break;
      default:
      break;
    }
  }
}
