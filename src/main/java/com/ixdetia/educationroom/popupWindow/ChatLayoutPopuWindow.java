/*
 * Shows the standard room's chat input as a full-width popup pinned to the bottom of the window,
 * and raises the soft keyboard on its field when it opens. Send passes the trimmed text to the
 * ChatTextInterface with type "1" (text, in ChatMessageBean's terms), then clears the field and
 * closes. The picture button closes the popup first and then starts a gallery pick on the given
 * Activity. showPopupWindow and closePopupWindow both check isShowing, so calling either one twice
 * does nothing the second time.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixdetia.educationroom.Interface.ChatTextInterface;
import com.ixdetia.educationroom.R;

/**
 * Chat input of the standard room: a text line with a send button, and a button that picks an
 * image from the gallery (the room screen receives it as request code 2).
 */
public class ChatLayoutPopuWindow extends PopupWindow {

    /** Request code of the gallery pick, handled in the room screens' onActivityResult. */
    public static final int REQUEST_CODE_PICK_IMAGE = 2;

    private final Context mContext;
    private final Activity mActivity;
    private final ChatTextInterface mChatTextInterface;
    private final EditText etInput;

    public ChatLayoutPopuWindow(Context context, Activity activity, ChatTextInterface chatTextInterface) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mChatTextInterface = chatTextInterface;
        // The layout is inflated with no root, so the popup's size comes from the setWidth and
        // setHeight calls below and not from the layout's own root attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.classroom_chat_input_pop, null);
        etInput = (EditText) view.findViewById(R.id.et_chat_input);
        view.findViewById(R.id.tv_chat_send).setOnClickListener(v -> sendText());
        view.findViewById(R.id.iv_chat_picture).setOnClickListener(v -> pickImage());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup is needed for the EditText to take keyboard input; the non-null
        // background lets outside touches dismiss it on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // ADJUST_RESIZE lets the keyboard push the popup up instead of covering it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            return;
        }
        // With Gravity.BOTTOM and zero offsets, the anchor only supplies the window to attach to.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Uses the EditText's window token, which only exists while the popup is attached.
     */
    public void hideKeyEditText() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    public void closePopupWindow() {
        if (isShowing()) {
            // The keyboard is hidden before dismiss because the field's window token is gone once
            // the popup is detached.
            hideKeyEditText();
            dismiss();
        }
    }

    private void sendText() {
        String text = etInput.getText().toString().trim();
        // Input that is empty or only whitespace is dropped, and the popup stays open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mChatTextInterface.textChatMessage(text, "1");
        // The same popup instance is reused, so the field is cleared for the next open.
        etInput.setText("");
        closePopupWindow();
    }

    private void pickImage() {
        closePopupWindow();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }
}
