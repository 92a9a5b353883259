/*
 * Runs a password or pin reset as one screen with three stacked layouts: mobile entry, OTP entry
 * and new secret entry, only one of which is visible at a time. onCreate reads the "pin", "uId"
 * and "mobile" extras, opens on the OTP step and immediately requests an OTP for the passed
 * number. verifyOtp moves to the secret step on a "200" response code, and updatePwd sends the new
 * secret with setLoginPin, saves its hash in preferences and returns to LoginActivity. userId is
 * shared across the steps: it starts from the extra and continueMethod replaces it with the id
 * from the server. The static otpTxt lets receiveOTP fill in the code from a message string.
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

public class ForgotPwdOtp extends AppCompatActivity {

    private TextView resendOtpBtn;
    private LinearLayout pwdLayout,otpLayout,mobileLayout;
    private Button verifyOtpBtn,submitPwdBtn,mobileContBtn;
    private PinEntryView setPwdEdtTxt,confirmPwdEdtTxt;
    /**
     * Static, so it is shared by every instance of this activity; onCreate sets it and onDestroy
     * clears it.
     */
    static EditText otpTxt;
    private String userOtp,inputPwdTxt,confirmPwdTxt,mobileStr;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private EditText mobile_text_edtTxt,inputMobileTxt;
    /**
     * userId begins as the "uId" extra and is overwritten when continueMethod gets a "200" status;
     * verifyOtp, updatePwd and resendOTP all send the current value.
     */
    private String userId,mobileNumber,pinStatus,userAddress;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops its reference to a view of the destroyed activity; a
        // later receiveOTP then fails and its exception is swallowed.
        otpTxt = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd_otp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        otpLayout =findViewById(R.id.otp_layout);
        mobileLayout = findViewById(R.id.mobile_layout);
        // getExtras() is null when the activity is started without extras, so callers must always
        // pass these three keys or this line throws.
        pinStatus = getIntent().getExtras().getString("pin");
        userId = getIntent().getExtras().getString("uId");
        mobileStr = getIntent().getExtras().getString("mobile");
        // The number goes into both fields because resendOTP reads mobile_text_edtTxt while
        // continueMethod and updatePwd read inputMobileTxt.
        mobile_text_edtTxt.setText(mobileStr);
        inputMobileTxt.setText(mobileStr);
        // Runs before editor is assigned below; the Retrofit callback that uses editor runs on the
        // main thread only after onCreate returns, when editor is already set.
        resendOTP();
        mobileLayout.setVisibility(View.GONE);
        otpLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        // The comparison ignores case, and a missing "pin" extra is null, which compares false and
        // gives the "Forgot Password" title.
        if("pin".equalsIgnoreCase(pinStatus)){
            getSupportActionBar().setTitle("Set Pin");
        } else {
            getSupportActionBar().setTitle("Forgot Password");
        }
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        mobileContBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueMethod();
            }
        });
        resendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTP();
            }
        });

        verifyOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });

        submitPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    /**
     * Checks the typed number and asks the server to start a reset for it. On a "200" status it
     * records the returned user id and slides from the mobile layout to the OTP layout; any other
     * status shows the "registered mobile" dialog again.
     */
    private void continueMethod() {
        mobileNumber = inputMobileTxt.getText().toString();
        // An empty field, or a true result from Utils.checkMobile, stops here with a dialog and a
        // field error and sends no request.
        if(mobileNumber.equals("") || Utils.checkMobile(mobileNumber)){
            Utils.lovelyDailogNormal(this,"Forgot Password","Please enter registered mobile");
            inputMobileTxt.setError("Please enter mobile number");
        } else {
            // With no network, the tap does nothing at all and no message is shown.
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                final BusyDialog progressDialog = new BusyDialog(this, true, false);
                progressDialog.show();
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> call = apiInterface.forgotPassword(mobileNumber);
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        progressDialog.dismis();
                        Result result = response.body();
                        if(result != null){
                            if(result.getStatusCode().equals("200")){
                                userId = result.getUserId();
                                // commit writes synchronously, so the id is on disk before the
                                // layouts change.
                                editor.putString("userId",result.getUserId()).commit();
                                // Copies the number into the field resendOTP reads, so a later
                                // resend targets the number typed here.
                                mobile_text_edtTxt.setText(mobileNumber);
                                Animation bottomUp = AnimationUtils.loadAnimation(ForgotPwdOtp.this,
                                        R.anim.left_out);
                                mobileLayout.startAnimation(bottomUp);
                                mobileLayout.setVisibility(View.GONE);
                                otpLayout.setVisibility(View.VISIBLE);
                                Animation bottomUp2 = AnimationUtils.loadAnimation(ForgotPwdOtp.this,
                                        R.anim.right_in);
                                otpLayout.startAnimation(bottomUp2);
                                pwdLayout.setVisibility(View.GONE);
                            } else {
                                Utils.lovelyDailogNormal(ForgotPwdOtp.this,"Forgot Password",
                                        "Please enter registered mobile");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        progressDialog.dismis();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Validates the two entries and sends the new secret to setLoginPin with the current userId
     * and the number from inputMobileTxt as user name.
     */
    private void updatePwd() {
        mobileNumber = inputMobileTxt.getText().toString();
        inputPwdTxt = setPwdEdtTxt.getText().toString();
        confirmPwdTxt = confirmPwdEdtTxt.getText().toString();
        // Checks run in this order: password empty, confirmation empty, then mismatch; only the
        // first failing check shows a toast.
        if (inputPwdTxt.equals("") && inputPwdTxt.isEmpty()) {
            Toast.makeText(this, "Please enter Password...", Toast.LENGTH_LONG).show();
        } else if (confirmPwdTxt.equals("") && confirmPwdTxt.isEmpty()) {
            Toast.makeText(this, "Please enter Confirm Password...", Toast.LENGTH_LONG).show();
        } else if (!inputPwdTxt.equals(confirmPwdTxt)) {
            Toast.makeText(this, "Passwords are not same...", Toast.LENGTH_LONG).show();
        } else {
            UserBean userBean = new UserBean();
            userBean.setUserId(userId);
            userBean.setUserName(mobileNumber);
            userBean.setPassword(inputPwdTxt);
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                final BusyDialog progressDialog = new BusyDialog(this, true, false);
                progressDialog.show();
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<UserBean> call = apiInterface.setLoginPin(userBean);
                call.enqueue(new Callback<UserBean>() {
                    @Override
                    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                        progressDialog.dismis();
                        UserBean updatedBean = response.body();
                        if(updatedBean != null){
                            editor.putString("userId", updatedBean.getUserId());
                            // Stores Utils.hash of the entered value rather than the text itself,
                            // together with the user id the server returned.
                            editor.putString("userPwd", Utils.hash(inputPwdTxt));
                            editor.commit();
                            Toast.makeText(getApplicationContext(), "You have been successfully Set new password",
                                    Toast.LENGTH_LONG).show();
                            LovelyStandardDialog dialog = new LovelyStandardDialog(ForgotPwdOtp.this);
                            dialog.setIcon(R.drawable.success)
                                    .setTitle("Thank you")
                                    .setMessage("You have been successfully Set password...")
                                    .setButtonsColorRes(R.color.colorPrimary)
                                    .setTopColorRes(R.color.colorPrimary)
                                    .setPositiveButton("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                            // CLEAR_TOP removes any activities above an existing
                                            // LoginActivity in the task, and finish() then closes
                                            // this screen too.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBean> call, Throwable t) {
                        progressDialog.dismis();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Sends userId and the typed code. Only a response code of "200" moves to the secret layout;
     * any other code, or a null body, leaves the OTP step showing with no message.
     */
    private void verifyOtp() {
        userOtp = otpTxt.getText().toString();
        if (userOtp.equals("")) {
            Toast.makeText(this, "Please enter otp..", Toast.LENGTH_LONG).show();
        } else {
            UserBean userBean = new UserBean();
            userBean.setUserId(userId);
            userBean.setOtp(userOtp);
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                final BusyDialog progressDialog = new BusyDialog(this,true,false);
                progressDialog.show();
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> call = apiInterface.verifyOtp(userBean);
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        progressDialog.dismis();
                        Result result = response.body();
                        if(result != null){
                            if(result.getResponseCode().equals("200")){
                                mobileLayout.setVisibility(View.GONE);
                                Animation bottomUp = AnimationUtils.loadAnimation(ForgotPwdOtp.this,
                                        R.anim.left_out);
                                otpLayout.startAnimation(bottomUp);
                                otpLayout.setVisibility(View.GONE);
                                pwdLayout.setVisibility(View.VISIBLE);
                                Animation bottomUp2 = AnimationUtils.loadAnimation(ForgotPwdOtp.this,
                                        R.anim.right_in);
                                pwdLayout.startAnimation(bottomUp2);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        progressDialog.dismis();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item acts as back, and the call still falls through to the superclass,
        // whose result is returned.
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                onBackPressed();
                break;
            }

            default: {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The local mobileNumber shadows the field and is read from mobile_text_edtTxt, so resending
     * does not change the field used by updatePwd.
     */
    private void resendOTP() {
        String mobileNumber = mobile_text_edtTxt.getText().toString();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            final BusyDialog progressDialog = new BusyDialog(this,true,false);
            progressDialog.show();
            UserBean userBean = new UserBean();
            userBean.setMobileNumber(mobileNumber);
            userBean.setUserId(userId);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.reSendOTP(userBean);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Only the busy dialog is shown to the user; the response changes nothing on
                    // screen.
                    progressDialog.dismis();
                    Result result = response.body();
                    if(result != null){
                        if(result.getStatusCode() != null && result.getStatusCode().equals("")) {
                            editor.putString("otp", result.getStatusCode());
                            editor.putString("userId", result.getUserId());
                            editor.commit();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    progressDialog.dismis();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again",
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Takes the last run of non-whitespace in the message as the code: "Your code is 4821" splits
     * into four words and "4821" is placed in the OTP field. Any exception, such as a null message
     * or a cleared otpTxt, is caught and ignored, leaving the field as it was.
     */
    public void receiveOTP(String message) {
        try {
            String[] data = message.split("\\s+");
            String otp = data[data.length-1];
            otpTxt.setText(otp);
        } catch (Exception e) {

        }
    }


}
