// Stand-in for WhatsappViewCompat of WhatsappFormatting (com.github.cooltechworks:WhatsappFormatting),
// which no registry serves. applyFormatting turns the chat markers in a TextView's text into styles:
// *bold*, _italic_, ~strikethrough~ and ```monospace```. The marker characters are removed.
package com.cooltechworks.views;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

public class WhatsappViewCompat {

    public static void applyFormatting(TextView textView) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int i = 0;
        while (i < sb.length()) {
            String marker = markerAt(sb, i);
            int close = marker == null ? -1 : findClose(sb, i, marker);
            if (close < 0) {
                i++;
                continue;
            }
            int n = marker.length();
            sb.delete(close, close + n);
            sb.delete(i, i + n);
            sb.setSpan(spanFor(marker), i, close - n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // what lies inside may hold further markers
        }
        textView.setText(sb);
    }

    private static String markerAt(CharSequence s, int i) {
        if (i > 0 && Character.isLetterOrDigit(s.charAt(i - 1))) {
            return null;
        }
        if (i + 3 <= s.length() && "```".contentEquals(s.subSequence(i, i + 3))) {
            return "```";
        }
        char c = s.charAt(i);
        return c == '*' || c == '_' || c == '~' ? String.valueOf(c) : null;
    }

    /** Index of the closing marker on the same line, or -1. */
    private static int findClose(CharSequence s, int open, String marker) {
        int n = marker.length();
        int start = open + n;
        if (start >= s.length() || Character.isWhitespace(s.charAt(start))) {
            return -1;
        }
        for (int j = start + 1; j + n <= s.length(); j++) {
            if (s.charAt(j) == '\n') {
                return -1;
            }
            if (marker.contentEquals(s.subSequence(j, j + n))
                    && !Character.isWhitespace(s.charAt(j - 1))
                    && (j + n == s.length() || !Character.isLetterOrDigit(s.charAt(j + n)))) {
                return j;
            }
        }
        return -1;
    }

    private static Object spanFor(String marker) {
        switch (marker) {
            case "*":
                return new StyleSpan(Typeface.BOLD);
            case "_":
                return new StyleSpan(Typeface.ITALIC);
            case "~":
                return new StrikethroughSpan();
            default:
                return new TypefaceSpan("monospace");
        }
    }
}
