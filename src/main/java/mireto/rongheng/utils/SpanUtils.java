package mireto.rongheng.utils;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each style setter applies to the piece appended last.
 * <pre>new SpanUtils().append("￥").setFontSize(15, true).append("20").setFontSize(38, true).create()</pre>
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** Text size of the last piece, in dp when isDp, else in pixels. */
    public SpanUtils setFontSize(int size, boolean isDp) {
        builder.setSpan(new AbsoluteSizeSpan(size, isDp), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
