// Stand-in for ReadMoreOption (com.devs:readmoreoption), which no registry serves.
// addReadMoreTo shows a text cut to the built number of lines, ending in "..." and a clickable
// "more" label; the label expands the full text, which ends in a "less" label that cuts it again.
// Labels take the built colours and underline; expandAnimation animates the change of height.
package com.devs.readmoreoption;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ReadMoreOption {

    public static final int TYPE_LINE = 1;

    private final int lines;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;
    private final boolean expandAnimation;

    private ReadMoreOption(Builder builder) {
        lines = builder.textLength;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
        expandAnimation = builder.expandAnimation;
    }

    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        textView.setText(text);
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (text == null || layout == null || layout.getLineCount() <= lines) {
                    return;
                }
                collapse(textView, text, layout.getLineEnd(lines - 1));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    private void collapse(final TextView textView, final CharSequence text, final int visibleEnd) {
        // leave room on the last shown line for "..." and the label
        int end = Math.max(0, visibleEnd - moreLabel.length() - 3);
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text, 0, end);
        sb.append("...");
        appendLabel(sb, moreLabel, moreLabelColor, new Runnable() {
            @Override
            public void run() {
                animate(textView);
                SpannableStringBuilder full = new SpannableStringBuilder(text);
                appendLabel(full, lessLabel, lessLabelColor, new Runnable() {
                    @Override
                    public void run() {
                        animate(textView);
                        collapse(textView, text, visibleEnd);
                    }
                });
                textView.setText(full);
            }
        });
        textView.setText(sb);
    }

    private void appendLabel(SpannableStringBuilder sb, String label, final int color, final Runnable onClick) {
        int start = sb.length();
        sb.append(label);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(labelUnderLine);
                ds.setColor(color);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void animate(TextView textView) {
        if (expandAnimation && textView.getParent() instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) textView.getParent());
        }
    }

    public static class Builder {
        private int textLength = 2;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor;
        private int lessLabelColor;
        private boolean labelUnderLine;
        private boolean expandAnimation;

        public Builder(Context context) {
            moreLabelColor = context.getResources().getColor(android.R.color.holo_blue_dark, context.getTheme());
            lessLabelColor = moreLabelColor;
        }

        /** Cuts the text to `length` units of `type`; TYPE_LINE counts lines. */
        public Builder textLength(int length, int type) {
            // Only TYPE_LINE is accepted in this stub, and any other type throws, whereas the
            // library's ReadMoreOption can also cut the text by a count of characters.
            if (type != TYPE_LINE) {
                throw new IllegalArgumentException("unknown type " + type);
            }
            this.textLength = length;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder moreLabelColor(int color) {
            this.moreLabelColor = color;
            return this;
        }

        public Builder lessLabelColor(int color) {
            this.lessLabelColor = color;
            return this;
        }

        public Builder labelUnderLine(boolean underline) {
            this.labelUnderLine = underline;
            return this;
        }

        public Builder expandAnimation(boolean animate) {
            this.expandAnimation = animate;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
