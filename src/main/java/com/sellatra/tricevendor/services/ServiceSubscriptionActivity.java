/*
 * Shows a vendor's subscriptions in four swipeable tabs: Today, Tomorrow, Tower Wise and Monthly.
 * For users whose userType is not "Local", it also offers a community picker in a bottom sheet.
 * The user's id, type, access token and current community come from the "trice_vendor_0.1"
 * preferences, and the chosen community is written back there as "appid" and "appName". Each tab
 * change for a non-Local user refetches the vendor's communities and rebuilds the picker's
 * adapter, which has an "All Communities" entry on every tab except Tower Wise. Picking a
 * community saves it, rebuilds the pager with new fragments and returns to the tab that was
 * showing.
 */
package com.sellatra.tricevendor.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CommunityBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.subscription.MonthlySubscriptionsFrag;
import com.sellatra.tricevendor.subscription.TomorrowSubscriptionsFrag;
import com.sellatra.tricevendor.subscription.TowerWiseSubscriptionsFrag;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.CustomTabLayout;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceSubscriptionActivity extends AppCompatActivity {
    /**
     * Holds the community picker; it is hidden for "Local" users and shown for everyone else.
     */
    private LinearLayout com_layout;
    private TextView com_name;
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userId;
    private String comId;
    private String userName;
    private String userType;
    private String image;
    /**
     * Replaced with a new list on each successful fetch; the adapter keeps a reference to
     * whichever list it was built with.
     */
    private List<CommunityBean> comList = new ArrayList<>();
    /**
     * Null until the first successful fetch and rebuilt on each one, so a sheet opened later shows
     * the most recent list.
     */
    private CommunityAdapter weekDayAdapter;
    /**
     * Set each time the sheet opens; row clicks dismiss it, which works because no row can be
     * tapped before the sheet is shown.
     */
    private BottomSheetDialog dialog;
    ViewPager viewPager;
    private String serviceId;
    /**
     * Index of the selected tab, following the order in setupViewPager: 0 Today, 1 Tomorrow, 2
     * Tower Wise, 3 Monthly. Index 2 gets a community list without the "All" entry; the value is
     * restored in onResume and after a pick.
     */
    private int currentPage=0;

    /**
     * Requests the communities for the stored userId and token behind a busy dialog, which is
     * dismissed on both response and failure. The list is shaped from currentPage as it stands
     * when the response arrives.
     */
    private void getCommunities(final int pos) {


        if (Utils.isNetworkAvailable(ServiceSubscriptionActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(ServiceSubscriptionActivity.this, true, false);
            busyDialog.show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            String token =preferences.getString("access_token_vendor", null);
            Call<Result> listCall = apiInterface.getVendorCommunities(userId, token);
            listCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    final Result result = response.body();
                    busyDialog.dismis();
                    // Only a non-null body with status "200" replaces the list; any other response
                    // leaves the previous list and adapter in place.
                    if (result != null && result.getStatus().equals("200")) {
                        // Tower Wise offers no "All" entry. If the stored appid is still "All",
                        // the first community becomes the selection, is shown and is saved. For
                        // example, with [A, B] the picker shows A and appid becomes A's app id. An
                        // empty or null list leaves the selection at "All".
                        if (currentPage==2) {
                            comList = new ArrayList<>();
                            comList = result.getCommunities();
                            if ("All".equalsIgnoreCase(preferences.getString("appid", null)) && comList != null && !comList.isEmpty()) {
                                com_name.setText(comList.get(0).getCommunity());
                                comId = comList.get(0).getAppId();
                                editor.putString("appid", comId).commit();
                                editor.putString("appName", comList.get(0).getCommunity()).commit();
                            }
                            weekDayAdapter = new CommunityAdapter(ServiceSubscriptionActivity.this, comList);



                        } else {
                            // Other tabs get a synthetic first entry with appId "All" ahead of the
                            // server list, so [A, B] becomes [All Communities, A, B].
                            comList = new ArrayList<>();
                            CommunityBean communityBean = new CommunityBean();
                            communityBean.setAppId("All");
                            communityBean.setCommunity("All Communities");
                            comList.add(communityBean);
                            comList.addAll(result.getCommunities());
                            weekDayAdapter = new CommunityAdapter(ServiceSubscriptionActivity.this, comList);
                        }


                    }
                }




                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(ServiceSubscriptionActivity.this, "Unable to load communities", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // With no network, no request is made and the picker keeps its previous adapter.
            Toast toast = Toast.makeText(ServiceSubscriptionActivity.this, "No Internet Connection", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Each call gives a new adapter four new fragment instances. The order in which they are added
     * fixes the tab indices that currentPage relies on.
     */
    private void setupViewPager(ViewPager viewPager) {
        ServiceSubscriptionActivity.ViewPagerAdapter adapter = new ServiceSubscriptionActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TodayServiceSubscriptionFrag(), "Today");
        adapter.addFrag(new TomorrowSubscriptionsFrag(), "Tomorrow");
        adapter.addFrag(new TowerWiseSubscriptionsFrag(), "Tower Wise");
        adapter.addFrag(new MonthlySubscriptionsFrag(), "Monthly");

        viewPager.setAdapter(adapter);
    }
    /**
     * Inflates a new sheet on every open and binds it to whatever adapter the latest fetch
     * produced.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        dialog = new BottomSheetDialog(this,R.style.SheetDialog);
        // Bind data
        RecyclerView recyclerView = view.findViewById(R.id.cutoff_recycler);
        TextView textView = view.findViewById(R.id.title_bottom_sheet);
        textView.setText("Communities");
        recyclerView.setAdapter(weekDayAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ServiceSubscriptionActivity.this));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_subscription);
        // All state this activity reads and writes is kept in this private preferences file.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        userType = preferences.getString("userType", null);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; if getExtras() returns null, this line throws.
        image = extras.getString("catImage");
        viewPager = findViewById(R.id.tag_viewpager);
        com_layout=findViewById(R.id.com_layout);
        com_name=findViewById(R.id.com_name);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupViewPager(viewPager);
        TextView toolabarTitle=(TextView) toolbar.findViewById(R.id.toolbar_title);
        toolabarTitle.setText("SUBSCRIPTIONS");
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        final TextView comName = (TextView) toolbar.findViewById(R.id.community_name);
        comName.setText(preferences.getString("appName",null));
        final ImageView itemIcon = (ImageView) toolbar.findViewById(R.id.item_icon);
        // Loaded with disk and memory caching turned off, so the icon is fetched again on every
        // open, with the logo shown until it arrives.
        Glide.with(this.getApplicationContext())
                .load(image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into(itemIcon);
        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.tag_tablayout);
        tabLayout.setupWithViewPager(viewPager);
        // "Local" users get no picker, and the toolbar shows the saved appName. Everyone else has
        // the selection reset to "All Communities" each time the activity is created, then
        // communities are fetched for the first tab.
        if ("Local".equalsIgnoreCase(userType)){
            com_layout.setVisibility(View.GONE);
            comName.setVisibility(View.VISIBLE);
        }else {
            editor.putString("appid","All").commit();
            editor.putString("appName","All Communities").commit();
            comName.setVisibility(View.GONE);
            com_layout.setVisibility(View.VISIBLE);
            getCommunities(currentPage);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        com_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Updated before the fetch so that the response builds the list variant for the
                // newly selected tab.
                currentPage=pos;
                if (!"Local".equalsIgnoreCase(userType)){
                    getCommunities(currentPage);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reselects the remembered tab, which is 0 on the first resume.
        viewPager.setCurrentItem(currentPage, true);
    }

    /**
     * One picker row; only the name and the clickable card are kept.
     */
    class CommunityHolder extends RecyclerView.ViewHolder {
        TextView communityName;
        CardView communityCard;


        CommunityHolder(@NonNull View itemView) {
            super(itemView);
            communityName = itemView.findViewById(R.id.community_name);
            ImageView aptimg=itemView.findViewById(R.id.apt_img);
            communityCard = itemView.findViewById(R.id.community_card);

        }
    }

    /**
     * Feeds the bottom sheet from the list it was built with; a null list counts as zero rows.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> {
        LayoutInflater inflater;
        List<CommunityBean> communities;

        public CommunityAdapter(Context context, List<CommunityBean> classListResult) {
            this.communities = classListResult;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            if (communities != null) {
                return communities.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommunityHolder holder, final int position) {
            final CommunityBean currentSelectedBean = communities.get(position);

            holder.communityName.setText(currentSelectedBean.getCommunity());

            // Uses the position captured at bind time to look up the row's community again when it
            // is clicked.
            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityBean communityNameServer = communities.get(position);
                    dialog.dismiss();
                    com_name.setText(communityNameServer.getCommunity());
                    comId=communityNameServer.getAppId();
                    // Saved with commit(), so both values are written before the pager is rebuilt.
                    editor.putString("appid",comId).commit();
                    editor.putString("appName",communityNameServer.getCommunity()).commit();
                    // Setting a new adapter moves the pager back to its first page, so the
                    // previous tab is selected again right after.
                    setupViewPager(viewPager);
                    viewPager.setCurrentItem(currentPage, true);
                }
            });
        }

        @NonNull
        @Override
        public CommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_items, parent, false);
            CommunityHolder holder = new CommunityHolder(view);
            return holder;
        }
    }
    /**
     * Keeps fragments and titles in two parallel lists that addFrag always grows together, so the
     * same position indexes both lists in getItem and getPageTitle.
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
}
