package com.sellatra.tricevendor.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.R.ViewIds;
import com.sellatra.tricevendor.beans.BankDetailsBean;
import com.sellatra.tricevendor.beans.ContactUs;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVendorDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
   
    private BankDetailsBean bankResults;
    private String pathToStoredVideo;
    private String accountNumber;
    String userId;
    private String bankDetailsId;
    private TextView upload_view_cheque;
    private ImageView chequeImageDialog;
    private String flagStatus;
    SharedPreferences preferences;
    
    private int pageIndex=0;
    private String recipientName;

    boolean isNameValid=false;
    boolean accountNumbersMatch=false;
    private SharedPreferences.Editor editor;
    List<GenericBean> cancelReasonList;

    /**
     * Shows the bank details form as a bottom sheet. bankResults must be non-null here because its
     * cheque URL is read below. The getBankDetails path only calls this with a non-null body.
     * preferences and editor must already be set.
     */
    private void fillBankDetailsForm()
    {
        final Dialog bankDialog = new Dialog(this,R.style.SheetDialog);

        bankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bankDialog.setContentView(R.layout.bank_details_form);
        final TextInputLayout inputLayout1 = (TextInputLayout)bankDialog.findViewById( ViewIds.accNoInputLayout );
        final TextInputLayout inputLayout2= (TextInputLayout) bankDialog.findViewById( ViewIds.reAccNoInputLayout);
        final TextInputLayout inputLayout3= (TextInputLayout) bankDialog.findViewById( ViewIds.ifscInputLayout);
        final TextInputLayout inputLayout4= (TextInputLayout) bankDialog.findViewById( ViewIds.nameInputLayout);

        final EditText accNumber=(EditText)bankDialog.findViewById(ViewIds.acc_number);
        final EditText reAccNumber=(EditText) bankDialog.findViewById(ViewIds.reenter_acc_number);
        final EditText ifscCode=(EditText)bankDialog.findViewById(ViewIds.ifsc_code);
        final EditText accountName=(EditText)bankDialog.findViewById(ViewIds.acc_name);
        upload_view_cheque=(TextView) bankDialog.findViewById(ViewIds.upload_view_cheque);
        LinearLayout cheq_layout=(LinearLayout) bankDialog.findViewById(ViewIds.cheq_layout);
        chequeImageDialog=(ImageView)bankDialog.findViewById(ViewIds.chequeImage);
        final EditText bankName=(EditText) bankDialog.findViewById(ViewIds.bank_name);
        final EditText bankBranch=(EditText)bankDialog.findViewById(ViewIds.branch_name);
        final Button submitButton=(Button)bankDialog.findViewById(ViewIds.submit_btn);
        ImageView imageView=(ImageView)bankDialog.findViewById( ViewIds.bank_back_arrow );

        cheq_layout.setVisibility(View.VISIBLE);
        validation(submitButton);

        // Checks the IFSC code format as it is typed
        ifscCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                Pattern pattern;
                Matcher matcher;
                // Four letters then seven digits, 11 characters in all: "ABCD1234567" matches, but
                // "ABCD0ABC123" does not. The pattern is compiled again on every edit.
                String IFSC_PATTERN = "^[A-Z|a-z]{4}\\d{7}$";
                pattern = Pattern.compile(IFSC_PATTERN);
                matcher = pattern.matcher(s.toString());
                if(matcher.matches()) {
                    // This watcher enables the button directly without going through validation,
                    // so after an IFSC edit the button state no longer follows the account and
                    // name flags until another watcher calls validation.
                    submitButton.setEnabled(true);
                    inputLayout3.setError(null);
                }else {
                    submitButton.setEnabled(false);
                    // Bank name and branch are cleared whenever the IFSC stops matching, so they
                    // are never left next to a code that no longer fits the pattern.
                    bankName.setText("");
                    bankBranch.setText("");
                    inputLayout3.setError("");
                    inputLayout3.setError("Please check IFSC pattern");
                }

            }
        });


        upload_view_cheque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // This is set before the permission check, so it is in place on both the direct
                // pick and the permission-request path.
                flagStatus="bank";
                if (checkPermission()) {
                    NewVendorDashboardActivity.this.onPickImage();
                } else {

                    requestPermission();
                }

            }
        });
        // If a cheque is already on record, its image is shown and the upload link is disabled, so
        // no second image can be picked from this form.
        if ( bankResults.getChequeURL()!=null )
        {
            upload_view_cheque.setText( "upload success" );
            upload_view_cheque.setClickable( false );
            chequeImageDialog.setVisibility( View.VISIBLE );
            Glide.with( this ).load( bankResults.getChequeURL() ).into( chequeImageDialog );

        }

        reAccNumber.addTextChangedListener( new TextWatcher() {
            boolean matched;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String accNo= accNumber.getText().toString();
                // The comparison ignores case, so "12ab" and "12AB" count as matching. Two empty
                // fields also compare equal here; afterTextChanged resets the flag to false for
                // empty text.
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
                // This runs after onTextChanged for the same edit, so it reads the matched value
                // just computed there.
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
                        // The mismatch message always appears under the re-entry field, whichever
                        // field was edited last.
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
                if(s.length()> 0) {
                    inputLayout1.setError(null);
                    if (matched){
                        accountNumbersMatch=true;
                        accountNumber=s.toString();
                        inputLayout2.setError(null);
                        validation(submitButton);
                    }
                    else {
                        // A mismatch here sets the error on the re-entry layout, not this one.
                        // accountNumbersMatch was already cleared in onTextChanged.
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

        // Any non-empty text counts as a valid name, including spaces only.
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
        // The back key and outside taps cannot close the sheet. Only the back arrow or a
        // successful save closes it.
        bankDialog.setCanceledOnTouchOutside(false);
        bankDialog.setCancelable(false);
        bankDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height sized to the content,
        // pinned to the bottom.
        bankDialog.getWindow().setLayout(-1, -2);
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
                bankDialog.dismiss();

                // The stored count is overwritten with this instance's counter, not added to the
                // stored value. pageIndex starts at 0 for each activity, so the first dismissal
                // always writes 1.
                pageIndex++;
                editor.putInt("disCount", pageIndex).commit();


            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              submitBankDetailsMethod();


            }

            // The network is checked first. Then the fields are checked in order, and only the
            // first empty one gets an error. Bank name and branch are not checked and may be sent
            // empty.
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
                        // Long.valueOf throws NumberFormatException if userId is null or not
                        // numeric.
                        bean.setUserId(Long.valueOf(userId));

                        Utils.getJson(bean);
                        android.app.AlertDialog.Builder confirmDialogBuilder = new android.app.AlertDialog.Builder(NewVendorDashboardActivity.this);
                        Context mContext = NewVendorDashboardActivity.this;
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.confirm_bank_details_dialog, null);

                        TextView acc = (TextView) layout.findViewById(ViewIds.confirm_acc);
                        TextView ifsc = (TextView) layout.findViewById(ViewIds.confirm_ifsc);
                        TextView branch = (TextView) layout.findViewById(ViewIds.confirm_bank_branch);
                        TextView nameOnAcc = (TextView) layout.findViewById(ViewIds.confirm_name);

                        acc.setText(accNumber.getText().toString());
                        ifsc.setText(ifscCode.getText().toString());
                        nameOnAcc.setText(accountName.getText().toString());
                        // Bank name and branch are joined with a comma: "Alpha" and "Main" show
                        // "Alpha, Main". If both are empty, only ", " is shown.
                        branch.setText(bankName.getText().toString() + ", " + bankBranch.getText().toString());
                        Button ok_dialog = (Button) layout.findViewById(ViewIds.ok_dialog);
                        Button cancel_dialog = (Button) layout.findViewById(ViewIds.cancel_dialog);

                        confirmDialogBuilder.setView(layout);

                        // Only the OK and Cancel buttons close this confirmation. Cancel returns
                        // to the form with its entries intact.
                        confirmDialogBuilder.setCancelable(false);
                        final android.app.AlertDialog alertDialog = confirmDialogBuilder.create();
                        ColorDrawable back = new ColorDrawable(Color.WHITE);
                        alertDialog.getWindow().setBackgroundDrawable(back);
                        alertDialog.show();

                        ok_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final BusyDialog progressDialog=new BusyDialog(NewVendorDashboardActivity.this,true,false);
                                progressDialog.show();

                                Call<com.sellatra.tricevendor.beans.Result> call2 = ApiClient.getClient().create(ApiInterface.class)
                                        .saveBankDetails(bean,preferences.getString("access_token_vendor",null));
                                call2.enqueue(new Callback<com.sellatra.tricevendor.beans.Result>() {
                                    @Override
                                    public void onFailure(Call<com.sellatra.tricevendor.beans.Result> call, Throwable t) {

                                    }

                                    @Override
                                    public void onResponse(Call<com.sellatra.tricevendor.beans.Result> call, Response<com.sellatra.tricevendor.beans.Result> response) {
                                        com.sellatra.tricevendor.beans.Result result=response.body();
                                        // The spinner is dismissed before the body is checked, so
                                        // a null body also closes it.
                                        progressDialog.dismis();
                                        if (result != null) {
                                            if (result.getResponseCode().equals("200")) {
                                                Toast.makeText(NewVendorDashboardActivity.this.getApplicationContext(), "Bank details submited", Toast.LENGTH_SHORT).show();
                                                alertDialog.dismiss();
                                                bankDialog.dismiss();

                                                // The id from this save response is taken before
                                                // getBankDetails runs, so the cheque upload below
                                                // gets it now. The refresh is asynchronous and may
                                                // later replace bankDetailsId with the fetched
                                                // value.
                                                bankDetailsId=result.getId();
                                                getBankDetails();
                                                // The cheque is uploaded only after the details are
                                                // saved, because the upload needs the new id. With
                                                // no image picked, the path is null and nothing is
                                                // uploaded.
                                                if(pathToStoredVideo!=null && bankDetailsId!=null)
                                                {
                                                    uploadCheque(pathToStoredVideo, bankDetailsId);
                                                }


                                            } else {
                                                // On any code other than "200", the code itself is
                                                // shown, and both dialogs stay open so the user can
                                                // retry.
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
     * A "200" response with no cheque shows viewDialog, unless cStatus is stored as something
     * other than "Yes"; a missing value counts as "Yes". Any other code opens the bank form. A
     * null body or a failed call does nothing.
     */
    private void getBankDetails()
    {if(Utils.isNetworkAvailable(this)) {

            Call<BankDetailsBean> call = ApiClient.getClient().create( ApiInterface.class ).getBankDetails( userId,preferences.getString("access_token_vendor",null) );
            call.enqueue( new Callback<BankDetailsBean>() {
                @Override
                public void onResponse(Call<BankDetailsBean> call, Response<BankDetailsBean> response) {
                    // bankResults is replaced even when the body is null. The form is only opened
                    // inside the non-null branch.
                    bankResults = response.body();
                    if (bankResults != null) {
                        if ("200".equalsIgnoreCase(bankResults.getResponseCode())) {
                            bankDetailsId=bankResults.getBankDetailsId();
                            if (bankResults.getChequeURL()==null) {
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
    private void getCancelReasons(){
        if (Utils.isNetworkAvailable(this)) {
            Call<com.sellatra.tricevendor.beans.Result> cancelReasonCall = ApiClient.getClient().create(ApiInterface.class).getCancelReasons(preferences.getString("access_token_vendor", null));
            cancelReasonCall.enqueue(new Callback<com.sellatra.tricevendor.beans.Result>() {
                @Override
                public void onResponse(Call<com.sellatra.tricevendor.beans.Result> call, Response<com.sellatra.tricevendor.beans.Result> response) {
                    com.sellatra.tricevendor.beans.Result result = response.body();
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            // The list is kept exactly as returned. It stays null until a "200"
                            // response arrives.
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
        // preferences is assigned here, so this method does not depend on it being set earlier.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        Call<ContactUs> call = ApiClient.getClient().create(ApiInterface.class).getAppContactus("2",preferences.getString("access_token_vendor",null));
        call.enqueue(new Callback<ContactUs>() {
            @Override
            public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                contactDialog.dismis();
                final ContactUs contactUs=response.body();

                if(contactUs!=null) {
                    // The prompt is shown only when contactExists returns true for the support
                    // number.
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
                                        // Declining the prompt stores "No" under customerCare.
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
     * Reads several Build fields into one long toast. Nothing is stored or sent.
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
        String getHOST =  Build.PRODUCT;
        String gettfgfgfFINGERPRINT =  Build.HOST;
        String getgfFINGERPRINT =  Build.FINGERPRINT;
        String getFINGERPRINT =  Build.VERSION.RELEASE;
        Context con=getApplicationContext();
        Toast.makeText
                (con, "SERIAL: " +sResult + "\n MODEL: " + getModel+"\n ID: " + getId+
                        "\n Manufacture: " + getMANUFACTURER+"\n brand: " + getbrand+
                        "\n type: " + getTYPE+"\n user: " + getUSER
                        +"\n BASE: " + getBASE+"\n INCREMENTAL " + getINCREMENTAL+
                        "\n SDK  " + getSDK+"\n BOARD: " + getBOARD+"\n BRAND " + getBRAND+"\n  IMEI" +
                        getHOST+"\n HOST " + gettfgfgfFINGERPRINT +"\n FINGERPRINT: " + getgfFINGERPRINT+
                        "\n Version Code: " + getFINGERPRINT, Toast.LENGTH_LONG).show();

    }
    /**
     * Only the first character is upper-cased, and the rest is left as it is: "hello world"
     * becomes "Hello world". An empty string throws StringIndexOutOfBoundsException, and null
     * throws NullPointerException.
     */
    public static String getInitCaps(String str) {
        StringBuilder phrase = new StringBuilder(str);

        phrase.setCharAt(0,Character.toUpperCase(phrase.charAt(0)));

        return phrase.toString();
    }


}
