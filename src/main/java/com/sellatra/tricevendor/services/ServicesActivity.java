/*
 * Shows the vendor's existing services in one category for a community, and lets the vendor start
 * a new store from the services that can still be created. onCreate reads session values from
 * shared preferences and category data from intent extras. Local users load services for the
 * stored appid straight away. Other users first fetch their communities, take the first one, save
 * it as "appid"/"appName" and then load services. Each getVendorServices response fills two lists:
 * the vendor's services, shown in a three-column grid, and the creatable services, shown later by
 * showServicesDialog. Picking a community in the bottom sheet repeats the save-and-reload path,
 * and onResume reloads only when the "updateStore" preference is "yes".
 */
package com.sellatra.tricevendor.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CommunityBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.store.CreateNewStoreActivity;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.GlideImageLoader;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesActivity extends AppCompatActivity {
    /**
     * Services that can be used for a new store, replaced on every non-null response; it stays
     * null until the first response arrives, and then the create dialog opens with an empty grid.
     */
    private List<ServiceBean> createServicelist;
    /**
     * Services the vendor already has; this list decides whether the grid or the empty layout is
     * shown and whether createStoreCard is visible.
     */
    private List<ServiceBean> vendorServiceslist;
    private RecyclerView homemadeTypeRecycler, createStoreRecyler;
    /**
     * Community id sent with every service query; it starts from the stored "appid" and, whenever
     * it is replaced, the new value is written back to preferences.
     */
    private String appId;
    private LinearLayout myStoreLayout, createStoreLayout,com_layout, empty_layout;
    private SwipeRefreshLayout swipe_refresh_layout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * type, catId and image come from intent extras: type is the toolbar title, catId filters the
     * services query, and image is the toolbar icon, also passed on to the subscription screen.
     */
    private String userId, userName, type, userType, catId, image;
    private CardView createStoreCard,create_store_card1;
    private BottomSheetDialog bottomDialog;
    /**
     * Starts empty so the community sheet shows no rows until a community fetch succeeds.
     */
    private List<CommunityBean> comList = new ArrayList<>();
    private FrameLayout fab_layout;
    /**
     * Create-store dialog; CreateSubListAdapter dismisses it on item click, so showServicesDialog
     * must assign it before any of those items can be tapped.
     */
    private AlertDialog dialog;
    private TextView com_name;
    private static final int ALARM_REQUEST_CODE = 133;
    private SubListAdapter listAdapter;
    private CreateSubListAdapter createAdapter;
    private SkeletonScreen skeletonScreen;
    private PendingIntent pendingIntent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump sends this activity's layout inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        // Session values (userId, userType, appid, appName, access token) are read by key name
        // from this file, so keys must match the ones written elsewhere.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        userType = preferences.getString("userType", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The launching intent must carry an extras bundle; if the bundle is missing, or "key" is
        // missing, these reads or the toUpperCase call below throw NullPointerException.
        type = getIntent().getExtras().getString("key");
        catId = getIntent().getExtras().getString("catId");
        image = getIntent().getExtras().getString("catImage");


        com_layout = findViewById(R.id.com_layout);
        com_name = findViewById(R.id.com_name);
        fab_layout=findViewById(R.id.fab_layout);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(type.toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView imageView = toolbar.findViewById(R.id.item_icon);
        TextView community_name = toolbar.findViewById(R.id.community_name);
        community_name.setText(preferences.getString("appName", null));
        // The constant is compared first, so a null userType falls to the community-picker branch
        // instead of throwing.
        if("Local".equalsIgnoreCase(userType)) {
            com_layout.setVisibility(View.GONE);
            community_name.setVisibility(View.VISIBLE);
            getVendorServices(appId);
        } else {
            community_name.setVisibility(View.GONE);
            com_layout.setVisibility(View.VISIBLE);
            getCommunities();
        }

        // Disk caching is off and the memory cache is skipped, so the category icon is fetched
        // again each time; the logo is shown while it loads.
        Glide.with(getApplicationContext())
                .load(image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into(imageView);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        homemadeTypeRecycler = findViewById(R.id.home_madeTypes_recycler);
        createStoreRecyler = findViewById(R.id.create_stores_recycler);
        myStoreLayout = findViewById(R.id.my_store_layout);
        createStoreLayout = findViewById(R.id.create_store_layout);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        createStoreCard = findViewById(R.id.create_store_card);
        create_store_card1 = findViewById(R.id.create_store_card1);
        empty_layout = findViewById(R.id.empty_layout);
        // Stays hidden until a successful response contains no vendor services.
        empty_layout.setVisibility(View.GONE);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once instead of waiting for the response; the reload uses
                // whatever appId holds now.
                swipe_refresh_layout.setRefreshing(false);
                getVendorServices(appId);
            }
        });

        // Both create cards open the same dialog.
        createStoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicesDialog();
            }
        });
        create_store_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicesDialog();
            }
        });
        com_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });

        // Opens the subscription screen and passes along the category image from the extras.
        fab_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ServicesActivity.this, ServiceSubscriptionActivity.class);
                intent.putExtra("catImage", image);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a busy dialog and asks for userId's communities using the stored vendor access token.
     * Only a body with status "200" and a non-empty list selects the first community, saves it and
     * loads its services. A null body, another status, an empty list or a network failure only
     * closes the dialog, so com_name and the services stay as they were.
     */
    private void getCommunities() {
        if (Utils.isNetworkAvailable(this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getVendorCommunities(
                    userId, preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    final Result result = response.body();
                    // The dialog is closed before the result is checked, so it closes on every
                    // response, including ones that are then ignored.
                    busyDialog.dismis();
                    // The body is null-checked first; after that, equals is called on getStatus(),
                    // so a non-null body must carry a status.
                    if (result != null && result.getStatus().equals("200")
                            && result.getCommunities() != null && !result.getCommunities().isEmpty()) {
                        // The new ArrayList is replaced on the next line, so comList ends up
                        // holding the response's own list.
                        comList = new ArrayList<>();
                        comList = result.getCommunities();
                        com_name.setText(comList.get(0).getCommunity());
                        appId = comList.get(0).getAppId();
                        // commit() writes synchronously, so "appid" and "appName" are already
                        // stored when onCreate reads them the next time.
                        editor.putString("appid", appId).commit();
                        editor.putString("appName", comList.get(0).getCommunity()).commit();
                        getVendorServices(appId);
                    }
                }
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads services for this user, category and the given community, with no busy dialog; the
     * parameter hides the appId field, and the refresh, resume and community paths all pass the
     * field in.
     */
    private void getVendorServices(String appId) {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getVendorServices(
                    userId, catId, appId, preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    final Result result = response.body();
                    // A null body, like a network failure, changes nothing on screen.
                    if (result != null) {
                        // Both lists are assigned before the response code is checked, so even a
                        // non-200 body replaces the list that the create dialog uses.
                        createServicelist = result.getServiceList();
                        vendorServiceslist = result.getVendorServices();

                        // This check uses getResponseCode(), while the community fetch checks
                        // getStatus().
                        if("200".equalsIgnoreCase(result.getResponseCode())) {
                            if (vendorServiceslist != null && vendorServiceslist.size() > 0) {
                                myStoreLayout.setVisibility(View.VISIBLE);
                                empty_layout.setVisibility(View.GONE);
                                homemadeTypeRecycler.setVisibility(View.VISIBLE);
                                // Each successful load builds a new adapter and replaces the
                                // previous one.
                                listAdapter = new SubListAdapter(ServicesActivity.this, vendorServiceslist);
                                homemadeTypeRecycler.setAdapter(listAdapter);
                                homemadeTypeRecycler.setHasFixedSize(true);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(ServicesActivity.this, 3);
                                homemadeTypeRecycler.setLayoutManager(gridLayoutManager);
                                // A frozen shimmer placeholder with one row per vendor service
                                // covers the grid, and a runnable posted with a 500 ms delay hides
                                // it again. For example, 4 services give 4 placeholder cells for
                                // half a second.
                                final SkeletonScreen skeleton = Skeleton.bind(homemadeTypeRecycler)
                                        .adapter(listAdapter)
                                        .shimmer(true)
                                        .angle(20)
                                        .frozen(true)
                                        .duration(1200)
                                        .color(R.color.white_black)
                                        .count(vendorServiceslist.size())
                                        .load(R.layout.item_skeleton_stores)
                                        .show();
                                createStoreRecyler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        skeleton.hide();
                                    }
                                }, 500);
                            } else {
                                // An empty list hides the grid and shows the empty layout;
                                // myStoreLayout keeps whatever visibility it had before.
                                homemadeTypeRecycler.setVisibility(View.GONE);
                                empty_layout.setVisibility(View.VISIBLE);
                            }
                            // The create card appears only when both lists are non-empty. For
                            // example, 2 vendor services with 0 creatable ones hide it, and so do
                            // 0 vendor services with 5 creatable ones; create_store_card1 is not
                            // changed here.
                            if (createServicelist != null && createServicelist.size() > 0 && vendorServiceslist != null && vendorServiceslist.size() > 0) {
                                createStoreCard.setVisibility(View.VISIBLE);
                            } else {
                                createStoreCard.setVisibility(View.GONE);
                            }
                        } else{
                            // A non-200 code hides the whole section and shows the raw code text
                            // in a toast.
                            myStoreLayout.setVisibility(View.GONE);
                            Toast.makeText(ServicesActivity.this, result.getResponseCode(),Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by both service adapters, so both item layouts need the ids title, icon, card_item,
     * count and prog.
     */
    class subListHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        CardView card;
        TextView count;
        ProgressBar progress;

        subListHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            card = itemView.findViewById(R.id.card_item);
            count = itemView.findViewById(R.id.count);
            progress = itemView.findViewById(R.id.prog);
        }
    }

    /**
     * Lists the vendor's services; tapping one saves the selection in preferences and opens its
     * details screen.
     */
    public class SubListAdapter extends RecyclerView.Adapter<subListHolder> {
        LayoutInflater inflater;
        List<ServiceBean> services;

        public SubListAdapter(Context context, List<ServiceBean> services) {
            this.services = services;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.home_made_types_list_item, parent, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(subListHolder holder, final int position) {

            final ServiceBean bean = services.get(position);
            holder.title.setText(bean.getService());
            // An error image replaces broken icons, both caches are bypassed, and the request gets
            // high priority; GlideImageLoader is also given the row's progress bar.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            new GlideImageLoader(holder.icon, holder.progress).load(bean.getIconURL(), options);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at click time using the position captured when the
                    // row was bound.
                    ServiceBean bean = services.get(position);
                    Intent intent = new Intent(ServicesActivity.this, MyServiceDetailsActivity.class);
                    // The details screen gets its data through preferences rather than extras.
                    // Both positions are reset to 0, and "updateStore" is cleared, so onResume
                    // here skips reloading unless it reads "yes" again. Each commit() is its own
                    // synchronous write.
                    editor.putString("Skey", bean.getService()).commit();
                    editor.putString("SserviceId", bean.getServiceId()).commit();
                    editor.putString("ScatImage", bean.getIconURL()).commit();
                    editor.putString("SstoreId", bean.getStoreId()).commit();
                    editor.putInt("storeSubPos", 0).commit();
                    editor.putInt("storeMainPos", 0).commit();
                    editor.putString("updateStore", null).commit();
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView does not reuse
         * a holder across positions; onCreateViewHolder ignores the type.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Lists the creatable services inside the create dialog; tapping one closes the dialog and
     * opens CreateNewStoreActivity in "new" mode with the service's name, id and icon.
     */
    public class CreateSubListAdapter extends RecyclerView.Adapter<subListHolder> {
        LayoutInflater inflater;
        List<ServiceBean> services;

        public CreateSubListAdapter(Context context, List<ServiceBean> services) {
            this.services = services;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.create_home_made_types_list_item, parent, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(subListHolder holder, final int position) {

            final ServiceBean bean = services.get(position);
            holder.title.setText(bean.getService());
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            new GlideImageLoader(holder.icon, holder.progress).load(bean.getIconURL(), options);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, so it also closes when the item is null and
                    // nothing is launched.
                    dialog.dismiss();
                    ServiceBean servicebean = services.get(position);
                    if (servicebean != null) {
                        Intent intent = new Intent(ServicesActivity.this, CreateNewStoreActivity.class);
                        intent.putExtra("key", servicebean.getService());
                        intent.putExtra("serviceId", servicebean.getServiceId());
                        intent.putExtra("catImage", servicebean.getIconURL());
                        intent.putExtra("storeType", "new");
                        startActivity(intent);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return services.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Builds a new sheet on each call and overwrites bottomDialog, so CommunityAdapter always
     * dismisses the sheet shown last; it uses comList as it is at this moment.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        bottomDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        RecyclerView cutoffRecycler = view.findViewById(R.id.cutoff_recycler);
        TextView sheetTitle = view.findViewById(R.id.title_bottom_sheet);
        sheetTitle.setText("COMMUNITIES");

        cutoffRecycler.setAdapter(new CommunityAdapter(this, comList));
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(this));
        bottomDialog.setContentView(view);
        bottomDialog.show();
    }


    /**
     * A tap follows the same path as a successful community fetch, but for the chosen item: close
     * the sheet, update the label and appId, save both values, then reload services.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> {
        LayoutInflater inflater;
        List<CommunityBean> communities;

        public CommunityAdapter(Context context, List<CommunityBean> communities) {
            this.communities = communities;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CommunityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_items, parent, false);
            CommunityHolder holder = new CommunityHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CommunityHolder holder, final int position) {
            final CommunityBean bean = communities.get(position);
            holder.communityName.setText(bean.getCommunity());

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommunityBean bean = communities.get(position);
                    bottomDialog.dismiss();
                    com_name.setText(bean.getCommunity());
                    appId = bean.getAppId();
                    editor.putString("appid", appId).commit();
                    editor.putString("appName", bean.getCommunity()).commit();
                    getVendorServices(appId);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (communities != null) {
                return communities.size();
            } else {
                return 0;
            }
        }
    }

    class CommunityHolder extends RecyclerView.ViewHolder {
        TextView communityName;
        CardView card;

        CommunityHolder(View itemView) {
            super(itemView);
            communityName = (TextView) itemView.findViewById(R.id.community_name);
            ImageView imageView = itemView.findViewById(R.id.apt_img);
            card = itemView.findViewById(R.id.community_card);
        }
    }

    /**
     * Builds a new dialog on each call and stores it in the field. When createServicelist is null
     * or empty, no adapter is set, but the dialog still opens with only its cancel button working.
     */
    private void showServicesDialog() {
        final View view = getLayoutInflater().inflate(R.layout.new_store_dialog, null);
        RecyclerView createStoresRecycler = (RecyclerView) view.findViewById(R.id.create_stores_recycler1);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog = builder.create();

        if (createServicelist != null && createServicelist.size() > 0) {
            createAdapter = new CreateSubListAdapter(this, createServicelist);
            createStoresRecycler.setAdapter(createAdapter);
            createStoresRecycler.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            createStoresRecycler.setLayoutManager(gridLayoutManager);
        }

        view.findViewById(R.id.ch_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Touching outside the dialog also cancels it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up item goes back like the system back action.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the value "yes" triggers a reload; null or any other value leaves the screen as it
        // is.
        if("yes".equalsIgnoreCase(preferences.getString("updateStore", null))) {
           getVendorServices(appId);
        }
    }
}
