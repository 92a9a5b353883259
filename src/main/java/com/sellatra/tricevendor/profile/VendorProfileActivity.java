/*
 * Splits one screen into a profile part and a bank part and switches between them by changing
 * their visibility. Both parts start loading at creation, each on its own Retrofit callback with
 * the vendor token from preferences. The bank form's save button is governed by validation, which
 * each relevant field change re-runs; the IFSC state it depends on, ifscValid and ifscCode, is
 * shared with IfscTextWatcher, which also receives the form views. Saving sends a new
 * BankDetailsBean built from the form and the stored ids, and onResume reloads the profile when a
 * preferences flag reports an edit.
 */
package com.sellatra.tricevendor.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.BankDetailsBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The vendor's profile, opened from the dashboard header with the extra "cs" ("pro" shows the
 * profile part first, anything else the bank part). The profile part shows getVendorDetails and
 * opens EditVendorProfileActivity and FssaiActivity; the bank part shows the stored bank details and
 * saves changes through updateBankDetails once the IFSC code has been looked up (IfscTextWatcher).
 */
public class VendorProfileActivity extends AppCompatActivity {
    /**
     * Eleven characters: four letters, one digit, then six letters or digits, in either case. For
     * example, "ABCD0EF1234" and "ABCD1234567" match, while "ABC01234567" does not.
     */
    private static final String IFSC_PATTERN = "^[A-Za-z]{4}\\d[A-Za-z0-9]{6}$";
    /** Set by IfscTextWatcher and IfscLookupCallback: true once the typed code was found. */
    boolean ifscValid;
    /** The code that was found, upper-cased; it is the one saved. */
    String ifscCode;
    private SharedPreferences preferences;
    /**
     * bankDetailsId stays null until stored bank details load with code "200", and updates go out
     * with whichever of the two it holds.
     */
    private String userId, bankDetailsId;
    private TextView vendorName, vendorMobile, vendorEmail, vendorAddress, profileTab, bankTab;
    private ImageView vendorImage;
    private LinearLayout profileLayout, bankLayout;
    private EditText accNumber, reAccNumber, ifscInput, accName, bankName, branchName;
    private Button updateBankBtn;
    /**
     * Kept in a field so that getBankDetails can detach it while filling in the stored code.
     */
    private IfscTextWatcher ifscWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_profile);
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("MY PROFILE");

        profileTab = findViewById(R.id.profile_tab);
        bankTab = findViewById(R.id.bank_tab);
        profileLayout = findViewById(R.id.profile_layout);
        bankLayout = findViewById(R.id.bank_layout);
        vendorImage = findViewById(R.id.vendor_image);
        vendorName = findViewById(R.id.vendor_name);
        vendorMobile = findViewById(R.id.vendor_mobile);
        vendorEmail = findViewById(R.id.vendor_email);
        vendorAddress = findViewById(R.id.vendor_address);
        accNumber = findViewById(R.id.acc_number);
        reAccNumber = findViewById(R.id.reenter_acc_number);
        ifscInput = findViewById(R.id.ifsc_code);
        accName = findViewById(R.id.acc_name);
        bankName = findViewById(R.id.bank_name);
        branchName = findViewById(R.id.branch_name);
        updateBankBtn = findViewById(R.id.update_bank_btn);
        TextInputLayout ifscLayout = findViewById(R.id.ifscInputLayout);

        // A missing "cs" extra gives false, so the bank part is shown.
        showSection("pro".equals(getIntent().getStringExtra("cs")));
        profileTab.setOnClickListener(v -> showSection(true));
        bankTab.setOnClickListener(v -> showSection(false));
        findViewById(R.id.edit_profile).setOnClickListener(v ->
                startActivity(new Intent(VendorProfileActivity.this, EditVendorProfileActivity.class)));
        findViewById(R.id.fssai_details).setOnClickListener(v ->
                startActivity(new Intent(VendorProfileActivity.this, FssaiActivity.class)));

        // Shared by the account number, its repeat and the name, so each change to any of them
        // re-runs validation.
        TextWatcher fieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validation(updateBankBtn);
            }
        };
        accNumber.addTextChangedListener(fieldWatcher);
        reAccNumber.addTextChangedListener(fieldWatcher);
        accName.addTextChangedListener(fieldWatcher);
        ifscWatcher = new IfscTextWatcher(this, IFSC_PATTERN, branchName, bankName, ifscLayout, updateBankBtn, ifscInput);
        ifscInput.addTextChangedListener(ifscWatcher);
        updateBankBtn.setOnClickListener(v -> updateBankDetails());
        // Starts disabled, since ifscValid is false until a code is either found or loaded.
        validation(updateBankBtn);

        getVendorDetails();
        getBankDetails();
    }

    private void showSection(boolean profile) {
        profileLayout.setVisibility(profile ? View.VISIBLE : View.GONE);
        bankLayout.setVisibility(profile ? View.GONE : View.VISIBLE);
        // The inactive tab is dimmed to 40% opacity.
        profileTab.setAlpha(profile ? 1f : 0.4f);
        bankTab.setAlpha(profile ? 0.4f : 1f);
    }

    /** Enables the save button only for a found IFSC code, two equal account numbers and a name. */
    void validation(Button button) {
        String acc = accNumber.getText().toString();
        // Account numbers must match exactly without trimming, so "1234" and "1234 " keep the
        // button disabled, while the name only needs a non-blank trimmed value.
        boolean valid = ifscValid && acc.length() > 0 && acc.equals(reAccNumber.getText().toString())
                && accName.getText().toString().trim().length() > 0;
        button.setEnabled(valid);
        button.setAlpha(valid ? 1f : 0.4f);
    }

    private void getVendorDetails() {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        ApiClient.getClient().create(ApiInterface.class)
                .getVendorDetails(userId, preferences.getString("access_token_vendor", null))
                .enqueue(new Callback<UserBean>() {
                    @Override
                    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                        UserBean user = response.body();
                        // A null body, as on an error reply, leaves the fields as they were.
                        if (user == null) return;
                        vendorName.setText(user.getFirstName());
                        vendorMobile.setText(user.getMobileNumber());
                        vendorEmail.setText(user.getEmail());
                        vendorAddress.setText(user.getAddress());
                        // Both caches are skipped, so the image is fetched afresh on every load
                        // even when the URL has not changed.
                        Glide.with(getApplicationContext())
                                .load(user.getImageUrl())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                                .into(vendorImage);
                    }

                    @Override
                    public void onFailure(Call<UserBean> call, Throwable t) {
                    }
                });
    }

    /** Fills the bank form with the stored details; the stored IFSC code counts as found. */
    private void getBankDetails() {
        if (!Utils.isNetworkAvailable(this)) return;
        ApiClient.getClient().create(ApiInterface.class)
                .getBankDetails(userId, preferences.getString("access_token_vendor", null))
                .enqueue(new Callback<BankDetailsBean>() {
                    @Override
                    public void onResponse(Call<BankDetailsBean> call, Response<BankDetailsBean> response) {
                        BankDetailsBean bank = response.body();
                        // Only a "200" reply fills the form; in any other case the form and
                        // bankDetailsId stay as they were.
                        if (bank == null || !"200".equals(bank.getResponseCode())) return;
                        bankDetailsId = bank.getBankDetailsId();
                        // These setText calls fire fieldWatcher while ifscValid may still be
                        // false, which is why validation runs once more at the end.
                        accNumber.setText(bank.getAccountNumber());
                        reAccNumber.setText(bank.getAccountNumber());
                        accName.setText(bank.getNameOnAccount());
                        // The stored code is not looked up again.
                        ifscInput.removeTextChangedListener(ifscWatcher);
                        ifscInput.setText(bank.getIfscCode());
                        ifscInput.addTextChangedListener(ifscWatcher);
                        bankName.setText(bank.getBankName());
                        branchName.setText(bank.getBranch());
                        ifscCode = bank.getIfscCode();
                        // Set after the text so the loaded code counts as found without a lookup.
                        ifscValid = ifscCode != null;
                        validation(updateBankBtn);
                    }

                    @Override
                    public void onFailure(Call<BankDetailsBean> call, Throwable t) {
                    }
                });
    }

    private void updateBankDetails() {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        BankDetailsBean bean = new BankDetailsBean();
        // May be null when no stored details were loaded.
        bean.setBankDetailsId(bankDetailsId);
        // Only the first account number is sent; the repeat serves validation alone.
        bean.setAccountNumber(accNumber.getText().toString());
        bean.setNameOnAccount(accName.getText().toString());
        bean.setIfscCode(ifscCode);
        bean.setBankName(bankName.getText().toString());
        bean.setBranch(branchName.getText().toString());
        bean.setUserId(Long.valueOf(userId));
        ApiClient.getClient().create(ApiInterface.class)
                .updateBankDetails(bean, preferences.getString("access_token_vendor", null))
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if (result == null) {
                            Toast.makeText(VendorProfileActivity.this, "Could not update bank details", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("200".equals(result.getResponseCode())) {
                            Toast.makeText(VendorProfileActivity.this, "Bank details updated", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other code is shown to the user as the toast text itself.
                            Toast.makeText(VendorProfileActivity.this, result.getResponseCode(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(VendorProfileActivity.this, "Could not update bank details", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EditVendorProfileActivity stores "yes" under "profileUpdate" after a save.
        if ("yes".equals(preferences.getString("profileUpdate", null))) {
            // Storing null removes the key, so the reload happens once per edit.
            preferences.edit().putString("profileUpdate", null).commit();
            getVendorDetails();
        }
    }
}
