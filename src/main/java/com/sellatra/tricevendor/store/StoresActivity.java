/*
 * Shows a vendor's own store front and lets the vendor manage it from one screen. It loads the
 * store's details, the communities the store serves and the services offered in the chosen
 * community. From here the vendor can pause or reopen the store or a single service, share the
 * store, set order cutoff days and open related screens. onCreate reads ids from shared
 * preferences and wires the views, then starts getCommunities and getStoreDetails. getCommunities
 * picks a community, stores it in appId and calls getVendorServices, which fills a two-column grid
 * through CreateSubListAdapter. Fields such as appId, comName, storeId, storeTitle and
 * totalShareStatus are rewritten by network callbacks and read later by click handlers, so a tap
 * that comes before a response sees the older value.
 */
package com.sellatra.tricevendor.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.ShareInfoBean;
import com.sellatra.tricevendor.beans.StoreFrontBean;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.dashboard.SearchProductsActivity;
import com.sellatra.tricevendor.events.EventConsumersActivity;
import com.sellatra.tricevendor.events.EventDatesActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.GlideImageLoader;
import com.sellatra.tricevendor.utils.SimpleLocation;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.dankito.richtexteditor.android.RichTextEditor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity so the layout's Toolbar can be installed as the support action bar in
 * onCreate.
 */
public class StoresActivity extends AppCompatActivity {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;

    /**
     * One preferences file carries ids and flags between this screen and the screens it opens;
     * each write below calls commit(), so the value is on disk before the next activity starts
     * reading it.
     */
    private SharedPreferences preferences;
    /**
     * Created once in onCreate and reused for every write, so all the putString calls on this
     * screen go through the same editor.
     */
    private SharedPreferences.Editor editor;
    private TextView com_name,main_home_page_place_holder;
    /**
     * appId starts from preferences and is replaced whenever a community is chosen; storeId starts
     * from preferences and is replaced by the store id the server returns in getStoreDetails.
     */
    private String appId, userId, storeId;
    private RecyclerView store_cat_recycler, cutoffrecycler;
    private LinearLayoutManager mLayoutManager;
    private SimpleLocation mLocation;
    private BusyDialog busyNow;
    private LinearLayout com_layout, dontHO,store_loc_layout,store_url_layout,store_time_layout;
    /**
     * Replaced as a whole on each services response; the adapter keeps a reference to this same
     * list, so a new response always comes with a new adapter.
     */
    private List<StoreServiceBean> createServicelist;
    private CreateSubListAdapter createAdapter;
    private TextView addCategoryBtn, offer_settings,approvalImg,download_summary, shareStore, storeTitleName,storeTiming;
    private TextView editStoreBtn,storeAddress,storeUrl,storeRating,store_discount_percentage;
    private TextView storeDesc1, toolbarTitle;
    private RichTextEditor store_description;
    private ImageView search,storeImage;
    private StoreFrontBean storeFrontBean;
    private ServiceDetailsBean serviceDetailsBean;
    private SwitchCompat userPauseSwitch;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * slotType is overwritten on every row bind and every Set Delivery click, so it holds the
     * value of the row touched last. comId is set only by the cutoff dialog, to the current appId
     * or to "All".
     */
    private String storeTitle, comId, timeslot, slotType, appStatus;
    private String chargeType,storeImg,image,storeApproveStatus;
    private double tricePriceCharge;
    private List<Address> addresses;
    private AlertDialog dialog;
    /**
     * Request code passed with each location permission request in checkLocationPermission; the
     * grant result comes back later tagged with 99.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private BottomSheetDialog bottomDialog;
    /**
     * Starts as an empty list so that showBottomSheetDialog, if opened before the first response,
     * finds size 0 and builds no adapter.
     */
    private List<GenericBean> comList = new ArrayList<>();
    private TextView sentForApprovalBtn;
    /**
     * Keeps at most two decimals and drops trailing zeros, for example 12.5 gives "12.5", 10.0
     * gives "10" and 7.456 gives "7.46".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    private CommunityAdapter communityAdapter;
    /**
     * totalShareStatus holds the server's share status; the value "Closed" makes the share button
     * refuse to share.
     */
    private String userName,comName,userType,totalShareStatus;
    private String[] array= {"0","1","2","3","4","5","6","7"};
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Returns true only when fine location is already granted. Otherwise it starts the permission
     * request, through an explanation dialog when the system says one should be shown, and returns
     * false at once. The user's answer arrives later and asynchronously under request code 99.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(StoresActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            if (ActivityCompat.shouldShowRequestPermissionRationale(StoresActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {


                // The request is made only when OK is pressed; the dialog has no negative button,
                // so closing it any other way leaves the permission unrequested.
                new AlertDialog.Builder(StoresActivity.this)
                        .setTitle("Location")
                        .setMessage("Please allow your location ")

                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                ActivityCompat.requestPermissions(StoresActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {

                // Requests straight away when no explanation is needed; if the user earlier chose
                // not to be asked again, the system denies at once without showing anything.
                ActivityCompat.requestPermissions(StoresActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // Returns false while the request is still pending, so the caller's granted-only
            // branch is skipped on this pass.
            return false;
        } else {
            return true;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);

        // Every key read and written on this screen lives in this file, so
        // names must match wherever else the same keys are used.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        // The editor is obtained once and kept in a field, so every later write in this activity
        // goes through it.
        editor = preferences.edit();
        // userId and appId may be null if no earlier screen saved them; appId is later replaced by
        // the chosen community.
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);
        // Shared dialog used by the share flow: Picasso's onPrepareLoad shows it, and
        // onBitmapLoaded or onBitmapFailed dismisses it.
        busyNow = new BusyDialog(StoresActivity.this, true, false);


        // Initial store id; getStoreDetails replaces it with the id the server returns, and every
        // later request uses that value.
        storeId = preferences.getString("storeFrontId", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The system title is hidden, and the store name is shown in the layout's own text view
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow behaves exactly like the back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Location updates are started in onResume and stopped in onPause, so this object only
        // listens while the screen is in front.
        mLocation = new SimpleLocation(StoresActivity.this);
        mLocation.setBlurRadius(0);

        // if we can't access the location yet
        if (!mLocation.hasLocationEnabled()) {
            // ask the user to enable location access
            SimpleLocation.openSettings(StoresActivity.this);
        }
        // All views are looked up once here; the callbacks and listeners below reach them through
        // these fields.
        com_layout = findViewById(R.id.com_layout);
        com_name = findViewById(R.id.com_name);
        store_cat_recycler = findViewById(R.id.store_cat_recycler);
        dontHO = findViewById(R.id.dont_have_orders);
        offer_settings = findViewById(R.id.offer_settings);
        search = findViewById(R.id.search);
        storeImage = findViewById(R.id.store_image);
        approvalImg = findViewById(R.id.approval_img);
        shareStore = findViewById(R.id.share_store);
        storeTitleName = findViewById(R.id.store_title);
        store_description = findViewById(R.id.store_description);
        storeRating = findViewById(R.id.store_rating);
        storeTiming = findViewById(R.id.store_timing);
        storeAddress = findViewById(R.id.store_location);
        storeUrl = findViewById(R.id.store_url);
        addCategoryBtn = findViewById(R.id.add_category);
        editStoreBtn = findViewById(R.id.edit_store);
        dontHO = findViewById(R.id.dont_have_orders);
        download_summary=findViewById(R.id.download_summary);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        sentForApprovalBtn = findViewById(R.id.send_for_approval);
        main_home_page_place_holder=findViewById(R.id.main_home_page_place_holder);
        userPauseSwitch = findViewById(R.id.pause_switcher);
        store_time_layout = findViewById(R.id.store_time_layout);
        store_loc_layout = findViewById(R.id.store_loc_layout);
        store_url_layout = findViewById(R.id.store_url_layout);
        store_discount_percentage = findViewById(R.id.store_discount_percentage);

        // The two requests run in parallel with no ordering between them; services are loaded only
        // after the communities answer, because that request needs appId.
        getCommunities();
        getStoreDetails();

        // Utils.onRequestPermissionsResult is called directly only when permission is already
        // held; otherwise checkLocationPermission has just started a request instead.
        if (checkLocationPermission()) {
            Utils.onRequestPermissionsResult(StoresActivity.this);
        }

        // The picker opens only while com_name is clickable; getCommunities disables it when the
        // store serves a single community.
        com_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });

        // Passes the appId and storeId current at tap time, so the search covers whichever
        // community was chosen last.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoresActivity.this, SearchProductsActivity.class);
                intent.putExtra("appId", appId);
                intent.putExtra("stId",storeId);
                startActivity(intent);
            }
        });


        offer_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoresActivity.this, StoreOffersActivity.class);
                intent.putExtra("storeFrontId", storeId);
                intent.putExtra("appId", appId);
                startActivity(intent);
            }
        });



        // Clearing cId and updateStore before leaving means onResume reloads only if the opened
        // screen writes "yes" again. The same store id is sent under both extra names.
        addCategoryBtn.setOnClickListener(view -> {
            Intent intent = new Intent(this, StoreServiceCategoriesActivity.class);
            editor.putString("cId", null).commit();
            intent.putExtra("storeId", storeId);
            intent.putExtra("storeFrontId", storeId);
            intent.putExtra("globalCat","yes");
            editor.putString("updateStore",null).commit();
            startActivity(intent);
        });

        // Passes the image URL and title stored by getStoreDetails; if tapped before the first
        // response both extras are null.
        editStoreBtn.setOnClickListener(view -> {
            Intent intent = new Intent(this, CreateNewStoreActivity.class);
            intent.putExtra("storeType", "edit");
            intent.putExtra("storeId", storeId);
            intent.putExtra("catImage", storeImg);
            intent.putExtra("key", storeTitle);
            editor.putString("updateStore",null).commit();
            startActivity(intent);
        });


        // The switch has already flipped when onClick runs, so isChecked is the state the vendor
        // wants. StorePauseChangeStatus then asks for confirmation, and cancelling it reloads
        // details so the switch returns to the server's state.
        userPauseSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status;
                if (userPauseSwitch.isChecked()) {
                    status = "On";
                    StorePauseChangeStatus(status);

                } else {
                    status = "Pause";
                    StorePauseChangeStatus(status);
                }
                // Reapplies the switch text style after each toggle.
                userPauseSwitch.setSwitchTextAppearance(StoresActivity.this, R.style.SwitchTextAppearance);
            }
        });
        // Sharing runs in three steps: the daily-limit check on totalShareStatus, the storage
        // permission check, and then recording the share while the store image downloads.
        shareStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if ("Closed".equalsIgnoreCase(totalShareStatus)){
                  Toast.makeText(StoresActivity.this, "Sorry share limit exceeded, please try next day.", Toast.LENGTH_LONG).show();
              }else {
                // Without the permission this tap only asks for it under request code 500; nothing
                // is shared on this tap.
                if (ContextCompat.checkSelfPermission(StoresActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
                } else {
                    // storeFrontBean stays null until a details response arrives, and until then a
                    // tap does nothing.
                    if (storeFrontBean != null) {
                        // The share is recorded at the same time as the image download starts; on
                        // a 200 reply saveShareInfo reloads details, which refreshes
                        // totalShareStatus and can hide the button.
                        saveShareInfo(storeFrontBean.getShareURL());
                        Picasso.with(StoresActivity.this).load(storeFrontBean.getImage())
                                .into(shareTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        // Every failure in writing the file or building the URI
                                        // lands in the catch at the end and ends with a toast, so
                                        // the chooser never opens without an attachment.
                                        try {
                                            if (busyNow != null) busyNow.dismis();
                                            // Uses the app's own external files folder;
                                            // getExternalFilesDir returns null when storage is
                                            // unavailable, and the resulting exception is caught
                                            // below.
                                            String rootSdDirectory =
                                                    getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
                                            File file = new File(rootSdDirectory + "/" + "trices");
                                            if (!file.exists()) {
                                                file.mkdirs();
                                            }
                                            // Each share creates a new file named from
                                            // Date.toString() plus the store id, so taps in
                                            // different seconds never overwrite each other;
                                            // nothing here deletes the files afterwards.
                                            String filename = new Date().toString() + storeId + ".jpg";
                                            File file1 = new File(file, filename);
                                            // The finally block closes the stream even when
                                            // compress or flush throws; the image is written as
                                            // JPEG at quality 90.
                                            FileOutputStream out = new FileOutputStream(file1);
                                            try {
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                                out.flush();
                                            } finally {
                                                out.close();
                                            }
                                            // The authority must match a FileProvider declared in
                                            // the manifest whose paths cover this folder.
                                            // Otherwise getUriForFile throws, and the outer catch
                                            // ends the share with a message.
                                            Uri contentUri = FileProvider.getUriForFile(StoresActivity.this, "com.sellatra.tricevendor.provider", file1);
                                            Intent i = new Intent(Intent.ACTION_SEND);
                                            i.setType("text/plain");
                                            i.putExtra(Intent.EXTRA_SUBJECT, "Trice");
                                            i.putExtra(Intent.EXTRA_TEXT, storeFrontBean.getShareMessage() + " " + storeFrontBean.getShareURL());
                                            i.putExtra(Intent.EXTRA_STREAM, contentUri);
                                            i.setType("image/*");
                                            // Lets the receiving app open the content URI without
                                            // holding any storage permission of its own.
                                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            // A failure to launch the chooser is only logged here;
                                            // the outer catch and its toast cover errors before
                                            // this point.
                                            try {
                                                startActivity(Intent.createChooser(i, "Share via"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(StoresActivity.this, "Unable to share the store, please try again.", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        // A failed download only closes the busy dialog; the share
                                        // is still recorded by saveShareInfo but nothing is sent.
                                        if (busyNow != null) busyNow.dismis();
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        // Picasso calls this before an image that must be fetched,
                                        // which is why the busy dialog is shown here rather than
                                        // at the tap.
                                        if (busyNow != null) busyNow.show();
                                    }
                                });
                    }
                }
            }
            }
        });

        // The summary button is visible only when the "serviceType" preference is "event"; the
        // store name, community and store id are written to preferences for the next screen to
        // read.
        download_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoresActivity.this, EventConsumersActivity.class);
                editor.putString("eName", storeTitle).commit();
                editor.putString("eAppId", appId).commit();
                editor.putString("eId", storeId).commit();
                startActivity(intent);
            }
        });

        // The pull-to-refresh spinner is stopped at once rather than when the loads finish;
        // getCommunities shows its own busy dialog instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                getCommunities();
                getStoreDetails();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The flag is not cleared here, so once a screen writes "yes" every later resume reloads
        // details and services until a click handler here resets it to null. The services load
        // uses the appId current at resume.
        if("yes".equalsIgnoreCase(preferences.getString("updateStore",null))){
           getStoreDetails();
           getVendorServices(appId);
        }
        // "updateCom" is never reset in this class, so once set every resume reloads the
        // communities.
        if("yes".equalsIgnoreCase(preferences.getString("updateCom",null))){
            getCommunities();
        }

        // Updates start only when the permission is already held; onPause stops them again, so the
        // two calls stay paired.
        if (ContextCompat.checkSelfPermission(StoresActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mLocation != null) {
                mLocation.beginUpdates();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocation != null) {
            mLocation.endUpdates();
        }
    }


    /**
     * Binds each StoreServiceBean to a card in the services grid and routes the card's buttons and
     * switch. It works on the list passed in, and getVendorServices replaces the whole adapter on
     * each load.
     */
    public class CreateSubListAdapter extends RecyclerView.Adapter<subListHolder> {

        LayoutInflater inflater;
        List<StoreServiceBean> services;

        public CreateSubListAdapter(Context activity, List<StoreServiceBean> createServicelist) {
            this.services = createServicelist;
            inflater = LayoutInflater.from(activity);

        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The parent is passed so the layout params are resolved, but attach is false because
            // RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.store_service_item, viewGroup, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final subListHolder holder, int i) {

            // The position i is captured by the click listeners below. Since getItemViewType gives
            // each position its own type, a holder is never rebound to another position, so the
            // captured i stays correct until the list is replaced.
            final StoreServiceBean createBean = services.get(i);

            // Any other value, null included, shows the switch off.
            if ("On".equalsIgnoreCase(createBean.getServiceStatus())) {
                holder.serviceSwitch.setChecked(true);
            } else {
                holder.serviceSwitch.setChecked(false);
            }

            if (createBean.getService() != null) {
                holder.title.setTypeface(Utils.getTypeface(StoresActivity.this));
                holder.title.setText(createBean.getService());
            }
            // Both caches are skipped, so the icon is downloaded on each bind and a changed image
            // at the same URL appears; no_image is shown on error. A null icon URL leaves the
            // image view as inflated.
            if (createBean.getServiceIcon() != null) {
                RequestOptions myOptions = new RequestOptions()
                        .error(R.drawable.no_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
                new GlideImageLoader(holder.icon, holder.progress).load(createBean.getServiceIcon(), myOptions);
            }


            // Written to the shared field, so after a full bind it holds the slot type of the last
            // row bound.
            slotType = createBean.getSlotType();


            // 90-minute and same-day services have no price sheet button; because holders are
            // never shared across positions, the hidden state stays with this row.
            if("90MintsSlots".equalsIgnoreCase(slotType)||"SameDaySlots".equalsIgnoreCase(slotType)){
                holder.priceSheet.setVisibility(View.GONE);
            }

            // Any non-null slot type shows the button, including types the click handler below
            // ignores.
            if(slotType!=null){
                holder.setSlots.setVisibility(View.VISIBLE);
                holder.setSlots.setText("Set Delivery");
            }else{
                holder.setSlots.setVisibility(View.GONE);
            }


            holder.setSlots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreServiceBean serviceBean = services.get(i);

                    slotType = serviceBean.getSlotType();
                    Intent intent = null;
                    // Each known slot type opens its own setup screen with the store and service
                    // ids. "CustomDate" opens the cutoff-days dialog instead, and any other type,
                    // null included, does nothing.
                    if ("CustomSlots".equalsIgnoreCase(slotType)) {

                        intent = new Intent(StoresActivity.this, ServiceTimeSlotsActivity.class);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeName",storeTitle);
                        intent.putExtra("appId",appId);
                        intent.putExtra("sid",serviceBean.getServiceId());
                        intent.putExtra("type",serviceBean.getService());
                    }else if ("OnlyDates".equalsIgnoreCase(slotType)){
                        intent = new Intent(StoresActivity.this, CustomDatesActivity.class);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeName",storeTitle);
                        intent.putExtra("sid",serviceBean.getServiceId());
                        intent.putExtra("type",serviceBean.getService());
                        intent.putExtra("appId",appId);
                        // "ts" carries the service's default slot here, while the event branch
                        // below sends the store-level timeslot field.
                        intent.putExtra("ts",serviceBean.getDefaultSlot());
                    }  else if ("90MintsSlots".equalsIgnoreCase(slotType)||"SameDaySlots".equalsIgnoreCase(slotType)){
                        intent = new Intent(StoresActivity.this, SameDayNinghtyMinDeliveryActivity.class);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeName",storeTitle);
                        intent.putExtra("sid",serviceBean.getServiceId());
                        intent.putExtra("type",serviceBean.getService());
                        intent.putExtra("appId",appId);
                        // The whole service bean is serialised to JSON, so the next screen
                        // receives every field without another request.
                        intent.putExtra("json", Utils.getJson(serviceBean));
                    }else if ("EventSlots".equalsIgnoreCase(slotType)){
                        // The event branch sends a fixed "event" type and no appId, unlike the
                        // other branches.
                        intent = new Intent(StoresActivity.this, EventDatesActivity.class);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeName", storeTitle);
                        intent.putExtra("type", "event");
                        intent.putExtra("sid",serviceBean.getServiceId());
                        intent.putExtra("ts",timeslot);
                    }else if ("CustomDate".equalsIgnoreCase(slotType)){
                        StoreServiceBean createBean = services.get(i);
                        submitBufferDays(createBean);
                        return;
                    }else {
                        return;
                    }

                    // Reached only by the branches that built an intent, since the others return,
                    // so intent is never null here.
                    intent.putExtra("slotType", serviceBean.getSlotType());
                    startActivity(intent);
                }
            });


            // The card and the View Products button do the same thing: they clear cId and write
            // the service id, store id and service name to preferences for StoreProductsActivity
            // to read.
            holder.cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StoreServiceBean createBean = services.get(i);
                    if (createBean != null) {
                        Intent intent = new Intent(StoresActivity.this, StoreProductsActivity.class);
                        intent.putExtra("serviceId", createBean.getServiceId());
                        editor.putString("cId",null).commit();
                        editor.putString("SserviceId", createBean.getServiceId()).commit();
                        editor.putString("storeId", storeId).commit();
                        editor.putString("type", createBean.getService()).commit();
                        intent.putExtra("slotType", createBean.getSlotType());
                        startActivity(intent);
                    }
                }
            });

            holder.viewProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StoreServiceBean createBean = services.get(i);
                    if (createBean != null) {
                        Intent intent = new Intent(StoresActivity.this, StoreProductsActivity.class);
                        intent.putExtra("serviceId", createBean.getServiceId());
                        editor.putString("cId",null).commit();
                        editor.putString("SserviceId", createBean.getServiceId()).commit();
                        editor.putString("storeId", storeId).commit();
                        editor.putString("type", createBean.getService()).commit();
                        intent.putExtra("slotType", createBean.getSlotType());
                        startActivity(intent);
                    }
                }
            });


            // The price sheet screen receives its ids as extras, not through preferences.
            holder.priceSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreServiceBean createBean = services.get(i);
                    Intent intent = new Intent(StoresActivity.this, PriceSheetActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("serviceId", createBean.getServiceId());
                    intent.putExtra("appId", appId);
                    intent.putExtra("key", createBean.getService());
                    startActivity(intent);
                }
            });



            // The switch is already flipped here; the holder's own switch is passed on so a
            // network failure can flip it back.
            holder.serviceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreServiceBean createBean = services.get(i);
                    String status;
                    if (holder.serviceSwitch.isChecked()) {
                        status = "On";
                        ServicePauseChangeStatus(status,createBean,holder.serviceSwitch);

                    } else {
                        status = "Pause";
                        ServicePauseChangeStatus(status,createBean,holder.serviceSwitch);
                    }

                    // Reapplies the switch text style after each toggle, as for the store switch.
                    holder.serviceSwitch.setSwitchTextAppearance(StoresActivity.this, R.style.SwitchTextAppearance);
                }
            });

        }
        /**
         * Using the position as the view type gives every row its own type, so RecyclerView never
         * reuses one row's holder for another; rows are not recycled between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public int getItemCount() {
            return services.size();
        }

    }

    /**
     * Looks its views up once per holder; the adapter only reads these fields.
     */
    class subListHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;
        ProgressBar progress;
        LinearLayout cardItem;
        TextView setSlots;
        TextView viewProducts;
        TextView priceSheet;
        SwitchCompat serviceSwitch;

        subListHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            cardItem = itemView.findViewById(R.id.card_item);
            progress = itemView.findViewById(R.id.prog);
            setSlots = itemView.findViewById(R.id.set_slots);
            viewProducts = itemView.findViewById(R.id.view_products);
            priceSheet = itemView.findViewById(R.id.price_sheet);
            serviceSwitch = itemView.findViewById(R.id.service_switch);
            CardView serviceCard=itemView.findViewById(R.id.service_card);
        }

    }

    /**
     * Shows a local busy dialog, fetches the store's communities with the vendor token and makes
     * the first one current. The dialog closes on success and on failure; a failure changes
     * nothing else.
     */
    private void getCommunities() {

        if (Utils.isNetworkAvailable(StoresActivity.this)) {
            // This is a local dialog, separate from the busyNow field, and it is closed in
            // onResponse and onFailure.
            final BusyDialog busyNow = new BusyDialog(StoresActivity.this, true, false);
            busyNow.show();

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            apiService.getVendorStoreCommunities(storeId,preferences.getString("access_token_vendor",null)).enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyNow.dismis();
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    busyNow.dismis();
                    if (null != result) {
                        // A null body or any code other than "200" leaves the screen and
                        // preferences unchanged.
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            comList = new ArrayList<>();
                            // The empty list made on the line above is replaced at once; the
                            // server list may be null, which the next check handles.
                            comList = result.getGenericList();
                            if (comList != null && comList.size() > 0) {
                                search.setVisibility(View.VISIBLE);
                                com_layout.setVisibility(View.VISIBLE);
                                com_name.setText(comList.get(0).getValue());
                                // The first community becomes current on every reload, replacing
                                // one chosen earlier from the sheet. For example, after picking
                                // the second community a pull-to-refresh switches back to the
                                // first.
                                appId = comList.get(0).getId();
                                comName= comList.get(0).getValue();
                                editor.putString("appid", appId).commit();
                                editor.putString("appName", comList.get(0).getValue()).commit();
                                editor.putString("appStatus","yes").commit();
                                // With one community the picker is disabled and its arrow removed;
                                // with more than one it gets a rounded green background and a
                                // drop-down arrow.
                                if (comList.size() == 1) {
                                    com_layout.setBackground(null);
                                    com_name.setClickable(false);
                                    com_name.setEnabled(false);
                                    com_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                                } else {
                                    com_layout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_green));
                                    com_name.setClickable(true);
                                    com_name.setEnabled(true);
                                    com_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_down_drop_circle_outline,0);
                                }
                                // Services are requested only after appId has been set from the
                                // first community.
                                getVendorServices(appId);
                            } else {
                                // With no communities the search and community bar are hidden and
                                // appStatus is "no"; services are not reloaded, so the grid keeps
                                // what it showed before.
                                search.setVisibility(View.GONE);
                                com_layout.setVisibility(View.GONE);
                                editor.putString("appStatus","no").commit();
                            }

                        }

                    }
                }
            });
        } else {
            Toast.makeText(StoresActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Linear case-insensitive search for a spinner label. It returns 0 when nothing matches or
     * myString is null, so the spinner falls back to its first item. For example, "3 day's" gives
     * 3 in the cutoff list, and null gives 0.
     */
    private int getIndex(Spinner spinner, String myString){
        int count = spinner.getCount();
        int index = 0;
        for (int i=0;i<spinner.getCount();i++){
            String s= (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Loads the store with the vendor token and fills the header, badges and switches. It shows no
     * busy dialog, and a failure leaves the screen as it was.
     */
    private void getStoreDetails() {

        if (Utils.isNetworkAvailable(StoresActivity.this)) {


            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreFrontBean> call2 = apiService.getStoreDetails(storeId,preferences.getString("access_token_vendor",null));
            call2.enqueue(new Callback<StoreFrontBean>() {
                @Override
                public void onResponse(Call<StoreFrontBean> call, Response<StoreFrontBean> response) {
                    // Assigned before the null check, so an empty body clears storeFrontBean and
                    // later share taps do nothing.
                    storeFrontBean = response.body();

                    if (null != storeFrontBean) {
                        if (storeFrontBean.getResponseCode().equalsIgnoreCase("200")) {

                            editor.putString("gstNumber", storeFrontBean.getGstNumber()).commit();
                            storeApproveStatus = storeFrontBean.getApproveStatus();
                            editor.putString("storeApproveStatus", storeApproveStatus).commit();
                            // Every later request on this screen uses the id the server returns
                            // here.
                            storeId = storeFrontBean.getStoreId();
                            editor.putString("storeOnOffStatus",storeFrontBean.getStatus()).commit();
                            totalShareStatus=storeFrontBean.getShareStatus();
                            editor.putString("totalShareStatus",totalShareStatus).commit();

                                // Add Category is shown only for approved stores. The share button
                                // is shown only when the store is also "On" and the share status
                                // is not "Closed".
                                if ("Approved".equalsIgnoreCase(storeFrontBean.getApproveStatus())) {
                                addCategoryBtn.setVisibility(View.VISIBLE);
                                if ("On".equalsIgnoreCase(storeFrontBean.getStatus())){
                                    shareStore.setVisibility(View.VISIBLE);
                                    if ("Closed".equalsIgnoreCase(totalShareStatus)){
                                        shareStore.setAlpha(0.3f);
                                        shareStore.setVisibility(View.GONE);
                                    }else {
                                        shareStore.setVisibility(View.VISIBLE);
                                        shareStore.setAlpha(1);
                                    }
                                }else {
                                    shareStore.setVisibility(View.GONE);
                                }

                            } else {
                                shareStore.setVisibility(View.GONE);
                                addCategoryBtn.setVisibility(View.GONE);

                            }

                            storeTitle = storeFrontBean.getName();
                            storeTitleName.setText(Utils.getInitCaps(storeFrontBean.getName()));
                            // Input is turned off before the HTML is loaded, so the description is
                            // shown read-only.
                            store_description.setInputEnabled(false);
                            store_description.setHtml(storeFrontBean.getDescription());
                            storeRating.setText(String.valueOf(storeFrontBean.getRating()));

                            // Each optional row (timing, address, web page) is hidden when its
                            // value is null or empty.
                            if(storeFrontBean.getTimeSlotDescription()!=null && !storeFrontBean.getTimeSlotDescription().equals("")){
                                store_time_layout.setVisibility(View.VISIBLE);
                                storeTiming.setText(Utils.getInitCaps(storeFrontBean.getTimeSlotDescription()));
                            }else{
                                store_time_layout.setVisibility(View.GONE);
                            }

                            if(storeFrontBean.getAddress()!=null && !storeFrontBean.getAddress().equals("")){
                                store_loc_layout.setVisibility(View.VISIBLE);
                                storeAddress.setText(Utils.getInitCaps(storeFrontBean.getAddress()));
                            }else{
                                store_loc_layout.setVisibility(View.GONE);
                            }

                            if(storeFrontBean.getWebPageUrl()!=null && !storeFrontBean.getWebPageUrl().equals("")){
                                store_url_layout.setVisibility(View.VISIBLE);
                                storeUrl.setText(storeFrontBean.getWebPageUrl());
                            }else{
                                store_url_layout.setVisibility(View.GONE);
                            }



                            // timeslot is stored for the event branch of the Set Delivery handler.
                            timeslot = storeFrontBean.getTimeslot();

                            // "serviceType" is read from preferences, not from this response.
                            if ("event".equalsIgnoreCase(preferences.getString("serviceType", null))) {
                                download_summary.setVisibility(View.VISIBLE);
                            }else{
                                download_summary.setVisibility(View.GONE);
                            }

                            storeImg = storeFrontBean.getImage();
                            if (storeImg != null) {
                                // The application context keeps the load independent of this
                                // activity's lifecycle; caching is off so a replaced image at the
                                // same URL is shown.
                                Glide
                                        .with(getApplicationContext())
                                        .load(storeFrontBean.getImage())
                                        .apply(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .placeholder(R.drawable.no_image))
                                        .into(storeImage);
                            }


                            // Any status other than "On" turns the switch off. setChecked does not
                            // fire the switch's OnClickListener, so a refresh never reopens the
                            // confirm dialog.
                            if ("On".equalsIgnoreCase(storeFrontBean.getStatus())) {
                                userPauseSwitch.setChecked(true);
                            } else if ("Pause".equalsIgnoreCase(storeFrontBean.getStatus())) {
                                userPauseSwitch.setChecked(false);
                            }else {
                                userPauseSwitch.setChecked(false);
                            }


                            // Each known approval status gets its own badge text and colour, and
                            // an unknown status shows its raw text on the block colour. The
                            // approval button is hidden in every branch, and a null status leaves
                            // the badge unchanged.
                            if (storeFrontBean.getApproveStatus() != null) {
                                if ("Pending".equalsIgnoreCase(storeFrontBean.getApproveStatus())) {
                                    approvalImg.setText("PENDING");
                                    approvalImg.setBackgroundColor(getResources().getColor(R.color.lunch));
                                    sentForApprovalBtn.setVisibility(View.GONE);
                                    sentForApprovalBtn.setText("Sent for approval");
                                } else if ("Rejected".equalsIgnoreCase(storeFrontBean.getApproveStatus())) {
                                    approvalImg.setText("REJECTED");
                                    approvalImg.setBackgroundColor(getResources().getColor(R.color.red));
                                    sentForApprovalBtn.setVisibility(View.GONE);
                                } else if ("Approved".equalsIgnoreCase(storeFrontBean.getApproveStatus())) {
                                    approvalImg.setText("APPROVED");
                                    approvalImg.setBackgroundColor(getResources().getColor(R.color.green_plus));
                                    sentForApprovalBtn.setVisibility(View.GONE);
                                } else if ("Requested".equalsIgnoreCase(storeFrontBean.getApproveStatus())) {
                                    approvalImg.setText("REQUEST SENT");
                                    approvalImg.setBackgroundColor(getResources().getColor(R.color.blue));
                                    sentForApprovalBtn.setVisibility(View.GONE);
                                    sentForApprovalBtn.setText("REQUEST SENT");
                                    sentForApprovalBtn.setBackground(null);
                                    sentForApprovalBtn.setClickable(false);
                                    sentForApprovalBtn.setEnabled(false);
                                } else {
                                    approvalImg.setText(storeFrontBean.getApproveStatus());
                                    approvalImg.setBackgroundColor(getResources().getColor(R.color.block));
                                    sentForApprovalBtn.setVisibility(View.GONE);
                                }
                            }

                            // The listener is set again on each load and only shows a toast when
                            // the button text is exactly "Send for approval".
                            sentForApprovalBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (sentForApprovalBtn.getText().toString().equals("Send for approval")) {
                                        Toast.makeText(StoresActivity.this, "Request Sent", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            // The discount is boxed, so null and zero both hide the label. For
                            // example, 12.5 is shown as "12.5% OFF" and 10.0 as "10% OFF".
                            if(storeFrontBean.getFlatDiscount()!=null && storeFrontBean.getFlatDiscount()>0){
                                store_discount_percentage.setVisibility(View.VISIBLE);
                                store_discount_percentage.setText(format.format(storeFrontBean.getFlatDiscount())+"% OFF");
                            } else {
                                store_discount_percentage.setVisibility(View.GONE);
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<StoreFrontBean> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(StoresActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the services of this store in the given community and shows them in a two-column
     * grid. Each successful response builds a new adapter and layout manager, so the scroll
     * position resets; a failure changes nothing.
     */
    private void getVendorServices(String communityId) {
        if (Utils.isNetworkAvailable(StoresActivity.this)) {

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call2 = apiService.getStoreServices(storeId, communityId,preferences.getString("access_token_vendor",null));
            call2.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();

                    if (null != result) {
                        createServicelist = result.getStoreServices();
                        // A null or empty list hides the grid and shows the empty view; a null
                        // body leaves both unchanged.
                        if (createServicelist != null && createServicelist.size() > 0) {
                            dontHO.setVisibility(View.GONE);
                            store_cat_recycler.setVisibility(View.VISIBLE);
                            createAdapter = new CreateSubListAdapter(StoresActivity.this, createServicelist);
                            store_cat_recycler.setAdapter(createAdapter);
                            store_cat_recycler.setHasFixedSize(true);
                            GridLayoutManager mLayoutManager = new GridLayoutManager(StoresActivity.this, 2);
                            store_cat_recycler.setLayoutManager(mLayoutManager);
                        } else {
                            store_cat_recycler.setVisibility(View.GONE);
                            dontHO.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(StoresActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records a share of shareUrl for the current user. Without a network it silently does nothing
     * while the share itself still goes ahead, and only a "200" reply reloads details to refresh
     * the share limit.
     */
    private void saveShareInfo(String shareUrl) {


        if (Utils.isNetworkAvailable(StoresActivity.this)) {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setId(Long.valueOf(userId));
            shareInfoBean.setShareUrl(shareUrl);
            Call<Result> call = apiInterface.saveShareInfo(shareInfoBean,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();

                    if (null != result) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            getStoreDetails();
                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }
            });
        }


    }

    /**
     * Builds a new bottom sheet each time it is opened and keeps it in bottomDialog, so a tap on a
     * community row can dismiss it.
     */
    private void showBottomSheetDialog() {

        View view = getLayoutInflater().inflate(R.layout.community_bottom_sheet_dialog, null);

        bottomDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // Forces the sheet fully open when shown, so the whole list is visible without
                // dragging it up first.
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet));
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        cutoffrecycler = view.findViewById(R.id.cutoff_recycler);
        SearchView searchView = view.findViewById(R.id.search_view);
        TextView title = view.findViewById(R.id.title_bottom_sheet);
        title.setText("COMMUNITIES");

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle the view's own touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
        cutoffrecycler.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle the view's own touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        // The search view is tied to this activity's searchable info; filtering itself is done by
        // the query listener set below.
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // setIconified(false) shows the text field expanded, and clearFocus keeps the keyboard
        // from opening when the sheet appears.
        searchView.setIconified(false);
        searchView.setQueryHint("Search community");

        searchView.clearFocus();

        // The search field is shown only for more than 10 communities; with an empty list no
        // adapter is attached and the sheet shows nothing.
        if (comList != null && comList.size() > 0) {
            if(comList.size()>10){
                searchView.setVisibility(View.VISIBLE);
            }else{
                searchView.setVisibility(View.GONE);
            }

            communityAdapter = new CommunityAdapter(this, comList);
            cutoffrecycler.setAdapter(communityAdapter);
            cutoffrecycler.setHasFixedSize(true);
            cutoffrecycler.setLayoutManager(new LinearLayoutManager(this));
        }

        bottomDialog.setContentView(view);
        bottomDialog.show();
        // Both typing and submitting run the same filter; returning false leaves SearchView's own
        // handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (communityAdapter != null)
                    communityAdapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (communityAdapter != null)
                    communityAdapter.getFilter().filter(query);
                return false;
            }
        });
    }


    /**
     * Asks whether the service change applies to every community or only the current one, then
     * sends it. The positive button, labelled "All Communities", sends communityId "All", and the
     * negative one, labelled with comName, sends the current appId. The dialog cannot be cancelled
     * by back or outside taps, so one of its three controls must be used.
     */
    private void ServicePauseChangeStatus( String status, StoreServiceBean createBean, SwitchCompat serviceSwitch){

        View view = getLayoutInflater().inflate(R.layout.service_off_on_layout, null);

        TextView title = view.findViewById(R.id.custom_dialog_title);
        ImageView cancelBtn = view.findViewById(R.id.dailog_close);
        TextView communityBtn = view.findViewById(R.id.custom_dialog_positive);
        TextView allComBtn = view.findViewById(R.id.custom_dialog_negative);
        TextView contentText=view.findViewById(R.id.contentText);
        final Dialog dialog = new Dialog(StoresActivity.this);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        communityBtn.setText("All Communities");
        allComBtn.setText(comName+" Only");
        title.setText("SERVICE - ON - OFF");
        String message;
        // The message depends on the requested status: "On" asks to reopen the service and
        // anything else asks to close it.
        if ("On".equalsIgnoreCase(status)){
            message="Re-Open My "+createBean.getService()+" Service In ?";
            contentText.setText(message);
        }else {
            message="Close My "+createBean.getService()+" Service In ?";
            contentText.setText(message);
        }


        communityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Utils.isNetworkAvailable(StoresActivity.this)) {
                    StoreServiceBean storeServiceBean = new StoreServiceBean();
                    storeServiceBean.setStoreId(storeId);
                    storeServiceBean.setCommunityId("All");
                    storeServiceBean.setServiceId(createBean.getServiceId());
                    storeServiceBean.setUpdatedBy(userId);
                    storeServiceBean.setServiceStatus(status);


                    Utils.getJson(storeServiceBean);

                    ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> callStatus = service.updateStoreServiceStatus(storeServiceBean,preferences.getString("access_token_vendor",null));

                    callStatus.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result result = response.body();
                            if (null != result) {
                                // On "200" the services reload so every switch reflects the
                                // server, and a toast describes the new state. On "500" they
                                // reload and the server's message is shown; any other code changes
                                // nothing, so the switch keeps the vendor's toggle.
                                if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                    getVendorServices(appId);
                                if (status.equals("On")) {
                                    Toast.makeText(StoresActivity.this, "Your " + createBean.getService() + " service is available for the customer's orders",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(StoresActivity.this, "Your " + createBean.getService() +
                                            " service is hidden for the customers", Toast.LENGTH_LONG).show();
                                }
                                } else if ("500".equalsIgnoreCase(result.getResponseCode())) {
                                    getVendorServices(appId);
                                    Toast.makeText(StoresActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            // On a network failure the switch is reset to the opposite of the
                            // request; a request for "On" leaves it off.
                            serviceSwitch.setChecked(!"On".equalsIgnoreCase(status));
                            Toast.makeText(StoresActivity.this, "Unable to update service status, please try again.", Toast.LENGTH_LONG).show();
                        }
                    });


                } else {
                    Toast.makeText(StoresActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The request from this button differs from the one above only in communityId, which is
        // the current appId instead of "All".
        allComBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Utils.isNetworkAvailable(StoresActivity.this)) {
                    StoreServiceBean storeServiceBean = new StoreServiceBean();
                    storeServiceBean.setStoreId(storeId);
                    storeServiceBean.setCommunityId(appId);
                    storeServiceBean.setServiceId(createBean.getServiceId());
                    storeServiceBean.setUpdatedBy(userId);
                    storeServiceBean.setServiceStatus(status);


                    Utils.getJson(storeServiceBean);

                    ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> callStatus = service.updateStoreServiceStatus(storeServiceBean,preferences.getString("access_token_vendor",null));

                    callStatus.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result result = response.body();
                            if (null != result) {
                                if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                    getVendorServices(appId);
                                    if (status.equals("On")) {
                                        Toast.makeText(StoresActivity.this, "Your " + createBean.getService() + " service is available for the customer's orders",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(StoresActivity.this, "Your " + createBean.getService() +
                                                " service is hidden for the customers", Toast.LENGTH_LONG).show();
                                    }
                                } else if ("500".equalsIgnoreCase(result.getResponseCode())) {
                                    getVendorServices(appId);
                                    Toast.makeText(StoresActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            serviceSwitch.setChecked(!"On".equalsIgnoreCase(status));
                            Toast.makeText(StoresActivity.this, "Unable to update service status, please try again.", Toast.LENGTH_LONG).show();
                        }
                    });


                } else {
                    Toast.makeText(StoresActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Closing without choosing reloads the services, which undoes the toggle the switch
        // already shows.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getVendorServices(appId);
            }
        });


    }

    /**
     * Confirms a store-wide status change and sends it with the store id, status and user id. Both
     * NO and the close icon reload details, which resets the switch to the server's state.
     */
    private void StorePauseChangeStatus(String status){

        View view = getLayoutInflater().inflate(R.layout.store_off_on_layout, null);

        TextView title = view.findViewById(R.id.custom_dialog_title);
        ImageView cancelBtn = view.findViewById(R.id.dailog_close);
        TextView yesBtn = view.findViewById(R.id.custom_dialog_positive);
        TextView noBtn = view.findViewById(R.id.custom_dialog_negative);
        TextView contentText=view.findViewById(R.id.contentText);
        final Dialog dialog = new Dialog(StoresActivity.this);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        yesBtn.setText("  YES   ");
        noBtn.setText("   NO   ");
        title.setText("STORE - ON - OFF");
        String message;
        if ("On".equalsIgnoreCase(status)){
            message="Confirm Store Re-Open?";
            contentText.setText(message);
        }else {
            message="Confirm Store Close?";
            contentText.setText(message);
        }


        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Utils.isNetworkAvailable(StoresActivity.this)) {
                    ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> callStatus = service.pauseOrActiveMyStore(storeId,status,userId,preferences.getString("access_token_vendor",null));

                    callStatus.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result result = response.body();
                            if (null != result) {
                                // On "200" or "500" the details reload so the switch, share button
                                // and badges match the server; any other code leaves the switch as
                                // toggled.
                                if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                    getStoreDetails();
                                    if (status.equals("On")) {
                                        Toast.makeText(StoresActivity.this, "Your store is available for the customer's orders",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(StoresActivity.this, "Your store is hidden for the customers", Toast.LENGTH_LONG).show();
                                    }
                                } else if ("500".equalsIgnoreCase(result.getResponseCode())) {
                                    getStoreDetails();
                                    Toast.makeText(StoresActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            // A network failure flips the switch back to the opposite of the
                            // requested status.
                            userPauseSwitch.setChecked(!"On".equalsIgnoreCase(status));
                            Toast.makeText(StoresActivity.this, "Unable to update store status, please try again.", Toast.LENGTH_LONG).show();
                        }
                    });


                } else {
                    Toast.makeText(StoresActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getStoreDetails();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getStoreDetails();
            }
        });


    }

    /**
     * Holds the row views of the community list; only the name and the card are used by the
     * adapter.
     */
    class CommunityHolder extends RecyclerView.ViewHolder {

        TextView communityName;
        CardView communityCard;
        public GenericBean student;

        CommunityHolder(View view) {
            super(view);
            communityName = view.findViewById(R.id.community_name);
            ImageView aptImg = view.findViewById(R.id.apt_img);
            communityCard = view.findViewById(R.id.community_card);
        }
    }

    /**
     * Shows the communities in the bottom sheet and filters them by name. items is the full list
     * and filteredItems is what is shown; both start as the same list.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> implements Filterable {

        LayoutInflater inflater;
        List<GenericBean> items;
        List<GenericBean> filteredItems;

        public CommunityAdapter(Context context, List<GenericBean> items) {
            this.items = items;
            this.filteredItems = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Case-insensitive substring match on each community's name; for example "PAR"
                    // becomes "par" and matches "Green Park". An empty query returns the full
                    // list.
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = items;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean row : items) {
                            if (row.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(row);
                            }
                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown list and redraws every row.
                    filteredItems = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            // A null list is shown as no rows.
            if (filteredItems != null)
                return filteredItems.size();
            return 0;
        }

        @Override
        public void onBindViewHolder(final CommunityHolder holder, int position) {
            final GenericBean bean = filteredItems.get(position);
            holder.communityName.setText(bean.getValue());

            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the row at tap time from the current filtered list. Choosing a
                    // community makes it current, saves it and reloads only the services; store
                    // details are not reloaded.
                    GenericBean b = filteredItems.get(position);
                    bottomDialog.dismiss();
                    com_name.setText(b.getValue());
                    appId = b.getId();
                    editor.putString("appid", appId).commit();
                    editor.putString("appName", b.getValue()).commit();
                    comName=b.getValue();
                    getVendorServices(appId);

                }
            });

        }

        @Override
        public CommunityHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The parent is passed for layout params only; RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.community_items, parent, false);
            CommunityHolder holder = new CommunityHolder(view);
            return holder;
        }
    }


    /**
     * Builds an alert with a text field prefilled with the service's current cutoff days, and
     * stores it in alertBufferDialog so the cancel button can dismiss it.
     */
    private void showBufferDaysDialog(StoreServiceBean createBean){

            AlertDialog.Builder builder = new AlertDialog.Builder(StoresActivity.this);
            View layout_basic = getLayoutInflater().inflate(R.layout.buffer_days_dialog, null);
            builder.setView(layout_basic);
            EditText editText = layout_basic.findViewById(R.id.buffer_dates_edtTxt);
            Button submitBuffer=layout_basic.findViewById(R.id.submit_buffer_dates_btn);
            Button cancelBuffer=layout_basic.findViewById(R.id.cancel_buffer_dates_btn);
            // Concatenating with an empty string turns the number into text, for example 3 becomes
            // "3".
            editText.setText(""+createBean.getCutoffDays());
            alertBufferDialog=builder.create();
            alertBufferDialog.show();


            submitBuffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String days=editText.getText().toString();

                }
            });

            cancelBuffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertBufferDialog.dismiss();
                }
            });


    }

    /**
     * Field rather than a local so the button listeners set up in showBufferDaysDialog can dismiss
     * the dialog.
     */
    private AlertDialog alertBufferDialog;

    /**
     * Holds the id string of the last spinner item reported as selected, for example "3"; the
     * submit handler parses it.
     */
    private String bufferDaysStr;
    private static final String ONLY_DATES = "SET CUSTOM DATES";
    private static final String CUSTOM_SLOTS = "SET DELIVERY SLOTS";
    private static final String CUSTOM_DAYS = "DELIVERY BUFFER DAYS";
    private static final String SET_DELIVERY = "Set Delivery";
    private static final String EVENT_DATES = "SET EVENT SLOTS";
    private static final String FIXED_SLOTS = "SET FIXED SLOTS";
    private List<GenericBean> bufferDaysList;
    private List<GenericBean> loadBeans;
    private List<GenericBean> beans;
    private List<GenericBean> minQtyList;
    private List<String> minList;
    private HashMap<String, String> minPair;
    private HashMap<String, String> minRevPair;

    /**
     * Lets the vendor pick 0 to 7 cutoff days for a service and apply them to the current
     * community or to all of them. The spinner starts on the service's current value, and the
     * change is sent only after a community scope is chosen.
     */
    private void submitBufferDays(StoreServiceBean createBean) {

        View view1 = getLayoutInflater().inflate(R.layout.service_cutoff_layout, null);

        TextView title = view1.findViewById(R.id.custom_dialog_title);
        ImageView cancelBtn = view1.findViewById(R.id.dailog_close);
        TextView communityBtn = view1.findViewById(R.id.custom_dialog_positive);
        TextView allComBtn = view1.findViewById(R.id.custom_dialog_negative);
        Spinner cutoffSpinner = view1.findViewById(R.id.cutoff_spinner);
        RadioGroup communityGroup = view1.findViewById(R.id.com_group);
        RadioButton allBtn = view1.findViewById(R.id.all);
        RadioButton singleBtn = view1.findViewById(R.id.single);
        bufferDaysList = new ArrayList<>();
        minList = new ArrayList<>();
        minPair = new HashMap<>();
        minRevPair = new HashMap<>();
        GenericBean b6 = new GenericBean();
        b6.setId("0");
        b6.setValue("0 Day's");
        GenericBean b5 = new GenericBean();
        b5.setId("1");
        b5.setValue("1 Day");
        GenericBean b4 = new GenericBean();
        b4.setId("2");
        b4.setValue("2 Day's");
        GenericBean b3 = new GenericBean();
        b3.setId("3");
        b3.setValue("3 Day's");
        GenericBean b2 = new GenericBean();
        b2.setId("4");
        b2.setValue("4 Day's");
        GenericBean b = new GenericBean();
        b.setId("5");
        b.setValue("5 Day's");
        GenericBean b0 = new GenericBean();
        b0.setId("6");
        b0.setValue("6 Day's");
        GenericBean b7 = new GenericBean();
        b7.setId("7");
        b7.setValue("7 Day's");

        // The order added makes each spinner position equal its day count: position 3 is "3 Day's"
        // with id "3".
        bufferDaysList.add(b6);
        bufferDaysList.add(b5);
        bufferDaysList.add(b4);
        bufferDaysList.add(b3);
        bufferDaysList.add(b2);
        bufferDaysList.add(b);
        bufferDaysList.add(b0);
        bufferDaysList.add(b7);


        // minList keeps the labels in spinner order, minPair maps a label to its id and minRevPair
        // maps an id back to its label.
        if (bufferDaysList != null && bufferDaysList.size() > 0) {
            for (GenericBean bean : bufferDaysList) {
                minList.add(bean.getValue());
                minPair.put(bean.getValue(), bean.getId());
                minRevPair.put(bean.getId(), bean.getValue());
            }
        }


        ArrayAdapter minQtyAdapter = new ArrayAdapter(StoresActivity.this, android.R.layout.simple_spinner_dropdown_item, minList);
        cutoffSpinner.setAdapter(minQtyAdapter);

        // Preselects the current value: 3 becomes "3", then "3 Day's", then index 3. A value
        // outside 0 to 7 finds no label, so getIndex returns 0 and "0 Day's" is selected.
        cutoffSpinner.setSelection(getIndex(cutoffSpinner, minRevPair.get(String.valueOf(createBean.getCutoffDays()))));

        final Dialog dialog = new Dialog(StoresActivity.this);
        dialog.setContentView(view1);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        communityBtn.setText("Submit");
        allComBtn.setText("Cancel");
        title.setText("Set Order Cutoff Days");
        allBtn.setText("Apply To All Communities");
        // The single-community option is labelled with comName as it stands when the dialog opens.
        singleBtn.setText("Apply to " + comName+ " Only");


        // Filled only when Submit sends the request, and then with the values chosen at that
        // moment.
        final StoreServiceBean serviceBean = new StoreServiceBean();

        // Keeps comId in step with the radio choice; Submit reads the group again in any case.
        communityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.single) {
                    comId = appId;
                } else if (i == R.id.all) {
                    comId = "All";
                }
            }
        });

        cutoffSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedTiming = cutoffSpinner.getItemAtPosition(position).toString();
                // Turns the chosen label back into its id, for example "5 Day's" gives "5".
                bufferDaysStr = minPair.get(selectedTiming);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        communityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scope is read again at submit, so comId matches the checked button whether
                // or not the change listener fired.
                int selectedId = communityGroup.getCheckedRadioButtonId();
                if (selectedId == R.id.single) {
                    comId = appId;
                } else if (selectedId == R.id.all) {
                    comId = "All";
                }


                // -1 means no button is checked; the dialog stays open with a toast.
                if (communityGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(StoresActivity.this, "Please select all or single community", Toast.LENGTH_LONG).show();
                } else {
                    // Without a network nothing happens and the dialog stays open.
                    if (Utils.isNetworkAvailable(StoresActivity.this)) {
                        dialog.dismiss();


                        serviceBean.setStoreId(storeId);
                        // The id string becomes the day count, for example "3" gives 3.
                        serviceBean.setCutoffDays(Integer.parseInt(bufferDaysStr));
                        serviceBean.setUpdatedBy(userId);
                        serviceBean.setServiceId(createBean.getServiceId());
                        serviceBean.setCommunityId(comId);
                        Utils.getJson(serviceBean);

                        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                        Call<Result> call = service.saveStoreCutoffDays(serviceBean,preferences.getString("access_token_vendor",null));
                        call.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                Result result = response.body();

                                // Any non-null body is treated as success, whatever its response
                                // code, and the services reload to show the new value.
                                if (result != null) {
                                    Toast.makeText(StoresActivity.this, "Buffer days updated successfully", Toast.LENGTH_LONG).show();
                                    getVendorServices(appId);
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                            }
                        });
                    }
                }
            }
        });

        // The negative button, labelled "Cancel", only closes the dialog and sends nothing.
        allComBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


}
