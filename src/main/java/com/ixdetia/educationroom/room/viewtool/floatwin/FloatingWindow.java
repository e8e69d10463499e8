/*
 * Controls a floating window for one course: it checks the overlay permission and asks the user to
 * grant it, then shows the window through FloatWindowManager. Video, logo and room calls go to the
 * current IFloatView when one exists. Showing runs through showFloatWindowDelay, then
 * floatWindowRunnable on the root view's queue, then showFloatWindow, which closes any earlier
 * window, opens a new one and attaches the listener. A tap on the window reopens the course's
 * activity, chosen by course type, and the window's close action dismisses it.
 */
package com.ixdetia.educationroom.room.viewtool.floatwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.room.live.StandardActivityTTT;
import com.ixdetia.educationroom.room.viewtool.floatwin.permission.FloatWinPermissionCompat;
import com.ixdetia.educationroom.room.viewtool.floatwin.permission.RomUtils;
import com.ixdetia.educationroom.room.viewtool.floatwin.view.FloatViewListener;
import com.ixdetia.educationroom.room.viewtool.floatwin.view.FloatWindowManager;
import com.ixdetia.educationroom.room.viewtool.floatwin.view.IFloatView;
import com.ixdetia.educationroom.util.LogAarUtil;

public class FloatingWindow {

    private static final String TAG_LOG = FloatingWindow.class.getSimpleName();

    private Activity mActivity;
    private View mRootView;
    private CourseInfo mCourseInfo;

    /**
     * Selects which grant flow the dialog's positive button starts.
     */
    private static final String PERMISSIONTYPEALL = "ALL_TYPE";
    private static final String PERMISSIONTYPEVIVO = "VIVO_TYPE";

    /**
     * Passed unchanged to FloatWindowManager on every show.
     */
    private int floatWindowType = 12;

    /**
     * floatWindowManager is created in the constructor, so this can be called at any time.
     */
    public boolean isShowFloatWindow() {
        return floatWindowManager.isFloatWindowShowing();
    }

    private FloatWindowManager floatWindowManager;

    public FloatingWindow(Activity mActivity, View rootView, CourseInfo mCourseInfo) {
        this.mActivity = mActivity;
        this.mCourseInfo = mCourseInfo;
        this.mRootView = rootView;

        floatWindowManager = new FloatWindowManager();
    }

    /**
     * On Vivo devices, the Vivo-specific status decides whether the dialog appears, and the
     * generic check result is only logged. On other devices, a failed generic check opens the
     * dialog with the generic flow.
     */
    public void checkPermission() {
        FloatWinPermissionCompat floatWinPermissionCompat = FloatWinPermissionCompat.getInstance();
        boolean floatPermissionStatus1 = floatWinPermissionCompat.check(mActivity);
        int floatPermissionStatus2 = 0;
        if (RomUtils.isVivo()) {
            floatPermissionStatus2 = floatWinPermissionCompat.getVivoFloatPermissionStatus(mActivity);
            // Only a non-zero status triggers the dialog.
            if (floatPermissionStatus2 != 0) {
                alertDialogShow(PERMISSIONTYPEVIVO);
            }
            LogAarUtil.i(
                    TAG_LOG,
                    String.format(" checkPermission : %s floatPermissionStatus2 : %d", floatPermissionStatus1, floatPermissionStatus2)
            );
        } else {
            if (!FloatWinPermissionCompat.getInstance().check(mActivity)) {
                alertDialogShow(PERMISSIONTYPEALL);
            }
        }
    }


    private void alertDialogShow(final String type) {
        // The positive button starts the grant flow named by type, and exceptions from the generic
        // flow are caught and printed; the negative button only dismisses.
        AlertDialog alertDialog1 = new AlertDialog.Builder(mActivity).setTitle(mActivity.getResources().getString(R.string.float_window_apps))
                .setMessage(mActivity.getResources().getString(R.string.permission_float_window_apps))
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type.equals(PERMISSIONTYPEALL)) {
                            try {
                                FloatWinPermissionCompat.getInstance().apply(mActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (type.equals(PERMISSIONTYPEVIVO)) {
                            FloatWinPermissionCompat.getInstance().appLication(mActivity);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
        // Set after show, this stops the back key and outside taps from closing the dialog, so the
        // user must choose one of its two buttons.
        alertDialog1.setCancelable(false);
    }


    /**
     * 显示悬浮窗
     */
    public void showFloatWindowDelay() {
        if (mRootView != null) {
            // Removing first keeps at most one pending show queued when this is called repeatedly;
            // with a null root view, nothing is shown.
            mRootView.removeCallbacks(floatWindowRunnable);
            mRootView.post(floatWindowRunnable);
        }
    }


    public void showTeacherVideo() {
        IFloatView floatView = floatWindowManager.getFloatView();
        if (floatView == null) {
            return;
        }
    }

    public void hiddenTeacherVideo() {
        IFloatView floatView = floatWindowManager.getFloatView();

        if (floatView == null) {
            return;
        }

    }

    public void showLocalVideo(boolean isSelf) {
        IFloatView floatView = floatWindowManager.getFloatView();

        if (floatView == null) {
            return;
        }
        // Like the other forwarding methods, this is ignored while no float view exists.
        floatView.showLocalVideo(isSelf);
    }


    public void hiddenLocalVideo() {
        IFloatView floatView = floatWindowManager.getFloatView();

        if (floatView == null) {
            return;
        }
    }


    public void gotoRoom() {
        IFloatView floatView = floatWindowManager.getFloatView();
        if (floatView == null) {
            return;
        }
        floatView.gotoRoom();
    }


    public void showLogo() {
        IFloatView floatView = floatWindowManager.getFloatView();

        if (floatView == null) {
            return;
        }
        floatView.showLogo();

    }

    /**
     * 显示悬浮窗
     */
    private void showFloatWindow() {
        // Clearing any earlier window and any pending show first keeps only one window open.
        closeFloatWindow();
        floatWindowManager.showFloatWindow(mActivity, floatWindowType);

        // Must follow the show because the listener goes on the view created there; if no view
        // exists, no listener is attached.
        addFloatWindowClickListener();
    }

    public void closeFloatWindow() {
        if (mRootView != null) {
            // Cancels a queued show so it cannot reopen the window after close.
            mRootView.removeCallbacks(floatWindowRunnable);
        }
        if (floatWindowManager != null) {
            floatWindowManager.dismissFloatWindow();
        }
    }

    /**
     * 添加悬浮窗监听
     */
    private void addFloatWindowClickListener() {
        IFloatView floatView = floatWindowManager.getFloatView();
        if (floatView == null) {
            return;
        }
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                closeFloatWindow();
            }

            @Override
            public void onClick() {
                // Maps the course type string to a route: 0 opens LargeClassActivity, while 1, 2
                // and 3 all open StandardActivityTTT. Any other value leaves type at -1, so
                // nothing opens. For example, type 2 becomes 3 and opens StandardActivityTTT.
                int type = -1;
                switch (mCourseInfo.getType()) {
                    case "0":
                        type = 0;

                        break;
                    case "1":
                        type = 1;

                        break;
                    case "2":
                        type = 3;
                        break;
                    case "3":
                        type = 2;
                        break;
                }

                switch (type) {
                    case 0:
                        mActivity.getApplicationContext().startActivity(LargeClassActivity.createIntent(mActivity, mCourseInfo));
                        break;
                    case 3:
                    case 2:
                    case 1:
                        mActivity.getApplicationContext().startActivity(StandardActivityTTT.createIntent(mActivity, mCourseInfo));
                        break;
                }

            }

            @Override
            public void onDoubleClick() {

            }

        });
    }

    /**
     * Kept as one instance so removeCallbacks can find and cancel the posted runnable.
     */
    private final Runnable floatWindowRunnable = new Runnable() {
        @Override
        public void run() {
            showFloatWindow();
        }
    };
}
