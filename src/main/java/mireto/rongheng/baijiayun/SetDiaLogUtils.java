/*
 * Builds and shows a dialog from the settings layout, anchored to the bottom-right corner. The
 * dialog is sized from the screen's dpi values and offset by fixed amounts. Its two image buttons
 * each log a message and dismiss it. The view fields are reassigned on every call, so they always
 * refer to the most recently built dialog.
 */
package mireto.rongheng.baijiayun;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mireto.rongheng.R;

public class SetDiaLogUtils {
    ImageView imageSetting ;
    ImageView imageNotice ;
    LinearLayout linearLayout ;

    public void diadlog(Context context) {
        // Declared final so the two anonymous click listeners can capture it and dismiss it.
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_setdialogutils, null);
        imageSetting = (ImageView) layout.findViewById(R.id.image_set);
        imageNotice = (ImageView) layout.findViewById(R.id.image_gg);
        linearLayout= (LinearLayout) layout.findViewById(R.id.linearLayout);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);// 显示在右下
        window.setWindowAnimations(R.style.select_anim66);// 动画效果
        View view = window.getDecorView();
        // Removing the decor view's padding lets the layout reach the window's own edges.
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        Log.i("TAG","这个是高度="+context.getResources().getDisplayMetrics().xdpi+"=="+context.getResources().getDisplayMetrics().ydpi);
        Log.i("TAG","这个是高度="+context.getResources().getDisplayMetrics().widthPixels+"=="+context.getResources().getDisplayMetrics().heightPixels);
        // xdpi and ydpi are densities in dots per inch, not pixel sizes, so the dialog comes out
        // roughly one inch on each side. For example, an xdpi of 420 gives a width of 420 pixels.
        lp.width = (int) (context.getResources().getDisplayMetrics().xdpi);// 屏幕的像素密度宽度
        lp.height = (int) (context.getResources().getDisplayMetrics().ydpi);// 屏幕的像素密度高度
        // With BOTTOM and RIGHT gravity, x and y move the window inward from the right and bottom
        // edges.
        lp.y=130;
        lp.x=200;
        lp.alpha=9.0f;
        // The edited attributes only take effect once they are set back on the window.
        window.setAttributes(lp);
        dialog.show();
        imageNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","你点击了公告，你要干啥");
                dialog.dismiss();
            }
        });
        imageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","你点击了设置，你要嘎哈");
                dialog.dismiss();
            }
        });
    }
}
