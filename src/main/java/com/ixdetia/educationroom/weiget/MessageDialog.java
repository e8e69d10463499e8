/*
 * Builds the dialog's views in the constructor, so the setters can fill in texts before show. With
 * no listener set, both buttons just dismiss; with a listener set, it is called instead and must
 * dismiss the dialog itself if it should close. Width and height reach the window in onCreate.
 */
package com.ixdetia.educationroom.weiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdetia.educationroom.R;

/**
 * A two-button question: a title (hint), the question (content), a left and a right button. The
 * left button reports onCancelClick and the right one onCommitClick.
 */
public class MessageDialog extends Dialog {

    private TextView tvHint;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * The window size is applied in onCreate; WRAP_CONTENT sizes the window to the layout.
     */
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private MessageDialogListener mListener;

    public interface MessageDialogListener {
        void onCancelClick(MessageDialog dialog);

        void onCommitClick(MessageDialog dialog);
    }

    public MessageDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.classroom_message_dialog);
        tvHint = (TextView) findViewById(R.id.tv_message_dialog_hint);
        tvContent = (TextView) findViewById(R.id.tv_message_dialog_content);
        tvLeft = (TextView) findViewById(R.id.tv_message_dialog_left);
        tvRight = (TextView) findViewById(R.id.tv_message_dialog_right);
        tvLeft.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancelClick(this);
            } else {
                dismiss();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCommitClick(this);
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible, in
            // place of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(mWidth, mHeight);
        }
    }

    /**
     * Takes effect only if called before the first show, because onCreate, which reads it, runs at
     * that point.
     */
    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * Takes a string resource id, not raw text.
     */
    public void setHint(int resId) {
        tvHint.setText(resId);
    }

    public void setContent(int resId) {
        tvContent.setText(resId);
    }

    public void setLeftButton(int resId) {
        tvLeft.setText(resId);
    }

    public void setRightButton(int resId) {
        tvRight.setText(resId);
    }

    public void setMessageDialogListener(MessageDialogListener listener) {
        this.mListener = listener;
    }
}
