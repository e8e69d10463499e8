/*
 * Builds a centred toast from the room's custom layout and returns it without showing it, so the
 * caller must call show().
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdetia.educationroom.R;

/**
 * A toast in the room's own look, shown in the middle of the screen.
 */
public class CustomTwoToast {

    public static Toast makeCustomText(Context context, String text, int duration) {
        // The application context keeps the toast from holding the activity after it closes.
        Toast toast = new Toast(context.getApplicationContext());
        // Inflated with no parent because the toast owns the view once setView is called.
        View view = LayoutInflater.from(context).inflate(R.layout.classroom_custom_toast, null);
        TextView tvText = (TextView) view.findViewById(R.id.tv_classroom_toast_text);
        tvText.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
