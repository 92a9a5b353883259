package com.sellatra.tricevendor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose measured height follows the drawable's aspect ratio, scaled to the width it is
 * given.
 */
public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            // no drawable with a usable width yet, so no aspect ratio to apply
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec); // the measure width that you have set
        // Integer math truncates, e.g. width 600 with a 400x300 drawable gives 600 * 300 / 400 =
        // 450.
        int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth(); //height calculated based on aspect ratio formula
        setMeasuredDimension(width, height);
    }

}
