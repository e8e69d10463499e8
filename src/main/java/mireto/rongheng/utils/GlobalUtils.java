package mireto.rongheng.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

/**
 * Helpers several screens share: tab indicator width, the online advisory page, sizes.
 */
public class GlobalUtils {

    /**
     * Gives every tab of the layout the given left and right margins (dp), which narrows the
     * indicator drawn under it.
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                View strip = tabs.getChildAt(0);
                if (!(strip instanceof ViewGroup)) {
                    return;
                }
                ViewGroup tabStrip = (ViewGroup) strip;
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                        tabs.getResources().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                        tabs.getResources().getDisplayMetrics());
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }

    /**
     * Opens the online advisory page, whose address the splash screen stored under
     * {@link SPKey#ONLINE_URL}.
     */
    public static void startAdvisory(Context context) {
        String url = SPCacheUtils.getString(context, SPKey.ONLINE_URL);
        if (TextUtils.isEmpty(url)) {
            Utils.setToast(context, "暂无在线咨询");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.setToast(context, "无法打开在线咨询");
        }
    }

    /** A size given in kilobytes (the callers pass bytes / 1024) as KB, MB or GB. */
    public static String formatBytes(long kiloBytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (kiloBytes < 1024) {
            return kiloBytes + "KB";
        } else if (kiloBytes < 1024L * 1024) {
            return df.format(kiloBytes / 1024.0) + "MB";
        }
        return df.format(kiloBytes / 1048576.0) + "GB";
    }
}
