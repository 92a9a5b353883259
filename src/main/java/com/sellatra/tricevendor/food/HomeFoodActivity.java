/*
 * Hosts three tabbed pages of home-made food screens for the vendor: categories, dishes to be
 * made, and food history, in that order. onCreate reads the user, title text and category image
 * from shared preferences, builds the pager and links it to the tab bar. A stored mStatus of
 * "menu" opens the pager on the dishes tab, both at setup and again on every resume. Back from the
 * second or third tab returns to the first before the activity may close.
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.utils.CustomTabLayout;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class HomeFoodActivity extends AppCompatActivity {

    ViewPager viewPager;
    SharedPreferences prefs;
    /**
     * Filled from preferences in onCreate; status decides the first tab shown in setupViewPager.
     */
    private String userName, userId, image, serviceId, status;

    private SharedPreferences.Editor editor;

    /**
     * The order of addFrag calls fixes the tab indices, 0 categories, 1 dishes, 2 history, which
     * onBackPressed and the "menu" checks rely on. It must run after status is read.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FoodCategoriesFrag(), "Categories");
        adapter.addFrag(new DishesTobeMadeFrag(), "Dishes to be Made");
        adapter.addFrag(new FoodHistoryFrag(), "Food History");
        viewPager.setAdapter(adapter);

        if ("menu".equalsIgnoreCase(status)) {
            viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * Keeps fragments and titles in two lists filled together by addFrag, so one position indexes
     * both.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back on tab 1 or 2 goes to the categories tab; only from tab 0 does the default handling
        // run.
        if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        prefs = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = prefs.edit();
        userId = prefs.getString("userId", null);
        userName = prefs.getString("userName", null);
        // Read before setupViewPager, which uses it to choose the starting tab.
        status = prefs.getString("mStatus", null);

        Utils.checkAndRequestPermissions(this);

        viewPager = findViewById(R.id.tag_viewpager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupViewPager(viewPager);

        String key = prefs.getString("Fkey", null);
        serviceId = prefs.getString("FserviceId", null);
        image = prefs.getString("FcatImage", null);

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(key);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView communityName = toolbar.findViewById(R.id.community_name);
        String appName = prefs.getString("appName", null);
        communityName.setText(appName);

        ImageView icon = toolbar.findViewById(R.id.item_icon);
        // The icon is loaded without disk or memory cache, with no_image shown until it arrives.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.no_image);
        Glide.with(getApplicationContext())
                .load(image)
                .apply(options)
                .into(icon);

        CustomTabLayout tabLayout = findViewById(R.id.tag_tablayout);
        tabLayout.setupWithViewPager(viewPager);

        // Replaces the title set from Fkey above with a fixed text.
        mTitle.setText("Home Made Food");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads mStatus because another screen may have changed it while this one was hidden;
        // FoodHistoryFrag clears it before opening feedback, so coming back from there does not
        // switch tabs.
        SharedPreferences prefs = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        String status = prefs.getString("mStatus", null);
        if ("menu".equalsIgnoreCase(status)) {
            viewPager.setCurrentItem(1, true);
        }
    }
}
