/*
 * Builds a full-screen popup whose centred panel offers two choices, reboot and exit, and reports
 * each choice to an UploadFileUIInterface as a boolean. The constructor stores the activity and
 * callback before building the view, because the panel's size depends on the activity. Callers
 * then use showPopWindow and dismissPopWindow, which both check isShowing, so repeated calls do
 * nothing extra.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.util.BaseTools;

public class RebootRoomPopWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG_LOG = RebootRoomPopWindow.class.getSimpleName();

    private Activity mActivity;
    private Context mContext;
    private LinearLayout llRebootView;
    private LinearLayout llExitView;

    private UploadFileUIInterface mUploadFileUI;

    /**
     * Fields are assigned before initView runs because initView reads mActivity to measure the
     * screen.
     */
    public RebootRoomPopWindow(Context context, Activity activity, UploadFileUIInterface uploadFileUI) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mUploadFileUI = uploadFileUI;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.reboot_room_pop_window, null);
        LinearLayout llRootPopView = (LinearLayout) popView.findViewById(R.id.ll_root_pop_view);
        llRebootView = (LinearLayout) popView.findViewById(R.id.ll_reboot_view);
        llExitView = (LinearLayout) popView.findViewById(R.id.ll_exit_view);
        llRebootView.setOnClickListener(this);
        llExitView.setOnClickListener(this);
        // The panel width is half the window width, measured once here; for example, 1080 px gives
        // 540. It is not recomputed when the popup is shown later.
        int screenWidth = BaseTools.getWindowsWidth(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = screenWidth / 2;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        llRootPopView.setLayoutParams(layoutParams);
        // 设置PopupWindow窗口的View视图
        setContentView(popView);
        // 设置充满父视图
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置充满父视图
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 必须设置才能获取焦点
        setFocusable(true);

        // 设置背景资源
        ColorDrawable dw = new ColorDrawable(0x99000000);
        // The window itself is MATCH_PARENT, so this drawable fills the whole area around the
        // centred panel.
        setBackgroundDrawable(dw);

    }

    /**
     * The view only supplies the window to attach to. Gravity.CENTER with zero offsets centres the
     * popup wherever that view sits.
     */
    public void showPopWindow(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPopWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Exit closes the popup before reporting true, so the popup is already gone when the
        // callback runs.
        if (viewId == R.id.ll_exit_view) {
            dismissPopWindow();
            mUploadFileUI.rebootRoomExit(true);
        } else if (viewId == R.id.ll_reboot_view) {
            // Reboot reports false and does not dismiss the popup in this branch.
            mUploadFileUI.rebootRoomExit(false);
        }
    }
}
