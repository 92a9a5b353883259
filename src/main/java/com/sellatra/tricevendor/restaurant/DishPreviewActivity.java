/*
 * Previews a dish built from the JSON in the launching intent, then saves it to the server and, if
 * a local image path was given, uploads that image afterwards. onCreate reads the intent extras,
 * the shared preferences and the image bytes held by DBHelper before setDetails fills the views.
 * The create button calls createDishMethod, which picks the create or update endpoint from
 * editType. A 200 reply that carries a dish id, when an image path is also present, chains into
 * uploadImage. Either way, a successful save clears the DBHelper cart, sets updateDish to yes and
 * returns to RestaurantMenuActivity.
 */
package com.sellatra.tricevendor.restaurant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.helper.DBHelper;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.DishDetailsBean;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishPreviewActivity extends AppCompatActivity {
    private TextView title, serve_for, serve_for1, dish_name, dish_name1, packing_quantity, dish_price, dish_price1,
            createDish, mTitle, preview_cancel;
    private ImageView food_item_image, food_item_image1;
    private ImageView partner_img;
    private TextView partner_name;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private DBHelper dbHelper;
    private Bitmap bitmap;
    /**
     * json is the raw dish extra. An editType of "new" (case-insensitive) means create, and any
     * other value, including null, means update. pathToStoredString is a local image file path or
     * null. dishId is filled from the save reply.
     */
    private String json, userId, pathToStoredString, editType,dishId;
    private DishDetailsBean detailsBean;
    /**
     * These are image bytes read from DBHelper at start-up; when present they take precedence over
     * the dish's remote image URL in the preview.
     */
    private byte[] imageDbBytes;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to the views this screen
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The back key, the toolbar arrow and the cancel button all end here, so leaving the preview
     * by any of them clears every cart entry in DBHelper.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dbHelper.deleteAllCart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_preview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This is the same preferences file the earnings and settled-invoice screens read. The
        // editor is kept for the cId and updateDish values written after a save.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        createDish = findViewById(R.id.create_dish);
        food_item_image = findViewById(R.id.food_item_image);
        dish_name = findViewById(R.id.dish_name);
        dish_price = findViewById(R.id.dish_price);
        preview_cancel = findViewById(R.id.preview_cancel);
        packing_quantity = findViewById(R.id.packing_quantity);

        // The intent must carry an extras bundle, or this call throws. json must parse as a
        // DishDetailsBean, while a missing editType or path simply yields null.
        json = getIntent().getExtras().getString("json");
        detailsBean = Utils.getObject(json, DishDetailsBean.class);

        editType = getIntent().getExtras().getString("editType");
        pathToStoredString = getIntent().getExtras().getString("path");

        dbHelper = new DBHelper(DishPreviewActivity.this);
        // The image is read before setDetails so the preview can prefer the locally stored image
        // over the URL.
        imageDbBytes = dbHelper.getImage();

        dish_name.setTypeface(Utils.getTypeface(this));
        dish_price.setTypeface(Utils.getTypeface(this));

        setDetails();

        createDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDishMethod();
            }
        });

        preview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the whole DishDetailsBean with the vendor access token. A case-insensitive "new"
     * routes to createDish and anything else to updateDishDetails; both replies go through the
     * same callback.
     */
    private void createDishMethod() {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call;
        if ("new".equalsIgnoreCase(editType)) {
            Utils.getJson(detailsBean);
            call = apiInterface.createDish(detailsBean,
                    preferences.getString("access_token_vendor", null));
        } else {
            call = apiInterface.updateDishDetails(detailsBean,
                    preferences.getString("access_token_vendor", null));
        }

        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                // response.body() is null for a non-2xx HTTP status, and in that case no message
                // is shown.
                if (result != null) {
                    // Only the string code "200" counts as success; any other code shows the
                    // server's message and keeps the user on the preview.
                    if (result.getResponseCode().equals("200")) {
                        dishId = result.getDishId();
                        // The category id is stored under cId before the branch, so it is written
                        // whether or not an image upload follows.
                        editor.putString("cId",detailsBean.getCategoryId()).commit();
                        // The upload needs both a local file path and the id the server just
                        // returned; if either is missing, the save finishes here without an image.
                        if (pathToStoredString != null && dishId != null) {
                            uploadImage(dishId);
                        } else {
                            Intent intent = new Intent(DishPreviewActivity.this, RestaurantMenuActivity.class);
                            // CLEAR_TOP returns to an existing RestaurantMenuActivity in the back
                            // stack and removes the activities above it, including this preview.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            String msg = "";
                            if ("new".equalsIgnoreCase(editType)) {
                                msg = "Dish created successfully";
                            } else {
                                msg = "Dish updated successfully";
                            }
                            Toast.makeText(DishPreviewActivity.this, msg, Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            // This is the same completion as the upload success path: the cart is
                            // cleared, updateDish is set to yes and the preview finishes.
                            dbHelper.deleteAllCart();
                            editor.putString("updateDish", "yes").commit();
                            finish();
                        }
                    } else {
                        Toast.makeText(DishPreviewActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(DishPreviewActivity.this, "Dish could not be saved, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The button and toolbar titles follow the same new-or-update choice that createDishMethod
     * uses to pick the endpoint.
     */
    private void setDetails() {
        String headTitle = "";
        if ("new".equalsIgnoreCase(editType)) {
            headTitle = "CREATE MENU";
        } else {
            headTitle = "UPDATE MENU";
        }
        createDish.setText(headTitle);
        mTitle.setText(headTitle);
        dish_name.setText(detailsBean.getDishName());
        dish_price.setText("\u20B9 " + detailsBean.getMenuPrice());

        // The packing quantity is shown in brackets only when set, for example 2 shows as [2];
        // otherwise the view keeps the visibility the layout gives it.
        if (detailsBean.getPackingQuantity() != null) {
            packing_quantity.setVisibility(View.VISIBLE);
            packing_quantity.setText("[" + detailsBean.getPackingQuantity() + "]");
        }

        // Local bytes win: when DBHelper returns image bytes they are decoded with Utils.getImage,
        // and Glide loads getDishImageUrl() only when it returns null.
        if (imageDbBytes != null) {
            Bitmap bmp = Utils.getImage(imageDbBytes);
            food_item_image.setImageBitmap(bmp);
        } else {

            Glide
                    .with(this)
                    .load(detailsBean.getDishImageUrl())
                    .into(food_item_image);
        }
    }

    // uploads the stored image file for the given dish
    private void uploadImage(String dishId) {
        // With no network the method returns silently: the dish record is already saved, but the
        // image is not sent and the screen stays open.
        if (Utils.isNetworkAvailable(DishPreviewActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(DishPreviewActivity.this,
                    true, false);
            busyDialog.show();

            File file = new File(pathToStoredString);
            RequestBody reqFile = RequestBody.create(MediaType.parse("undefined"), file);
            // The server receives the image in a multipart form field named file, keeping the
            // local file's name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), reqFile);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The arguments go in this order: the token, then the file part, then the dish id
            // returned by the save call.
            Call<Result> call = apiInterface.uploadDishImage(
                    preferences.getString("access_token_vendor", null),
                    body, dishId);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    // Both callbacks dismiss the busy dialog first, so it closes on success, on an
                    // error reply and on failure alike.
                    busyDialog.dismis();
                    if (result != null) {
                        // "200" is on the left of the comparison, so a null response code falls
                        // through to the server-message branch instead of throwing.
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            String text = "";
                            if ("new".equalsIgnoreCase(editType)) {
                                text = "Dish created successfully";
                            } else {
                                text = "Dish updated successfully";
                            }
                            Toast.makeText(DishPreviewActivity.this, text, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(DishPreviewActivity.this, RestaurantMenuActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dbHelper.deleteAllCart();
                            editor.putString("updateDish", "yes").commit();
                            finish();
                        } else {
                            Toast.makeText(DishPreviewActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A null body here means a non-2xx HTTP reply; the dish itself was saved
                        // earlier, and only the image step failed.
                        Toast.makeText(DishPreviewActivity.this, "Image upload failed, please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(DishPreviewActivity.this, "Image upload failed, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
