/*
 * Standalone confirm dialog with a title, message, cancel and enter button, built eagerly in the
 * constructor and shown centered at full width. The fluent setters adjust visibility, text and
 * listeners before show. Either button runs its listener, if one is set, and then always
 * dismisses. Back presses and outside touches are disabled, so the buttons are the only way to
 * close it from the UI.
 */
package mireto.rongheng.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import mireto.rongheng.R;

public class MyDialog implements View.OnClickListener {

    private TextView mMyDialogTitle;
    private TextView mMyDialogContend;
    private TextView mMyDialogCancel;
    private TextView mMyDialogEnter;
    private View mRootView;
    private Context mContext;
    private Dialog dialog;

    public MyDialog(Context mContext) {
        this.mContext = mContext;
        init();
    }

    private void init() {
        // Uses the AppCompat dialog theme instead of a project style.
        dialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog);
        mRootView = dialog.getLayoutInflater().inflate(R.layout.my_dialog, null);
        mMyDialogTitle = mRootView.findViewById(R.id.my_dialog_title);
        mMyDialogContend = mRootView.findViewById(R.id.my_dialog_contend);
        mMyDialogCancel = mRootView.findViewById(R.id.my_dialog_cancel);
        mMyDialogEnter = mRootView.findViewById(R.id.my_dialog_enter);
        mMyDialogCancel.setOnClickListener(this);
        mMyDialogEnter.setOnClickListener(this);
        setLayoutParams();
    }

    private void setLayoutParams() {
        dialog.setContentView(mRootView);
        // Neither back nor an outside touch closes it; only onClick calls dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Hidden uses GONE, so the title takes no space and the content moves up.
     */
    public MyDialog setTitleVisisble(boolean isVisible) {
        if (isVisible) {
            mMyDialogTitle.setVisibility(View.VISIBLE);
        } else {
            mMyDialogTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public MyDialog setCancelVisisble(boolean isVisible) {
        if (isVisible) {
            mMyDialogCancel.setVisibility(View.VISIBLE);
        } else {
            mMyDialogCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public MyDialog setContend(String contend) {
        mMyDialogContend.setText(contend);
        return this;
    }

    private OnDialogCancelListener cancelListener;
    private OnDialogEnterListener enterListener;

    public interface OnDialogCancelListener {
         void onCancelListener();
    }

    public interface OnDialogEnterListener {
        void onEnterListener();
    }

    /**
     * A null label keeps the layout's default text. A null listener keeps any earlier listener
     * rather than clearing it.
     */
    public MyDialog setCancelListener(String cancel, OnDialogCancelListener cancelListener) {
        if (cancel != null) {
            mMyDialogCancel.setText(cancel);
        }
        if (cancelListener != null){
            this.cancelListener = cancelListener;
        }
        return this;
    }
    public MyDialog setEnterListener(String enter,OnDialogEnterListener enterListener){
        if (enter != null){
            mMyDialogEnter.setText(enter);
        }
        if (enterListener != null){
            this.enterListener = enterListener;
        }
        return this;
    }

    /**
     * The listener runs while the dialog is still showing, and dismiss follows for every clicked
     * view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_dialog_cancel:
                if (cancelListener != null){
                    cancelListener.onCancelListener();
                }
                break;
            case R.id.my_dialog_enter:
                if (enterListener != null){
                    enterListener.onEnterListener();
                }
                break;
        }
        dismiss();
    }

    public void show() {
        if (!isShowing()) {
            dialog.show();
        }
    }
    public void dismiss(){
        if (isShowing()){
            dialog.dismiss();
        }
    }
    /**
     * Reads straight from the wrapped Dialog; show and dismiss use it to avoid double calls.
     */
    public boolean isShowing(){
        return dialog.isShowing();
    }

}
