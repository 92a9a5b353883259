// Stand-in for ChipCloud's ChipCloud view (com.adroitandroid:chipcloud), which no registry serves.
// Only the members the app calls: addChip, setChipListener, setSelectedChip (the rest is ViewGroup's).
// Chips flow left to right and wrap onto new rows; one chip at a time is selected. A tap on a chip
// selects it (the previous one is deselected), a tap on the selected chip deselects it; the
// ChipListener hears of each change with the chip's index. setSelectedChip selects as a tap does.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ChipCloud extends ViewGroup {

    /**
     * These chip colours are fixed, and the AttributeSet is passed only to ViewGroup, whereas the
     * library's ChipCloud takes its selected and deselected colours from its attributes or its
     * configuration.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#3F51B5");
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int UNSELECTED_COLOR = Color.parseColor("#E0E0E0");
    private static final int UNSELECTED_TEXT = Color.parseColor("#212121");

    private ChipListener chipListener;
    private final int gap;

    public ChipCloud(Context context) {
        this(context, null);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(6);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    public void addChip(String label) {
        final TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setPadding(dp(14), dp(6), dp(14), dp(6));
        chip.setClickable(true);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                if (v.isSelected()) {
                    paint((TextView) v, false);
                    if (chipListener != null) {
                        chipListener.chipDeselected(index);
                    }
                } else {
                    setSelectedChip(index);
                }
            }
        });
        paint(chip, false);
        addView(chip);
    }

    /** Selects the chip at index, deselecting the one selected before. */
    public void setSelectedChip(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i != index && child.isSelected()) {
                paint((TextView) child, false);
                if (chipListener != null) {
                    chipListener.chipDeselected(i);
                }
            }
        }
        View chip = getChildAt(index);
        if (chip != null && !chip.isSelected()) {
            paint((TextView) chip, true);
            if (chipListener != null) {
                chipListener.chipSelected(index);
            }
        }
    }

    private void paint(TextView chip, boolean selected) {
        chip.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        chip.setBackground(background);
        chip.setTextColor(selected ? SELECTED_TEXT : UNSELECTED_TEXT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + gap;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
