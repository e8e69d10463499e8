/*
 * Shows a full-screen preview of a screenshot file and lets the user either discard it or save it
 * to the device's image store. showPopWindow records the path and sizes the image frame to 16:9
 * for the current orientation. It then shows the window centred and has Glide load the file into a
 * PhotoView. Both button listeners read that stored path. The discard one closes the window and
 * deletes the file. The save one inserts the file through MediaStore, asks the media scanner to
 * index it, and reports the outcome through saveScreenshotPreview.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixdetia.educationroom.Interface.UploadFileUIInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.WebDocFilesUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class ScreenShotPreviewPopWindow extends PopupWindow {
    private static final String TAG_LOG = ScreenShotPreviewPopWindow.class.getSimpleName();

    private LinearLayout llPopPreviewRootView;
    private PhotoView ivImagePreviewView;

    private TextView tvNoPreviewImage;
    private TextView tvSavePreviewImage;

    private Context mContext;
    private Activity mActivity;
    private UploadFileUIInterface mUploadFileUI;

    /**
     * Both listeners are created once with the instance and share the window's state through
     * mImagePath.
     */
    private NoPreviewOnClickListener noPreviewOnClickListener = new NoPreviewOnClickListener();
    private SavePreviewOnClickListener savePreviewOnClickListener = new SavePreviewOnClickListener();

    private View popWindowView;
    private FrameLayout flImageLayout;
    /**
     * Path of the image last shown. It stays set after dismissal and is replaced only by a
     * showPopWindow call that actually opens the window.
     */
    private String mImagePath;

    public ScreenShotPreviewPopWindow(Context context, Activity activity, UploadFileUIInterface uploadFileUI) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mUploadFileUI = uploadFileUI;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popWindowView = layoutInflater.inflate(R.layout.pop_window_image_preview_layout, null);
        llPopPreviewRootView = (LinearLayout) popWindowView.findViewById(R.id.ll_pop_preview_root_view);
        ivImagePreviewView = (PhotoView) popWindowView.findViewById(R.id.iv_image_preview_view);

        tvNoPreviewImage = (TextView) popWindowView.findViewById(R.id.tv_no_preview_image);
        tvSavePreviewImage = (TextView) popWindowView.findViewById(R.id.tv_save_preview_image);

        flImageLayout = (FrameLayout) popWindowView.findViewById(R.id.fl_image_layout);

        ivImagePreviewView.enable();

        tvNoPreviewImage.setOnClickListener(noPreviewOnClickListener);
        tvSavePreviewImage.setOnClickListener(savePreviewOnClickListener);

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

    /**
     * If the window is already showing, the call does nothing: the new path is neither stored nor
     * loaded, so the earlier image remains.
     */
    public void showPopWindow(View view, String imagePath) {
        if (!isShowing()) {
            // The path is stored first so the button listeners act on the same file that is about
            // to be loaded.
            setmImagePath(imagePath);

            int screenWidth = BaseTools.getWindowsWidth(mActivity);
            int windowsHeight = BaseTools.getWindowsHeight(mActivity);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // Landscape gives a 16:9 frame two thirds of the window height tall; for example,
            // height 1080 yields 1280 x 720. Portrait uses the full width; for example, a width of
            // 1080 yields 1080 x 607 after integer division.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (windowsHeight * 2 / 3) * 16 / 9;
                layoutParams.height = windowsHeight * 2 / 3;
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth * 9 / 16;
            }
            // The 2 top and bottom margins are raw pixels, not dp.
            layoutParams.setMargins(0, 2, 0, 2);
            flImageLayout.setLayoutParams(layoutParams);

            // The image is requested after the window is shown. Glide loads the path
            // asynchronously, fitCenter scales the whole image inside the frame, and crossFade
            // fades it in.
            showAtLocation(view, Gravity.CENTER, 0, 0);

            Glide.with(mContext).load(imagePath)
                    .fitCenter()
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(ivImagePreviewView);
        }
    }

    public void dismissPopWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    /**
     * Discard button: it closes the window, then removes the screenshot file when a path is known.
     */
    class NoPreviewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismissPopWindow();
            // A null or empty path skips deletion, but the window has already been closed.
            if (!TextUtils.isEmpty(getmImagePath())) {
                WebDocFilesUtils.getInstance().deleteSingleFile(getmImagePath());
            }
        }
    }

    class SavePreviewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With a path, insertImage copies the file into the shared image store and returns the
            // new entry's content URL, or null when the insert fails.
            if ( !TextUtils.isEmpty(getmImagePath())) {
                //保存图片
                String savedUrl = null;
                try {
                    // A missing or unreadable file closes the window and reports false.
                    savedUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                            getmImagePath(), "mFileName", null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // A null URL covers both the caught exception and a failed insert. The early
                // return skips the scan broadcast and the true report below.
                if (savedUrl == null) {
                    dismissPopWindow();
                    mUploadFileUI.saveScreenshotPreview(false);
                    return;
                }

                //发送广播，通知刷新图库的显示
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan request points at the original file path, not at the new store entry.
                File file = new File(getmImagePath());
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                mContext.sendBroadcast(intent);
            }
            // This runs on every save click that gets here, so with no path success is reported
            // even when nothing was stored.
            dismissPopWindow();
            mUploadFileUI.saveScreenshotPreview(true);
        }
    }
}
