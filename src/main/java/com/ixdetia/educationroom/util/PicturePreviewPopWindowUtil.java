package com.ixdetia.educationroom.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.ixdetia.educationroom.R;

/**
 * Shows a chat image over the chat area; a tap closes it.
 */
public class PicturePreviewPopWindowUtil {

    private PopupWindow mPopupWindow;

    /**
     * @param parent the area the image covers
     * @param anchor a view of the window the image is shown in
     * @param url    the image
     */
    public void showPicturePreviewUtil(Context context, ViewGroup parent, View anchor, String url) {
        if (TextUtils.isEmpty(url) || anchor.getWindowToken() == null) {
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int width = parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        mPopupWindow = new PopupWindow(imageView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        mPopupWindow.setOutsideTouchable(true);
        imageView.setOnClickListener(v -> mPopupWindow.dismiss());
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1]);
        Glide.with(context).load(url).placeholder(R.drawable.thumb_images).into(imageView);
    }
}
