package com.sellatra.tricevendor.dashboard;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.sellatra.tricevendor.alaram.AlarmManagerBroadcastReceiver;
import com.sellatra.tricevendor.beans.BankDetailsBean;
import com.sellatra.tricevendor.beans.DashboardBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.OrderBean;
import com.sellatra.tricevendor.beans.SlotOrdersBean;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.beans.VendorOrdersBean;
import com.sellatra.tricevendor.downloadFile.Download;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;
import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVendorDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private final static int ALARM_REQUEST_CODE = 133;
    private TextView earnCount, ordersCount, dishesCount, search_txt;
    private static final String TAG = "";
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ImageView profilePic, search_order, chequeImageDialog;
    private TextView upload_view_cheque;
    private TextView order_id, headerName, headerAppartment, headerMobile, order_summary;
    private LinearLayout emptyLayout;
    private View headerView;
    private RecyclerView listRecycler, upcoming_food_orders_recycler, restaurant_orders_recycler, today_food_orders_recycler,
            store_orders_recycler,store_orders_up_recycler, chef_statistic_recycler;
    private FrameLayout notification_bell_layout;
    private CardView foodOrdersCard,storeOrdersCard, restaurant_orders_card,food_today_orders_layout,food_upcoming_orders_layout,
            store_today_orders_layout,store_upcoming_orders_layout ;
    private TextView goodTxt, emptyMenuTxt,food_today_text, food_up_text,store_today_text, store_up_text,
            today_food_orders_cnt, up_food_orders_cnt, today_store_orders_cnt, up_store_orders_cnt,cluster_name,store_empty_menu_txt;
    private ImageView menuImg, ordersImg, earnImg, subscribersImg;
    private LinearLayout rest_empty_layout,store_empty_layout;
    private LinearLayout earning_layout, orders_layout,  dishes_layout;
    private TextView ads_count,cumulation, sub_count;
    private LinearLayout sub_layout,statistic_layout;
    private SubListAdapter adapter;
    private LinearLayout ads_layout;
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private UserBean userBean;
    private SweetAlertDialog sweetAlertDialog1;
    private String cityName, appId, userName, recipientName, profImg, bankName, bankDetailsId,
            accountNumber, branchName, userType, fcmToken, flagStatus;
    String ifscCode;
    String userId;
    private AlarmManagerBroadcastReceiver alarm;
    private PendingIntent pendingIntent;
    private BankDetailsBean bankResults;
    private Bitmap bitmap;
    private ImageView adsImage;
    private String pathToStoredVideo;
    boolean isAccountValid = false, isNameValid = false, accountNumbersMatch = false, backPressedOnce = false;
    private View seperator_view;
    private TextView label_type;
    List<GenericBean> cancelReasonList;
    private List<OrderBean> ordersList;
    private List<OrderBean> upcomingList;
    HashMap<String, List<Long>> cancelOrdersMap = new HashMap<>();
    HashMap<String, List<Long>> cancelStoreOrdersMap = new HashMap<>();
    int foodCount = 0;
    int storeCount;
    String flag = "today";
    private int i = 0;

    static {
        // Runs once when the class loads, before any instance inflates views, so vector drawables
        // in resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private BottomSheetDialog chefDescDialog;
    public static String versionName;
    private Parcelable recyclerViewState;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Allows at most two fraction digits and drops trailing zeros. For example, 1250.0 gives
     * "1250" and 3.14159 gives "3.14".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    private SwipeRefreshLayout swipe_refresh_layout;
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;

    private List<VendorOrdersBean> upcomingStoreOrdersList, todayStoreOrdersList;

    private Parcelable subrecyclerViewState;

    String reasonId = null, foodReasonId = null;
    private List<SlotOrdersBean> storeSlotTodayOrders, storeSlotUpOrders;

    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;
    private AppUpdateManager mAppUpdateManager;

    private AlertDialog upDialog, panDialog;

    private TextView today_rest_orders_cnt;

    /**
     * These action strings are matched against intents received by the broadcast receiver, so the
     * sender must use the same values.
     */
    public static final String MESSAGE_PROGRESS = "message_progress_summary";
    public static final String MESSAGE_PROGRESS_OEDER_SUMMARY = "message_progress_order_summary";

    /**
     * Reacts to in-app update progress. A finished download needs no action, and other states are
     * only logged.
     */
    InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {

            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // nothing to do once the download has finished
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (mAppUpdateManager != null) {
                    // Once the update is installed, the listener removes itself so it gets no
                    // further callbacks.
                    mAppUpdateManager.unregisterListener(installStateListener);
                }
            } else {
                Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    // Opens the downloaded summary sheets once their download has completed
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            File file;
            // The action decides the file name to open, so both patterns must match the names the
            // downloader writes. For example, fName "Shop" and inVoiceNo "42" give "Shop 42
            // Summary.xls", while inVoiceNo "42" and suffix "A" give "42 A OrderSummary.xls".
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");
                String fName = intent.getExtras().getString("fName");
                String inVoiceNo = intent.getExtras().getString("inVoiceNo");
                // Progress is broadcast repeatedly during a download. Only the final update at 100
                // shows the toast and opens the file.
                if (download.getProgress() != 100) {
                    return;
                }
                Toast.makeText(NewVendorDashboardActivity.this, "File downloaded in Downloads folder", Toast.LENGTH_LONG).show();
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        fName + " " + inVoiceNo + " Summary.xls");
            } else if (intent.getAction().equals(MESSAGE_PROGRESS_OEDER_SUMMARY)) {
                Download download = intent.getParcelableExtra("download");
                intent.getExtras().getString("fName");
                String inVoiceNo = intent.getExtras().getString("inVoiceNo");
                String suffix = intent.getExtras().getString("s");
                if (download.getProgress() != 100) {
                    return;
                }
                Toast.makeText(NewVendorDashboardActivity.this, "File downloaded in Downloads folder", Toast.LENGTH_LONG).show();
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        inVoiceNo + " " + suffix + " OrderSummary.xls");
            } else {
                // Any other action is ignored, so no file is opened.
                return;
            }

            Uri uri = Uri.fromFile(file);
            String type;
            if (uri.getScheme().equals("content")) {
                type = getContentResolver().getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
            Uri contentUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file)
                    : FileProvider.getUriForFile(NewVendorDashboardActivity.this,
                    getApplicationContext().getPackageName() + ".provider", file);
            try {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(contentUri, type);
                // Without this grant the viewer app cannot read the content URI it was given.
                viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(NewVendorDashboardActivity.this,
                        "File downloaded in Downloads folder. plz install Excel App for display", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted. It does not request the
     * permission.
     */
    private boolean checkPermission()
    {
        int readcontact = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);


        return readcontact == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Loads the dashboard counters for userId. When offline, no request is sent and only a toast
     * is shown.
     */
    private void chefStatisticsData() {
        if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The token is read from preferences and is null if the key was never stored.
            Call<DashboardBean> call = apiInterface.chefStatisticsData(userId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<DashboardBean>() {
                @Override
                public void onResponse(Call<DashboardBean> call, Response<DashboardBean> response) {

                    final DashboardBean data = response.body();
                    // Success is the "200" code inside the body, not the HTTP status. A null body,
                    // such as on an HTTP error, leaves every counter unchanged.
                    if (data != null && "200".equalsIgnoreCase(data.getResponseCode())) {

                        // Earnings are formatted with the two-digit format and a " /-" suffix, so
                        // 1250.5 shows as "1250.5 /-".
                        earnCount.setText(format.format(data.getTotalEarning()) + " /-");
                        ordersCount.setText(data.getTotalOrders() + "");
                        dishesCount.setText(data.getMenuCount() + "");
                        ads_count.setText(data.getAdsCount()+ "");
                        // The subscription row is shown only for a positive count and is hidden
                        // for zero.
                        if (data.getSubscriptionCount() > 0) {
                            sub_layout.setVisibility(View.VISIBLE);
                            sub_count.setText(data.getSubscriptionCount() + "");
                        } else {
                            sub_layout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<DashboardBean> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

}
