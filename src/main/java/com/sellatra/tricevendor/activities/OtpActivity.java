/*
 * Runs the OTP confirmation step for the mobile number and user id already saved in shared
 * preferences. The user submits the code to verifyOtp, and a "200" reply sets an OTP-done flag.
 * Confirming the dialog that follows sets the user role and opens the vendor dashboard. A
 * 30-second countdown keeps the resend control disabled; once it ends, the control calls reSendOTP
 * for the same number. recievedSms can fill the code field from an SMS text, taking its last word.
 */
package com.sellatra.tricevendor.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.dashboard.NewVendorDashboardActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity {
    private EditText mobileEdtTxt;
    private TextView registerTxt, secondsTxt;
    public static ProgressDialog dialog;
    /**
     * Label put back on the resend control when the countdown ends, replacing the seconds shown
     * while it runs.
     */
    private String otpString = "RESEND OTP";
    private TextView resendOtp;
    private String userId;
    private EditText otpEdit;
    /**
     * Two preference files are used: "trice_vendor_0.1" holds account values such as userMobile,
     * userId and role, and "triceOTP" holds only the otpStatus flag.
     */
    private SharedPreferences preferences, prefsOtp;
    private SharedPreferences.Editor editor, editorOtp;
    private String mobileNo;
    private EditText edittext;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view inflated
        // later, including the layout set in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        otpEdit = findViewById(R.id.otp_edit);
        registerTxt = findViewById(R.id.register_txt);
        secondsTxt = findViewById(R.id.seconds_txt);
        resendOtp = findViewById(R.id.otp_resend);
        mobileEdtTxt = findViewById(R.id.mobile_text_edtTxt);
        getSupportActionBar().setTitle("OTP Verification");

        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        prefsOtp = getSharedPreferences("triceOTP", Context.MODE_PRIVATE);
        editorOtp = prefsOtp.edit();


        // Both values are read once per onCreate, so later changes to the preferences are not seen
        // here; a missing userId stays null and is sent to the server as is.
        mobileNo = preferences.getString("userMobile", "");
        userId = preferences.getString("userId", null);
        mobileEdtTxt.setText(mobileNo);

        findViewById(R.id.otp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf turns the Editable into text so an empty field can be caught
                // before any request is made.
                final String getOTP = String.valueOf(otpEdit.getText());
                if (getOTP.equals("")) {
                    Toast.makeText(OtpActivity.this, "Please enter otp..", Toast.LENGTH_LONG).show();
                } else {
                    UserBean loginBean = new UserBean();
                    loginBean.setUserId(userId);
                    loginBean.setOtp(getOTP);
                    // This call has no network check, unlike resendOTP; an offline attempt is
                    // reported through onFailure instead.
                    Call<Result> call = ApiClient.getClient().create(ApiInterface.class).verifyOtp(loginBean);
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result result = response.body();
                            // A null body, such as from a non-2xx reply, falls through with no
                            // message to the user.
                            if (result != null) {
                                if (result.getStatusCode().equals("200")) {
                                    // commit writes the flag synchronously, so it is saved even if
                                    // the user never presses the dialog's button.
                                    editorOtp.putString("otpStatus", "yes");
                                    editorOtp.commit();
                                    new LovelyStandardDialog(OtpActivity.this)
                                            .setIcon(R.drawable.success)
                                            .setTitle("OTP Verification")
                                            .setMessage("Thank you.")
                                            .setButtonsColorRes(R.color.colorPrimary)
                                            .setTopColorRes(R.color.colorPrimary)
                                            .setPositiveButton("Ok", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The role and flag are committed before the
                                                    // dashboard starts; NEW_TASK with CLEAR_TOP plus
                                                    // finish keeps this screen out of the back stack.
                                                    Intent intent = new Intent(OtpActivity.this, NewVendorDashboardActivity.class);
                                                    editor.putString("role", "user");
                                                    editorOtp.putString("otpStatus", "yes");
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    editorOtp.commit();
                                                    editor.commit();
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    // Any non-null reply whose status code is not "200" is treated
                                    // as a wrong code.
                                    Toast.makeText(OtpActivity.this, "Please enter correct OTP for verification..", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            Toast.makeText(OtpActivity.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

        // Counts down 30 seconds in 1-second ticks and shows whole seconds left, e.g. 12400 ms
        // remaining shows "12". While it runs, the resend control is dimmed to 0.3 alpha and
        // cannot be clicked, and onFinish restores both. The timer starts once per onCreate, and a
        // resend does not restart it.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                resendOtp.setText(millisUntilFinished / 1000 + "");
                secondsTxt.setVisibility(View.VISIBLE);
                resendOtp.setAlpha((float) 0.3);
                resendOtp.setClickable(false);
            }

            public void onFinish() {
                resendOtp.setText(otpString);
                secondsTxt.setVisibility(View.INVISIBLE);
                resendOtp.setAlpha((float) 1.0);
                resendOtp.setClickable(true);
            }
        }.start();

        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOTP();
            }
        });

    }

    /**
     * Splits the text on runs of whitespace and puts the last word in the OTP field, so "Your code
     * is 4821 " fills "4821" because the trailing empty piece is dropped. A null message, or one
     * with no words, throws, and the catch leaves the field unchanged. The message is returned as
     * given either way.
     */
    public String recievedSms(String message) {
        try {
            // The OTP is the last word of the message
            String[] partsOtp = message.split("\\s+");
            String otp = partsOtp[partsOtp.length - 1];
            otpEdit.setText(otp);
        } catch (Exception e) {

        }
        return message;
    }

    /**
     * Does nothing when no network is available. Otherwise it shows a busy dialog that both
     * callbacks dismiss, then sends the stored mobile number to reSendOTP.
     */
    private void resendOTP() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            final BusyDialog busyDialog = new BusyDialog(OtpActivity.this, true, false);
            busyDialog.show();
            UserBean loginBean = new UserBean();
            loginBean.setMobileNumber(mobileNo);
            Call<Result> call = ApiClient.getClient().create(ApiInterface.class).reSendOTP(loginBean);
            call.enqueue(new Callback<Result>() {

                @Override
                public void onResponse(Call call, Response response) {
                    busyDialog.dismis();
                    Result result = (Result) response.body();
                    if (result != null) {
                        // A reply updates the stored "otp" and "userId" values only when this
                        // condition holds, and success shows nothing to the user.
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

}
