package com.sellatra.tricevendor.dashboard;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.LoginActivity;
import com.sellatra.tricevendor.beans.DeviceInfoBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.downloadFile.DownloadService;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.RestaurantMenuActivity;
import com.sellatra.tricevendor.restaurant.RestaurantSettingsActivity;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.store.CreateNewStoreActivity;
import com.sellatra.tricevendor.store.StoresActivity;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor dashboard screen. It handles navigation drawer selections and sends vendor calls with the
 * "access_token_vendor" token from preferences.
 */
public class NewVendorDashboardActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    private String fcmToken;
    private NavigationView navigationView;

    SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private BottomSheetDialog chefDescDialog;

    private TextView goodTxt;

    private CardView store_today_orders_layout,store_upcoming_orders_layout;
    private TextView today_store_orders_cnt,up_store_orders_cnt;
    private TextView store_today_text,store_up_text;

    private TextView order_summary,cumulation;

    String userId ;

    /**
     * Set to "today" by todayStoreOrders and to "other" by upcomingStoreOrders.
     */
    String flag = "today";

    private void getUserForcedLogoutStatus(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getUserForcedLogoutStatus(userId);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                Result result = response.body();

                if (result != null) {
                        // Only a body whose status equals "Logout", ignoring case, forces the
                        // sign-out; a null body or a network failure leaves the session as it is.
                        if ("Logout".equalsIgnoreCase(result.getStatus())) {

                            // userId is a field, so it still holds the id here even though the
                            // preferences are cleared on the next line.
                            updateForcedLogoutStatus(userId);
                            // commit() writes synchronously, so the stored session is gone before
                            // the login screen starts.
                            preferences.edit().clear().commit();
                            Intent intent = new Intent(NewVendorDashboardActivity.this, LoginActivity.class);
                            startActivity(intent);
                            // Finishing removes the dashboard from the back stack, so Back from
                            // the login screen cannot return to it.
                            finish();
                        }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }
    private class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only result code 8344 carries a "progress" value. Other codes are ignored.
            if (resultCode == 8344) {
                int progress = resultData.getInt("progress");

            }
        }
    }


    /**
     * A status of "Updated" opens the menu screen. Any other status with code "200" opens the
     * settings screen. Other codes, a null body or a failure do nothing.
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
                            // Stores a null "cId" before the menu screen starts, so no earlier
                            // category id stays saved.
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

    private void goodTextChangeMethod(String name){
        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // The ranges cover every hour from 0 to 23 with no gaps: 0–11 is morning, 12–15 afternoon,
        // 16–22 evening and 23 night. For example, 15:59 gives "Good Afternoon" and 16:00 gives
        // "Good Evening".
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
     * Only condition "3" opens a screen. Any other value just stores the store id returned by the
     * server. The response is acted on only when its code is "200".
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
                                // The id is committed synchronously before the next activity
                                // starts, so it is already on disk when that activity begins.
                                editor.putString("storeFrontId",result.getStoreId()).commit();
                                startActivity(intent);
                            } else {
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
     * NameNotFoundException means the package is not visible, and that is reported as not
     * installed. On Android 11 and later, this lookup sees only packages the app is allowed to
     * query.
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
        // Text made only of whitespace counts as empty.
        return (et.getText().toString().trim().length() == 0) ? true : false;
    }
    public static String versionName;


    /**
     * An immediate update starts only when one is available and that type is allowed. A downloaded
     * update falls through with no action, and every other state is logged.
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

    private void loadPhoto(String url){
        final Dialog mDialogPreview = new Dialog(this);
        // The preview can be closed with Back or outside taps as well as with the close icon.
        mDialogPreview.setCancelable(true);
        mDialogPreview.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogPreview.setContentView(R.layout.custom_fullimage_dialog);
        mDialogPreview.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imageView = (ImageView) mDialogPreview.findViewById(R.id.fullimage);
        ImageView closePreview = (ImageView) mDialogPreview.findViewById(R.id.close);


            // The no_image drawable is shown while the URL loads.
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

        CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(NewVendorDashboardActivity.this);
    }




    /**
     * If the package is installed, its launch intent is started. Otherwise the store listing opens
     * and a short toast is shown.
     */
    private void openApp() {

        String package_name = "com.sellatra.foodpotsnew";

        if(isAppInstalled(NewVendorDashboardActivity.this,package_name)) {
            Intent ijk = this.getPackageManager().getLaunchIntentForPackage(package_name);
            startActivity(ijk);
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
        bm.registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * Registers the same receiver instance under a second filter, so it receives both progress
     * actions. LocalBroadcastManager delivers only broadcasts sent from inside this process.
     */
    private void registerReceiver1(){
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress_order_summary");
        bm.registerReceiver(broadcastReceiver, intentFilter);

    }

    private void requestPermission() {
        // Request code 1 identifies this request when the permission result comes back.
        ActivityCompat.requestPermissions(NewVendorDashboardActivity.this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                1);
    }

    private void showInstructionsDialog(String desc){
        AlertDialog.Builder builder = new AlertDialog.Builder(NewVendorDashboardActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.dialog_chef_instructions, null);
        // Each call builds a new sheet and replaces the field, so the field points to the latest
        // sheet.
        chefDescDialog = new BottomSheetDialog(NewVendorDashboardActivity.this,R.style.SheetDialog);
        TextView descTxt = (TextView) view1.findViewById(R.id.instructions_Txt);
        TextView foodTxtName = (TextView) view1.findViewById(R.id.food_name);
        Button ok_dialog = (Button) view1.findViewById(R.id.ok_dialog);
        // With a null description, the layout's own text stays in place.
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

    private void startDownload(String type) {
        // new Handler() binds to the calling thread's Looper, so onReceiveResult runs on that
        // thread. When startDownload is called from the UI, that is the main thread.
        DownloadReceiver receiver = new DownloadReceiver(new Handler());
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("receiver", receiver);
        // "d", in any case, selects the order summary. Every other value, including null, selects
        // the plain summary. The choice is committed before the service starts.
        if("d".equalsIgnoreCase(type)){
            editor.putString("inStatus","ordersummary").commit();
        }else{
            editor.putString("inStatus","summary").commit();

        }
        startService(intent);
    }



    /**
     * Today and upcoming styling mirror each other. Keep both methods in sync when one changes.
     * flag records the selected tab as "today" or "other".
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
        // The upcoming tab hides the cumulation and order summary views.
        cumulation.setVisibility(View.GONE);
        order_summary.setVisibility(View.GONE);
        flag = "other";
        getStoreOrders("upcoming");
    }

    private void updateDishStatus(String status,String orderKey){

        View view = getLayoutInflater().inflate(R.layout.update_dailog_layout, null);
        TextView titleTxt = (TextView) view.findViewById(R.id.custom_dialog_title);
        TextView contentTxt = (TextView) view.findViewById(R.id.custom_dialog_content);
        TextView positiveBtn = (TextView) view.findViewById(R.id.custom_dialog_positive);
        TextView negativeBtn = (TextView) view.findViewById(R.id.custom_dialog_negative);
        final Dialog mDialog = new Dialog(NewVendorDashboardActivity.this);
        mDialog.setContentView(view);
        // The dialog cannot be cancelled, so only YES or NO closes it.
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


        // Connectivity is checked before the busy dialog is shown, so no spinner is left on screen
        // when offline.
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


                            // Any non-null body closes the confirmation and reloads today's
                            // orders, whatever the response code. A null body only removes the
                            // busy dialog and leaves the confirmation open.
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

    private void updateRegId(){

        ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);

        UserBean userBean = new UserBean();
        userBean.setRegids(fcmToken);
        userBean.setSignUpFrom("Android");
        userBean.setUserId(userId);

        SharedPreferences vendorPreferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        // This second setUserId replaces the field value set above. If the "trice_vendor_0.1"
        // preferences have no "userId", the request is sent with a null id.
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


    private void updateVendorDeviceInfo(){

        // Device info is sent only when a network is available. Otherwise a toast is shown and
        // nothing is sent.
        if(Utils.isNetworkAvailable(this)) {

            try {
                // versionName is static and shared by all instances. If the lookup throws, it
                // keeps its earlier value, which is null if it was never set. The drawer label
                // reads like "- Version 2.1".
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
            // Build.VERSION.SDK is the API level as a string, and the version code field receives
            // the release string, such as "13".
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

        // Refreshes the drawer version label the same way updateVendorDeviceInfo does, then
        // reports versionName to the server. Nothing is sent when offline.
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

}
