/*
 * A ListView that, once setExpanded(true) is called, measures itself tall enough for all its rows
 * instead of using the height its parent offers.
 */
package com.sellatra.tricevendor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {

    boolean expanded = false;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    public boolean isExpanded(){
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if(isExpanded()){
            // A measure spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest
            // size that fits; AT_MOST with that size lets the list measure its full content
            // height.
            int expandSpecial = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec,expandSpecial);

            // Writing the measured height into the layout params makes the parent lay the list out
            // at that full height.
            getLayoutParams().height = getMeasuredHeight();
        }else{
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }



}
