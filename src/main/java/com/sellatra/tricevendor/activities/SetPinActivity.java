/*
 * Resets a user's login PIN in three steps: enter the mobile number, confirm an OTP, then enter
 * and confirm the new PIN. The steps live in three layouts on one screen, and each successful
 * server reply hides one layout and animates in the next. A "pin" intent extra skips the first
 * step, takes the user id and number from the extras and requests an OTP at once. The user id
 * passes between steps through the "trice_vendor_0.1" preferences, which OtpActivity also uses.
 * Once the PIN is set, a hash of it is stored locally and the user is sent to LoginActivity.
 */
package com.sellatra.tricevendor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import me.philio.pinentry.PinEntryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPinActivity extends AppCompatActivity {
    private PinEntryView setPwdEdtTxt, confirmPwdEdtTxt;
    private Button mobileContBtn, submitPwdBtn, verifyOtpBtn;
    /**
     * These fields carry values from one step to the next, because the server callbacks run after
     * the click handlers that start them have returned.
     */
    private String inputPwdTxt, confirmPwdTxt, mobileStr, userOtp, userAddress;
    private EditText inputMobileTxt, mobile_text_edtTxt;
    private LinearLayout otpLayout, mobileLayout, pwdLayout;
    private TextView resendOtpBtn;
    /**
     * pinStatus picks the entry step; userId and mobileNumber come from the extras or from the
     * first step and are later sent with the PIN update.
     */
    private String mobileNumber, userId, pinStatus;
    private EditText otpTxt;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Set PIN");
        pwdLayout = findViewById(R.id.pwd_layout);
        resendOtpBtn = findViewById(R.id.resend_otp_btn);
        verifyOtpBtn = findViewById(R.id.verify_otp_btn);
        submitPwdBtn = findViewById(R.id.submit_pwd);
        mobileContBtn = findViewById(R.id.mobile_continue_btn);
        otpTxt = findViewById(R.id.otp_txt);
        inputMobileTxt = findViewById(R.id.mobile_txt);
        setPwdEdtTxt = findViewById(R.id.set_pwd_edtTxt);
        mobile_text_edtTxt = findViewById(R.id.mobile_text_edtTxt);
        confirmPwdEdtTxt = findViewById(R.id.confirm_pwd_edtTxt);
        otpLayout = findViewById(R.id.otp_layout);
        mobileLayout = findViewById(R.id.mobile_layout);
        // The intent must carry extras, or getExtras() returns null and this throws; any case of
        // "pin" selects the shortcut path.
        pinStatus = getIntent().getExtras().getString("pin");
        if ("pin".equalsIgnoreCase(pinStatus)) {
            mobileLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);
            userId = getIntent().getExtras().getString("uId");
            mobileStr = getIntent().getExtras().getString("mobile");
            mobileNumber = mobileStr;
            mobile_text_edtTxt.setText(mobileStr);
            // resendOTP runs before editor is assigned below, but its callback arrives on the main
            // thread only after onCreate returns, so editor is set by then.
            resendOTP();
        } else {
            mobileLayout.setVisibility(View.VISIBLE);
            otpLayout.setVisibility(View.GONE);
        }
        // The PIN layout stays hidden on both paths until an OTP is confirmed.
        pwdLayout.setVisibility(View.GONE);
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        mobileContBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueMethod();
            }
        });
        resendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOTP();
            }
        });
        verifyOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOtp();
            }
        });
        submitPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePwd();
            }
        });
    }

    /**
     * Reads the typed number and asks the server to start the reset with forgotPassword. On a
     * "200" reply it moves from the number step to the OTP step. Without a network it does
     * nothing.
     */
    private void continueMethod() {
        mobileNumber = inputMobileTxt.getText().toString();
        // The error path runs for an empty field or whenever Utils.checkMobile returns true, and
        // no request is sent.
        if (mobileNumber.equals("") || Utils.checkMobile(mobileNumber)) {
            Utils.lovelyDailogNormal(SetPinActivity.this, "Forgot Password",
                    "Please enter registered mobile");
            inputMobileTxt.setError("Please enter mobile number");
        } else {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                final BusyDialog busyDialog = new BusyDialog(SetPinActivity.this, true, false);
                busyDialog.show();
                Call<Result> call = ApiClient.getClient().create(ApiInterface.class).forgotPassword(mobileNumber);
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        busyDialog.dismis();
                        Result result = response.body();
                        if (result != null) {
                            if (result.getStatusCode().equals("200")) {
                                // The user id is stored here because verifyOtp reads it from
                                // preferences, not from the field.
                                editor.putString("userId", result.getUserId()).commit();
                                // The OTP step's number field is filled here because resendOTP
                                // reads the number from it.
                                mobile_text_edtTxt.setText(mobileNumber);
                                Animation outAnimation = AnimationUtils.loadAnimation(
                                        SetPinActivity.this, R.anim.left_out);
                                mobileLayout.startAnimation(outAnimation);
                                mobileLayout.setVisibility(View.GONE);
                                otpLayout.setVisibility(View.VISIBLE);
                                Animation inAnimation1 = AnimationUtils.loadAnimation(
                                        SetPinActivity.this, R.anim.right_in);
                                otpLayout.startAnimation(inAnimation1);
                                pwdLayout.setVisibility(View.GONE);
                            } else
                                Utils.lovelyDailogNormal(SetPinActivity.this, "Forgot Password",
                                        "Please enter registered mobile");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        busyDialog.dismis();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Sends the typed code with the stored user id to verifyOtp. A "200" response code swaps the
     * OTP layout for the PIN layout; any other code, or a null body, leaves the OTP step showing
     * with no message.
     */
    private void verifyOtp() {
        userOtp = otpTxt.getText().toString();
        // The stored value replaces any userId taken from the intent extras, and the PIN update
        // later sends this value.
        userId = preferences.getString("userId", null);
        if (userOtp.equals("")) {
            Toast.makeText(this, "Please enter otp..", Toast.LENGTH_LONG).show();
        } else {
            UserBean loginBean = new UserBean();
            loginBean.setUserId(userId);
            loginBean.setOtp(userOtp);
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                final BusyDialog busyDialog = new BusyDialog(SetPinActivity.this, true, false);
                busyDialog.show();
                Call<Result> call = ApiClient.getClient().create(ApiInterface.class).verifyOtp(loginBean);
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        busyDialog.dismis();
                        Result result = response.body();
                        if (result != null) {
                            if (result.getResponseCode().equals("200")) {
                                mobileLayout.setVisibility(View.GONE);
                                Animation inAnimation = AnimationUtils.loadAnimation(
                                        SetPinActivity.this, R.anim.left_out);
                                otpLayout.startAnimation(inAnimation);
                                otpLayout.setVisibility(View.GONE);
                                pwdLayout.setVisibility(View.VISIBLE);
                                Animation inAnimation1 = AnimationUtils.loadAnimation(
                                        SetPinActivity.this, R.anim.right_in);
                                pwdLayout.startAnimation(inAnimation1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        busyDialog.dismis();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Fills the OTP field with the last whitespace-separated word of the message, e.g. "OTP is
     * 5512" gives "5512"; a null or word-free message throws and is ignored.
     */
    public void receiveOTP(String message) {
        try {
            // The OTP is the last word of the message
            String[] partsOtp = message.split("\\s+");
            String otp = partsOtp[partsOtp.length - 1];
            otpTxt.setText(otp);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the number from the OTP step's field, so it works on both entry paths, and sends it
     * with the current userId field, which may still be null.
     */
    private void resendOTP() {
        String getMobile = mobile_text_edtTxt.getText().toString();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            final BusyDialog busyDialog = new BusyDialog(SetPinActivity.this, true, false);
            busyDialog.show();
            UserBean loginBean = new UserBean();
            loginBean.setMobileNumber(getMobile);
            // Without a network, no request is made and nothing is shown.
            loginBean.setUserId(userId);
            Call<Result> call = ApiClient.getClient().create(ApiInterface.class).reSendOTP(loginBean);
            call.enqueue(new Callback<Result>() {

                @Override
                public void onResponse(Call call, Response response) {
                    busyDialog.dismis();
                    Result result = (Result) response.body();
                    if (result != null) {
                        if (result.getStatusCode() != null && result.getStatusCode().equals("")) {
                            editor.putString("otp", result.getStatusCode());
                            editor.putString("userId", result.getUserId());
                            editor.commit();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    busyDialog.dismis();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Checks the two PIN entries and, if they match, sends the user id, number and PIN to
     * setLoginPin.
     */
    private void updatePwd() {
        inputPwdTxt = setPwdEdtTxt.getText().toString();
        confirmPwdTxt = confirmPwdEdtTxt.getText().toString();
        // An empty first entry is reported before the confirm entry is checked, so only one
        // message shows at a time.
        if (inputPwdTxt.equals("") && inputPwdTxt.isEmpty()) {
            Toast.makeText(this, "Please enter Password...", Toast.LENGTH_LONG).show();
        } else if (confirmPwdTxt.equals("") && confirmPwdTxt.isEmpty()) {
            Toast.makeText(this, "Please enter Confirm Password...", Toast.LENGTH_LONG).show();
        } else if (inputPwdTxt.equals(confirmPwdTxt)) {
            // Reached only when both entries are non-empty and equal, e.g. "1234" and "1243"
            // instead show "Passwords are not same...".
            UserBean loginBean = new UserBean();
            loginBean.setUserId(userId);
            // The mobile number is sent as the user name.
            loginBean.setUserName(mobileNumber);
            loginBean.setPassword(inputPwdTxt);
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                final BusyDialog busyDialog = new BusyDialog(SetPinActivity.this, true, false);
                busyDialog.show();
                Call<UserBean> call = ApiClient.getClient().create(ApiInterface.class).setLoginPin(loginBean);
                call.enqueue(new Callback<UserBean>() {
                    @Override
                    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                        busyDialog.dismis();
                        UserBean users = response.body();
                        if (users != null) {
                            // Any non-null body counts as success: its user id and a hash of the
                            // new PIN, never the plain text, are saved. A null body only dismisses
                            // the busy dialog.
                            editor.putString("userId", users.getUserId());
                            editor.putString("userPwd", Utils.hash(inputPwdTxt));
                            editor.commit();
                            Toast.makeText(getApplicationContext(),
                                    "You have been successfully Set new password",
                                    Toast.LENGTH_LONG).show();
                            new LovelyStandardDialog(SetPinActivity.this)
                                    .setIcon(R.drawable.success)
                                    .setTitle("Thank you")
                                    .setMessage("You have been successfully Set password...")
                                    .setButtonsColorRes(R.color.colorPrimary)
                                    .setTopColorRes(R.color.colorPrimary)
                                    .setPositiveButton("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // CLEAR_TOP with NEW_TASK and finish keeps the reset
                                            // screens out of the back stack once login opens.
                                            Intent intent = new Intent(getApplicationContext(),
                                                    LoginActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBean> call, Throwable throwable) {
                        busyDialog.dismis();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                    }

                });
            }
        } else
            Toast.makeText(this, "Passwords are not same...", Toast.LENGTH_LONG).show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow, turned on by setDisplayHomeAsUpEnabled in onCreate, acts like the back
        // button, and the method still returns the superclass result.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
