package com.ixdetia.educationroom.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text with emoticons: a token such as "[smile]" is shown as the drawable of that name
 * when the app has one, and as plain text otherwise.
 */
public class ExpressionUtil {

    /**
     * @param regex pattern of a token; its first group is the drawable's name
     * @param size  height of the shown emoticon in pixels
     */
    public static SpannableString getExpressionString(Context context, String text, String regex, int size) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            String name = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            int width = drawable.getIntrinsicHeight() > 0
                    ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
            drawable.setBounds(0, 0, width, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
