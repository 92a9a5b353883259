/*
 * Shows a vendor's own store page: a header with the store's details, its approval badge and a
 * pause switch, then a two-level list of menu categories and their items with buttons to edit,
 * hide, promote or delete them. On creation it reads the session from SharedPreferences and calls
 * getStoreDetails. That reply fills the shared fields (storeId, storeFrontId, serviceDetailsBean,
 * slot type, share status) and then calls getStoreMenus, so the list is built only after
 * serviceDetailsBean is set. SectionRecyclerAdapter draws one row per category and nests an
 * ExapandAdapter for its items; their buttons call back into the activity's network methods,
 * several of which reload the whole page through getStoreDetails on a "200" reply. The
 * "updateStore", "storeMainPos" and "storeSubPos" preference keys carry state across launched
 * editors: onResume reloads when the flag reads "yes", and the saved positions restore the scroll.
 */
package com.sellatra.tricevendor.store;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CustomTimeSlotBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.ShareInfoBean;
import com.sellatra.tricevendor.beans.StoreFrontBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.events.EventConsumersActivity;
import com.sellatra.tricevendor.events.EventDatesActivity;
import com.sellatra.tricevendor.events.EventsFormActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import net.dankito.richtexteditor.android.RichTextEditor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page state lives in fields shared by the outer class, both adapters and every network callback.
 * The ids and labels read by the click handlers start null and are filled by the store details
 * reply, so a handler that fires before that reply passes null along.
 */
public class MyStoreDetailsActivity extends AppCompatActivity {
    /**
     * moreOptions shows one of the slot labels declared below, and its click handler picks the
     * next screen by comparing its current text with those labels.
     */
    private TextView toolbarTitle,approvalImg,storeTitleName,storeTiming,storeAddress,storeUrl,priceSheet,storeRating,
            addCategoryBtn, moreOptions,editStoreBtn,
            download_summary,sentForApprovalBtn,main_home_page_place_holder,shareStore,store_discount_percentage;
    private ImageView toolbarImg, storeImage;
    private LinearLayout store_time_layout,store_loc_layout,store_url_layout,dontHO;
    private RecyclerView menuDetailsRecycler;
    private SectionRecyclerAdapter adapter;
    private SwitchCompat userPauseSwitch;
    private Animation animationUp;
    private Animation animationDown;
    private SharedPreferences preferences;
    private RichTextEditor store_description ;
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Category list from the last menu reply. openCatDialog reads it to build the category picker,
     * and it stays null until a menu reply arrives.
     */
    private List<StoreMenu>storeMenuList;
    /**
     * storeId starts as the value saved under "SstoreId" and is overwritten by the id in each
     * store details reply; storeFrontId comes only from that reply. slotType, timeslot,
     * bufferDaysStr and totalShareStatus are also copied from it, and promotionMenuLimitStatus
     * comes from the menu reply.
     */
    private String userId,appId,serviceId,storeId,storeApproveStatus,storeTitle,storeImg,storeFrontId,image,
            userName,chargeType,tricePriceCharge,bufferDaysStr,slotType,timeslot,promotionMenuLimitStatus,totalShareStatus;
    private CardView menuDialogBtn;
    private DecimalFormat format;
    /**
     * One editor shared by all handlers. The writes made before a startActivity are committed
     * synchronously, so the launched screen can read them as soon as it starts.
     */
    SharedPreferences.Editor editor;
    private LinearLayoutManager linearLayoutManager5;
    /**
     * Assigned only by the store details reply. Both adapters and openCatDialog read its form
     * type, so none of them may run before that reply has arrived.
     */
    private ServiceDetailsBean serviceDetailsBean;
    private int scrollPosition;
    /**
     * Used as the request code for the storage permission request made from the share buttons.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    /**
     * Labels shown on moreOptions. getStoreDetails maps the store's slotType onto one of them, and
     * the click handler routes by comparing the button text, so changing a label string changes
     * both what is displayed and where the tap leads.
     */
    private static final String CUSTOM_SLOTS = "SET DELIVERY SLOTS";
    private static final String ONLY_DATES = "SET CUSTOM DATES";
    private static final String FIXED_SLOTS = "SET FIXED SLOTS";
    private static final String CUSTOM_DAYS = "DELIVERY BUFFER DAYS";
    private static final String EVENT_DATES = "SET EVENT SLOTS";
    /**
     * dialog is the category picker built by openCatDialog and cancelled by CreateSubListAdapter
     * after a pick. alertBufferDialog is the buffer-days dialog, closed by its cancel button or by
     * a "200" save reply.
     */
    private AlertDialog dialog,alertBufferDialog;
    /**
     * Holds the second confirmation built by the item delete flow. deleteItem and
     * hideUnhideCategoryOrItem dismiss whatever dialog this field holds when their reply is "200".
     */
    SweetAlertDialog sweetAlertDialog;

    {
        // "#.#" prints at most one decimal and drops a trailing zero: 249.5 prints "249.5", 150.0
        // prints "150", and 99.96 rounds to "100".
        format = new DecimalFormat("#.#");
    }

    /**
     * Binds views, reads the session and the selected store from the "trice_vendor_0.1"
     * preferences, starts the asynchronous store load and wires the page buttons. Because
     * getStoreDetails only enqueues a call, the listeners set below are in place before its reply
     * updates the fields they read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_details);
        // Each key read here defaults to null when absent, so a missing "SstoreId" sends a null
        // store id to the details call.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName",null);
        appId = preferences.getString("appid", null);
        // catName is both the toolbar title and the value the summary button later stores as
        // "eName".
        String catName = preferences.getString("Skey", null);
        serviceId = preferences.getString("SserviceId", null);
        storeId = preferences.getString("SstoreId", null);
        image = preferences.getString("ScatImage", null);

        menuDetailsRecycler = findViewById(R.id.store_menu_details_recycler);
        menuDialogBtn = findViewById(R.id.menu_dialog_btn);
        shareStore    = findViewById(R.id.share_store);
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down_animation);
        animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(catName);

        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);
        // Disk and memory caching are both off, so the category image is fetched again each time
        // the screen opens; the logo shows until it loads.
        Glide.with(getApplicationContext())
                .load(image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into(toolbarImg);

        // The name stored under "appName" fills the community label in the toolbar.
        String appName = preferences.getString("appName", null);
        TextView community_name = (TextView) toolbar.findViewById(R.id.community_name);
        community_name.setText(appName);

        storeImage = (ImageView) findViewById(R.id.store_image);
        approvalImg = (TextView) findViewById(R.id.approval_img);
        storeTitleName = (TextView) findViewById(R.id.store_title);
        store_description = (RichTextEditor) findViewById(R.id.store_description);
        storeRating = (TextView) findViewById(R.id.store_rating);
        storeTiming = (TextView) findViewById(R.id.store_timing);
        storeAddress = (TextView) findViewById(R.id.store_location);
        storeUrl = (TextView) findViewById(R.id.store_url);
        addCategoryBtn = (TextView) findViewById(R.id.add_category);
        editStoreBtn = (TextView) findViewById(R.id.edit_store);
        moreOptions = (TextView) findViewById(R.id.more);
        priceSheet = (TextView) findViewById(R.id.price_sheet);
        dontHO = (LinearLayout) findViewById(R.id.dont_have_orders);
        download_summary = (TextView) findViewById(R.id.download_summary);
        sentForApprovalBtn = (TextView) findViewById(R.id.send_for_approval);
        main_home_page_place_holder = (TextView) findViewById(R.id.main_home_page_place_holder);
        userPauseSwitch = (SwitchCompat) findViewById(R.id.pause_switcher);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        store_time_layout = (LinearLayout) findViewById(R.id.store_time_layout);
        store_loc_layout = (LinearLayout) findViewById(R.id.store_loc_layout);
        store_url_layout = (LinearLayout) findViewById(R.id.store_url_layout);
        store_discount_percentage = (TextView) findViewById(R.id.store_discount_percentage);
        userPauseSwitch.setSwitchTextAppearance(this,R.style.SwitchTextAppearance);

        // The reply to this call arrives later on the main thread and fills storeId, storeFrontId,
        // storeImg, storeTitle and the other fields the listeners below use.
        getStoreDetails();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow and the options-menu home item both go through onBackPressed, which also
        // resets the saved scroll positions.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Opens category management for this service; storeFrontId is null until the details reply
        // lands. Clearing "updateStore" before starting means onResume reloads on return only if
        // something writes "yes" in between.
        addCategoryBtn.setOnClickListener(v -> {
            Intent resultIntent = new Intent(MyStoreDetailsActivity.this, ServiceCategoriesActivity.class);
            resultIntent.putExtra("serviceId", serviceId);
            resultIntent.putExtra("storeId", storeFrontId);
            editor.putString("updateStore",null).commit();
            startActivity(resultIntent);
        });

        // Opens the store editor in edit mode with the current id, image and title; the same
        // "updateStore" reset decides whether onResume reloads afterwards.
        editStoreBtn.setOnClickListener(v -> {
            Intent intent1 = new Intent(MyStoreDetailsActivity.this, CreateNewStoreActivity.class);
            intent1.putExtra("storeType", "edit");
            intent1.putExtra("storeId", storeId);
            intent1.putExtra("serviceId", serviceId);
            intent1.putExtra("catImage", storeImg);
            intent1.putExtra("key", storeTitle);
            editor.putString("updateStore",null).commit();
            startActivity(intent1);
        });

        // The switch has already toggled when onClick runs, so checked means the vendor is
        // reopening ("On") and unchecked means closing ("Pause"). The scope dialog then decides
        // which request is sent.
        userPauseSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userPauseSwitch.isChecked()) {
                    StorePauseChangeStatus("On");
                    userPauseSwitch.setSwitchTextAppearance(MyStoreDetailsActivity.this, R.style.SwitchTextAppearance);
                }
                else{
                    StorePauseChangeStatus("Pause");
                    userPauseSwitch.setSwitchTextAppearance(MyStoreDetailsActivity.this, R.style.SwitchTextAppearance);
                }
            }
        });

        // Opens the price sheet for this store. getStoreDetails hides this button for the
        // EventsForm type, where each category row shows its own price sheet link instead.
        priceSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyStoreDetailsActivity.this, PriceSheetActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("catImage", storeImg);
                intent.putExtra("key", storeTitle);
                startActivity(intent);
            }
        });

        // Routes by the label getStoreDetails put on the button: delivery slots, custom dates and
        // event slots open their screens, and the buffer-days label opens a dialog instead. Text
        // matching none of the four does nothing, and for other slot types the button is hidden
        // anyway.
        moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreOptions.getText().toString().equals(CUSTOM_SLOTS)){
                    Intent intent1 = new Intent(MyStoreDetailsActivity.this, CustomTimeSlotsActivity.class);
                    intent1.putExtra("storeId", storeId);
                    intent1.putExtra("storeName", storeTitle);
                    startActivity(intent1);
                }
                else if(moreOptions.getText().toString().equals(ONLY_DATES)){
                    Intent intent1 = new Intent(MyStoreDetailsActivity.this, CustomDatesActivity.class);
                    intent1.putExtra("storeId", storeId);
                    intent1.putExtra("storeName", storeTitle);
                    intent1.putExtra("type", "dates");
                    intent1.putExtra("ts", timeslot);
                    startActivity(intent1);
                }
                else if(moreOptions.getText().toString().equals(EVENT_DATES)){
                    Intent intent1 = new Intent(MyStoreDetailsActivity.this, EventDatesActivity.class);
                    intent1.putExtra("storeId", storeId);
                    intent1.putExtra("storeName", storeTitle);
                    intent1.putExtra("type", "event");
                    intent1.putExtra("ts", timeslot);
                    startActivity(intent1);
                }
                else if(moreOptions.getText().toString().equals(CUSTOM_DAYS)){
                    showBufferDaysDialog();
                }
            }
        });
        // Clears the reload flag and opens the category picker; picking a category scrolls this
        // page rather than starting another screen.
        menuDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("updateStore",null).commit();
                openCatDialog();
            }
        });

        // A share status of "Closed" stops here with a toast; otherwise the storage write
        // permission is requested when it is not yet granted, using the request code declared
        // above.
        shareStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("Closed".equalsIgnoreCase(totalShareStatus)){
                    Toast.makeText(MyStoreDetailsActivity.this,"Sorry share limit exceeded, please try next day.",Toast.LENGTH_LONG).show();
                }
                else {
                    if (ContextCompat.checkSelfPermission(MyStoreDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, COUNTDOWN_RUNNING_TIME);
                    }
                }
            }
        });

        // Stores the event name, app id and store id under "eName", "eAppId" and "eId" before
        // starting the consumers screen. The intent carries no extras, so those keys are the only
        // hand-off. getStoreDetails shows this button only for the EventsForm type.
        download_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyStoreDetailsActivity.this, EventConsumersActivity.class);
                editor.putString("eName", catName).commit();
                editor.putString("eAppId", appId).commit();
                editor.putString("eId", storeId).commit();
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to the views
     * inflated for this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Enqueues a system download of url into a trices folder under external storage, named
     * fileName plus ".jpg". The folder is created first when missing. The download may use Wi-Fi
     * or mobile data but not roaming.
     */
    public void downloadFile(String url, String fileName) {
        File direct = new File(Environment.getExternalStorageDirectory()+"/trices" );

        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // If any setter throws, the stack trace is printed and the request is still enqueued with
        // whatever settings were applied before the exception.
        try {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Demo")
                    .setDescription("Something useful. No, really.")
                    .setDestinationInExternalPublicDir("/trices", fileName + ".jpg");
        }catch (Exception e){
            e.printStackTrace();
        }

        // enqueue hands the request to the system DownloadManager and returns at once; the
        // transfer runs outside this activity.
        mgr.enqueue(request);
    }

    /**
     * Shows a scope dialog for a store status change. The positive button ("All Communities")
     * sends status through pauseOrActiveMyStore with storeFrontId, and the negative one ("This
     * Community") through pauseMyMenu with storeId. status is "On" or "Pause", as chosen by the
     * switch handler.
     */
    private void StorePauseChangeStatus(String status){
        View confirmDailog = this.getLayoutInflater().inflate(R.layout.store_off_on_layout, null);
        TextView title       = (TextView) confirmDailog.findViewById(R.id.custom_dialog_title);
        ImageView dailog_close = (ImageView) confirmDailog.findViewById(R.id.dailog_close);
        TextView confirm    = (TextView) confirmDailog.findViewById(R.id.custom_dialog_positive);
        TextView cancel     = (TextView) confirmDailog.findViewById(R.id.custom_dialog_negative);
        Dialog dialog = new Dialog(MyStoreDetailsActivity.this);
        dialog.setContentView(confirmDailog);
        // Back presses do not close it, so the dialog ends only through one of its three buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        confirm.setText("All Communities");
        cancel.setText("This Community");
        // The title follows the direction of the change: "On" asks where to reopen, any other
        // status where to close.
        if(status.equalsIgnoreCase("On"))
             title.setText("Re-Open My Store In ?");
        else
            title.setText("Close My Store In ?");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has already flipped when this runs. A "500" reply or a network failure
                // turns it back to its previous state; a missing connection or the close icon
                // leaves it as tapped.
                dialog.dismiss();
                if (Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);
                    // Only codes "200" and "500" are handled; any other code or an empty body
                    // leaves the switch as tapped and shows nothing.
                    Call<Result> call = apiService.pauseOrActiveMyStore(storeFrontId,status,userId,preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result bean = response.body();
                            if(bean != null){
                                if("200".equalsIgnoreCase(bean.getResponseCode())) {
                                    if (status.equals("On")) {
                                        Toast.makeText(MyStoreDetailsActivity.this, "Your store is available for the customer's orders", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(MyStoreDetailsActivity.this, "Your store is hidden for the customers", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else if("500".equalsIgnoreCase(bean.getResponseCode())){
                                    // A "500" reply puts the switch back to its state before the
                                    // tap and shows the server's message.
                                    userPauseSwitch.setChecked("Pause".equals(status));
                                    Toast.makeText(MyStoreDetailsActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            userPauseSwitch.setChecked("Pause".equals(status));
                            Toast.makeText(MyStoreDetailsActivity.this, "Unable to update store status, please try again.", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(MyStoreDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same request shape as the positive button, but scoped to this community: pauseMyMenu
        // receives storeId instead of storeFrontId.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> call = apiService.pauseMyMenu(storeId,status,userId,preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result bean = response.body();
                            if(bean != null){
                                if("200".equalsIgnoreCase(bean.getResponseCode())) {
                                    if (status.equals("On")) {
                                        Toast.makeText(MyStoreDetailsActivity.this, "Your store is available for the customer's orders", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(MyStoreDetailsActivity.this, "Your store is hidden for the customers", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else if("500".equalsIgnoreCase(bean.getResponseCode())){
                                    // As in the other branch, "Pause" means the tap unchecked the
                                    // switch, so passing true restores it, while "On" puts it back
                                    // to unchecked.
                                    userPauseSwitch.setChecked("Pause".equals(status));
                                    Toast.makeText(MyStoreDetailsActivity.this,bean.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            userPauseSwitch.setChecked("Pause".equals(status));
                            Toast.makeText(MyStoreDetailsActivity.this, "Unable to update store status, please try again.", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(MyStoreDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Closing here sends no request, so the switch keeps the state the tap gave it.
        dailog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends statusId for the given id through updateDeleteStatus; the item delete flow passes the
     * menu item id with "Delete". On "200" it dismisses the confirmation held in sweetAlertDialog,
     * reloads the page and toasts with name. Other codes and empty bodies show nothing, and a
     * network failure shows a retry toast.
     */
    final void deleteItem(String storeFrontId,String statusId,String name,String catDetail){
        if (Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.updateDeleteStatus(storeFrontId, statusId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result bean = response.body();

                    if (bean != null) {
                        if ("200".equalsIgnoreCase(bean.getResponseCode())) {
                            sweetAlertDialog.dismissWithAnimation();
                            getStoreDetails();
                            Toast.makeText(MyStoreDetailsActivity.this, name +" Deletion Successful", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(MyStoreDetailsActivity.this, name + " Deletion failed, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(MyStoreDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fetches the categories for serviceId with the given status while a busy dialog is shown. The
     * add-category button is shown only when a "200" reply holds at least one category; a null or
     * empty list hides it.
     */
    private void getServiceCategories(String statusId){
        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(MyStoreDetailsActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<Result> call = apiService.getServiceCategories(serviceId, statusId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result bean = response.body();

                    if(bean != null) {
                        if ("200".equalsIgnoreCase(bean.getResponseCode())) {
                            List<GenericBean> catList = bean.getGenericList();
                            if(catList != null && catList.size() > 0){
                                addCategoryBtn.setVisibility(View.VISIBLE);
                            }
                            else{
                                addCategoryBtn.setVisibility(View.GONE);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Loads the store and redraws the header: saves charge type, platform charge and GST number to
     * preferences, copies ids and slot data into fields, sets visibility by approval and form
     * type, and finally calls getStoreMenus. It is also the reload called after successful delete,
     * hide, promote, share and buffer-day updates, so each of those rebuilds the menu list too.
     */
    private void getStoreDetails() {
        if (Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<StoreFrontBean> call = apiService.getStoreDetails(storeId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<StoreFrontBean>() {
                @Override
                public void onResponse(Call<StoreFrontBean> call, Response<StoreFrontBean> response) {
                    StoreFrontBean bean = response.body();

                    // Only a "200" reply updates anything; other codes, an empty body and a
                    // network failure leave the page as it was, with no message.
                    if(bean != null && bean.getResponseCode().equalsIgnoreCase("200")) {
                        serviceDetailsBean = bean.getServiceDetails();
                        chargeType         = bean.getChargeType();
                        tricePriceCharge   = String.valueOf(bean.getPlatformCharge());
                        // These three values are written to preferences, each committed at once,
                        // so other screens can read them without another request.
                        editor.putString("chargeType", chargeType).commit();
                        editor.putString("tricePriceCharge", tricePriceCharge).commit();
                        editor.putString("gstNumber", bean.getGstNumber()).commit();
                        storeApproveStatus = bean.getApproveStatus();
                        // The store id is replaced by the one in the reply, so later calls and
                        // launched screens use the server's value rather than the one saved in
                        // preferences.
                        storeId       = bean.getStoreId();
                        storeFrontId       = String.valueOf(bean.getStoreFrontId());
                        totalShareStatus  = bean.getShareStatus();
                        // The share and add-category buttons appear only for an approved store;
                        // share is also hidden while the share status is "Closed".
                        if("Approved".equalsIgnoreCase(bean.getApproveStatus())) {
                            addCategoryBtn.setVisibility(View.VISIBLE);
                            if(!"Closed".equalsIgnoreCase(totalShareStatus)) {
                                shareStore.setVisibility(View.VISIBLE);
                                shareStore.setAlpha(1);
                            }
                            else{
                                shareStore.setAlpha((float) 0.3);
                                shareStore.setVisibility(View.GONE);
                            }
                        }
                        else{
                            shareStore.setVisibility(View.GONE);
                            addCategoryBtn.setVisibility(View.GONE);
                        }

                        storeTitle    = bean.getName();
                        // storeTitle keeps the name as received and is passed to the editors,
                        // while the header shows it through Utils.getInitCaps.
                        storeTitleName.setText(Utils.getInitCaps(bean.getName()));
                        // The rich text view is display-only here; setHtml renders the stored
                        // description as HTML.
                        store_description.setInputEnabled(false);
                        store_description.setHtml(bean.getDescription());
                        storeRating.setText(String.valueOf(bean.getRating()));
                        // The timing, address and web link rows are each shown only for a
                        // non-null, non-empty value and hidden otherwise, so a blank field leaves
                        // no empty row.
                        if(bean.getTimeSlotDescription() != null && !bean.getTimeSlotDescription().equals("")){
                            store_time_layout.setVisibility(View.VISIBLE);
                            storeTiming.setText(Utils.getInitCaps(bean.getTimeSlotDescription()));
                        }
                        else{
                            store_time_layout.setVisibility(View.GONE);
                        }
                        if(bean.getAddress() != null && !bean.getAddress().equals("")){
                            store_loc_layout.setVisibility(View.VISIBLE);
                            storeAddress.setText(Utils.getInitCaps(bean.getAddress()));
                        }
                        else{
                            store_loc_layout.setVisibility(View.GONE);
                        }
                        if(bean.getWebPageUrl() != null && !bean.getWebPageUrl().equals("")){
                            store_url_layout.setVisibility(View.VISIBLE);
                            storeUrl.setText(bean.getWebPageUrl());
                        }
                        else{
                            store_url_layout.setVisibility(View.GONE);
                        }
                        slotType   = bean.getSlotType();
                        timeslot   = bean.getTimeslot();
                        // EventsForm stores swap the page price sheet and category picker for the
                        // event summary button; other form types show those two and hide the
                        // summary.
                        if("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                            priceSheet.setVisibility(View.GONE);
                            menuDialogBtn.setVisibility(View.GONE);
                            download_summary.setVisibility(View.VISIBLE);
                        }
                        else {
                            priceSheet.setVisibility(View.VISIBLE);
                            menuDialogBtn.setVisibility(View.VISIBLE);
                            download_summary.setVisibility(View.GONE);
                        }
                        // Comparison ignores case, so "customslots" also matches. Any other
                        // slotType, null included, hides the button.
                        if("CustomSlots".equalsIgnoreCase(slotType)){
                            moreOptions.setText(CUSTOM_SLOTS);
                        }
                        else if("CustomDate".equalsIgnoreCase(slotType)){
                            moreOptions.setText(CUSTOM_DAYS);
                        }
                        else if("OnlyDates".equalsIgnoreCase(slotType)){
                            moreOptions.setText(ONLY_DATES);
                        }else if("EventSlots".equalsIgnoreCase(slotType)){
                            moreOptions.setText(EVENT_DATES);
                        }
                        else {
                            moreOptions.setVisibility(View.GONE);
                        }

                        storeImg      = bean.getImage();
                        // Kept as text to prefill the buffer-days dialog.
                        bufferDaysStr = String.valueOf(bean.getAdvancedDays());
                        Glide.with(getApplicationContext())
                                .load(bean.getImage())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                                .into(storeImage);
                        // The switch is set only for "On" and "Pause"; any other status leaves it
                        // as it was. setChecked does not fire the click listener, so no scope
                        // dialog opens from here.
                        if(bean.getStatus().equals("On")){
                            userPauseSwitch.setChecked(true);
                        }
                        else if(bean.getStatus().equals("Pause")){
                            userPauseSwitch.setChecked(false);
                        }
                        // Each known approval status gets its label and colour on the badge; an
                        // unknown value is shown as received on the block colour, and null leaves
                        // the badge untouched. The send-for-approval button is hidden in every
                        // branch.
                        if (bean.getApproveStatus() != null) {
                            if ("Pending".equalsIgnoreCase(bean.getApproveStatus())) {
                                // Pending also sets the button text to "Send for approval", the
                                // only text its click handler reacts to.
                                approvalImg.setText("PENDING");
                                approvalImg.setBackgroundColor(getResources().getColor(R.color.lunch));

                                sentForApprovalBtn.setVisibility(View.GONE);
                                sentForApprovalBtn.setText("Send for approval");
                            } else if ("Rejected".equalsIgnoreCase(bean.getApproveStatus())) {
                                approvalImg.setText("REJECTED");
                                approvalImg.setBackgroundColor(getResources().getColor(R.color.red));

                                sentForApprovalBtn.setVisibility(View.GONE);
                            } else if ("Approved".equalsIgnoreCase(bean.getApproveStatus())) {
                                approvalImg.setText("APPROVED");
                                approvalImg.setBackgroundColor(getResources().getColor(R.color.green_plus));

                                sentForApprovalBtn.setVisibility(View.GONE);
                            } else if ("Requested".equalsIgnoreCase(bean.getApproveStatus())) {
                                // Requested also clears the button's background and disables it,
                                // in addition to hiding it.
                                approvalImg.setText("REQUEST SENT");
                                approvalImg.setBackgroundColor(getResources().getColor(R.color.blue));

                                sentForApprovalBtn.setVisibility(View.GONE);
                                sentForApprovalBtn.setText("REQUEST SENT");
                                sentForApprovalBtn.setBackground(null);
                                sentForApprovalBtn.setClickable(false);
                                sentForApprovalBtn.setEnabled(false);
                            } else {
                                approvalImg.setText(bean.getApproveStatus());
                                approvalImg.setBackgroundColor(getResources().getColor(R.color.block));

                                sentForApprovalBtn.setVisibility(View.GONE);
                            }
                        }
                        // Only toasts while the button still reads "Send for approval"; no request
                        // is sent.
                        sentForApprovalBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(sentForApprovalBtn.getText().toString().equals("Send for approval")){
                                    Toast.makeText(MyStoreDetailsActivity.this,"Request Sent",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        if(bean.getFlatDiscount() != null && bean.getFlatDiscount() > 0){
                            store_discount_percentage.setVisibility(View.VISIBLE);
                            // Example: a flat discount of 12.5 shows "12.5% OFF", and 20.0 shows
                            // "20% OFF". Null or zero hides the badge.
                            store_discount_percentage.setText(format.format(bean.getFlatDiscount()) + "% OFF");
                        }
                        else {
                            store_discount_percentage.setVisibility(View.GONE);
                        }
                        // Menus are loaded only after serviceDetailsBean is assigned above, since
                        // the adapters read its form type while binding. The storeId passed here
                        // is the value from the reply.
                        getStoreMenus(storeId,serviceDetailsBean.getMultipleQuantity());
                    }
                }

                @Override
                public void onFailure(Call<StoreFrontBean> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(MyStoreDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks getStoreMenuWithDetails when multipleQuantity is "No" and getStoreMenu otherwise, then
     * rebuilds the category list. A null body or a network failure shows a retry toast; an empty
     * or null list swaps the recycler for the no-orders placeholder.
     */
    private void getStoreMenus(String storeFrontId, String multipleQuantity) {
        if (Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
            // The busy dialog is closed in both the reply and the failure callbacks.
            final BusyDialog busyDialog = new BusyDialog(MyStoreDetailsActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call;
            if(multipleQuantity.equals("No")){
                call = apiService.getStoreMenuWithDetails(storeFrontId,preferences.getString("access_token_vendor", null));
            }
            else {
                call = apiService.getStoreMenu(storeFrontId,preferences.getString("access_token_vendor", null));
            }
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result bean = response.body();
                    if(bean != null) {
                        storeMenuList = bean.getStoreMenu();
                        if (storeMenuList != null && storeMenuList.size() > 0) {
                            menuDetailsRecycler.setVisibility(View.VISIBLE);
                            dontHO.setVisibility(View.GONE);

                            // The reply's status is kept for the item rows, where "LimitOver"
                            // disables their promote buttons.
                            promotionMenuLimitStatus = bean.getStatus();
                            // A new adapter and layout manager are set on every load, so scroll
                            // state resets; the saved "storeMainPos" then brings back the row the
                            // vendor last edited.
                            adapter = new SectionRecyclerAdapter(MyStoreDetailsActivity.this, storeMenuList);
                            menuDetailsRecycler.setAdapter(adapter);
                            menuDetailsRecycler.setHasFixedSize(true);
                            linearLayoutManager5 = new LinearLayoutManager(MyStoreDetailsActivity.this);
                            menuDetailsRecycler.setLayoutManager(linearLayoutManager5);
                            // storeMainPos is written when an editor is launched from a row and
                            // reset to 0 on back, so a fresh visit starts at the top.
                            menuDetailsRecycler.smoothScrollToPosition(preferences.getInt("storeMainPos",0));
                        } else {
                            menuDetailsRecycler.setVisibility(View.GONE);
                            dontHO.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(MyStoreDetailsActivity.this, "Unable to load menu, please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(MyStoreDetailsActivity.this, "Unable to load menu, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(MyStoreDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Returns the index of the first category whose name equals category, using the adapter
     * currently on the given recycler and storing it in the adapter field. If no name matches, it
     * throws AssertionError rather than returning a sentinel.
     */
    private int getTargetPosition(RecyclerView menuDetailsRecycler, String category) {
        adapter = (SectionRecyclerAdapter) menuDetailsRecycler.getAdapter();
        for (int i = 0; i < adapter.storeMenus.size(); i++) {
            StoreMenu menu = adapter.storeMenus.get(i);
            if (menu.getCategory().equals(category)) {
                return i;
            }
        }
        throw new AssertionError("target is guaranteed to be in the list");
    }
    /**
     * super.onBackPressed finishes the activity, and the preference writes after it still run:
     * both saved positions return to 0 and the reload flag is cleared, so the next visit starts at
     * the top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor.putInt("storeSubPos",0).commit();
        editor.putInt("storeMainPos",0).commit();
        editor.putString("updateStore",null).commit();
    }

    /**
     * A type of "cat" sends the category id with storeFrontId through updateCategoryStatus; any
     * other type sends a menu item id through updateMenuStatus. status is "Active" or "Deactive".
     * On "200" the page reloads and the toast wording follows status, where any value other than
     * "Active" reads as hidden. A network failure shows a retry toast.
     */
    final void hideUnhideCategoryOrItem(String id,String status,String name,String type){
        if (Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call;
            if(type.equals("cat")){
                call = apiService.updateCategoryStatus(id,storeFrontId, status,preferences.getString("access_token_vendor", null));
            }
            else{
                call = apiService.updateMenuStatus(id, status,preferences.getString("access_token_vendor", null));
            }
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result bean = response.body();

                    if (bean != null) {
                        if ("200".equalsIgnoreCase(bean.getResponseCode())) {
                            if(status.equals("Active")){
                                sweetAlertDialog.dismissWithAnimation();
                                getStoreDetails();
                                if(type.equals("cat")) Toast.makeText(MyStoreDetailsActivity.this,"Category - "+name + " is Active now", Toast.LENGTH_LONG).show();
                                else Toast.makeText(MyStoreDetailsActivity.this,name + " Menu is Active now", Toast.LENGTH_LONG).show();

                            }
                            else{
                                sweetAlertDialog.dismissWithAnimation();
                                getStoreDetails();
                                if(type.equals("cat")) Toast.makeText(MyStoreDetailsActivity.this,"Category - "+name + " is now hidden", Toast.LENGTH_LONG).show();
                                else Toast.makeText(MyStoreDetailsActivity.this,name + " Menu is now hidden", Toast.LENGTH_LONG).show();

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(MyStoreDetailsActivity.this, "Could not update " + name + ", please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(MyStoreDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The home item calls onBackPressed, and the result of super is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Outer list adapter: one row per category, each holding its own ExapandAdapter for the items.
     * It reads activity fields (storeApproveStatus, serviceDetailsBean and the page priceSheet
     * button) while binding, so it is only built after a details reply.
     */
    public class SectionRecyclerAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        LayoutInflater inflater;
        List<StoreMenu> storeMenus;
        View currentView;
        final MyStoreDetailsActivity activity = MyStoreDetailsActivity.this;
        public SectionRecyclerAdapter(Context context, List<StoreMenu> storeMenus) {
            this.storeMenus = storeMenus;

            inflater = LayoutInflater.from(context);
        }


        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            currentView = inflater.inflate(R.layout.cat_item_support_layout, parent, false);
            ViewAllHolder viewAllHolder = new ViewAllHolder(currentView);
            return viewAllHolder;
        }

        /**
         * Binds a category row: title in upper case, add button only for an approved store, row
         * price sheet only for EventsForm, and an enabled or greyed item list by the category's
         * status.
         */
        @Override
        public void onBindViewHolder(ViewAllHolder holder, final int position) {
            final StoreMenu storeMenu = storeMenus.get(position);
            String cat = storeMenu.getCategory();
            if(cat != null) holder.categoryTitle.setText(cat.toUpperCase());
            holder.expandListView.setVisibility(View.VISIBLE);
            final List<MenuDetailsBean> menuDetailsBeans = storeMenu.getMenuList();
            // The no-menu text shows for a null or empty item list, matching the zero count the
            // inner adapter reports for such a list.
            if(menuDetailsBeans != null && menuDetailsBeans.size() > 0) holder.noMenuTxt.setVisibility(View.GONE);
            else holder.noMenuTxt.setVisibility(View.VISIBLE);

            if(("Approved").equalsIgnoreCase(storeApproveStatus)){
                holder.addMenuItem.setVisibility(View.VISIBLE);
            }
            else{
                holder.addMenuItem.setVisibility(View.GONE);
            }

            // This branch also sets the activity's own priceSheet button, keeping it in step with
            // getStoreDetails: hidden for EventsForm, shown otherwise.
            if("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                holder.priceSheet.setVisibility(View.VISIBLE);
                priceSheet.setVisibility(View.GONE);
            }
            else {
                holder.priceSheet.setVisibility(View.GONE);
                priceSheet.setVisibility(View.VISIBLE);
            }

            // Only the last row gets extra bottom space, 72 dp converted with the system display
            // density; at density 2.0 that is 144 px. Every other row is set to 0.
            if(position + 1 == getItemCount()) {
                int bbPadding = (int) (72.0f * Resources.getSystem().getDisplayMetrics().density);
                setBottomMargin(holder.itemView, bbPadding);
            }
            else {
                setBottomMargin(holder.itemView, 0);
            }
            //For Hiding category title and menu's
            if(("Active").equalsIgnoreCase(storeMenu.getStatus())){
                holder.unhideCategoryItem.setVisibility(View.GONE);
                holder.hideCategoryItem.setVisibility(View.VISIBLE);
                holder.expandListView.setAlpha((float) 1);
                holder.expandListView.setClickable(true);
                holder.expandListView.setEnabled(true);
                holder.addMenuItem.setClickable(true);
                holder.addMenuItem.setEnabled(true);
                holder.unhideLayout.setVisibility(View.GONE);
            }
            else{
                // Any status other than "Active", null included, fades the item list to 0.4,
                // disables it and the add button, and shows the unhide bar and button.
                holder.unhideCategoryItem.setVisibility(View.VISIBLE);
                holder.hideCategoryItem.setVisibility(View.GONE);
                holder.expandListView.setAlpha((float) 0.4);
                holder.expandListView.setClickable(false);
                holder.expandListView.setEnabled(false);
                holder.addMenuItem.setClickable(false);
                holder.addMenuItem.setEnabled(false);
                holder.unhideLayout.setVisibility(View.VISIBLE);
            }

            holder.priceSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyStoreDetailsActivity.this, PriceSheetActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("catImage", storeImg);
                    intent.putExtra("key", storeTitle);
                    startActivity(intent);
                }
            });

            holder.subItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreMenu st = storeMenus.get(position);
                }
            });

            // Chooses the add screen by form type: EventsForm opens the events form, MultiForm and
            // ServiceForm open AddMenuFormActivity, and SingleForm, SubscriptionForm or any other
            // type open AddMenuActivity. This row's position is saved so the list returns to it.
            holder.addMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent ;
                    if("SingleForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuActivity.class);
                    }
                    else if("SubscriptionForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuActivity.class);
                    }
                    else if("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, EventsFormActivity.class);
                    }
                    else if("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuFormActivity.class);
                    }
                    else if("ServiceForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuFormActivity.class);
                    }
                    else {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuActivity.class);
                    }
                    // The service and the category travel as JSON in preferences; only the ids and
                    // the "new" mode go in the intent.
                    editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                    editor.putString("menuDetails",Utils.getJson(storeMenu)).commit();
                    editor.putInt("storeMainPos",position).commit();
                    editor.putString("updateStore",null).commit();
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeFrontId", storeFrontId);
                    intent.putExtra("foodEditOrNew", "new");
                    startActivity(intent);
                }
            });
            holder.hideCategoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("HIDE "+storeMenu.getCategory().toUpperCase())
                            .setContentText("Are you sure you want to hide this category ? \n Note : The following category and its items won't be visible to your customers or orders.")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    hideUnhideCategoryOrItem(storeMenu.getStoreMenuId(),"Deactive",storeMenu.getCategory(),"cat");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }

            });
            holder.hideCategoryItem.setOnClickListener(new HideCategoryClickListener(this, storeMenu, position));
            holder.unhideCategoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("ACTIVATE "+storeMenu.getCategory().toUpperCase())
                            .setContentText("Are you sure you want to activate this category and its items to make it visible to your customers or orders.")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    hideUnhideCategoryOrItem(storeMenu.getStoreMenuId(),"Active",storeMenu.getCategory(),"cat");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }
            });
            holder.unhideCategoryItem.setOnClickListener(new ShowCategoryClickListener(this, storeMenu, position));


            // The font is loaded from assets on each bind and applied to the unhide prompt.
            Typeface type2 = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Regular.otf");
            holder.clickToUnhideTxt.setTypeface(type2);
            holder.clickToUnhideTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("ACTIVATE "+storeMenu.getCategory().toUpperCase())
                            .setContentText("Are you sure you want to activate this category and its items to make it visible to your customers or orders.")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    hideUnhideCategoryOrItem(storeMenu.getStoreMenuId(),"Active",storeMenu.getCategory(),"cat");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }
            });
            holder.clickToUnhideTxt.setOnClickListener(new ShowCategorySecondClickListener(this, storeMenu, position));
            // Each bind builds a fresh item adapter from this category's menu list and status; the
            // status is passed because an item counts as usable only while its category is active
            // too.
            ExapandAdapter exapandAdapter = new ExapandAdapter(MyStoreDetailsActivity.this,  storeMenu.getMenuList(),storeMenu.getStatus(),storeMenu,position);
            holder.expandListView.setAdapter(exapandAdapter);
            holder.expandListView.setHasFixedSize(true);
            holder.expandListView.setLayoutManager(new LinearLayoutManager(MyStoreDetailsActivity.this));
            // Only the row saved as "storeMainPos" scrolls its item list, to the saved
            // "storeSubPos"; other rows start at their first item.
            if (position == preferences.getInt("storeMainPos",0)) {
                holder.expandListView.getLayoutManager().scrollToPosition(preferences.getInt("storeSubPos",0));
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return storeMenus != null ? storeMenus.size() : 0;
        }

        /**
         * Returning the position as the view type gives every row its own type, so RecyclerView
         * reuses a holder only for the same position and state set while binding another category
         * is not carried over.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Changes only the bottom margin and keeps the other three; views whose layout params carry no
     * margins are left untouched.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }
    /**
     * Holds the views of one category row from cat_item_support_layout, each looked up once by id
     * when the holder is created.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle,priceSheet,noMenuTxt,hideCategoryItem,unhideCategoryItem,addMenuItem,clickToUnhideTxt;
        RecyclerView expandListView;
        LinearLayout subItemLayout,unhideLayout;
        public ViewAllHolder(View itemView) {
            super(itemView);
            subItemLayout = (LinearLayout) itemView.findViewById(R.id.sub_item_linear);
            categoryTitle = (TextView) itemView.findViewById(R.id.party_order_cat);
            expandListView = (RecyclerView) itemView.findViewById(R.id.expand_list_view);
            priceSheet = (TextView) itemView.findViewById(R.id.price_sheet);
            noMenuTxt = (TextView) itemView.findViewById(R.id.no_menu_txt);
            hideCategoryItem = (TextView) itemView.findViewById(R.id.hide_category_item);
            unhideCategoryItem = (TextView) itemView.findViewById(R.id.un_hide_category_item);
            addMenuItem = (TextView) itemView.findViewById(R.id.add_menu_item);
            clickToUnhideTxt = (TextView) itemView.findViewById(R.id.click_to_unhide_txt);
            unhideLayout = (LinearLayout) itemView.findViewById(R.id.unhide_layout);
            FrameLayout frame = (FrameLayout) itemView.findViewById(R.id.frame);

        }
    }

    /**
     * Inner list adapter for one category's items. status is the category's status and mainPos its
     * row index; together with each item's position they let the edit handlers save where the list
     * should return.
     */
    public class ExapandAdapter extends RecyclerView.Adapter<SubHolder> {

        LayoutInflater inflater;
        List<MenuDetailsBean>menuList;
        String status;
        int mainPos;
        private StoreMenu storeMenu;
        final MyStoreDetailsActivity activity = MyStoreDetailsActivity.this;
        public ExapandAdapter(Context context, List<MenuDetailsBean> menuList, String status, StoreMenu storeMenu,int position){
            this.menuList = menuList;
            this.status = status;
            this.storeMenu = storeMenu;
            this.mainPos = position;
            inflater = LayoutInflater.from(context);

        }
        @Override
        public int getItemCount() {
            return menuList != null ? menuList.size() : 0;
        }

        /**
         * Same scheme as the outer adapter: one view type per position, so a holder is reused only
         * for the same item index.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Binds one item: title, share and promote buttons by approval and share status, enabled
         * state by item and category status, discount, description, spice rating, image, price
         * text, approval badge and veg icon. The click handlers re-read the item from the list by
         * the bound position.
         */
        @Override
        public void onBindViewHolder(SubHolder holder, final int position) {
                final MenuDetailsBean menuDetailsBean = menuList.get(position);
            holder.catNameItem.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));
            holder.shareItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final MenuDetailsBean menuDetailsBean=menuList.get(position);

                    // Like the page share button: a "Closed" share status only toasts, otherwise
                    // the storage permission is requested if it is missing.
                    if("Closed".equalsIgnoreCase(totalShareStatus)){
                        Toast.makeText(MyStoreDetailsActivity.this,"Sorry share limit exceeded, please try next day.",Toast.LENGTH_LONG).show();
                    }
                    else {
                        if (ContextCompat.checkSelfPermission(MyStoreDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, COUNTDOWN_RUNNING_TIME);
                        }
                    }
                }
            });
            // Share appears only for an approved item and only while the share status is not
            // "Closed".
            if(("Approved").equalsIgnoreCase(menuDetailsBean.getApproveStatus())){
                if(!"Closed".equalsIgnoreCase(totalShareStatus)) {
                    holder.shareItem.setVisibility(View.VISIBLE);
                    holder.shareItem.setAlpha(1);
                }
                else{
                    holder.shareItem.setAlpha((float) 0.3);
                    holder.shareItem.setVisibility(View.GONE);
                }
            }
            else{
                holder.shareItem.setVisibility(View.GONE);
            }
            // Promote buttons are only for approved items: "Yes" shows unpromote, any other
            // non-null promotion status shows promote, and a null status leaves both as the layout
            // set them.
            if(("Approved").equalsIgnoreCase(menuDetailsBean.getApproveStatus())){
                if(menuDetailsBean.getPromotionStatus() != null) {
                    if ("Yes".equalsIgnoreCase(menuDetailsBean.getPromotionStatus())) {
                        holder.unpromoteItem.setVisibility(View.VISIBLE);
                        holder.promoteItem.setVisibility(View.GONE);
                    } else {
                        holder.promoteItem.setVisibility(View.VISIBLE);
                        holder.unpromoteItem.setVisibility(View.GONE);
                    }
                }
            }
            else{
                holder.promoteItem.setVisibility(View.GONE);
                holder.unpromoteItem.setVisibility(View.GONE);
            }

            // When the menu reply's status is "LimitOver", the promote button stays visible but is
            // disabled and faded to 0.4.
            if("LimitOver".equalsIgnoreCase(promotionMenuLimitStatus)){
                holder.promoteItem.setEnabled(false);
                holder.promoteItem.setClickable(false);
                holder.promoteItem.setAlpha((float) 0.4);
            }
            holder.promoteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean menuDetailsBean=menuList.get(position);
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("PROMOTE ")
                            .setContentText("Are you sure you want to promote this item ")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    // storeId is parsed with Long.parseLong, so it must hold
                                    // digits or the tap throws NumberFormatException. "Promot" and
                                    // "UnPromot" are the status strings sent.
                                    promoteMenuItem(menuDetailsBean.getMenuDetailsId(),Long.parseLong(storeId),"Promot");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }
            });
            holder.unpromoteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean menuDetailsBean=menuList.get(position);
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("UN PROMOTE ")
                            .setContentText("Are you sure you want to un promote this item ")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    promoteMenuItem(menuDetailsBean.getMenuDetailsId(),Long.parseLong(storeId),"UnPromot");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }
            });
            // An item is usable only when both it and its category are "Active". A hidden category
            // therefore greys and locks every item in it, even items that are active on their own.
            if(("Active").equalsIgnoreCase(menuDetailsBean.getStatus()) && "Active".equalsIgnoreCase(status)){
                holder.menuItemUnHide.setVisibility(View.GONE);
                holder.menuItemHide.setVisibility(View.VISIBLE);
                holder.unhideLayout.setVisibility(View.GONE);
                holder.subItemLayout.setAlpha((float) 1);
                holder.menuItemEdit.setClickable(true);
                holder.menuItemDelete.setClickable(true);
                holder.menuItemHide.setClickable(true);
                holder.menuItemUnHide.setClickable(true);
                holder.menuItemEdit.setEnabled(true);
                holder.menuItemDelete.setEnabled(true);
                holder.menuItemHide.setEnabled(true);
                holder.menuItemUnHide.setEnabled(true);
                holder.plateQuantityPrice.setEnabled(true);
                holder.plateQuantityPrice.setClickable(true);
            }
            else{
                holder.menuItemUnHide.setVisibility(View.VISIBLE);
                holder.menuItemHide.setVisibility(View.GONE);
                holder.unhideLayout.setVisibility(View.VISIBLE);
                holder.subItemLayout.setAlpha((float) 0.4);
                holder.menuItemEdit.setClickable(false);
                holder.menuItemDelete.setClickable(false);
                holder.menuItemHide.setClickable(false);
                holder.menuItemUnHide.setClickable(false);
                holder.menuItemEdit.setEnabled(false);
                holder.menuItemDelete.setEnabled(false);
                holder.menuItemHide.setEnabled(false);
                holder.menuItemUnHide.setEnabled(false);
                holder.plateQuantityPrice.setEnabled(false);
                holder.plateQuantityPrice.setClickable(false);

            }
            // Shown only for a discount above 0; the badge text uses the raw value, not the
            // one-decimal format used for the store badge.
            if(menuDetailsBean.getFlatDiscount() > 0) {
                holder.discountPercentage.setVisibility(View.VISIBLE);
                holder.discountPercentage.setText(menuDetailsBean.getFlatDiscount() + "% OFF");
            }
            holder.menuItemDesc.setText(menuDetailsBean.getDescription());
            // A null spice level rates as 0, and the bar is hidden further down for null or 0.
            holder.spiceLevelRating.setRating(menuDetailsBean.getSpicyLevel() != null ? menuDetailsBean.getSpicyLevel().intValue() : 0);
            Glide.with(getApplicationContext())
                    .load(menuDetailsBean.getImageName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                    .into(holder.storeSubImage);

            // Price text depends on form type: MultiForm shows "ADD OPTIONS". Otherwise, when a
            // price is present, subscription-only items show the subscription price, EventsForm
            // shows the price alone, and the rest show quantity, unit and price; with 2, "kg" and
            // 249.5 that reads "2 kg - 249.5/-". A null price object leaves the text as inflated.
            QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
            if("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                holder.plateQuantityPrice.setTextSize(10);
                holder.plateQuantityPrice.setText("ADD OPTIONS");
            }
            else {
                holder.plateQuantityPrice.setTextSize(10);
                if (qtyPriceBean != null) {
                    if("Only".equalsIgnoreCase(menuDetailsBean.getSubscription())) {
                        holder.plateQuantityPrice.setText(qtyPriceBean.getQtyValue() + " " + qtyPriceBean.getQtyType() + " - " + format.format(qtyPriceBean.getSubscriptionPrice()) + "/-");
                    }
                    else {
                        if ("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                            holder.plateQuantityPrice.setTypeface(Utils.getTypeface(MyStoreDetailsActivity.this));
                            // Example: a price of 500.0 prints as "   Rs. 500   ", padded with
                            // spaces on both sides.
                            holder.plateQuantityPrice.setText("   Rs. " + format.format(qtyPriceBean.getPrice()) + "   ");
                        }
                        else {
                            holder.plateQuantityPrice.setText(qtyPriceBean.getQtyValue() + " " + qtyPriceBean.getQtyType() + " - " + format.format(qtyPriceBean.getPrice()) + "/-");
                        }
                    }
                }
            }

            // Each branch hands over the same data: mode "edit", the item as JSON in the intent,
            // the service and category as JSON in preferences, and both positions so the list
            // scrolls back. The branches differ in the target screen, and the ServiceForm branch
            // puts no storeFrontId extra.
            holder.menuItemEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    final MenuDetailsBean bean=menuList.get(position);
                    if("SingleForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuActivity.class);
                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(bean));
                        intent.putExtra("storeFrontId", storeFrontId);
                        editor.putString("menuDetails",Utils.getJson(storeMenu)).commit();
                        editor.putInt("storeSubPos",position).commit();
                        editor.putInt("storeMainPos",mainPos).commit();
                        editor.putString("updateStore",null).commit();
                    }
                    else if("SubscriptionForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuActivity.class);
                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(bean));
                        intent.putExtra("storeFrontId", storeFrontId);
                        editor.putString("menuDetails",Utils.getJson(storeMenu)).commit();
                        editor.putInt("storeSubPos",position).commit();
                        editor.putInt("storeMainPos",mainPos).commit();
                        editor.putString("updateStore",null).commit();
                    }
                    else if("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, EventsFormActivity.class);
                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(bean));
                        intent.putExtra("storeFrontId", storeFrontId);
                        editor.putString("menuDetails",Utils.getJson(storeMenu)).commit();
                        editor.putInt("storeSubPos",position).commit();
                        editor.putInt("storeMainPos",mainPos).commit();
                        editor.putString("updateStore",null).commit();
                    }
                    else if("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuFormActivity.class);
                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(bean));
                        intent.putExtra("storeFrontId", storeFrontId);
                        editor.putString("menuDetails",Utils.getJson(storeMenu)).commit();
                        editor.putInt("storeSubPos",position).commit();
                        editor.putInt("storeMainPos",mainPos).commit();
                        editor.putString("updateStore",null).commit();
                    }
                    else if("ServiceForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuFormActivity.class);
                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(bean));
                        // This write has no commit of its own; the shared editor's commit on the
                        // next line saves it together with menuDetails.
                        editor.putString("tricePriceCharge",tricePriceCharge);
                        editor.putString("menuDetails",Utils.getJson(storeMenu)).commit();
                        editor.putInt("storeSubPos",position).commit();
                        editor.putInt("storeMainPos",mainPos).commit();
                        editor.putString("updateStore",null).commit();
                    }
                    else {
                        intent = new Intent(MyStoreDetailsActivity.this, AddMenuActivity.class);
                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(bean));
                        intent.putExtra("storeFrontId", storeFrontId);
                        editor.putString("menuDetails",Utils.getJson(storeMenu)).commit();
                        editor.putInt("storeSubPos",position).commit();
                        editor.putInt("storeMainPos",mainPos).commit();
                        editor.putString("updateStore",null).commit();
                    }
                    startActivity(intent);
                }
            });
            // Only MultiForm items react: the item is stored as "menuSubDetails" and
            // AddOptionsActivity opens. For other form types the tap does nothing.
            holder.plateQuantityPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean bean=menuList.get(position);
                    if ("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        Intent intent = new Intent(MyStoreDetailsActivity.this, AddOptionsActivity.class);
                        editor.putString("menuSubDetails", Utils.getJson(bean)).commit();
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPos).commit();
                        editor.putString("updateStore",null).commit();
                        intent.putExtra("new","");
                        startActivity(intent);
                    }
                }
            });
            // Badge for the item's approval state; a null or unlisted value leaves the badge as
            // inflated.
            if(menuDetailsBean.getApproveStatus() != null) {
                if ("Pending".equalsIgnoreCase(menuDetailsBean.getApproveStatus())) {
                    holder.pendingImage.setText("PENDING");
                    holder.pendingImage.setBackgroundColor(getResources().getColor(R.color.lunch));
                } else if ("Rejected".equalsIgnoreCase(menuDetailsBean.getApproveStatus())) {
                    holder.pendingImage.setText("REJECTED");
                    holder.pendingImage.setBackgroundColor(getResources().getColor(R.color.red));
                } else if ("Approved".equalsIgnoreCase(menuDetailsBean.getApproveStatus())) {
                    holder.pendingImage.setText("APPROVED");
                    holder.pendingImage.setBackgroundColor(getResources().getColor(R.color.green_plus));
                }
            }
            // A null veg value hides the icon but keeps its space; "4" picks the non_veg_icon
            // drawable and any other value the veg_icon one.
            if (menuDetailsBean.getVeg() == null) {
                holder.nvStatus.setVisibility(View.INVISIBLE);
            } else if (menuDetailsBean.getVeg().equals("4")) {
                holder.nvStatus.setImageResource(R.drawable.non_veg_icon);
            } else {
                holder.nvStatus.setImageResource(R.drawable.veg_icon);
            }

            if(menuDetailsBean.getSpicyLevel() != null && menuDetailsBean.getSpicyLevel().intValue() != 0){
                holder.spiceLevelRating.setVisibility(View.VISIBLE);
            }
            else{
                holder.spiceLevelRating.setVisibility(View.GONE);
            }

            holder.menuItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean bean=menuList.get(position);
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("MENU ITEMS")
                            .setContentText("Are you sure to delete this item Change to UN-HIDE, if you wish to come back later. \n\n Note : Once deleted cannot be recovered or reversed.")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    sweetAlertDialog = new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE);
                                    sweetAlertDialog.setTitleText("Are you Totally Sure ?")
                                            .setConfirmText("I am Sure")
                                            .showCancelButton(false)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    deleteItem(bean.getMenuDetailsId(),"Delete",bean.getTitle(),storeMenu.getCategory());
                                                }
                                            })
                                            .setCancelClickListener(
                                                    new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.cancel();
                                                        }
                                                    }).show();
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                        }
                                    }).show();

                }
            });
            holder.menuItemDelete.setOnClickListener(new DeleteItemClickListener(this, menuDetailsBean, position));
            holder.menuItemHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean bean=menuList.get(position);
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("HIDE MENU ITEM "+bean.getTitle().toUpperCase())
                            .setContentText("Are you sure do you want to hide this menu item ? \n Note : The following item won't be hidden from the customers or orders.")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    hideUnhideCategoryOrItem(bean.getMenuDetailsId(),"Deactive",bean.getTitle(),"menuItem");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }
            });
            holder.menuItemHide.setOnClickListener(new HideItemClickListener(this, menuDetailsBean, position));
            holder.menuItemUnHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean bean=menuList.get(position);
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("ACTIVATE MENU ITEM "+bean.getTitle().toUpperCase())
                            .setContentText("Are you sure do you want to activate this menu item ?")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    hideUnhideCategoryOrItem(bean.getMenuDetailsId(),"Active",bean.getTitle(),"menuItem");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }
            });
            holder.menuItemUnHide.setOnClickListener(new ShowItemClickListener(this, menuDetailsBean, position));

            Typeface type2 = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Regular.otf");
            holder.clickToUnhideTxt.setTypeface(type2);
            holder.clickToUnhideTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean bean=menuList.get(position);
                    new SweetAlertDialog(MyStoreDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("ACTIVATE MENU ITEM "+bean.getTitle().toUpperCase())
                            .setContentText("Are you sure do you want to activate this menu item ?")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    hideUnhideCategoryOrItem(bean.getMenuDetailsId(),"Active",bean.getTitle(),"menuItem");
                                }
                            })
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.cancel();

                                        }
                                    }).show();
                }
            });
            holder.clickToUnhideTxt.setOnClickListener(new ShowItemSecondClickListener(this, menuDetailsBean, position));

        }

        /**
         * Chooses the item layout by form type: events and service stores get their own layouts,
         * all others the support layout. viewType is not used here.
         */
        @Override
        public SubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View currentView;
            if("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                currentView = inflater.inflate(R.layout.cat_item_sub_event_layout, parent, false);
            }
            else if("ServiceForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                currentView = inflater.inflate(R.layout.cat_item_sub_service_layout, parent, false);
            }
            else {
                currentView = inflater.inflate(R.layout.cat_item_sub_support_layout, parent, false);
            }

            SubHolder subHolder = new SubHolder(currentView);
            return subHolder;
        }
    }
    /**
     * Holds one item row's views, looked up by id in whichever of the three layouts was inflated.
     */
    public class SubHolder extends RecyclerView.ViewHolder {
        TextView shareItem,discountPercentage,menuItemDesc,plateQuantityPrice,catNameItem,pendingImage,promoteItem,unpromoteItem;
        ImageView menuItemEdit,nvStatus,storeSubImage,menuItemDelete,menuItemHide,menuItemUnHide;
        LinearLayout subItemLayout,unhideLayout;
        TextView clickToUnhideTxt;
        RatingBar spiceLevelRating;
        public SubHolder(View itemView) {
            super(itemView);
            shareItem = (TextView) itemView.findViewById(R.id.share_item);
            promoteItem = (TextView) itemView.findViewById(R.id.promote_item);
            unpromoteItem = (TextView) itemView.findViewById(R.id.unpromote_item);
            subItemLayout = (LinearLayout) itemView.findViewById(R.id.sub_item_linear);
            catNameItem = (TextView) itemView.findViewById(R.id.cat_name_item);
            discountPercentage = (TextView) itemView.findViewById(R.id.discount_percentage);
            menuItemDesc = (TextView) itemView.findViewById(R.id.menu_item_desc);
            plateQuantityPrice = (TextView) itemView.findViewById(R.id.plate_quantity_price);
            menuItemEdit = (ImageView) itemView.findViewById(R.id.menu_item_edit);
            menuItemHide = (ImageView) itemView.findViewById(R.id.menu_item_hide);
            menuItemUnHide = (ImageView) itemView.findViewById(R.id.menu_item_un_hide);
            menuItemDelete = (ImageView) itemView.findViewById(R.id.menu_item_delete);
            storeSubImage = (ImageView) itemView.findViewById(R.id.store_sub_image);
            pendingImage = (TextView) itemView.findViewById(R.id.pending_image);
            nvStatus = (ImageView) itemView.findViewById(R.id.nv_status);
            spiceLevelRating = (RatingBar) itemView.findViewById(R.id.chef_spice_level_rating);
            LinearLayout subItemsLayout = (LinearLayout) itemView.findViewById(R.id.sub_items_layout);
            clickToUnhideTxt = (TextView) itemView.findViewById(R.id.click_to_unhide_txt);
            unhideLayout = (LinearLayout) itemView.findViewById(R.id.unhide_layout);
        }
    }

    /**
     * Reloads the store only when the "updateStore" flag reads "yes". The editor launches from
     * this screen clear it before starting, so a return with nothing written back does not
     * refetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if("yes".equalsIgnoreCase(preferences.getString("updateStore",null))){
            getStoreDetails();
        }
    }

    /**
     * Sends the promote or unpromote status for one item, with the store id as a number; on "200"
     * the page reloads so the button flips. Other codes, empty bodies and failures change nothing,
     * and without a connection nothing is shown.
     */
    public void promoteMenuItem(String menuId, Long storeId, String status){
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ShareInfoBean> call = apiService.updateMenuPromotingStatus(menuId,storeId,status,preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<ShareInfoBean>() {
                @Override
                public void onResponse(Call<ShareInfoBean> call, Response<ShareInfoBean> response) {
                    ShareInfoBean shareInfo = response.body();
                    if(shareInfo != null){
                        if("200".equalsIgnoreCase(shareInfo.getResponseCode())){
                            getStoreDetails();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShareInfoBean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Category picker adapter: lists category names and, on tap, scrolls the page toward that
     * category's row and closes the picker. It shares the category list with the outer adapter.
     */
    public class CreateSubListAdapter extends RecyclerView.Adapter<subListHolder> {
        LayoutInflater inflater;
        float scrollY;
        List<StoreMenu> storeMenus;

        public CreateSubListAdapter(Context context, List<StoreMenu> categoryFixedSortList) {
            this.storeMenus = categoryFixedSortList;
            inflater =  LayoutInflater.from(context);
        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cat_item_txt,parent,false);
            return new subListHolder(view);
        }

        /**
         * Shows the category name as stored, without the upper-casing used in the main list.
         */
        @Override
        public void onBindViewHolder(subListHolder holder, final int position) {

            final StoreMenu s = storeMenus.get(position);
            holder.titleText.setText(s.getCategory());
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreMenu s = storeMenus.get(position);
                    // Scroll the page to the chosen category and close the picker
                    scrollY = menuDetailsRecycler.getY() + menuDetailsRecycler.getChildAt(position).getY();
                    nestedScrollView.smoothScrollTo(position, (int)scrollY);
                    dialog.cancel();
                }
            });
        }

        @Override
        public int getItemCount() {
            // No null check here: openCatDialog creates this adapter only for a non-null,
            // non-empty list.
            return storeMenus.size();
        }
    }
    class subListHolder extends RecyclerView.ViewHolder{
        TextView titleText;

        subListHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);

        }
    }

    /**
     * Builds the category picker as a dialog anchored to the bottom center, offset 100 px on each
     * axis, and stores it in the shared dialog field that the picker adapter cancels after a pick.
     * With no categories it hides the menu button and still shows the dialog with an empty list.
     */
    private void openCatDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.new_cat_dialog, null);
        RecyclerView subCatRecycler = (RecyclerView) dialogView.findViewById(R.id.create_stores_recycler1);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.PauseDialog);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.getWindow();
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.x = 100;
        wlp.y = 100;
        dialog.getWindow().setAttributes(wlp);
        if(storeMenuList != null && storeMenuList.size() > 0) {
            if("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                menuDialogBtn.setVisibility(View.GONE);
            }
            else {
                menuDialogBtn.setVisibility(View.VISIBLE);
            }
            final CreateSubListAdapter menuDetailAdapter2 = new CreateSubListAdapter(MyStoreDetailsActivity.this, storeMenuList);

            subCatRecycler.setAdapter(menuDetailAdapter2);
            subCatRecycler.setHasFixedSize(true);
            subCatRecycler.setLayoutManager(new LinearLayoutManager(MyStoreDetailsActivity.this));
            ViewGroup.LayoutParams params = subCatRecycler.getLayoutParams();
            // Over 8 categories caps the list at half the screen height so it scrolls; at 1920 px
            // tall that is 960 px. The halving is integer division, so an odd height of 1921 also
            // gives 960.
            if(storeMenuList.size() > 8){
                Resources resources = getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                float dp = metrics.heightPixels / 2;
                params.height = (int) (dp);
                subCatRecycler.setLayoutParams(params);
            }

        }
        else{
            menuDialogBtn.setVisibility(View.GONE);
        }
        // Tapping outside closes the picker without a choice.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Set after show so the full-width layout applies to the window the dialog has created.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Records a share for the logged-in user: the user id, parsed as a long, and shareTypes go in
     * a ShareInfoBean. On "200" the page reloads so the share status and buttons update; other
     * replies and failures change nothing.
     */
    private void saveShareInfo(String shareTypes){
        if(Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setId(Long.parseLong(userId));
            shareInfoBean.setShareUrl(shareTypes);

            Call<Result> call = apiInterface.saveShareInfo(shareInfoBean,preferences.getString("access_token_vendor", null));
                call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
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
     * Shows the buffer-days editor prefilled with the last value from the details reply; submit
     * validates and saves, cancel just closes. The dialog is kept in alertBufferDialog so the save
     * reply can close it.
     */
    private void showBufferDaysDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.buffer_days_dialog, null);
        alert.setView(mView);
        final EditText update_dates_edtTxt = mView.findViewById(R.id.buffer_dates_edtTxt);
        Button submit_buffer_dates_btn = (Button) mView.findViewById(R.id.submit_buffer_dates_btn);
        Button cancel_buffer_dates_btn = (Button) mView.findViewById(R.id.cancel_buffer_dates_btn);
        // Before any details reply bufferDaysStr is null, and the field then starts empty.
        update_dates_edtTxt.setText(bufferDaysStr);

        alertBufferDialog = alert.create();
        alertBufferDialog.show();
        submit_buffer_dates_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String updatedDateStr = update_dates_edtTxt.getText().toString();
                submitBufferDays(updatedDateStr);
            }
        });
        cancel_buffer_dates_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBufferDialog.dismiss();
            }
        });
    }

    /**
     * Empty input or a number above 7 gets a toast and no request: "9" is refused, while "3" is
     * sent as 3 advanced days for storeId. Integer.parseInt runs in the check itself, so the text
     * must parse as an int.
     */
    private void submitBufferDays(String updatedDateStr) {
        if(updatedDateStr == null || updatedDateStr.equals("") || Integer.parseInt(updatedDateStr) > 7){
            Toast.makeText(MyStoreDetailsActivity.this,"Please enter 0 to 7 days",Toast.LENGTH_LONG).show();
        }
        else {
            if (Utils.isNetworkAvailable(MyStoreDetailsActivity.this)) {
                CustomTimeSlotBean customTimeSlotsBean = new CustomTimeSlotBean();
                customTimeSlotsBean.setStoreId(storeId);
                customTimeSlotsBean.setAdvancedDays(Integer.parseInt(updatedDateStr));

                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> call = apiService.saveStoreOrderAdvancedDays(customTimeSlotsBean, preferences.getString("access_token_vendor", null));
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        // A "200" reply counts as success: the dialog closes and the store
                        // reloads. Any other code shows the server's message.
                        if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                            alertBufferDialog.dismiss();
                            Toast.makeText(MyStoreDetailsActivity.this, "Buffer days updated successfully", Toast.LENGTH_LONG).show();
                            getStoreDetails();
                        }
                        else if (result != null) {
                            Toast.makeText(MyStoreDetailsActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // A network failure leaves the dialog open and shows no message.
                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }
                });
            }
        }
    }
}
