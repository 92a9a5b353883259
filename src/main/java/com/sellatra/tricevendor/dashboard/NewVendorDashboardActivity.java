/*
 * Runs the vendor home screen: onCreate reads the vendor id and access token from a private
 * preferences file, wires the drawer and tiles, and then fires independent Retrofit calls whose
 * callbacks each fill their own part of the screen. onResume repeats a subset (profile,
 * statistics, restaurant orders, today's store orders, forced-logout check), and pull-to-refresh
 * repeats most of the rest. Store orders flow from slot lists through NewStoreOrderAdapter,
 * NewOrderAdapter and SubOrderAdapter, and restaurant orders from TodayRestOrderHeaderAdapter into
 * TodayRestOrderAdapter; checked items collect in the two shared cancel maps. Bank, cheque and PAN
 * prompts share activity fields such as bankDetailsId, flagStatus and chequeImagePath, and an
 * image pick returns through onActivityResult before uploadCheque runs. Preferences and the editor
 * must be assigned before any call, because every request and many callbacks read the token or
 * write through the editor.
 */
package com.sellatra.tricevendor.dashboard;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.ContactUsActivity;
import com.sellatra.tricevendor.activities.LoginActivity;
import com.sellatra.tricevendor.activities.NotificationsActitvity;
import com.sellatra.tricevendor.activities.PrivacyPolicyActivity;
import com.sellatra.tricevendor.activities.SupportActivity;
import com.sellatra.tricevendor.activities.TermsAndConditions;
import com.sellatra.tricevendor.alaram.AlarmManagerBroadcastReceiver;
import com.sellatra.tricevendor.beans.BankDetailsBean;
import com.sellatra.tricevendor.beans.ContactUs;
import com.sellatra.tricevendor.beans.DashboardBean;
import com.sellatra.tricevendor.beans.DeviceInfoBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.OrderBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceBean;
import com.sellatra.tricevendor.beans.SlotOrdersBean;
import com.sellatra.tricevendor.beans.StoreSummaryBean;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.beans.VendorOrderDetails;
import com.sellatra.tricevendor.beans.VendorOrdersBean;
import com.sellatra.tricevendor.downloadFile.Download;
import com.sellatra.tricevendor.downloadFile.DownloadService;
import com.sellatra.tricevendor.events.EventsActivity;
import com.sellatra.tricevendor.food.HomeFoodActivity;
import com.sellatra.tricevendor.invoice.InvoicesActivity;
import com.sellatra.tricevendor.post.MyPostedAdsActivity;
import com.sellatra.tricevendor.profile.VendorProfileActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.RestaurantMenuActivity;
import com.sellatra.tricevendor.restaurant.RestaurantSettingsActivity;
import com.sellatra.tricevendor.restaurant.bean.FoodMenuDishBean;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.KitchenInfoBean;
import com.sellatra.tricevendor.restaurant.bean.MenuCardBean;
import com.sellatra.tricevendor.services.ServicesActivity;
import com.sellatra.tricevendor.store.CreateNewStoreActivity;
import com.sellatra.tricevendor.store.HomeMadeTypesActivity;
import com.sellatra.tricevendor.store.StoresActivity;
import com.sellatra.tricevendor.subscription.NewVendorSubscriptionsActivity;
import com.sellatra.tricevendor.subscription.SubscribersActivity;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor dashboard. It loads the vendor's services, store orders, restaurant orders and profile
 * from the API, and it is also the navigation drawer's item listener.
 * <p>
 * Vendor dashboard screen. It handles navigation drawer selections and sends vendor calls with the
 * "access_token_vendor" token from preferences.
 * <p>
 * Vendor home screen. It shows summary tiles, today's and upcoming order lists with a drawer for
 * navigation, and the activity itself handles drawer menu selections.
 * <p>
 * Vendor dashboard that lists orders grouped by time slot, and also handles navigation drawer
 * selections.
 * <p>
 * Dashboard screen that also serves as the navigation drawer's item listener; the order cards are
 * built by the inner adapter below.
 */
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
    /**
     * Vendor preferences opened in onCreate and reopened under the same name in getContact. Every
     * request reads "access_token_vendor" from here, so it must be assigned before the first
     * network call, which is why onCreate opens it first.
     */
    SharedPreferences preferences;
    /**
     * Editor over preferences. Each write below ends in commit(), which stores synchronously on
     * the calling thread, so a value is already saved when the next statement runs, for example
     * before startService in startDownload.
     */
    private SharedPreferences.Editor editor;
    private UserBean userBean;
    private SweetAlertDialog sweetAlertDialog1;
    /**
     * flagStatus records which prompt started the image pick: "bank" from the bank details form or
     * "cheque" from the cheque dialog. onActivityResult and uploadCheque branch on it to decide
     * which view to update or which dialog to close.
     */
    private String cityName, appId, userName, recipientName, profImg, bankName, bankDetailsId,
            accountNumber, branchName, userType, fcmToken, flagStatus;
    String ifscCode;
    /**
     * Vendor id read from preferences in onCreate and passed to most API calls. It stays null when
     * nothing is stored, and Long.valueOf(userId) in the bank form then throws
     * NumberFormatException.
     */
    String userId;
    private AlarmManagerBroadcastReceiver alarm;
    private PendingIntent pendingIntent;
    /**
     * Last body from getBankDetails. fillBankDetailsForm reads its cheque URL, so the form is
     * opened only from that callback, after a non-null response has been stored here.
     */
    private BankDetailsBean bankResults;
    private Bitmap bitmap;
    private ImageView adsImage;
    /**
     * File path of the last cropped image, set in onActivityResult. A successful bank details save
     * uploads it if it is set, which covers a cheque picked before the record had an id.
     */
    private String chequeImagePath;
    /**
     * The three validity flags feed validation(), and they are activity fields, so values from an
     * earlier opening of the bank form carry over to the next one. backPressedOnce drives the
     * two-press exit in onBackPressed.
     */
    boolean isAccountValid = false, isNameValid = false, accountNumbersMatch = false, backPressedOnce = false;
    private View seperator_view;
    private TextView label_type;
    /**
     * Filled by getCancelReasons when the response code is "200"; stays null until then or if that
     * call fails.
     */
    List<GenericBean> cancelReasonList;
    private List<OrderBean> ordersList;
    private List<OrderBean> upcomingList;
    /**
     * Both cancel maps are replaced, not cleared, on pull-to-refresh. Anything still holding the
     * old instance keeps the old entries.
     * <p>
     * Maps an order key to the dish ids checked for cancellation. All dish adapters share this one
     * map, so selections made in different orders stay separate only through their keys.
     */
    HashMap<String, List<Long>> cancelOrdersMap = new HashMap<>();
    /**
     * Keyed by the order id that NewOrderAdapter passes to SubOrderAdapter as storeKey; each value
     * holds the item order ids checked for cancellation. Replaced with a new map on
     * pull-to-refresh, like cancelOrdersMap.
     */
    HashMap<String, List<Long>> cancelStoreOrdersMap = new HashMap<>();
    int foodCount = 0;
    int storeCount;
    /**
     * "today" after todayStoreOrders and "other" after upcomingStoreOrders, so it records which
     * store tab was selected last.
     */
    String flag = "today";
    private int i = 0;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be used by compat widgets on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private BottomSheetDialog chefDescDialog;
    /**
     * Static, so the value read from package info by updateVendorVersion or updateVendorDeviceInfo
     * is shared by every instance and stays set after the activity is recreated. It stays null if
     * the package lookup fails before the first successful read.
     */
    public static String versionName;
    private Parcelable recyclerViewState;

    /**
     * Storage permission requests pass code 1, the same value as
     * READ_CONTACTS_PERMISSIONS_REQUEST. onRequestPermissionsResult acts only on 11111, so after
     * granting storage the user taps the upload or download control again.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Allows at most two fraction digits and drops trailing zeros. For example, 1250.0 gives
     * "1250" and 3.14159 gives "3.14".
     * <p>
     * At most two decimals and no trailing zeros. For example, 5.0 shows as "5" and 2.456 shows as
     * "2.46".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    private SwipeRefreshLayout swipe_refresh_layout;
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;

    private List<VendorOrdersBean> upcomingStoreOrdersList, todayStoreOrdersList;

    private Parcelable subrecyclerViewState;

    /**
     * Set by CancelReasonAdapter clicks: reasonId when the adapter's reasonType is "store",
     * foodReasonId otherwise. Both stay null until a reason is tapped.
     */
    String reasonId = null, foodReasonId = null;
    private List<SlotOrdersBean> storeSlotTodayOrders, storeSlotUpOrders;

    /**
     * Request code handed to startUpdateFlowForResult in updateDownload. onActivityResult only
     * checks the crop request code, so the update result is not handled here.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;
    /**
     * Created anew in every onStart and unregistered in onStop and onDestroy, so the install
     * listener is attached only while the activity is started.
     */
    private AppUpdateManager mAppUpdateManager;

    /**
     * Held as fields so callbacks can close them later: uploadCheque dismisses upDialog after a
     * "cheque" upload, and the PAN save response dismisses panDialog.
     */
    private AlertDialog upDialog, panDialog;

    private TextView today_rest_orders_cnt;

    /**
     * Local broadcast actions for the two report downloads. registerReceiver and registerReceiver1
     * subscribe with the same literal strings, so a change here must be made there as well.
     */
    public static final String MESSAGE_PROGRESS = "message_progress_summary";
    public static final String MESSAGE_PROGRESS_OEDER_SUMMARY = "message_progress_order_summary";

    /**
     * Follows the in-app update install state from Play Core. It unregisters itself when the
     * install reports INSTALLED; every state other than DOWNLOADED or INSTALLED is only logged.
     */
    InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {

            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // nothing to do once the download has finished
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (mAppUpdateManager != null) {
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
            // Chooses the file from the action. Both branches return until the Download's progress
            // reaches 100, so the viewer opens once per finished download and every other action
            // is ignored.
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");
                String fName = intent.getExtras().getString("fName");
                String inVoiceNo = intent.getExtras().getString("inVoiceNo");
                if (download.getProgress() != 100) {
                    return;
                }
                Toast.makeText(NewVendorDashboardActivity.this, "File downloaded in Downloads folder", Toast.LENGTH_LONG).show();
                // The name is built from the extras; for example fName "Store" and inVoiceNo "42"
                // give "Store 42 Summary.xls" in the public Downloads folder.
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
                // The "fName" extra is read and discarded in this branch; with inVoiceNo "17" and
                // suffix "A" the name is "17 A OrderSummary.xls".
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        inVoiceNo + " " + suffix + " OrderSummary.xls");
            } else {
                return;
            }

            // Uri.fromFile yields a file scheme URI, so the type is looked up from the extension;
            // "Summary.xls" gives extension "xls", lowered before the MimeTypeMap lookup.
            Uri uri = Uri.fromFile(file);
            String type;
            if (uri.getScheme().equals("content")) {
                type = getContentResolver().getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
            // Below API 24 a file URI is passed directly; from Nougat on, handing a file URI to
            // another app throws FileUriExposedException, so a FileProvider content URI with
            // authority packageName + ".provider" is used instead.
            Uri contentUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
                    : FileProvider.getUriForFile(NewVendorDashboardActivity.this,
                    getApplicationContext().getPackageName() + ".provider", file);
            try {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(contentUri, type);
                // Gives the receiving viewer temporary read access to the content URI; without it
                // the viewer could not open the FileProvider file.
                viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(NewVendorDashboardActivity.this,
                        "File downloaded in Downloads folder. plz install Excel App for display", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted. The cheque upload buttons and the report
     * download check it first and otherwise call requestPermission.
     */
    private boolean checkPermission()
    {
        int readcontact = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);


        return readcontact == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Loads the statistics tiles. Only a non-null body with response code "200" updates them; an
     * error body, a failure or no network leaves the previous values showing, and failures are not
     * reported.
     */
    private void chefStatisticsData() {
        if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<DashboardBean> call = apiInterface.chefStatisticsData(userId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<DashboardBean>() {
                @Override
                public void onResponse(Call<DashboardBean> call, Response<DashboardBean> response) {

                    final DashboardBean data = response.body();
                    if (data != null && "200".equalsIgnoreCase(data.getResponseCode())) {

                        // Earnings go through the "#.##" format before the suffix, so 1250.5 shows
                        // "1250.5 /-" and 3.14159 shows "3.14 /-".
                        earnCount.setText(format.format(data.getTotalEarning()) + " /-");
                        ordersCount.setText(data.getTotalOrders() + "");
                        dishesCount.setText(data.getMenuCount() + "");
                        ads_count.setText(data.getAdsCount()+ "");
                        // The subscribers tile is shown only for a positive count; zero or below
                        // hides the whole tile instead of showing "0".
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


   
    /**
     * Holds the dismiss count last written to "disCount" by the bank form's back arrow.
     */
    private int pageIndex=0;

    /**
     * Opens the bank details form as a bottom-pinned dialog that outside touches and back cannot
     * dismiss. Text watchers update the shared validity flags and call validation to enable
     * submit; submit shows a confirmation and then posts the bean. Precondition: bankResults is
     * non-null, since its cheque URL is read while building the form.
     */
    private void fillBankDetailsForm()
    {
        final Dialog bankDialog = new Dialog(this,R.style.SheetDialog);

        bankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bankDialog.setContentView(R.layout.bank_details_form);
        final TextInputLayout inputLayout1 = (TextInputLayout)bankDialog.findViewById( R.id.accNoInputLayout );
        final TextInputLayout inputLayout2= (TextInputLayout) bankDialog.findViewById( R.id.reAccNoInputLayout);
        final TextInputLayout inputLayout3= (TextInputLayout) bankDialog.findViewById( R.id.ifscInputLayout);
        final TextInputLayout inputLayout4= (TextInputLayout) bankDialog.findViewById( R.id.nameInputLayout);

        final EditText accNumber=(EditText)bankDialog.findViewById(R.id.acc_number);
        final EditText reAccNumber=(EditText) bankDialog.findViewById(R.id.reenter_acc_number);
        final EditText ifscCode=(EditText)bankDialog.findViewById(R.id.ifsc_code);
        final EditText accountName=(EditText)bankDialog.findViewById(R.id.acc_name);
        upload_view_cheque=(TextView) bankDialog.findViewById(R.id.upload_view_cheque);
        LinearLayout cheq_layout=(LinearLayout) bankDialog.findViewById(R.id.cheq_layout);
        chequeImageDialog=(ImageView)bankDialog.findViewById(R.id.chequeImage);
        final EditText bankName=(EditText) bankDialog.findViewById(R.id.bank_name);
        final EditText bankBranch=(EditText)bankDialog.findViewById(R.id.branch_name);
        final Button submitButton=(Button)bankDialog.findViewById(R.id.submit_btn);
        ImageView imageView=(ImageView)bankDialog.findViewById( R.id.bank_back_arrow );

        // The cheque row is always shown in this form, whether or not a cheque has already been
        // uploaded.
        cheq_layout.setVisibility(View.VISIBLE);
        // Runs once before any typing so the submit button starts in the state the current flags
        // give, usually dimmed and disabled.
        validation(submitButton);

        // Checks the IFSC code format as it is typed, looks the code up and fills bank and branch
        ifscCode.addTextChangedListener(new IfscTextWatcher(this, "^[A-Z|a-z]{4}\\d{7}$", bankBranch, bankName, inputLayout3, submitButton));


        // Marks the pick as coming from this form, so onActivityResult shows the cropped image in
        // chequeImageDialog, and asks for storage permission first if it is missing.
        upload_view_cheque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                flagStatus="bank";
                if (checkPermission()) {
                    NewVendorDashboardActivity.this.onPickImage();
                } else {

                    requestPermission();
                }

            }
        });
        // When a cheque is already stored the upload control becomes a non-clickable "upload
        // success" label and the stored image is shown.
        if ( bankResults.getChequeURL()!=null )
        {
            upload_view_cheque.setText( "upload success" );
            upload_view_cheque.setClickable( false );
            chequeImageDialog.setVisibility( View.VISIBLE );
            Glide.with( this ).load( bankResults.getChequeURL() ).into( chequeImageDialog );

        }

        reAccNumber.addTextChangedListener( new TextWatcher() {
            // Carries the comparison result from onTextChanged to afterTextChanged for the same
            // edit; each watcher keeps its own copy.
            boolean matched;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String accNo= accNumber.getText().toString();
                // Compares against the first field on every edit; for digits equalsIgnoreCase is
                // plain equality, so "12345" matches only "12345".
                if (accNo.equalsIgnoreCase(s.toString())) {
                    accountNumber=accNo;
                    accountNumbersMatch=true;
                    matched=true;
                }
                else
                {
                    matched=false;
                    accountNumbersMatch=false;
                }
                validation(submitButton);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty mismatch shows "do not match"; an empty field shows "can not be
                // empty" and disables submit through validation.
                if(s.length()> 0) {
                    if (matched){
                        accountNumbersMatch=true;
                        accountNumber=s.toString();
                        inputLayout2.setError(null);
                        validation(submitButton);
                    }
                    else {
                        accountNumbersMatch=false;
                        inputLayout2.setErrorTextAppearance(R.style.AccErrorText);
                        inputLayout2.setError("Account numbers do not match");
                    }
                } else {
                    accountNumbersMatch=false;
                    validation(submitButton);
                    inputLayout2.setErrorTextAppearance(R.style.AccErrorText);
                    inputLayout2.setError("Account numbers can not be empty");
                }
            }
        } );

        // Mirror of the re-entry watcher, triggered from the first field, so typing in either
        // field updates accountNumbersMatch and the submit state.
        accNumber.addTextChangedListener( new TextWatcher() {
            boolean matched;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String accReNo= reAccNumber.getText().toString();
                if (accReNo.equalsIgnoreCase(s.toString())) {
                    accountNumbersMatch=true;
                    accountNumber=accReNo;
                    matched=true;
                    validation(submitButton);
                }
                else
                {
                    matched=false;
                    accountNumbersMatch=false;
                    validation(submitButton);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the first field's error as soon as it has text, while the mismatch error
                // stays on the re-entry field.
                if(s.length()> 0) {
                    inputLayout1.setError(null);
                    if (matched){
                        accountNumbersMatch=true;
                        accountNumber=s.toString();
                        inputLayout2.setError(null);
                        validation(submitButton);
                    }
                    else {
                        inputLayout2.setErrorTextAppearance(R.style.AccErrorText);
                        inputLayout2.setError("Account numbers do not match");
                    }
                } else {
                    accountNumbersMatch=false;
                    validation(submitButton);
                    inputLayout1.setErrorTextAppearance(R.style.AccErrorText);
                    inputLayout1.setError("Account numbers can not be empty");
                }
            }
        } );

        // Only emptiness is checked for the name; any non-empty text sets isNameValid and
        // recipientName.
        accountName.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( s.length() > 0 ) {
                    recipientName=s.toString();
                    inputLayout4.setError( null );
                    isNameValid=true;
                    validation(submitButton);
                } else {
                    isNameValid=false;
                    validation(submitButton);
                    inputLayout4.setErrorTextAppearance( R.style.AccErrorText );
                    inputLayout4.setError( "Name can not be empty" );
                }
            }
        } );
        // The form cannot be closed by back or outside touches; the back arrow is the only exit,
        // and it is hidden after three dismissals.
        bankDialog.setCanceledOnTouchOutside(false);
        bankDialog.setCancelable(false);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom-pinned fields
        // stay visible above it.
        bankDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full width, height sized to the content, pinned to the bottom.
        bankDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bankDialog.getWindow().setGravity(Gravity.BOTTOM);
        bankDialog.show();
        // The form can no longer be dismissed once it has been dismissed three times
        if(preferences.getInt("disCount",0) ==3)
        {
            imageView.setVisibility(View.GONE);
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing adds one to the stored count read back from preferences; the third
                // dismissal stores 3, and the next opening hides this arrow.
                bankDialog.dismiss();

                // The stored count is read back and increased by one, so dismissals add up across
                // sessions.
                pageIndex = preferences.getInt("disCount", 0) + 1;
                editor.putInt("disCount", pageIndex).commit();


            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              submitBankDetailsMethod();


            }

            // Checks the four required fields in order; only the first empty one gets an error and
            // nothing is sent. Bank name and branch are not checked here.
            private void submitBankDetailsMethod() {
                if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
                    if ("".equalsIgnoreCase(accNumber.getText().toString())) {
                        accNumber.setError("Enter valid Account no");

                    } else if ("".equalsIgnoreCase(reAccNumber.getText().toString())) {
                        reAccNumber.setError("Re Enter Account no");
                    } else if ("".equalsIgnoreCase(ifscCode.getText().toString())) {
                        ifscCode.setError("Enter Valid IFSC code");
                    } else if ("".equalsIgnoreCase(accountName.getText().toString())) {
                        accountName.setError("Enter Name");

                    } else {

                        final BankDetailsBean bean = new BankDetailsBean();
                        bean.setAccountNumber(accNumber.getText().toString());
                        bean.setBankName(bankName.getText().toString());
                        bean.setBranch(bankBranch.getText().toString());
                        bean.setIfscCode(ifscCode.getText().toString());
                        bean.setNameOnAccount(accountName.getText().toString());
                        // Long.valueOf throws NumberFormatException when userId is null or not
                        // numeric, so a vendor id must be stored before this form is submitted.
                        bean.setUserId(Long.valueOf(userId));

                        Utils.getJson(bean);
                        // The confirmation shows the entered values and cannot be cancelled by
                        // back; only its two buttons close it.
                        android.app.AlertDialog.Builder confirmDialogBuilder = new android.app.AlertDialog.Builder(NewVendorDashboardActivity.this);
                        Context mContext = NewVendorDashboardActivity.this;
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.confirm_bank_details_dialog, null);

                        TextView acc = (TextView) layout.findViewById(R.id.confirm_acc);
                        TextView ifsc = (TextView) layout.findViewById(R.id.confirm_ifsc);
                        TextView branch = (TextView) layout.findViewById(R.id.confirm_bank_branch);
                        TextView nameOnAcc = (TextView) layout.findViewById(R.id.confirm_name);

                        acc.setText(accNumber.getText().toString());
                        ifsc.setText(ifscCode.getText().toString());
                        nameOnAcc.setText(accountName.getText().toString());
                        branch.setText(bankName.getText().toString() + ", " + bankBranch.getText().toString());
                        Button ok_dialog = (Button) layout.findViewById(R.id.ok_dialog);
                        Button cancel_dialog = (Button) layout.findViewById(R.id.cancel_dialog);

                        confirmDialogBuilder.setView(layout);

                        confirmDialogBuilder.setCancelable(false);
                        final android.app.AlertDialog alertDialog = confirmDialogBuilder.create();
                        ColorDrawable back = new ColorDrawable(Color.WHITE);
                        alertDialog.getWindow().setBackgroundDrawable(back);
                        alertDialog.show();

                        ok_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Busy dialog blocks input until the save call answers either way.
                                final BusyDialog progressDialog=new BusyDialog(NewVendorDashboardActivity.this,true,false);
                                progressDialog.show();

                                Call<com.sellatra.tricevendor.beans.Result> call2 = ApiClient.getClient().create(ApiInterface.class)
                                        .saveBankDetails(bean,preferences.getString("access_token_vendor",null));
                                call2.enqueue(new Callback<com.sellatra.tricevendor.beans.Result>() {
                                    @Override
                                    public void onFailure(Call<com.sellatra.tricevendor.beans.Result> call, Throwable t) {
                                        progressDialog.dismis();
                                        Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(Call<com.sellatra.tricevendor.beans.Result> call, Response<com.sellatra.tricevendor.beans.Result> response) {
                                        com.sellatra.tricevendor.beans.Result result=response.body();
                                        progressDialog.dismis();
                                        // A null body leaves both dialogs open and shows nothing,
                                        // so the user can retry with the same values.
                                        if (result != null) {
                                            if (result.getResponseCode().equals("200")) {
                                                Toast.makeText(NewVendorDashboardActivity.this.getApplicationContext(), "Bank details submited", Toast.LENGTH_SHORT).show();
                                                alertDialog.dismiss();
                                                bankDialog.dismiss();

                                                // The new record id enables the cheque upload; a
                                                // cheque picked before the first save had no id to
                                                // attach to, so it is uploaded here once the id
                                                // exists.
                                                bankDetailsId=result.getId();
                                                getBankDetails();
                                                if(chequeImagePath!=null && bankDetailsId!=null)
                                                {
                                                    uploadCheque(chequeImagePath, bankDetailsId);
                                                }


                                            } else {
                                                // On a non-"200" code the raw response code is shown
                                                // as the toast text and both dialogs stay open.
                                                Toast.makeText(NewVendorDashboardActivity.this.getApplicationContext(), result.getResponseCode(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        cancel_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                } else {
                    Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });


    }




    /**
     * Reads the saved bank record. With code "200" it keeps the record id and, when no cheque is
     * stored and "cStatus" is still "Yes" (the default), opens the cheque prompt; any other code
     * opens the bank form. Runs at start, on refresh, after a bank save and after a cheque upload.
     */
    private void getBankDetails()
    {if(Utils.isNetworkAvailable(this)) {

            Call<BankDetailsBean> call = ApiClient.getClient().create( ApiInterface.class ).getBankDetails( userId,preferences.getString("access_token_vendor",null) );
            call.enqueue( new Callback<BankDetailsBean>() {
                @Override
                public void onResponse(Call<BankDetailsBean> call, Response<BankDetailsBean> response) {
                    bankResults = response.body();
                    if (bankResults != null) {
                        if ("200".equalsIgnoreCase(bankResults.getResponseCode())) {
                            bankDetailsId=bankResults.getBankDetailsId();
                            if (bankResults.getChequeURL()==null) {
                                // viewDialog writes "No" to "cStatus" on cancel or upload tap, so
                                // the cheque prompt is not raised again from here after the user
                                // has acted on it once.
                                if("Yes".equalsIgnoreCase(preferences.getString("cStatus","Yes"))) {
                                    viewDialog();
                                }
                            }
                        }else{
                            fillBankDetailsForm();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BankDetailsBean> call, Throwable t) {

                }
            } );
        }
        else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Loads cancellation reasons once in onCreate; the list is not refetched on refresh or resume.
     */
    private void getCancelReasons(){
        if (Utils.isNetworkAvailable(this)) {
            Call<com.sellatra.tricevendor.beans.Result> cancelReasonCall = ApiClient.getClient().create(ApiInterface.class).getCancelReasons(preferences.getString("access_token_vendor", null));
            cancelReasonCall.enqueue(new Callback<com.sellatra.tricevendor.beans.Result>() {
                @Override
                public void onResponse(Call<com.sellatra.tricevendor.beans.Result> call, Response<com.sellatra.tricevendor.beans.Result> response) {
                    com.sellatra.tricevendor.beans.Result result = response.body();
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            cancelReasonList=result.getGenericList();

                        }

                    }

                }

                @Override
                public void onFailure(Call<com.sellatra.tricevendor.beans.Result> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void getContact() {
        final BusyDialog contactDialog=new BusyDialog( this,true,false);
        contactDialog.show();
        // Reopens the same preferences file as onCreate, so the field keeps pointing at identical
        // data.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        Call<ContactUs> call = ApiClient.getClient().create(ApiInterface.class).getAppContactus("2",preferences.getString("access_token_vendor",null));
        call.enqueue(new Callback<ContactUs>() {
            @Override
            public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                contactDialog.dismis();
                final ContactUs contactUs=response.body();

                if(contactUs!=null) {
                    // The save-contact prompt appears only when contactExists returns true for the
                    // fetched number; a null body just closes the busy dialog.
                    if (contactExists(NewVendorDashboardActivity.this, contactUs.getContactNumber())) {
                        new SweetAlertDialog(NewVendorDashboardActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText("Quillo Support")
                                .setContentText("Do you want to save Quillo support number in your contacts?")
                                .setCancelText("No")
                                .setConfirmText("Yes")
                                .setCustomImage(getResources().getDrawable(R.drawable.support))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                        saveContact(contactUs.getContactNumber(),contactUs.getContactEmailId());
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                        // Storing "No" under "customerCare" stops
                                        // getPermissionToReadUserContacts and
                                        // onRequestPermissionsResult from calling getContact
                                        // again.
                                        editor.putString("customerCare","No").commit();
                                    }
                                })
                                .show();

                    }
                }

            }

            @Override
            public void onFailure(Call<ContactUs> call, Throwable t) {
                contactDialog.dismis();
            }
        });
    }

    /**
     * Collects Build fields and shows them in one long toast; nothing is sent or stored.
     */
    private void getDeviceInformation() {
        String sResult =  "";
        sResult = Build.SERIAL;





        String getModel =  Build.MODEL;
        String getId =  Build.ID;
        String getMANUFACTURER =  Build.MANUFACTURER;
        String getbrand =  Build.BRAND;
        String getTYPE =  Build.TYPE;
        String getUSER =  Build.USER;
        String getBASE =  "1";
        String getINCREMENTAL =  Build.VERSION.INCREMENTAL;
        String getSDK =  Build.VERSION.SDK;
        String getBOARD =  Build.BOARD;
        String getBRAND =  Build.BRAND;
        String getPRODUCT =  Build.PRODUCT;
        String getHOST =  Build.HOST;
        String getFINGERPRINT =  Build.FINGERPRINT;
        String getRELEASE =  Build.VERSION.RELEASE;
        Context con=getApplicationContext();
        Toast.makeText
                (con, "SERIAL: " +sResult + "\n MODEL: " + getModel+"\n ID: " + getId+
                        "\n Manufacture: " + getMANUFACTURER+"\n brand: " + getbrand+
                        "\n type: " + getTYPE+"\n user: " + getUSER
                        +"\n BASE: " + getBASE+"\n INCREMENTAL " + getINCREMENTAL+
                        "\n SDK  " + getSDK+"\n BOARD: " + getBOARD+"\n BRAND " + getBRAND+"\n  IMEI" +
                        getPRODUCT+"\n HOST " + getHOST +"\n FINGERPRINT: " + getFINGERPRINT+
                        "\n Version Code: " + getRELEASE, Toast.LENGTH_LONG).show();

    }
    /**
     * Upper-cases only the first character: "fresh milk" gives "Fresh milk". An empty string makes
     * setCharAt(0) throw StringIndexOutOfBoundsException, and null makes the StringBuilder
     * constructor throw NullPointerException.
     */
    public static String getInitCaps(String str) {
        StringBuilder phrase = new StringBuilder(str);

        phrase.setCharAt(0,Character.toUpperCase(phrase.charAt(0)));

        return phrase.toString();
    }




	/**
	 * Fetches the vendor's restaurant record and stores its id under "kitchenId"; a null body or a
	 * failure leaves the stored value unchanged.
	 */
	private void getMyRestaurantDetails() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<KitchenInfoBean> call = apiService.getMyRestaurantDetails(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<KitchenInfoBean>() {
				@Override
				public void onResponse(Call<KitchenInfoBean> call, Response<KitchenInfoBean> response) {
					KitchenInfoBean kitchenInfoBean = response.body();
					if (kitchenInfoBean != null) {
						editor.putString("kitchenId", kitchenInfoBean.getRestaurantId()).commit();
					}
				}

				@Override
				public void onFailure(Call<KitchenInfoBean> call, Throwable t) {

				}
			});
		} else {
			Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetches the stored PAN value and opens the PAN dialog when a body arrives with a null value.
	 * Offline it does nothing, not even a toast.
	 */
	private void getPanDetails() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<GenericBean> call = apiService.getPanNumber(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<GenericBean>() {
				@Override
				public void onResponse(Call<GenericBean> call, Response<GenericBean> response) {
					GenericBean bean = response.body();
					// After a successful PAN save this method runs again; the value is then
					// non-null, so the dialog is not reopened.
					if (bean != null && bean.getValue()==null) {
						viewPanDialog();
					}
				}

				@Override
				public void onFailure(Call<GenericBean> call, Throwable t) {

				}
			});
		}
	}

	/**
	 * Turns a content URI into a file path by querying the DATA column of the first row. When the
	 * resolver returns no cursor, the URI's own path is returned instead.
	 */
	private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
		Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			return contentURI.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(idx);
			cursor.close();
			return path;
		}
	}

	/**
	 * Loads the vendor's services and arranges the dashboard from them. The first service id
	 * decides the restaurant views, a "3" in the first or second place shows the store card, and
	 * "6" or "7" anywhere reveal drawer items. Up to six services fill a one-row grid, and finally
	 * the store id is cached through gotoStore.
	 */
	private void getServices() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
			busyDialog.show();
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<Result> call = apiService.getServices(userId, preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<Result>() {
				@Override
				public void onResponse(Call<Result> call, Response<Result> response) {

					busyDialog.dismis();
					Result result = response.body();
					if (result != null) {
						List<ServiceBean> serviceBean = result.getServiceList();
						if (serviceBean != null && serviceBean.size() > 0) {
							// For ids ["1", "3", "5"] the restaurant views are shown and, because
							// the second id is "3", the store card too; for ["5", "1"] the
							// restaurant views stay hidden since only the first id is checked.
							if ("1".equalsIgnoreCase(serviceBean.get(0).getServiceId())) {
								dishes_layout.setVisibility(View.VISIBLE);
								foodOrdersCard.setVisibility(View.GONE);
								restaurant_orders_card.setVisibility(View.VISIBLE);
								seperator_view.setVisibility(View.VISIBLE);
							} else {
								dishes_layout.setVisibility(View.GONE);
								foodOrdersCard.setVisibility(View.GONE);
								restaurant_orders_card.setVisibility(View.GONE);
								seperator_view.setVisibility(View.GONE);
							}
							// The short-circuit size check keeps get(1) from throwing when the
							// list has a single service.
							if ("3".equalsIgnoreCase(serviceBean.get(0).getServiceId()) ||
									(serviceBean.size() > 1 &&
											"3".equalsIgnoreCase(serviceBean.get(1).getServiceId()))) {
								storeOrdersCard.setVisibility(View.VISIBLE);
							} else {
								storeOrdersCard.setVisibility(View.GONE);
							}

							// Only the first six services go into the grid
							int i = 0;
							List<ServiceBean> newServicesList = new ArrayList<>();
							for (ServiceBean obj : serviceBean) {
								// Drawer items are only made visible here; pull-to-refresh hides
								// nav_users before calling this method again, so it reappears only
								// while id "7" is still listed.
								if ("7".equalsIgnoreCase(obj.getServiceId())) {
									navigationView = findViewById(R.id.nav_view);
									Menu nav_Menu = navigationView.getMenu();
									nav_Menu.findItem(R.id.nav_users).setVisible(true);
								}else if ("6".equalsIgnoreCase(obj.getServiceId())) {
									navigationView = findViewById(R.id.nav_view);
									Menu nav_Menu = navigationView.getMenu();
									nav_Menu.findItem(R.id.nav_invoice).setVisible(true);
								}
								// i runs over the whole list but only indices 0 to 5 are kept;
								// with eight services the grid gets six.
								if (i <= 5) {
									newServicesList.add(obj);
								}
								i = i + 1;
							}

							adapter = new SubListAdapter(NewVendorDashboardActivity.this, newServicesList);
							listRecycler.setAdapter(adapter);
							listRecycler.setHasFixedSize(true);
							// The span count equals the list size, so every kept service sits in a
							// single row; the size is at least one because of the non-empty check
							// above.
							GridLayoutManager gridLayoutManager = new GridLayoutManager(NewVendorDashboardActivity.this,
									newServicesList.size());
							listRecycler.setLayoutManager(gridLayoutManager);
							// "4" does not match the "3" branch in gotoStore, so this call only
							// stores "storeFrontId" and opens no screen.
							gotoStore("4");
						}
					}
				}

				@Override
				public void onFailure(Call<Result> call, Throwable t) {
					busyDialog.dismis();
				}
			});
		} else {
			Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Fetches both today's and upcoming slot lists in one call. Both tab counters are recalculated
	 * from the response, then only the list chosen by type is bound; "today" picks today's list
	 * and any other value the upcoming one.
	 */
	private void getStoreOrders(final String type) {
		if (Utils.isNetworkAvailable(this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<com.sellatra.tricevendor.beans.Result> call = apiService.getVendorOrders(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<com.sellatra.tricevendor.beans.Result>() {
				@Override
				public void onResponse(Call<Result> call, Response<Result> response) {
					com.sellatra.tricevendor.beans.Result result = response.body();
					if (result != null) {
						if ("200".equalsIgnoreCase(result.getResponseCode())) {
							storeSlotTodayOrders = result.getSlotWiseorders();
							storeSlotUpOrders = result.getSlotWiseupcommingOrders();
							if (storeSlotTodayOrders != null && storeSlotTodayOrders.size() > 0) {
								// The counter sums orders across slots: two slots holding 3 and 2
								// orders show "5". An empty or null list shows "0".
								int tempCnt = 0;
								for (SlotOrdersBean bean : storeSlotTodayOrders) {
									tempCnt += bean.getOrders().size();
								}
								today_store_orders_cnt.setText(String.valueOf(tempCnt));
								today_store_orders_cnt.setTextColor(getResources().getColor(R.color.colorPrimary));
							}else{
								today_store_orders_cnt.setText("0");
							}
							if (storeSlotUpOrders != null && storeSlotUpOrders.size() > 0) {
								int tempCnt = 0;
								for (SlotOrdersBean bean : storeSlotUpOrders) {
									tempCnt += bean.getOrders().size();
								}
								up_store_orders_cnt.setText(String.valueOf(tempCnt));
								up_store_orders_cnt.setTextColor(getResources().getColor(R.color.colorPrimary));
							}else{
								up_store_orders_cnt.setText("0");
							}

							if ("today".equalsIgnoreCase(type)) {
								storeSlotTodayOrders = result.getSlotWiseorders();
								if (storeSlotTodayOrders != null && storeSlotTodayOrders.size() > 0) {
									// The header summary buttons appear only when today's list has
									// slots; upcomingStoreOrders hides them itself before
									// requesting the upcoming list.
									cumulation.setVisibility(View.VISIBLE);
									order_summary.setVisibility(View.VISIBLE);
									store_empty_layout.setVisibility(View.GONE);

									store_orders_recycler.setVisibility(View.VISIBLE);
									store_orders_up_recycler.setVisibility(View.GONE);
									// Passing "today" keeps each slot's own summary buttons
									// hidden, since NewStoreOrderAdapter shows them only for
									// "upcoming".
									NewStoreOrderAdapter adapter = new NewStoreOrderAdapter(
											NewVendorDashboardActivity.this, storeSlotTodayOrders,"today");
									store_orders_recycler.setAdapter(adapter);
									store_orders_recycler.setHasFixedSize(true);
									store_orders_recycler.setLayoutManager(
											new LinearLayoutManager(NewVendorDashboardActivity.this));
								} else {
									cumulation.setVisibility(View.GONE);
									order_summary.setVisibility(View.GONE);
									store_empty_layout.setVisibility(View.VISIBLE);
									store_empty_menu_txt.setText("No store orders for Today..!");
									store_orders_recycler.setVisibility(View.GONE);
									store_orders_up_recycler.setVisibility(View.GONE);
								}
							} else {
								// Upcoming orders use the second recycler so the two tabs keep
								// separate adapters and switching only flips visibility.
								storeSlotUpOrders = result.getSlotWiseupcommingOrders();
								if (storeSlotUpOrders != null && storeSlotUpOrders.size() > 0) {
									store_empty_layout.setVisibility(View.GONE);

									store_orders_recycler.setVisibility(View.GONE);
									store_orders_up_recycler.setVisibility(View.VISIBLE);

									NewStoreOrderAdapter adapter = new NewStoreOrderAdapter(
											NewVendorDashboardActivity.this, storeSlotUpOrders,"upcoming");
									store_orders_up_recycler.setAdapter(adapter);
									store_orders_up_recycler.setHasFixedSize(true);
									store_orders_up_recycler.setLayoutManager(
											new LinearLayoutManager(NewVendorDashboardActivity.this));
								} else {
									store_empty_layout.setVisibility(View.VISIBLE);
									store_orders_recycler.setVisibility(View.GONE);
									store_empty_menu_txt.setText("No Upcoming Store Orders..!");

									store_orders_up_recycler.setVisibility(View.GONE);
								}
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
	 * Loads the restaurant orders into the header adapter. A failure hides the list, a null body
	 * changes nothing, and an empty or null menu card list shows the empty layout with count "0".
	 * Offline it does nothing.
	 */
	final void getTodayRestaurantOrders() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<FoodyResult> call = apiService.getRestaurantOrders(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<FoodyResult>() {

				@Override
				public void onFailure(Call<FoodyResult> call, Throwable t) {
					restaurant_orders_recycler.setVisibility(View.GONE);
				}

				@Override
				public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
					FoodyResult result = response.body();
					if (result != null) {
						// The raw List goes to TodayRestOrderHeaderAdapter, which reads each
						// element as a MenuCardBean; the counter shows the number of cards, that
						// is, orders.
						List menuCards = result.getMenuCard();
						if (menuCards != null && menuCards.size() > 0) {
							rest_empty_layout.setVisibility(View.GONE);
							restaurant_orders_recycler.setVisibility(View.VISIBLE);
							today_rest_orders_cnt.setText(menuCards.size() + "");

							TodayRestOrderHeaderAdapter todayRestaurantOrderAdapter;
							todayRestaurantOrderAdapter = new TodayRestOrderHeaderAdapter(menuCards);
							restaurant_orders_recycler.setAdapter(todayRestaurantOrderAdapter);
							restaurant_orders_recycler.setHasFixedSize(true);
							restaurant_orders_recycler.setLayoutManager(
									new LinearLayoutManager(NewVendorDashboardActivity.this));
						} else {
							today_rest_orders_cnt.setText("0");
							rest_empty_layout.setVisibility(View.VISIBLE);
							restaurant_orders_recycler.setVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	/**
	 * Loads the vendor profile, caches type, apartment (under "appName") and first name in
	 * preferences, and fills the drawer header and greeting. Offline or on failure the header
	 * keeps its earlier text.
	 */
	private void getUserDetails() {
		if (Utils.isNetworkAvailable(getApplicationContext())) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<UserBean> call = apiService.getVendorDetails(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<UserBean>() {
				@Override
				public void onResponse(Call<UserBean> call, Response<UserBean> response) {
					userBean = response.body();
					if (userBean != null) {
						profImg = userBean.getImageUrl();
						userType = userBean.getUserType();
						editor.putString("userType", userBean.getUserType()).commit();
						editor.putString("appName", userBean.getApartment()).commit();

						editor.putString("userName", userBean.getFirstName()).commit();

						// The header shows the first name followed by the user name field,
						// separated by one space.
						headerName.setText(userBean.getFirstName() + " " + userBean.getUserName());
						userName = userBean.getFirstName();
						goodTextChangeMethod(userName);

						// Without an apartment the line is hidden rather than left blank; it is
						// not shown again when a later response has one.
						if (userBean.getApartment() != null)
							headerAppartment.setText(userBean.getApartment());
						else
							headerAppartment.setVisibility(View.GONE);

						headerMobile.setText(userBean.getMobileNumber());
						// Cache-free loading makes a changed profile photo appear on the next
						// fetch instead of an old cached copy.
						Glide.with(getApplicationContext())
								.load(profImg)
								.apply(new RequestOptions()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.skipMemoryCache(true)
										.placeholder(R.drawable.profile_ico))
								.into(profilePic);
					}

				}

				@Override
				public void onFailure(Call<UserBean> call, Throwable t) {

				}
			});
		}
	}




    /**
     * Asks the server, without the access token, whether this vendor must be logged out. On status
     * "Logout" it reports back, clears all preferences, opens the login screen and finishes. Runs
     * on every onResume.
     */
    private void getUserForcedLogoutStatus(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getUserForcedLogoutStatus(userId);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                Result result = response.body();

                if (result != null) {
                        if ("Logout".equalsIgnoreCase(result.getStatus())) {

                            // userId is passed before preferences are cleared; the field itself
                            // keeps its value after clear(), so the report still carries the id.
                            updateForcedLogoutStatus(userId);
                            preferences.edit().clear().commit();
                            Intent intent = new Intent(NewVendorDashboardActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }
    /**
     * Result receiver handed to DownloadService in startDownload. For UPDATE_PROGRESS results it
     * reads the "progress" value, which this class does not display; the finished file is opened
     * by broadcastReceiver instead.
     */
    private class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only result code UPDATE_PROGRESS carries a "progress" value. Other codes are ignored.
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");

            }
        }
    }


    /**
     * Asks whether the restaurant setup is complete: status "Updated" opens the menu screen,
     * clears "cId" and refreshes "kitchenId"; any other status opens the settings screen.
     * Non-"200" codes or failures open nothing.
     */
    private void goToRestaurant() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FoodyResult> call = apiInterface.checkRestaurantDetails(userId,preferences.getString("access_token_vendor",null));
        call.enqueue(new Callback<FoodyResult>() {
            @Override
            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                FoodyResult result = response.body();
                if (result != null) {
                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                        Intent intent;
                        if ("Updated".equalsIgnoreCase(result.getStatus())) {
                            intent = new Intent(NewVendorDashboardActivity.this, RestaurantMenuActivity.class);
                            editor.putString("cId",null).commit();
                            getMyRestaurantDetails();
                        } else {
                            intent = new Intent(NewVendorDashboardActivity.this, RestaurantSettingsActivity.class);
                        }
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodyResult> call, Throwable t) {

            }
        });
    }

    /**
     * Picks the greeting from the device's local hour: 0 to 11 morning, 12 to 15 afternoon, 16 to
     * 22 evening, 23 night. At 14:30 the hour is 14, giving "Good Afternoon " plus the name.
     */
    private void goodTextChangeMethod(String name){
        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        if(timeOfDay >= 0 && timeOfDay < 12){
            goodTxt.setText("Good Morning "+name);
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            goodTxt.setText("Good Afternoon "+name);

        }else if(timeOfDay >= 16 && timeOfDay < 23){
            goodTxt.setText("Good Evening "+name);

        }else if(timeOfDay >= 23 && timeOfDay < 24){
            goodTxt.setText("Good Night "+name);

        }
    }

    /**
     * Checks the vendor's store. With conditon "3" it opens the store list when status is
     * "Available" (and stores "storeFrontId") or the create-store screen otherwise; any other
     * value only stores "storeFrontId". Non-"200" codes or failures do nothing.
     */
    private void gotoStore(String conditon) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FoodyResult> call = apiInterface.checkStoreAvailability(userId,preferences.getString("access_token_vendor",null));
        call.enqueue(new Callback<FoodyResult>() {
            @Override
            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {

                FoodyResult result = response.body();

                if (result != null) {
                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                        if("3".equalsIgnoreCase(conditon)) {
                            if ("Available".equalsIgnoreCase(result.getStatus())) {
                                Intent intent = new Intent(NewVendorDashboardActivity.this,StoresActivity.class);
                                editor.putString("storeFrontId",result.getStoreId()).commit();
                                startActivity(intent);
                            } else {
                                // The create-store path does not store "storeFrontId"; the extra
                                // "storeType" "new" tells that screen it is creating a store.
                                Intent intent = new Intent(NewVendorDashboardActivity.this,CreateNewStoreActivity.class);
                                intent.putExtra("storeType","new");
                                startActivity(intent);
                            }
                        }else{
                            editor.putString("storeFrontId",result.getStoreId()).commit();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodyResult> call, Throwable t) {

            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot see,
     * which this maps to false.
     */
    public static boolean isAppInstalled(Activity context, String packageName) {

        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }
    // Method to check if the edittext is empty
    final boolean isEmpty(EditText et) {
        // Whitespace-only text counts as empty because of trim(): "   " gives true.
        return (et.getText().toString().trim().length() == 0) ? true : false;
    }


    /**
     * Offers the immediate update dialog only when an update is available and the IMMEDIATE type
     * is allowed; other outcomes are only logged.
     */
    private void onUpdateCheck(AppUpdateInfo updateInfo) {
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            updateDownload(updateInfo);
        } else if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // An already downloaded update needs no action here

        } else {
            Log.e("", "checkForAppUpdateAvailability: something else");
        }
    }

    /**
     * Shows one image in a cancelable full-screen dialog with a transparent window background; the
     * placeholder stays when the URL is null or fails to load.
     */
    private void loadPhoto(String url){
        final Dialog mDialogPreview = new Dialog(this);
        mDialogPreview.setCancelable(true);
        mDialogPreview.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogPreview.setContentView(R.layout.custom_fullimage_dialog);
        mDialogPreview.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imageView = (ImageView) mDialogPreview.findViewById(R.id.fullimage);
        ImageView closePreview = (ImageView) mDialogPreview.findViewById(R.id.close);


            Glide.with(NewVendorDashboardActivity.this).load(url).
                    apply(new RequestOptions().placeholder(R.drawable.no_image)).into(imageView);


        closePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPreview.dismiss();

            }
        });
        mDialogPreview.show();
    }

    private void onPickImage() {

        // With a null URI the cropper first lets the user choose an image; the cropped result
        // returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(NewVendorDashboardActivity.this);
    }




    /**
     * Launches the other app when installed, otherwise opens its store listing in a view intent
     * and shows a toast.
     */
    private void openApp() {

        String package_name = "com.sellatra.foodpotsnew";

        if(isAppInstalled(NewVendorDashboardActivity.this,package_name)) {
            Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(package_name);
            startActivity(launchIntent);
        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + package_name));
            startActivity(intent);
            Toast.makeText(this,"App not installed",Toast.LENGTH_SHORT).show();
            return;
        }

    }

    private void registerReceiver(){
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress_summary");
        // Same receiver instance as registerReceiver1 with a separate filter;
        // LocalBroadcastManager.unregisterReceiver removes every filter registered for it, so the
        // single call in onDestroy covers both.
        bm.registerReceiver(broadcastReceiver, intentFilter);

    }

    private void registerReceiver1(){
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress_order_summary");
        bm.registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * Requests storage with code 1; the grant result is not acted on in
     * onRequestPermissionsResult, so the caller's action does not resume by itself.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(NewVendorDashboardActivity.this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Shows special instructions in a cancelable bottom sheet, first character capitalised; with
     * null text the layout's default text remains. Each call replaces chefDescDialog with a new
     * sheet.
     */
    private void showInstructionsDialog(String desc){
        AlertDialog.Builder builder = new AlertDialog.Builder(NewVendorDashboardActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.dialog_chef_instructions, null);
        chefDescDialog = new BottomSheetDialog(NewVendorDashboardActivity.this,R.style.SheetDialog);
        TextView descTxt = (TextView) view1.findViewById(R.id.instructions_Txt);
        TextView foodTxtName = (TextView) view1.findViewById(R.id.food_name);
        Button ok_dialog = (Button) view1.findViewById(R.id.ok_dialog);
        if(desc != null){
            descTxt.setText(Utils.getInitCaps(desc));
        }

        chefDescDialog.setContentView(view1);
        chefDescDialog.setCancelable(true);

        chefDescDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chefDescDialog.show();

        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chefDescDialog.dismiss();
            }
        });
    }

    /**
     * Starts DownloadService with a progress receiver. Type "d" stores "ordersummary" under
     * "inStatus", anything else "summary"; commit finishes before startService, so the stored
     * value is already written when the service starts.
     */
    private void startDownload(String type) {
        DownloadReceiver receiver = new DownloadReceiver(new Handler());
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("receiver", receiver);
        if("d".equalsIgnoreCase(type)){
            editor.putString("inStatus","ordersummary").commit();
        }else{
            editor.putString("inStatus","summary").commit();

        }
        startService(intent);
    }



    /**
     * Styles the today tab as selected, records flag "today" and refetches; runs from onResume and
     * pull-to-refresh as well as the tab click.
     */
    final void todayStoreOrders(){
        store_today_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge));
        store_upcoming_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge_white));
        store_today_text.setTextColor(getResources().getColor(R.color.white));
        store_up_text.setTextColor(getResources().getColor(R.color.hint));
        today_store_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_green));
        up_store_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_hint));
        today_store_orders_cnt.setTextColor(getResources().getColor(R.color.green_plus));
        up_store_orders_cnt.setTextColor(getResources().getColor(R.color.hint));
        flag = "today";
        getStoreOrders("today");
    }
    final void upcomingStoreOrders(){
        store_today_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge_white));
        store_upcoming_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge));
        store_today_text.setTextColor(getResources().getColor(R.color.hint));
        store_up_text.setTextColor(getResources().getColor(R.color.white));
        today_store_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_hint));
        up_store_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_green));
        today_store_orders_cnt.setTextColor(getResources().getColor(R.color.hint));
        up_store_orders_cnt.setTextColor(getResources().getColor(R.color.green_plus));
        // Upcoming data has no header summary, so these buttons are hidden here before the fetch;
        // each upcoming slot shows its own buttons instead.
        cumulation.setVisibility(View.GONE);
        order_summary.setVisibility(View.GONE);
        flag = "other";
        getStoreOrders("upcoming");
    }

    /**
     * Asks for confirmation and then posts the ready status for the order key; the status argument
     * is not used in the request. A non-null reply closes the dialog and reloads restaurant
     * orders; a failure leaves the dialog open for another try.
     */
    private void updateDishStatus(String status,String orderKey){

        View view = getLayoutInflater().inflate(R.layout.update_dailog_layout, null);
        TextView titleTxt = (TextView) view.findViewById(R.id.custom_dialog_title);
        TextView contentTxt = (TextView) view.findViewById(R.id.custom_dialog_content);
        TextView positiveBtn = (TextView) view.findViewById(R.id.custom_dialog_positive);
        TextView negativeBtn = (TextView) view.findViewById(R.id.custom_dialog_negative);
        final Dialog mDialog = new Dialog(NewVendorDashboardActivity.this);
        mDialog.setContentView(view);
        // Not cancelable, so the dialog closes only through YES with a reply or NO.
        mDialog.setCancelable(false);
        mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        positiveBtn.setText("YES");
        negativeBtn.setText("NO");

            titleTxt.setText(" Order Ready");

        contentTxt.setText("Confirm order ready?");

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


        if(Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {

            final BusyDialog dialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
            dialog.show();

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<FoodyResult> call = apiInterface.updateOrderReadyStatus(orderKey,preferences.getString("access_token_vendor",null));

                    call.enqueue(new Callback<FoodyResult>() {
                        @Override
                        public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {

                            dialog.dismis();

                            FoodyResult result = response.body();


                            // Any non-null body closes the dialog and reloads, then the code picks
                            // the toast; a null body leaves the dialog open without a message.
                            if (result != null) {
                                mDialog.dismiss();
                                getTodayRestaurantOrders();
                                if ("200".equalsIgnoreCase(result.getResponseCode())) {

                                    Toast.makeText(NewVendorDashboardActivity.this, "Order status updated", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<FoodyResult> call, Throwable t) {
                            dialog.dismis();
                            Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                        }

                    });

                }else {
                    Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }

        });

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * Sends the push token from the "FCM" preferences file with sign-up source "Android"; the
     * reply is ignored.
     */
    private void updateRegId(){

        ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);

        UserBean userBean = new UserBean();
        userBean.setRegids(fcmToken);
        userBean.setSignUpFrom("Android");
        userBean.setUserId(userId);

        SharedPreferences vendorPreferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        // The second setUserId replaces the first with the id read from preferences, so the stored
        // value is what is sent.
        userBean.setUserId(vendorPreferences.getString("userId", null));

        Call<Result> call1 = apiInterface1.updateUserDeviceRegId(userBean,preferences.getString("access_token_vendor",null));


        call1.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

        });
    }


    /**
     * Shows the version in the drawer's version item, then sends brand, model, SDK, OS release and
     * app version as device info. The reply is not used.
     */
    private void updateVendorDeviceInfo(){

        if(Utils.isNetworkAvailable(this)) {

            try {
                // When the package lookup fails the label keeps its old text and versionName keeps
                // its previous value, possibly null.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                navigationView = (NavigationView) findViewById(R.id.nav_view);
                MenuItem version_no = navigationView.getMenu().findItem(R.id.nav_log_version);
                version_no.setEnabled(false);
                TextView verTextView = (TextView) version_no.getActionView().findViewById(R.id.version_no);
                verTextView.setText("- Version " + versionName);
            } catch (PackageManager.NameNotFoundException e) {
            }

            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();

            deviceInfoBean.setBrand(Build.BRAND);
            deviceInfoBean.setModel(Build.MODEL);
            deviceInfoBean.setSdk(Build.VERSION.SDK);
            deviceInfoBean.setUserId(userId);
            deviceInfoBean.setVersioncode(Build.VERSION.RELEASE);
            deviceInfoBean.setVersion(versionName);
            deviceInfoBean.setDevice("Android");
            deviceInfoBean.setUserType("Vendor");

            Utils.getJson(deviceInfoBean);

            ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call1 = apiInterface1.updateDeviceInfo(deviceInfoBean,preferences.getString("access_token_vendor",null));

            call1.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    Result result = response.body();

                    if (result != null) {

                        if ("200".equals(result.getResponseCode())) {

                        } else {

                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }

            });
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    private void updateVendorVersion(){

        if(Utils.isNetworkAvailable(this)) {


            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                navigationView = (NavigationView) findViewById(R.id.nav_view);
                MenuItem version_no = navigationView.getMenu().findItem(R.id.nav_log_version);
                version_no.setEnabled(false);
                TextView verTextView = (TextView) version_no.getActionView().findViewById(R.id.version_no);
                verTextView.setText("- Version " + versionName);
            } catch (PackageManager.NameNotFoundException e) {
            }


            ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);
            // Sends the app version with platform "Android"; the reply is not used.
            Call<Result> call1 = apiInterface1.updateVendorVersion(userId,versionName,"Android",preferences.getString("access_token_vendor",null));

            call1.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    Result result = response.body();

                    if (result != null) {

                        if ("200".equals(result.getResponseCode())) {

                        } else {

                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }

            });
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Number of times the PAN dialog was cancelled; read from "panCount" with currentTab, 0, as
     * the default.
     */
    int panCount;
    int currentTab = 0;

    /**
     * Uploads the cropped cheque as a multipart "file" part for the vendor's bank record. On
     * status code "200" it refreshes bank details, marks the form's upload control when the pick
     * came from the form, or closes the cheque dialog when it came from there. Offline nothing
     * happens.
     */
    private void uploadCheque(String imagePath, String id) {
        if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
            busyDialog.show();
            File file = new File(imagePath);
            RequestBody body1 = RequestBody.create(MediaType.parse("undefined"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body1);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The request takes the bankDetailsId field rather than the id parameter; both callers
            // pass that same field, so the values agree.
            Call<Result> resultCall = apiInterface.uploadCheque(preferences.getString("access_token_vendor", null), part, bankDetailsId);
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    busyDialog.dismis();
                    if (result != null) {
                        // This reply is checked through getStatusCode, unlike most other replies
                        // in this class, which use getResponseCode.
                        if ("200".equalsIgnoreCase(result.getStatusCode())) {
                            getBankDetails();
                            if ("bank".equalsIgnoreCase(flagStatus)) {
                                upload_view_cheque.setText("upload success");
                                upload_view_cheque.setClickable(false);
                            }
                            if ("cheque".equalsIgnoreCase(flagStatus)) {
                                upDialog.dismiss();
                            }
                            Toast.makeText(NewVendorDashboardActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Decodes the full-size image behind a content URI through a read-only file descriptor. An
     * IOException gives null, and BitmapFactory also returns null for data it cannot decode.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = getApplicationContext().getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (IOException ioException) {
            return null;
        }
    }

    final void validation( final Button Save) {
        // All three flags must hold for the button to be enabled at full opacity; otherwise it is
        // disabled and drawn at 40 percent.
        if (isNameValid && accountNumbersMatch && isAccountValid) {
            Save.setEnabled(true);
            Save.setAlpha(1F);
        } else{
            Save.setAlpha(0.4F);Save.setEnabled(false);
        }
    }



    /**
     * Asks for a cheque image in a dialog that back cannot dismiss. Both the close icon and the
     * upload button store "No" under "cStatus", so getBankDetails stops raising this prompt once
     * the user has acted on it.
     */
    private void viewDialog() {
        upDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.cheque_dialog, null);
        upDialog.setView(view);
        upDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        upDialog.setCancelable(false);
        Button upload = view.findViewById(R.id.upload);
        ImageView cancelIcon = view.findViewById(R.id.cancel);
        upDialog.show();
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("cStatus", "No").commit();
                upDialog.dismiss();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "cheque" tells uploadCheque to dismiss this dialog after a successful upload.
                flagStatus = "cheque";
                editor.putString("cStatus", "No").commit();
                if (checkPermission())
                    onPickImage();
                else
                    requestPermission();

            }
        });
    }

    /**
     * Asks for a PAN number in a dialog that back cannot dismiss. Save is enabled only while the
     * text matches five letters, four digits and a letter; the close icon disappears once it has
     * been used three times.
     */
    private void viewPanDialog() {
        panDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.pan_dialog, null);
        panDialog.setView(view);
        panDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panDialog.setCancelable(false);
        Button save_pan = view.findViewById(R.id.save_pan);
        final TextInputLayout pan_number_layout = view.findViewById(R.id.pan_number_in_layout);
        final EditText pan_number = view.findViewById(R.id.pan_number);
        ImageView cancelIcon = view.findViewById(R.id.cancel);
        panDialog.show();
        pan_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    pan_number_layout.setError(null);
                    Pattern pattern;
                    Matcher matcher;
                    // For example "ABCDE1234F" matches, while "ABCD1234F" (four leading letters)
                    // and "ABCDE12345" (a digit last) fail; letters may be either case.
                    final String pan_pattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";
                    pattern = Pattern.compile(pan_pattern);
                    matcher = pattern.matcher(editable);
                    // Disabled first, so the button stays off unless this keystroke produces a
                    // full match.
                    save_pan.setEnabled(false);
                    save_pan.setAlpha(0.4F);
                    if (matcher.matches()) {
                        // Upper-cased before sending, so "abcde1234f" is saved as "ABCDE1234F".
                        final String panNumberReceived = editable.toString().trim().toUpperCase();
                        pan_number_layout.setErrorTextAppearance(R.style.ErrorText);
                        pan_number_layout.setError(null);
                        save_pan.setEnabled(true);
                        save_pan.setAlpha(1F);
                        // A fresh listener is attached on every matching edit, replacing the
                        // previous one, so the captured value is always the latest valid text.
                        save_pan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
                                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                    GenericBean b = new GenericBean();
                                    b.setId(userId);
                                    b.setValue(panNumberReceived);
                                    Call<Result> resultCall = apiInterface.updatePanNumber(b, preferences.getString("access_token_vendor", null));
                                    resultCall.enqueue(new Callback<Result>() {
                                        @Override
                                        public void onResponse(Call<Result> call, Response<Result> response) {
                                            Result result = response.body();
                                            if (result != null) {
                                                if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                                    Toast.makeText(NewVendorDashboardActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                                    getPanDetails();
                                                }else {
                                                    Toast.makeText(NewVendorDashboardActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                                // Any non-null reply closes the dialog, success or
                                                // not; a null body or a failure leaves it open.
                                                panDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Result> call, Throwable t) {

                                        }
                                    });
                                }
                            }
                        });
                        // Returns before the final disable lines, which run only for invalid or
                        // empty input.
                        return;
                    } else {
                        pan_number_layout.setError("Invalid Pan number");
                        pan_number_layout.setErrorTextAppearance(R.style.AccErrorText);
                    }
                } else{
                    pan_number_layout.setErrorTextAppearance(R.style.AccErrorText);
                    pan_number_layout.setError("Field can not be empty");
                }
                save_pan.setEnabled(false);
                save_pan.setAlpha(0.4F);
            }
        });
        panCount = preferences.getInt("panCount", currentTab);
        // From the third cancellation on the close icon is hidden, so the dialog can then only be
        // left by saving a valid number.
        if (panCount >= 3) {
            cancelIcon.setVisibility(View.GONE);
        }
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panDialog.dismiss();
                // Increments the count loaded when the dialog opened: the third cancel stores 3,
                // and the next opening hides the icon.
                panCount++;
                editor.putInt("panCount", panCount).commit();

            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // The first press only arms the flag and shows a toast; a second press within 2000 ms
        // exits, and after that the handler resets the flag.
        if (backPressedOnce) {
            super.onBackPressed();

        } else {
            backPressedOnce = true;
            Toast.makeText(NewVendorDashboardActivity.this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    public boolean contactExists(Activity context, String number) {
        /// number is the phone number
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        Cursor cur = null;
        try {
            cur = getContentResolver().query(lookupUri, new String[]{ContactsContract.PhoneLookup.NUMBER}, null, null, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The cursor is closed in finally, so every return path and the exception path release
            // it.
            if (cur != null)
                cur.close();
        }
    }

    /**
     * Shows a per-store summary for one date. reportType "d" asks for the order summary and shows
     * cluster, order id, status and community columns; any other value asks for the plain summary.
     * The dialog opens only when the reply holds at least one line, and its download link starts
     * the matching report download.
     */
    public void getCumulation(String date, final String reportType) {
        View customDialogView = this.getLayoutInflater().inflate(
                R.layout.custom_dailog_layout, null);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        ImageView closeIcon = customDialogView.findViewById(R.id.close);
        final RecyclerView cumulationRecycler = customDialogView.findViewById(R.id.cumulation_recycler);
        TextView tvCustomDialogOk = customDialogView
                .findViewById(R.id.custom_dialog_positive);
        TextView tvCustomDialogCancel = customDialogView
                .findViewById(R.id.custom_dialog_negative);
        TextView tvDownload = customDialogView.findViewById(R.id.download_summary);
        TextView tvCustomDialogTitle = customDialogView
                .findViewById(R.id.custom_dialog_title);
        cluster_name = customDialogView.findViewById(R.id.cluster_name);
        order_id = customDialogView.findViewById(R.id.order_id);
        label_type = customDialogView.findViewById(R.id.label_type);

        LinearLayout comLayout = customDialogView.findViewById(R.id.com_layout);
        Call<Result> resultCall = null;
        if (!"d".equalsIgnoreCase(reportType)) {
            order_id.setVisibility(View.GONE);
            cluster_name.setVisibility(View.GONE);
            label_type.setVisibility(View.GONE);
            comLayout.setVisibility(View.GONE);
            tvCustomDialogTitle.setText("Summary");
            resultCall = apiInterface.getVendorStoreOrderSummary(userId, date, preferences.getString("access_token_vendor", null));
        } else {
            order_id.setVisibility(View.VISIBLE);
            cluster_name.setVisibility(View.VISIBLE);
            label_type.setVisibility(View.VISIBLE);
            comLayout.setVisibility(View.VISIBLE);
            // Today's date gives "Today Order Summary"; any other date gives the date followed by
            // " Order Summary".
            String odate = (date.equalsIgnoreCase(Utils.getCurrentDate()) ? "Today Order Summary" : date + " Order Summary");
            tvCustomDialogTitle.setText(odate);
            resultCall = apiInterface.getTodayStoreOrderSummary(userId, date, preferences.getString("access_token_vendor", null));
        }
        final Dialog builder = new Dialog(this);
        builder.setContentView(customDialogView);
        builder.setCancelable(true);
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download needs storage permission; without it the request is made and the
                // user taps download again after granting.
                if (checkPermission()) {
                    startDownload(reportType);
                } else
                    requestPermission();


            }
        });
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    if (!"d".equalsIgnoreCase(reportType)) {
                        List<VendorOrderDetails> summary = result.getOrderSummary();
                        String queListString = Utils.getJson(result);
                        // The whole reply is stored as JSON under "sum" before grouping; the order
                        // summary branch stores it under "ordersummary" together with the date
                        // under "oDate".
                        editor.putString("sum", queListString).commit();
                        if (summary != null && summary.size() > 0) {
                            builder.show();
                            // Groups lines by store name: lines for stores A, B, A become A with
                            // the first and third lines and B with the second. A null store name
                            // becomes its own group, since HashMap accepts a null key.
                            Map<String, List<VendorOrderDetails>> summaryMap = new HashMap<>();
                            for (VendorOrderDetails vendorOrderDetails : summary) {
                                String storeName = vendorOrderDetails.getStoreName();
                                if (summaryMap.containsKey(storeName)) {
                                    summaryMap.get(storeName).add(vendorOrderDetails);
                                } else {
                                    List<VendorOrderDetails> summaryDetails = new ArrayList<>();
                                    summaryDetails.add(vendorOrderDetails);
                                    summaryMap.put(storeName, summaryDetails);
                                }
                            }
                            List<StoreSummaryBean> finalSummary = new ArrayList<>();
                            // HashMap key order is unspecified, so the store headers need not
                            // follow the order in which stores appear in the reply.
                            Set<String> key = summaryMap.keySet();
                            for (String storeSummaryName :key) {
                                StoreSummaryBean summaryBean = new StoreSummaryBean();
                                summaryBean.setStoreName(storeSummaryName);
                                summaryBean.setVendorOrderDetails(summaryMap.get(storeSummaryName));
                                finalSummary.add(summaryBean);
                            }
                            // "no" makes SubSummaryAdapter hide the cluster, order id, status and
                            // community columns; the order summary passes "yes".
                            SummaryHeaderAdapter summaryHeaderAdapter = new SummaryHeaderAdapter(finalSummary, "no");
                            cumulationRecycler.setAdapter(summaryHeaderAdapter);
                            cumulationRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
                            cumulationRecycler.setHasFixedSize(true);
                        }
                    } else{
                        List<VendorOrderDetails> summary = result.getOrderSummary();
                        String queListString = Utils.getJson(result);
                        editor.putString("ordersummary", queListString).commit();
                        editor.putString("oDate", date).commit();
                        if (summary != null && summary.size() > 0) {
                            builder.show();
                            Map<String, List<VendorOrderDetails>> summaryMap = new HashMap<>();
                            for (VendorOrderDetails vendorOrderDetails : summary) {
                                String storeName = vendorOrderDetails.getStoreName();
                                if (summaryMap.containsKey(storeName)) {
                                    summaryMap.get(storeName).add(vendorOrderDetails);
                                } else{
                                    List<VendorOrderDetails> summaryDetails = new ArrayList<>();
                                    summaryDetails.add(vendorOrderDetails);
                                    summaryMap.put(storeName, summaryDetails);
                                }
                            }
                            List<StoreSummaryBean> finalSummary = new ArrayList<>();
                            Set<String> key = summaryMap.keySet();
                            for (String storeSummaryName : key) {
                                StoreSummaryBean summaryBean = new StoreSummaryBean();
                                summaryBean.setStoreName(storeSummaryName);
                                summaryBean.setVendorOrderDetails(summaryMap.get(storeSummaryName));
                                finalSummary.add(summaryBean);
                            }
                            SummaryHeaderAdapter summaryHeaderAdapter = new SummaryHeaderAdapter(finalSummary, "yes");
                            cumulationRecycler.setAdapter(summaryHeaderAdapter);
                            cumulationRecycler.setHasFixedSize(true);
                            cumulationRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
                        }

                    }
                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable t) { }
        });
        tvCustomDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tvCustomDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * From Android M on, write and read contact permissions are requested at run time with code
     * 11111 and getContact follows in onRequestPermissionsResult; below M they are granted at
     * install, so getContact runs directly unless "customerCare" is "No".
     */
    public void getPermissionToReadUserContacts() {
        String READ_CONTACTS = "android.permission.READ_CONTACTS";
        String login = "android.permission.WRITE_CONTACTS";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{login, READ_CONTACTS}, 11111);

        } else if ("Yes".equalsIgnoreCase(preferences.getString("customerCare", "Yes"))) {
            getContact();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are read, through CropImage.getActivityResult.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Only the crop request is handled; other request codes, such as the in-app update
            // code, fall through with nothing done.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The cropped image is decoded from the cropper's output URI; a null bitmap
                    // skips compression and leaves the stream empty.
                    bitmap = uriToBitmap(result.getUri());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    }
                    byte[] bytes = stream.toByteArray();
                    String image_str = Base64.encodeToString(bytes, Base64.DEFAULT);
                    Uri originUri = result.getOriginalUri();
                    // The path is recorded even when no upload can happen yet, so a later
                    // successful bank details save can upload it.
                    chequeImagePath = getRealPathFromURIPath(result.getUri(), this);
                    // For a form pick the preview shows the original, uncropped image, while the
                    // upload uses the cropped file.
                    if ("bank".equalsIgnoreCase(flagStatus)) {
                        chequeImageDialog.setVisibility(View.VISIBLE);
                        chequeImageDialog.setImageBitmap(uriToBitmap(originUri));
                    }
                    // Without a bank record id the upload waits; the bank form's successful save
                    // uploads it once the id exists.
                    if (chequeImagePath != null && bankDetailsId != null) {
                        uploadCheque(chequeImagePath, bankDetailsId);
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error shows the library's error text; a cancelled crop returns neither
                // code checked here and does nothing.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Preferences and the editor are set before any view lookup or network call, because every
        // call reads the token and many callbacks write through the editor.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        // The push token lives in a separate "FCM" preferences file; fcmToken stays null when no
        // token has been stored yet.
        SharedPreferences preferences1 = getSharedPreferences("FCM", MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId", null);
        userType = preferences.getString("userType", null);
        appId = preferences.getString("appid", null);
        fcmToken = preferences1.getString("fcmRegId", null);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        listRecycler = findViewById(R.id.list_services);
        dishesCount = findViewById(R.id.dishes_count);
        earnCount = findViewById(R.id.earn_count);
        sub_count = findViewById(R.id.sub_count);
        ordersCount = findViewById(R.id.orders_count);
        goodTxt = findViewById(R.id.good_txt);

        search_order = findViewById(R.id.search_order);
        search_txt = findViewById(R.id.search_txt);

        seperator_view = findViewById(R.id.seperator_view);

        store_up_text = findViewById(R.id.store_up_text);
        food_up_text = findViewById(R.id.food_up_text);
        food_today_text = findViewById(R.id.food_today_text);
        store_today_text = findViewById(R.id.store_today_text);

        foodOrdersCard = findViewById(R.id.food_orders_card);
        storeOrdersCard = findViewById(R.id.store_orders_card);

        restaurant_orders_card = findViewById(R.id.restaurant_orders_card);
        up_food_orders_cnt = findViewById(R.id.up_food_orders_cnt);
        today_store_orders_cnt = findViewById(R.id.today_store_orders_cnt);
        up_store_orders_cnt = findViewById(R.id.up_store_orders_cnt);
        today_food_orders_cnt = findViewById(R.id.today_food_orders_cnt);

        ads_count = findViewById(R.id.ads_count);

        earning_layout = findViewById(R.id.earning_layout);

        orders_layout = findViewById(R.id.orders_layout);
        dishes_layout = findViewById(R.id.dishes_layout);
        sub_layout = findViewById(R.id.sub_layout);
        statistic_layout = findViewById(R.id.statistic_layout);
        ads_layout = findViewById(R.id.ads_layout);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);

        notification_bell_layout = findViewById(R.id.notification_bell_layout);

        store_upcoming_orders_layout = findViewById(R.id.store_upcoming_orders_layout);
        store_today_orders_layout = findViewById(R.id.store_today_orders_layout);
        food_upcoming_orders_layout = findViewById(R.id.food_upcoming_orders_layout);
        food_today_orders_layout = findViewById(R.id.food_today_orders_layout);

        emptyMenuTxt = findViewById(R.id.empty_menu_txt);
        store_empty_menu_txt = findViewById(R.id.store_empty_menu_txt);

        emptyLayout = findViewById(R.id.empty_layout);
        store_empty_layout = findViewById(R.id.store_empty_layout);

        today_food_orders_recycler = findViewById(R.id.today_food_orders_recycler);
        upcoming_food_orders_recycler = findViewById(R.id.upcoming_food_orders_recycler);
        store_orders_recycler = findViewById(R.id.store_orders_recycler);
        store_orders_up_recycler = findViewById(R.id.store_orders_up_recycler);
        chef_statistic_recycler = findViewById(R.id.chef_statistic_recycler);

        restaurant_orders_recycler = findViewById(R.id.restaurant_orders_recycler);
        rest_empty_layout = findViewById(R.id.rest_empty_layout);
        today_rest_orders_cnt = findViewById(R.id.today_rest_orders_cnt);

        earnImg = findViewById(R.id.icon_earning);
        menuImg = findViewById(R.id.icon_dish);
        ordersImg = findViewById(R.id.icon_orders);
        subscribersImg = findViewById(R.id.icon_sub);
        adsImage = findViewById(R.id.icon_ads);

        cumulation = findViewById(R.id.cumulation);
        order_summary = findViewById(R.id.order_summary);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");
        earnCount.setTypeface(typeface);
        dishesCount.setTypeface(typeface);
        sub_count.setTypeface(typeface);
        ordersCount.setTypeface(typeface);
        ads_count.setTypeface(typeface);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to drawerLayout; syncState then draws the
        // indicator for the drawer's current state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);

        toggle.syncState();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default drawer icon in the action bar with the app's own drawable.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_details);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Header views live in the navigation view's first header, so they are found through it
        // rather than through the activity layout.
        headerView = navigationView.getHeaderView(0);
        profilePic = (CircularImageView) headerView.findViewById(R.id.profile_pic);

        headerName = headerView.findViewById(R.id.header_user_name);
        headerMobile = headerView.findViewById(R.id.header_user_mobile);
        headerAppartment = headerView.findViewById(R.id.header_user_appartment);

        listRecycler = findViewById(R.id.list_services);


        // The five tile icons load without disk or memory caching, so each creation downloads them
        // again, showing the placeholder meanwhile.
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


        // The drawer closes before the profile screen opens; "cs" "pro" is the extra that screen
        // receives.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawerLayout.closeDrawer(Gravity.START);
                Intent intent = new Intent(NewVendorDashboardActivity.this, VendorProfileActivity.class);
                intent.putExtra("cs", "pro");
                startActivity(intent);
            }
        });

        // These calls run in parallel, and their callbacks arrive in any order; each callback
        // updates only its own views, so the order here does not decide the screen's layout. The
        // bank form, the cheque prompt, the PAN dialog and the contact prompt can all open from
        // this batch.
        chefStatisticsData();
        getUserDetails();
        updateRegId();
        updateVendorVersion();
        updateVendorDeviceInfo();
        getServices();
        getPermissionToReadUserContacts();
        getBankDetails();
        getPanDetails();
        // Both download receivers are registered once here and removed together in onDestroy.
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

        // The food tabs only toggle visibility and styling of their two recyclers; no request is
        // made.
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

        // Passes the earnings text exactly as shown on the tile, including the " /-" suffix.
        earning_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVendorDashboardActivity.this, InvoicesActivity.class);
                intent.putExtra("status", "null");
                intent.putExtra("earnCount", earnCount.getText().toString());
                startActivity(intent);
            }
        });

        // The dishes tile goes through the restaurant status check rather than opening a screen
        // directly.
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
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner stops immediately; the reloads that follow finish later in their own
                // callbacks.
                swipe_refresh_layout.setRefreshing(false);

                // New maps drop every pending cancel selection; adapters built before this point
                // keep no link to the new maps because they read the field at each check change.
                cancelOrdersMap = new HashMap<>();
                cancelStoreOrdersMap = new HashMap<>();

                getUserDetails();
                getBankDetails();
                updateRegId();
                getTodayRestaurantOrders();

                // Hidden before getServices so the item reappears only if the fresh service list
                // still contains id "7".
                navigationView = findViewById(R.id.nav_view);
                navigationView.getMenu().findItem(R.id.nav_users).setVisible(false);

                getServices();
                // Refresh always returns the store section to the today tab, whatever tab was
                // selected before.
                todayStoreOrders();
                chefStatisticsData();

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

        // The header buttons always summarise the current date, using the plain summary here and
        // the order summary below.
        cumulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
                // The search screen needs the app id from the profile, so taps before
                // getUserDetails has answered are ignored.
                if (userBean == null) {
                    return;
                }
                Intent intent = new Intent(NewVendorDashboardActivity.this, SearchProductsActivity.class);
                intent.putExtra("appId", String.valueOf(userBean.getAppid()));
                intent.putExtra("stId", preferences.getString("storeFrontId", null));
                startActivity(intent);
            }
        });

    }



    private int counter = 0;


    /**
     * Starts the screen for a drawer item and closes the drawer. An already checked item only
     * closes the drawer and returns false, so it is not re-selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (menuItem.isChecked()) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return false;
        }
         if (id == R.id.nav_feedback) {
             Intent i = new Intent(getApplicationContext(), OrderFeedbacksActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_market) {
            // Opens the other app when installed, or its store listing otherwise.
            openApp();
        } else if (id == R.id.nav_restaurant) {
             Intent i = new Intent(this, RestaurantMenuActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_homefood) {
             Intent i = new Intent(this, HomeFoodActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_support) {
             Intent i = new Intent(this, SupportActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_contact) {
             Intent i = new Intent(getApplicationContext(), ContactUsActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_users) {
             Intent i = new Intent(getApplicationContext(), DropPointUsersActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_invoice) {
             Intent i = new Intent(this, InvoicesActivity.class);
             i.putExtra("status", "null");
             i.putExtra("earnCount", earnCount.getText().toString());
             // "serviceType" is committed as "invoice" before the invoices screen starts, so that
             // screen can read it at start.
             editor.putString("serviceType", "invoice");
             editor.commit();
             startActivity(i);
        } else if (id == R.id.nav_share) {
             // Shares a text link to this app's own store listing, built from the package name.
             String shareBody = " https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
             Intent sharingIntent = new Intent(Intent.ACTION_SEND);
             sharingIntent.setType("text/plain");
             sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Partner App");
             sharingIntent.putExtra(Intent.EXTRA_TEXT, "Please download and install it :" + shareBody);
             startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (id == R.id.nav_tandc) {
             Intent i = new Intent(getApplicationContext(), TermsAndConditions.class);
             startActivity(i);
        } else if (id == R.id.privacy_policy) {
             Intent i = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_logout) {
             new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                     .setTitleText("LOGOUT?")
                     .setCustomImage(getResources().getDrawable(R.drawable.power_logout))
                     .setConfirmText("Ok")
                     .setCancelText("Cancel")
                     .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                         @Override
                         public void onClick(SweetAlertDialog sweetAlertDialog) {
                             Intent intent = new Intent(NewVendorDashboardActivity.this, LoginActivity.class);
                             // Clears every stored value, including token and user id, then starts
                             // login in a new cleared task so back cannot return to the dashboard.
                             preferences.edit().clear().commit();
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                             startActivity(intent);
                             NewVendorDashboardActivity.this.finish();
                         }
                     })
                     .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                         @Override
                         public void onClick(SweetAlertDialog sweetAlertDialog) {
                             sweetAlertDialog.cancel();
                         }
                     })
                     .show();
        }
        // Closes the drawer for every unchecked item, including logout while its confirmation is
        // still open.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    //contact sharing start
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the contacts request code is handled. getContact runs only when every requested
        // permission was granted: write granted but read denied leaves allgranted false and skips
        // it.
        if (requestCode == 11111){
            boolean allgranted = true;
            for(int i=0; i < grantResults.length; i++){
                String permission = permissions[i];
                allgranted = allgranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    shouldShowRequestPermissionRationale(permission);
                }
            }
            if (allgranted){
                if("Yes".equalsIgnoreCase(preferences.getString("customerCare", "Yes"))) {
                    getContact();
                }
            }
        }

    }
    //contact sharing end




    @Override
    protected void onResume() {
        // Runs after onCreate too, so on a first launch profile, statistics and restaurant orders
        // are requested twice. Each resume also resets the store section to today and checks for a
        // forced logout.
        super.onResume();
        getUserDetails();
        chefStatisticsData();
        getTodayRestaurantOrders();
        todayStoreOrders();
        getUserForcedLogoutStatus();

        // Restores the food tab styling to "today" on every resume, matching the visibility set
        // for the food recyclers.
        food_upcoming_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge_white));
        food_today_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge));
        food_up_text.setTextColor(getResources().getColor(R.color.hint));
        food_today_text.setTextColor(getResources().getColor(R.color.white));
        today_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_green));
        up_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_hint));
        today_food_orders_cnt.setTextColor(getResources().getColor(R.color.green_plus));
        up_food_orders_cnt.setTextColor(getResources().getColor(R.color.hint));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new manager is created on each start and its listener registered before the update
        // check, so install progress from that check is received.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        //Register listener
        mAppUpdateManager.registerListener(installStateListener);
        // Only success is handled; when the update info request fails, no dialog appears and
        // nothing is logged.
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onUpdateCheck);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so the listener does not outlive the started
        // state.
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver for both download actions, registered earlier in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Saves a support contact in one batch: the first operation inserts a raw contact, and every
     * later row refers back to result 0 for its RAW_CONTACT_ID, so all rows attach to that contact
     * within a single applyBatch.
     */
    public void saveContact(String customerCareNumber, String mail) {
        // Creates a new array of ContentProviderOperation objects.
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        // Null account type and name create a local contact that no sync account owns.
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operationList.add(builder.build());


        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // The back reference takes the id produced by operation 0, the raw contact insert, which
        // is why that insert must stay first in the list.
        builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        //Name of the contact
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Acme Customer Care");
        operationList.add(builder.build());
        // Phone and email rows are added only for non-null values; the name, organization and
        // photo rows are always considered.
        if(customerCareNumber != null) {
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, customerCareNumber);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            operationList.add(builder.build());
        }

        if(mail != null){
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, mail);
            builder.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            operationList.add(builder.build());
        }

        //company
        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Contacts.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        // StructuredName.DISPLAY_NAME and Organization.COMPANY are both the data1 column, so this
        // value is stored as the company name of the organization row.
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Acme");
        builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
        builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
        operationList.add(builder.build());

        // The launcher icon becomes the contact photo; if decoding gives null the photo row is
        // left out.
        Bitmap b = BitmapFactory.decodeResource(getResources(), (R.drawable.tricevendor_launch_icon));
        if (b != null) {
            ContentProviderOperation.Builder photoBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, toByteArray(b));
            operationList.add(photoBuilder.build());
        }

        try {
            // Any failure in the batch is reported only as a toast with the exception message.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (Exception e) {
            Toast.makeText(this, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses at JPEG quality 80 into memory and returns the bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }

    public void updateDownload(AppUpdateInfo result){
        // The update dialog cannot be dismissed by back; Update starts the immediate update flow,
        // and a SendIntentException leaves the app as it is.
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.update_app)
                .setCancelable(false)
                .setButtonsColorRes(R.color.colorPrimaryDark)
                .setTitle("Acme Partner")
                .setMessage("New update is now available on play store. Please update now.\nThanks!")
                .setPositiveButton("Update", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Starts an immediate update flow. The outcome comes back to this
                            // activity under IMMEDIATE_APP_UPDATE_REQ_CODE. A SendIntentException is
                            // only printed, and the user stays on the current version.
                            mAppUpdateManager.startUpdateFlowForResult(result, IMMEDIATE, NewVendorDashboardActivity.this, IMMEDIATE_APP_UPDATE_REQ_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }))
                .show();
    }

    public void updateForcedLogoutStatus(String str) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Reports that the forced logout was applied; the reply and any failure are ignored.
        final Call<Result> resultCall = apiInterface.updateForcedLogoutStatus(str);
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }




    public class SummaryHeaderHolder extends RecyclerView.ViewHolder{
        TextView storeNameText, clusterNameText, orderIdText;
        RecyclerView childRecycler;

        public SummaryHeaderHolder(@NonNull View itemView) {
            super(itemView);
            storeNameText = itemView.findViewById(R.id.store_name);
            clusterNameText = itemView.findViewById(R.id.cluster_name);
            orderIdText = itemView.findViewById(R.id.order_id);
            childRecycler = itemView.findViewById(R.id.childRecycler);
        }
    }

    /**
     * Binds the lines of one store in a summary. communityFlag "yes" shows cluster, order id,
     * status and community and appends the quantity label to the product name; otherwise the label
     * follows the quantity. Product "Rice", label "1kg", quantity 2 gives "Rice 1kg" and "2" with
     * "yes", "Rice" and "2 1kg" without.
     */
    public class SubSummaryAdapter extends RecyclerView.Adapter<SubSummaryHolder> {
        LayoutInflater inflater; List<VendorOrderDetails> orderDetails; String communityFlag;

        public SubSummaryAdapter(List<VendorOrderDetails> orderDetails, String communityFlag) {
            this.orderDetails = orderDetails; this.communityFlag = communityFlag;
            this.inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }

        @Override
        public int getItemCount() {
            return orderDetails.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SubSummaryHolder holder, int position) {
            VendorOrderDetails orderDetailsBean = orderDetails.get(position);
            // Prices are prefixed with the rupee sign and formatted with at most two decimals:
            // 45.5 shows "₹ 45.5".
            holder.priceText.setText("\u20B9 " + format.format(orderDetailsBean.getPrice()));
            if("yes".equalsIgnoreCase(communityFlag)){
                holder.clusterNameText.setVisibility(View.VISIBLE);
                holder.clusterNameText.setText("("+orderDetailsBean.getCluster()+")");
                holder.orderIdText.setVisibility(View.VISIBLE);
                holder.orderIdText.setText("# "+orderDetailsBean.getOrderId());
                holder.qtyText.setText(format.format(orderDetailsBean.getQuantity()));
                holder.labelTypeText.setText(orderDetailsBean.getStatus());
                holder.labelTypeText.setVisibility(View.VISIBLE);
                holder.itemNameText.setText(orderDetailsBean.getProduct() + " " + orderDetailsBean.getQuantityLabel());
                holder.communityLayout.setVisibility(View.VISIBLE);
                holder.communityText.setText(orderDetailsBean.getCommunity());
            }else{
                holder.qtyText.setText(format.format(orderDetailsBean.getQuantity()) + " " + orderDetailsBean.getQuantityLabel());
                holder.clusterNameText.setVisibility(View.GONE);
                holder.orderIdText.setVisibility(View.GONE);
                holder.labelTypeText.setVisibility(View.GONE);
                holder.communityLayout.setVisibility(View.GONE);
                holder.itemNameText.setText(orderDetailsBean.getProduct());
            }

        }

        @NonNull
        @Override
        public SubSummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.sub_summary_layout, parent, false);
            return new SubSummaryHolder(v);
        }
    }

    public class SubSummaryHolder extends RecyclerView.ViewHolder{
        TextView itemNameText, priceText, qtyText, clusterNameText, orderIdText, labelTypeText, communityText;
        LinearLayout communityLayout;

        public SubSummaryHolder(@NonNull View itemView) {
            super(itemView);
            itemNameText = itemView.findViewById(R.id.item_name);
            priceText = itemView.findViewById(R.id.price);
            qtyText = itemView.findViewById(R.id.qty);
            clusterNameText = itemView.findViewById(R.id.cluster_name);
            orderIdText = itemView.findViewById(R.id.order_id);
            labelTypeText = itemView.findViewById(R.id.label_type);
            communityText = itemView.findViewById(R.id.community);
            communityLayout = itemView.findViewById(R.id.com_layout);
        }
    }

    public class SummaryHeaderAdapter extends RecyclerView.Adapter<SummaryHeaderHolder>{
        LayoutInflater inflater; List<StoreSummaryBean> storeSummaries; String communityFlag;

        public SummaryHeaderAdapter(List<StoreSummaryBean> storeSummaries, String communityFlag) {
            this.storeSummaries = storeSummaries; this.communityFlag = communityFlag;
            this.inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }

        @Override
        public int getItemCount() {
            return storeSummaries.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SummaryHeaderHolder holder, int position) {
            StoreSummaryBean storeSummaryBean = storeSummaries.get(position);
            holder.storeNameText.setText(storeSummaryBean.getStoreName());
            // A new child adapter and layout manager are created on every bind, so a recycled
            // header always shows its current store's lines.
            holder.childRecycler.setAdapter(new SubSummaryAdapter(storeSummaryBean.getVendorOrderDetails(), communityFlag));
            holder.childRecycler.setHasFixedSize(true);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
        }

        @NonNull
        @Override
        public SummaryHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.store_summary_layout, parent, false);
            return new SummaryHeaderHolder(v);
        }
    }


    private int exit_flag = 0;

    // Reads the published version name from the Play Store listing
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        /**
         * Runs on a background thread. Any exception, including a timeout after 30 seconds, is
         * swallowed, and the method then returns null.
         */
        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                Element document = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    for (Element element : document.getElementsContainingOwnText("Current Version")) {
                        if (element.siblingElements() != null) {
                            Iterator<Element> siblings = element.siblingElements().iterator();
                            while (siblings.hasNext()) {
                                // Keeps the text of the last sibling of each element whose own
                                // text contains "Current Version"; the final value comes from the
                                // last match.
                                newVersion = siblings.next().text();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            // Runs on the main thread with the scraped text; null or empty text shows nothing.
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                try {
                    String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    // Offer an update when the store has a newer version
                    if (Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {
                        new LovelyStandardDialog(NewVendorDashboardActivity.this)
                                .setTopColorRes(R.color.colorPrimary)
                                .setIcon(R.drawable.update_app)
                                .setCancelable(false)
                                .setButtonsColorRes(R.color.colorPrimaryDark)
                                .setTitle("Trice Partner")
                                .setMessage("New update is now available on play store. Please update now.\nThanks!")
                                .setPositiveButton("Update", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        String packageName = getPackageName();
                                        try {
                                            // Tries the store app's market scheme first and falls
                                            // back to the web listing when no app handles it.
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + packageName)));
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                        }
                                    }
                                }))
                                .show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }

    /**
     * Grid adapter for the services from getServices. getItemViewType returns the position, so
     * each position gets its own view type and holders are not reused between positions. A tap
     * routes by service id; ids without a branch do nothing.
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
            return services == null ? 0 : services.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(subListHolder holder, final int position) {
            final ServiceBean bean = services.get(position);

            // Titles are shown in upper case using the device's default locale.
            holder.titleText.setText(bean.getService().toUpperCase());

            Glide.with(getApplicationContext())
                    .load(bean.getIconURL())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .placeholder(getResources().getDrawable(R.drawable.profile_ico)))
                    .into(holder.iconImage);

            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    // Reads the service again by the captured position when tapped, instead of
                    // using the bean from bind time.
                    ServiceBean bean = services.get(position);
                    // Id "1" goes through the restaurant status check, and "3" through gotoStore,
                    // which may open the store list or the create-store screen.
                    if ("1".equalsIgnoreCase(bean.getServiceId())) {
                        goToRestaurant();
                    } else if ("2".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, HomeMadeTypesActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        editor.putString("serviceType", "store").commit();
                        startActivity(intent);
                    } else if ("3".equalsIgnoreCase(bean.getServiceId())) {
                        editor.putString("serviceType", "store").commit();
                        gotoStore(bean.getServiceId());
                    } else if ("5".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, NewVendorSubscriptionsActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        editor.putString("serviceType", "subscription").commit();
                        // "5" is not "3", so gotoStore here only caches "storeFrontId" while the
                        // subscriptions screen opens at once.
                        gotoStore(bean.getServiceId());
                        startActivity(intent);
                    } else if ("6".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, InvoicesActivity.class);
                        intent.putExtra("status", "null");
                        intent.putExtra("catImage", bean.getIconURL());
                        intent.putExtra("earnCount", earnCount.getText().toString());
                        editor.putString("serviceType", "invoice").commit();
                        startActivity(intent);
                    } else if ("7".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, DropPointUsersActivity.class);
                        // Id "7" passes its values through committed preferences instead of intent
                        // extras, unlike the other branches.
                        editor.putString("key", bean.getService()).commit();
                        editor.putString("catId", bean.getServiceId()).commit();
                        editor.putString("catImage", bean.getIconURL()).commit();
                        editor.putString("serviceType", "users").commit();
                        startActivity(intent);
                    } else if ("22".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, ServicesActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        editor.putString("serviceType", "service").commit();
                        startActivity(intent);
                    } else if ("17".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, EventsActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        editor.putString("serviceType", "event").commit();
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.new_sub_list_item, viewGroup, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }
    }

    class subListHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView iconImage;
        LinearLayout rootLayout;

        subListHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            iconImage = (ImageView) itemView.findViewById(R.id.icon);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll1);

        }

    }

    public class StoreRecyclerHolder extends RecyclerView.ViewHolder {
        TextView dateText, itemOrderAmountText, productNameText, quantityText, orderIdText, statusText, specialInstructionText, totalPriceText, unitPriceText;
        ImageView productImage;
        View cancelView;
        CheckBox itemCheck;

        public StoreRecyclerHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date);
            itemOrderAmountText = (TextView) itemView.findViewById(R.id.item_order_amt);
            productNameText = (TextView) itemView.findViewById(R.id.name);
            quantityText = (TextView) itemView.findViewById(R.id.qty);
            orderIdText = (TextView) itemView.findViewById(R.id.order_id);
            statusText = (TextView) itemView.findViewById(R.id.status_txt);
            LinearLayout statusLayout = (LinearLayout) itemView.findViewById(R.id.status_layout);
            specialInstructionText = (TextView) itemView.findViewById(R.id.special_instruction_txt);
            cancelView = itemView.findViewById(R.id.cancel_view);
            totalPriceText = (TextView) itemView.findViewById(R.id.total_price);
            unitPriceText = (TextView) itemView.findViewById(R.id.unit_price);
            itemCheck = (CheckBox) itemView.findViewById(R.id.item_check);
            productImage = (ImageView) itemView.findViewById(R.id.pro_image);
        }
    }

    /**
     * Binds one order's item rows. Each bind resets alpha, strike-through and the cancel view
     * before applying the status, because recycled holders keep styling from earlier rows.
     * Checking a Pending item adds its order id to cancelStoreOrdersMap under storeKey; unchecking
     * removes it.
     */
    public class SubOrderAdapter extends RecyclerView.Adapter<StoreRecyclerHolder> {
        List<Long> cancelOrderIds;
        List<VendorOrderDetails> orderDetails;
        String storeKey;
        String orderStatus;
        LayoutInflater inflater;

        public SubOrderAdapter(Context context, List<VendorOrderDetails> orderDetails, String storeKey, String orderStatus) {
            this.orderDetails = orderDetails;
            this.storeKey = storeKey;
            this.orderStatus = orderStatus;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getItemCount() {
            return orderDetails == null ? 0 : orderDetails.size();
        }


        @Override
        public void onBindViewHolder(StoreRecyclerHolder holder, final int position) {
            VendorOrderDetails movie = orderDetails.get(position);
            holder.productNameText.setText(getInitCaps(movie.getProduct()));
            holder.quantityText.setText(format.format(movie.getQuantity()));
            // Images load without caching; tapping the image opens it full size through loadPhoto.
            Glide.with(getApplicationContext())
                    .load(movie.getProductImage())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .placeholder(getResources().getDrawable(R.drawable.no_image)))
                    .into(holder.productImage);
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VendorOrderDetails details = orderDetails.get(position);
                    loadPhoto(details.getProductImage());
                }
            });
            holder.unitPriceText.setText(format.format(movie.getPrice()));
            // Line total is quantity times unit price: 2 at 45.5 shows "91".
            double priceQty = movie.getQuantity() * movie.getPrice();
            holder.totalPriceText.setText(format.format(priceQty));
            // Resets to the normal look so a holder last used for a cancelled row does not keep it
            // faded or struck through.
            holder.productNameText.setAlpha(1f);
            holder.quantityText.setAlpha(1f);
            holder.unitPriceText.setAlpha(1f);
            holder.totalPriceText.setAlpha(1f);
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.productNameText.setPaintFlags(holder.productNameText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.quantityText.setPaintFlags(holder.quantityText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.unitPriceText.setPaintFlags(holder.unitPriceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.totalPriceText.setPaintFlags(holder.totalPriceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            // Status matching ignores case; any status not listed gets its raw text in blue and no
            // cancel view.
            if ("Cancelled".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("CANCELLED");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.sub_tab));
                holder.itemOrderAmountText.setTextSize(9);
                holder.productNameText.setAlpha(0.2f);
                holder.quantityText.setAlpha(0.2f);
                holder.unitPriceText.setAlpha(0.2f);
                holder.totalPriceText.setAlpha(0.2f);
                holder.cancelView.setVisibility(View.GONE);
                holder.productNameText.setPaintFlags(holder.productNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.quantityText.setPaintFlags(holder.quantityText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.unitPriceText.setPaintFlags(holder.productNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.totalPriceText.setPaintFlags(holder.quantityText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if ("Delivered".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("DELIVERED");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else if ("OutForDelivery".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("OutFor Delivery");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.black));
            } else if ("Pending".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("PENDING");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.pending_approval_color));
            } else {
                holder.cancelView.setVisibility(View.GONE);
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.bhim_blue_color));
                holder.itemOrderAmountText.setText(movie.getStatus());
            }
            // INVISIBLE rather than GONE keeps the checkbox space, so non-pending rows stay
            // aligned with pending ones.
            holder.itemCheck.setVisibility("Pending".equalsIgnoreCase(movie.getStatus()) ? View.VISIBLE : View.INVISIBLE);
            // A whole order marked "Cancelled" removes the checkbox from every row, even rows
            // whose item status is "Pending".
            if ("Cancelled".equalsIgnoreCase(orderStatus)) {
                holder.itemCheck.setVisibility(View.GONE);
            }
            // Keeps the checked item ids per store in cancelStoreOrdersMap
            holder.itemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VendorOrderDetails details = orderDetails.get(position);
                    if (isChecked) {
                        cancelOrderIds = cancelStoreOrdersMap.get(storeKey);
                        if (cancelOrderIds == null) {
                            cancelOrderIds = new ArrayList<>();
                        }
                        // The id string is parsed to a Long; a non-numeric id throws
                        // NumberFormatException. remove(Long) below uses the object overload, so
                        // it removes by value, not by index.
                        cancelOrderIds.add(Long.valueOf(details.getOrderId()));
                    } else {
                        cancelOrderIds = cancelStoreOrdersMap.get(storeKey);
                        if (cancelOrderIds == null) {
                            cancelOrderIds = new ArrayList<>();
                        }
                        cancelOrderIds.remove(Long.valueOf(details.getOrderId()));
                    }
                    // The list is put back even when it was created empty on uncheck, so every
                    // touched order gains a map entry.
                    cancelStoreOrdersMap.put(storeKey, cancelOrderIds);
                }
            });
        }

        @Override
        public StoreRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.store_orders_sub_items, viewGroup, false);
            StoreRecyclerHolder holder = new StoreRecyclerHolder(view);

            return holder;
        }

    }


    public class CancelReasonItemHolder extends RecyclerView.ViewHolder {
        RadioButton reasonRadio;

        public CancelReasonItemHolder(View itemView) {
            super(itemView);
            reasonRadio = (RadioButton) itemView.findViewById(R.id.cancel_reason_name);
        }
    }


    /**
     * Single-choice reason list. lastSelectedPosition starts at -1, meaning none selected; a tap
     * stores the position and id, then notifyDataSetChanged rebinds every row so only that one
     * stays checked. reasonType "store" writes reasonId and anything else foodReasonId.
     */
    public class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonItemHolder> {

        List<GenericBean> reasons;
        LayoutInflater inflater;
        String reasonType;
        private int lastSelectedPosition = -1;

        public CancelReasonAdapter(List<GenericBean> reasons, String reasonType) {
            this.reasons = reasons;
            this.reasonType = reasonType;
            inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }

        @Override
        public int getItemCount() {
            return reasons == null ? 0 : reasons.size();
        }

        @Override
        public void onBindViewHolder(CancelReasonItemHolder holder, final int position) {
            final GenericBean reason = reasons.get(position);

            holder.reasonRadio.setText(reason.getValue());
            holder.reasonRadio.setChecked(position == lastSelectedPosition);
            if (lastSelectedPosition == position) {
                holder.reasonRadio.setChecked(true);
            } else
                holder.reasonRadio.setChecked(false);
            holder.reasonRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GenericBean reason = reasons.get(position);
                    lastSelectedPosition = position;
                    if ("store".equalsIgnoreCase(reasonType)) {
                        reasonId = reason.getId();
                    } else {
                        foodReasonId = reason.getId();
                    }
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public CancelReasonItemHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.cancel_reason_item, viewGroup, false);
            CancelReasonItemHolder holder = new CancelReasonItemHolder(view);
            return holder;
        }
    }


    private int count = 0;


    public class StoreOrderHolder extends RecyclerView.ViewHolder{
        TextView orderIdText, statusText, specialInstructionText,
                cancelOrderText, readyOrderText, ordersPlacedLabel, orderTypeText;

        LinearLayout specialInstructionLayout;

        View dottedLine, divider;

        RecyclerView orderRecycler;

        CheckBox dummyCheck;

        public StoreOrderHolder(View v) {
            super(v);
            orderIdText = (TextView)v.findViewById(R.id.order_id);
            orderRecycler = (RecyclerView)v.findViewById(R.id.orderbased_recycler);
            statusText = (TextView)v.findViewById(R.id.status_txt);

            LinearLayout statusLayout = (LinearLayout)v.findViewById(R.id.status_layout);
            specialInstructionLayout = (LinearLayout)v.findViewById(R.id.special_instruction_layout);
            specialInstructionText = (TextView) v.findViewById(R.id.special_instruction_txt);
            dottedLine = v.findViewById(R.id.dotted_line);
            divider = v.findViewById(R.id.divider);

            cancelOrderText = (TextView)v.findViewById(R.id.cancel_order);
            readyOrderText = (TextView)v.findViewById(R.id.ready_order);
            dummyCheck = (CheckBox) v.findViewById(R.id.dummy_check);
            ordersPlacedLabel = (TextView)v.findViewById(R.id.orders_placed_label);
            orderTypeText = (TextView)v.findViewById(R.id.order_type);
        }
    }
    /**
     * Binds one card per order within a slot. Each card gets a nested SubOrderAdapter keyed by
     * order id, optional count and claim labels, a blinking instructions text and, for "Pending"
     * delivery status, a cancel action handled by CancelOrderClickListener with this adapter and
     * the position.
     */
    public class NewOrderAdapter extends RecyclerView.Adapter<StoreOrderHolder>{
        List<VendorOrdersBean> orders;
        LayoutInflater inflater;
        final NewVendorDashboardActivity activity = NewVendorDashboardActivity.this;

        public NewOrderAdapter(Context context, List<VendorOrdersBean> list){
            this.orders = list;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            return orders == null ? 0 : orders.size();
        }

        @Override
        public void onBindViewHolder(StoreOrderHolder holder, final int position) {
            VendorOrdersBean bean = orders.get(position);
            // The header combines id and cluster: order 1023 in cluster "East" shows "ORDER ID# :
            // 1023 (East)".
            holder.orderIdText.setText("ORDER ID# : "+bean.getOrderId()+" ("+bean.getCluster()+")");

            // The order id becomes the key into cancelStoreOrdersMap, and the delivery status lets
            // the child hide item checkboxes for cancelled orders.
            SubOrderAdapter adapter = new SubOrderAdapter(NewVendorDashboardActivity.this, bean.getOrdersItems(), bean.getOrderId(), bean.getDeliveryStatus());
            holder.orderRecycler.setAdapter(adapter);
            holder.orderRecycler.setHasFixedSize(true);
            holder.orderRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this, LinearLayoutManager.VERTICAL, false));

            if(bean.getOrderCount() != null){
                holder.ordersPlacedLabel.setVisibility(View.VISIBLE);
                holder.ordersPlacedLabel.setText(bean.getOrderCount());
            }else {
                holder.ordersPlacedLabel.setVisibility(View.GONE);
            }

            if(bean.getClaimProduct() != null){
                holder.orderTypeText.setVisibility(View.VISIBLE);
                holder.orderTypeText.setText(bean.getClaimProduct());
            }else {
                holder.orderTypeText.setVisibility(View.GONE);
            }

            if(bean.getSpecialInstructions() != null && !"".equalsIgnoreCase(bean.getSpecialInstructions())){
                holder.specialInstructionLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }else {
                holder.specialInstructionLayout.setVisibility(View.GONE);
            }

            // Blink the special instructions text to draw attention to it
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            // Fades from full to zero opacity over 500 ms and back, repeating without end: one
            // full blink per second. The animation starts even when the instructions layout is
            // hidden.
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            holder.specialInstructionText.startAnimation(anim);

            holder.specialInstructionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VendorOrdersBean bean = orders.get(position);
                    showInstructionsDialog(bean.getSpecialInstructions());
                }
            });

            // Only pending orders show the cancel action; other statuses hide both it and the
            // placeholder checkbox.
            if("Pending".equalsIgnoreCase(bean.getDeliveryStatus())){
                holder.cancelOrderText.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.dummyCheck.setVisibility(View.INVISIBLE);
            }else {
                holder.cancelOrderText.setVisibility(View.GONE);
                holder.dummyCheck.setVisibility(View.GONE);
            }

            holder.cancelOrderText.setOnClickListener(new CancelOrderClickListener(this, position));
        }

        @Override
        public StoreOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.new_orderid_list_item, parent, false);

            return new StoreOrderHolder(v);
        }
    }
    /**
     * Binds one header per time slot, with that slot's orders in a nested NewOrderAdapter.
     * statusType "upcoming" shows per-slot summary buttons that use the slot's own order date; for
     * today the activity's header buttons are used instead.
     */
    public class NewStoreOrderAdapter extends RecyclerView.Adapter<NewStoreOrderAdapter.StoreHeaderHolder>{
        LayoutInflater inflater;
        List<SlotOrdersBean> slots;
        String statusType;
        public NewStoreOrderAdapter(Context context, List<SlotOrdersBean> list , String statusType){
            this.slots = list;
            this.statusType = statusType;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            return slots == null ? 0 : slots.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so holders are not reused between slots.
            return position;
        }

        @Override
        public void onBindViewHolder(StoreHeaderHolder holder, final int position) {
            SlotOrdersBean bean = slots.get(position);
            // The slot's time text is shown with its first character capitalised through
            // getInitCaps.
            holder.storeName.setText(getInitCaps(bean.getTimeslot()));
            List<VendorOrdersBean> orders = bean.getOrders();
            if("upcoming".equalsIgnoreCase(statusType)){
                holder.cumulation.setVisibility(View.VISIBLE);
                holder.order_summary.setVisibility(View.VISIBLE);
            }else {
                holder.cumulation.setVisibility(View.GONE);
                holder.order_summary.setVisibility(View.GONE);
            }
            holder.cumulation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlotOrdersBean bean = slots.get(position);
                    getCumulation(bean.getOrderDate(), "");
                }
            });
            holder.order_summary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bean captured at bind time, while the cumulation button above
                    // re-reads the slot by position.
                    getCumulation(bean.getOrderDate(), "d");
                }
            });
            NewOrderAdapter adapter = new NewOrderAdapter(NewVendorDashboardActivity.this, orders);
            holder.childRecycler.setAdapter(adapter);
            holder.childRecycler.setHasFixedSize(true);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this, LinearLayoutManager.VERTICAL, false));
        }

        @Override
        public StoreHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.new_store_order_list, parent, false);
            return new StoreHeaderHolder(itemView);
        }

        public class StoreHeaderHolder extends RecyclerView.ViewHolder{
            private TextView storeName, storeSlot, cumulation, order_summary;
            private RecyclerView childRecycler;

            public StoreHeaderHolder(View itemView) {
                super(itemView);
                cumulation = (TextView) itemView.findViewById(R.id.cumulation);
                order_summary = (TextView) itemView.findViewById(R.id.order_summary);
                storeName = (TextView)itemView.findViewById(R.id.store_name);
                storeSlot = (TextView)itemView.findViewById(R.id.store_slot);
                childRecycler = (RecyclerView)itemView.findViewById(R.id.childRecycler);
            }
        }
    }

    public class TodayRestOrderHeaderHolder extends RecyclerView.ViewHolder{
        TextView storeNameText, orderForText, deliveryModeText,
                timeText, readyStatusText, storeSlotText, specialInstructionsText,
                cancelOrderText, ordersPlacedLabel;

        RecyclerView itemRecycler;

        CardView readyStatusCard;

        LinearLayout specialInstructionsLayout, statusCancelLayout;

        // bound by TodayRestOrderHeaderAdapter
        CardView cardView;
        /**
         * Several fields resolve the same view id, for example ord_for for both servingForText and
         * orderForText and ready_status_card for both cardView and readyStatusCard, so either name
         * changes the same view.
         */
        TextView statusText, orderCountText, orderNumberText, servingForText, deliveryAddressText, deliveryTimeText;
        RecyclerView orderList;
        LinearLayout orderLayout;
        ImageView cancelledMark, att;

        public TodayRestOrderHeaderHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.ready_status_card);
            statusText = (TextView) v.findViewById(R.id.ready_status);
            orderLayout = (LinearLayout) v.findViewById(R.id.picked_layout);
            orderCountText = (TextView) v.findViewById(R.id.orders_placed_label);
            orderNumberText = (TextView) v.findViewById(R.id.order_number);
            servingForText = (TextView) v.findViewById(R.id.ord_for);
            deliveryAddressText = (TextView) v.findViewById(R.id.delivery_address);
            deliveryTimeText = (TextView) v.findViewById(R.id.time);
            orderList = (RecyclerView) v.findViewById(R.id.childRecycler);
            cancelledMark = (ImageView) v.findViewById(R.id.cancelled_mark);
            att = (ImageView) v.findViewById(R.id.att);
            specialInstructionsText = (TextView) v.findViewById(R.id.special_instructions);
            specialInstructionsLayout = (LinearLayout) v.findViewById(R.id.special_instructions_layout);
            storeNameText = (TextView)v.findViewById(R.id.store_name);
            orderForText = (TextView)v.findViewById(R.id.ord_for);
            itemRecycler = (RecyclerView)v.findViewById(R.id.childRecycler);

            LinearLayout dmLayout = (LinearLayout) v.findViewById(R.id.order_header);
            deliveryModeText = (TextView)v.findViewById(R.id.delivery_mode);
            timeText = (TextView)v.findViewById(R.id.time);
            readyStatusCard = (CardView) v.findViewById(R.id.ready_status_card);
            statusCancelLayout = (LinearLayout) v.findViewById(R.id.status_cancel_layout);
            LinearLayout readyStatusLayout = (LinearLayout) v.findViewById(R.id.picked_layout);
            readyStatusText = (TextView)v.findViewById(R.id.ready_status);
            storeSlotText = (TextView)v.findViewById(R.id.store_slot);
            cancelOrderText = (TextView)v.findViewById(R.id.cancel_order);
            ordersPlacedLabel = (TextView)v.findViewById(R.id.orders_placed_label);
        }
    }

    public class TodayRestOrderHolder extends RecyclerView.ViewHolder{
        TextView priceText, totalPriceText, nameText, qtyText,
                packingQuantityText, totalLabel, timeText, dateText, itemIdText, readyStatusText;
        CheckBox checkedItem;
        ImageView proImage;

        public TodayRestOrderHolder(View v) {
            super(v);

            dateText = (TextView)v.findViewById(R.id.date);
            totalLabel = (TextView) v.findViewById(R.id.total_label);
            nameText = (TextView)v.findViewById(R.id.name);
            qtyText = (TextView)v.findViewById(R.id.qty);
            priceText = (TextView)v.findViewById(R.id.price);
            packingQuantityText = (TextView)v.findViewById(R.id.packing_quantity);
            itemIdText = (TextView)v.findViewById(R.id.item_id);
            totalPriceText = (TextView)v.findViewById(R.id.tot_price);
            timeText = (TextView)v.findViewById(R.id.time);

            CardView readyStatusCard = (CardView) v.findViewById(R.id.ready_status_card);
            LinearLayout status_cancel_layout = (LinearLayout) v.findViewById(R.id.status_cancel_layout);
            LinearLayout readyStatusLayout = (LinearLayout) v.findViewById(R.id.picked_layout);
            readyStatusText = (TextView)v.findViewById(R.id.ready_status);

            this.checkedItem = (CheckBox)v.findViewById(R.id.checked_item);

            proImage = (ImageView)v.findViewById(R.id.pro_image);
        }
    }

    /**
     * Binds the dishes of one restaurant order. The checkbox shows only for "Preparing" dishes,
     * and checking one adds its dish id to cancelOrdersMap under orderKey. Cancelled dishes are
     * faded, struck through and get "Cancelled" in place of the total.
     */
    public class TodayRestOrderAdapter extends RecyclerView.Adapter<TodayRestOrderHolder>{

        LayoutInflater inflater;
         List<FoodMenuDishBean> dishes;
        String orderKey;
        List<Long> cancelledOrderIds;
        public TodayRestOrderAdapter(List<FoodMenuDishBean> dishes, String orderKey){
            this.dishes = dishes;
            this.orderKey = orderKey;
            inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }
        @Override
        public int getItemCount() {
            return dishes == null ? 0 : dishes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TodayRestOrderHolder holder, final int position) {
            FoodMenuDishBean bean = dishes.get(position);
            holder.nameText.setText(Utils.getInitCaps(bean.getDishName()));
            holder.priceText.setText("₹ "+bean.getMenuPrice());
            holder.qtyText.setText("" + bean.getNoOfPortions());

            RequestOptions mRequestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(getApplicationContext()).load(bean.getDishImageUrl())
                    .apply(mRequestOptions.placeholder(getResources().getDrawable(R.drawable.no_image)))
                    .into(holder.proImage);

            holder.proImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodMenuDishBean bean = dishes.get(position);
                    loadPhoto(bean.getDishImageUrl());
                }
            });

            // Total is portions times menu price: 3 portions at 120 give 360.
            holder.totalPriceText.setText("₹ "+bean.getNoOfPortions() * bean.getMenuPrice());

            // The packing line is shown only when a packing quantity exists; the label wraps it in
            // square brackets.
            if(bean.getPackingQuantity() != null){
                holder.packingQuantityText.setVisibility(View.VISIBLE);
                holder.packingQuantityText.setText("["+bean.getPackingQuantity()+"]");
            }

            if(NewVendorDashboardActivity.this != null){
                holder.nameText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
                holder.qtyText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
            }

            // Only dishes in "Preparing" can be picked for cancellation; other statuses hide the
            // checkbox entirely.
            holder.checkedItem.setVisibility("Preparing".equalsIgnoreCase(bean.getStatus()) ? View.VISIBLE : View.GONE);

            if("Cancelled".equalsIgnoreCase(bean.getStatus())){
                holder.nameText.setAlpha(0.2f);
                holder.qtyText.setAlpha(0.2f);
                holder.priceText.setAlpha(0.2f);
                holder.nameText.setPaintFlags(holder.nameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.qtyText.setPaintFlags(holder.qtyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.priceText.setPaintFlags(holder.qtyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.totalPriceText.setText("Cancelled");
                holder.totalPriceText.setTextColor(getResources().getColor(R.color.sub_tab));
                holder.totalLabel.setText("Status");
            }

            // Track the dish ids selected for cancellation, per order key
            holder.checkedItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FoodMenuDishBean bean = dishes.get(position);
                    if(isChecked){
                        // Reads the list for this order from the current cancelOrdersMap on each
                        // change, so selections made before a refresh are not carried into the new
                        // map.
                        cancelledOrderIds = cancelOrdersMap.get(orderKey);
                        if(cancelledOrderIds == null){
                            cancelledOrderIds = new ArrayList<>();
                        }
                        cancelledOrderIds.add(bean.getDishId());
                    }else {
                        cancelledOrderIds = cancelOrdersMap.get(orderKey);
                        if(cancelledOrderIds == null){
                            cancelledOrderIds = new ArrayList<>();
                        }
                        cancelledOrderIds.remove(bean.getDishId());
                    }

                    cancelOrdersMap.put(orderKey, cancelledOrderIds);
                }
            });
        }

        @NonNull
        @Override
        public TodayRestOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.today_rest_order_layout, parent, false);
            return new TodayRestOrderHolder(view);
        }
    }


    int position;

    /**
     * Binds one card per restaurant order and turns its status into an action. "Preparing" offers
     * READY or Out for delivery and calls updateDishStatus; the deliver states open either an OTP
     * dialog or a plain confirmation before updateDeliveryFromRestaurant; "Cancelled" and the
     * delivered states are shown without actions.
     */
    public class TodayRestOrderHeaderAdapter extends RecyclerView.Adapter<TodayRestOrderHeaderHolder> {
        List<MenuCardBean> orders;
        LayoutInflater inflater;
        final NewVendorDashboardActivity activity = NewVendorDashboardActivity.this;

        public TodayRestOrderHeaderAdapter(List<MenuCardBean> orders) {
            this.orders = orders;
            if (NewVendorDashboardActivity.this != null) {
                inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
            }
        }

        @NonNull
        @Override
        public TodayRestOrderHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TodayRestOrderHeaderHolder(inflater.inflate(R.layout.order_rest_header_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TodayRestOrderHeaderHolder holder, int position) {
            MenuCardBean bean = orders.get(position);
            // The order number is shown after "#", and it is also the key the dish adapter uses in
            // cancelOrdersMap.
            holder.orderNumberText.setText("#" + bean.getOrderNumber());
            if (bean.getOrderCount() != null) {
                holder.orderCountText.setVisibility(View.VISIBLE);
                holder.orderCountText.setText(bean.getOrderCount());
            } else {
                holder.orderCountText.setVisibility(View.GONE);
            }
            if (NewVendorDashboardActivity.this != null) {
                holder.servingForText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
                holder.orderNumberText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
                holder.deliveryAddressText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
            }
            holder.servingForText.setText(" [ " + bean.getServingFor() + " ] ");
            TodayRestOrderAdapter orderAdapter = new TodayRestOrderAdapter(bean.getMenuDishes(), bean.getOrderNumber());
            holder.orderList.setAdapter(orderAdapter);
            holder.orderList.setHasFixedSize(true);
            holder.orderList.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
            holder.deliveryModeText.setText(bean.getDeliveryMode());
            holder.deliveryTimeText.setText(bean.getDeliveryTime());
            // cancels the dishes checked in this order, with a reason
            holder.cancelOrderText.setOnClickListener(new CancelFoodOrderClickListener(this, position));
            holder.statusText.setText(bean.getStatus());
            // Own-delivery orders show the delivery address and a darker mode label; other modes
            // hide the address but keep its space.
            if ("OwnDelivery".equalsIgnoreCase(bean.getDeliveryMode())) {
                holder.deliveryAddressText.setVisibility(View.VISIBLE);
                holder.deliveryAddressText.setText(bean.getDeliveryAddress());
                holder.deliveryModeText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.deliveryAddressText.setVisibility(View.INVISIBLE);
            }

            // Alpha is reset first because one status branch dims the card to 0.2 and holders are
            // recycled.
            holder.cardView.setAlpha(1f);
            // For own delivery the prompt reads "Out for delivery?", otherwise "READY?"; either
            // way a tap calls updateDishStatus with the order number.
            if ("Preparing".equalsIgnoreCase(bean.getStatus())) {
                holder.orderLayout.setVisibility(View.VISIBLE);
                if ("OwnDelivery".equalsIgnoreCase(bean.getDeliveryMode())) {
                    holder.statusText.setText("Out for delivery?");
                } else {
                    holder.statusText.setText("READY?");
                }
                holder.statusText.setTextColor(getResources().getColor(R.color.white));
                holder.cardView.setUseCompatPadding(true);
                holder.cardView.setCardElevation(2);
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuCardBean selected = orders.get(position);
                        updateDishStatus("Ready", selected.getOrderNumber());
                    }
                });
            } else if (bean.getStatus().equals("Ready") && bean.getDeliveryMode().equals("TriceDelivery")) {
                holder.statusText.setText("DELIVER?");
                holder.statusText.setTextColor(getResources().getColor(R.color.white));
                holder.cardView.setUseCompatPadding(false);
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.cardView.setAlpha(0.2f);
                holder.cardView.setCardElevation(0);
            } else if (bean.getStatus().equals("BoyAssigned") || bean.getStatus().equals("Pickup_Assigned")
                    || bean.getStatus().equals("Ready") && bean.getDeliveryMode().equals("Pickup")
                    || bean.getStatus().equals("Ready") && bean.getDeliveryMode().equals("OwnDelivery")) {
                // Reached for BoyAssigned or Pickup_Assigned with any mode, or Ready with Pickup
                // or OwnDelivery, because && binds tighter than ||; Ready under the mode tested
                // just above never gets here.
                holder.statusText.setText("DELIVER?");
                holder.statusText.setTextColor(getResources().getColor(R.color.white));
                holder.statusText.setCompoundDrawablePadding(5);
                holder.cardView.setUseCompatPadding(true);
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.cardView.setCardElevation(2);

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuCardBean selected = orders.get(position);
                        // When the order's OTP status is "Required" the vendor must type the
                        // customer's code; otherwise a plain confirmation sends the OTP stored on
                        // the order.
                        if ("Required".equalsIgnoreCase(selected.getOtpStatus())) {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.pin_layout, null);
                            TextView title, positive, negative;
                            EditText text;
                            title = (TextView) layout.findViewById(R.id.custom_dialog_title);
                            text = (EditText) layout.findViewById(R.id.pin_number);
                            positive = (TextView) layout.findViewById(R.id.custom_dialog_positive);
                            negative = (TextView) layout.findViewById(R.id.custom_dialog_negative);
                            final Dialog otpDialog = new Dialog(NewVendorDashboardActivity.this);
                            otpDialog.setContentView(layout);
                            otpDialog.setCancelable(false);
                            otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            otpDialog.show();
                            positive.setText("OK");
                            negative.setText("CANCEL");
                            title.setText(" OTP ");
                            positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Blank or whitespace-only input is rejected before any
                                    // request is made.
                                    if (isEmpty(text)) {
                                        Toast.makeText(NewVendorDashboardActivity.this, "Please enter otp", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
                                        final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
                                        busyDialog.show();
                                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                        Call<FoodyResult> call = apiInterface.updateDeliveryFromRestaurant(selected.getOrderNumber(),
                                                text.getText().toString(), preferences.getString("access_token_vendor", null));
                                        call.enqueue(new Callback<FoodyResult>() {
                                            @Override
                                            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                                                busyDialog.dismis();
                                                FoodyResult result = response.body();

                                                if (result != null) {
                                                    // A "200" reply closes the dialog and reloads
                                                    // orders; any other code clears the field for
                                                    // another try. A null body or a failure leaves the
                                                    // dialog and field as they are.
                                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                                        otpDialog.dismiss();
                                                        getTodayRestaurantOrders();
                                                    } else {
                                                        text.setText("");
                                                        Toast.makeText(NewVendorDashboardActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<FoodyResult> call, Throwable t) {

                                            }
                                        });

                                    } else {
                                        Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });


                            negative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    otpDialog.dismiss();

                                }
                            });
                        } else {

                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.update_dailog_layout, null);
                            TextView title, content, positive, negative;
                            title = (TextView) layout.findViewById(R.id.custom_dialog_title);
                            content = (TextView) layout.findViewById(R.id.custom_dialog_content);
                            positive = (TextView) layout.findViewById(R.id.custom_dialog_positive);
                            negative = (TextView) layout.findViewById(R.id.custom_dialog_negative);
                            final Dialog dialog = new Dialog(NewVendorDashboardActivity.this);
                            dialog.setContentView(layout);
                            dialog.setCancelable(false);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.show();
                            positive.setText("YES");
                            negative.setText("NO");
                            title.setText("Deliver Order");
                            content.setText("Confirm delivery?");
                            positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
                                        final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
                                        busyDialog.show();
                                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                        // The confirmation path sends the order's own stored OTP,
                                        // so the vendor enters nothing here.
                                        Call<FoodyResult> call = apiInterface.updateDeliveryFromRestaurant(selected.getOrderNumber(), selected.getOrderOtp(),
                                                preferences.getString("access_token_vendor", null));
                                        call.enqueue(new Callback<FoodyResult>() {
                                            @Override
                                            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                                                busyDialog.dismis();
                                                FoodyResult result = response.body();

                                                if (result != null) {
                                                    // Any non-null reply closes the dialog before the
                                                    // code is checked; only "200" reloads the order
                                                    // list.
                                                    dialog.dismiss();
                                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                                        dialog.dismiss();
                                                        getTodayRestaurantOrders();
                                                    } else {
                                                        Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<FoodyResult> call, Throwable t) {

                                            }
                                        });

                                    } else {
                                        Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });


                            negative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });
                        }
                    }
                });

            } else if ("Cancelled".equalsIgnoreCase(bean.getStatus())) {
                // Cancelled orders show the cancelled mark and a flat card without foreground or
                // elevation.
                holder.cardView.setVisibility(View.VISIBLE);
                holder.cancelledMark.setVisibility(View.VISIBLE);
                holder.statusText.setText("CANCELLED");
                holder.statusText.setTextColor(getResources().getColor(R.color.sub_tab));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.cardView.setUseCompatPadding(false);
                holder.cardView.setForeground(null);
                holder.cardView.setCardElevation(0);
            } else if ("OutForDelivery".equalsIgnoreCase(bean.getStatus())
                    || "Delivered".equalsIgnoreCase(bean.getStatus())) {
                // OutForDelivery and Delivered both display "DELIVERED" with a green check.
                holder.statusText.setText("DELIVERED");
                holder.statusText.setTextColor(getResources().getColor(R.color.green_plus));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_green, 0);
                holder.cardView.setUseCompatPadding(false);
                holder.cardView.setForeground(null);
                holder.cardView.setCardElevation(0);
            }

            // The marker appears only for non-empty instructions; tapping it shows them in
            // showInstructionsDialog.
            if (bean.getSpecialInstructions() != null && !("".equalsIgnoreCase(bean.getSpecialInstructions()))) {
                holder.att.setVisibility(View.VISIBLE);

                // blink the instructions marker until it is noticed
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(500);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                holder.att.startAnimation(anim);
                holder.att.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuCardBean selected = orders.get(position);
                        showInstructionsDialog(selected.getSpecialInstructions());
                    }
                });
            } else {
                holder.att.setVisibility(View.GONE);
            }
            // This listener is attached for every status, while the layout is made visible only in
            // the Preparing branch.
            holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuCardBean selected = orders.get(position);
                    updateDishStatus("Ready", selected.getOrderNumber());
                }
            });
        }

        @Override
        public int getItemCount() {
            return orders == null ? 0 : orders.size();
        }
    }
}
