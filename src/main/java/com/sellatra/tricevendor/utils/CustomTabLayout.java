/*
 * Restyles a tab's text right after TabLayout adds it, by finding the tab's view in the layout's
 * first child and setting the font on each TextView inside it.
 */
package com.sellatra.tricevendor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tab titles use the app's font (Utils.getTypeface), also for the tabs that
 * setupWithViewPager creates.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // The super call must come first, because it creates the tab view, and tab.getPosition()
        // is final only after the tab is inserted.
        super.addTab(tab, position, setSelected);
        ViewGroup strip = (ViewGroup) getChildAt(0);
        View tabView = strip.getChildAt(tab.getPosition());
        if (tabView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabView;
            // Only direct children of the tab view are checked, so a TextView nested deeper keeps
            // its own font.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    ((TextView) group.getChildAt(i)).setTypeface(Utils.getTypeface(getContext()));
                }
            }
        }
    }
}
