/*
 * Shows the vendor's own posts in four tabs, Active, Approved, Pending and Rejected, on a
 * ViewPager, and opens AdPostActivity from the floating button. onCreate sets up the toolbar,
 * fills the pager through setupViewPager, then links the TabLayout to the pager so the tab labels
 * come from the adapter's titles. The Adapter holds fragments and titles in two parallel lists
 * indexed by page position.
 */
package com.sellatra.tricevendor.post;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.AddSpaceBean;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyPostedAdsActivity extends AppCompatActivity {
    private SwipeRefreshLayout swipe_refresh_layout;
    private List<AddSpaceBean> addSpaceBeanList, loadBeans;
    private SharedPreferences preferences;
    private String userId;
    private SharedPreferences.Editor editor;
    private LinearLayoutManager mLayoutManager;
    private TextView post_ad_txt;
    private RecyclerView my_ads_recycler;
    private TextView no_ads_txt;
    private FloatingActionButton add_post;
    private boolean isLoading = false;
    private TextView promote_product;
    private TextView toolbarTitle;
     @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static AppCompat switch lets vector drawables be loaded from resources on older
        // platform versions; it applies to the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_my_posted_ads);
        // This is the same preferences file the comment screen reads, from which userId is taken.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId",null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("My Posts");
        ViewPager adsViewPager = findViewById(R.id.viewpager);
        add_post = findViewById(R.id.add_post);
        setupViewPager(adsViewPager);
        TabLayout result_tabs = findViewById(R.id.result_tabs);
        // This runs after setupViewPager, so the tabs are built from the four titles already in
        // the adapter.
        result_tabs.setupWithViewPager(adsViewPager);

        add_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPostedAdsActivity.this, AdPostActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * The order of the addFragment calls fixes the tab order: position 0 is Active and position 3
     * is Rejected.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new PostedAdsFragment(), "Active");
        adapter.addFragment(new ApprovedPostsFragment(), "Approved");
        adapter.addFragment(new PendingPostsFragment(), "Pending");
        adapter.addFragment(new RejectedPostsFragment(), "Rejected");
        viewPager.setAdapter(adapter);
    }

    /**
     * addFragment appends to both lists together, so index i in each always refers to the same
     * page. Pages must be added before setAdapter, because getCount reads the list size.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);}
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions 0 to getCount()-1, so the lookup stays within the
            // title list.
            return mFragmentTitleList.get(position);
        }

    }


    }
