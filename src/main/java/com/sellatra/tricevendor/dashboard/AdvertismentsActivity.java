/*
 * Fills the ad form, keeps the per-day charge in dayCharge, and recomputes the total whenever the
 * days field changes or the charge arrives. Saving checks the title and days, then writes them
 * with charge times days into the one AddSpaceBean and sends it. A picked image is then copied to
 * a cache file and uploaded under the id the save returned, or under the id the ad already had.
 * Every network reply arrives on a Retrofit callback, and each successful or partly successful
 * path ends in saved(), which sets the reload flag and closes the screen.
 */
package com.sellatra.tricevendor.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.AddSpaceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates or edits one ad space. MyAdsActivity opens it with "newEditType" ("new" or "edit") and,
 * for an edit, the ad as JSON in "adEditBean". The per-day charge comes from getAddSpaceCharges,
 * the ad is stored with saveAddSpace and a picked image is sent with uploadAdd. After a save the
 * "updateAdd" flag is set to "Yes", so MyAdsActivity reloads its list when it comes back.
 */
public class AdvertismentsActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult pick out the image chooser's reply.
     */
    private static final int PICK_IMAGE = 300;

    private SharedPreferences preferences;
    private String newEditType;
    private AddSpaceBean addSpaceBean;
    private EditText titleEdt, daysEdt;
    private TextView chargesTxt, totalTxt;
    private ImageView adImage;
    /**
     * Per-day charge from getAddSpaceCharges; it stays 0.0 until that reply arrives, so any total
     * computed before then reads 0.
     */
    private double dayCharge;
    /**
     * Content Uri of the picked image; it is null until the user picks one, and once set the save
     * also uploads it.
     */
    private Uri imageUri;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisments);
        // Preferences that supply appName, userType, userId and access_token_vendor, and that
        // receive the updateAdd flag.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) toolbar.findViewById(R.id.community_name)).setText(preferences.getString("appName", null));

        titleEdt = findViewById(R.id.ad_title);
        daysEdt = findViewById(R.id.ad_days);
        chargesTxt = findViewById(R.id.ad_charges);
        totalTxt = findViewById(R.id.ad_total);
        adImage = findViewById(R.id.ad_img);

        Bundle extras = getIntent().getExtras();
        newEditType = extras != null ? extras.getString("newEditType") : null;
        String json = extras != null ? extras.getString("adEditBean") : null;
        // Edit mode needs both the "edit" type and the JSON; an edit without JSON, or any other
        // type, falls through to a new, empty AddSpaceBean.
        if ("edit".equalsIgnoreCase(newEditType) && json != null) {
            addSpaceBean = Utils.getObject(json, AddSpaceBean.class);
        }
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        if (addSpaceBean != null) {
            toolbarTitle.setText("EDIT AD");
            titleEdt.setText(addSpaceBean.getTitle());
            // The days watcher is attached only further down, so filling the field here does not
            // run showTotal; the charge reply shows the total later.
            daysEdt.setText(addSpaceBean.getDays());
            if (addSpaceBean.getImageUrl() != null) {
                Glide.with(this).load(addSpaceBean.getImageUrl()).into(adImage);
            }
        } else {
            toolbarTitle.setText("NEW AD");
            addSpaceBean = new AddSpaceBean();
        }

        // Each edit of the days recomputes the total; for example, 7 days at 50.0 a day shows
        // "Total : 350.0 /-".
        daysEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showTotal();
            }
        });
        findViewById(R.id.ad_pick_image).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The chooser returns a content Uri to onActivityResult; nothing is uploaded until the
            // ad is saved.
            startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE);
        });
        Button saveBtn = findViewById(R.id.ad_save);
        saveBtn.setOnClickListener(v -> saveAd());

        // Fetched once per creation; without a network it returns at once and dayCharge stays 0.0.
        getCharges();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without data, keeps any earlier pick.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            adImage.setImageURI(imageUri);
        }
    }

    /**
     * Empty or non-numeric text such as "" or "abc" gives 0, while "-3" parses to -3, so callers
     * have to reject every value up to 0.
     */
    private int days() {
        try {
            return Integer.parseInt(daysEdt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showTotal() {
        totalTxt.setText("Total : " + (dayCharge * days()) + " /-");
    }

    private void getCharges() {
        if (!Utils.isNetworkAvailable(this)) {
            return;
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getAddSpaceCharges(preferences.getString("userType", null),
                preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                // Only a "200" reply updates the charge; any other reply, or a failure, leaves the
                // earlier charge and text as they were.
                if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                    dayCharge = result.getAmount();
                    chargesTxt.setText("Charges per day : " + dayCharge + " /-");
                    showTotal();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    private void saveAd() {
        String title = titleEdt.getText().toString().trim();
        if (title.isEmpty()) {
            titleEdt.setError("Enter a title");
            return;
        }
        // Because days() returns 0 for empty or non-numeric text, this one check covers those
        // cases as well as negative numbers.
        if (days() <= 0) {
            daysEdt.setError("Enter the number of days");
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        addSpaceBean.setTitle(title);
        addSpaceBean.setDays(String.valueOf(days()));
        // The amount is the charge times the days, for example 50.0 × 7 = 350.0; if the charge
        // reply never arrived, it is 0.0.
        addSpaceBean.setAmount(dayCharge * days());
        addSpaceBean.setUserId(preferences.getString("userId", null));

        BusyDialog busyDialog = new BusyDialog(this, true, false);
        busyDialog.show();
        String token = preferences.getString("access_token_vendor", null);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.saveAddSpace(addSpaceBean, token).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                busyDialog.dismis();
                Result result = response.body();
                if (result == null || !"200".equalsIgnoreCase(result.getResponseCode())) {
                    Toast.makeText(AdvertismentsActivity.this, "Could not save the ad, try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // The upload id is the one the save reply returns, or else the id an edited ad
                // already had; for a new ad whose reply has no id it is null, and the image is
                // skipped.
                String id = result.getAddId() != null ? result.getAddId()
                        : addSpaceBean.getAddSpaceId() != null ? String.valueOf(addSpaceBean.getAddSpaceId()) : null;
                // With no picked image or no id, the screen closes right away.
                if (imageUri != null && id != null) {
                    uploadImage(token, id);
                } else {
                    saved();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(AdvertismentsActivity.this, "Could not save the ad, try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void uploadImage(String token, String id) {
        // The picked content Uri is copied into a cache file named after the ad, for example
        // ad_42.jpg, because the multipart body below is built from a File; a later upload for the
        // same id overwrites it.
        File file = new File(getCacheDir(), "ad_" + id + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(imageUri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in chunks of 8192 bytes until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Could not read the image", Toast.LENGTH_LONG).show();
            saved();
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // Sent as the multipart part named "file", with the cache file's name, together with the
        // token and the ad id.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        BusyDialog busyDialog = new BusyDialog(this, true, false);
        busyDialog.show();
        ApiClient.getClient().create(ApiInterface.class).uploadAdd(token, part, id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                busyDialog.dismis();
                Result result = response.body();
                // A failed upload, whether by reply code or by network failure, only adds a
                // warning; saved() runs on both paths because the ad was stored.
                if (result == null || !"200".equalsIgnoreCase(result.getResponseCode())) {
                    Toast.makeText(AdvertismentsActivity.this, "The ad is saved but its image did not upload", Toast.LENGTH_LONG).show();
                }
                saved();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(AdvertismentsActivity.this, "The ad is saved but its image did not upload", Toast.LENGTH_LONG).show();
                saved();
            }
        });
    }

    private void saved() {
        // commit() writes the flag synchronously, so it is in place before finish() hands control
        // back to the previous screen.
        preferences.edit().putString("updateAdd", "Yes").commit();
        Toast.makeText(this, "Ad saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
