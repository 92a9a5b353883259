/*
 * Shows a Help & Support screen with two tabs that swap fragments in R.id.container. A fresh FAQ
 * fragment is added on first creation, and each tab selection replaces the container's fragment
 * with a new instance.
 */
package com.sellatra.tricevendor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.fragments.FAQFrag;
import com.sellatra.tricevendor.fragments.HelpAndSupportFrag;

/**
 * Help and support from the drawer: two tabs, the FAQ and the help topics.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Help & Support");

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("FAQ"));
        tabs.addTab(tabs.newTab().setText("Help"));
        // Only a change of selection swaps the fragment; reselecting the current tab keeps the
        // fragment already shown.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the FAQ tab, added first, and any other position shows the help
                // fragment. A new instance is built each time, so a fragment's state is not kept
                // across tab switches.
                show(tab.getPosition() == 0 ? new FAQFrag() : new HelpAndSupportFrag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After recreation the fragment manager restores the last shown fragment itself, so adding
        // one here again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            show(new FAQFrag());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a parent activity.
        finish();
        return true;
    }
}
