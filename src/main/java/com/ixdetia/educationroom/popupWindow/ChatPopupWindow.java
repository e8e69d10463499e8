/*
 * Shows the large class's chat input as a bottom popup with the keyboard raised. Send reads the
 * trimmed text and sends it with SendUtils under the user id from GlobalParams. It then adds the
 * same uid, text and type "1" to the ChatFragment's list through refreshChatList, clears the field
 * and closes the popup. The picture button starts a gallery pick through the fragment's host
 * Activity. The flag set by setmBanned is checked first in both actions: while it is true they
 * show a toast and stop, and the popup stays open.
 */
package com.ixdetia.educationroom.popupWindow;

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
import android.widget.Toast;

import com.ixdetia.educationroom.Fragment.ChatFragment;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.SendUtils;

/**
 * Chat input of the large class: sends the text to the room and adds it to the chat page, or
 * picks an image from the gallery (the large class receives it as request code 2).
 */
public class ChatPopupWindow extends PopupWindow {

    private final Context mContext;
    private final ChatFragment mChatFragment;
    private final EditText etInput;
    /**
     * False by default, so sending is allowed until setmBanned(true) is called.
     */
    private boolean mBanned;

    public ChatPopupWindow(Context context, ChatFragment chatFragment) {
        super(context);
        this.mContext = context;
        this.mChatFragment = chatFragment;
        View view = LayoutInflater.from(context).inflate(R.layout.classroom_chat_input_pop, null);
        etInput = (EditText) view.findViewById(R.id.et_chat_input);
        view.findViewById(R.id.tv_chat_send).setOnClickListener(v -> sendText());
        view.findViewById(R.id.iv_chat_picture).setOnClickListener(v -> pickImage());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    /**
     * A banned user can open the input but not send.
     */
    public void setmBanned(boolean banned) {
        // Only sendText and pickImage read this flag, so a popup that is already open starts
        // obeying a change at the next tap.
        this.mBanned = banned;
    }

    public void showChatPop(View anchor) {
        if (isShowing()) {
            return;
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closePop() {
        if (isShowing()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hidden before dismiss, while the field still has a window token.
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            }
            dismiss();
        }
    }

    private void sendText() {
        if (mBanned) {
            Toast.makeText(mContext, R.string.live_banned, Toast.LENGTH_SHORT).show();
            return;
        }
        String text = etInput.getText().toString().trim();
        // Whitespace-only input is dropped without sending and without closing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String uid = GlobalParams.getInstance().getUID();
        SendUtils.sendTextMessage(uid, text, "1");
        // The chat page is updated here from the same values that were sent.
        mChatFragment.refreshChatList(uid, text, "1");
        // Clears the field because the popup instance is reused on the next open.
        etInput.setText("");
        closePop();
    }

    private void pickImage() {
        if (mBanned) {
            Toast.makeText(mContext, R.string.live_banned, Toast.LENGTH_SHORT).show();
            return;
        }
        closePop();
        // A detached fragment has no Activity; in that case the popup only closes and no picker
        // opens.
        if (mChatFragment.getActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Reuses ChatLayoutPopuWindow's request code 2, so the pick result arrives under the
            // same code in both rooms.
            mChatFragment.getActivity().startActivityForResult(intent, ChatLayoutPopuWindow.REQUEST_CODE_PICK_IMAGE);
        }
    }
}
