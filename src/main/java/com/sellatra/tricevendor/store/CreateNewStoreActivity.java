/*
 * Shows a form that creates or edits a store front and saves it through the API. In edit mode,
 * onCreate calls getStoreDetails, which fills the fields and keeps the loaded bean so that
 * saveStore can send it back with the edited values. In create mode, saveStore builds a new bean
 * from the user, community and service values. onActivityResult copies a picked image into the
 * cache directory and holds it in imageFile, and saveStore passes it to uploadImage only after the
 * save reply carries code 200. onResume refreshes the community label from the "appName"
 * preference, which another screen sets.
 */
package com.sellatra.tricevendor.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreFrontBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a store front (extra "storeType" = "new") in the current community, or edits the store
 * front given by "storeId" ("storeType" = "edit"). "key" titles the screen, "serviceId" is the
 * service the new store sells, "catImage" its icon and "event" = "Event" names it an event. The
 * chosen image is uploaded once the store is saved; the screen then returns to its starter, which
 * reloads because "updateStore" reads "yes".
 */
public class CreateNewStoreActivity extends AppCompatActivity {

    /**
     * Request code for the image chooser; onActivityResult acts only on results that carry it.
     */
    private static final int PICK_STORE_IMAGE = 401;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String storeType, key, serviceId, catImage, storeId, event;
    private EditText storeName, storeMobile, storeAddress, storeDescription, storeGst, storeUrl;
    private ImageView storeImage;
    private TextView communityName, changeCommunity, cloneStore;
    private LinearLayout communityLayout;
    private Button submitBtn;
    /**
     * Null in create mode and until the edit load succeeds. When it is set, saveStore edits this
     * same object, so fields the form does not show are sent back as loaded.
     */
    private StoreFrontBean storeFrontBean;
    /**
     * Set only after a picked image has been copied completely; null means no new image, and the
     * store keeps its current one.
     */
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_store);
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();

        Bundle extras = getIntent().getExtras();
        // Without extras every field stays null, storeType included, so the screen runs in create
        // mode.
        if (extras != null) {
            storeType = extras.getString("storeType");
            key = extras.getString("key");
            serviceId = extras.getString("serviceId");
            catImage = extras.getString("catImage");
            storeId = extras.getString("storeId");
            event = extras.getString("event");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Example: with no "key" extra in edit mode the title reads "Edit Store".
        toolbarTitle.setText(key != null ? key : (isEdit() ? "Edit Store" : "Create Store"));
        ImageView itemIcon = toolbar.findViewById(R.id.item_icon);
        Glide.with(getApplicationContext()).load(catImage)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into(itemIcon);

        TextView formTitle = findViewById(R.id.create_store_title);
        storeName = findViewById(R.id.store_name);
        storeMobile = findViewById(R.id.store_mobile);
        storeAddress = findViewById(R.id.store_address);
        storeDescription = findViewById(R.id.store_description);
        storeGst = findViewById(R.id.store_gst_number);
        storeUrl = findViewById(R.id.store_url);
        storeImage = findViewById(R.id.store_image);
        communityLayout = findViewById(R.id.community_layout);
        communityName = findViewById(R.id.community_name);
        changeCommunity = findViewById(R.id.change_community);
        cloneStore = findViewById(R.id.clone_store);
        submitBtn = findViewById(R.id.submit_btn);
        Button cancelBtn = findViewById(R.id.cancel_btn);

        // Any "event" value other than "Event" (ignoring case) labels the form as a store.
        String what = "Event".equalsIgnoreCase(event) ? "Event" : "Store";
        storeName.setHint(what + " name");
        if (isEdit()) {
            formTitle.setText("Edit " + what);
            submitBtn.setText("Update");
            // A store stays in its community; only a new one picks a community or a clone source.
            communityLayout.setVisibility(View.GONE);
            cloneStore.setVisibility(View.GONE);
            // The fields stay empty until this load answers. A save before then sends a fresh bean
            // that carries only the store id and the form's values.
            getStoreDetails();
        } else {
            formTitle.setText("Create " + what);
            submitBtn.setText("Create");
            // Cloning needs the service id, so without one the option is hidden.
            cloneStore.setVisibility(serviceId != null ? View.VISIBLE : View.GONE);
        }

        storeImage.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // The chosen image comes back in onActivityResult under PICK_STORE_IMAGE.
            startActivityForResult(Intent.createChooser(pick, "Select store image"), PICK_STORE_IMAGE);
        });
        changeCommunity.setOnClickListener(v -> startActivity(new Intent(this, CommunitySearchActivity.class)));
        cloneStore.setOnClickListener(v -> {
            Intent intent = new Intent(this, CloneNewStoreActivity.class);
            intent.putExtra("key", key);
            intent.putExtra("serviceId", serviceId);
            intent.putExtra("catImage", catImage);
            startActivity(intent);
        });
        submitBtn.setOnClickListener(v -> saveStore());
        cancelBtn.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CommunitySearchActivity saves the picked community under "appid"/"appName".
        communityName.setText(preferences.getString("appName", null));
    }

    private boolean isEdit() {
        return "edit".equalsIgnoreCase(storeType);
    }

    /**
     * Fills the form from the stored front; a failed load closes the screen with a message.
     */
    private void getStoreDetails() {
        // Without a network only a message is shown, and the edit form stays open and empty.
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            apiService.getStoreDetails(storeId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<StoreFrontBean>() {
                @Override
                public void onResponse(Call<StoreFrontBean> call, Response<StoreFrontBean> response) {
                    StoreFrontBean bean = response.body();
                    if (bean != null && "200".equalsIgnoreCase(bean.getResponseCode())) {
                        storeFrontBean = bean;
                        storeName.setText(bean.getName());
                        storeMobile.setText(bean.getMobileNumber());
                        storeAddress.setText(bean.getAddress());
                        storeDescription.setText(bean.getDescription());
                        storeGst.setText(bean.getGstNumber());
                        storeUrl.setText(bean.getWebPageUrl());
                        // An image the user picked before this reply arrived keeps its preview
                        // instead of being replaced by the stored image.
                        if (imageFile == null) {
                            Glide.with(getApplicationContext()).load(bean.getImage())
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                                    .into(storeImage);
                        }
                    } else {
                        Toast.makeText(CreateNewStoreActivity.this, "Could not load the store", Toast.LENGTH_LONG).show();
                        // A non-200 or missing reply closes the screen, so no edit proceeds from
                        // empty fields.
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<StoreFrontBean> call, Throwable t) {
                    Toast.makeText(CreateNewStoreActivity.this, "Could not load the store", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void saveStore() {
        String name = storeName.getText().toString().trim();
        // The name is the only required field; the other fields may be sent as empty strings after
        // trimming.
        if (TextUtils.isEmpty(name)) {
            storeName.setError("Enter a name");
            return;
        }
        // A community must be chosen only when creating a store; editing ignores "appid".
        if (!isEdit() && preferences.getString("appid", null) == null) {
            Toast.makeText(this, "Choose a community", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        // Editing reuses the loaded bean. Creating, or editing before the load has answered,
        // starts from an empty bean.
        StoreFrontBean bean = storeFrontBean != null ? storeFrontBean : new StoreFrontBean();
        bean.setName(name);
        bean.setMobileNumber(storeMobile.getText().toString().trim());
        bean.setAddress(storeAddress.getText().toString().trim());
        bean.setDescription(storeDescription.getText().toString().trim());
        bean.setGstNumber(storeGst.getText().toString().trim());
        bean.setWebPageUrl(storeUrl.getText().toString().trim());
        String token = preferences.getString("access_token_vendor", null);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call;
        if (isEdit()) {
            bean.setStoreId(storeId);
            call = apiService.editStoreFront(bean, token);
        } else {
            String userId = preferences.getString("userId", null);
            // Long.valueOf needs "userId" and "appid" to hold decimal digits; "appid" is non-null
            // here because of the check above.
            if (userId != null) bean.setUserId(Long.valueOf(userId));
            bean.setUserName(preferences.getString("userName", null));
            bean.setAppId(Long.valueOf(preferences.getString("appid", null)));
            if (serviceId != null) bean.setServiceId(Long.valueOf(serviceId));
            call = apiService.createStoreFront(bean, token);
        }
        // Shown until either callback runs, and both callbacks dismiss it first.
        final BusyDialog busyDialog = new BusyDialog(this, true, false);
        busyDialog.show();
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                busyDialog.dismis();
                Result result = response.body();
                if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                    // A create reply carries the new store's id. When the reply has none, the
                    // edited store's id is used instead, which is null in create mode and skips
                    // the upload.
                    String savedId = result.getStoreId() != null ? result.getStoreId() : storeId;
                    // Set before the screen finishes, so the starting screen reloads its store
                    // when it resumes.
                    editor.putString("updateStore", "yes").commit();
                    Toast.makeText(CreateNewStoreActivity.this, isEdit() ? "Store updated" : "Store created", Toast.LENGTH_LONG).show();
                    if (imageFile != null && savedId != null) {
                        // The screen stays open while the image uploads; uploadImage then finishes
                        // it.
                        uploadImage(savedId);
                    } else {
                        finish();
                    }
                } else {
                    // A non-200 reply keeps the screen open with the entered values, so the user
                    // can try again.
                    Toast.makeText(CreateNewStoreActivity.this, "Could not save the store", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(CreateNewStoreActivity.this, "Could not save the store", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the picked image as the store front's image, then returns to the starter whatever
     * the upload's outcome: the store itself is already saved.
     */
    private void uploadImage(String id) {
        // The cached file is sent as multipart part "file" under its cache name, together with the
        // token and the store id.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", imageFile.getName(), body);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.uploadStoreFrontImage(preferences.getString("access_token_vendor", null), part, id).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result == null || !"200".equalsIgnoreCase(result.getResponseCode())) {
                    Toast.makeText(CreateNewStoreActivity.this, "Image upload failed", Toast.LENGTH_LONG).show();
                }
                // Finishes after any reply, because the store is already saved and "updateStore"
                // already reads "yes".
                finish();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(CreateNewStoreActivity.this, "Image upload failed", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_STORE_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The image is copied into the cache so that the upload can read it as a File; the
            // timestamp gives each pick its own file name.
            File file = new File(getCacheDir(), "store_front_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                // openInputStream can return null; that case takes the same path as a read error.
                if (in == null) throw new IOException("No stream for " + uri);
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop;
                // try-with-resources closes both streams.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Assigned only after the copy completes, so a failed copy keeps the earlier pick,
                // if any.
                imageFile = file;
                Glide.with(this).load(file).into(storeImage);
            } catch (IOException e) {
                // On failure both the preview and imageFile stay as they were.
                Toast.makeText(this, "Could not read the image", Toast.LENGTH_LONG).show();
            }
        }
    }
}
