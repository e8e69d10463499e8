/*
 * Builds and shows the app's dialogs: a text-entry dialog with a title, dialogs sized to two
 * thirds of the screen width or to the full width, a notice dialog with one of two layouts, a
 * single-button dialog, a card dialog, and one loading dialog. showDialog does the sizing and
 * shows the dialog, and the notice, single-button and card dialogs are built on it. Confirm
 * handlers hand the dialog to the Callback instead of closing it, so the caller decides when to
 * dismiss. showLoadingDialog and cancelLoadingDialog share the loading dialog through a static
 * field that the first sets and the second clears.
 */
package mireto.rongheng.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mireto.rongheng.R;
import mireto.rongheng.test.Interface.Callback;

public class DialogUtil {
    /**
     * Shared by showLoadingDialog and cancelLoadingDialog. It holds the context it was created
     * with until cancelLoadingDialog sets it back to null.
     */
    private static ProgressDialog progressDialog;
    /**
     * 纠错弹窗
     */
    public static void correctDialog(Context context, String title, final Callback callback) {
        // Uses the default Dialog theme, unlike showDialog, so no width or dim settings are
        // applied here.
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_correct, null);
        dialog.setContentView(view);
        dialog.show();
        final EditText tv_content = (EditText) view.findViewById(R.id.tv_content);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        TextView bt_confirm = (TextView) view.findViewById(R.id.bt_confirm);
        tv_title.setText(title);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the callback, so the caller gets no
                // notice of it.
                dialog.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so it holds whatever the user typed, and an
                // empty field gives an empty string. The dialog stays open until the callback
                // dismisses it.
                String s = tv_content.getText().toString();
                callback.back(dialog, s);
            }
        });
    }

    /**
     * 纠错弹窗
     */
    public static void correctDialog(final Context context, String title, String content, final Callback callback) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_correct, null);
        dialog.setContentView(view);
        dialog.show();
        final EditText tv_content = (EditText) view.findViewById(R.id.tv_content);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        TextView bt_confirm = (TextView) view.findViewById(R.id.bt_confirm);
        // A null or empty content leaves the field as the layout defines it. Otherwise the text is
        // filled in and the cursor is placed after its last character, e.g. content "abc" gives
        // selection 3.
        if (content!=null && !content.isEmpty()) {
            tv_content.setText(content);
            tv_content.setSelection(content.length());
        }
        tv_title.setText(title);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = tv_content.getText().toString();
                callback.back(dialog, s);
            }
        });
    }



    /**
     * 显示自定义dialog
     */
    public static Dialog showDialog(final Context context, View view) {
        // Reads the display width in pixels to size the dialog window.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        final Dialog dialog = new Dialog(context, R.style.base_custom_dialog_style);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Multiplies before dividing so integer math loses little: a 1080-pixel screen gives 2160
        // / 3 = 720.
        attributes.width = width * 2 / 3;
        // Assigning rather than adding replaces every flag already on the window with
        // FLAG_DIM_BEHIND alone.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Attributes are applied after show(), to the window the dialog now has. The height is not
        // changed here.
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    public static Dialog showDoubleButtonDialog(Context mContext,String content,boolean isError){

        View view=null;
        // isError only chooses the layout. Both layouts must hold a tv_content view, or the
        // setText below throws a NullPointerException.
        if (!isError){
             view = View.inflate(mContext, R.layout.dialog_update, null);

        }else {
             view = View.inflate(mContext, R.layout.dialog_update_error, null);

        }
        // The returned dialog is already shown, and no click listeners are set on it here.
        Dialog dialog = showDialog(mContext, view);
        TextView tv_content=view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        return dialog;
    }


    public static void showDoubleButtonKaoShiDialog(Context mContext, String title, String content, final Callback callback){

        View view = View.inflate(mContext, R.layout.dialog_update, null);

        final Dialog dialog = showDialog(mContext, view);
        // Touches outside the window no longer close it. Only the outside-touch setting is
        // changed, not the back key.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content=view.findViewById(R.id.tv_content);
        TextView tv_title=view.findViewById(R.id.tv_title);

        TextView versionchecklib_version_dialog_cancel = (TextView) view.findViewById(R.id.versionchecklib_version_dialog_cancel);
        // The cancel button is hidden, which leaves the commit button as the single action.
        versionchecklib_version_dialog_cancel.setVisibility(View.GONE);

        TextView bt_confirm = (TextView) view.findViewById(R.id.versionchecklib_version_dialog_commit);
        tv_content.setText(content);
        tv_title.setText(title);

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty string because this dialog has no input. The dialog stays open
                // until the callback dismisses it.
                callback.back(dialog,"");
            }
        });

    }

    public static void showLoadingDialog(Context context) {
        // A showing instance is reused, and the passed context is then ignored. One that is not
        // showing (closed with back) is replaced, so it is not shown again on its old screen.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        // show() runs only when the instance is not already showing, so repeated calls while it is
        // visible just reset the message.
        if (!progressDialog.isShowing()) {
            LogUtil.e("展示弹窗");
            progressDialog.show();
        }
    }

    public static void cancelLoadingDialog() {
        // The field is always cleared, so an instance that was dismissed some other way is not
        // reused by the next showLoadingDialog.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                LogUtil.e("销毁弹窗");
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static void courseCardDialog(Context context) {
        //view
        View view = View.inflate(context, R.layout.dialog_coursecard, null);
        //show
        Dialog dialog = showDialog(context, view);
        dialog.setContentView(view);
        dialog.show();
        //findview
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        //按钮
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        ImageView close_img = (ImageView) view.findViewById(R.id.close_img);

        // The title is fixed text. Both the close image and the confirm button only dismiss the
        // dialog.
        tv_title.setText("学习卡兑换");

        //点击事件
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示全屏的自定义dialog
     */
    public static Dialog showFullDialog(final Context context,View view) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        final Dialog dialog = new Dialog(context, R.style.base_custom_dialog_style);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Same as showDialog but uses the full display width, e.g. 1080 pixels on a 1080-pixel
        // screen. The flags are likewise replaced by FLAG_DIM_BEHIND alone.
        attributes.width = width;
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }
}
