/*
 * Stacks an EditText over a counter TextView. A TextWatcher refreshes the counter and notifies the
 * listener after each edit. setLength and setType only store values: the counter text uses them at
 * its next refresh, and the length limit is enforced only once show() installs the filter. So
 * show() must follow the setters.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text box with a character counter under it. Set up with the chained setters and
 * then {@link #show()}: the type "Singular" counts down the characters left, "Percentage" shows
 * "typed/limit". The listener hears the typed count after every change.
 */
public class AnFQNumEditText extends LinearLayout {

    public static final String SINGULAR = "Singular";
    public static final String PERCENTAGE = "Percentage";

    public interface InputCountListener {
        void InputCount(long count);
    }

    private final EditText editText;
    private final TextView counter;
    /**
     * Used as the default limit when setLength is never called.
     */
    private int maxLength = 100;
    private String type = SINGULAR;
    private InputCountListener listener;

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        counter = new TextView(context);
        counter.setGravity(Gravity.END);
        counter.setTextColor(Color.parseColor("#999999"));
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(counter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the listener, so the counter already shows the new count when
                // listener code runs.
                updateCounter();
                if (listener != null) {
                    // Reports the length of the whole text, not the size of this one edit.
                    listener.InputCount(s.length());
                }
            }
        });
    }

    public AnFQNumEditText setEtHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public AnFQNumEditText setLength(int maxLength) {
        // Replaces no filter by itself; calling show() again is needed for a new limit to be
        // enforced, though the counter text picks it up at the next edit.
        this.maxLength = maxLength;
        return this;
    }

    /** {@link #SINGULAR} or {@link #PERCENTAGE}. */
    public AnFQNumEditText setType(String type) {
        this.type = type;
        return this;
    }

    /** The text box's least height, in dp. */
    public AnFQNumEditText setEtMinHeight(int minHeightDp) {
        // Converts dp to pixels by screen density and truncates; for example, 100 dp at density
        // 2.75 gives 275 px.
        editText.setMinHeight((int) (minHeightDp * getResources().getDisplayMetrics().density));
        return this;
    }

    /** Applies the settings: the length limit and the counter. */
    public AnFQNumEditText show() {
        // Replaces any filters already on the EditText with one length filter. The filter acts on
        // new input only, so text already longer than the limit stays.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateCounter();
        return this;
    }

    public AnFQNumEditText setInputCountListener(InputCountListener listener) {
        this.listener = listener;
        return this;
    }

    public String getText() {
        return editText.getText().toString();
    }

    private void updateCounter() {
        int typed = editText.getText().length();
        // Any type other than PERCENTAGE counts down. With a limit of 100 and 30 characters typed,
        // PERCENTAGE shows "30/100" and any other type shows "70".
        counter.setText(PERCENTAGE.equals(type) ? typed + "/" + maxLength : String.valueOf(maxLength - typed));
    }
}
