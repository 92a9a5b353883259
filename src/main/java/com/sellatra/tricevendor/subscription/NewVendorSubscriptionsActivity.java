/*
 * Shows a vendor's subscriptions in four swipeable tabs and, for users whose type is not "Local",
 * lets them pick a community from a searchable bottom sheet. The chosen community's id and name
 * are committed to shared preferences under "appid" and "appName". After a pick the pager is
 * rebuilt with fresh fragments and returned to the tab that was showing. The community list is
 * fetched on create and, for non-local users, again on every tab change. The fetch callback
 * rebuilds comList, and the bottom sheet reads comList whenever it is opened.
 */
package com.sellatra.tricevendor.subscription;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.CustomTabLayout;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVendorSubscriptionsActivity extends AppCompatActivity {

    /**
     * Preferences file that supplies the user fields, store-front id and access token, and also
     * holds the selected community.
     */
    SharedPreferences prefs;
    /**
     * subSFId is the store-front id sent with the community request; comId is the id of the
     * community picked most recently.
     */
    private String userId, userName, userType, image, comId,subSFId, serviceId;
    ViewPager viewPager;
    /**
     * Rebuilt on each successful fetch; on every tab except index 2 its first entry is a synthetic
     * bean whose id is "All".
     */
    private List<GenericBean> comList = new ArrayList<>();
    private LinearLayout com_layout;
    private TextView com_name;
    private BottomSheetDialog bottomDialog, dialog;
    private CommunityAdapter weekDayAdapter;
    private RecyclerView cutoffrecycler;
    /**
     * Position of the selected tab. It is updated by the page listener and read by the fetch
     * callback and by onResume.
     */
    private int pageIndex = 0;
    /**
     * Each put below is followed by its own commit(), which writes synchronously before the next
     * step runs.
     */
    private SharedPreferences.Editor editor;

    /**
     * Requests the store's communities for subSFId and rebuilds comList from the reply, with a
     * busy dialog blocking the screen until the call ends. With no network it only shows a toast,
     * and comList keeps whatever it held before.
     */
    private void getCommunities(final int index) {
        if (Utils.isNetworkAvailable(NewVendorSubscriptionsActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(NewVendorSubscriptionsActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The vendor's token is read from the "access_token_vendor" preference at call time.
            Call<Result> call = apiService.getVendorStoreCommunities(subSFId, prefs.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    // The dialog is dismissed before the result is checked, so it also closes on a
                    // null body or a non-"200" code; in those cases comList is left as it was.
                    busyDialog.dismis();
                    if (result != null && result.getResponseCode().equals("200")) {
                        // Checks the page shown when the response arrives
                        if (pageIndex == 2) {
                            comList = new ArrayList<>();
                            // The empty list from the previous line is replaced at once, so
                            // comList now refers to the response's own list.
                            comList = result.getGenericList();
                            // The Tower Wise tab (index 2) gets no "All" entry, so a stored "All"
                            // is replaced by the first community and persisted.
                            if("All".equalsIgnoreCase(prefs.getString("appid",null)) && comList != null && !comList.isEmpty())
                            {
                                com_name.setText(comList.get(0).getValue());
                                comId = comList.get(0).getId();
                                editor.putString("appid",comId).commit();
                                editor.putString("appName",comList.get(0).getValue()).commit();
                            }
                        } else {
                            // Example: a reply with 3 communities gives a comList of 4, with "All
                            // Communities" at index 0.
                            comList = new ArrayList<>();
                            GenericBean bean = new GenericBean();
                            bean.setId("All");
                            bean.setValue("All Communities");
                            comList.add(bean);
                            comList.addAll(result.getGenericList());
                        }
                        // showBottomSheetDialog creates its own adapter over comList when it
                        // opens, replacing this one.
                        weekDayAdapter = new CommunityAdapter(NewVendorSubscriptionsActivity.this, comList);
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // On failure comList is untouched, so the sheet still shows the previous list.
                    busyDialog.dismis();
                    Toast.makeText(NewVendorSubscriptionsActivity.this, "Unable to load communities", Toast.LENGTH_LONG).show();
                }
            });

        } else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();

    }


    /**
     * Creates a new adapter with four new fragments in a fixed order, so index 2 is always "Tower
     * Wise", the page that getCommunities handles without the "All" entry. A new adapter starts at
     * page 0.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TodaySubscriptionFrag(), "Today");
        adapter.addFrag(new TomorrowSubscriptionsFrag(), "Tomorrow");
        adapter.addFrag(new TowerWiseSubscriptionsFrag(), "Tower Wise");
        adapter.addFrag(new MonthlySubscriptionsFrag(), "Monthly");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation for this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vendor_subscriptions);
        prefs = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = prefs.edit();
        userId = prefs.getString("userId", null);
        userName = prefs.getString("userName", null);
        userType = prefs.getString("userType", null);
        // The launching intent must carry extras; "catImage" is the image loaded into the toolbar
        // icon below.
        image = getIntent().getExtras().getString("catImage");
        subSFId = prefs.getString("storeFrontId",null);
        viewPager = (ViewPager) findViewById(R.id.tag_viewpager);
        com_layout = (LinearLayout) findViewById(R.id.com_layout);
        com_name = (TextView) findViewById(R.id.com_name);

        //Getting the toolbar
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        //removing title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The adapter is set here, before the tab layout is linked to the pager further down.
        setupViewPager(viewPager);
        //Setting the toolbar title
        TextView toolbar_title = (TextView) toolBar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("SUBSCRIPTIONS");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView community_nmae = (TextView) toolBar.findViewById(R.id.community_name);
        community_nmae.setText(prefs.getString("appName",null));

        ImageView iv = (ImageView) toolBar.findViewById(R.id.item_icon);
        // Disk and memory caching are both turned off, so the icon is loaded again each time; the
        // logo shows until it arrives.
        Glide.with(getApplicationContext()).
                load(image).
                apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo)).
                into(iv);

        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.tag_tablayout);

        tabLayout.setupWithViewPager(viewPager);

        // Local users get no picker and see the stored community name. Every other user has the
        // selection reset to "All" each time the activity is created.
        if ("Local".equalsIgnoreCase(userType)) {
            com_layout.setVisibility(View.GONE);
            community_nmae.setVisibility(View.VISIBLE);
        } else {
            editor.putString("appid","All").commit();
            editor.putString("appName","All Communities").commit();
            community_nmae.setVisibility(View.GONE);
            com_layout.setVisibility(View.VISIBLE);
        }


        // The first fetch runs with pageIndex 0, so the list gets the "All" entry unless Tower
        // Wise is the selected tab when the reply arrives.
        getCommunities(pageIndex);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        com_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page is recorded for every user, but only non-local users fetch again. As a
                // result the list's form follows the tab, with or without the "All" entry.
                pageIndex = position;
                if(!"Local".equalsIgnoreCase(userType))
                getCommunities(pageIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns to the last selected tab, which is needed after the pager has been rebuilt; on
        // the first resume pageIndex is 0.
        viewPager.setCurrentItem(pageIndex, true);
    }

    /**
     * Holds two parallel lists that addFrag keeps the same length, so position i maps to fragment
     * i and to title i.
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

    /**
     * Holds the name text and the card that receives the row's click.
     */
    class CommunityHolder extends RecyclerView.ViewHolder {
        private CardView communityCard;
        TextView communityNameView;

        CommunityHolder(View view) {
            super(view);
            communityNameView = (TextView) view.findViewById(R.id.community_name);
            ImageView apt_img = (ImageView) view.findViewById(R.id.apt_img);
            communityCard = (CardView) view.findViewById(R.id.community_card);
        }
    }

    /**
     * allItems is the full list and visibleItems is the current filter result. Both start as the
     * very list passed in, which is comList itself, with no copy made.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> implements Filterable {
        List<GenericBean> allItems, visibleItems;
        LayoutInflater inflater;

        public CommunityAdapter(Context acontext, List<GenericBean> aalist) {
            allItems = aalist;
            visibleItems = aalist;
            inflater = LayoutInflater.from(acontext);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                //Invoked in a worker thread to filter the data according to the constraint.
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Performs a case-insensitive substring match on each community's value.
                    // Example: the query "park" matches "Green Park" and "PARKVIEW". An empty
                    // query restores allItems.
                    String filterString = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    List<GenericBean> resultList;
                    if (filterString.isEmpty()) {
                        resultList = allItems;
                    } else {
                        //filter by community name
                        ArrayList<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean item : allItems) {
                            // Each item's value must be non-null for this match to run.
                            if (item.getValue().toLowerCase().contains(filterString)) {
                                //if `contains` == true then add it to filtered list.
                                filteredList.add(item);
                            }
                        }
                        resultList = filteredList;
                    }
                    results.values = resultList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence contraint, FilterResults filterResults) {
                    //results after the filtering process
                    visibleItems = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing.
            return visibleItems != null ? visibleItems.size() : 0;
        }

        @Override
        public void onBindViewHolder(CommunityHolder holder, final int position) {
            final GenericBean bean = visibleItems.get(position);
            holder.communityNameView.setText(bean.getValue());
            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read again at click time using the bound position. Filtering
                    // calls notifyDataSetChanged, which rebinds every row, so the position still
                    // points into the current visibleItems.
                    GenericBean bean = visibleItems.get(position);
                    // bottomDialog always refers to the sheet opened most recently, which is the
                    // one containing this row.
                    bottomDialog.dismiss();
                    com_name.setText(bean.getValue());
                    comId = bean.getId();
                    editor.putString("appid",comId).commit();
                    editor.putString("appName",bean.getValue()).commit();
                    // The new id and name are committed before the pager is rebuilt, so the new
                    // fragments are created after the selection is stored. Because the new adapter
                    // starts at page 0, the next line moves back to the tab that was showing.
                    setupViewPager(viewPager);
                    viewPager.setCurrentItem(pageIndex,true);
                }
            });
        }

        @Override
        public CommunityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.community_items, parent, false);
            return new CommunityHolder(v);
        }
    }

    /**
     * Builds a new sheet on every open from comList as it stands at that moment, so it reflects
     * the most recent completed fetch.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.community_bottom_sheet_dialog, null);
        bottomDialog = new BottomSheetDialog(NewVendorSubscriptionsActivity.this, R.style.SheetDialog);
        cutoffrecycler = (RecyclerView) view.findViewById(R.id.cutoff_recycler);
        SearchView searchView = (SearchView) view.findViewById(R.id.search_view);
        TextView title = (TextView) view.findViewById(R.id.title_bottom_sheet);
        title.setText("COMMUNITIES");

        // Forces the sheet fully open once it is shown, instead of leaving it at its collapsed
        // height.
        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // On touch-down the parent is told not to intercept events, so dragging in the search
        // field is not taken over by the sheet's own drag; on touch-up interception is allowed
        // again. The event is passed to the view itself and reported as consumed.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        // Uses the same touch handling as the search field, so the list scrolls without the sheet
        // stealing the gesture.
        cutoffrecycler.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;

            }
        });

        // The search configuration is taken from this activity's own component.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Opening the field expanded and then clearing its focus shows the box without it holding
        // focus when the sheet appears.
        searchView.setIconified(false);
        searchView.setQueryHint("search Community");
        searchView.clearFocus();

        // With a null or empty comList no adapter is attached, so the sheet opens with an empty
        // list.
        if (comList != null && comList.size() > 0) {

            // Search shows only above 10 entries. Example: 10 communities plus "All" gives 11, so
            // the field is visible; 9 plus "All" gives 10, so it is hidden.
            if (comList.size() > 10) {
                searchView.setVisibility(View.VISIBLE);
            } else {
                searchView.setVisibility(View.GONE);
            }
            // Replaces any adapter built by the fetch callback; the search listener below filters
            // this one.
            weekDayAdapter = new CommunityAdapter(NewVendorSubscriptionsActivity.this, comList);
            cutoffrecycler.setAdapter(weekDayAdapter);
            cutoffrecycler.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(NewVendorSubscriptionsActivity.this);
            cutoffrecycler.setLayoutManager(manager);
        }
        bottomDialog.setContentView(view);
        bottomDialog.show();

        // Both submitting a query and each change to it run the filter. Returning false leaves the
        // search view's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (weekDayAdapter != null) {
                    weekDayAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (weekDayAdapter != null) {
                    weekDayAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

    }
}
