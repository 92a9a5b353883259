/*
 * Shows a vendor's stores for one category and lets the vendor start new ones. onCreate reads the
 * signed-in user from shared preferences and the category from the intent extras. Local users load
 * services straight away for the stored community; other users first fetch their communities, take
 * the first one and then load services. getVendorServices fills the lists createServicelist and
 * vendorServiceslist, which both the grid of existing stores and the create-store dialog read.
 * Picking a community in the bottom sheet, pulling to refresh and resuming with updateStore set to
 * "yes" all rerun getVendorServices with the current appId.
 */
package com.sellatra.tricevendor.store;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.GlideImageLoader;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the screen itself, the class holds its three adapters and two holders as inner classes,
 * so they can reach its dialogs, preferences editor and appId.
 */
public class HomeMadeTypesActivity extends AppCompatActivity {

    private RecyclerView homemadeTypeRecycler, createStoreRecyler;
    private String type,catId;
    private String image;
    private LinearLayout myStoreLayout, createStoreLayout, com_layout,empty_layout;
    private String userId,userType;
    private AlertDialog dialog;
    /**
     * createServicelist holds services the vendor can still open a store for, and
     * vendorServiceslist holds stores the vendor already has. Both are replaced on every
     * successful services response and stay null until the first one arrives.
     */
    private List<ServiceBean> createServicelist,vendorServiceslist;
    private CreateSubListAdapter createAdapter;
    private SubListAdapter listAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    private SkeletonScreen skeletonScreen;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * appId is the community whose services are shown. It starts from preferences and is
     * overwritten whenever a community is fetched or picked.
     */
    private String userName, appId;
    private TextView com_name;
    /**
     * Starts empty, so opening the community sheet before getCommunities succeeds shows no rows
     * rather than failing on null.
     */
    private List<CommunityBean> comList = new ArrayList<>();
    private BottomSheetDialog bottomDialog;
    private CardView createStoreCard, create_store_card1;
    private static final int ALARM_REQUEST_CODE = 133;
    private PendingIntent pendingIntent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homa_made_types);
        // The same preferences file supplies the access token for each request, and the adapters
        // later write into it.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName", null);
        userType = preferences.getString("userType", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The launching intent must carry extras, and "key" must be non-null, because it is
        // upper-cased for the toolbar title below.
        type = getIntent().getExtras().getString("key");
        catId = getIntent().getExtras().getString("catId");
        image = getIntent().getExtras().getString("catImage");
        com_layout = (LinearLayout) findViewById(R.id.com_layout);
        com_name = (TextView) findViewById(R.id.com_name);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(type.toUpperCase());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView icon = (ImageView) toolbar.findViewById(R.id.item_icon);
        TextView community_name = (TextView) toolbar.findViewById(R.id.community_name);
        community_name.setText(preferences.getString("appName", null));
        // The user type picks the community source. "Local" users use the community id already
        // stored under "appid". Everyone else gets the community picker and a network fetch that
        // chooses the community before any services load.
        if ("Local".equalsIgnoreCase(userType)) {
            com_layout.setVisibility(View.GONE);
            community_name.setVisibility(View.VISIBLE);
            getVendorServices(appId);
        } else {
            community_name.setVisibility(View.GONE);
            com_layout.setVisibility(View.VISIBLE);
            getCommunities();
        }
        // The sheet lists whatever comList holds at the moment of the click.
        com_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });

        // Disk and memory caching are both off, so the category icon is fetched again on each
        // launch, with the logo shown until it arrives.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.logo);

        Glide.with(getApplicationContext())
                .load(image)
                .apply(options)
                .into(icon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeMadeTypesActivity.this.onBackPressed();
            }
        });

        homemadeTypeRecycler = (RecyclerView) findViewById(R.id.home_madeTypes_recycler);
        createStoreRecyler = (RecyclerView) findViewById(R.id.create_stores_recycler);
        myStoreLayout = (LinearLayout) findViewById(R.id.my_store_layout);
        createStoreLayout = (LinearLayout) findViewById(R.id.create_store_layout);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        createStoreCard = (CardView) findViewById(R.id.create_store_card);
        create_store_card1 = (CardView) findViewById(R.id.create_store_card1);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_layout.setVisibility(View.GONE);

        // The refresh indicator is cleared at once rather than when the request ends. The reload
        // uses the field appId, which is the community most recently fetched or picked.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(false);
                getVendorServices(appId);
            }
        });

        // Show Create New Stores Dialog
        createStoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicesDialog();
            }
        });
        // The second create card opens the same dialog. Its visibility is never changed in this
        // class, unlike createStoreCard.
        create_store_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicesDialog();
            }
        });
    }

    /**
     * Blocks the screen with a busy dialog while fetching the vendor's communities. On a non-empty
     * reply it adopts the first one and chains into getVendorServices. The dialog is dismissed on
     * both success and failure.
     */
    private void getCommunities() {
        if (Utils.isNetworkAvailable(this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String token = preferences.getString("access_token_vendor", null);
            // If no token is stored, null is sent.
            Call<Result> getCommunities = apiService.getVendorCommunities(userId, token);
            getCommunities.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    busyDialog.dismis();
                    // A status other than "200", an empty body or no communities leaves the busy
                    // dialog closed with no community selected and no services loaded.
                    if (result != null && result.getStatus().equals("200")
                            && result.getCommunities() != null && !result.getCommunities().isEmpty()) {
                        // The first community becomes the default selection. It is saved under
                        // "appid" and "appName", so a later launch reads it back in onCreate. For
                        // example, with communities [A, B], A's name fills com_name and A's app id
                        // drives the services request.
                        comList = new ArrayList<>();
                        comList = result.getCommunities();
                        com_name.setText(comList.get(0).getCommunity());
                        appId = comList.get(0).getAppId();
                        editor.putString("appid", appId).commit();
                        editor.putString("appName", comList.get(0).getCommunity()).commit();
                        getVendorServices(appId);
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(HomeMadeTypesActivity.this, "Unable to load communities", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The parameter shadows the appId field. Every caller passes the field, or the value just
     * stored into it.
     */
    private void getVendorServices(String appId) {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String token = preferences.getString("access_token_vendor", null);
            Call<Result> getServices = apiService.getVendorServices(userId, catId, appId, token);
            getServices.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        // Both lists are taken from the body before the response code is checked.
                        // The create dialog can therefore see a creatable list even when the code
                        // is not "200".
                        createServicelist = result.getServiceList();
                        vendorServiceslist = result.getVendorServices();
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            // A non-empty store list shows the grid and hides the empty view.
                            // Otherwise the grid is hidden and the empty view is shown.
                            if (vendorServiceslist != null && vendorServiceslist.size() > 0) {
                                myStoreLayout.setVisibility(View.VISIBLE);
                                empty_layout.setVisibility(View.GONE);
                                homemadeTypeRecycler.setVisibility(View.VISIBLE);
                                listAdapter = new SubListAdapter(HomeMadeTypesActivity.this, vendorServiceslist);
                                homemadeTypeRecycler.setAdapter(listAdapter);
                                homemadeTypeRecycler.setHasFixedSize(true);
                                // The layout manager gives three tiles per row. For example, 7
                                // stores fill two full rows and one tile.
                                GridLayoutManager manager = new GridLayoutManager(HomeMadeTypesActivity.this, 3);
                                homemadeTypeRecycler.setLayoutManager(manager);

                                // Covers the freshly bound grid with one shimmering placeholder
                                // per store. For example, 5 stores give 5 placeholders. The
                                // placeholders are removed 500 ms later by the runnable below,
                                // whether or not the icons have loaded.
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


                                // The hide is posted through createStoreRecyler, but it runs on
                                // the main thread like the skeleton itself.
                                createStoreRecyler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        skeleton.hide();
                                    }
                                }, 500);

                            } else {
                                // myStoreLayout keeps whatever visibility it already had on this
                                // path.
                                homemadeTypeRecycler.setVisibility(View.GONE);
                                empty_layout.setVisibility(View.VISIBLE);
                            }

                            // The create card appears only when there is both something to create
                            // and at least one existing store. For example, 4 creatable services
                            // with 0 stores hide it, leaving the empty view.
                            if (createServicelist != null && createServicelist.size() > 0 && vendorServiceslist != null && vendorServiceslist.size() > 0) {
                                createStoreCard.setVisibility(View.VISIBLE);
                            } else {
                                createStoreCard.setVisibility(View.GONE);
                            }

                        } else {
                            // Any code other than "200" hides the whole store section and shows
                            // the raw code as a toast. A null body leaves the screen unchanged.
                            myStoreLayout.setVisibility(View.GONE);
                            Toast.makeText(HomeMadeTypesActivity.this, result.getResponseCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(HomeMadeTypesActivity.this, "Unable to load services", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new sheet is built on each call and stored in bottomDialog, which CommunityAdapter's click
     * handler dismisses.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        bottomDialog = new BottomSheetDialog(this, R.style.SheetDialog);

        RecyclerView cutOffRecycler = (RecyclerView) view.findViewById(R.id.cutoff_recycler);
        TextView daileogTitle = (TextView) view.findViewById(R.id.title_bottom_sheet);

        daileogTitle.setText("COMMUNITIES");
        cutOffRecycler.setAdapter(new CommunityAdapter(this, comList));
        cutOffRecycler.setHasFixedSize(true);
        cutOffRecycler.setLayoutManager(new LinearLayoutManager(HomeMadeTypesActivity.this));

        bottomDialog.setContentView(view);
        bottomDialog.show();
    }

    /**
     * A new dialog is built on each call and stored in the dialog field, which a creatable tile's
     * click dismisses. With no creatable services the recycler gets no adapter, and the dialog
     * shows only its cancel button.
     */
    private void showServicesDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.new_store_dialog, null);
        RecyclerView createStoresRecyler = (RecyclerView) dialogView.findViewById(R.id.create_stores_recycler1);
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeMadeTypesActivity.this);
        builder.setView(dialogView);
        dialog = builder.create();
        if (createServicelist != null && createServicelist.size() > 0) {
        createAdapter = new CreateSubListAdapter(HomeMadeTypesActivity.this, createServicelist);
        createStoresRecyler.setAdapter(createAdapter);
        createStoresRecyler.setHasFixedSize(true);
        createStoresRecyler.setLayoutManager(new GridLayoutManager(HomeMadeTypesActivity.this, 3));
    }
    View ch_cancel_btn = dialogView.findViewById(R.id.ch_cancel_btn);
    ch_cancel_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.cancel();
        }
    });
    // The dialog closes on cancel, outside touch or tile choice. It never reloads the services.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up item is treated the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            HomeMadeTypesActivity.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the stored flag equals "yes", ignoring case. A store tile click clears
        // the flag before opening the details screen, so coming back reloads only if the flag was
        // set to "yes" again in the meantime.
        String updateStore = preferences.getString("updateStore", null);
        if ("yes".equalsIgnoreCase(updateStore)) {
            getVendorServices(appId);
        }
    }

    /**
     * Binds the creatable services inside the create dialog. Each tile opens
     * CreateNewStoreActivity with the service's name, id and icon, marked with storeType "new".
     */
    public class CreateSubListAdapter extends RecyclerView.Adapter<subListHolder> {
        List<ServiceBean> services;
        LayoutInflater inflater;

        public CreateSubListAdapter(Context context, List<ServiceBean> services) {
            this.services = services;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        /**
         * Returning the position gives every row its own view type. Since holders are pooled per
         * type, a holder is reused only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(subListHolder holder, final int position) {
            final ServiceBean bean = services.get(position);
            holder.titleView.setText(bean.getService());
            // Caching is disabled and the request is given high priority. A failed or missing icon
            // URL falls back to no_image.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);

            GlideImageLoader loaderIcon = new GlideImageLoader(holder.iconView, holder.progressBar);
            loaderIcon.load(bean.getIconURL(), options);

            holder.cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the next screen starts, so it is not still
                    // open on return.
                    dialog.dismiss();
                    // The position captured at bind time selects the service. A null entry does
                    // nothing beyond closing the dialog.
                    ServiceBean serviceBean = services.get(position);
                    if (serviceBean != null) {
                        Intent intent = new Intent(HomeMadeTypesActivity.this, CreateNewStoreActivity.class);
                        intent.putExtra("key", serviceBean.getService());
                        intent.putExtra("serviceId", serviceBean.getServiceId());
                        intent.putExtra("catImage", serviceBean.getIconURL());
                        intent.putExtra("storeType", "new");
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.create_home_made_types_list_item, parent, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }
    }

    /**
     * Binds the vendor's existing stores. A click passes the chosen store to
     * MyStoreDetailsActivity through shared preferences rather than intent extras.
     */
    public class SubListAdapter extends RecyclerView.Adapter<subListHolder> {
        List<ServiceBean> services;
        LayoutInflater inflater;

        public SubListAdapter(Context context, List<ServiceBean> services) {
            this.services = services;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(subListHolder holder, final int position) {
            final ServiceBean bean = services.get(position);

            // Set Item Title
            holder.titleView.setText(bean.getService());
            // Load Image from URL using Glide
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);

            GlideImageLoader loaderIcon = new GlideImageLoader(holder.iconView, holder.progressBar);
            loaderIcon.load(bean.getIconURL(), options);

            holder.cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceBean serviceBean = services.get(position);
                    Intent intent = new Intent(HomeMadeTypesActivity.this, MyStoreDetailsActivity.class);

                    // Each value is committed on its own before the activity starts, so they are
                    // all written by the time the details screen opens. Both position keys are
                    // reset to 0, and updateStore is cleared so that onResume here skips the
                    // reload unless the flag is set again.
                    editor.putString("Skey", serviceBean.getService()).commit();
                    editor.putString("SserviceId", serviceBean.getServiceId()).commit();
                    editor.putString("ScatImage", serviceBean.getIconURL()).commit();
                    editor.putString("SstoreId", serviceBean.getStoreId()).commit();
                    editor.putInt("storeSubPos", 0).commit();
                    editor.putInt("storeMainPos", 0).commit();
                    editor.putString("updateStore", null).commit();

                    startActivity(intent);

                }
            });

        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.home_made_types_list_item, parent, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }
    }

    /**
     * Both service adapters share this holder, so both item layouts must contain title, icon,
     * card_item and prog views. countView is looked up but neither adapter sets it.
     */
    class subListHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView, countView;
        ProgressBar progressBar;
        CardView cardItem;

        subListHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            cardItem = (CardView) itemView.findViewById(R.id.card_item);
            countView = (TextView) itemView.findViewById(R.id.count);
            progressBar = (ProgressBar) itemView.findViewById(R.id.prog);

        }
    }

    class CommunityHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CardView cardView;

        CommunityHolder(View itemView) {
            super(itemView);
            // Reads the name and card from a community_items row. The image view is looked up but
            // not kept.
            nameView = (TextView) itemView.findViewById(R.id.community_name);
            ImageView aptImage = (ImageView) itemView.findViewById(R.id.apt_img);
            cardView = (CardView) itemView.findViewById(R.id.community_card);
        }
    }

    /**
     * Backs the community bottom sheet from comList as it stood when the sheet was opened. A null
     * list shows zero rows.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> {
        LayoutInflater inflater;
        List<CommunityBean> communities;

        public CommunityAdapter(Context ctx, List<CommunityBean> communities) {
            this.communities = communities;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getItemCount() {
            return communities != null ? communities.size() : 0;
        }


        @Override
        public void onBindViewHolder(CommunityHolder holder, final int position) {
            final CommunityBean bean = communities.get(position);
            holder.nameView.setText(bean.getCommunity());

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a community repeats the steps getCommunities applies to the first
                    // entry. It sets the label and appId, saves "appid" and "appName", and reloads
                    // the services, after closing the sheet.
                    CommunityBean communityBean = communities.get(position);
                    bottomDialog.dismiss();
                    com_name.setText(communityBean.getCommunity());
                    appId = communityBean.getAppId();
                    editor.putString("appid", appId).commit();
                    editor.putString("appName", communityBean.getCommunity()).commit();
                    getVendorServices(appId);
                }
            });
        }

        @Override
        public CommunityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_items, parent, false);
            CommunityHolder holder = new CommunityHolder(view);
            return holder;
        }
    }
}
