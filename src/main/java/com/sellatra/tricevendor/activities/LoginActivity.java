/*
 * Signs a vendor in with a mobile number and a four-digit PIN. The login button asks the server
 * whether the number exists. Depending on the account's signup status, it either opens a bottom
 * sheet for the PIN or sends the user to the ForgotPwdOtp screen. Typing the fourth PIN digit
 * calls the authentication endpoint, which stores tokens and the hashed PIN in the
 * "trice_vendor_0.1" preferences, starts AuthService and fetches the vendor profile. A vendor-role
 * profile is saved to the same preferences and leads to the dashboard, or to OtpActivity when the
 * "triceOTP" preferences do not mark the OTP as verified. onCreate must run first, because it
 * binds the views and the editor that every other method uses.
 */
package com.sellatra.tricevendor.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.alaram.AuthService;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UBean;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.dashboard.NewVendorDashboardActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import me.philio.pinentry.PinEntryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * prefs is the "trice_vendor_0.1" store that holds tokens and profile data; prefsOtp is the
     * "triceOTP" store, read here only for "otpStatus".
     */
    private SharedPreferences prefs,prefsOtp;
    /**
     * editor writes into prefs; calls chain commit() so values are saved synchronously before the
     * next step reads or navigates.
     */
    private SharedPreferences.Editor editor,editorOtp;
    private String dbPwd,useerId,userName,userMobile,userAddress,userMail,userRole;
    private ImageView facebookButton,gPlus;
    private BottomSheetDialog dialog;
    private boolean userStatus;
    /**
     * mobileStr is refreshed from editMobile by both login methods, and the forgot-code link in
     * the PIN sheet reuses it. pwdStr holds the PIN just entered so the success path can hash it.
     */
    private String mobileStr,pwdStr;
    private String appId;
    private EditText edittext,editMobile,editPwd;
    private int count=0;
    /**
     * Assigned each time the PIN sheet is built. loginMethod clears it after a wrong PIN, so that
     * path expects the sheet to have been opened first.
     */
    PinEntryView pinEntry;
    private TextView forgotPwd;

    /**
     * Fetches the vendor profile with the "Bearer "-prefixed token from a successful
     * authentication. When the network is unavailable it returns silently, with no message and no
     * navigation.
     */
    private void getUserDetails(String loggedInUserId, String token) {
        if(Utils.isNetworkAvailable(getApplicationContext())){
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<UserBean> call = apiService.getVendorDetails(loggedInUserId,token);
            call.enqueue(new Callback<UserBean>() {
                @Override
                public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                    UserBean result = response.body();
                    if(null!=result){
                        editor.putString("userId", result.getUserId());
                        editor.putString("userName", result.getFirstName());
                        editor.putString("sName", result.getUserName());
                        editor.putString("userMobile", result.getMobileNumber()  );
                        editor.putString("CookAppId",String.valueOf(result.getAppid()));
                        // Builds the address as "block/flat". For example, block "A" and flat "12"
                        // give "A/12", a flat with no block gives "/12", and a block with no flat
                        // gives "A". If both are null, userAddress keeps the value it already
                        // held.
                        if(result.getBlockName()!=null){
                            userAddress = result.getBlockName();
                        }
                        if(result.getFlatNo()!=null){
                            userAddress = (result.getBlockName()!=null ? userAddress : "")+"/"+result.getFlatNo();
                        }
                        editor.putString("userAddress",userAddress);
                        editor.putString("userMail", result.getEmail()   );
                        editor.putString("description",result.getChefDescription()  );
                        editor.putString("userImage", result.getImageUrl()  );
                        editor.putString("appBlock",result.getBlockName());
                        editor.putString("appFlat",result.getFlatNo());
                        editor.putString("status",result.getStatus());
                        editor.putString("appName",result.getApartment());
                        // The profile is written before the role check, so it is stored even when
                        // the role is not Vendor.
                        editor.commit();
                        // Only a "Vendor" role, compared case-insensitively, moves on. Any other
                        // role leaves the user on this screen with no message.
                        if("Vendor".equalsIgnoreCase(result.getRole())) {
                            Intent i = new Intent(getApplicationContext(), NewVendorDashboardActivity.class);
                            // Only an exact "yes" counts as verified. A missing or different
                            // otpStatus redirects the same intent to OtpActivity instead of the
                            // dashboard.
                            if(!"yes".equals(prefsOtp.getString("otpStatus",null))) i.setClass(getApplicationContext(), OtpActivity.class);
                            editor.putString("userType", result.getUserType()).commit();
                            editor.putString("loginStatus", "Yes").commit();
                            startActivity(i);
                            // The PIN sheet is dismissed before finish() so it is not left
                            // attached to the closing activity.
                            if(dialog!=null && dialog.isShowing()) dialog.dismiss();
                            finish();
                        }
                    }else {
                        // Retrofit returns a null body for non-2xx responses as well, so HTTP
                        // errors also end here with the generic server message.
                        Toast.makeText(LoginActivity.this,getResources().getString(R.string.server_error_msg),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserBean> call, Throwable t) {
                    Toast.makeText(LoginActivity.this,getResources().getString(R.string.server_error_msg),Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds a new PIN bottom sheet on every call and dismisses any earlier one, so only one sheet
     * is shown at a time. userId comes from the mobile check and is only forwarded to the
     * forgot-code screen.
     */
    private void openBottomPinLayout(String userId) {
        View view = getLayoutInflater().inflate(R.layout.bottom_pin_layout, null);
        TextView yesBtn = (TextView) view.findViewById(R.id.cart_yes);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel);
        pinEntry = (PinEntryView) view.findViewById(R.id.enter_pin);
        TextView forgotCode = (TextView) view.findViewById(R.id.forgot_code);
        TextView title = (TextView) view.findViewById(R.id.title);

        if (dialog != null) dialog.dismiss();
        dialog = new BottomSheetDialog(this, R.style.DialogStyle);
        // Forces the sheet into the expanded state as it appears, so the whole PIN layout shows
        // instead of a partly collapsed peek.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // setWhiteNavigationBar is only called from Android 8.1 onward, which is above the
        // Marshmallow minimum its annotation requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        // Forgot-code opens ForgotPwdOtp with pin "no", the last mobile number and the server's
        // user id.
        forgotCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent forgotpin = new Intent(LoginActivity.this,ForgotPwdOtp.class);
                forgotpin.putExtra("pin","no");
                forgotpin.putExtra("mobile",mobileStr);
                forgotpin.putExtra("uId",userId);
                startActivity(forgotpin);
            }
        });
        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Login is attempted only when the PIN reaches exactly four characters, and the
                // full entered text is passed as the PIN.
                if(pinEntry.getText().toString().length() == 4)  {
                    loginMethod(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // This button repeats the mobile check. For an account whose PIN is already set, that
        // builds a fresh sheet and replaces this one.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginOrSignupMethod();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Hides the soft keyboard after the sheet closes so it does not stay open over the
                // login form.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });


        dialog.show();




    }
    /**
     * Colours only the area behind the navigation bar white, using a two-layer window background.
     * The first layer is a GradientDrawable with no colour set. The second is a white rectangle
     * pushed down by the full display height.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            // The inset equals the display height in pixels. On a 2000-pixel-tall display, for
            // example, the white layer starts at y=2000, so it shows only below the reported
            // display area, where the navigation bar sits.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }

    /**
     * Both buttons share one listener, so callers must tell them apart by the "which" argument.
     * The permission handler reacts only to the positive button.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * textStr is the PIN from the sheet. The checks run in order: the mobile number is not empty,
     * Utils.checkMobile does not flag it, the PIN is not empty, and the network is available. Only
     * then is the request sent.
     */
    public void loginMethod(String textStr) {
        mobileStr = editMobile.getText().toString();
        pwdStr = textStr;



        if (mobileStr.equals("")) {
            editMobile.setError("Please enter your mobile number.");
        } else  if(Utils.checkMobile(mobileStr)){
            editMobile.setError("Please enter valid number");
        }else if (pwdStr.equals("")) {
            editPwd.setError("Please enter password..");
        } else {
            if(Utils.isNetworkAvailable(getApplicationContext())) {
                final BusyDialog busyDialog = new BusyDialog(this, true, false);
                busyDialog.show();
                UBean uBean = new UBean();
                uBean.setUserName(mobileStr);
                uBean.setPassword(pwdStr);
                Utils.getJson(uBean);
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);
                Call<Result> call = apiService.vendorAuthentication(uBean);
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        // The busy dialog is dismissed before any branching, so every server
                        // outcome, as well as onFailure, removes it.
                        busyDialog.dismis();
                        // Success requires a non-null body whose responseCode string is "200". Any
                        // other code, or a null body, falls to the branches below.
                        if(result != null && (result.getResponseCode()!=null && "200".equalsIgnoreCase(result.getResponseCode()))){
                            // The token is stored with the "Bearer " prefix already added, so
                            // readers such as the notifications screen pass it to the API
                            // unchanged.
                            editor.putString("access_token_vendor","Bearer "+ result.getAccess_token()).commit();
                            editor.putString("refresh_token_vendor",result.getRefresh_token()).commit();
                            // Only Utils.hash of the PIN is stored, never the PIN itself.
                            editor.putString("userPwd",Utils.hash(pwdStr)).commit();
                            editor.putString("userId",result.getUserId()).commit();
                            // The token lifetime value goes in first, then AuthService is started,
                            // so the service is launched only after the tokens and this value have
                            // been committed.
                            editor.putInt("countDown",result.getExpires_in()).commit();
                            startService(new Intent(LoginActivity.this, AuthService.class));
                                getUserDetails(result.getUserId(),"Bearer "+result.getAccess_token());
                        }else if(result != null && (("404".equalsIgnoreCase(result.getResponseCode())))){
                            if("WrongPassword".equalsIgnoreCase(result.getResponse())){
                                Toast.makeText(LoginActivity.this,"Please enter valid Pin",Toast.LENGTH_SHORT).show();
                                // Clearing the PIN lets the user type four digits again, which
                                // fires a new attempt.
                                pinEntry.clearText();
                            }else if("InvalidUser".equalsIgnoreCase(result.getResponse())){
                                Toast.makeText(LoginActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(LoginActivity.this,getResources().getString(R.string.server_error_msg),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        busyDialog.dismis();
                        Toast.makeText(LoginActivity.this,getResources().getString(R.string.server_error_msg),Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * First step of login. It validates the number locally, then asks the server whether it is
     * registered, and routes the user according to the account's signup status.
     */
    public void loginOrSignupMethod() {
        mobileStr = editMobile.getText().toString();
        if (mobileStr.equals("")) {
            editMobile.setError("Please enter your mobile number.");
        } else if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet connection", Toast.LENGTH_LONG).show();
        } else {
            // Accepts exactly ten digits starting with 6 to 9. For example, "9876543210" passes,
            // while "5876543210" and the nine-digit "987654321" show the invalid-number toast.
            if (mobileStr.matches("[6-9][0-9]{9}")) {
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);
                Call<Result> call = apiService.checkMobileExist(mobileStr);
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if(null!=result) {
                            // The mobile number is saved for any non-null response, before the
                            // response code is examined.
                            editor.putString("userMobile",mobileStr).commit();
                                // A "200" here means the number is not registered, so it is
                                // reported as an invalid mobile number.
                                if (result.getResponseCode().equals("200")) {
                                    Toast.makeText(LoginActivity.this, "Invalid mobile number" , Toast.LENGTH_SHORT).show();
                                } else if (result.getResponseCode().equals("409")) {
                                    // A "409" means the account exists. PinUpdated opens the PIN
                                    // sheet, while OtpNotVerified and PinNotUpdated both open
                                    // ForgotPwdOtp with pin "pin". Any other combination of status
                                    // and signupStatus does nothing.
                                    if ("Existed".equalsIgnoreCase(result.getStatus()) && "PinUpdated".equalsIgnoreCase(result.getSignupStatus())) {
                                        openBottomPinLayout(result.getUserId());
                                    } else if ("Existed".equalsIgnoreCase(result.getStatus()) && "OtpNotVerified".equalsIgnoreCase(result.getSignupStatus())) {
                                        Intent forgotpin = new Intent(LoginActivity.this, ForgotPwdOtp.class);
                                        forgotpin.putExtra("pin", "pin");
                                        forgotpin.putExtra("mobile", mobileStr);
                                        forgotpin.putExtra("uId", result.getUserId());
                                        startActivity(forgotpin);
                                    } else if ("Existed".equalsIgnoreCase(result.getStatus()) && "PinNotUpdated".equalsIgnoreCase(result.getSignupStatus())) {
                                        Intent forgotpin = new Intent(LoginActivity.this, ForgotPwdOtp.class);
                                        forgotpin.putExtra("pin", "pin");
                                        forgotpin.putExtra("mobile", mobileStr);
                                        forgotpin.putExtra("uId", result.getUserId());
                                        startActivity(forgotpin);
                                    }
                                }
                        }else{
                            Toast.makeText(LoginActivity.this,"Please try after some time",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(LoginActivity.this,getResources().getString(R.string.server_error_msg),Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                Toast.makeText(this, "Please enter a valid Mobile number.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        editMobile = (EditText) findViewById(R.id.login_mobile);
        editPwd = (EditText) findViewById(R.id.login_pwd);
        forgotPwd = (TextView) findViewById(R.id.login_forgot);

        // The same store name is read by NotificationsActitvity for "userId" and
        // "access_token_vendor", so both screens share these keys.
        prefs = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = prefs.edit();
        prefsOtp = getSharedPreferences("triceOTP", MODE_PRIVATE);
        editorOtp = prefsOtp.edit();


        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginOrSignupMethod();
            }
        });

        // Unlike the sheet's forgot-code link, this opens SetPinActivity with pin "no" and passes
        // no mobile number or user id.
        findViewById(R.id.login_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent forgotpin = new Intent(LoginActivity.this,SetPinActivity.class);
                forgotpin.putExtra("pin","no");
                startActivity(forgotpin);
            }
        });
    }

    /**
     * Handles the result of a request made with Utils.REQUEST_ID_MULTIPLE_PERMISSIONS and reacts
     * only to the storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Utils.REQUEST_ID_MULTIPLE_PERMISSIONS: {

                Map<String, Integer> perms = new HashMap<>();
                // Storage is seeded as granted, so a result that leaves out storage is treated as
                // granted. An empty grantResults, such as a cancelled request, does nothing.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    // Each requested permission is paired with its result at the same index,
                    // overwriting the seeded value for storage when it is present.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // When Android still allows a rationale, OK re-requests through
                        // Utils.checkAndRequestPermissions. Otherwise the user is pointed to the
                        // settings screen.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("Storage and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    Utils.checkAndRequestPermissions(LoginActivity.this);
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable app permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }

}
