/*
 * Drives one quiz question at a time. showAnswerLayout resets the per-question state and builds
 * one lettered, toggleable view per option. submit collects the chosen letters in option order and
 * sends them with the room id and user id from GlobalParams, then locks the card.
 * getAnswerSolution later gives the sent letters to the result popup, so showAnswerLayout must run
 * before each question for the state to be fresh.
 */
package com.ixdetia.educationroom.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.SendUtils;

/**
 * The quiz card: one button per option (A, B, C, ...), any number of which can be chosen, and a
 * submit button that sends the choice to the teacher (reply_selector_req).
 */
public class AnswerStartPopWindow extends PopupWindow {

    private final Context mContext;
    private final Activity mActivity;
    private final LinearLayout llOptions;
    private final TextView tvSubmit;
    /**
     * Starts empty, so a submit before the first question finds no choice and sends nothing.
     */
    private boolean[] mChosen = new boolean[0];
    /**
     * Replaced with a new builder, not cleared, so a builder handed out for an earlier question
     * keeps its letters.
     */
    private StringBuilder mAnswerSolution = new StringBuilder();
    /**
     * Once true, option taps and submit are ignored until the next showAnswerLayout.
     */
    private boolean mSubmitted;

    public AnswerStartPopWindow(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.classroom_answer_start_pop, null);
        llOptions = (LinearLayout) view.findViewById(R.id.ll_answer_options);
        tvSubmit = (TextView) view.findViewById(R.id.tv_answer_submit);
        tvSubmit.setOnClickListener(v -> submit());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the card do not close it.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Starts a new question with optionCount options and shows the card.
     */
    public void showAnswerLayout(int optionCount, View parent) {
        // One flag per option. An optionCount of 0 builds no options, so submit never sends, and a
        // negative count throws NegativeArraySizeException.
        mChosen = new boolean[optionCount];
        mAnswerSolution = new StringBuilder();
        mSubmitted = false;
        // Clears the previous question's buttons before the new ones are added.
        llOptions.removeAllViews();
        for (int i = 0; i < optionCount; i++) {
            TextView option = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.classroom_answer_option_item, llOptions, false);
            // Letters count up from A. For example, i = 2 gives "C".
            option.setText(String.valueOf((char) ('A' + i)));
            final int index = i;
            option.setOnClickListener(v -> {
                if (mSubmitted) {
                    return;
                }
                // Toggles the choice, and the view's selected state follows it, so a second tap
                // deselects.
                mChosen[index] = !mChosen[index];
                v.setSelected(mChosen[index]);
            });
            llOptions.addView(option);
        }
        // Re-enables the submit button that an earlier submit disabled.
        tvSubmit.setEnabled(true);
        tvSubmit.setText(R.string.answer_submit);
        // Skips showing while the activity is finishing, because a window added for a finishing
        // activity can fail. An already open card is updated in place.
        if (!isShowing() && !mActivity.isFinishing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private void submit() {
        if (mSubmitted) {
            return;
        }
        StringBuilder reply = new StringBuilder();
        // Letters are collected in index order, not tap order. Tapping C then A sends "AC".
        for (int i = 0; i < mChosen.length; i++) {
            if (mChosen[i]) {
                reply.append((char) ('A' + i));
            }
        }
        // With nothing chosen it returns without locking, so the user can still pick options and
        // submit.
        if (reply.length() == 0) {
            return;
        }
        // Locks before sending, so further taps on options or submit do nothing.
        mSubmitted = true;
        mAnswerSolution = reply;
        tvSubmit.setEnabled(false);
        tvSubmit.setText(R.string.answer_submitted);
        // Room id and user id are read at send time from the shared GlobalParams.
        SendUtils.sendCommitAnswerMessage(GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(),
                reply.toString());
    }

    /**
     * @return the letters this user submitted for the current question, empty when none
     */
    public StringBuilder getAnswerSolution() {
        // Returns the live builder, not a copy.
        return mAnswerSolution;
    }

    public void answerPopWindowDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
