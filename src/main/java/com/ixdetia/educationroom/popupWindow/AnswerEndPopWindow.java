/*
 * A popup built once with three text views. setAnswerText fills them for a question,
 * showResultePopWindow centres the popup over a parent view, and the close icon or
 * resultrPopWindowDismiss hides it. Answers are compared ignoring letter order, commas and case,
 * so the same popup can be filled and shown again for each question.
 */
package com.ixdetia.educationroom.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdetia.educationroom.R;

import java.util.Arrays;

/**
 * The result of a quiz question: this user's answer, the correct one, and whether they match.
 */
public class AnswerEndPopWindow extends PopupWindow {

    private final TextView tvMine;
    private final TextView tvCorrect;
    private final TextView tvResult;

    public AnswerEndPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.classroom_answer_end_pop, null);
        tvMine = (TextView) view.findViewById(R.id.tv_answer_mine);
        tvCorrect = (TextView) view.findViewById(R.id.tv_answer_correct);
        tvResult = (TextView) view.findViewById(R.id.tv_answer_result);
        // The close icon goes through the same guarded dismiss as outside callers.
        view.findViewById(R.id.iv_answer_close).setOnClickListener(v -> resultrPopWindowDismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showResultePopWindow(View parent) {
        // Shows only when not already open, so repeated calls leave the open popup where it is.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * @param mine    the letters this user submitted (empty: no answer)
     * @param correct the correct letters, e.g. "AC"
     */
    public void setAnswerText(Context context, StringBuilder mine, String correct) {
        // mine must not be null, since it is read with toString right away.
        String myAnswer = mine.toString();
        tvMine.setText(context.getString(R.string.answer_mine,
                TextUtils.isEmpty(myAnswer) ? context.getString(R.string.answer_none) : myAnswer));
        tvCorrect.setText(context.getString(R.string.answer_correct, correct == null ? "" : correct));
        // Right only when this user answered and both strings match after sorting. For example,
        // mine "CA" and correct "A,C" both become "AC", so the answer is right. An empty answer is
        // always wrong.
        boolean right = !TextUtils.isEmpty(myAnswer) && sorted(myAnswer).equals(sorted(correct));
        tvResult.setText(right ? R.string.answer_right : R.string.answer_wrong);
        // The view's selected state mirrors the result, so the layout can style right and wrong
        // differently.
        tvResult.setSelected(right);
    }

    private static String sorted(String letters) {
        if (letters == null) {
            // A null correct answer becomes "", which never equals a non-empty answer.
            return "";
        }
        // Only commas and outer spaces are removed. Inner spaces stay and sort before letters, so
        // "a c" becomes " AC".
        char[] chars = letters.replace(",", "").trim().toUpperCase().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    public void resultrPopWindowDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
