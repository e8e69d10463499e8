/*
 * Prepares PopupWindows and dims the hosting Activity while they are open. popupWindow and
 * MainpopupWindow set a clear background, outside-touch behaviour and an animation, lower the
 * window alpha through backgroundAlpha, and restore it on dismiss. Neither method shows the popup,
 * so the caller must do that afterwards. Dp2Dx converts dp values to pixels.
 */
package mireto.rongheng.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import mireto.rongheng.R;

public class PopupWindowUtils {
    /**
     * 选择图片弹窗
     */
    public void popupWindow(final Context context, final PopupWindow popupWindow, boolean isBoolean) {
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 设置一个透明的背景
        popupWindow.setOutsideTouchable(isBoolean); // 设置点击弹窗外部时,弹框消失.
        popupWindow.setAnimationStyle(R.style.select_anim);//设置进入和退出动画

        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // The context must be an Activity, or this cast throws ClassCastException. Dimming happens
        // now, before the caller shows the popup.
        backgroundAlpha((Activity) context, 0.5f);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity when the popup closes, whatever dismissed it.
                backgroundAlpha((Activity) context, 1f);
            }
        });

    }


    /**
     * 首页弹窗
     */
    public void MainpopupWindow(final Context context, final PopupWindow popupWindow, boolean isBoolean) {
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 设置一个透明的背景
        popupWindow.setOutsideTouchable(isBoolean); // 设置点击弹窗外部时,弹框消失.
        // This animation style is the only difference from popupWindow.
        popupWindow.setAnimationStyle(R.style.main_popu);//设置进入和退出动画

        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        backgroundAlpha((Activity) context, 0.5f);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }
        });

    }



    //设置手机屏幕背景透明度，后期点击弹框背后的屏幕时会变暗，调用这个方法
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // An alpha of 0.5 makes the whole Activity window half transparent, and 1 makes it opaque
        // again.
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    //menu按钮的popuwindow
    public void menuPopupWindow(PopupWindow popupWindow,boolean isBoolean){
        popupWindow.setOutsideTouchable(isBoolean);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        // The final call leaves outside-touchable set to isBoolean.
        popupWindow.setOutsideTouchable(isBoolean);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int Dp2Dx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // plus 0.5 gives 14.25, which becomes 14.
        return (int) (dpValue * scale + 0.5f);
    }
}
