/*
 * Stand-in for the FlycoRoundView library: a TextView whose solid colour background (from the layout or from
 * setBackgroundColor) is drawn with rounded corners. The library's rv_* attributes are not read.
 */
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) setBackgroundColor(((ColorDrawable) getBackground()).getColor());
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
