/*
 * Builds a full-screen popup with a centred panel whose bottom text is the only action: tapping it
 * closes the window and tells the UploadFileUIInterface that sign-in succeeded. initLayout
 * computes the panel size once from the orientation and window size at construction time. For that
 * reason the constructor assigns the fields initLayout reads before calling it. showPopWindow and
 * dismissPopWindow check isShowing, so repeated calls do nothing extra.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.util.BaseTools;

public class SignInRoomPipWindow extends PopupWindow {
    private RelativeLayout llPopRootView;
    private TextView tvOnePopTopView;
    private TextView tvOnePopBottomView;
    private Activity mActivity;
    private Context mContext;

    private UploadFileUIInterface mUploadFileUI;

    private BottomOnClickListener bottomOnClickListener = new BottomOnClickListener();

    private View popWindowView;

    public SignInRoomPipWindow(Context context, Activity activity, UploadFileUIInterface uploadFileUI) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
        this.mUploadFileUI = uploadFileUI;
        // mActivity and mContext must be set before this call because initLayout reads both for
        // sizing.
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popWindowView = layoutInflater.inflate(R.layout.pop_window_one_type_layout, null);
        llPopRootView = (RelativeLayout) popWindowView.findViewById(R.id.ll_pop_root_view);
        tvOnePopTopView = (TextView) popWindowView.findViewById(R.id.tv_one_pop_top_view);
        // The top text view is looked up, but it gets no listener here.
        tvOnePopBottomView = (TextView) popWindowView.findViewById(R.id.tv_one_pop_bottom_view);

        tvOnePopBottomView.setOnClickListener(bottomOnClickListener);

        int screenWidth = BaseTools.getWindowsWidth(mActivity);
        int windowsHeight = BaseTools.getWindowsHeight(mActivity);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // In landscape the panel is a third of the width, and a third of the height with a floor
        // of 150 px; for example, 1920 x 1080 gives 640 x 360, and a window 300 px tall gives a
        // height of 150. In portrait it is half the width at 3:2; for example, a width of 1080
        // gives 540 x 360.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = screenWidth / 3;
            if (150 > windowsHeight / 3) {
                layoutParams.height = 150;
            } else {
                layoutParams.height = windowsHeight / 3;
            }
        } else {
            layoutParams.width = screenWidth / 2;
            layoutParams.height = layoutParams.width * 2 / 3;
        }
        llPopRootView.setLayoutParams(layoutParams);

        // 设置PopupWindow窗口的View视图
        setContentView(popWindowView);
        // 设置充满父视图
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置充满父视图
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 必须设置才能获取焦点
        setFocusable(true);

        // 设置背景资源
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);
    }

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

    class BottomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismissPopWindow();
            // The callback is null-checked, so a window built without one still closes on tap.
            if (mUploadFileUI != null) {
                mUploadFileUI.signInUserSuccess();
            }
        }
    }
}
