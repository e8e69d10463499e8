/*
 * Inflates the settings layout into a focusable PopupWindow that spans the full width, with a
 * fixed height of 256 pixels. It then passes that window, the context and a true flag to
 * PopupWindowUtils.popupWindow.
 */
package mireto.rongheng.baijiayun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import mireto.rongheng.R;
import mireto.rongheng.utils.PopupWindowUtils;

public class BaiJiaYunPopupwindow {
    public void popupwindow(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        LinearLayout settingsLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.view_setdialogutils, null);
        PopupWindow popupWindow = new PopupWindow(settingsLayout, ViewGroup.LayoutParams.MATCH_PARENT, 256, true);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(context, popupWindow, true);
    }
}
