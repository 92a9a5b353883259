/*
 * setMedias rebuilds the row from scratch on each call, giving each URL an equal-weight ImageView
 * cell that Glide fills. The listener field is read only when a cell is tapped, so it can be set
 * before or after setMedias.
 */
package com.sellatra.tricevendor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows a post's media (image URLs, or a video URL, whose first frame Glide draws) side by side in
 * equal cells, and reports a tap on a cell with its index.
 */
public class MediaView extends LinearLayout {

    private OnMediaClickListener onMediaClickListener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMedias(List<String> medias) {
        // Clears the cells of an earlier call first, so a null list leaves the view empty instead
        // of showing stale media.
        removeAllViews();
        if (medias == null) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The loop variable cannot be captured by the click handler, so each cell keeps its
            // own copy of its position.
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before a listener is set are ignored.
                    if (onMediaClickListener != null) {
                        onMediaClickListener.onMediaClick(view, index);
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly: three URLs give each cell a third of
            // it.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            Glide.with(getContext()).load(medias.get(i)).into(cell);
        }
    }

    public void setOnMediaClickListener(OnMediaClickListener onMediaClickListener) {
        this.onMediaClickListener = onMediaClickListener;
    }

    public interface OnMediaClickListener {
        void onMediaClick(View view, int index);
    }
}
