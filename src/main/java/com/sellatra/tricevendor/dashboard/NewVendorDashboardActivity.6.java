package com.sellatra.tricevendor.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.navigation.NavigationView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.NotificationsActitvity;
import com.sellatra.tricevendor.invoice.InvoicesActivity;
import com.sellatra.tricevendor.post.MyPostedAdsActivity;
import com.sellatra.tricevendor.profile.VendorProfileActivity;
import com.sellatra.tricevendor.subscription.SubscribersActivity;
import com.sellatra.tricevendor.utils.Utils;
import java.util.HashMap;
import java.util.List;

/**
 * Vendor home screen. It shows summary tiles, today's and upcoming order lists with a drawer for
 * navigation, and the activity itself handles drawer menu selections.
 */
public class NewVendorDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private View headerView;
    private ActionBarDrawerToggle toggle;
    private ImageView profilePic, menuImg, ordersImg, subscribersImg, adsImage, earnImg;
    private TextView headerName, headerMobile, headerAppartment, emptyMenuTxt;
    private TextView earnCount, dishesCount, sub_count, order_summary,cumulation;
    private RecyclerView listRecycler, store_orders_recycler, store_orders_up_recycler, chef_statistic_recycler;
    private RecyclerView upcoming_food_orders_recycler, restaurant_orders_recycler, today_food_orders_recycler;

    private CardView restaurant_orders_card, foodOrdersCard, storeOrdersCard;
    private TextView ordersCount, ads_count;
    private LinearLayout orders_layout, dishes_layout, emptyLayout, sub_layout;
    private LinearLayout earning_layout, store_empty_layout, rest_empty_layout;
    private LinearLayout statistic_layout, ads_layout;
    private String userType, appId, fcmToken;
    String userId;
    private SwipeRefreshLayout swipe_refresh_layout;
    private FrameLayout notification_bell_layout;
    private CardView store_upcoming_orders_layout, store_today_orders_layout, food_upcoming_orders_layout;
    private CardView food_today_orders_layout;
    private TextView up_food_orders_cnt, today_food_orders_cnt, up_store_orders_cnt, today_store_orders_cnt, goodTxt, store_empty_menu_txt, today_rest_orders_cnt;
    private ImageView search_order;
    private TextView search_txt, store_up_text, store_today_text, food_up_text, food_today_text;
    private View seperator_view;

    /**
     * Both cancel maps are replaced, not cleared, on pull-to-refresh. Anything still holding the
     * old instance keeps the old entries.
     */
    HashMap<String, List<Long>> cancelOrdersMap = new HashMap();
    HashMap<String, List<Long>> cancelStoreOrdersMap = new HashMap();

    SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Binds every view, sets up the toolbar and drawer, starts the first data loads, then wires
     * the click listeners. The listeners use fields assigned here, so those fields must be bound
     * before any click can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        SharedPreferences preferences1 = getSharedPreferences("FCM", MODE_PRIVATE);
        editor = preferences.edit();

        // Each of these stays null if the key was never stored, so later users of these values
        // must allow for null.
        userId = preferences.getString("userId", null);
        userType = preferences.getString("userType", null);
        appId = preferences.getString("appid", null);
        fcmToken = preferences1.getString("fcmRegId", null);

        toolbar = findViewById(R.ViewIds.toolbar);

        // This must run before the drawer toggle is built and before getSupportActionBar() below.
        // Without it that call can return null and the home-button setup would throw.
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        listRecycler = findViewById(R.ViewIds.list_services);
        dishesCount = findViewById(R.ViewIds.dishes_count);
        earnCount = findViewById(R.ViewIds.earn_count);
        sub_count = findViewById(R.ViewIds.sub_count);
        ordersCount = findViewById(R.ViewIds.orders_count);
        goodTxt = findViewById(R.ViewIds.good_txt);

        search_order = findViewById(R.ViewIds.search_order);
        search_txt = findViewById(R.ViewIds.search_txt);

        seperator_view = findViewById(R.ViewIds.seperator_view);

        store_up_text = findViewById(R.ViewIds.store_up_text);
        food_up_text = findViewById(R.ViewIds.food_up_text);
        food_today_text = findViewById(R.ViewIds.food_today_text);
        store_today_text = findViewById(R.ViewIds.store_today_text);

        foodOrdersCard = findViewById(R.ViewIds.food_orders_card);
        storeOrdersCard = findViewById(R.ViewIds.store_orders_card);

        restaurant_orders_card = findViewById(R.ViewIds.restaurant_orders_card);
        up_food_orders_cnt = findViewById(R.ViewIds.up_food_orders_cnt);
        today_store_orders_cnt = findViewById(R.ViewIds.today_store_orders_cnt);
        up_store_orders_cnt = findViewById(R.ViewIds.up_store_orders_cnt);
        today_food_orders_cnt = findViewById(R.ViewIds.today_food_orders_cnt);

        ads_count = findViewById(R.ViewIds.ads_count);

        earning_layout = findViewById(R.ViewIds.earning_layout);

        orders_layout = findViewById(R.ViewIds.orders_layout);
        dishes_layout = findViewById(R.ViewIds.dishes_layout);
        sub_layout = findViewById(R.ViewIds.sub_layout);
        statistic_layout = findViewById(R.ViewIds.statistic_layout);
        ads_layout = findViewById(R.ViewIds.ads_layout);
        swipe_refresh_layout = findViewById(R.ViewIds.swipe_refresh_layout);

        notification_bell_layout = findViewById(R.ViewIds.notification_bell_layout);

        store_upcoming_orders_layout = findViewById(R.ViewIds.store_upcoming_orders_layout);
        store_today_orders_layout = findViewById(R.ViewIds.store_today_orders_layout);
        food_upcoming_orders_layout = findViewById(R.ViewIds.food_upcoming_orders_layout);
        food_today_orders_layout = findViewById(R.ViewIds.food_today_orders_layout);

        emptyMenuTxt = findViewById(R.ViewIds.empty_menu_txt);
        store_empty_menu_txt = findViewById(R.ViewIds.store_empty_menu_txt);

        emptyLayout = findViewById(R.ViewIds.empty_layout);
        store_empty_layout = findViewById(R.ViewIds.store_empty_layout);

        today_food_orders_recycler = findViewById(R.ViewIds.today_food_orders_recycler);
        upcoming_food_orders_recycler = findViewById(R.ViewIds.upcoming_food_orders_recycler);
        store_orders_recycler = findViewById(R.ViewIds.store_orders_recycler);
        store_orders_up_recycler = findViewById(R.ViewIds.store_orders_up_recycler);
        chef_statistic_recycler = findViewById(R.ViewIds.chef_statistic_recycler);

        restaurant_orders_recycler = findViewById(R.ViewIds.restaurant_orders_recycler);
        rest_empty_layout = findViewById(R.ViewIds.rest_empty_layout);
        today_rest_orders_cnt = findViewById(R.ViewIds.today_rest_orders_cnt);

        earnImg = findViewById(R.ViewIds.icon_earning);
        menuImg = findViewById(R.ViewIds.icon_dish);
        ordersImg = findViewById(R.ViewIds.icon_orders);
        subscribersImg = findViewById(R.ViewIds.icon_sub);
        adsImage = findViewById(R.ViewIds.icon_ads);

        cumulation = findViewById(R.ViewIds.cumulation);
        order_summary = findViewById(R.ViewIds.order_summary);

        // createFromAsset throws if the font file is absent from assets, so renaming or removing
        // it breaks the whole screen at launch.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");
        earnCount.setTypeface(typeface);
        dishesCount.setTypeface(typeface);
        sub_count.setTypeface(typeface);
        ordersCount.setTypeface(typeface);
        ads_count.setTypeface(typeface);

        drawerLayout = findViewById(R.ViewIds.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);

        // Call syncState after the listener is added so the toolbar indicator matches the drawer's
        // current open or closed state.
        toggle.syncState();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_details);

        navigationView = findViewById(R.ViewIds.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 assumes the navigation view declares a header. Without one, the next lookups
        // fail with a null header.
        headerView = navigationView.getHeaderView(0);
        // The cast ties this field to the header layout using CircularImageView. Changing the view
        // type there makes this throw ClassCastException.
        profilePic = (CircularImageView) headerView.findViewById(R.ViewIds.profile_pic);

        headerName = headerView.findViewById(R.ViewIds.header_user_name);
        headerMobile = headerView.findViewById(R.ViewIds.header_user_mobile);
        headerAppartment = headerView.findViewById(R.ViewIds.header_user_appartment);

        listRecycler = findViewById(R.ViewIds.list_services);


        // These icons are cached neither on disk nor in memory, so each is fetched again on every
        // load. The placeholder shows until the download finishes or if it fails. The application
        // context means the requests are not tied to this activity's lifecycle.
        Glide.with(getApplicationContext()).load("https://www.marketplace.example/resources/images/earnings.png").apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(getResources().getDrawable(R.drawable.square_background))).into(earnImg);

        Glide.with(getApplicationContext()).load("https://www.marketplace.example/resources/images/menu.png").apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(getResources().getDrawable(R.drawable.square_background))).into(menuImg);

        Glide.with(getApplicationContext()).load("https://www.marketplace.example/resources/images/orders.png").apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(getResources().getDrawable(R.drawable.square_background))).into(ordersImg);

        Glide.with(getApplicationContext()).load("https://www.marketplace.example/resources/images/subcribers.png").apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(getResources().getDrawable(R.drawable.square_background))).into(subscribersImg);

        Glide.with(getApplicationContext()).load("https://www.marketplace.example/resources/images/new-block.png").apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(getResources().getDrawable(R.drawable.square_background))).into(adsImage);


        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer is closed first so it is not left open when the user comes back from
                // the profile screen.
                drawerLayout.closeDrawer(Gravity.START);
                Intent intent = new Intent(NewVendorDashboardActivity.this, VendorProfileActivity.class);
                // The header and the profile picture both open the profile with the same "cs"
                // extra. Keep the two in step.
                intent.putExtra("cs", "pro");
                startActivity(intent);
            }
        });

        // Initial loads. Pull-to-refresh reruns only some of these, so a new load that must
        // refresh goes in both places.
        chefStatisticsData();
        getUserDetails();
        updateRegId();
        updateVendorVersion();
        updateVendorDeviceInfo();
        getServices();
        getPermissionToReadUserContacts();
        getBankDetails();
        getPanDetails();
        registerReceiver();
        registerReceiver1();
        getTodayRestaurantOrders();
        getCancelReasons();

        search_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NewVendorDashboardActivity.this, SearchOrderActivity.class);
                startActivity(intent);
            }
        });

        // The store tabs switch through helper methods, while the food tabs below switch inline.
        store_today_orders_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                todayStoreOrders();
            }
        });

        store_upcoming_orders_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                upcomingStoreOrders();
            }
        });

        // Selecting "today" shows its list, hides the upcoming list and swaps every highlight. The
        // upcoming listener is the exact mirror, so a style change here must also go there and
        // into the refresh reset.
        food_today_orders_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                today_food_orders_recycler.setVisibility(View.VISIBLE);
                upcoming_food_orders_recycler.setVisibility(View.GONE);

                food_upcoming_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge_white));
                food_today_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge));

                today_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_green));
                up_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_hint));

                today_food_orders_cnt.setTextColor(getResources().getColor(R.color.green_plus));
                up_food_orders_cnt.setTextColor(getResources().getColor(R.color.hint));

                food_up_text.setTextColor(getResources().getColor(R.color.hint));
                food_today_text.setTextColor(getResources().getColor(R.color.white));
            }
        });

        food_upcoming_orders_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                today_food_orders_recycler.setVisibility(View.GONE);
                upcoming_food_orders_recycler.setVisibility(View.VISIBLE);

                food_upcoming_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge));
                food_today_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge_white));

                today_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_hint));
                up_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_green));

                today_food_orders_cnt.setTextColor(getResources().getColor(R.color.hint));
                up_food_orders_cnt.setTextColor(getResources().getColor(R.color.green_plus));

                food_up_text.setTextColor(getResources().getColor(R.color.white));
                food_today_text.setTextColor(getResources().getColor(R.color.hint));

            }
        });

        notification_bell_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NewVendorDashboardActivity.this, NotificationsActitvity.class);
                startActivity(intent);

            }
        });

        earning_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVendorDashboardActivity.this, InvoicesActivity.class);
                // This passes the four-letter string "null", not a null reference, so the receiver
                // sees non-empty text.
                intent.putExtra("status", "null");
                // This forwards whatever the earnings tile shows at click time, which may still be
                // its initial text if the load has not finished.
                intent.putExtra("earnCount", earnCount.getText().toString());
                startActivity(intent);
            }
        });

        dishes_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRestaurant();
            }
        });

        sub_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVendorDashboardActivity.this, SubscribersActivity.class);
                startActivity(intent);
            }
        });

        ads_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVendorDashboardActivity.this, MyPostedAdsActivity.class);
                startActivity(intent);
            }
        });

        orders_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVendorDashboardActivity.this, TotalOrdersActivity.class);
                startActivity(intent);
            }
        });
        // Refresh clears the cancel maps, reloads a subset of the data and restores the "today"
        // highlight on the food tabs.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is stopped at once, not when the loads finish, so it never tracks
                // their progress.
                swipe_refresh_layout.setRefreshing(false);

                // Fresh maps are made before the reloads so cancel entries from the previous load
                // do not carry over.
                cancelOrdersMap = new HashMap<>();
                cancelStoreOrdersMap = new HashMap<>();

                getUserDetails();
                getBankDetails();
                updateRegId();
                getTodayRestaurantOrders();

                // findItem returns null if the menu lacks nav_users, which would make this throw
                // on every refresh.
                navigationView = findViewById(R.ViewIds.nav_view);
                navigationView.getMenu().findItem(R.ViewIds.nav_users).setVisible(false);

                getServices();
                todayStoreOrders();
                chefStatisticsData();

                // Only the tab styling is reset here. Which food list is visible stays as it was
                // before the refresh.
                food_upcoming_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge_white));
                food_today_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge));

                food_up_text.setTextColor(getResources().getColor(R.color.hint));
                food_today_text.setTextColor(getResources().getColor(R.color.white));

                today_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_green));
                up_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_hint));

                today_food_orders_cnt.setTextColor(getResources().getColor(R.color.green_plus));
                up_food_orders_cnt.setTextColor(getResources().getColor(R.color.hint));

            }
        });

        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVendorDashboardActivity.this, VendorProfileActivity.class);
                intent.putExtra("cs", "pro");
                startActivity(intent);
            }
        });

        cumulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The summary and order-summary buttons share one call and differ only in the
                // second argument: "" here, "d" below.
                getCumulation(Utils.getCurrentDate(), "");
            }
        });

        order_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCumulation(Utils.getCurrentDate(), "d");
            }
        });

        search_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVendorDashboardActivity.this, SearchProductsActivity.class);
                startActivity(intent);
            }
        });

    }

}
