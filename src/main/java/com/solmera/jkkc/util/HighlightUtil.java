package com.solmera.jkkc.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Highlights the first occurrence of a keyword in orange.
 */
public class HighlightUtil {
    /**
     * Colors only the first match of the keyword passed as color. Later matches stay plain.
     */
    public static SpannableStringBuilder highlightText(String text, String color) {
        int start;
        int end;
        start = text.indexOf(color);
        // Example: text "abcab" with keyword "ab" gives start 0 and end 2.
        end = start + color.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Nothing to highlight when the keyword is absent
        if (start < 0) {
            return style;
        }
        // EXCLUSIVE_INCLUSIVE means text inserted right after the match also takes the orange
        // color.
        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 153, 54)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
}
