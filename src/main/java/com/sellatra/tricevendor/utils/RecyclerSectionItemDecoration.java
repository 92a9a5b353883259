/*
 * getItemOffsets leaves headerHeight dp of space above each row the callback marks as a section
 * start, and onDrawOver paints one reused TextView into those gaps after the rows are drawn. The
 * TextView is built on the first draw, then measured and laid out again on each pass to the list's
 * inner width. headerTitle walks back from any position to its section start and asks the callback
 * for the store name, so isSection and getSectionHeader must agree on positions.
 */
package com.sellatra.tricevendor.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.beans.VendorStoreGroup;

import java.util.List;

/**
 * Draws a header (the store name of the group that starts the section) above each row where the
 * callback says a section starts. With sticky headers, the header of the section at the top stays
 * pinned until the next one pushes it up.
 */
public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Header height in dp; offsetPx converts it each time it is needed, for example 40 dp at
     * density 1.5 gives 60 px.
     */
    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    /**
     * Created on the first onDrawOver and reused for every header; it is never added to a parent,
     * only drawn onto the canvas.
     */
    private TextView headerView;

    /** headerHeight is in dp. */
    public RecyclerSectionItemDecoration(int headerHeight, boolean sticky, @NonNull SectionCallback sectionCallback) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    private int offsetPx(View view) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerOffset,
                view.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with NO_POSITION get no header space.
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = offsetPx(parent);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (headerView == null) {
            headerView = new TextView(parent.getContext());
            headerView.setGravity(Gravity.CENTER_VERTICAL);
            headerView.setPadding(offsetPx(parent) / 3, 0, 0, 0);
            headerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            headerView.setTextColor(Color.parseColor("#212121"));
            headerView.setTypeface(headerView.getTypeface(), android.graphics.Typeface.BOLD);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offsetPx(parent)));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        headerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(offsetPx(parent), View.MeasureSpec.EXACTLY));
        // Laying the header out at 0,0 lets each draw place it with a canvas translate instead.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

        // Keeps the same title from being drawn twice in one pass.
        String previousHeader = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String title = headerTitle(position);
            // the first visible row draws its section's header when sticky, other rows only when
            // they start a section
            if ((i == 0 && sticky) || (sectionCallback.isSection(position) && !title.equals(previousHeader))) {
                headerView.setText(title);
                c.save();
                // A non-sticky header sits in the gap just above its row. A sticky one is clamped
                // to the top edge, so a row whose top has scrolled 20 px above the list still gets
                // its header at 0.
                float top = sticky ? Math.max(0, child.getTop() - headerView.getHeight()) : child.getTop() - headerView.getHeight();
                if (sticky && i + 1 < parent.getChildCount()) {
                    // the next section's header pushes this one up
                    View next = parent.getChildAt(i + 1);
                    int nextPos = parent.getChildAdapterPosition(next);
                    if (nextPos != RecyclerView.NO_POSITION && sectionCallback.isSection(nextPos)) {
                        // With a 60 px header and the next section row at top 100, this header is
                        // capped at 100 - 120 = -20. It then spans -20 to 40, ending where the
                        // next header, drawn at 40, begins.
                        top = Math.min(top, next.getTop() - 2 * headerView.getHeight());
                    }
                }
                // The shift includes the left padding because the header was laid out at x 0 with
                // the padded width.
                c.translate(parent.getPaddingLeft(), top);
                headerView.draw(c);
                // Restoring undoes the translate so the next header starts from the untouched
                // canvas.
                c.restore();
                previousHeader = title;
            }
        }
    }

    /** The store name of the group that starts the section holding this position. */
    private String headerTitle(int position) {
        int start = position;
        // Position 0 is the floor, so rows before the first marked section take their title from
        // index 0.
        while (start > 0 && !sectionCallback.isSection(start)) {
            start--;
        }
        List<VendorStoreGroup> groups = sectionCallback.getSectionHeader(start);
        // The list is indexed by the section's start position. A null list or an index past its
        // end gives an empty title.
        String name = groups != null && start < groups.size() ? groups.get(start).getStoreName() : null;
        return name == null ? "" : name;
    }

    public interface SectionCallback {
        boolean isSection(int position);

        List<VendorStoreGroup> getSectionHeader(int position);
    }
}
