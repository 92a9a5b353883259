/*
 * Shows a vendor's events for one category inside one community, and lets the vendor create an
 * event, switch community or open an event's stores. onCreate reads session values from shared
 * preferences and the launching intent's extras. Local users load events at once for the stored
 * app id. Other users first load their communities, take the first one, save it and then load
 * events. The community picker, the event rows and the download path all write their choices back
 * into the same preferences before starting the next screen or service. A local broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, opens the finished summary
 * spreadsheet.
 */
package com.sellatra.tricevendor.events;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.sellatra.tricevendor.beans.StoreFrontBean;
import com.sellatra.tricevendor.downloadFile.Download;
import com.sellatra.tricevendor.downloadFile.DownloadService;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.store.CreateNewStoreActivity;
import com.sellatra.tricevendor.store.StoresActivity;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.GlideImageLoader;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class EventsActivity extends AppCompatActivity {

    private PendingIntent pendingIntent;
    private static final int ALARM_REQUEST_CODE = 133;
    /**
     * Private preference file shared with other screens; every write below uses commit(), so the
     * value is on disk before the next line runs.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * appId starts as the stored "appid" and is replaced whenever a community is chosen;
     * catServiceId stays null until the service-id response arrives.
     */
    private String catId, userId, userName, type, userType, image, catServiceId, appId;
    private RecyclerView createStoreRecyler, homemadeTypeRecycler;
    private SwipeRefreshLayout swipe_refresh_layout;
    private CardView createEventCard, create_event_card1;
    private LinearLayout myStoreLayout, createStoreLayout, empty_layout, com_layout;
    private BottomSheetDialog bottomDialog;
    /**
     * Replaced on every events response, including null when the body carries no events.
     */
    private List<StoreFrontBean> eventsList;
    private SubListAdapter listAdapter;
    /**
     * Starts empty, so opening the picker before communities load shows a sheet with no rows.
     */
    private List<CommunityBean> comList = new ArrayList<>();
    private TextView com_name;
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;
    private SkeletonScreen skeletonScreen;
    private AlertDialog dialog;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The only action the local receiver below accepts.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver added by registerReceiver in onCreate; the LocalBroadcastManager
        // instance is shared, so without this it would keep holding the activity after it is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        userType = preferences.getString("userType", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The launching intent must carry extras with "key", "catId" and "catImage"; a missing
        // "key" leaves type null and the toUpperCase call for the title throws.
        type = getIntent().getExtras().getString("key");
        catId = getIntent().getExtras().getString("catId");
        image = getIntent().getExtras().getString("catImage");
        com_layout = (LinearLayout) findViewById(R.id.com_layout);
        com_name = (TextView) findViewById(R.id.com_name);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(type.toUpperCase());


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView iv = (ImageView) toolbar.findViewById(R.id.item_icon);
        TextView mcommunityName = (TextView) toolbar.findViewById(R.id.community_name);
        // Shows the community name saved by an earlier selection; it can be null if none has been
        // saved yet.
        mcommunityName.setText(preferences.getString("appName", null));

        // Local users have one community fixed in preferences, so the picker is hidden and events
        // load straight away; other users see the picker, and events load only after
        // getCommunities picks a community.
        if ("Local".equalsIgnoreCase(userType)) {
            com_layout.setVisibility(View.GONE);
            mcommunityName.setVisibility(View.VISIBLE);
            getVendorEvents(appId);
        } else {
            mcommunityName.setVisibility(View.GONE);
            com_layout.setVisibility(View.VISIBLE);
            getCommunities();
        }

        // Registered before any row can start a download, so a progress broadcast cannot arrive
        // with no receiver listening.
        registerReceiver();
        // The category image bypasses both Glide caches and shows the logo until it loads.
        Glide.with(getApplicationContext())
                .load(image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into(iv);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        homemadeTypeRecycler = (RecyclerView) findViewById(R.id.home_madeTypes_recycler);
        createStoreRecyler = (RecyclerView) findViewById(R.id.create_stores_recycler);
        myStoreLayout = (LinearLayout) findViewById(R.id.my_store_layout);
        createStoreLayout = (LinearLayout) findViewById(R.id.create_store_layout);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        createEventCard = (CardView) findViewById(R.id.create_store_card);
        create_event_card1 = (CardView) findViewById(R.id.create_store_card1);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        // Stays hidden until an events response reports an empty list.
        empty_layout.setVisibility(View.GONE);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the request ends; the refresh
                // reloads events for whatever appId is current.
                swipe_refresh_layout.setRefreshing(false);
                getVendorEvents(appId);
            }
        });


        // Runs in parallel with the events request; a create tap that comes before its reply
        // passes a null serviceId.
        getEventServiceId(catId);

        // Both create cards start the same screen with the same extras; createEventCard is only
        // shown when the events list is non-empty (see getVendorEvents).
        createEventCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventsActivity.this, CreateNewStoreActivity.class);
                intent.putExtra("key", "EVENT");
                intent.putExtra("serviceId", catServiceId);
                intent.putExtra("catImage", image);
                intent.putExtra("event", "Event");
                intent.putExtra("storeType", "new");
                startActivity(intent);
            }
        });

        create_event_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventsActivity.this, CreateNewStoreActivity.class);
                intent.putExtra("key", "EVENT");
                intent.putExtra("serviceId", catServiceId);
                intent.putExtra("catImage", image);
                intent.putExtra("event", "Event");
                intent.putExtra("storeType", "new");
                startActivity(intent);
            }
        });

        // The picker is rebuilt from comList on every tap, so it always reflects the latest
        // communities response.
        com_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });

    }

    /**
     * Gets result callbacks from DownloadService; because it is built with a Handler,
     * onReceiveResult runs on that Handler's thread.
     */
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // Progress update sent by DownloadService
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");
            }
        }
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted, which gates the summary download.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The request result is not used to start a download; once granted, the next tap on the
     * summary button starts it.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Shows a BusyDialog and asks the server for this user's communities with the stored access
     * token. On success it takes the first community, saves its app id and name, then loads its
     * events. On failure, an empty list or any status other than "200", it only closes the dialog,
     * so no events load.
     */
    private void getCommunities() {
        if (Utils.isNetworkAvailable(EventsActivity.this)) {
            final BusyDialog progressDoalog = new BusyDialog(EventsActivity.this, true, false);
            progressDoalog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getVendorCommunities(userId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    progressDoalog.dismis();
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    progressDoalog.dismis();
                    // Example: communities [A, B] with status "200" shows A in the picker label,
                    // saves A's app id and name, and requests A's events.
                    if (result != null && result.getStatus().equals("200")
                            && result.getCommunities() != null && !result.getCommunities().isEmpty()) {
                        // Replacing comList matters because showBottomSheetDialog builds its
                        // adapter from this field.
                        comList = new ArrayList<>();
                        comList = result.getCommunities();
                        com_name.setText(comList.get(0).getCommunity());
                        appId = comList.get(0).getAppId();
                        editor.putString("appid", appId).commit();
                        editor.putString("appName", comList.get(0).getCommunity()).commit();
                        getVendorEvents(appId);
                    }
                }
            });
        } else {
            Toast.makeText(EventsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the service id for the category; failures are ignored, and a null body leaves
     * catServiceId unchanged.
     */
    private void getEventServiceId(String catId) {
        if (Utils.isNetworkAvailable(EventsActivity.this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getEventServiceId(catId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        catServiceId = result.getServiceId();
                    }
                }
            });
        } else {
            Toast.makeText(EventsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The appId parameter hides the field, so callers decide which community is loaded. Results
     * only change views when the body is non-null and its response code is "200"; any other code
     * is shown raw in a toast.
     */
    private void getVendorEvents(String appId) {
        if (Utils.isNetworkAvailable(EventsActivity.this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getVendorEvents(appId, userId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        // Assigned before the code check, so a non-"200" reply still replaces the
                        // list held by the field.
                        eventsList = result.getEvents();
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            if (eventsList != null && eventsList.size() > 0) {
                                myStoreLayout.setVisibility(View.VISIBLE);
                                empty_layout.setVisibility(View.GONE);
                                homemadeTypeRecycler.setVisibility(View.VISIBLE);
                                // A new adapter and layout manager are built on every load, so a
                                // refresh or a community switch fully replaces the rows.
                                listAdapter = new SubListAdapter(EventsActivity.this, eventsList);
                                homemadeTypeRecycler.setAdapter(listAdapter);
                                homemadeTypeRecycler.setHasFixedSize(true);
                                LinearLayoutManager llm = new LinearLayoutManager(EventsActivity.this);
                                homemadeTypeRecycler.setLayoutManager(llm);

                                // Covers the list with shimmering placeholder rows, one per event
                                // (3 events give 3 placeholder rows), while listAdapter is held to
                                // be restored.
                                final SkeletonScreen skeleton = Skeleton.bind(homemadeTypeRecycler)
                                        .adapter(listAdapter)
                                        .shimmer(true)
                                        .angle(20)
                                        .frozen(true)
                                        .duration(1200)
                                        .color(R.color.white_black)
                                        .count(eventsList.size())
                                        .load(R.layout.item_skeleton_event)
                                        .show();

                                // After 500 ms the skeleton is hidden and the real rows show; the
                                // runnable only touches the skeleton, and createStoreRecyler just
                                // supplies the queue it is posted on.
                                createStoreRecyler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        skeleton.hide();
                                    }
                                }, 500);
                            } else {
                                // Empty list: the recycler is hidden and the empty layout shown;
                                // myStoreLayout keeps whatever visibility it had before.
                                homemadeTypeRecycler.setVisibility(View.GONE);
                                empty_layout.setVisibility(View.VISIBLE);
                            }

                            // The top create card follows the same non-empty test as the list
                            // itself.
                            if (eventsList != null && eventsList.size() > 0) {
                                createEventCard.setVisibility(View.VISIBLE);
                            } else {
                                createEventCard.setVisibility(View.GONE);
                            }

                        } else {
                            Toast.makeText(EventsActivity.this, result.getResponseCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(EventsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the in-app LocalBroadcastManager with a filter for MESSAGE_PROGRESS only, so broadcasts
     * from other apps never reach broadcastReceiver.
     */
    private void registerReceiver() {

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home and the toolbar's navigation icon both go back; the item still falls through to
            // super.
            case android.R.id.home:
                onBackPressed();
                break;
        }


        return super.onOptionsItemSelected(item);
    }


    class CommunityHolder extends RecyclerView.ViewHolder {
        TextView communityName;
        CardView communityCard;

        CommunityHolder(View itemView) {
            super(itemView);
            communityName = (TextView) itemView.findViewById(R.id.community_name);
            ImageView aptImage = (ImageView) itemView.findViewById(R.id.apt_img);
            communityCard = (CardView) itemView.findViewById(R.id.community_card);
        }
    }

    /**
     * Lists communities in the bottom sheet. A tap closes the sheet, shows the name, saves the app
     * id and name, and reloads events, repeating what getCommunities does for the first community.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> {
        LayoutInflater inflater;
        List<CommunityBean> communities;

        public CommunityAdapter(Context context, List<CommunityBean> list) {
            this.communities = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return communities != null ? communities.size() : 0;
        }

        @Override
        public void onBindViewHolder(CommunityHolder holder, final int position) {
            final CommunityBean bean = communities.get(position);

            holder.communityName.setText(bean.getCommunity());

            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the bean by the bound position; comList is not changed while the sheet
                    // is open, so this is the same community shown in the row.
                    CommunityBean communityName = communities.get(position);
                    bottomDialog.dismiss();
                    com_name.setText(communityName.getCommunity());
                    appId = communityName.getAppId();
                    editor.putString("appid", appId).commit();
                    editor.putString("appName", communityName.getCommunity()).commit();
                    getVendorEvents(appId);
                }
            });

        }

        @Override
        public CommunityHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.community_items, viewGroup, false);

            CommunityHolder myViewHolder = new CommunityHolder(view);
            return myViewHolder;
        }
    }

    /**
     * Binds one event per row and sends taps on to StoresActivity or to the summary flow.
     */
    public class SubListAdapter
            extends RecyclerView.Adapter<subListHolder> {
        LayoutInflater inflater;
        List<StoreFrontBean> stores;

        public SubListAdapter(Context context, List<StoreFrontBean> storeFrontBeans) {
            this.stores = storeFrontBeans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup viewGroup, final int pos) {
            View view = this.inflater.inflate(R.layout.events_list_item, viewGroup, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }


        @Override
        public void onBindViewHolder(final subListHolder holder, final int pos) {
            // Names are shown in initial caps with the app typeface, and the event time comes from
            // the time-slot description.
            final StoreFrontBean bean = this.stores.get(pos);
            holder.title
                    .setTypeface(Utils.getTypeface(EventsActivity.this));
            holder.title
                    .setText(Utils.getInitCaps(bean.getName()));
            holder.eventTime.setText(bean.getTimeSlotDescription());

            // Built fresh on each bind: no_image on error, no disk or memory caching, high
            // priority, loaded through GlideImageLoader with the row's icon and progress bar.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.drawable.no_image);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
            requestOptions.priority(Priority.HIGH);

            GlideImageLoader imageLoader = new GlideImageLoader(holder.icon, holder.progress);
            imageLoader.load(bean.getImage(), requestOptions);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreFrontBean store = stores.get(pos);
                    // The intent carries no extras; the chosen store's name, service id, image and
                    // id go into preferences instead, the two position keys are reset to 0 and
                    // "updateStore" is cleared to null.
                    Intent intent = new Intent(EventsActivity.this, StoresActivity.class);
                    editor.putString("Skey", store.getName()).commit();
                    editor.putString("SserviceId", String.valueOf(store.getServiceId())).commit();
                    editor.putString("ScatImage", store.getImage()).commit();
                    editor.putString("storeFrontId", String.valueOf(store.getStoreId())).commit();
                    editor.putInt("storeSubPos", 0).commit();
                    editor.putInt("storeMainPos", 0).commit();
                    editor.putString("updateStore", null).commit();
                    startActivity(intent);

                }
            });
            holder.downloadSummary.setVisibility(View.GONE);

            // With permission granted, it starts the summary download and opens
            // EventConsumersActivity at once with the event name, app id and id as extras; without
            // permission it only asks for it.
            holder.downloadSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final StoreFrontBean saleGroupBean = stores.get(pos);

                    if (checkPermission()) {
                        startDownload(saleGroupBean.getName(), String.valueOf(saleGroupBean.getStoreId()));
                        Intent intent = new Intent(EventsActivity.this, EventConsumersActivity.class);
                        intent.putExtra("eName", saleGroupBean.getName());
                        intent.putExtra("eAppId", appId);
                        intent.putExtra("eId", String.valueOf(saleGroupBean.getStoreId()));
                        startActivity(intent);
                    } else {

                        requestPermission();

                    }


                }
            });
        }


        /**
         * Each position gets its own view type, so the second argument of onCreateViewHolder
         * (named pos) holds the view type, which here equals the position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // stores is never null here, because this adapter is only built for a non-empty events
            // list.
            return stores.size();
        }
    }

    class subListHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView count, eventTime, downloadSummary;
        ProgressBar progress;
        CardView card;
        TextView title;

        subListHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.card = (CardView) view.findViewById(R.id.card_item);
            this.count = (TextView) view.findViewById(R.id.count);
            this.eventTime = (TextView) view.findViewById(R.id.event_time);
            this.progress = (ProgressBar) view.findViewById(R.id.prog);
            this.downloadSummary = (TextView) view.findViewById(R.id.download_summary);
        }
    }

    /**
     * Builds a new sheet on every call and keeps it in bottomDialog, so CommunityAdapter's click
     * handler can dismiss it. Its adapter wraps the current comList.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        bottomDialog = new BottomSheetDialog(EventsActivity.this, R.style.SheetDialog);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cutoff_recycler);
        TextView banner_title = (TextView) view.findViewById(R.id.title_bottom_sheet);
        banner_title.setText("COMMUNITIES");
        CommunityAdapter adapter = new CommunityAdapter(this, comList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        bottomDialog.setContentView(view);
        bottomDialog.show();

    }

    /**
     * Passes a DownloadReceiver, which is Parcelable, as the "receiver" extra. The event name, app
     * id, id and the "esummary" status go into preferences rather than extras, and each is
     * committed before startService runs.
     */
    private void startDownload(String saleGroupName, String saleGroupId) {
        Intent intent = new Intent(EventsActivity.this, DownloadService.class);
        intent.putExtra("receiver", new DownloadReceiver(new Handler()));
        editor.putString("inStatus", "esummary").commit();
        editor.putString("eName", saleGroupName).commit();
        editor.putString("eAppId", appId).commit();
        editor.putString("eId", saleGroupId).commit();
        startService(intent);
    }

    /**
     * Created as a field initializer, so the object exists before onCreate registers it and is the
     * same one onDestroy unregisters.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on MESSAGE_PROGRESS and only when progress reaches 100. It then rebuilds
            // the file name from the extras, for example fName "Fair" and inVoiceNo "12" give
            // "Fair 12 Summary.xls" in the public Downloads folder.
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {

                Download download = intent.getParcelableExtra("download");
                String fName = intent.getExtras().getString("fName");
                String inVoiceNo = intent.getExtras().getString("inVoiceNo");
                if (download.getProgress() == 100) {

                    Toast.makeText(EventsActivity.this, "File downloaded in Downloads folder", Toast.LENGTH_LONG).show();
                    File summaryFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), fName + " " + inVoiceNo + " Summary.xls");
                    Uri path = Uri.fromFile(summaryFile);

                    String mimeType = null;
                    // Uri.fromFile yields a file scheme, so the type comes from the extension
                    // branch, where "xls" is looked up in MimeTypeMap.
                    if (path.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                        ContentResolver cR = getContentResolver();
                        mimeType = cR.getType(path);
                    } else {
                        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(path.toString());
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());


                    }
                    Uri source = null;
                    // Below Android N a plain file URI is passed. From N on, an intent carrying a
                    // file URI throws FileUriExposedException, so a FileProvider content URI is
                    // built instead. Its authority, the package name plus ".provider", must match
                    // a provider declared in the manifest.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                        source = Uri.fromFile(summaryFile);
                    } else {
                        source = FileProvider.getUriForFile(
                                EventsActivity.this,
                                getApplicationContext().getPackageName() + ".provider", summaryFile);
                    }

                    try {

                        Intent intent2 = new Intent(Intent.ACTION_VIEW);

                        intent2.setDataAndType(source, mimeType);
                        // Grants the opening app read access to the content URI; without it the
                        // viewer could not read the file.
                        intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(EventsActivity.this, "File downloaded in Downloads folder" + ". plz install Excel App for display", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };
}
